/*
 * Accepts any config and drops every event, because init and append are both empty.
 */
package top.valnora.clove.log.appender;

import top.valnora.clove.log.LoggingEvent;
import top.valnora.clove.log.config.appender.IAppenderConfig;

/**
 * 自定义配置的Appender
 * @see IAppender
 */
public class SelfAppender implements IAppender{

	public SelfAppender() {
		
	}

	@Override
	public void init(IAppenderConfig config) {
	}

	@Override
	public void append(LoggingEvent event) {
	}

}

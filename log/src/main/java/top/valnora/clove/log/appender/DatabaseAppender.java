/*
 * Accepts any config and ignores every event, because both init and append have empty bodies.
 */
package top.valnora.clove.log.appender;

import top.valnora.clove.log.LoggingEvent;
import top.valnora.clove.log.config.appender.IAppenderConfig;

/**
 * @deprecated please use SelfAppender
 */
@Deprecated
public class DatabaseAppender implements IAppender{

	@Override
	public void init(IAppenderConfig config) {
		//暂时不实现
	}

	@Override
	public void append(LoggingEvent event) {
		//暂时不实现
	}

}

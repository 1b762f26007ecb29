package top.valnora.clove.log.appender;

import top.valnora.clove.log.LoggingEvent;
import top.valnora.clove.log.config.appender.IAppenderConfig;

/**
 * Implementations are made from configuration; init is always called once before any append.
 */
public interface IAppender {

	/**
	 * 初始化方法
	 * @param config 配置
	 */
	void init(IAppenderConfig config);
	/**
	 * 添加日志
	 * @param event 日志事件
	 */
	void append(LoggingEvent event);
}

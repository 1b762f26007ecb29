package top.valnora.clove.log;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import top.valnora.clove.log.appender.IAppender;
import top.valnora.clove.log.config.appender.IAppenderConfig;
import top.valnora.clove.log.config.appender.SelfConfig;

/**
 * A self appender for the tests, an IAppender but no SelfAppender: keeps "name:level:message" of each
 * event.
 */
public class MemoryAppender implements IAppender {
	/**
	 * Static, so it collects from every instance and test; CopyOnWriteArrayList lets the tests
	 * iterate while appends happen.
	 */
	public static final List<String> EVENTS = new CopyOnWriteArrayList<>();
	private String name;

	@Override
	public void init(IAppenderConfig config) {
		// The cast needs a SelfConfig; any other config type throws ClassCastException.
		name = ((SelfConfig) config).getName();
	}

	@Override
	public void append(LoggingEvent event) {
		// One entry per event, as memory:WARN:careful.
		EVENTS.add(name + ":" + event.getLevel() + ":" + event.getMessage());
	}
}

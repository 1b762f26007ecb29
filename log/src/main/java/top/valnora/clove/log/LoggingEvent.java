/*
 * Mutable record of one log call: level, logger name, message, the calling thread's id and name,
 * and a timestamp. It has only the default constructor, so each field is set through its setter;
 * nothing is checked, and unset fields stay null or zero.
 */
package top.valnora.clove.log;

/**
 * 一条日志事件，由CloveLogger创建并交给各个Appender
 */
public class LoggingEvent {
	private Level level;
	private String loggerName;
	private String message;
	private long threadId;
	private String threadName;
	/**
	 * Epoch milliseconds, as LoggingTest fills it from Date.getTime(); FileAppender takes the
	 * dated log folder from it rather than from the current time.
	 */
	private long timestamp;

	public Level getLevel() {
		return level;
	}

	public void setLevel(Level level) {
		this.level = level;
	}

	public String getLoggerName() {
		return loggerName;
	}

	public void setLoggerName(String loggerName) {
		this.loggerName = loggerName;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public long getThreadId() {
		return threadId;
	}

	public void setThreadId(long threadId) {
		this.threadId = threadId;
	}

	public String getThreadName() {
		return threadName;
	}

	public void setThreadName(String threadName) {
		this.threadName = threadName;
	}

	public long getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}
}

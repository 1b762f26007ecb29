/*
 * Process-wide single instance whose concurrent map holds loggers by name, so separate factories
 * hand out the same Logger for one name, as LoggingTest checks. getLoggerCache returns the live
 * map.
 */
package top.valnora.clove.log.logger;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 共享的Logger上下文，按名字保存已创建的Logger
 */
public class LoggerContext {

    private static final LoggerContext INSTANCE = new LoggerContext();

    private final Map<String, Logger> loggerCache = new ConcurrentHashMap<>();

    public static LoggerContext getInstance() {
        return INSTANCE;
    }

    public Map<String, Logger> getLoggerCache() {
        return loggerCache;
    }
}

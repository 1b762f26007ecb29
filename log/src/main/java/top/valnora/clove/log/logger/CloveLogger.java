/*
 * Each log call whose level passes the configured threshold becomes one LoggingEvent, and that
 * event goes to every non-null appender in order. setConfig must run before the first log call,
 * because it creates both the config and the appender list that appenderLogs reads.
 */
package top.valnora.clove.log.logger;

import java.util.List;

import top.valnora.clove.log.Level;
import top.valnora.clove.log.LoggingEvent;
import top.valnora.clove.log.appender.IAppender;
import top.valnora.clove.log.config.LoggerConfig;

public class CloveLogger implements Logger{
    private String name;
    private LoggerConfig loggerConfig;
    private List<IAppender> appenders;

    public List<IAppender> getAppenders(){
        return appenders;
    }

    /**
     * Each call replaces both the config and the appender list, and the appenders are built from
     * the newly loaded config.
     */
    public void setConfig(){
        loggerConfig=new LoggerConfig();
        loggerConfig.loadConfig();
        appenders=loggerConfig.createAppender();
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void trace(String msg) {
        appenderLogs(Level.TRACE,msg);
    }

    /**
     * String.format runs before the level check, so arguments are formatted even when the message
     * is then dropped.
     */
    public void trace(String fmt, Object... args) {
        appenderLogs(Level.TRACE,String.format(fmt,args));
    }

    public void info(String msg) {
        appenderLogs(Level.INFO,msg);
    }

    public void info(String fmt, Object... args) {
        appenderLogs(Level.INFO,String.format(fmt,args));
    }

    public void debug(String msg) {
        appenderLogs(Level.DEBUG,msg);
    }

    public void debug(String fmt, Object... args) {
        appenderLogs(Level.DEBUG,String.format(fmt,args));
    }

    public void warn(String msg) {
        appenderLogs(Level.WARN,msg);
    }

    public void warn(String fmt, Object... args) {
        appenderLogs(Level.WARN,String.format(fmt,args));
    }

    public void error(String msg) {
        appenderLogs(Level.ERROR,msg);
    }

    public void error(String fmt, Object... args) {
        appenderLogs(Level.ERROR,String.format(fmt,args));
    }

    private void appenderLogs(Level level,String msg){
        // A message passes when its level's toInt is at least the configured level's, so an equal
        // rank is logged.
        if(level.toInt()>=loggerConfig.getLevel().toInt()){
            LoggingEvent event=new LoggingEvent();
            event.setLevel(level);
            event.setLoggerName(getName());
            event.setMessage(msg);
            // Thread id, thread name and timestamp come from the calling thread at the moment of
            // the call.
            event.setThreadId(Thread.currentThread().getId());
            event.setThreadName(Thread.currentThread().getName());
            event.setTimestamp(System.currentTimeMillis());
            for (IAppender appender:appenders){
                // Null entries in the list are skipped instead of stopping the loop.
                if(appender!=null){
                    appender.append(event);
                }
            }
        }

    }
}

/*
 * Logging calls at five levels, each taking either a plain message or a format string with
 * arguments, plus access to the logger's name and setConfig.
 */
package top.valnora.clove.log.logger;

public interface Logger {

    public void trace(String msg);

    public void trace(String fmt,Object... args);

    public void info(String msg);

    public void info(String fmt,Object... args);

    public void debug(String msg);

    public void debug(String fmt,Object... args);

    public void warn(String msg);

    public void warn(String fmt,Object... args);

    public void error(String msg);

    public void error(String fmt,Object... args);

    public String getName();

    public void setConfig();
}

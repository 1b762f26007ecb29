/*
 * Accessors for an appender's settings: an enable flag, a format string and a time format.
 */
package top.valnora.clove.log.config.appender;

public interface IAppenderConfig {

    public boolean getEnable();

    public void setEnable(boolean enable);

    public String getFormat();

    public void setFormat(String format);

    public String getTimeFmt();

    public void setTimeFmt(String timeFmt);

}

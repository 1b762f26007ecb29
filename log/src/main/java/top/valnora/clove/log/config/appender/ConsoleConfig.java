/*
 * Bean with the enable flag, output format and time format that the file, self and database
 * configurations inherit by extending it. Only getters and setters, with no defaults beyond the
 * Java ones.
 */
package top.valnora.clove.log.config.appender;

/**
 * 控制台输出的配置；它持有每种输出都有的enable、format和timeFmt，其他配置继承它
 */
public class ConsoleConfig implements IAppenderConfig {

    private boolean enable;
    /**
     * A pattern with placeholders such as {message}, as LoggingTest sets it.
     */
    private String format;
    private String timeFmt;

    public boolean getEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public String getFormat() {
        return format;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public String getTimeFmt() {
        return timeFmt;
    }

    public void setTimeFmt(String timeFmt) {
        this.timeFmt = timeFmt;
    }

}

/*
 * File appender settings: the inherited ones plus the log folder path. LoggingTest shows that an
 * unset path writes under the working folder.
 */
package top.valnora.clove.log.config.appender;

/**
 * 文件输出的配置，path是日志文件夹
 */
public class FileConfig extends ConsoleConfig {

    private String path;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

}

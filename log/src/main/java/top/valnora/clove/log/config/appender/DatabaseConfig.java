package top.valnora.clove.log.config.appender;

/**
 * 数据库输出的配置，见DatabaseAppender
 */
public class DatabaseConfig extends ConsoleConfig {

}

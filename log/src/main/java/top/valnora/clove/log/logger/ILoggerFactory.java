package top.valnora.clove.log.logger;

/**
 * 日志工厂接口
 */
public interface ILoggerFactory {

    /**
     * 获取类名为当前logger的名字
     */
    public abstract Logger getLogger(Class<?> clz);

    /**
     * 获取指定名字的Logger,如没有，返回一个新的
     */
    public abstract Logger getLogger(String name);

    /**
     * 获取一个新的logger
     */
    public abstract Logger newLogger(String name);


}

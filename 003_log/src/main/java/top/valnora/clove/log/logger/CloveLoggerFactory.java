package top.valnora.clove.log.logger;

public class CloveLoggerFactory implements ILoggerFactory{

    private LoggerContext loggerContext=LoggerContext.getInstance();

    public Logger getLogger(Class<?> clz) {
        return getLogger(clz.getName());
    }

    public Logger getLogger(String name) {
        // The cache is only read here; a newly created logger is never stored, so each miss builds
        // and configures a new logger.
        Logger logger=(Logger) loggerContext.getLoggerCache().get(name);
        if (logger==null){
            //没注册，创建一个新的
            logger=newLogger(name);
        }
        return logger;
    }

    public Logger newLogger(String name){
        CloveLogger logger=new CloveLogger();
        logger.setName(name);
        logger.setConfig();
        return logger;
    }
}

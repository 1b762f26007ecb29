package top.valnora.clove.log.logger;

public class CloveLoggerFactory implements ILoggerFactory{

    private LoggerContext loggerContext=LoggerContext.getInstance();

    public Logger getLogger(Class<?> clz) {
        return getLogger(clz.getName());
    }

    public Logger getLogger(String name) {
        // A miss builds, configures and stores a new logger, so one name gives one logger.
        Logger logger=loggerContext.getLoggerCache().get(name);
        if (logger==null){
            //没注册，创建一个新的
            logger=newLogger(name);
            loggerContext.getLoggerCache().put(name,logger);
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

/*
 * Reads clove.log.properties from the class path into a global level and a list of per-appender
 * configs, then turns the enabled configs into appender instances. loadConfig must run before
 * createAppender, which iterates the list that loadConfig creates. The console config is loaded
 * first, then the file config, then the custom configs, and createAppender keeps that order. Any
 * exception during loading prints a message and appends a default console config.
 */
package top.valnora.clove.log.config;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import top.valnora.clove.log.DefaultPrint;
import top.valnora.clove.log.Level;
import top.valnora.clove.log.appender.ConsoleAppender;
import top.valnora.clove.log.appender.DatabaseAppender;
import top.valnora.clove.log.appender.FileAppender;
import top.valnora.clove.log.appender.IAppender;
import top.valnora.clove.log.config.appender.ConsoleConfig;
import top.valnora.clove.log.config.appender.DatabaseConfig;
import top.valnora.clove.log.config.appender.FileConfig;
import top.valnora.clove.log.config.appender.IAppenderConfig;
import top.valnora.clove.log.config.appender.SelfConfig;

public class LoggerConfig {
	/**
	 * Stays null until loadConfig runs; after that it holds the configs in load order.
	 */
	private List<IAppenderConfig> configs;
	/**
	 * Stays TRACE unless the properties file names another level.
	 */
	private Level level = Level.TRACE;

	/**
	 * 加载配置
	 */
	public void loadConfig() {
		// A fresh list on each load keeps a second call from duplicating configs.
		configs = new LinkedList<>();
		fromPropertiesReadConfig();
	}

	/**
	 * 根据配置创建Appender，未配置就是默认配置
	 * 
	 * @return 创建好的Appender
	 */
	public List<IAppender> createAppender() {
		List<IAppender> appenders = new ArrayList<>();
		// Order of appenders follows load order: console, file, then the custom ones. Any config
		// that is not database, file or custom becomes a console appender; a disabled one none.
		for (IAppenderConfig config : configs) {
			if (!config.getEnable()) {
				continue;
			}
			if (config instanceof DatabaseConfig) {
				DatabaseAppender databaseAppender = new DatabaseAppender();
				databaseAppender.init(config);
				appenders.add(databaseAppender);
			} else if (config instanceof FileConfig) {
				FileAppender fileAppender = new FileAppender();
				fileAppender.init(config);
				appenders.add(fileAppender);
			} else if (config instanceof SelfConfig) {
				// When the custom class cannot be loaded, handleSelfAppender returns null, and
				// that null is added to the list.
				appenders.add(handleSelfAppender((SelfConfig) config));
			} else {
				ConsoleAppender consoleAppender = new ConsoleAppender();
				consoleAppender.init(config);
				appenders.add(consoleAppender);
			}
		}
		return appenders;
	}

	/**
	 * 返回日志等级
	 * 
	 * @return 日志等级
	 */
	public Level getLevel() {
		return this.level;
	}

	/**
	 * 加载本地配置文件
	 * 
	 * @see Properties
	 */
	private void fromPropertiesReadConfig() {
		// 不做源文件的处理，因为拿到的文件可能是[运行中的jar包内]或[外部]的文件
		try (InputStream is = this.getClass().getClassLoader().getResourceAsStream("clove.log.properties")) {
			Properties prop = new Properties();
			// A missing resource leaves the stream null, so load throws and control goes to the
			// catch, which falls back to the default console config.
			prop.load(is);
			// The level is read first, so an unknown level name fails before any appender config
			// has been added.
			loadLevelConfig(prop);
			loadConsoleConfig(prop);
			loadFileConfig(prop);
			loadDatabaseConfig(prop);
			loadSelfConfig(prop);
		} catch (Exception e) {
			// Configs added before the failure stay in the list, and the default console config is
			// appended after them.
			DefaultPrint.showMsg("配置文件出错(" + e.getMessage() + ")");
			DefaultPrint.showMsg("切换为默认的配置");
			loadDefaultConfig();
		}
	}

	/**
	 * 加载日志等级
	 * 
	 * @param prop 配置文件
	 */
	private void loadLevelConfig(Properties prop) {
		String strLevel = prop.getProperty("clove.log.level", "TRACE");
		// Enum valueOf needs the exact constant name, so a value like "info" throws and triggers
		// the fallback.
		this.level = Level.valueOf(strLevel);
	}

	/**
	 * 加载输出为文件的配置
	 * 
	 * @param prop 配置文件
	 */
	private void loadFileConfig(Properties prop) {
		FileConfig config = new FileConfig();
		setAppenderConfigEnable("file", prop, config);
		setAppenderConfigFormat("file", prop, config);
		setAppenderConfigTimeFmt("file", prop, config);
		// Path may be null when the key is absent; the dated folders then start in the working folder.
		String path = prop.getProperty("clove.log.appenders.file.path");
		config.setPath(path);
		this.configs.add(config);
	}

	/**
	 * 加载输出到数据库的配置
	 * 
	 * @param prop 配置文件
	 * @see DatabaseAppender
	 */
	private void loadDatabaseConfig(Properties prop) {
	}

	/**
	 * 加载输出到控制台的配置
	 * 
	 * @param prop 配置文件
	 */
	private void loadConsoleConfig(Properties prop) {
		DefaultPrint.showMsg("CloveLog 加载控制台配置");
		ConsoleConfig config = new ConsoleConfig();
		setAppenderConfigEnable("console", prop, config);
		setAppenderConfigFormat("console", prop, config);
		setAppenderConfigTimeFmt("console", prop, config);
		this.configs.add(config);
	}

	/**
	 * 加载自定义的配置
	 * 
	 * @param prop 配置文件
	 */
	private void loadSelfConfig(Properties prop) {
		Map<String, SelfConfig> selfConfig = new HashMap<>();
		// For the key clove.log.appenders.self.db.className, the name is "db" and the prop key is
		// "className". Because the split uses the last dot, a key ending in self.a.b.x gives the
		// name "a.b".
		prop.keySet().forEach(key -> {
			String str = (String) key;
			if (str.startsWith("clove.log.appenders.self")) {
				String name = str.substring(0, str.lastIndexOf('.')).replace("clove.log.appenders.self.", "");
				String propKey = str.substring(str.lastIndexOf('.') + 1);
				SelfConfig sc = selfConfig.get(name);
				// Enable, format and time format are read only once per name, when its first key
				// is seen. Every suffix, including enable, is also stored as a prop.
				if (sc == null) {
					sc = new SelfConfig();
					sc.setName(name);
					setAppenderConfigEnable("self." + name, prop, sc);
					setAppenderConfigFormat("self." + name, prop, sc);
					setAppenderConfigTimeFmt("self." + name, prop, sc);
				}
				String value = prop.getProperty(str);
				sc.addProp(propKey, value);
				selfConfig.put(name, sc);
			}
		});
		// HashMap iteration order puts custom configs in no fixed order relative to each other.
		selfConfig.forEach((k, v) -> {
			DefaultPrint.showMsg("CloveLog 加载自定义配置：" + k);
			this.configs.add(v);
		});
	}

	/**
	 * 获得自定义的Appender
	 * 
	 * @param selfConfig 自定义配置
	 * @return 自定义的Appender
	 */
	@SuppressWarnings("unchecked")
	private IAppender handleSelfAppender(SelfConfig selfConfig) {
		DefaultPrint.showMsg("name=" + selfConfig.getName());
		String className = selfConfig.getProp("className");
		try {
			// Any IAppender will do; SelfAppender is the usual base class.
			Class<IAppender> clz=(Class<IAppender>) Class.forName(className);
			// Needs an accessible no-argument constructor; any IAppender implementation qualifies.
			IAppender appender = clz.newInstance();
			appender.init(selfConfig);
			return appender;
		}catch (InstantiationException | IllegalAccessException | ClassNotFoundException e) {
			e.printStackTrace();
			return null;
		} 
	}

	/**
	 * 设置输出位置是否开启（这个方法是为了在配置里带有console和其他区分开，因为控制台默认是true，文件是falth）
	 * 
	 * @param type   输出位置
	 * @param prop   配置
	 * @param config 输出配置
	 */
	private void setAppenderConfigEnable(String type, Properties prop, IAppenderConfig config) {
		// Only console defaults to enabled; file and every self.<name> default to disabled. Any
		// value other than "true", ignoring case, parses as false, so "yes" disables the appender.
		String defaultEnable = "console".equals(type) ? "true" : "false";
		String enableStr = prop.getProperty("clove.log.appenders." + type + ".enable", defaultEnable);
		boolean enable = Boolean.parseBoolean(enableStr);
		config.setEnable(enable);
	}

	/**
	 * 设置该输出位置对时间的格式化
	 * 
	 * @param type   输出位置
	 * @param prop   配置
	 * @param config 输出配置
	 */
	private void setAppenderConfigTimeFmt(String type, Properties prop, IAppenderConfig config) {
		// 获得输出源的专属格式，如果没有再用通用的格式
		String fmt = prop.getProperty("clove.log.appenders." + type + ".timeFmt", "");
		// A blank or whitespace-only per-appender value falls back to the shared
		// clove.log.timeFmt, and then to the built-in pattern.
		if (fmt == null || "".equals(fmt.trim())) {
			fmt = prop.getProperty("clove.log.timeFmt", "");
			if (fmt == null || "".equals(fmt.trim())) {
				// 到这里说明发现用户都没有写过这个配置，使用默认的格式
				config.setTimeFmt("yyyy-MM-dd HH:mm:ss.SSS");
				return;
			}
		}
		config.setTimeFmt(fmt);
	}

	/**
	 * 设置该输出位置的日志格式
	 * 
	 * @param type   输出位置
	 * @param prop   配置
	 * @param config 输出配置
	 */
	private void setAppenderConfigFormat(String type, Properties prop, IAppenderConfig config) {
		// 获得输出源的专属格式，如果没有再用通用的格式
		String format = prop.getProperty("clove.log.appenders." + type + ".format", "");
		// Uses the same fallback chain as the time format: the per-appender key, then
		// clove.log.format, then the built-in template.
		if (format == null || "".equals(format.trim())) {
			format = prop.getProperty("clove.log.format", "");
			if (format == null || "".equals(format.trim())) {
				// 到这里说明发现用户都没有写过这个配置，使用默认的格式
				config.setFormat("{timestamp} {level} {threadId}[{threadName}]{loggerName}: {message}");
				return;
			}
		}
		config.setFormat(format);
	}

	/**
	 * 加载默认的配置
	 */
	private void loadDefaultConfig() {
		// Used only when loading fails; this config is always enabled.
		ConsoleConfig consoleConfig = new ConsoleConfig();
		consoleConfig.setEnable(true);
		consoleConfig.setFormat("{timestamp} {level} {threadId}[{threadName}] {loggerName}: {message}");
		consoleConfig.setTimeFmt("yyyy-MM-dd HH:mm:ss.SSS");
		this.configs.add(consoleConfig);
	}

}

/*
 * Settings of a custom appender: a name plus a string map of extra properties on top of the
 * inherited ones. addProp overwrites an earlier value for the same key, and getProp returns null
 * for an unknown key.
 */
package top.valnora.clove.log.config.appender;

import java.util.HashMap;
import java.util.Map;

/**
 * 自定义输出的配置：名字，以及clove.log.appenders.self.NAME.PROP的每一项
 */
public class SelfConfig extends ConsoleConfig {

    private String name;
    private Map<String, String> props = new HashMap<>();

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void addProp(String key, String value) {
        props.put(key, value);
    }

    public String getProp(String key) {
        return props.get(key);
    }

}

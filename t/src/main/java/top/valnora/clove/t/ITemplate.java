/*
 * Collects model values by key, then renders a template string against them.
 */
package top.valnora.clove.t;

import java.util.Map;

public interface ITemplate {
	void setModel(String key, Object obj);
	void setModel(Map<String, Object> datas);
	
	String render(String content);
}

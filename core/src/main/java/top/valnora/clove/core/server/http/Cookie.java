/*
 * Holds one cookie's name and value, set once in the constructor. CloveRequest builds one for each
 * pair in the Cookie header.
 */
package top.valnora.clove.core.server.http;

/**
 * 一个cookie的名字和值
 */
public class Cookie {

	private String name;
	private String value;

	public Cookie(String name, String value) {
		this.name = name;
		this.value = value;
	}

	public String getName() {
		return name;
	}

	public String getValue() {
		return value;
	}
}

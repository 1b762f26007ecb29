/*
 * Holds startup settings as plain mutable fields with defaults: resource path src/main/resources/,
 * view path /templates, asset path /static/, port 9090, and empty docBase and contextPath. Each
 * getter and setter reads or replaces one field without checks, so nulls and any port number are
 * stored as given.
 */
package top.valnora.clove.core.mvc.conf;

/**
 * 基础配置类
 *
 */
public class Configuration {

	// 启动类Class
	private Class<?> bootClass;

	// 资源路径(classpath路径) 默认src/main/resources/
	private String resourcePath = "src/main/resources/";
	// 视图路径	默认/templates
	private String viewPath = "/templates";
	// 静态路径	默认/static/
	private String assetPath = "/static/";
	// 端口
	private int serverPort = 9090;
	// docBase
	private String docBase = "";
	// contextPath
	private String contextPath = "";

	/**
	 * Returns null until setBootClass is called, since the field has no default.
	 */
	public Class<?> getBootClass() {
		return bootClass;
	}

	public void setBootClass(Class<?> bootClass) {
		this.bootClass = bootClass;
	}

	public String getResourcePath() {
		return resourcePath;
	}

	public void setResourcePath(String resourcePath) {
		this.resourcePath = resourcePath;
	}

	public String getViewPath() {
		return viewPath;
	}

	public void setViewPath(String viewPath) {
		this.viewPath = viewPath;
	}

	public String getAssetPath() {
		return assetPath;
	}

	public void setAssetPath(String assetPath) {
		this.assetPath = assetPath;
	}

	public int getServerPort() {
		return serverPort;
	}

	/**
	 * No range check is made, so a value such as 70000 is kept as is.
	 */
	public void setServerPort(int serverPort) {
		this.serverPort = serverPort;
	}

	public String getDocBase() {
		return docBase;
	}

	public void setDocBase(String docBase) {
		this.docBase = docBase;
	}

	public String getContextPath() {
		return contextPath;
	}

	public void setContextPath(String contextPath) {
		this.contextPath = contextPath;
	}

}

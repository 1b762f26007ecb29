package top.valnora.clove.core.server.http;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.Set;

/**
 * Read-only view of one HTTP request, plus attribute and session access. ReadHandle.parseRequest
 * builds a CloveRequest for each request read.
 */
public interface Request {
	
	/**
	 * 返回属性值
	 * @param name
	 * @return
	 */
	public Object getAttr(String name);
	
	/**
	 * 返回属性名的set
	 * @return
	 */
	public Set<String> getAttrNames();
	
	/**
	 * 得到所有属性值
	 * @return
	 */
	public Map<String,Object> getAttrs();
	
	/**
	 * 设置属性
	 * @param name
	 * @param value
	 */
	public void setAttr(String name,Object value);

	/**
	 * 移除属性
	 * @param name
	 */
	public void removeAttr(String name);
	
	/**
	 * 得到字符集
	 * @return
	 */
	public String getCharset();
	
	/**
	 * 设置字符集编码
	 * @param enc
	 */
	public void setCharacterEncoding(String enc);
	
	/**
	 * 返回请求body的长度,字节. 如果为未知，返回-1
	 * @return
	 */
	public long getContentLength();
	
	/**
	 * 返回请求body mime类型，null表示未知
	 * @return
	 */
	public String getContentType();
	
	
	/**
	 * 返回输入流
	 * @return
	 * @throws IOException 
	 */
	public InputStream getInputStream() throws IOException;
	
	/**
	 * 输入name返回对应的请求的value，如果不存在则返回null
	 * @param name
	 * @return
	 */
	public String getPara(String name);
	
	/**
	 *  返回参数列表set
	 * @return
	 */
	public Set<String> getParaNames();
	
	/**
	 * 返回key.value的请求参数map
	 * @return
	 */
	public Map<String, Object> getParas();
	
	/**
	 * 返回请求的协议类型
	 * @return
	 */
	public String getProtocol();
	
	/**
	 * 返回request用的scheme
	 * @return
	 */
	public String getScheme();
	
	/**
	 * 返回请求发送的服务器的hostname
	 * @return
	 */
	public String getServerName();
	
	/**
	 * 返回服务器端口
	 * @return
	 */
	public int getServerPort();
	
	/**
	 * 返回客户端地址
	 * @return
	 */
	public String getRemoteAddr();
	
	/**
	 * 返回客户的hostname
	 * @return
	 */
	public String getRemoteHost();
	
	/**
	 * 是否https
	 * @return
	 */
	public boolean isHttps();
	
	/**
	 * 获取当前request里的cookie数组
	 * @return
	 */
	public Cookie[] getCookies();
	
	/**
	 * 获取当前的header值
	 * @param name
	 * @return
	 */
	public String getHeader(String name);
	
	/**
	 * 获取当前的所有的header names
	 * @return
	 */
	public Set<String> getHeaderNames();
	
	/**
	 * 获取一个int类型的header,若无法转换成int会抛出NumberFormatException异常
	 * @param name
	 * @return
	 */
	public int getIntHeader(String name);
	
	/**
	 * 返回方法的类型
	 * @return
	 */
	public String getMethod();
	
	/**
	 * 获取可选的附加路径信息
	 * @return
	 */
	public String getPathInfo();
	
	/**
	 * 返回请求查询的字符串
	 * @return
	 */
	public String getQueryString();
	
	/**
	 * 获取session
	 * @param create 如果当前不存在有效的session,是否新建
	 * @return
	 */
	public Session getSession(boolean create);
	
	/**
	 * 获取有效session
	 * @return
	 */
	public Session getSession();
	
	/**
	 * 更改sessionid
	 * @return
	 */
	public String changeSessionId();
	
	/**
	 * 检查session是否有效
	 * @return
	 */
	public boolean isRequestedSessionIdValid();
	
	/**
	 * 请求的sessionid是否来自cookie
	 * @return
	 */
	public boolean isRequestedSessionIdFromCookie();
	
	/**
	 * 请求的sessionid是否来自url
	 * @return
	 */
	public boolean isRequestedSessionIdFromURL();
	
	
}

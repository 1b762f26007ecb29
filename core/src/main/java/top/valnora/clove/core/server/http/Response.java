package top.valnora.clove.core.server.http;

import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.util.Locale;
import java.util.Set;

/**
 * Server response contract. Status constants are grouped in HTTP_CODE, and setStatus and sendError
 * take plain ints from it.
 */
public interface Response {

	// http 响应码 变量
	public static final class HTTP_CODE {
		
		/**
		 * 100 继续。 客户端应该继续其请求。
		 */
		public static final int HTTP_CODE_100 = 100;
		
		/**
		 * 101 切换协议。 服务器根据客户端的请求切换协议。只能切换到更高级的协议，例如，切换到HTTP的新版本协议。
		 */
		public static final int HTTP_CODE_101 = 101;
		
		/**
		 * 200 请求成功 一般用于GET与POST请求
		 */
		public static final int HTTP_CODE_200 = 200;
		
		/**
		 * 201 已创建 成功请求并创建了新的资源
		 */
		public static final int HTTP_CODE_201 = 201;
		
		/**
		 * 202 已接受 已经接受请求，但未处理完成
		 */
		public static final int HTTP_CODE_202 = 202;
		
		/**
		 * 203 非授权信息 请求成功。但返回的meta信息不在原始的服务器，而是一个副本
		 */
		public static final int HTTP_CODE_203 = 203;
		
		/**
		 * 204 无内容 服务器成功处理，但未返回内容。在未更新网页的情况下，可确保浏览器继续显示当前文档
		 */
		public static final int HTTP_CODE_204 = 204;
		
		/**
		 * 205 重置内容 服务器处理成功，用户终端（例如：浏览器）应重置文档视图。可通过此返回码清除浏览器的表单域
		 */
		public static final int HTTP_CODE_205 = 205;
		
		/**
		 * 206 部分内容 服务器成功处理了部分GET请求
		 */
		public static final int HTTP_CODE_206 = 206;
		
		/**
		 * 300 多种选择。请求的资源可包括多个位置，相应可返回一个资源特征与地址的列表用于用户终端（例如：浏览器）选择
		 */
		public static final int HTTP_CODE_300 = 300;
		
		/**
		 * 301 永久移动。请求的资源已被永久的移动到新URI，返回信息会包括新的URI，浏览器会自动定向到新URI。今后任何新的请求都应使用新的URI代替
		 */
		public static final int HTTP_CODE_301 = 301;
		
		/**
		 * 302 临时移动。与301类似。但资源只是临时被移动。客户端应继续使用原有URI
		 */
		public static final int HTTP_CODE_302 = 302;
		
		/**
		 * 303 查看其他位置。与301类似。使用GET和POST请求查看
		 */
		public static final int HTTP_CODE_303 = 303;
		
		/**
		 * 304 未修改。 所请求的资源未修改，服务器返回此状态码时，不会返回任何资源。客户端通常会缓存访问过的资源，通过提供一个头信息指出客户端希望只返回在指定日期之后修改的资源
		 */
		public static final int HTTP_CODE_304 = 304;
		
		/**
		 * 305 使用代理。 所请求的资源必须通过代理访问
		 */
		public static final int HTTP_CODE_305 = 305;
		
		/**
		 * 307 临时重定向。 与302类似。使用GET请求重定向
		 */
		public static final int HTTP_CODE_307 = 307;
		
		/**
		 * 400 错误请求。 服务器无法解析该请求。
		 */
		public static final int HTTP_CODE_400 = 400;
		
		/**
		 * 401 未授权。 请求没有进行身份验证或验证未通过
		 */
		public static final int HTTP_CODE_401 = 401;
		
		/**
		 * 403 禁止访问。 服务器拒绝此请求。
		 */
		public static final int HTTP_CODE_403 = 403;
		
		/**
		 * 404 未找到。 服务器找不到请求的网页。
		 */
		public static final int HTTP_CODE_404 = 404;
		
		/**
		 * 405 方法禁用。 服务器中禁用请求中指定的方法
		 */
		public static final int HTTP_CODE_405 = 405;
		
		/**
		 * 406 不接受。 服务器无法根据客户端请求的内容特性完成请求
		 */
		public static final int HTTP_CODE_406 = 406;
		
		/**
		 * 407 需要代理授权。 请求者已要求代理的授权，类似401，表示客户端必须验证本身与代理服务器
		 */
		public static final int HTTP_CODE_407 = 407;
		
		/**
		 * 408 请求超时。 服务器等候请求时发生超时
		 */
		public static final int HTTP_CODE_408 = 408;
		
		/**
		 * 409 冲突。 服务器在完成请求时发生冲突。服务器必须包含冲突发生时的信息。
		 */
		public static final int HTTP_CODE_409 = 409;
		
		/**
		 * 410 已删除。 所请求的资源已永久删除
		 */
		public static final int HTTP_CODE_410 = 410;
		
		/**
		 * 411 需要有效长度。 服务器不接受不含有效内容长度标头字段的请求
		 */
		public static final int HTTP_CODE_411 = 411;
		
		/**
		 * 412 未满足前提条件。 服务器未满足请求者在请求中设置的其中一个前提条件
		 */
		public static final int HTTP_CODE_412 = 412;
		
		/**
		 * 413 请求实体过大。 请求实体过大，超出服务器的处理能力
		 */
		public static final int HTTP_CODE_413 = 413;
		
		/**
		 * 414 请求的URL过长。 请求的URL过长（URL为通常为以GET请求发送的数据），服务器无法处理
		 */
		public static final int HTTP_CODE_414 = 414;
		
		/**
		 * 415 不支持的媒体类型。 请求的格式不受请求页面支持
		 */
		public static final int HTTP_CODE_415 = 415;
		
		/**
		 * 416 请求范围不符合要求。 如果页面无法提供请求的范围，则服务器会返回此状态码
		 */
		public static final int HTTP_CODE_416 = 416;
		
		/**
		 * 417 未满足期望值。 服务器未满足“期望”请求标头字段的要求
		 */
		public static final int HTTP_CODE_417 = 417;
		
		/**
		 * 500 服务器内部错误。 服务器遇到错误，无法完成请求
		 */
		public static final int HTTP_CODE_500 = 500;
		
		/**
		 * 501 尚未实施。 服务器不具备完成请求的功能。例如，服务器无法识别请求方法时可能会返回此代码
		 */
		public static final int HTTP_CODE_501 = 501;
		
		/**
		 * 502 错误网关。 服务器作为网关或代理，从上游服务器收到无效响应
		 */
		public static final int HTTP_CODE_502 = 502;
		
		/**
		 * 503 服务不可用。 服务器目前无法使用（由于超载或停机维护）。通常，这只是暂时状态
		 */
		public static final int HTTP_CODE_503 = 503;
		
		/**
		 * 504 网关超时。 服务器作为网关或代理，但是没有及时从上游服务器收到请求
		 */
		public static final int HTTP_CODE_504 = 504;
		
		/**
		 * 505 HTTP版本不受支持。 服务器不支持请求中所用的HTTP协议版本
		 */
		public static final int HTTP_CODE_505 = 505;

	}

	/**
	 * 获取当前的字符编码格式
	 * @return
	 */
	public String getCharacterEncoding();
	
	/**
	 * 返回contentType,如果无返回null
	 * @return
	 */
	public String getContentType();

	/**
	 * 返回output流
	 * @return
	 * @throws IOException 
	 */
	public OutputStream getOutputStream() throws IOException;

	/**
	 * 返回响应的text输出流printwriter
	 * @return
	 * @throws IOException 
	 */
	public PrintWriter getWriter() throws IOException;
	
	/**
	 * 设置字符编码格式
	 * @param charset
	 */
	public void setCharacterEncoding(String charset);
	
	/**
	 * 设置contentlength的值
	 * @param len
	 */
	public void setContentLength(int len);

	/**
	 * 设置ContentType,包括编码
	 * @param type
	 */
	public void setContentType(String type);

	/**
	 * 设置buffer大小
	 */
	public void setBufferSize(int size);
	
	/**
	 * 返回buffer大小
	 * @return
	 */
	public int getBufferSize();
	
	/**
	 * 将buffer中的内容写出
	 * @throws IOException 
	 */
	public void flushBuffer() throws IOException;
	
	/**
	 * 清空buffer中的内容
	 */
	public void resetBuffer();

	/**
	 * 如果response已经提交则返回true
	 * @return
	 */
	public boolean isCommitted();
	
	/**
	 * 清空buffer和header、statuscode， 保持cookie和session
	 */
	public void reset();
	
	/**
	 * 设置locale
	 * @param locale
	 */
	public void setLocale(Locale locale);
	
	/**
	 * 返回Locale
	 * @return
	 */
	public Locale getLocale();
	
	/**
	 * 添加cookie
	 * @param cookie
	 */
	public void addCookie(Cookie cookie);
	
	/**
	 * 是否存在指定name的header,存在为true，否则false
	 * @param name
	 * @return
	 */
	public boolean hasHeader(String name);
	
	/**
	 * 含有session id,则返回encoded的url,否则不变
	 * @param url
	 * @return
	 */
	public String encodeURL(String url);
	
	/**
	 * 返回重定向，包含sessionid
	 * @param url
	 * @return
	 */
	public String encodeRedirectURL(String url);

	/**
	 * 用指定code和信息发送error
	 * @param sc
	 * @param msg	 (可选项)
	 * @throws IOException 
	 */
	public void sendError(int sc, String msg) throws IOException;
	
	/**
	 * 用指定code返回error
	 * @param sc
	 * @throws IOException 
	 */
	public void sendError(int sc) throws IOException ;
	
	/**
	 * 发送重定向
	 * @param location
	 * @throws IOException 
	 */
	public void sendRedirect(String location) throws IOException;
	
	/**
	 * 设置头部date
	 * @param name
	 * @param date
	 */
	public void setDateHeader(String name, long date);
	
	
	/**
	 * 设置头部str
	 * @param name
	 * @param value
	 */
	public void setHeader(String name, String value);

	/**
	 * 设置头部 追加
	 * @param name
	 * @param value
	 */
	public void addHeader(String name, String value);

	/**
	 * 设置头部int
	 * @param name
	 * @param value
	 */
	public void setIntHeader(String name, int value);
	/**
	 * 设置头部int 追加
	 * @param name
	 * @param value
	 */
	public void addIntHeader(String name, int value);

	/**
	 * 设置响应码
	 * @param status
	 */
	public void setStatus(int status);

	/**
	 * 返回响应码
	 * @return
	 */
	public int getStatus();
	
	/**
	 * 返回头部信息
	 * @param name
	 * @return
	 */
	public String getHeader(String name);
	
	/**
	 * 返回headerNames
	 * @return
	 */
	public Set<String> getHeaderNames();
}

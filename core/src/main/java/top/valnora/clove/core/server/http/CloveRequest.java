/*
 * Parses one HTTP request from its raw bytes, all in the constructor. The head is decoded as
 * ISO-8859-1 and split from the body at the first blank line. The constructor then reads the
 * request line, headers, query string, a ";clovesessionid=" path parameter, cookies, the Host name
 * and port, and the Content-Type charset. Parameters are decoded only on the first getParas call
 * and then cached, so a charset change only reaches parameters not yet read. Sessions live in one
 * static concurrent map shared by every request and keyed by id. getSession finds the requested id
 * there or registers a new one, and changeSessionId rekeys it.
 */
package top.valnora.clove.core.server.http;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The Request that ReadHandle parses from the bytes of one HTTP request.
 */
public class CloveRequest implements Request {

	// 会话id的cookie名，也是url里路径参数的名字(;clovesessionid=id)
	private static final String SESSION_ID = "clovesessionid";
	// 服务器内存中的会话，以id为key
	private static final Map<String, Session> SESSIONS = new ConcurrentHashMap<>();

	private String method;
	private String pathInfo;
	private String queryString;
	private String protocol;
	/**
	 * Case-insensitive keys, so "x-count" finds "X-Count". A repeated header keeps its first
	 * spelling but the last value, because TreeMap.put replaces only the value.
	 */
	private Map<String, String> headers = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
	private byte[] body;
	private String charset;
	/**
	 * Stays null until the first getParas call, which fills it once.
	 */
	private Map<String, Object> paras;
	private List<Cookie> cookies = new ArrayList<>();
	private String serverName;
	/**
	 * Stays 80 when there is no Host header or the Host carries no port.
	 */
	private int serverPort = 80;
	private InetSocketAddress remote;
	private Map<String, Object> attrs = new HashMap<>();
	/**
	 * Comes from the URL path parameter, then is overwritten by a clovesessionid cookie if the
	 * request has one.
	 */
	private String requestedSessionId;
	private boolean sessionIdFromCookie;
	private Session session;

	/**
	 * @param data   the request as read: request line, headers, an empty line and the body
	 * @param remote the client's address
	 */
	public CloveRequest(byte[] data, InetSocketAddress remote) {
		this.remote = remote;
		// 头部按ISO-8859-1解码，一个字节对应一个字符，所以下标也是body的字节下标
		String text = new String(data, StandardCharsets.ISO_8859_1);
		// Without a blank line the whole text counts as head: min(headEnd + 4, length) equals
		// length, so the body is empty.
		int headEnd = text.indexOf("\r\n\r\n");
		if (headEnd < 0) {
			headEnd = text.length();
		}
		// Copied from the bytes, not from the text. ISO-8859-1 maps each byte to one char, so
		// headEnd + 4 is a byte offset. For "GET / HTTP/1.1\r\n\r\n", headEnd is 14 and the body
		// starts at 18, which gives an empty body.
		body = Arrays.copyOfRange(data, Math.min(headEnd + 4, data.length), data.length);
		String[] lines = text.substring(0, headEnd).split("\r\n");
		// Split on single spaces; element 0 is the method, 1 the URI and 2 the protocol.
		String[] requestLine = lines[0].split(" ");
		method = requestLine[0];
		String uri = requestLine[1];
		protocol = requestLine[2];
		for (int i = 1; i < lines.length; i++) {
			int colon = lines[i].indexOf(':');
			// colon > 0 drops lines with no colon or an empty name. The value is everything after
			// the first colon, so "Host: a:9000" keeps "a:9000".
			if (colon > 0) {
				headers.put(lines[i].substring(0, colon).trim(), lines[i].substring(colon + 1).trim());
			}
		}

		// The query is cut off first, so the session parameter is searched only in the path.
		// "/cart;clovesessionid=ID?x=1" gives query "x=1", id "ID" and path "/cart".
		int query = uri.indexOf('?');
		if (query >= 0) {
			queryString = uri.substring(query + 1);
			uri = uri.substring(0, query);
		}
		String urlSessionParam = ";" + SESSION_ID + "=";
		int sessionParam = uri.indexOf(urlSessionParam);
		if (sessionParam >= 0) {
			// Everything after "=" up to the end of the path becomes the id.
			requestedSessionId = uri.substring(sessionParam + urlSessionParam.length());
			uri = uri.substring(0, sessionParam);
		}
		pathInfo = uri;

		String cookieHeader = getHeader("Cookie");
		if (cookieHeader != null) {
			// Pairs are trimmed and kept in header order; a pair with no '=' or with an empty name
			// is skipped.
			for (String pair : cookieHeader.split(";")) {
				int eq = pair.indexOf('=');
				if (eq > 0) {
					Cookie cookie = new Cookie(pair.substring(0, eq).trim(), pair.substring(eq + 1).trim());
					cookies.add(cookie);
					// Parsed after the URL, so a cookie id replaces a URL id and marks the id as
					// coming from a cookie.
					if (SESSION_ID.equals(cookie.getName())) {
						requestedSessionId = cookie.getValue();
						sessionIdFromCookie = true;
					}
				}
			}
		}

		String host = getHeader("Host");
		if (host != null) {
			// 端口冒号在IPv6地址的]之后
			int colon = host.lastIndexOf(':');
			// Only a colon after the last ']' is a port. "[::1]:8080" gives port 8080, while
			// "[::1]" has its last colon inside the brackets and keeps 80. A plain name with no
			// colon compares -1 > -1 and keeps 80.
			if (colon > host.lastIndexOf(']')) {
				// A non-numeric port throws NumberFormatException out of the constructor.
				serverPort = Integer.parseInt(host.substring(colon + 1));
				host = host.substring(0, colon);
			}
			serverName = host;
		}

		String contentType = getContentType();
		// The search is case-insensitive, so "Charset=" is found too.
		int charsetAt = contentType == null ? -1 : contentType.toLowerCase().indexOf("charset=");
		if (charsetAt >= 0) {
			// Takes the text up to the next ';', trimmed. "application/x-www-form-urlencoded;
			// charset=ISO-8859-1" yields "ISO-8859-1".
			charset = contentType.substring(charsetAt + "charset=".length()).split(";")[0].trim();
		}
	}

	@Override
	public Object getAttr(String name) {
		return attrs.get(name);
	}

	@Override
	public Set<String> getAttrNames() {
		// Returns the live key set, so removing a name through it removes the attribute.
		return attrs.keySet();
	}

	@Override
	public Map<String, Object> getAttrs() {
		return attrs;
	}

	@Override
	public void setAttr(String name, Object value) {
		attrs.put(name, value);
	}

	@Override
	public void removeAttr(String name) {
		attrs.remove(name);
	}

	/**
	 * The charset given to setCharacterEncoding, else the one in the Content-Type, else UTF-8.
	 */
	@Override
	public String getCharset() {
		return charset == null ? "UTF-8" : charset;
	}

	/**
	 * Takes effect on parameters not yet read.
	 */
	@Override
	public void setCharacterEncoding(String enc) {
		this.charset = enc;
	}

	@Override
	public long getContentLength() {
		String length = getHeader("Content-Length");
		// A non-numeric value throws NumberFormatException.
		return length == null ? -1 : Long.parseLong(length);
	}

	@Override
	public String getContentType() {
		return getHeader("Content-Type");
	}

	@Override
	public InputStream getInputStream() {
		// A fresh stream on each call, each starting at byte 0.
		return new ByteArrayInputStream(body);
	}

	@Override
	public String getPara(String name) {
		// The cast holds because addParas stores only Strings; an unknown name gives null.
		return (String) getParas().get(name);
	}

	@Override
	public Set<String> getParaNames() {
		return getParas().keySet();
	}

	/**
	 * Parameters of the query string and of an application/x-www-form-urlencoded body, URL-decoded
	 * with getCharset(); the first value of a name wins.
	 */
	@Override
	public Map<String, Object> getParas() {
		// The query is read before the body, and addParas uses putIfAbsent. So query "x=1" with
		// body "x=2" gives "1".
		if (paras == null) {
			paras = new LinkedHashMap<>();
			addParas(queryString);
			String contentType = getContentType();
			// The type is lowercased and matched by prefix, so a trailing "; charset=..." still
			// counts as a form.
			if (contentType != null && contentType.toLowerCase().startsWith("application/x-www-form-urlencoded")) {
				// The body is turned into text byte for byte; URLDecoder then decodes the %xx
				// escapes with getCharset().
				addParas(new String(body, StandardCharsets.ISO_8859_1));
			}
		}
		return paras;
	}

	private void addParas(String encoded) {
		// A missing or empty query string adds nothing.
		if (encoded == null || encoded.isEmpty()) {
			return;
		}
		try {
			for (String pair : encoded.split("&")) {
				int eq = pair.indexOf('=');
				String name = eq < 0 ? pair : pair.substring(0, eq);
				// A pair with no '=' gets an empty value, so "flag" becomes flag="".
				String value = eq < 0 ? "" : pair.substring(eq + 1);
				// getCharset() is read for each pair, so setCharacterEncoding called before the
				// first getParas applies. URLDecoder also turns '+' into a space.
				paras.putIfAbsent(URLDecoder.decode(name, getCharset()), URLDecoder.decode(value, getCharset()));
			}
		} catch (UnsupportedEncodingException e) {
			// An unknown charset name surfaces here, on the first parameter read.
			throw new IllegalArgumentException(e);
		}
	}

	@Override
	public String getProtocol() {
		return protocol;
	}

	@Override
	public String getScheme() {
		return "http";
	}

	@Override
	public String getServerName() {
		return serverName;
	}

	@Override
	public int getServerPort() {
		return serverPort;
	}

	@Override
	public String getRemoteAddr() {
		return remote.getAddress().getHostAddress();
	}

	@Override
	public String getRemoteHost() {
		// InetSocketAddress.getHostName may do a reverse name lookup.
		return remote.getHostName();
	}

	@Override
	public boolean isHttps() {
		return false;
	}

	@Override
	public Cookie[] getCookies() {
		// A new array on each call, empty when there are no cookies; changing it leaves the
		// request's list unchanged.
		return cookies.toArray(new Cookie[0]);
	}

	@Override
	public String getHeader(String name) {
		return headers.get(name);
	}

	@Override
	public Set<String> getHeaderNames() {
		return headers.keySet();
	}

	@Override
	public int getIntHeader(String name) {
		// A missing header hands null to parseInt, which throws NumberFormatException.
		return Integer.parseInt(getHeader(name));
	}

	@Override
	public String getMethod() {
		return method;
	}

	@Override
	public String getPathInfo() {
		return pathInfo;
	}

	@Override
	public String getQueryString() {
		return queryString;
	}

	@Override
	public Session getSession(boolean create) {
		// The lookup runs only while no session is held; once found or created, it stays cached in
		// this request.
		if (session == null && requestedSessionId != null) {
			session = SESSIONS.get(requestedSessionId);
		}
		// An unknown requested id does not block creation. The new session gets a new random UUID,
		// not the requested id, and is stored so later requests carrying that id find it.
		if (session == null && create) {
			session = new Session(UUID.randomUUID().toString());
			SESSIONS.put(session.getId(), session);
		}
		return session;
	}

	@Override
	public Session getSession() {
		return getSession(true);
	}

	/**
	 * @return the session's new id, or null when the request has no session
	 */
	@Override
	public String changeSessionId() {
		// Passes false so that rekeying never creates a session.
		Session current = getSession(false);
		if (current == null) {
			return null;
		}
		// The old key is removed before the new put, so the old id no longer finds the session.
		// Holders of the Session object keep the same instance.
		SESSIONS.remove(current.getId());
		current.setId(UUID.randomUUID().toString());
		SESSIONS.put(current.getId(), current);
		return current.getId();
	}

	@Override
	public boolean isRequestedSessionIdValid() {
		// True only while the id is a key of the shared map, so it turns false after
		// changeSessionId.
		return requestedSessionId != null && SESSIONS.containsKey(requestedSessionId);
	}

	@Override
	public boolean isRequestedSessionIdFromCookie() {
		return sessionIdFromCookie;
	}

	@Override
	public boolean isRequestedSessionIdFromURL() {
		// False when both a URL id and a cookie id were sent, because the cookie id wins.
		return requestedSessionId != null && !sessionIdFromCookie;
	}
}

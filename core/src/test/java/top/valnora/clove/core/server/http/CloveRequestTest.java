/*
 * Builds CloveRequest objects straight from request text with a fixed client address and no
 * server. It checks the request line, headers, body, parameters, cookies and sessions. Sessions
 * stay in the class's static map for the whole JVM, so the session test relies on fresh UUIDs
 * rather than an empty map.
 */
package top.valnora.clove.core.server.http;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.junit.Test;

public class CloveRequestTest {

	/**
	 * The text is encoded as UTF-8, but the inputs are all ASCII, with non-ASCII content
	 * percent-escaped, so the ISO-8859-1 head decoding sees the same characters.
	 */
	private static CloveRequest request(String text) {
		return new CloveRequest(text.getBytes(StandardCharsets.UTF_8), new InetSocketAddress("127.0.0.1", 40000));
	}

	@Test
	public void parsesRequestLineHeadersAndBody() throws Exception {
		CloveRequest req = request("POST /users/1?x=1 HTTP/1.1\r\nHost: example.test:9000\r\nX-Count: 42\r\n"
				+ "Content-Length: 5\r\n\r\nhello");
		assertEquals("POST", req.getMethod());
		assertEquals("/users/1", req.getPathInfo());
		assertEquals("x=1", req.getQueryString());
		assertEquals("HTTP/1.1", req.getProtocol());
		// The header is looked up in two other spellings, so the case-insensitive map is what
		// makes these pass.
		assertEquals("42", req.getHeader("x-count"));
		assertEquals(42, req.getIntHeader("X-COUNT"));
		assertEquals(5, req.getContentLength());
		assertEquals("example.test", req.getServerName());
		// "example.test:9000" is split at its last colon into name and port.
		assertEquals(9000, req.getServerPort());
		assertEquals("127.0.0.1", req.getRemoteAddr());
		InputStream body = req.getInputStream();
		byte[] read = new byte[5];
		// The body is exactly the 5 bytes after the blank line.
		assertEquals(5, body.read(read));
		assertArrayEquals("hello".getBytes(StandardCharsets.ISO_8859_1), read);

		// No Content-Length gives -1, no '?' gives a null query, and a Host with no port gives 80.
		CloveRequest noLength = request("GET / HTTP/1.1\r\nHost: example.test\r\n\r\n");
		assertEquals(-1, noLength.getContentLength());
		assertNull(noLength.getQueryString());
		assertEquals(80, noLength.getServerPort());
	}

	@Test
	public void decodesQueryAndFormParameters() {
		CloveRequest req = request("POST /form?q=a%20b&x=1 HTTP/1.1\r\n"
				+ "Content-Type: application/x-www-form-urlencoded\r\n\r\nname=%E4%BD%A0+ok&x=2");
		assertEquals("a b", req.getPara("q"));
		// With no charset in the Content-Type, UTF-8 applies, and the '+' becomes a space.
		assertEquals("你 ok", req.getPara("name"));
		// x comes both from the query (1) and the body (2); the query is read first and the first
		// value wins.
		assertEquals("1", req.getPara("x"));
		assertNull(req.getPara("missing"));

		CloveRequest latin = request("POST /form HTTP/1.1\r\n"
				+ "Content-Type: application/x-www-form-urlencoded; charset=ISO-8859-1\r\n\r\nname=%E9");
		assertEquals("ISO-8859-1", latin.getCharset());
		// The charset comes from the Content-Type, so %E9 is decoded as one ISO-8859-1 byte.
		assertEquals("é", latin.getPara("name"));

		CloveRequest set = request("POST /form HTTP/1.1\r\n"
				+ "Content-Type: application/x-www-form-urlencoded\r\n\r\nname=%E9");
		// Set before any getPara call, while the parameter map is not yet built, so it applies.
		set.setCharacterEncoding("ISO-8859-1");
		assertEquals("é", set.getPara("name"));

		CloveRequest json = request("POST /form HTTP/1.1\r\nContent-Type: application/json\r\n\r\nname=1");
		// A non-form content type leaves the body unparsed.
		assertFalse(json.getParaNames().contains("name"));
	}

	@Test
	public void readsCookies() {
		Cookie[] cookies = request("GET / HTTP/1.1\r\nCookie: a=1; theme=dark\r\n\r\n").getCookies();
		assertEquals(2, cookies.length);
		// Pairs keep header order, so index 1 is the second pair, trimmed.
		assertEquals("theme", cookies[1].getName());
		assertEquals("dark", cookies[1].getValue());
		assertEquals(0, request("GET / HTTP/1.1\r\n\r\n").getCookies().length);
	}

	@Test
	public void findsSessionsByCookieAndByUrl() {
		CloveRequest first = request("GET / HTTP/1.1\r\n\r\n");
		// No id was requested and create is false, so null comes back and nothing is stored.
		assertNull(first.getSession(false));
		Session session = first.getSession(true);
		String id = session.getId();

		CloveRequest byCookie = request("GET / HTTP/1.1\r\nCookie: clovesessionid=" + id + "\r\n\r\n");
		assertTrue(byCookie.isRequestedSessionIdValid());
		assertTrue(byCookie.isRequestedSessionIdFromCookie());
		assertFalse(byCookie.isRequestedSessionIdFromURL());
		assertSame(session, byCookie.getSession(false));

		// The session parameter sits before the query and is stripped from the path.
		CloveRequest byUrl = request("GET /cart;clovesessionid=" + id + "?x=1 HTTP/1.1\r\n\r\n");
		assertEquals("/cart", byUrl.getPathInfo());
		assertTrue(byUrl.isRequestedSessionIdFromURL());
		assertSame(session, byUrl.getSession());

		// The session is rekeyed: the old id stops matching and the new id finds the same object.
		String newId = byUrl.changeSessionId();
		assertNotEquals(id, newId);
		assertFalse(request("GET /;clovesessionid=" + id + " HTTP/1.1\r\n\r\n").isRequestedSessionIdValid());
		assertNull(request("GET /;clovesessionid=" + id + " HTTP/1.1\r\n\r\n").getSession(false));
		assertSame(session, request("GET /;clovesessionid=" + newId + " HTTP/1.1\r\n\r\n").getSession(false));
	}
}

/*
 * Starts a CloveServer on a background thread and sends one raw GET to localhost:8080. It reads
 * until the server closes the connection, then stops the server and waits for the start call to
 * return. It checks the status line and body, and that port 8080 can be bound again afterwards.
 */
package top.valnora.clove.core.server;

import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.FutureTask;

import org.junit.Test;

import top.valnora.clove.core.mvc.server.Server;

public class CloveServerTest {

	@Test(timeout = 20000)
	public void answersARequestAndFreesThePortOnStop() throws Exception {
		Server server = new CloveServer();
		// The FutureTask lets loop.get() wait for startServer to return and rethrow any exception
		// it raised.
		FutureTask<Void> loop = new FutureTask<>(() -> {
			server.startServer();
			return null;
		});
		new Thread(loop).start();
		ByteArrayOutputStream answer = new ByteArrayOutputStream();
		try (Socket socket = new Socket("localhost", 8080)) {
			socket.getOutputStream().write("GET /hello?x=1 HTTP/1.1\r\nHost: localhost:8080\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
			InputStream in = socket.getInputStream();
			// Reading to end of stream needs the server to close the connection after answering;
			// otherwise the 20-second timeout fails the test.
			for (int b; (b = in.read()) >= 0;) {
				answer.write(b);
			}
		} finally {
			// Stopping in finally frees the port even when the connect or the write fails.
			server.stopServer();
			loop.get();
		}
		String text = new String(answer.toByteArray(), StandardCharsets.ISO_8859_1);
		assertTrue(text, text.startsWith("HTTP/1.1 200"));
		assertTrue(text, text.endsWith("\r\n\r\n<h1>Hello World!!!</h1>"));
		// The ServerSocket constructor throws BindException if the port is still held, which fails
		// the test.
		new ServerSocket(8080).close();
	}
}

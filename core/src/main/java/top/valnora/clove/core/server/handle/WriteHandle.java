/*
 * Sends a fixed HTTP response on a channel that ReadHandle registered for writing, then closes the
 * channel through try-with-resources, so each connection serves one request.
 */
package top.valnora.clove.core.server.handle;

import java.nio.ByteBuffer;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.nio.channels.ServerSocketChannel;
import java.nio.channels.SocketChannel;

import top.valnora.clove.core.server.http.Request;

public class WriteHandle implements Handle{
	
	private ServerSocketChannel ssc;
	private Selector selector;

	public WriteHandle(ServerSocketChannel ssc,Selector selector) {
		this.ssc = ssc;
		this.selector = selector;
	}
	
	public void handle(SelectionKey selectionKey) {
		System.out.println("数据写入。。。");
		
		// 这里只处理客户端连接的写入，所以直接为 SocketChannel
		try (SocketChannel sc = (SocketChannel) selectionKey.channel()){
			// The Request that ReadHandle parsed and attached to the key.
			Request request = (Request)selectionKey.attachment();
			
			// Content-Length 23 matches the byte length of the HTML body, so changing the body
			// means changing that number.
			String response = "HTTP/1.1 200 Success\r\nContent-Type:text/html\r\nContent-Length:23\r\n\r\n<h1>Hello World!!!</h1>";
			
			// flip sets the limit to the bytes just put, so write sends only the reply, not the
			// whole 2048-byte buffer.
			ByteBuffer byteBuffer = ByteBuffer.allocate(2048);
			byteBuffer.put(response.getBytes());
			byteBuffer.flip();
			sc.write(byteBuffer);
			byteBuffer.clear();
			
			System.out.println("byte===>");
			
		} catch (Exception e) {
			// Cancelling drops the key; the try block has already closed the channel.
			selectionKey.cancel();
			e.printStackTrace();
		}
		
	}

}

/*
 * Accepts one pending connection from the listening channel and registers it, non-blocking, with
 * the shared selector for read events, which ReadHandle then serves.
 */
package top.valnora.clove.core.server.handle;

import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.nio.channels.ServerSocketChannel;
import java.nio.channels.SocketChannel;

public class AcceptHandle implements Handle{
	
	private ServerSocketChannel ssc;
	private Selector selector;
	
	public AcceptHandle(ServerSocketChannel ssc,Selector selector){
		this.ssc = ssc;
		this.selector = selector;
	}
	
	public void handle() {
		try {
			SocketChannel sc = ssc.accept();
			
			// 非阻塞
			sc.configureBlocking(false);
			// 注册该channel，关注其read事件
			sc.register(selector, SelectionKey.OP_READ);
		}catch(Exception e ){
			// A failed accept or register is printed and skipped, so the caller's loop keeps
			// going.
			e.printStackTrace();
		}
		
	}

}

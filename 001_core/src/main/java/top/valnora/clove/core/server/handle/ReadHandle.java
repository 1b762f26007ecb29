package top.valnora.clove.core.server.handle;

import java.nio.ByteBuffer;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.nio.channels.ServerSocketChannel;
import java.nio.channels.SocketChannel;

import top.valnora.clove.core.server.http.Request;

/**
 * Reads the whole request, then re-registers the channel for writing.
 */
public class ReadHandle implements Handle{

	private ServerSocketChannel ssc;
	private Selector selector;

	public ReadHandle(ServerSocketChannel ssc,Selector selector) {
		this.ssc = ssc;
		this.selector = selector;
	}
	

	/**
	 * try-with-resources closes the channel when this method exits. That also cancels its key,
	 * including the OP_WRITE registration made below.
	 */
	public void handle(SelectionKey selectionKey) {
		System.out.println("数据读取。。。");

		// 因为这里只监听客户端的数据读取，所以直接为 SocketChannel
		try (SocketChannel sc = (SocketChannel) selectionKey.channel();){
			// 512 bytes per read. Larger requests are gathered over several loop passes, for
			// example 1300 bytes takes 512 + 512 + 276.
			ByteBuffer byteBuffer = ByteBuffer.allocate(512);
			StringBuilder sb = new StringBuilder();

			
			int length = 0;
			// The loop stops on 0 (nothing more available right now) or -1 (end of stream). Either
			// way, whatever has been gathered so far is treated as the full request.
			while ((length = sc.read(byteBuffer)) > 0) {
				// Decoding uses the platform charset per chunk, so a multibyte character split
				// across two reads gets corrupted.
				sb.append(new String(byteBuffer.array(), 0, length));
				byteBuffer.clear();
			}
			
			this.parseRequest(sb.toString());
			
			// 将数据读取完成并且解析完请求信息后，注册一个写入事件
			sc.register(selector,SelectionKey.OP_WRITE);
			System.out.println("register---->");
			
		} catch (Exception e) {
			selectionKey.cancel();
			e.printStackTrace();
		}
	}
	
	/**
	 * The result is never used by the caller, and this method returns null in all cases.
	 */
	private Request parseRequest(String questData){
		System.out.println("==============读取客户端的数据===============");
		System.out.println(questData);
		System.out.println("==============end===============\n\n");
		
		
		return null;
	}

}

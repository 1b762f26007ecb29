/*
 * Reads the bytes a client has sent, parses them into a Request and re-registers the channel with
 * the shared selector for writing, with that request attached. It sits between AcceptHandle, which
 * registered the read interest, and WriteHandle, which takes the attachment.
 */
package top.valnora.clove.core.server.handle;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.nio.channels.ServerSocketChannel;
import java.nio.channels.SocketChannel;

import top.valnora.clove.core.server.http.CloveRequest;
import top.valnora.clove.core.server.http.Request;

public class ReadHandle implements Handle{

	private ServerSocketChannel ssc;
	private Selector selector;

	public ReadHandle(ServerSocketChannel ssc,Selector selector) {
		this.ssc = ssc;
		this.selector = selector;
	}
	

	/**
	 * After a good read the channel stays open for WriteHandle, which closes it; a failed read
	 * closes it here.
	 */
	public void handle(SelectionKey selectionKey) {
		System.out.println("数据读取。。。");

		// 因为这里只监听客户端的数据读取，所以直接为 SocketChannel
		SocketChannel sc = (SocketChannel) selectionKey.channel();
		try {
			ByteBuffer byteBuffer = ByteBuffer.allocate(512);
			ByteArrayOutputStream data = new ByteArrayOutputStream();

			
			int length = 0;
			// Loops until read returns 0 (nothing more now) or -1 (peer closed); each pass copies
			// only the length bytes filled, then clears the 512-byte buffer, so a 1300-byte
			// request takes reads of 512, 512 and 276.
			while ((length = sc.read(byteBuffer)) > 0) {
				data.write(byteBuffer.array(), 0, length);
				byteBuffer.clear();
			}
			
			// The request is built before registering because the register call below swaps the
			// interest set from read to write and carries it as the attachment.
			Request request = this.parseRequest(data.toByteArray(), (InetSocketAddress) sc.getRemoteAddress());
			
			// 将数据读取完成并且解析完请求信息后，注册一个写入事件，请求作为附件交给WriteHandle
			sc.register(selector,SelectionKey.OP_WRITE,request);
			System.out.println("register---->");
			
		} catch (Exception e) {
			// Cancelling the key and closing the channel stops the selector reporting it; a close
			// failure is kept as suppressed on the original error.
			selectionKey.cancel();
			try {
				sc.close();
			} catch (IOException closeError) {
				e.addSuppressed(closeError);
			}
			e.printStackTrace();
		}
	}
	
	/**
	 * Builds the Request from the bytes read; handle attaches it to the OP_WRITE key.
	 */
	private Request parseRequest(byte[] requestData, InetSocketAddress remote){
		// The platform default charset is used only for this printout; CloveRequest receives the
		// raw bytes.
		System.out.println("==============读取客户端的数据===============");
		System.out.println(new String(requestData));
		System.out.println("==============end===============\n\n");
		
		
		return new CloveRequest(requestData, remote);
	}

}

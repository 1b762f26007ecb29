package top.valnora.clove.core.server;

import java.net.InetSocketAddress;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.nio.channels.ServerSocketChannel;
import java.util.Iterator;
import java.util.Set;

import top.valnora.clove.core.mvc.server.Server;
import top.valnora.clove.core.server.handle.AcceptHandle;
import top.valnora.clove.core.server.handle.ReadHandle;
import top.valnora.clove.core.server.handle.WriteHandle;

/**
 * Clove socket服务器
 */
public class CloveServer implements Server {

	// 默认端口
	private static final int DEFAULT_PORT = 8080;
	// 指定端口
	private int port = DEFAULT_PORT;
	// 运行中
	private volatile boolean running = false;
	// NIO
	private ServerSocketChannel ssc;
	private Selector selector;
	private AcceptHandle acceptHandle;
	private ReadHandle readHandle;
	private WriteHandle writeHandle;
	
	/**
	 * The socket is bound while the object is constructed. The handlers must be built after
	 * createSSC, because they keep the ssc and selector references it assigns.
	 */
	public CloveServer() {
		// 创建ssc及selector
		createSSC();
		acceptHandle = new AcceptHandle(ssc,selector);
		readHandle = new ReadHandle(ssc,selector);
		writeHandle = new WriteHandle(ssc,selector);
	}

	/**
	 * This blocks the calling thread until running becomes false or an exception escapes. Any
	 * exception ends the whole loop, not just the current key.
	 */
	public void start() {
		try {
			running = true;
			System.out.println("server port = " + port);
			while (running) {
				// select returns when a registered key is ready, or 0 when stopServer wakes it. The
				// selected set must be drained by hand.
				if (selector.select() == 0) {
					continue;
				}
				Set<SelectionKey> selectedKeys = selector.selectedKeys();

				Iterator<SelectionKey> iter = selectedKeys.iterator();
				while (iter.hasNext()) {
					SelectionKey key = iter.next();
					handle(key);
					// The key has to be removed after handling. Otherwise the selector leaves it
					// in selectedKeys and it would be handled again on the next pass.
					iter.remove();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void startServer() {
		start();
	}

	/**
	 * Ends the loop and closes the selector and the server channel, freeing the port.
	 */
	@Override
	public void stopServer() throws Exception {
		running = false;
		selector.close();
		ssc.close();
	}

	/**
	 * 创建ServerSocketChannel及selector
	 */
	private void createSSC() {
		// If binding fails, the constructor throws, so no server is made without a socket.
		try {
			// port is read before any setter could run, so the server always binds DEFAULT_PORT,
			// 8080.
			ssc = ServerSocketChannel.open().bind(new InetSocketAddress(port));
			// 非阻塞
			ssc.configureBlocking(false);
			// 获取selector 并注册accept事件
			selector = Selector.open();
			ssc.register(selector, SelectionKey.OP_ACCEPT);
		} catch (Exception e) {
			throw new IllegalStateException("cannot listen on port " + port, e);
		}
	}
	
	/**
	 * 事件处理
	 * @param key
	 */
	private void handle(SelectionKey key){
		// 新连接
		if (key.isAcceptable()) {
			// The key is not passed on. AcceptHandle accepts from the single shared ssc instead.
			acceptHandle.handle();
		// 数据读取
		} else if (key.isReadable()) {
			readHandle.handle(key);
		//  可写
		}else if(key.isWritable()){
			writeHandle.handle(key);
		}
	}
	
	
}

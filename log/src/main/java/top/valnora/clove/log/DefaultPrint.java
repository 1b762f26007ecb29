package top.valnora.clove.log;

/**
 * 默认的CloveLog输出
 * 
 *
 */
public class DefaultPrint {
	
	/**
	 * 默认打印,只使用System.err输出
	 * @param msg 消息
	 */
	public static void showMsg(String msg) {
		// Goes to System.err with a fixed prefix so that the logger's own messages work even when
		// no configuration or appender could be loaded.
		System.err.println("CloveLog: "+msg);
	}
	
}

/*
 * Defines start and stop operations for a server; each may throw.
 */
package top.valnora.clove.core.mvc.server;

/**
 * clove服务器
 */
public interface Server {

	public void startServer() throws Exception;
	
	public void stopServer() throws Exception;
	
}

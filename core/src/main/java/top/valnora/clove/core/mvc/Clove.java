package top.valnora.clove.core.mvc;

import top.valnora.clove.core.mvc.server.Server;
import top.valnora.clove.core.server.CloveServer;

/**
 * The mvc package's entry type: main starts a CloveServer and blocks until it stops.
 */
public class Clove {

	public static void main(String[] args) throws Exception {
		Server server = new CloveServer();
		server.startServer();
	}
}

/*
 * Carries only the id a session is stored under. The id can change, which CloveRequest uses to
 * rekey a session in place.
 */
package top.valnora.clove.core.server.http;

/**
 * 服务器内存中保存的会话，以id区分
 */
public class Session {

	private String id;

	public Session(String id) {
		this.id = id;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}
}

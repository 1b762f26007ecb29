/*
 * Empty marker type that the accept, read and write handlers implement.
 */
package top.valnora.clove.core.server.handle;

public interface Handle {
	
}

/*
 * Declares an empty class with no fields or methods.
 */
package top.valnora.clove.core.server.http;

public class Header {

}

/*
 * Lists the two HTTP request methods, GET and POST, as constants.
 */
package top.valnora.clove.core.mvc.anno;

public enum RequestMethod {

	GET,POST;
}

/*
 * Holds a #for directive's loop expression, written as item : items.
 */
package top.valnora.clove.t.ast;

public class ForToken extends Token {
	public String expr;

	public String getExpr() {
		return expr;
	}

	public void setExpr(String expr) {
		this.expr = expr;
	}
	
	
}

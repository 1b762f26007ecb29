/*
 * Holds an #if directive's condition, a name looked up in the model.
 */
package top.valnora.clove.t.ast;

public class IfToken extends Token {
	public String expr;

	public String getExpr() {
		return expr;
	}

	public void setExpr(String expr) {
		this.expr = expr;
	}
	
	
}

package top.valnora.clove.t.ast;

/**
 * A piece of a template: the literal text, or the variable's name for a VarToken.
 */
public class Token {
	/**
	 * Directive tokens keep their raw source here, as #if(x); a VarToken keeps only the trimmed
	 * name.
	 */
	public String text;

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}
	
	
}

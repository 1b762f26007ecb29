package top.valnora.clove.t.latex;

import java.util.List;

import top.valnora.clove.t.ast.Token;

public class Latex {

	public List<Token> handle(String template) {
		int len = template.length();
		// Walks the template one character at a time, starting from index zero.
		for (int i = 0; i < len; i++) {
			char ch = template.charAt(i);
		}
		return null;
	}
	
}

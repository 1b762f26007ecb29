/*
 * Scans a template once, left to right, turning each ${name}, #if(...), #for(...) and #end into
 * its own Token and the characters between them into plain text Tokens. handle finds where a
 * directive ends, flushes the pending text through addText, then lets directive build the token,
 * so tokens keep source order.
 */
package top.valnora.clove.t.latex;

import java.util.ArrayList;
import java.util.List;

import top.valnora.clove.t.ast.EndToken;
import top.valnora.clove.t.ast.ForToken;
import top.valnora.clove.t.ast.IfToken;
import top.valnora.clove.t.ast.Token;
import top.valnora.clove.t.ast.VarToken;

/**
 * Splits a template into Tokens: ${name}, #if(expr), #for(item : items), #end and the text
 * between them.
 */
public class Latex {

	public List<Token> handle(String template) {
		List<Token> tokens = new ArrayList<>();
		StringBuilder text = new StringBuilder();
		int len = template.length();
		for (int i = 0; i < len; i++) {
			char ch = template.charAt(i);
			// 指令的最后一个字符的下标，-1表示这里不是指令
			int end = -1;
			// An unclosed ${, #if( or #for( gets end -1 and stays plain text.
			if (ch == '$' && template.startsWith("{", i + 1)) {
				end = template.indexOf('}', i);
			} else if (template.startsWith("#end", i)) {
				// #end matches as a prefix, so #endx yields an #end token followed by the text x.
				end = i + 3;
			} else if (template.startsWith("#if(", i) || template.startsWith("#for(", i)) {
				end = template.indexOf(')', i);
			}
			if (end < 0) {
				text.append(ch);
				continue;
			}
			addText(tokens, text);
			tokens.add(directive(template.substring(i, end + 1)));
			// The loop's i++ then resumes just past the directive.
			i = end;
		}
		addText(tokens, text);
		return tokens;
	}

	/**
	 * Adds the text gathered so far as a plain Token, then empties it.
	 */
	private void addText(List<Token> tokens, StringBuilder text) {
		if (text.length() > 0) {
			Token token = new Token();
			token.setText(text.toString());
			tokens.add(token);
			text.setLength(0);
		}
	}

	/**
	 * The token of one directive: ${name}, #if(expr), #for(expr) or #end.
	 */
	private Token directive(String source) {
		if (source.startsWith("$")) {
			VarToken varToken = new VarToken();
			// Strips ${ and }, so ${ a } gives a.
			varToken.setText(source.substring(2, source.length() - 1).trim());
			return varToken;
		}
		Token token = new EndToken();
		// Takes the text between the first ( and the final character; for #end this slice is
		// unused.
		String expr = source.substring(source.indexOf('(') + 1, source.length() - 1).trim();
		if (source.startsWith("#if")) {
			IfToken ifToken = new IfToken();
			ifToken.setExpr(expr);
			token = ifToken;
		} else if (source.startsWith("#for")) {
			ForToken forToken = new ForToken();
			forToken.setExpr(expr);
			token = forToken;
		}
		token.setText(source);
		return token;
	}
	
}

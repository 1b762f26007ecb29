package top.valnora.clove.t;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import top.valnora.clove.t.ast.EndToken;
import top.valnora.clove.t.ast.ForToken;
import top.valnora.clove.t.ast.IfToken;
import top.valnora.clove.t.ast.Token;
import top.valnora.clove.t.ast.VarToken;
import top.valnora.clove.t.latex.Latex;

public class CloveTemplate implements ITemplate{
	/**
	 * Models persist across render calls; setting an existing key replaces its value, and putAll
	 * overwrites any keys shared with the given map.
	 */
	private Map<String, Object> models = new HashMap<>();
	@Override
	public void setModel(String key, Object obj) {
		models.put(key, obj);
	}
	@Override
	public void setModel(Map<String, Object> datas) {
		models.putAll(datas);
	}
	@Override
	public String render(String template) {
		Latex latex = new Latex();
		List<Token> tokens = latex.handle(template);
		System.out.println(Arrays.toString(tokens.toArray()));
		StringBuilder out = new StringBuilder();
		// render stops at an #end; one that closes no block is skipped by i++.
		for (int i = 0; i < tokens.size(); i++) {
			i = render(tokens, i, models, out);
		}
		return out.toString();
	}

	/**
	 * Renders tokens from start against scope until the #end that closes the block, or the last
	 * token.
	 * @return the index of that #end, or the number of tokens
	 */
	private int render(List<Token> tokens, int start, Map<String, Object> scope, StringBuilder out) {
		int i = start;
		for (; i < tokens.size() && !(tokens.get(i) instanceof EndToken); i++) {
			Token token = tokens.get(i);
			if (token instanceof VarToken) {
				Object value = scope.get(token.getText());
				out.append(value == null ? "" : value);
			} else if (token instanceof IfToken) {
				Object value = scope.get(((IfToken) token).getExpr());
				boolean show = value != null && !Boolean.FALSE.equals(value);
				i = render(tokens, i + 1, scope, show ? out : new StringBuilder());
			} else if (token instanceof ForToken) {
				// item : items
				String[] parts = ((ForToken) token).getExpr().split(":");
				int end = render(tokens, i + 1, scope, new StringBuilder());
				for (Object item : items(scope.get(parts[1].trim()))) {
					Map<String, Object> itemScope = new HashMap<>(scope);
					itemScope.put(parts[0].trim(), item);
					render(tokens, i + 1, itemScope, out);
				}
				i = end;
			} else {
				out.append(token.getText());
			}
		}
		return i;
	}

	/**
	 * The elements of an Iterable or an array; none for anything else.
	 */
	private List<Object> items(Object items) {
		List<Object> list = new ArrayList<>();
		if (items instanceof Iterable) {
			for (Object item : (Iterable<?>) items) {
				list.add(item);
			}
		} else if (items != null && items.getClass().isArray()) {
			for (int i = 0; i < Array.getLength(items); i++) {
				list.add(Array.get(items, i));
			}
		}
		return list;
	}
}

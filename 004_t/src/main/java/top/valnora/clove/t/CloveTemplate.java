package top.valnora.clove.t;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import top.valnora.clove.t.ast.Token;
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
		return template;
	}
}

/*
 * Renders small templates with CloveTemplate to pin down its syntax. It covers ${name} output,
 * #if(name) ... #end, and #for(var : list) ... #end over lists and arrays, including nesting.
 * Models set through setModel persist across render calls. Missing names print nothing, and false
 * or a missing name skip an #if while 0 does not. A stray $, # or unclosed ${ stays as text, and
 * an #end that closes nothing is dropped.
 */
package top.valnora.clove.t;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.Test;

public class CloveTemplateTest {

	@Test
	public void rendersVariableIfAndFor() {
		CloveTemplate template = new CloveTemplate();
		template.setModel("name", "Clove");
		template.setModel("admin", true);
		template.setModel("items", Arrays.asList("a", "b"));
		assertEquals("Hello Clove! [admin] <a><b>",
				template.render("Hello ${name}! #if(admin)[admin]#end #for(item : items)<${item}>#end"));
		// models persist across render calls
		assertEquals("Clove", template.render("${ name }"));
	}

	@Test
	public void missingVariableRendersNothing() {
		assertEquals("[]", new CloveTemplate().render("[${missing}]"));
	}

	@Test
	public void ifSkipsFalseAndNull() {
		CloveTemplate template = new CloveTemplate();
		template.setModel("off", false);
		template.setModel("zero", 0);
		// Only false and a missing name skip the block; 0 counts as true and prints.
		assertEquals("ab0", template.render("a#if(off)X#end#if(none)Y#end#if(zero)b${zero}#end"));
	}

	@Test
	public void nestsBlocksAndLoopsOverArrays() {
		CloveTemplate template = new CloveTemplate();
		// Loops work over arrays, including primitive int arrays, and an empty array renders
		// nothing.
		template.setModel("rows", new int[][] { { 1, 2 }, { 3 } });
		template.setModel("show", true);
		template.setModel("empty", new String[0]);
		assertEquals("1,2,;3,;", template.render(
				"#for(row : rows)#for(cell : row)#if(show)${cell},#end#end;#end#for(x : empty)${x}#end"));
	}

	@Test
	public void keepsStrayDollarAndHash() {
		CloveTemplate template = new CloveTemplate();
		template.setModel("a", 1);
		// An unclosed "${a" and "#if(x" are copied out unchanged, like a lone $ or #.
		assertEquals("$5 #1 ${a #if(x #", template.render("$5 #${a} ${a #if(x #"));
		// an #end that closes no block is dropped, and the rest still renders
		assertEquals("a1", template.render("a#end${a}"));
	}
}

/*
 * Marks a ${name} placeholder; its text holds the trimmed name.
 */
package top.valnora.clove.t.ast;

public class VarToken extends Token {

}

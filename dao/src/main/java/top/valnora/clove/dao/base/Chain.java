package top.valnora.clove.dao.base;

/**
 * The parameter chain that Sqls takes; nothing reads one yet, so it holds nothing.
 */
public class Chain {

}

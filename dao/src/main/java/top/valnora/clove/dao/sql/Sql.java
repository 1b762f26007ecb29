/*
 * Holds the Sql type, which has no fields or methods; Sqls creates its instances.
 */
package top.valnora.clove.dao.sql;

public class Sql {
    
}

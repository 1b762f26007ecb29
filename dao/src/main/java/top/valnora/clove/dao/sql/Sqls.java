/*
 * Static factory methods for Sql objects; each call returns a new Sql, and neither argument is
 * stored in it.
 */
package top.valnora.clove.dao.sql;

import top.valnora.clove.dao.base.Chain;

/**
 * 用于创建Sql对象的工具类
 */
public class Sqls {

    public static Sql template(String templateId, Chain paramChain) {
        return new Sql();
    }

    public static Sql sql(String sql, Chain paramChain) {
        return new Sql();
    }

}

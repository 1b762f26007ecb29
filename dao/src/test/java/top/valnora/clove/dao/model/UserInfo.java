/*
 * Test model: its static and transient fields must yield no column, beside three plain fields.
 */
package top.valnora.clove.dao.model;

public class UserInfo {
    static int count;
    private int id;
    private String userName;
    private boolean active;
    private transient String cache;
}

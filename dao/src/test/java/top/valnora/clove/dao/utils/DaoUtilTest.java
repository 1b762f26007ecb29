/*
 * Runs DaoUtil against named in-memory H2 databases. Each test uses its own database name, so
 * tables never leak between tests. The tests check that the model package yields two tables and
 * that tables yield generated pojo sources of the expected text. They also check that name filters
 * limit both calls, that force mode recreates tables, that output without a package lands directly
 * in the save folder, and that the package can be read from a jar.
 */
package top.valnora.clove.dao.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;

import org.h2.jdbcx.JdbcDataSource;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import top.valnora.clove.dao.core.Dao;

public class DaoUtilTest {

    /**
     * Holds exactly the two test models, UserInfo and OrderItem, which is why the unfiltered
     * counts are 2.
     */
    private static final String MODEL = "top.valnora.clove.dao.model";

    /**
     * A fresh folder for each test, deleted afterwards.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private static Dao dao(String name) {
        JdbcDataSource dataSource = new JdbcDataSource();
        // DB_CLOSE_DELAY=-1 keeps the in-memory database while the JVM lives, so tables made over
        // one connection are seen by later ones.
        dataSource.setURL("jdbc:h2:mem:" + name + ";DB_CLOSE_DELAY=-1");
        return new Dao(dataSource);
    }

    private static String read(File file) throws Exception {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    @Test
    public void createsTablesFromClassesAndPojosFromTables() throws Exception {
        Dao dao = dao("roundTrip");
        // One table is expected per model class; autoGenPojo then writes one source per table it
        // reads back.
        assertEquals(2, DaoUtil.autoCreateTablesInPackage(dao, MODEL));
        assertEquals(2, DaoUtil.autoGenPojo(dao, tmp.getRoot().getPath(), "com.example.pojo"));

        // The target package becomes nested folders under the save folder.
        File dir = new File(tmp.getRoot(), "com/example/pojo");
        String user = read(new File(dir, "UserInfo.java"));
        // Fields come out in declaration order as wrapper types (int as Integer, boolean as
        // Boolean), and column user_name maps back to userName.
        assertTrue(user, user.startsWith("package com.example.pojo;\n\npublic class UserInfo {\n\n"
                + "    private Integer id;\n    private String userName;\n    private Boolean active;\n"));
        assertTrue(user, user.contains("    public String getUserName() {\n        return userName;\n    }\n"));
        assertTrue(user, user.contains("    public void setUserName(String userName) {\n        this.userName = userName;\n    }\n"));
        // The static count and transient cache fields must produce neither a column nor a
        // generated field.
        assertFalse(user, user.contains("count") || user.contains("cache"));
        String order = read(new File(dir, "OrderItem.java"));
        // long becomes Long, double becomes Double, BigDecimal keeps its full name, and Date comes
        // back as java.sql.Timestamp.
        assertTrue(order, order.contains("    private Long id;\n    private java.math.BigDecimal price;\n"
                + "    private Double weight;\n    private java.sql.Timestamp createdAt;\n"));
    }

    @Test
    public void generateTablesLimitsBothCalls() throws Exception {
        // Naming one table, even in upper case, limits creation to that one table.
        assertEquals(1, DaoUtil.autoCreateTablesInPackage(dao("limitCreate"), MODEL, false, "USER_INFO"));

        Dao dao = dao("limitGen");
        DaoUtil.autoCreateTablesInPackage(dao, MODEL);
        // A name with surrounding spaces and in lower case still selects the order table, and only
        // its file is written.
        assertEquals(1, DaoUtil.autoGenPojo(dao, tmp.getRoot().getPath(), "pojo", " order_item "));
        assertArrayEquals(new String[] { "OrderItem.java" }, new File(tmp.getRoot(), "pojo").list());
    }

    @Test
    public void forceModeRecreatesExistingTables() throws Exception {
        Dao dao = dao("force");
        DaoUtil.autoCreateTablesInPackage(dao, MODEL);
        try (Connection conn = dao.getDataSource().getConnection();
                PreparedStatement insert = conn.prepareStatement("INSERT INTO user_info (id, user_name) VALUES (?, ?)")) {
            insert.setInt(1, 1);
            insert.setString(2, "kept");
            insert.executeUpdate();
        }
        // Without force, existing tables are left alone: nothing is created and the inserted row
        // survives.
        assertEquals(0, DaoUtil.autoCreateTablesInPackage(dao, MODEL, false));
        assertEquals(1, countUsers(dao));
        // Force mode recreates both tables, which empties user_info.
        assertEquals(2, DaoUtil.autoCreateTablesInPackage(dao, MODEL, true));
        assertEquals(0, countUsers(dao));
    }

    private static int countUsers(Dao dao) throws Exception {
        try (Connection conn = dao.getDataSource().getConnection();
                ResultSet rs = conn.createStatement().executeQuery("SELECT COUNT(*) FROM user_info")) {
            // COUNT(*) always returns one row; next() moves onto it before getInt.
            rs.next();
            return rs.getInt(1);
        }
    }

    @Test
    public void nullSchemaPkgWritesIntoSaveDirWithoutPackage() throws Exception {
        Dao dao = dao("noPackage");
        DaoUtil.autoCreateTablesInPackage(dao, MODEL, false, "user_info");
        // Without a package argument the file goes straight into the save folder, with no package
        // line.
        assertEquals(1, DaoUtil.autoGenPojo(dao, tmp.getRoot().getPath()));
        assertTrue(read(new File(tmp.getRoot(), "UserInfo.java")).startsWith("public class UserInfo {"));
    }

    @Test
    public void readsPackageFromJar() throws Exception {
        File jar = tmp.newFile("model.jar");
        String path = MODEL.replace('.', '/') + "/";
        // The jar holds a directory entry and the two compiled model classes copied from the test
        // class path, so the package exists only as jar entries under the new loader.
        try (JarOutputStream out = new JarOutputStream(new FileOutputStream(jar))) {
            out.putNextEntry(new JarEntry(path));
            for (String name : new String[] { "UserInfo.class", "OrderItem.class" }) {
                out.putNextEntry(new JarEntry(path + name));
                out.write(Files.readAllBytes(new File(getClass().getResource("/" + path + name).toURI()).toPath()));
            }
        }
        Thread thread = Thread.currentThread();
        ClassLoader old = thread.getContextClassLoader();
        // A null parent stops delegation to the application class path, so the models can come
        // only from the jar.
        try (URLClassLoader loader = new URLClassLoader(new URL[] { jar.toURI().toURL() }, null)) {
            // The test expects DaoUtil to find the package through the thread's context loader;
            // the finally restores the loader for later tests.
            thread.setContextClassLoader(loader);
            assertEquals(2, DaoUtil.autoCreateTablesInPackage(dao("jar"), MODEL));
        } finally {
            thread.setContextClassLoader(old);
        }
    }
}

/*
 * Generates Java bean source files from the tables of a database schema, and creates tables from
 * the classes of a package, in both cases through JDBC. autoGenPojo lists tables with tableNames,
 * reads each table's column metadata, maps column types with javaType, and writes one file per
 * table. autoCreateTablesInPackage finds classes with classesInPackage and issues DROP and CREATE
 * statements whose column types come from the SQL_TYPES map filled in the static block. Both
 * filter tables by name through selected and convert names with camel or snake. Each opens and
 * closes its own connection from the Dao's DataSource and wraps every checked failure in a
 * RuntimeException.
 */
package top.valnora.clove.dao.utils;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.math.BigDecimal;
import java.net.JarURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Time;
import java.sql.Timestamp;
import java.sql.Types;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.StringJoiner;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import top.valnora.clove.dao.core.Dao;

public class DaoUtil {

    // Java类型对应的SQL类型，H2、PostgreSQL和MariaDB都支持；其他类型用VARCHAR(255)
    private static final Map<Class<?>, String> SQL_TYPES = new HashMap<>();

    static {
        // A later put for the same class would replace an earlier one, so each Java class maps to
        // exactly one SQL type; short and byte widen to INT.
        sqlType("INT", int.class, Integer.class, short.class, Short.class, byte.class, Byte.class);
        sqlType("BIGINT", long.class, Long.class);
        sqlType("BOOLEAN", boolean.class, Boolean.class);
        // float is stored as DOUBLE PRECISION too, so no float-specific column type is produced.
        sqlType("DOUBLE PRECISION", double.class, Double.class, float.class, Float.class);
        sqlType("DECIMAL(19, 4)", BigDecimal.class);
        sqlType("DATE", java.sql.Date.class, LocalDate.class);
        sqlType("TIME", Time.class, LocalTime.class);
        // Lookups are by exact class, so java.sql.Date gets DATE from the line above even though
        // it extends java.util.Date.
        sqlType("TIMESTAMP", java.util.Date.class, Timestamp.class, LocalDateTime.class);
    }

    /**
     * Registers every given class under the same SQL type name; it is called only from the static
     * initializer.
     */
    private static void sqlType(String sqlType, Class<?>... types) {
        for (Class<?> type : types) {
            SQL_TYPES.put(type, sqlType);
        }
    }

    /**
     * Writes a Java source file for each table of the dao's current schema: class name in upper
     * camel case, a private field with a getter and setter for each column.
     * @param saveDir the folder the files go under, in the folders of schemaPkg
     * @param schemaPkg the package of the classes, or null for none
     * @param generateTables comma-separated table names to limit the work to, or null for all
     * @return the number of files written
     */
    public static int autoGenPojo(Dao dao, String saveDir, String schemaPkg, String generateTables) {
        // Dots in the package become folder separators, e.g. saveDir "gen" with package "a.b"
        // writes into gen/a/b.
        File dir = schemaPkg == null ? new File(saveDir) : new File(saveDir, schemaPkg.replace('.', File.separatorChar));
        int count = 0;
        try (Connection conn = dao.getDataSource().getConnection()) {
            DatabaseMetaData meta = conn.getMetaData();
            for (String table : tableNames(conn)) {
                if (!selected(generateTables, table)) {
                    continue;
                }
                // A table named user_info or USER_INFO gives the class name UserInfo.
                String className = camel(table, true);
                StringBuilder fields = new StringBuilder();
                StringBuilder methods = new StringBuilder();
                // The table argument of getColumns is a LIKE pattern where _ matches any single
                // character, so each underscore is escaped to keep user_info from also matching a
                // table such as userXinfo.
                String pattern = table.replace("_", meta.getSearchStringEscape() + "_");
                try (ResultSet rs = meta.getColumns(conn.getCatalog(), conn.getSchema(), pattern, "%")) {
                    while (rs.next()) {
                        String column = rs.getString("COLUMN_NAME");
                        // Column types that javaType does not recognise become Object.
                        String type = javaType(rs.getInt("DATA_TYPE"));
                        String field = camel(column, false);
                        // For example a VARCHAR column USER_NAME gives the field "private String
                        // userName;" plus getUserName and setUserName below.
                        fields.append(String.format("    private %s %s;\n", type, field));
                        // Argument 1 is the type, 2 the upper camel column name used after get and
                        // set, 3 the lower camel field name.
                        methods.append(String.format("\n    public %1$s get%2$s() {\n        return %3$s;\n    }\n"
                                + "\n    public void set%2$s(%1$s %3$s) {\n        this.%3$s = %3$s;\n    }\n",
                                type, camel(column, true), field));
                    }
                }
                // No import lines are written, which is why javaType returns fully qualified names
                // for types outside java.lang; all fields come before all accessors.
                String source = (schemaPkg == null ? "" : "package " + schemaPkg + ";\n\n")
                        + "public class " + className + " {\n\n" + fields + methods + "}\n";
                // Runs only when a table is actually written, so no folder is made when no table
                // is selected.
                dir.mkdirs();
                // Files.write with default options creates or truncates the file, so an earlier
                // file of the same class is replaced.
                Files.write(new File(dir, className + ".java").toPath(), source.getBytes(StandardCharsets.UTF_8));
                count++;
            }
        } catch (SQLException | IOException e) {
            // Files written before a failure are left in place.
            throw new RuntimeException(e);
        }
        return count;
    }

    /**
     * Generates for every table of the current schema.
     */
    public static int autoGenPojo(Dao dao, String saveDir, String schemaPkg) {
        return autoGenPojo(dao, saveDir, schemaPkg, null);
    }

    /**
     * Generates classes with no package line, directly under saveDir.
     */
    public static int autoGenPojo(Dao dao, String saveDir) {
        return autoGenPojo(dao, saveDir, null);
    }

    /**
     * Creates a table for each concrete class of package schemaPkg, in a folder or a jar: the
     * class name in lower snake case, a column for each field that is neither static nor transient.
     * @param isForceMode whether an existing table is dropped and created again, or left as it is
     * @param generateTables comma-separated table names to limit the work to, or null for all
     * @return the number of tables created
     */
    public static int autoCreateTablesInPackage(Dao dao, String schemaPkg, boolean isForceMode, String generateTables) {
        int count = 0;
        try (Connection conn = dao.getDataSource().getConnection(); Statement stmt = conn.createStatement()) {
            Set<String> existing = new HashSet<>();
            for (String table : tableNames(conn)) {
                // Names are lower-cased because snake always yields lower case; this lets a
                // database that reports USER_INFO still match user_info.
                existing.add(table.toLowerCase());
            }
            for (Class<?> clz : classesInPackage(schemaPkg)) {
                // For example class UserInfo gives table user_info.
                String table = snake(clz.getSimpleName());
                if (!selected(generateTables, table)) {
                    continue;
                }
                // An existing table is skipped unless force mode is on, in which case it is
                // dropped first and then created again.
                if (existing.contains(table)) {
                    if (!isForceMode) {
                        continue;
                    }
                    stmt.executeUpdate("DROP TABLE " + table);
                }
                StringJoiner columns = new StringJoiner(", ");
                // getDeclaredFields covers only the class itself, not inherited fields, and its
                // order is unspecified, so column order can differ from source order.
                for (Field field : clz.getDeclaredFields()) {
                    int modifiers = field.getModifiers();
                    if (!Modifier.isStatic(modifiers) && !Modifier.isTransient(modifiers)) {
                        // Any field type without an exact entry, such as String or an enum, gets
                        // VARCHAR(255); a field userName becomes column user_name.
                        columns.add(snake(field.getName()) + " " + SQL_TYPES.getOrDefault(field.getType(), "VARCHAR(255)"));
                    }
                }
                // For example a class UserInfo with int id and String userName runs "CREATE TABLE
                // user_info (id INT, user_name VARCHAR(255))".
                stmt.executeUpdate("CREATE TABLE " + table + " (" + columns + ")");
                count++;
            }
        } catch (SQLException | IOException | URISyntaxException | ClassNotFoundException e) {
            // Each statement runs on its own, so tables dropped or created before a failure stay
            // that way.
            throw new RuntimeException(e);
        }
        return count;
    }

    /**
     * Considers every class of the package.
     */
    public static int autoCreateTablesInPackage(Dao dao, String schemaPkg, boolean isForceMode) {
        return autoCreateTablesInPackage(dao, schemaPkg, isForceMode, null);
    }


    /**
     * Considers every class and leaves existing tables untouched.
     */
    public static int autoCreateTablesInPackage(Dao dao, String schemaPkg) {
        return autoCreateTablesInPackage(dao, schemaPkg, false, null);
    }

    /**
     * The tables of the connection's current schema, without views and system tables.
     */
    private static List<String> tableNames(Connection conn) throws SQLException {
        // Passing null for the types lists every kind of object; only rows typed TABLE or BASE
        // TABLE are kept.
        List<String> tables = new ArrayList<>();
        try (ResultSet rs = conn.getMetaData().getTables(conn.getCatalog(), conn.getSchema(), "%", null)) {
            while (rs.next()) {
                String type = rs.getString("TABLE_TYPE");
                if ("TABLE".equals(type) || "BASE TABLE".equals(type)) {
                    tables.add(rs.getString("TABLE_NAME"));
                }
            }
        }
        return tables;
    }

    /**
     * The concrete top-level classes of the package, from every folder and jar of the class path
     * that holds it; sub-packages are left out.
     */
    private static List<Class<?>> classesInPackage(String pkg) throws IOException, URISyntaxException, ClassNotFoundException {
        // The same context class loader both finds the package folders and loads the classes found
        // in them.
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        String path = pkg.replace('.', '/');
        List<String> files = new ArrayList<>();
        // Yields one URL for each class-path root that contains the package folder, so a package
        // split across folders and jars is gathered from all of them.
        Enumeration<URL> urls = loader.getResources(path);
        while (urls.hasMoreElements()) {
            URL url = urls.nextElement();
            if ("jar".equals(url.getProtocol())) {
                URLConnection connection = url.openConnection();
                // 不用缓存的JarFile，关闭它不影响类加载器
                connection.setUseCaches(false);
                try (JarFile jar = ((JarURLConnection) connection).getJarFile()) {
                    for (JarEntry entry : Collections.list(jar.entries())) {
                        String name = entry.getName();
                        // For path a/b, the entry a/b/C.class is kept while a/b/c/D.class is
                        // rejected because another slash follows the prefix; the folder entry a/b/
                        // itself passes here but is dropped later for lacking the .class suffix.
                        if (name.startsWith(path + "/") && name.indexOf('/', path.length() + 1) < 0) {
                            files.add(name);
                        }
                    }
                }
            } else {
                // list() returns plain file names, including sub-folder names, so the path prefix
                // is added back and non-class names are filtered below.
                for (String name : new File(url.toURI()).list()) {
                    files.add(path + "/" + name);
                }
            }
        }
        List<Class<?>> classes = new ArrayList<>();
        for (String file : files) {
            // Names containing $ are nested, inner or anonymous classes and are skipped.
            if (file.endsWith(".class") && !file.contains("$")) {
                // Six characters strip the ".class" suffix; passing false loads the class without
                // running its static initializers.
                Class<?> clz = Class.forName(file.substring(0, file.length() - 6).replace('/', '.'), false, loader);
                // Interfaces are abstract too, so they are left out along with abstract classes.
                if (!Modifier.isAbstract(clz.getModifiers())) {
                    classes.add(clz);
                }
            }
        }
        return classes;
    }

    /**
     * A null list selects every table; otherwise names are split on commas, trimmed and compared
     * ignoring case, so "user_info, Orders" selects USER_INFO and orders, while an empty string
     * selects none.
     */
    private static boolean selected(String generateTables, String table) {
        if (generateTables == null) {
            return true;
        }
        for (String name : generateTables.split(",")) {
            if (name.trim().equalsIgnoreCase(table)) {
                return true;
            }
        }
        return false;
    }

    /**
     * UserInfo or userName to user_info or user_name.
     */
    private static String snake(String name) {
        // An underscore goes before each upper-case letter except the first, so consecutive
        // capitals split apart: URLPath gives u_r_l_path.
        StringBuilder sb = new StringBuilder();
        for (char ch : name.toCharArray()) {
            if (Character.isUpperCase(ch) && sb.length() > 0) {
                sb.append('_');
            }
            sb.append(Character.toLowerCase(ch));
        }
        return sb.toString();
    }

    /**
     * user_info or USER_INFO to UserInfo, or to userInfo when upper is false.
     */
    private static String camel(String name, boolean upper) {
        // The input is lower-cased first, so existing camel case is lost (userName gives
        // username); each underscore only raises the next letter, so a__b gives aB and a leading
        // _id with upper false gives Id.
        StringBuilder sb = new StringBuilder();
        for (char ch : name.toLowerCase().toCharArray()) {
            if (ch == '_') {
                upper = true;
            } else {
                sb.append(upper ? Character.toUpperCase(ch) : ch);
                upper = false;
            }
        }
        return sb.toString();
    }

    /**
     * Returns wrapper names rather than primitives, so a generated field can hold SQL NULL.
     */
    private static String javaType(int sqlType) {
        switch (sqlType) {
        case Types.CHAR: case Types.VARCHAR: case Types.LONGVARCHAR: case Types.NCHAR: case Types.NVARCHAR:
        case Types.LONGNVARCHAR: case Types.CLOB:
            return "String";
        case Types.INTEGER: case Types.SMALLINT: case Types.TINYINT:
            return "Integer";
        case Types.BIGINT:
            return "Long";
        case Types.BOOLEAN: case Types.BIT:
            return "Boolean";
        // JDBC FLOAT is double precision, so only REAL maps to Float.
        case Types.DOUBLE: case Types.FLOAT:
            return "Double";
        case Types.REAL:
            return "Float";
        case Types.DECIMAL: case Types.NUMERIC:
            return "java.math.BigDecimal";
        case Types.DATE:
            return "java.sql.Date";
        case Types.TIME:
            return "java.sql.Time";
        case Types.TIMESTAMP:
            return "java.sql.Timestamp";
        default:
            // Any other code, such as BLOB or ARRAY, falls back to Object.
            return "Object";
        }
    }

}

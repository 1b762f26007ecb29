package top.valnora.clove.dao.utils;

import top.valnora.clove.dao.core.Dao;

public class DaoUtil {

    public static int autoGenPojo(Dao dao, String saveDir, String schemaPkg, String generateTables) {

        return 0;
    }

    public static int autoGenPojo(Dao dao, String saveDir, String schemaPkg) {
        // Passes null generateTables, leaving that choice to the four-argument overload.
        return autoGenPojo(dao, saveDir, schemaPkg, null);
    }

    public static int autoGenPojo(Dao dao, String saveDir) {
        // Passes null schemaPkg, and this then chains to null generateTables too.
        return autoGenPojo(dao, saveDir, null);
    }

    public static int autoCreateTablesInPackage(Dao dao, String schemaPkg, boolean isForceMode, String generateTables) {

        return 0;
    }

    public static int autoCreateTablesInPackage(Dao dao, String schemaPkg, boolean isForceMode) {
        return autoCreateTablesInPackage(dao, schemaPkg, isForceMode, null);
    }


    public static int autoCreateTablesInPackage(Dao dao, String schemaPkg) {
        // Defaults to non-force mode with null generateTables.
        return autoCreateTablesInPackage(dao, schemaPkg, false, null);
    }

}

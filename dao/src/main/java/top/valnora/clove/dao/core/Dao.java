package top.valnora.clove.dao.core;

import javax.sql.DataSource;

/**
 * The handle of one database, reached through the DataSource it is given.
 */
public class Dao {

    /**
     * Kept as given; every DaoUtil call asks it for a new connection and closes it afterwards.
     */
    private final DataSource dataSource;

    public Dao(DataSource dataSource) {
        this.dataSource = dataSource;
    }

    public DataSource getDataSource() {
        return dataSource;
    }

}

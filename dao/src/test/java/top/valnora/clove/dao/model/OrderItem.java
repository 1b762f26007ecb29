/*
 * Test model whose differently typed fields become one table's columns in DaoUtilTest.
 */
package top.valnora.clove.dao.model;

import java.math.BigDecimal;
import java.util.Date;

public class OrderItem {
    private long id;
    private BigDecimal price;
    private double weight;
    private Date createdAt;
}

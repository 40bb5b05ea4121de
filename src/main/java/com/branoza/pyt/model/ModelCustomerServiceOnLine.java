/*
 * Title text paired with an int type that starts at zero.
 */
package com.branoza.pyt.model;

public class ModelCustomerServiceOnLine {
    public String title;
    public int type = 0;  // 默认为 0
}

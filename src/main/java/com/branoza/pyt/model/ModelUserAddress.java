/*
 * Serializable user shipping address: contact name and phone, province, city, area, street address
 * and code, plus default flag and status.
 */
package com.branoza.pyt.model;

import java.io.Serializable;

public class ModelUserAddress implements Serializable {
    public String city;
    public String addressCode;
    public String name;
    public String province;
    public String area;
    public String phone;
    public String userId;
    public String address;
    public String reId;
    public int isDefault;
    public int status;
    public String createTime;
}

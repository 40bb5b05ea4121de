/*
 * Region with a boxed Integer id, which, unlike an int, can be null.
 */
package com.branoza.pyt.model;

public class ModelRegion {
    public Integer id;
    public String name;
}

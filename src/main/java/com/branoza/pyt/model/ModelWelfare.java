/*
 * Advertise info model tagged as a TypeRegistWelfare row at construction.
 */
package com.branoza.pyt.model;

public class ModelWelfare extends ModelAdvertiseInfo {
    public ModelWelfare() {
        typeModel = ModelTypeConstant.TypeRegistWelfare;
    }
}

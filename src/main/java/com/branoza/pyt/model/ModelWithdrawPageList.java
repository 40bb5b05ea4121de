/*
 * Middle link of the withdraw payload, holding the result wrapper.
 */
package com.branoza.pyt.model;

public class ModelWithdrawPageList {
    public ModelWithdrawWrapper result;
}

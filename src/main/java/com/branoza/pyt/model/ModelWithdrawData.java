/*
 * Top of the withdraw payload chain: the records are reached through pageList.result.records.
 */
package com.branoza.pyt.model;

public class ModelWithdrawData {
    public ModelWithdrawPageList pageList;
}

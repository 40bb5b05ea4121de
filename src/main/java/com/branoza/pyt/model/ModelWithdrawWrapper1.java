package com.branoza.pyt.model;

/**
 * Middle level: result holds the records wrapper.
 */
public class ModelWithdrawWrapper1 {
    public ModelWithdrawWrapper result;
}

package com.branoza.pyt.model;

/**
 * Outer level: pageList holds the result wrapper.
 */
public class ModelWithdrawWrapper2 {
    public ModelWithdrawWrapper1 pageList;
}

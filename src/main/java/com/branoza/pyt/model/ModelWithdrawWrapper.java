/*
 * Innermost link of the withdraw payload, holding the withdrawal records list.
 */
package com.branoza.pyt.model;

import java.util.List;

public class ModelWithdrawWrapper {
    public List<ModelWithdraw> records;
}

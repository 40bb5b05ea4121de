/*
 * Holds ModelComment entries under records, null until assigned.
 */
package com.branoza.pyt.model;

import java.util.List;

public class ModelCommentWrapper {
    public List<ModelComment> records;
}

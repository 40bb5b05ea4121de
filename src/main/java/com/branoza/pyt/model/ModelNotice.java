/*
 * Serializable notice with id, user id, title and content strings.
 */
package com.branoza.pyt.model;

import java.io.Serializable;

public class ModelNotice implements Serializable {
    public String id;
    public String userId;
    public String title;
    public String content;
}

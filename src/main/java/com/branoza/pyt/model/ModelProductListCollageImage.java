/*
 * Serializable image reference pairing an id with a file url.
 */
package com.branoza.pyt.model;

import java.io.Serializable;

public class ModelProductListCollageImage implements Serializable {

    public String id;
    public String fileUrl;
}

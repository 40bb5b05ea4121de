/*
 * Serializable holder for a list of shop orders under the key records.
 */
package com.branoza.pyt.model;

import java.io.Serializable;
import java.util.List;

public class ModelShopOrderWrapper implements Serializable {
    public List<ModelShopOrder> records;
}

/*
 * Serializable response with a code, a message and a list of GoodsFenleiInfo categories.
 */
package com.branoza.pyt.bean;

import java.io.Serializable;
import java.util.List;

public class ResultGoodsFenleiData implements Serializable {

    public String code;
    public String message;
    public List<GoodsFenleiInfo> result;

}

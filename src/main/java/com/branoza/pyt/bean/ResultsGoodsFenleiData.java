package com.branoza.pyt.bean;

import java.io.Serializable;
import java.util.List;

public class ResultsGoodsFenleiData implements Serializable {

    public String code;
    public String message;
    /**
     * Each entry already carries typeModel 200 from GoodsFenleiInfo.
     */
    public List<GoodsFenleiInfo> result;

}

package com.branoza.pyt.base;

import java.io.Serializable;

/**
 * 实体基类
 */
public class BaseEntity implements Serializable {

}

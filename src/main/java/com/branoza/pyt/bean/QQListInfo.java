/*
 * One QQ entry with an id, a number and a type, all strings.
 */
package com.branoza.pyt.bean;

public class QQListInfo {

    public String id;
    public String number; //Qq号码
    public String type;   //Qq类型
}

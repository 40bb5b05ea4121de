/*
 * Comment row tagged TypeComment; star is a float here, whereas ModelCommentAdd holds star as a
 * String, so copying between them needs a conversion.
 */
package com.branoza.pyt.model;

public class ModelComment extends ModelRecyclerView {

    public String id;
    public String menuId;
    public String orderId;
    public String userId;
    public String state;
    public String content;
    public String createTime;
    public String userLogo;
    public String userName;
    public float star;
    public String sign;
    public String can;
    public ModelComment() {
        typeModel = ModelTypeConstant.TypeComment;
    }
}

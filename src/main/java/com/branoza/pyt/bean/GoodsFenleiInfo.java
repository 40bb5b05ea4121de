/*
 * Cafeteria category entry for a model list. The instance initializer sets typeModel to
 * TypeProductClass on every construction, so each instance carries that type with no extra setup.
 * All of its fields are strings.
 */
package com.branoza.pyt.bean;

import com.branoza.pyt.model.ModelRecyclerView;
import com.branoza.pyt.model.ModelTypeConstant;

public class GoodsFenleiInfo extends ModelRecyclerView {

        public String cafeteriaId;    //食堂Id
        public String level;    //等级
        public String cafeteriaName;    //食堂名称
        public String parentId;    ///食堂父Id
        public String cafeteriaLogo;    //食堂Logo
        public String sortBy;
        public String createTime;
        public String status;
        public String userId;    //用户ID
    {
        this.typeModel = ModelTypeConstant.TypeProductClass;
    }
}

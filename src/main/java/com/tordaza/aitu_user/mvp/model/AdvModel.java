/*
 * Result wrapper whose data is a list of AdvModelInfo items, each an image string and a target
 * string.
 */
package com.tordaza.aitu_user.mvp.model;

import java.util.List;

public class AdvModel extends BaseModel {

    public List<AdvModelInfo> data;


    public class AdvModelInfo{

        public String img1;
        public String target;

    }
}

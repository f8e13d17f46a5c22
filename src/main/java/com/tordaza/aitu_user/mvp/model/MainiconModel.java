/*
 * Result wrapper carrying a list of MainiconInfo in data, plus the status fields inherited from
 * BaseModel.
 */
package com.tordaza.aitu_user.mvp.model;

import com.tordaza.aitu_user.entity.MainiconInfo;

import java.util.List;

public class MainiconModel  extends BaseModel{
    public List<MainiconInfo> data;

}

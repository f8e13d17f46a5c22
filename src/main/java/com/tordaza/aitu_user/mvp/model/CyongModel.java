/*
 * Result wrapper carrying a list of CyongInfo in data, plus the status fields inherited from
 * BaseModel.
 */
package com.tordaza.aitu_user.mvp.model;

import com.tordaza.aitu_user.entity.CyongInfo;

import java.util.List;

public class CyongModel  extends BaseModel{
    public List<CyongInfo> data;
}

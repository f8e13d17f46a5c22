/*
 * Result wrapper carrying a list of CarTypeInfo in data, plus the status fields inherited from
 * BaseModel.
 */
package com.tordaza.aitu_user.mvp.model;

import com.tordaza.aitu_user.entity.CarTypeInfo;

import java.util.List;

public class CarTypeModel extends BaseModel {

    public List<CarTypeInfo> data;
}

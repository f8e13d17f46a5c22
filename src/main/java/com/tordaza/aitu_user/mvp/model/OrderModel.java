/*
 * Result wrapper carrying one CarOrderInfo in data, plus the status fields inherited from
 * BaseModel.
 */
package com.tordaza.aitu_user.mvp.model;

import com.tordaza.aitu_user.entity.CarOrderInfo;

public class OrderModel  extends BaseModel{

    public CarOrderInfo data;

}

/*
 * Result wrapper carrying one ConfirmOrderInfo in data, plus the status fields inherited from
 * BaseModel.
 */
package com.tordaza.aitu_user.mvp.model;

import com.tordaza.aitu_user.entity.ConfirmOrderInfo;

public  class ConFirmOrderModel  extends BaseModel{

    public ConfirmOrderInfo data;
}

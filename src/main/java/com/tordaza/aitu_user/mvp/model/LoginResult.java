/*
 * Result wrapper whose data pairs a user token string with a UserModel.UserModelInfo record.
 */
package com.tordaza.aitu_user.mvp.model;

public class LoginResult extends BaseModel {

    public LoginResultInfo data;

    public class LoginResultInfo {

        public String userToken;
        public UserModel.UserModelInfo userInfo;
    }
}

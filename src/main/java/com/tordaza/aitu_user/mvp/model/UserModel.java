/*
 * Result wrapper carrying one user record in data.
 */
package com.tordaza.aitu_user.mvp.model;

public class UserModel extends BaseModel {
    public UserModelInfo data;

    /**
     * Inner non-static class, so each instance needs an enclosing UserModel; LoginResult reuses it
     * for userInfo.
     */
    public class UserModelInfo {
        public String userType;
        public String username;
        public String email;
        public String sUserId;
        public String phone;
        public String country;
        public String name;
        public String potato;
        public String telegram;
        public String headUrl;
        public String sex;
        public int bid;
        public String token;
    }
}

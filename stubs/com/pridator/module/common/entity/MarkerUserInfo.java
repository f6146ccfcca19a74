// Stand-in for the platform's sharer info.
package com.pridator.module.common.entity;

public class MarkerUserInfo {
    private String userHead, userName;

    public void setUserHead(String userHead) { this.userHead = userHead; }
    public String getUserHead() { return userHead; }
    public void setUserName(String userName) { this.userName = userName; }
    public String getUserName() { return userName; }
}

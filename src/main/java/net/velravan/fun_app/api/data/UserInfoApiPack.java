/*
 * Gson holder for a ToplistUserInfo under the "userInfo" key, with a getter for reading a response
 * and a setter for building a request.
 */
package net.velravan.fun_app.api.data;

import com.google.gson.annotations.SerializedName;

import net.velravan.fun_app.model.toplist.ToplistUserInfo;

public class UserInfoApiPack {
    @SerializedName("userInfo")
    private ToplistUserInfo userInfo;

    public ToplistUserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(ToplistUserInfo userInfo) {
        this.userInfo = userInfo;
    }
}

/*
 * Gson request body that registers a device push token. The constructor builds the inner object
 * holding the token, system type and system version, and nests it under "DeviceToken" together
 * with a fixed provider name.
 */
package net.velravan.fun_app.api.data;

import com.google.gson.annotations.SerializedName;

public class DeviceTokenApiPack {
    @SerializedName("DeviceToken")
    public DeviceTokenApiInnerPack body;

    public DeviceTokenApiPack(String deviceToken, String systemType, String version) {
        body = new DeviceTokenApiInnerPack(deviceToken, systemType, version);
    }

    public class DeviceTokenApiInnerPack {
        @SerializedName("deviceToken")
        private String deviceToken;

        @SerializedName("systemType")
        private String systemType;

        @SerializedName("systemVersion")
        private String systemVersion;

        @SerializedName("tokenProvider")
        private String tokenProvider;

        public DeviceTokenApiInnerPack(String deviceToken, String systemType, String systemVersion) {
            this.deviceToken = deviceToken;
            this.systemType = systemType;
            this.systemVersion = systemVersion;
            // This value is fixed for every request, and the constructor offers no parameter to
            // change it.
            this.tokenProvider = "FireBase";
        }
    }
}

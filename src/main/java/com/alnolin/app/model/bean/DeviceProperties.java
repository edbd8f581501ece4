/*
 * Holds an access token, app id, version strings, a channel id and device parameters; each of the
 * three constructors fixes channelId to the same literal, and deviceParams is filled only through
 * its setter.
 */
package com.alnolin.app.model.bean;

public class DeviceProperties {
    private String accessToken;
    private String appId;
    private String version;
    private String channelId;
    private String versionName;

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public DeviceProperties(String accessToken, String appId, String version, String versionName) {
        this.accessToken = accessToken;
        this.appId = appId;
        this.version = version;
        this.versionName = versionName;
        //将使用到的一些附加属性赋值
        this.channelId = "90001";
    }

    /**
     * Parameter order differs from the four-argument form: here version comes before appId, so new
     * DeviceProperties(t, "a", "b") sets version to "a" and appId to "b".
     */
    public DeviceProperties(String accessToken, String version, String appId) {
        this.accessToken = accessToken;
        this.appId = appId;
        this.version = version;
        //将使用到的一些附加属性赋值
        this.channelId = "90001";
    }

    public DeviceProperties(String version, String appId) {
        this.appId = appId;
        this.version = version;
        //将使用到的一些附加属性赋值
        this.channelId = "90001";
    }

    private String deviceParams;

    public String getDeviceParams() {
        return deviceParams;
    }

    public void setDeviceParams(String deviceParams) {
        this.deviceParams = deviceParams;
    }
}

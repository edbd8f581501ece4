package com.alnolin.app.utils;

import com.alnolin.app.model.bean.DeviceProperties;

/**
 * One request body: the payload of the call and the device properties, serialised together.
 */
public class NetRequestBean<T> {
    private T data;
    private DeviceProperties deviceProperties;

    public NetRequestBean(T data, DeviceProperties deviceProperties) {
        this.data = data;
        this.deviceProperties = deviceProperties;
    }

    public NetRequestBean(DeviceProperties deviceProperties, T data) {
        this(data, deviceProperties);
    }

    public T getData() {
        return data;
    }

    public DeviceProperties getDeviceProperties() {
        return deviceProperties;
    }
}

package com.alnolin.app.model.bean;

/**
 * Every reply of the sdkData interface. data holds the call's payload as JSON text, which each
 * presenter parses again into the class the call expects.
 */
public class HttpResult {
    private Integer resultCode;
    private String resultInfo;
    private Object data;

    public HttpResult(Integer resultCode, String resultInfo, Object data) {
        this.resultCode = resultCode;
        this.resultInfo = resultInfo;
        this.data = data;
    }

    public Integer getResultCode() {
        return resultCode;
    }

    public String getResultInfo() {
        return resultInfo;
    }

    public Object getData() {
        return data;
    }
}

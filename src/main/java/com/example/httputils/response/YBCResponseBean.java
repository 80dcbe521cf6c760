package com.example.httputils.response;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 说明：响应的实体类
 */
public class YBCResponseBean<T> {

    //响应头
    @JSONField(name = "C-API-Status")
    private String CAPIStatus;
    //响应体
    @JSONField(name = "data")
    private T CResponseBody;
    //响应码
    @JSONField(name = "errcode")
    private String CResponseCode;
    //响应信息
    @JSONField(name = "errmsg")
    private String CResponseDesc;

    public String getCResponseDesc() {
        return CResponseDesc;
    }

    @JSONField(name = "errmsg")
    public void setCResponseDesc(String CResponseDesc) {
        this.CResponseDesc = CResponseDesc;
    }

    public String getCAPIStatus() {
        return CAPIStatus;
    }

    @JSONField(name = "C-API-Status")
    public void setCAPIStatus(String CAPIStatus) {
        this.CAPIStatus = CAPIStatus;
    }

    public T getCResponseBody() {
        return CResponseBody;
    }

    @JSONField(name = "data")
    public void setCResponseBody(T CResponseBody) {
        this.CResponseBody = CResponseBody;
    }

    public String getCResponseCode() {
        return CResponseCode;
    }

    @JSONField(name = "errcode")
    public void setCResponseCode(String CResponseCode) {
        this.CResponseCode = CResponseCode;
    }
}

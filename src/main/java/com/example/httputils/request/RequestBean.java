package com.example.httputils.request;

/**
 * 说明：请求的实体类
 */

public class RequestBean {

    private RequestCommonBean txnCommCom = new RequestCommonBean();

    private Object txnBodyCom = new Object();

    public RequestCommonBean getTxnCommCom() {
        return txnCommCom;
    }

    public void setTxnCommCom(RequestCommonBean txnCommCom) {
        this.txnCommCom = txnCommCom;
    }

    public Object getTxnBodyCom() {
        return txnBodyCom;
    }

    public RequestBean setTxnBodyCom(Object txnBodyCom) {
        this.txnBodyCom = txnBodyCom;
        return this;
    }

    public static class RequestCommonBean {
        //接入渠道类型
        private String txnIttChnlId = "C001C000000001000000000";

        //接入渠道大类
        private String txnIttChnlCgyCode = "AC02C001";

        //追踪号
        private String tStsTraceId = "tStsTraceId";

        private String tPageJump;

        private String tRecInPage;

        public RequestCommonBean() {
        }

        public String getTxnIttChnlId() {
            return txnIttChnlId;
        }

        public void setTxnIttChnlId(String txnIttChnlId) {
            this.txnIttChnlId = txnIttChnlId;
        }

        public String getTxnIttChnlCgyCode() {
            return txnIttChnlCgyCode;
        }

        public void setTxnIttChnlCgyCode(String txnIttChnlCgyCode) {
            this.txnIttChnlCgyCode = txnIttChnlCgyCode;
        }

        public String gettStsTraceId() {
            return tStsTraceId;
        }

        public void settStsTraceId(String tStsTraceId) {
            this.tStsTraceId = tStsTraceId;
        }

        public String gettPageJump() {
            return tPageJump;
        }

        public void settPageJump(String tPageJump) {
            this.tPageJump = tPageJump;
        }

        public String gettRecInPage() {
            return tRecInPage;
        }

        public void settRecInPage(String tRecInPage) {
            this.tRecInPage = tRecInPage;
        }
    }

}

/*
 * Holds the reply to an order-creation request: an int error code and message wrapped around a
 * CreateOrderDataBean with the order's amounts, ids, payment flags and coupons. Both classes only
 * store and return values through paired getters and setters, so callers read errcode first and
 * then data.
 */
package com.melrinex.app.library.entity;

import com.melrinex.app.library.pay.entity.CouponItemBean;

import java.util.List;

public class CreateOrderResponse {

    private int errcode;
    private String errmsg;
    /**
     * Null until setData is called, so callers must check it before reading any order field.
     */
    private CreateOrderDataBean data;

    public int getErrcode() {
        return errcode;
    }

    public void setErrcode(int errcode) {
        this.errcode = errcode;
    }

    public String getErrmsg() {
        return errmsg;
    }

    public void setErrmsg(String errmsg) {
        this.errmsg = errmsg;
    }

    public CreateOrderDataBean getData() {
        return data;
    }

    public void setData(CreateOrderDataBean data) {
        this.data = data;
    }

    public static class CreateOrderDataBean {

        private int Status;
        /**
         * Amount and Balance are text, not numbers, so arithmetic or comparison needs parsing by
         * the caller; Credit beside them is an int.
         */
        private String Amount;
        private String Balance;
        private int Credit;
        private String orderID;
        /**
         * IsPackage and IsPay are int flags that default to 0 when not set; the class gives no
         * meaning to any value.
         */
        private int IsPackage;
        private String BuyCCID;
        private String ZCOID;
        private int IsPay;
        /**
         * Null until setCouponList is called; the setter stores the given list reference itself,
         * so later changes to that list show through getCouponList.
         */
        private List<CouponItemBean> CouponList;

        public String getZCOID() {
            return ZCOID;
        }

        public void setZCOID(String ZCOID) {
            this.ZCOID = ZCOID;
        }

        public String getBuyCCID() {
            return BuyCCID;
        }

        public void setBuyCCID(String buyCCID) {
            BuyCCID = buyCCID;
        }

        public String getAmount() {
            return Amount;
        }

        public void setAmount(String amount) {
            Amount = amount;
        }


        public int getIsPay() {
            return IsPay;
        }

        public void setIsPay(int isPay) {
            IsPay = isPay;
        }

        public int getStatus() {
            return Status;
        }

        public void setStatus(int Status) {
            this.Status = Status;
        }


        public String getBalance() {
            return Balance;
        }

        public void setBalance(String Balance) {
            this.Balance = Balance;
        }

        public int getCredit() {
            return Credit;
        }

        public void setCredit(int Credit) {
            this.Credit = Credit;
        }

        public String getOrderID() {
            return orderID;
        }

        public void setOrderID(String orderID) {
            this.orderID = orderID;
        }

        public int getIsPackage() {
            return IsPackage;
        }

        public void setIsPackage(int IsPackage) {
            this.IsPackage = IsPackage;
        }

        public List<CouponItemBean> getCouponList() {
            return CouponList;
        }

        public void setCouponList(List<CouponItemBean> CouponList) {
            this.CouponList = CouponList;
        }
    }
}

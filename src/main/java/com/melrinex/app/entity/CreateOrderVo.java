/*
 * Holds seven values as a mutable holder with no validation or derived state: six are strings and
 * one is a BigDecimal, and each is read and written only through its own getter and setter pair.
 */
package com.melrinex.app.entity;

import java.math.BigDecimal;

/**
 * 创建订单返回信息
 */

public class CreateOrderVo {

    private String    Balance;
    private String    DOID;
    /**
     * Amount is the only numeric field here; Balance stays a String. BigDecimal.equals also checks
     * scale, so 1.0 and 1.00 are not equal, while compareTo returns 0 for them.
     */
    private BigDecimal    Amount;
    private String    ByName;
    private String    PhotoUrl;
    private String    CreateTime;
    /**
     * Unlike the other fields, orderID starts lowercase.
     */
    private String    orderID;

    public String getDOID() {
        return DOID;
    }

    public void setDOID(String DOID) {
        this.DOID = DOID;
    }

    public BigDecimal getAmount() {
        return Amount;
    }

    public void setAmount(BigDecimal amount) {
        Amount = amount;
    }

    public String getByName() {
        return ByName;
    }

    public void setByName(String byName) {
        ByName = byName;
    }

    public String getPhotoUrl() {
        return PhotoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        PhotoUrl = photoUrl;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }

    public String getOrderID() {
        return orderID;
    }

    public void setOrderID(String orderID) {
        this.orderID = orderID;
    }

    public String getBalance() {
        return Balance;
    }

    public void setBalance(String balance) {
        Balance = balance;
    }
}

/*
 * Plain mutable holder with no checks: every field starts at 0 or null, so the receiver relies on
 * the sender to set type before it reads the rest.
 */
package com.melrinex.app.library.home.response;

/**
 * EventBus message asking the course screen to open its pay dialog: type 1 buys one chapter (cid, ccid),
 * type 2 the whole course; price and strTitle go to the dialog.
 */
public class OrderMsg {
    private int type;
    /**
     * Course and chapter ids travel here as strings, not numbers.
     */
    private String cid;
    private String ccid;
    /**
     * The free flag is an int; its values are not checked here.
     */
    private int isFree;
    private String price;
    private String strTitle;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getCcid() {
        return ccid;
    }

    public void setCcid(String ccid) {
        this.ccid = ccid;
    }

    public int getIsFree() {
        return isFree;
    }

    public void setIsFree(int isFree) {
        this.isFree = isFree;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getStrTitle() {
        return strTitle;
    }

    public void setStrTitle(String strTitle) {
        this.strTitle = strTitle;
    }
}

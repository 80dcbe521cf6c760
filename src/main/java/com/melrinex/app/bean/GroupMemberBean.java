/*
 * Holds a group-member list response: an errcode and errmsg pair plus a list of members. Each
 * member has a photo path, a UID, a nickname and an isOwner flag. GroupMembersAdapter binds each
 * GroupDataBean into one row. There it shows "群主" when isOwner is 1, colours the row of the
 * current user differently, and prefixes photo paths that lack "http".
 */
package com.melrinex.app.bean;

import java.util.List;

public class GroupMemberBean {

    private int errcode;
    private String errmsg;
    private List<GroupDataBean> data;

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

    public List<GroupDataBean> getData() {
        return data;
    }

    public void setData(List<GroupDataBean> data) {
        this.data = data;
    }

    /**
     * One member entry. Its UID is compared with IGlobal.getUID() when rows are coloured, so it is
     * expected to be non-null.
     */
    public static class GroupDataBean {

        private String PhotoURL;
        private String UID;
        private String NickName;
        /**
         * 1 marks the group owner; GroupMembersAdapter shows any other value as a regular member.
         */
        private int isOwner;

        public String getPhotoURL() {
            return PhotoURL;
        }

        public void setPhotoURL(String PhotoURL) {
            this.PhotoURL = PhotoURL;
        }

        public String getUID() {
            return UID;
        }

        public void setUID(String UID) {
            this.UID = UID;
        }

        public String getNickName() {
            return NickName;
        }

        public void setNickName(String NickName) {
            this.NickName = NickName;
        }

        public int getIsOwner() {
            return isOwner;
        }

        public void setIsOwner(int isOwner) {
            this.isOwner = isOwner;
        }
    }
}

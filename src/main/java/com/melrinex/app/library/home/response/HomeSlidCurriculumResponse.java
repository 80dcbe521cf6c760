/*
 * Holds a paged list of courses as errcode, errmsg and a data object with a page count and a list
 * of course entries. HomeRecommendCurriculumAdapter binds each entry, reading its photo URL,
 * title, summary, buyer count and price. The classes only store values; no field is checked or
 * derived.
 */
package com.melrinex.app.library.home.response;

import java.util.List;

/**
 * 首页轮播课程 实体
 *
 */
public class HomeSlidCurriculumResponse {

    private int errcode;
    private String errmsg;
    /**
     * Null until setData is called; callers should check both it and its list before reading
     * getData().getList().
     */
    private DataBean data;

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

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    //以下其他实体类
    public static class DataBean {
        /**
         * A page count kept beside the list; nothing here compares it with the list's size.
         */
        private int pages;
        private List<ListBean> list;

        public int getPages() {
            return pages;
        }

        public void setPages(int pages) {
            this.pages = pages;
        }

        /**
         * Returns the stored list itself, so changes made through it alter this bean; it is null
         * until set.
         */
        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        //以下其他实体类
        public static class ListBean {

            private int CID;
            private String MUID;
            private int Type;
            private String TermID;
            private String Title;
            private String ByName;
            private String Summary;
            /**
             * Passed straight to the image loader, which receives null if it was never set.
             */
            private String PhotoUrl;
            private int CourseNum;
            private int AVTime;
            /**
             * Price and BuyNum are Strings; the adapter prints Price after a ￥ sign and shows
             * BuyNum through the text overload of setText.
             */
            private String Price;
            private String BuyNum;
            /**
             * An int flag, 0 when unset.
             */
            private int IsTui;
            private int CollectNum;

            public int getCID() {
                return CID;
            }

            public void setCID(int CID) {
                this.CID = CID;
            }

            public String getMUID() {
                return MUID;
            }

            public void setMUID(String MUID) {
                this.MUID = MUID;
            }

            public int getType() {
                return Type;
            }

            /**
             * Field and parameter differ only in case, so the bare assignment writes the field.
             */
            public void setType(int type) {
                Type = type;
            }

            public String getTermID() {
                return TermID;
            }

            public void setTermID(String termID) {
                TermID = termID;
            }

            public String getTitle() {
                return Title;
            }

            public void setTitle(String title) {
                Title = title;
            }

            public String getByName() {
                return ByName;
            }

            /**
             * Here the parameter shares the field's exact name, so this. is needed; dropping it
             * would assign the parameter to itself.
             */
            public void setByName(String ByName) {
                this.ByName = ByName;
            }

            public String getSummary() {
                return Summary;
            }

            public void setSummary(String summary) {
                Summary = summary;
            }

            public String getPhotoUrl() {
                return PhotoUrl;
            }

            public void setPhotoUrl(String photoUrl) {
                PhotoUrl = photoUrl;
            }

            public int getCourseNum() {
                return CourseNum;
            }

            public void setCourseNum(int courseNum) {
                CourseNum = courseNum;
            }

            public int getCollectNum() {
                return CollectNum;
            }

            public void setCollectNum(int collectNum) {
                CollectNum = collectNum;
            }

            public int getAVTime() {
                return AVTime;
            }

            public void setAVTime(int AVTime) {
                this.AVTime = AVTime;
            }

            public String getPrice() {
                return Price;
            }

            public void setPrice(String price) {
                Price = price;
            }

            public String getBuyNum() {
                return BuyNum;
            }

            public void setBuyNum(String buyNum) {
                BuyNum = buyNum;
            }

            public int getIsTui() {
                return IsTui;
            }

            public void setIsTui(int isTui) {
                IsTui = isTui;
            }
        }
    }

}

/*
 * Holds a paged list of records as data, errcode and errmsg, where data carries a page count and a
 * list of ListBean entries. PanRecordAdapter binds each entry, reading the head photo, TrueName,
 * Birthday, Age, TianGan, DiZhi, Sex, XingZuo and ShenSha. Every member is a stored field with a
 * getter and setter; nothing is parsed or checked here, so null handling and formatting are left
 * to the adapter.
 */
package com.melrinex.app.library.home.response;

import java.util.List;

public class PanRecordResponse {

    /**
     * Null until setData is called, as is the list inside it.
     */
    private DataBean data;
    private int errcode;
    private String errmsg;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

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

    public static class DataBean {

        /**
         * Kept beside the list; nothing here checks it against the list's size.
         */
        private int pages;
        private List<ListBean> list;

        public int getPages() {
            return pages;
        }

        public void setPages(int pages) {
            this.pages = pages;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * Unset int fields read 0 and String and list fields null, so Sex 0 and Age 0 are also
         * what a missing value looks like.
         */
        public static class ListBean {

            private String XingZuo;
            private int IsStar;
            private String BirthPay;
            /**
             * name and paipan_url are lowercase, unlike their siblings; their accessors are
             * getName and getPaipan_url.
             */
            private String name;
            private String paipan_url;
            private String HeadPhoto;
            private String BirthAddress;
            private String UID;
            private String NianZhi;
            /**
             * The adapter appends a suffix to this int, producing "0" plus that suffix when the
             * value was never set.
             */
            private int Age;
            private String DiZhi;
            private String TianGan;
            private String RiGan;
            private String TrueName;
            private String Glstr;
            private String Letter;
            private int IsZhen;
            /**
             * XingBie is text while Sex is an int; the adapter reads only Sex, and nothing keeps
             * the two in step.
             */
            private String XingBie;
            private int Sex;
            private String PLID;
            private String ShengXiao;
            /**
             * Stored as given; the adapter expects a date part and a time part separated by a
             * space.
             */
            private String Birthday;
            private String TermID;
            private int KindID;
            private int UseCount;
            private int Type;
            /**
             * Each entry is a code the adapter turns into an icon, with "JK" drawn wider; a null
             * list hides the icon strip while an empty one shows it with no icons.
             */
            private List<String> ShenSha;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getPaipan_url() {
                return paipan_url;
            }

            public void setPaipan_url(String paipan_url) {
                this.paipan_url = paipan_url;
            }

            public int getAge() {
                return Age;
            }

            /**
             * Field and parameter differ only in case, so the bare assignment writes Age; the
             * other setters here use this. because their parameters match their fields exactly.
             */
            public void setAge(int age) {
                Age = age;
            }
            public String getXingZuo() {
                return XingZuo;
            }

            public void setXingZuo(String XingZuo) {
                this.XingZuo = XingZuo;
            }

            public int getIsStar() {
                return IsStar;
            }

            public void setIsStar(int IsStar) {
                this.IsStar = IsStar;
            }

            public String getBirthPay() {
                return BirthPay;
            }

            public void setBirthPay(String BirthPay) {
                this.BirthPay = BirthPay;
            }



            public String getHeadPhoto() {
                return HeadPhoto;
            }

            public void setHeadPhoto(String HeadPhoto) {
                this.HeadPhoto = HeadPhoto;
            }

            public String getBirthAddress() {
                return BirthAddress;
            }

            public void setBirthAddress(String BirthAddress) {
                this.BirthAddress = BirthAddress;
            }

            public String getUID() {
                return UID;
            }

            public void setUID(String UID) {
                this.UID = UID;
            }

            public String getNianZhi() {
                return NianZhi;
            }

            public void setNianZhi(String NianZhi) {
                this.NianZhi = NianZhi;
            }


            public String getDiZhi() {
                return DiZhi;
            }

            public void setDiZhi(String DiZhi) {
                this.DiZhi = DiZhi;
            }

            public String getTianGan() {
                return TianGan;
            }

            public void setTianGan(String TianGan) {
                this.TianGan = TianGan;
            }

            public String getRiGan() {
                return RiGan;
            }

            public void setRiGan(String RiGan) {
                this.RiGan = RiGan;
            }

            public String getTrueName() {
                return TrueName;
            }

            public void setTrueName(String TrueName) {
                this.TrueName = TrueName;
            }

            public String getGlstr() {
                return Glstr;
            }

            public void setGlstr(String Glstr) {
                this.Glstr = Glstr;
            }

            public String getLetter() {
                return Letter;
            }

            public void setLetter(String Letter) {
                this.Letter = Letter;
            }

            public int getIsZhen() {
                return IsZhen;
            }

            public void setIsZhen(int IsZhen) {
                this.IsZhen = IsZhen;
            }

            public String getXingBie() {
                return XingBie;
            }

            public void setXingBie(String XingBie) {
                this.XingBie = XingBie;
            }

            /**
             * Returns the raw int; no mapping to a label happens here.
             */
            public int getSex() {
                return Sex;
            }

            public void setSex(int Sex) {
                this.Sex = Sex;
            }

            public String getPLID() {
                return PLID;
            }

            public void setPLID(String PLID) {
                this.PLID = PLID;
            }

            public String getShengXiao() {
                return ShengXiao;
            }

            public void setShengXiao(String ShengXiao) {
                this.ShengXiao = ShengXiao;
            }

            /**
             * Returns the stored text unchanged; splitting happens in the adapter.
             */
            public String getBirthday() {
                return Birthday;
            }

            public void setBirthday(String Birthday) {
                this.Birthday = Birthday;
            }

            public String getTermID() {
                return TermID;
            }

            public void setTermID(String TermID) {
                this.TermID = TermID;
            }

            public int getKindID() {
                return KindID;
            }

            public void setKindID(int KindID) {
                this.KindID = KindID;
            }

            public int getUseCount() {
                return UseCount;
            }

            public void setUseCount(int UseCount) {
                this.UseCount = UseCount;
            }

            public int getType() {
                return Type;
            }

            public void setType(int Type) {
                this.Type = Type;
            }

            /**
             * Returns the stored list itself; the adapter walks it in order, so entry order sets
             * icon order.
             */
            public List<String> getShenSha() {
                return ShenSha;
            }

            public void setShenSha(List<String> ShenSha) {
                this.ShenSha = ShenSha;
            }
        }
    }
}

/*
 * Holds a user's profile and account snapshot: identity, balances and credit, counters, VIP data,
 * location, reseller data, alerts, and nested beans for photos, a reminder message, a menu link
 * and VIP dates. Everything is stored and returned as set, with no validation or derived values,
 * so any combining or conversion happens in callers. The fastjson JSONField annotations in
 * UserPhotosBean map the numeric keys "0" to "3" onto named fields, the only place in this class
 * where a key is bound by an explicit name.
 */
package com.melrinex.app.library.entity;

import com.alibaba.fastjson.annotation.JSONField;
import com.melrinex.app.entity.BannerItemBean;

public class UserBean {

    /**
     * banner sits apart from the user fields and is null until setBanner is called.
     */
    private BannerItemBean banner;


    private String UID;
    private int UserRank;
    /**
     * Balance, Coin and ResellerBalance are strings, so amounts need parsing before arithmetic,
     * while Credit is an int.
     */
    private String Balance;
    private int Credit;
    /**
     * OrderNum, CollectNum, BonusNum, CourseNum and TopicNum are plain int counters that default
     * to 0, so a zero count and a missing one look the same.
     */
    private int OrderNum;
    private int CollectNum;
    private int Status;
    private String NickName;
    private String PhotoURL;
    private int Sex;
    private String USID;
    private int Utype;
    private String RankName;
    private String ChatCode;
    private String openid;
    private String Coin;
    private String Area;
    /**
     * Declared as Object, so it holds whatever type is set, for example a string or a number;
     * callers must check the runtime type before casting.
     */
    private Object Birthday;
    private String City;
    private String County;
    private String Animal;
    private String Service;
    /**
     * IsVip is an int flag while the per-kind dates live separately in VipDate, and nothing here
     * keeps the two consistent.
     */
    private int IsVip;
    /**
     * Null until setVipDate is called, so a call such as getVipDate().getQA() needs a null check
     * first.
     */
    private VipDateBean VipDate;
    private int LoginNum;
    private int Country;
    private String CellPhone;
    //消息中心
    private MemberRemindBean MemberRemind;
    private int BonusNum;
    /**
     * Alert and AlertURL are separate strings; nothing ties a non-null Alert to a non-null
     * AlertURL.
     */
    private String Alert;
    private String AlertURL;
    private int CourseNum;
    private int TopicNum;
    private int isSign;

    private int CountCoupon;
    //（1,0)是否有更多活动：1=有，0=没有
    private String moreHDK;

    /**
     * Stored as a String like moreHDK; the class gives it no fixed set of values.
     */
    private String moreSPK;
    //        分销账户余额
    private String ResellerBalance;
    private int IsReseller;
    private String ResellerDesc;

    /**
     * Null until setUserPhotos is called; the four slots inside it are filled independently, so
     * any of them may be null.
     */
    private UserPhotosBean UserPhotos;
    /**
     * IsNewUser and MasterIsLegal are int flags defaulting to 0; the class attaches no meaning to
     * any value.
     */
    private int IsNewUser;
    private int MasterIsLegal;


    public BannerItemBean getBanner() {
        return banner;
    }

    public void setBanner(BannerItemBean banner) {
        this.banner = banner;
    }


    public String getMoreSPK() {
        return moreSPK;
    }

    public void setMoreSPK(String moreSPK) {
        this.moreSPK = moreSPK;
    }

    public String getMoreHDK() {
        return moreHDK;
    }

    public void setMoreHDK(String moreHDK) {
        this.moreHDK = moreHDK;
    }

    public int getCountCoupon() {
        return CountCoupon;
    }

    public void setCountCoupon(int countCoupon) {
        CountCoupon = countCoupon;
    }

    public int getIsSign() {
        return isSign;
    }

    public void setIsSign(int isSign) {
        this.isSign = isSign;
    }


    public String getUID() {
        return UID;
    }

    public void setUID(String UID) {
        this.UID = UID;
    }

    public int getUserRank() {
        return UserRank;
    }

    public void setUserRank(int userRank) {
        UserRank = userRank;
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

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public String getCoin() {
        return Coin;
    }

    public void setCoin(String coin) {
        Coin = coin;
    }

    public int getSex() {
        return Sex;
    }

    public void setSex(int Sex) {
        this.Sex = Sex;
    }

    public Object getBirthday() {
        return Birthday;
    }

    public void setBirthday(Object Birthday) {
        this.Birthday = Birthday;
    }

    public String getArea() {
        return Area;
    }

    public void setArea(String area) {
        Area = area;
    }

    public String getCity() {
        return City;
    }

    public void setCity(String city) {
        City = city;
    }

    public String getCounty() {
        return County;
    }

    public void setCounty(String county) {
        County = county;
    }

    public String getAnimal() {
        return Animal;
    }

    public void setAnimal(String animal) {
        Animal = animal;
    }

    public String getService() {
        return Service;
    }

    public void setService(String service) {
        Service = service;
    }

    public int getIsVip() {
        return IsVip;
    }

    public void setIsVip(int isVip) {
        IsVip = isVip;
    }

    public VipDateBean getVipDate() {
        return VipDate;
    }

    public void setVipDate(VipDateBean vipDate) {
        VipDate = vipDate;
    }

    public int getLoginNum() {
        return LoginNum;
    }

    public void setLoginNum(int loginNum) {
        LoginNum = loginNum;
    }

    public int getCountry() {
        return Country;
    }

    public void setCountry(int country) {
        Country = country;
    }

    public String getCellPhone() {
        return CellPhone;
    }

    public void setCellPhone(String cellPhone) {
        CellPhone = cellPhone;
    }

    public int getUtype() {
        return Utype;
    }

    public void setUtype(int Utype) {
        this.Utype = Utype;
    }

    public String getNickName() {
        return NickName;
    }

    public void setNickName(String NickName) {
        this.NickName = NickName;
    }

    public String getPhotoURL() {
        return PhotoURL;
    }

    public void setPhotoURL(String PhotoURL) {
        this.PhotoURL = PhotoURL;
    }

    public String getChatCode() {
        return ChatCode;
    }

    public void setChatCode(String chatCode) {
        ChatCode = chatCode;
    }

    public String getUSID() {
        return USID;
    }

    public void setUSID(String USID) {
        this.USID = USID;
    }


    public int getStatus() {
        return Status;
    }

    public void setStatus(int Status) {
        this.Status = Status;
    }

    /**
     * These accessors come before the TeamID field they use; Java allows a field declared later in
     * the class, so the placement does not change behaviour.
     */
    public String getTeamID() {
        return TeamID;
    }

    public void setTeamID(String teamID) {
        TeamID = teamID;
    }

    private String TeamID;


    public String getRankName() {
        return RankName;
    }

    public void setRankName(String RankName) {
        this.RankName = RankName;
    }

    public String getAlert() {
        return Alert;
    }

    public void setAlert(String alert) {
        Alert = alert;
    }

    public String getAlertURL() {
        return AlertURL;
    }

    public void setAlertURL(String alertURL) {
        AlertURL = alertURL;
    }

    public int getIsReseller() {
        return IsReseller;
    }

    public void setIsReseller(int isReseller) {
        IsReseller = isReseller;
    }

    public String getResellerBalance() {
        return ResellerBalance;
    }

    public void setResellerBalance(String resellerBalance) {
        ResellerBalance = resellerBalance;
    }

    public String getResellerDesc() {
        return ResellerDesc;
    }

    public void setResellerDesc(String resellerDesc) {
        ResellerDesc = resellerDesc;
    }

    public UserPhotosBean getUserPhotos() {
        return UserPhotos;
    }

    public void setUserPhotos(UserPhotosBean userPhotos) {
        UserPhotos = userPhotos;
    }

    public int getIsNewUser() {
        return IsNewUser;
    }

    public void setIsNewUser(int isNewUser) {
        IsNewUser = isNewUser;
    }

    public int getMasterIsLegal() {
        return MasterIsLegal;
    }

    public void setMasterIsLegal(int masterIsLegal) {
        MasterIsLegal = masterIsLegal;
    }

    public int getCollectNum() {
        return CollectNum;
    }

    public void setCollectNum(int CollectNum) {
        this.CollectNum = CollectNum;
    }

    public int getBonusNum() {
        return BonusNum;
    }

    public void setBonusNum(int bonusNum) {
        BonusNum = bonusNum;
    }

    public int getOrderNum() {
        return OrderNum;
    }

    public void setOrderNum(int OrderNum) {
        this.OrderNum = OrderNum;
    }

    public int getTopicNum() {
        return TopicNum;
    }

    public void setTopicNum(int topicNum) {
        TopicNum = topicNum;
    }

    public int getCourseNum() {
        return CourseNum;
    }

    public void setCourseNum(int courseNum) {
        CourseNum = courseNum;
    }


    /**
     * MenuList is declared after its accessors, which Java allows; it is null until setMenuList is
     * called.
     */
    public MenuListBean getMenuList() {
        return MenuList;
    }

    public void setMenuList(MenuListBean menuList) {
        MenuList = menuList;
    }

    private MenuListBean MenuList;

    public MemberRemindBean getMemberRemind() {
        return MemberRemind;
    }

    public void setMemberRemind(MemberRemindBean memberRemind) {
        MemberRemind = memberRemind;
    }


    /**
     * Holds up to four photo strings whose keys are the digits "0" to "3" rather than names, so a
     * JSON object such as {"0":"a.jpg","2":"c.jpg"} fills photo0 and photo2 and leaves photo1 and
     * photo3 null.
     */
    public static class UserPhotosBean {

        /**
         * fastjson binds the key "0" to photo0 through this name; a Java field cannot be named
         * with a leading digit, so the key could not match a field name directly.
         */
        @JSONField(name = "0")
        private String photo0;
        @JSONField(name = "1")
        private String photo1;
        @JSONField(name = "2")
        private String photo2;
        @JSONField(name = "3")
        private String photo3;

        public String getPhoto0() {
            return photo0;
        }

        public void setPhoto0(String photo0) {
            this.photo0 = photo0;
        }

        public String getPhoto1() {
            return photo1;
        }

        public void setPhoto1(String photo1) {
            this.photo1 = photo1;
        }

        public String getPhoto2() {
            return photo2;
        }

        public void setPhoto2(String photo2) {
            this.photo2 = photo2;
        }

        public String getPhoto3() {
            return photo3;
        }

        public void setPhoto3(String photo3) {
            this.photo3 = photo3;
        }
    }

    /**
     * Carries one reminder entry: a title, an image address, a link and an int kind; its ImageURL,
     * Url and Type fields are declared after the accessors that use them.
     */
    public static class MemberRemindBean {
        private String Title;

        public String getTitle() {
            return Title;
        }

        public void setTitle(String title) {
            Title = title;
        }

        public String getImageURL() {
            return ImageURL;
        }

        public void setImageURL(String imageURL) {
            ImageURL = imageURL;
        }

        public String getUrl() {
            return Url;
        }

        public void setUrl(String url) {
            Url = url;
        }

        public int getType() {
            return Type;
        }

        public void setType(int type) {
            Type = type;
        }

        private String ImageURL;
        private String Url;
        // 消息类型
        private int Type;

    }

    /**
     * Holds exactly one menu entry, Menu1, not a list; it is null until setMenu1 is called.
     */
    public static class MenuListBean {

        private Menu1Bean Menu1;

        public Menu1Bean getMenu1() {
            return Menu1;
        }

        public void setMenu1(Menu1Bean Menu1) {
            this.Menu1 = Menu1;
        }

        /**
         * Pairs a display name with a url string, both stored exactly as set.
         */
        public static class Menu1Bean {
            private String name;
            private String url;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }
    }


    /**
     * Holds five String values under two-letter keys; none is parsed or checked here, and each is
     * null until its setter runs.
     */
    public static class VipDateBean {
        private String QA;
        private String TT;
        private String PP;
        private String SS;
        private String YS;

        public String getQA() {
            return QA;
        }

        public void setQA(String qA) {
            QA = qA;
        }

        public String getTT() {
            return TT;
        }

        public void setTT(String tT) {
            TT = tT;
        }

        public String getPP() {
            return PP;
        }

        public void setPP(String pP) {
            PP = pP;
        }

        public String getSS() {
            return SS;
        }

        public void setSS(String sS) {
            SS = sS;
        }

        public String getYS() {
            return YS;
        }

        public void setYS(String yS) {
            YS = yS;
        }
    }
}

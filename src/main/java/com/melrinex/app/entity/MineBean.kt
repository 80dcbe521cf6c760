package com.melrinex.app.entity

import android.os.Parcel
import android.os.Parcelable

/**
 * Profile data for the "mine" screen. It can be passed through a Parcel, but only the string
 * fields read in the Parcel constructor are carried.
 */
class MineBean() : Parcelable {
    var UID: String? = null
    var UserRank: String? = null
    var Balance: String? = null
    var Credit: String? = null
    var MenuList: MenuListBean? = null
    var MemberRemind: MemberRemindBean? = null
    var ShareData: ShareDataBean? = null
    var ResellerCaseList: List<ResellerCaseBean>? = null
    var Sex:String? = null
    var Birthday:String? = null
    var Area:String? = null
    var City:String? = null
    var County:String? = null
    var CellPhone:String? = null
    var Utype:String? = null
    var Country:String? = null
    var NickName:String? = null
    var PhotoURL:String? = null
    var RankName:String? = null
    var Service:String? = null
    var ZaCoin:String? = null
    var ZaCoinAlert:String? = null
    var IsNewUser:String? = null
    var BonusNum:String? = null
    var MasterIsLegal:String? = null
    var CollectNum:String? = null
    var OrderNum:String? = null
    var ResellerBalance:String? = null
    var openid:String? = null
    var LunarBirthday:String? = null

    /**
     * Reads must follow the exact order of writeToParcel, because a Parcel has no field names.
     * Adding or moving a field means changing both methods together.
     */
    constructor(parcel: Parcel) : this() {
        // After unparceling, MenuList, MemberRemind, ShareData, ResellerCaseList and Service keep
        // their default null, because they are never written.
        UID = parcel.readString()
        UserRank = parcel.readString()
        Balance = parcel.readString()
        Credit = parcel.readString()
        Sex = parcel.readString()
        Birthday = parcel.readString()
        Area= parcel.readString()
        City = parcel.readString()
        County = parcel.readString()
        CellPhone = parcel.readString()
        Utype = parcel.readString()
        Country = parcel.readString()
        NickName = parcel.readString()
        PhotoURL = parcel.readString()
        RankName = parcel.readString()
        ZaCoin = parcel.readString()
        ZaCoinAlert = parcel.readString()
        IsNewUser = parcel.readString()
        BonusNum = parcel.readString()
        MasterIsLegal = parcel.readString()
        CollectNum = parcel.readString()
        OrderNum = parcel.readString()
        ResellerBalance = parcel.readString()
        openid = parcel.readString()
        LunarBirthday = parcel.readString()
    }

    /**
     * Write order is the contract that the Parcel constructor reads back. Null strings are written
     * as null and read back as null.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(UID)
        parcel.writeString(UserRank)
        parcel.writeString(Balance)
        parcel.writeString(Credit)
        parcel.writeString(Sex)
        parcel.writeString(Birthday)
        parcel.writeString(Area)
        parcel.writeString(City)
        parcel.writeString(County)
        parcel.writeString(CellPhone)
        parcel.writeString(Utype)
        parcel.writeString(Country)
        parcel.writeString(NickName)
        parcel.writeString(PhotoURL)
        parcel.writeString(RankName)
        parcel.writeString(ZaCoin)
        parcel.writeString(ZaCoinAlert)
        parcel.writeString(IsNewUser)
        parcel.writeString(BonusNum)
        parcel.writeString(MasterIsLegal)
        parcel.writeString(CollectNum)
        parcel.writeString(OrderNum)
        parcel.writeString(ResellerBalance)
        parcel.writeString(openid)
        parcel.writeString(LunarBirthday)
    }

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The companion object must be named CREATOR so that Android can find it when it unparcels a
     * MineBean.
     */
    companion object CREATOR : Parcelable.Creator<MineBean> {
        override fun createFromParcel(parcel: Parcel): MineBean {
            return MineBean(parcel)
        }

        /**
         * The array starts as all nulls, and the framework fills in its elements.
         */
        override fun newArray(size: Int): Array<MineBean?> {
            return arrayOfNulls(size)
        }
    }

   /**
    * Each menu slot holds a display name and a target url. Any slot can be absent, so every slot
    * is nullable.
    */
   class MenuListBean {
       var Menu1:Menu1Bean? = null
       var Menu3:Menu3Bean? = null
       var Menu4:Menu4Bean? = null
       var Menu6:Menu6Bean? = null
       var Menu7:Menu7Bean? = null

       class Menu1Bean {
           var name:String? = null
           var url:String? = null
       }

       class Menu3Bean {
           var name:String? = null
           var url:String? = null
       }

       class Menu4Bean {
           var name:String? = null
           var url:String? = null
       }

       class Menu6Bean {
           var name:String? = null
           var url:String? = null
       }

       class Menu7Bean {
           var name:String? = null
           var url:String? = null
       }

   }

    class MemberRemindBean {
        var Title:String? = null
        var Url:String? = null
    }

    class ShareDataBean {
        var id:String? = null
        var url:String? = null
        var banner:String? = null
    }

    class ResellerCaseBean {
        var Amount:String? = null
        var time:String? = null
        var NickName:String? = null
    }

}

/*
 * Holds a user's profile and account data, parsed by Gson from JSON. @SerializedName maps
 * capitalised keys such as Balance onto camel-case properties. Nested classes model the menu list,
 * member reminder, share data and reseller case entries. The class is Parcelable so it can travel
 * in an Intent or Bundle. The Parcel constructor reads fields back strictly in the order
 * writeToParcel wrote them.
 */
package com.melrinex.app.entity

import com.google.gson.annotations.SerializedName

import android.os.Parcel
import android.os.Parcelable

class MineBean() : Parcelable {
    var UID: String? = null
    @SerializedName("UserRank")
    var userRank: String? = null
    @SerializedName("Balance")
    var balance: String? = null
    @SerializedName("Credit")
    var credit: String? = null
    /**
     * Gson builds the whole nested MenuListBean from the MenuList object; it stays null if the key
     * is absent.
     */
    @SerializedName("MenuList")
    var menuList: MenuListBean? = null
    var MemberRemind: MemberRemindBean? = null
    var ShareData: ShareDataBean? = null
    var ResellerCaseList: List<ResellerCaseBean>? = null
    @SerializedName("Sex")
    var sex:String? = null
    @SerializedName("Birthday")
    var birthday:String? = null
    @SerializedName("Area")
    var area:String? = null
    @SerializedName("City")
    var city:String? = null
    @SerializedName("County")
    var county:String? = null
    @SerializedName("CellPhone")
    var cellPhone:String? = null
    @SerializedName("Utype")
    var utype:String? = null
    var Country:String? = null
    @SerializedName("NickName")
    var nickName:String? = null
    @SerializedName("PhotoURL")
    var photoURL:String? = null
    @SerializedName("RankName")
    var rankName:String? = null
    var Service:String? = null
    var ZaCoin:String? = null
    var ZaCoinAlert:String? = null
    var IsNewUser:String? = null
    var BonusNum:String? = null
    var MasterIsLegal:String? = null
    @SerializedName("CollectNum")
    var collectNum:String? = null
    var OrderNum:String? = null
    var ResellerBalance:String? = null
    var openid:String? = null
    @SerializedName("LunarBirthday")
    var lunarBirthday:String? = null

    /**
     * Reads the same 25 strings in the same order as writeToParcel. Adding a field to one method
     * but not the other shifts every later value, for example putting a city into county. The
     * nested beans and Service are not written, so they are null in a copy made from a Parcel.
     */
    constructor(parcel: Parcel) : this() {
        UID = parcel.readString()
        userRank = parcel.readString()
        balance = parcel.readString()
        credit = parcel.readString()
        sex = parcel.readString()
        birthday = parcel.readString()
        area= parcel.readString()
        city = parcel.readString()
        county = parcel.readString()
        cellPhone = parcel.readString()
        utype = parcel.readString()
        Country = parcel.readString()
        nickName = parcel.readString()
        photoURL = parcel.readString()
        rankName = parcel.readString()
        ZaCoin = parcel.readString()
        ZaCoinAlert = parcel.readString()
        IsNewUser = parcel.readString()
        BonusNum = parcel.readString()
        MasterIsLegal = parcel.readString()
        collectNum = parcel.readString()
        OrderNum = parcel.readString()
        ResellerBalance = parcel.readString()
        openid = parcel.readString()
        lunarBirthday = parcel.readString()
    }

    /**
     * Writes only String properties; writeString accepts null, and readString returns it as null.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(UID)
        parcel.writeString(userRank)
        parcel.writeString(balance)
        parcel.writeString(credit)
        parcel.writeString(sex)
        parcel.writeString(birthday)
        parcel.writeString(area)
        parcel.writeString(city)
        parcel.writeString(county)
        parcel.writeString(cellPhone)
        parcel.writeString(utype)
        parcel.writeString(Country)
        parcel.writeString(nickName)
        parcel.writeString(photoURL)
        parcel.writeString(rankName)
        parcel.writeString(ZaCoin)
        parcel.writeString(ZaCoinAlert)
        parcel.writeString(IsNewUser)
        parcel.writeString(BonusNum)
        parcel.writeString(MasterIsLegal)
        parcel.writeString(collectNum)
        parcel.writeString(OrderNum)
        parcel.writeString(ResellerBalance)
        parcel.writeString(openid)
        parcel.writeString(lunarBirthday)
    }

    /**
     * Zero means the parcel holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android finds this creator through the static CREATOR field that the named companion object
     * produces when it rebuilds a MineBean from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<MineBean> {
        override fun createFromParcel(parcel: Parcel): MineBean {
            return MineBean(parcel)
        }

        /**
         * Returns an array of the requested size filled with nulls, which the framework then fills
         * in.
         */
        override fun newArray(size: Int): Array<MineBean?> {
            return arrayOfNulls(size)
        }
    }

   /**
    * Gson maps each property to the JSON key of the same name, Menu1, Menu3 and so on; each entry
    * has a name and a url.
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

    /**
     * Matched by the keys Title and Url exactly as spelled.
     */
    class MemberRemindBean {
        var Title:String? = null
        var Url:String? = null
    }

    class ShareDataBean {
        var id:String? = null
        var url:String? = null
        var banner:String? = null
    }

    /**
     * Amount and NickName are mapped through annotations, while time uses its own lowercase key.
     */
    class ResellerCaseBean {
        @SerializedName("Amount")
        var amount:String? = null
        var time:String? = null
        @SerializedName("NickName")
        var nickName:String? = null
    }

}

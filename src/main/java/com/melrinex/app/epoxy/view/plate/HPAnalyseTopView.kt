/*
 * Renders one Epoxy list row that compares two people side by side from an HPAnalyseBean. Epoxy
 * inflates item_plate_analyse_top, calls Holder.bindView once to look up the views, then calls
 * bind with the current bean to fill them. Each person gets a sex label with a colour, a birthday,
 * a name, and eight character cells taken from a four-part "|"-separated string.
 */
package com.melrinex.app.epoxy.view.plate

import android.graphics.Color
import android.text.TextUtils
import android.view.View
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.melrinex.app.R
import com.melrinex.app.entity.HPAnalyseBean
import com.melrinex.app.entity.HPAnalyseInfoBean
import com.melrinex.app.ext.firstChar
import com.melrinex.app.ext.secondChar
import com.melrinex.app.ext.textAndColor
import com.melrinex.app.view.MyTextView

/**
 * Abstract so that Epoxy's annotation processor can generate the concrete model class, including
 * the setter for bean.
 */
@EpoxyModelClass(layout = R.layout.item_plate_analyse_top)
abstract class HPAnalyseTopView : EpoxyModelWithHolder<HPAnalyseTopView.Holder>() {

    @EpoxyAttribute
    lateinit var bean: HPAnalyseBean

    override fun bind(holder: Holder) {
        // Returns without touching any view when bean was never set, because reading an
        // uninitialised lateinit property throws.
        if(!::bean.isInitialized) {
            return
        }

        val info: HPAnalyseInfoBean? = bean.info
        // Only the exact string "1" picks "男" and blue; any other value, or a null info or sex1,
        // picks "女" and red.
        holder.mTvSex1.text = "元" + if (TextUtils.equals("1", info?.sex1)) "男" else "女"
        holder.mTvSex1.setTextColor(Color.parseColor(if (TextUtils.equals("1", info?.sex1)) "#0000FF" else "#FF0000"))

        holder.mTvSex2.text = "元" + if (TextUtils.equals("1", info?.sex2)) "男" else "女"
        holder.mTvSex2.setTextColor(Color.parseColor(if (TextUtils.equals("1", info?.sex2)) "#0000FF" else "#FF0000"))

        // Kotlin string concatenation turns a null info or birthday into the text "null" after the
        // prefix.
        holder.mTvBirthDay1.text = "生日：" + info?.birthday1
        holder.mTvBirthDay2.text = "生日：" + info?.birthday2

        holder.mTvName1.text = info?.name1
        holder.mTvName2.text = info?.name2

        // get on a list with fewer than four parts throws, and the empty catch ends the whole
        // block, so no later cell in it is updated by this bind. For example, sizhu1 "ab|cd|ef"
        // fills mTvTgDz1–3 and 9–11, then get(3) throws, so mTvTgDz4, mTvTgDz12 and all of the
        // second person's cells are skipped.
        try {
            // Each "|"-separated part feeds two views: its first and its second character
            val list1 = info?.sizhu1?.split("|")
            holder.mTvTgDz1.textAndColor(list1?.get(0).firstChar())
            holder.mTvTgDz9.textAndColor(list1?.get(0).secondChar())
            holder.mTvTgDz2.textAndColor(list1?.get(1).firstChar())
            holder.mTvTgDz10.textAndColor(list1?.get(1).secondChar())
            holder.mTvTgDz3.textAndColor(list1?.get(2).firstChar())
            holder.mTvTgDz11.textAndColor(list1?.get(2).secondChar())
            holder.mTvTgDz4.textAndColor(list1?.get(3).firstChar())
            holder.mTvTgDz12.textAndColor(list1?.get(3).secondChar())

            // Reached only if all eight sizhu1 lookups succeeded. Parts 0–3 fill mTvTgDz5–8, and
            // their second characters fill mTvTgDz13–16.
            val list2 = info?.sizhu2?.split("|")
            holder.mTvTgDz5.textAndColor(list2?.get(0).firstChar())
            holder.mTvTgDz13.textAndColor(list2?.get(0).secondChar())
            holder.mTvTgDz6.textAndColor(list2?.get(1).firstChar())
            holder.mTvTgDz14.textAndColor(list2?.get(1).secondChar())
            holder.mTvTgDz7.textAndColor(list2?.get(2).firstChar())
            holder.mTvTgDz15.textAndColor(list2?.get(2).secondChar())
            holder.mTvTgDz8.textAndColor(list2?.get(3).firstChar())
            holder.mTvTgDz16.textAndColor(list2?.get(3).secondChar())
        }catch (ex:Exception){}

    }

    /**
     * Holds the row's views. bindView must run before bind because every field is lateinit and
     * bind reads them directly.
     */
    inner class Holder: EpoxyHolder() {
        lateinit var mTvSex1: MyTextView
        lateinit var mTvSex2: MyTextView
        lateinit var mTvTgDz1: MyTextView
        lateinit var mTvTgDz2: MyTextView
        lateinit var mTvTgDz3: MyTextView
        lateinit var mTvTgDz4: MyTextView
        lateinit var mTvTgDz5: MyTextView
        lateinit var mTvTgDz6: MyTextView
        lateinit var mTvTgDz7: MyTextView
        lateinit var mTvTgDz8: MyTextView
        lateinit var mTvTgDz9: MyTextView
        lateinit var mTvTgDz10: MyTextView
        lateinit var mTvTgDz11: MyTextView
        lateinit var mTvTgDz12: MyTextView
        lateinit var mTvTgDz13: MyTextView
        lateinit var mTvTgDz14: MyTextView
        lateinit var mTvTgDz15: MyTextView
        lateinit var mTvTgDz16: MyTextView
        lateinit var mTvName1: MyTextView
        lateinit var mTvName2: MyTextView
        lateinit var mTvBirthDay1: MyTextView
        lateinit var mTvBirthDay2: MyTextView
        lateinit var itemViews: View
        /**
         * Each id must exist in the layout and refer to a MyTextView, since the generic
         * findViewById casts the view to the field's type.
         */
        override fun bindView(itemView: View) {
            mTvSex1 = itemView.findViewById(R.id.mTvSex1)
            mTvSex2 = itemView.findViewById(R.id.mTvSex2)
            mTvTgDz1 = itemView.findViewById(R.id.mTvTgDz1)
            mTvTgDz2 = itemView.findViewById(R.id.mTvTgDz2)
            mTvTgDz3 = itemView.findViewById(R.id.mTvTgDz3)
            mTvTgDz4 = itemView.findViewById(R.id.mTvTgDz4)
            mTvTgDz5 = itemView.findViewById(R.id.mTvTgDz5)
            mTvTgDz6 = itemView.findViewById(R.id.mTvTgDz6)
            mTvTgDz7 = itemView.findViewById(R.id.mTvTgDz7)
            mTvTgDz8 = itemView.findViewById(R.id.mTvTgDz8)
            mTvTgDz9 = itemView.findViewById(R.id.mTvTgDz9)
            mTvTgDz10 = itemView.findViewById(R.id.mTvTgDz10)
            mTvTgDz11 = itemView.findViewById(R.id.mTvTgDz11)
            mTvTgDz12 = itemView.findViewById(R.id.mTvTgDz12)
            mTvTgDz13 = itemView.findViewById(R.id.mTvTgDz13)
            mTvTgDz14 = itemView.findViewById(R.id.mTvTgDz14)
            mTvTgDz15 = itemView.findViewById(R.id.mTvTgDz15)
            mTvTgDz16 = itemView.findViewById(R.id.mTvTgDz16)
            mTvName1 = itemView.findViewById(R.id.mTvName1)
            mTvName2 = itemView.findViewById(R.id.mTvName2)
            mTvBirthDay1 = itemView.findViewById(R.id.mTvBirthDay1)
            mTvBirthDay2 = itemView.findViewById(R.id.mTvBirthDay2)
            itemViews = itemView

        }
    }

}

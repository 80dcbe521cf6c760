package com.melrinex.app.ext

import com.blankj.utilcode.util.ConvertUtils
import com.melrinex.app.bean.CharDataItemBean
import com.melrinex.app.entity.LYItemBean
import com.melrinex.app.entity.TermClassItemBean
import com.melrinex.app.entity.TermTypesBean
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.DecimalFormat

//所有dp经常使用
val dp1 : Int by lazy { 1.dp }
val dp2 : Int by lazy { 2.dp }
val dp3 : Int by lazy { 3.dp }
val dp4 : Int by lazy { 4.dp }
val dp5 : Int by lazy { 5.dp }
val dp6 : Int by lazy { 6.dp }
val dp7 : Int by lazy { 7.dp }
val dp8 : Int by lazy { 8.dp }
val dp9 : Int by lazy { 9.dp }
val dp10 : Int by lazy { 10.dp }
val dp11 : Int by lazy { 11.dp }
val dp12 : Int by lazy { 12.dp }
val dp13 : Int by lazy { 13.dp }
val dp14 : Int by lazy { 14.dp }
val dp15 : Int by lazy { 15.dp }
val dp16 : Int by lazy { 16.dp }
val dp17 : Int by lazy { 17.dp }
val dp18 : Int by lazy { 18.dp }

/**
 * The fraction is kept until the float conversion, so 1.5.dp converts 1.5 dp.
 */
val Double.dp: Int
    get() = ConvertUtils.dp2px(this.toFloat())

val Int.dp: Int
    get() = ConvertUtils.dp2px(this.toFloat())

val Float.dp: Int
    get() = ConvertUtils.dp2px(this)

val Long.dp: Int
    get() = ConvertUtils.dp2px(this.toFloat())

/** The dp getters above, called by name: getDp(12), 12.getDp(). */
fun getDp(n: Number): Int = ConvertUtils.dp2px(n.toFloat())

@JvmName("numberDp")
fun Number.getDp(): Int = getDp(this)

val Int.sp: Int
    get() = ConvertUtils.sp2px(this.toFloat())

/** The sp getter, called by name: getSp(14). */
fun getSp(n: Number): Int = ConvertUtils.sp2px(n.toFloat())

val String.addZero : String
    get() {
        if(this.isEmpty()){
            return ""
        }
        // Only a value with no dot gets ".0" appended: "5" becomes "5.0" and "5.25" stays as it
        // is.
        return if(!toString().contains(".")){
            "$this.0"
        } else{
            this
        }
    }

fun Double.retain2Digit() : Double{
    val bd = BigDecimal(this)
    // BigDecimal(Double) takes the exact binary value, so 0.29 (stored slightly below 0.29) floors
    // to 0.28; negatives move away from zero, so -1.234 gives -1.24.
    val v: BigDecimal = bd.setScale(2, RoundingMode.FLOOR) //Keep two decimal places, rounding down
    return v.toDouble()
}

fun Float.retain2Digit() : Double{
    return this.toDouble().retain2Digit()
}

val String.timeFormatAddZero : String
    get() {
        // Pads to two characters for a clock display: "" gives "00" and "7" gives "07"; longer
        // strings are returned unchanged.
        return if(this == ""){
            "00"
        }else if(length == 1){
            "0$this"
        }else{
            this
        }
    }

fun Map<String, *>.sortReturnAnyKey() : List<String>{
    return run {
        if(isEmpty()){
            arrayListOf()
        }else{
            arrayListOf<String>().apply {
                arrayListOf<Int>().apply {
                    keys.forEach {
                        // Every key must be an integer string, or toInt throws
                        // NumberFormatException; sorting as Ints puts "10" after "9", which string
                        // order would not.
                        add(it.toInt())
                    }
                }.apply {
                    sort()
                }.forEach {
                    add(it.toString())
                }
            }
        }
    }
}

fun Map<String, LYItemBean>.sortReturnKey() : List<String>{
    return run {
        if(isEmpty()){
            arrayListOf()
        }else{
            arrayListOf<String>().apply {
                arrayListOf<Int>().apply {
                    keys.forEach {
                        add(it.toInt())
                    }
                }.apply {
                    sort()
                }.forEach {
                    add(it.toString())
                }
            }
        }
    }
}

@JvmName("sortReturnKeyOf")
fun sortReturnKey(map: Map<String, LYItemBean>): List<String> = map.sortReturnKey()

fun Map<String, LYItemBean>.sortReturnValue() : List<LYItemBean?>{
    return run {
        if(isEmpty()){
            arrayListOf()
        }else{
            arrayListOf<LYItemBean?>().apply {
                sortReturnKey().forEach {
                    // Each key came from this map, so null appears only when the stored value
                    // itself is null.
                    add(get(it))
                }
            }
        }
    }
}

@JvmName("sortReturnValueOf")
fun sortReturnValue(map: Map<String, LYItemBean>): List<LYItemBean?> = map.sortReturnValue()

fun Map<String, String>.sortReturnStringList() : List<String>{
    return run {
        if(isEmpty()){
            arrayListOf()
        }else{
            arrayListOf<String>().apply {
                // Values come out in the map's iteration order, not sorted, despite the name; a
                // null value is skipped.
                keys.forEach {
                    get(it)?.let { value ->
                        add(value)
                    }
                }
            }
        }
    }
}

fun Map<String, String>.sortReturnKeyLists() : List<String>{
    return run {
        if(isEmpty()){
            arrayListOf()
        }else{
            arrayListOf<String>().apply {
                // Keys come out in the map's iteration order, unsorted.
                keys.forEach {
                    add(it)
                }
            }
        }
    }
}

fun Map<String, String>.sortReturnKeyString() : List<String>{
    return run {
        if(isEmpty()){
            arrayListOf()
        }else{
            arrayListOf<String>().apply {
                arrayListOf<Int>().apply {
                    keys.forEach {
                        add(it.toInt())
                    }
                }.apply {
                    sort()
                }.forEach {
                    add(it.toString())
                }
            }
        }
    }
}

/**
 * Each key becomes the x value and its parsed value becomes y, in ascending numeric key order.
 */
fun Map<String, String>.sortReturnKeyAndValueString(name : String) : List<CharDataItemBean>{
    return run {
        if(isEmpty()){
            arrayListOf()
        }else{
            arrayListOf<CharDataItemBean>().apply {
                val keyList = arrayListOf<Int>().apply {
                    keys.forEach {
                        add(it.toInt())
                    }
                }.apply {
                    sort()
                }
                keyList.forEachIndexed { index, it ->
                    add(CharDataItemBean().apply {
                        // only the last point carries the series name
                        this.name = if(index == keyList.size - 1) name else ""
                        this.x = it
                        // A missing key or a value that is not numeric gives 0, so the chart still
                        // has a point at every key.
                        this.y = try{
                            get(it.toString())?.toFloat()!!
                        }catch (e : Exception){
                            0f
                        }
                    })
                }
            }
        }
    }
}

/**
 * Same as sortReturnKeyAndValueString except that no point is given a name.
 */
fun Map<String, String>.sortReturnKeyAndValueString2() : List<CharDataItemBean>{
    return run {
        if(isEmpty()){
            arrayListOf()
        }else{
            arrayListOf<CharDataItemBean>().apply {
                arrayListOf<Int>().apply {
                    keys.forEach {
                        add(it.toInt())
                    }
                }.apply {
                    sort()
                }.forEachIndexed { _, it ->
                    add(CharDataItemBean().apply {
                        this.x = it
                        this.y = try{
                            get(it.toString())?.toFloat()!!
                        }catch (e : Exception){
                            0f
                        }
                    })

                }
            }
        }
    }
}

fun Map<String, String>.sortReturnValueString() : List<String?>{
    return run {
        if(isEmpty()){
            arrayListOf()
        }else{
            arrayListOf<String?>().apply {
                sortReturnKeyString().forEach {
                    add(get(it))
                }
            }
        }
    }
}

fun Map<String, List<String>>.sortReturnKeyList() : List<String>{
    return run {
        if(isEmpty()){
            arrayListOf()
        }else{
            arrayListOf<String>().apply {
                arrayListOf<Int>().apply {
                    keys.forEach {
                        add(it.toInt())
                    }
                }.apply {
                    sort()
                }.forEach {
                    add(it.toString())
                }
            }
        }
    }
}

fun Map<String, List<String>>.sortReturnValueList() : List<List<String>?>{
    return run {
        if(isEmpty()){
            arrayListOf()
        }else{
            arrayListOf<List<String>?>().apply {
                sortReturnKeyList().forEach {
                    add(get(it))
                }
            }
        }
    }
}

fun Map<String, HashMap<String, String>>.sortTermReturnValueList() : List<TermTypesBean>{
    return run {
        if(isEmpty()){
            arrayListOf()
        }else{
            arrayListOf<TermTypesBean>().apply {
                // Groups keep the map's own key order, while the items in each group are sorted by
                // numeric key.
                keys.forEach { key ->
                    add(TermTypesBean().also {
                        it.id = key
                        // Cannot be null because the key comes from this map's own key set.
                        val map = this@sortTermReturnValueList.get(key)!!
                        val keyList = arrayListOf<Int>().apply {
                            map.forEach {
                                add(it.key.toInt())
                            }
                        }.apply {
                            this.sort()
                        }
                        it.list = arrayListOf<TermClassItemBean>().apply {
                            keyList.forEach { termKey ->
                                add(TermClassItemBean().also {
                                    it.ID = termKey.toString()
                                    it.name = map.get(termKey.toString())
                                })
                            }
                        }
                    })
                }
            }
        }
    }
}

fun getNoMoreThanTwoDigits(num: String?): String{
    val longNum = num?.toLongOrNull()

    return if(longNum != null){
        // Divides by ten thousand and keeps at most two decimals, cut toward negative infinity, so
        // "123456" gives "12.34" and "-5" gives "-0.01"; anything not parsable as a Long gives
        // "0".
        val ld = longNum/ 10000.0
        val df = DecimalFormat("0.##")
        df.roundingMode = RoundingMode.FLOOR
        return df.format(ld)
    }else{
        "0"
    }
}

/** getNoMoreThanTwoDigits on the text it formats. */
@get:JvmName("noMoreThanTwoDigitsOf")
val String?.noMoreThanTwoDigits: String
    get() = getNoMoreThanTwoDigits(this)

@JvmName("noMoreThanTwoDigits")
fun String?.getNoMoreThanTwoDigits(): String = getNoMoreThanTwoDigits(this)

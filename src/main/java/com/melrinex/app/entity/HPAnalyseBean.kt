/*
 * Both fields are nullable; the list rows are bare string lists that are read by index.
 */
package com.melrinex.app.entity

/**
 * 合盘分析：两人信息与评分（info），逐项分析（list，每项依次为标题、甲方内容、乙方内容、分析）
 */
class HPAnalyseBean {
    var info: HPAnalyseInfoBean? = null
    var list: List<List<String>>? = null
}

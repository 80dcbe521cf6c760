/*
 * Holds app-wide constants and a few mutable flags in a companion object, so any code can read
 * them without creating an instance. The const values are string keys, request and result codes,
 * request path segments and links. The var fields are in-memory state shared by every caller for
 * the life of the process. getUrl joins BASEURL with a module, a controller and a method segment,
 * then appends a fixed app and version query.
 */
package com.melrinex.app

class MyConstants {
    companion object {
        /**
         * YE/JF and SR/ZC are two separate 0/1 pairs, and SR equals YE and ZC equals JF by number,
         * so a stored value cannot show which pair it came from.
         */
        const val YE = 0
        const val JF = 1
        const val SR = 0
        const val ZC = 1
        /**
         * CLICK_LONG_EVENT starts as LONG_CLICK (1), while CLICK_SHORT_EVENT starts at 0, which
         * matches neither click constant.
         */
        const val LONG_CLICK = 1
        const val SHORT_CLICK = 2
        /**
         * The three loading states are the distinct values 0, 1 and 2, so code can branch on each
         * one.
         */
        const val PAGE_LOADING = 0
        const val NORMAL_LOADING = 1
        const val EMPTY_LOADING = 2
        const val MASTER_ID = "MASTER_ID"
        const val ID = "ID"
        const val KID = "KID"
        const val MUID = "MUID"
        const val NTID = "NTID"
        const val SYSTEM_INFO_BEAN = "systeminfobean"
        const val INDEX = "INDEX"
        const val IS_SENDER = "ISSENDER"
        /**
         * LOG_SHOW is a plain val, not const, so it is read at run time instead of being inlined
         * into callers.
         */
        val LOG_SHOW = false

        val SYS_BEAN = "sysbeaninfo"
        /**
         * The one-to-one statuses are distinct negative numbers.
         */
        const val ONE2ONE_STATUS_BUSY = -1//忙线中
        const val ONE2ONE_STATUS_INVITE = -2//邀请中
        const val ONE2ONE_STATUS_FINISH = -3//结束
        /**
         * SUCCESS_CODE is a String, so a response code must be compared as text, not as the number
         * 200.
         */
        const val SUCCESS_CODE = "200"//请求成功
        const val BASEURL = "https://api.app.example/"
        const val EBC_BASEURL = "https://api.partner.example/index.php/"
        const val ZW = "Ziwei"
        const val MH = "Meihua"
        const val PLATE = "PLATE"
        const val DATA_LIST = "DATA_LIST"
        const val LR = "Liuren"
        const val LY = "Liuyao"
        const val QIMEN = "Qimen"
        const val USERS = "Users"
        const val QUESTION = "Question"
        const val ORDER = "Orders"
        const val TAG = "Tags"
        const val HOME = "Index"
        const val COURSE = "Course"
        const val JKJ = "Jinkoujue"
        const val BZ = "Bazi"
        const val PAIPAN = "Paipan"
        const val NEWS = "News"
        const val CONSULT = "Consult"
        const val LOGIN = "Login"
        const val MASTER = "Master"
        const val REQUEST_CODE = 110
        const val REQUEST_CODE_FOR_SUB_ASK = 700
        const val RESULT_CODE = 111
        const val KEY = "KEY"
        const val TEXT = "TEXT"
        const val TYPE = "TYPE"
        const val FLAG = "FLAG"
        const val TO_USERNAME = "TO_USERNAME"
        const val TAGS = "TAGS"
        const val URL = "URL"
        const val MAX_IMAGE_COUNT = 3
        const val DOID = "DOID"
        const val MSG_ID = "MSG_ID"
        const val ORDER_ID = "ORDER_ID"
        const val UPDATE_MASTER = "UPDATE_MASTER"
        const val PASSWORD = "PASSWORD"
        const val THEME_COLOR = "#FAC095"
        const val THEME_COLOR_0X = -499896
        const val LINK_PRIVATE_PROTOCOL = "http://www.app.example/zdxys.html"
        const val LINK_USER_PROTOCOL = "http://www.app.example/zdxyh.html"
        const val LINK_VIP_PROTOCOL = "https://www.app.example/hyfwxy.html"
        const val LINK_LEVEL_URL = "https://www.partner.example/YBK/Index/newsShow/nid/YBK62A2B0E919FCE"
        const val LINK_YIZHU_URL = "https://www.partner.example/YBK/Index/newsShow/nid/YBK62A2B80B07FEE"
        const val LINK_MASTER_COME_URL = "https://www.partner.example/YBK/Index/newsShow/nid/YBK62A2AE0E555D2"
        /**
         * LINK_NOTICE_URL ends with a slash so that an identifier can be appended directly;
         * DECORATIONS_URL below is built the same way.
         */
        const val LINK_NOTICE_URL = "https://www.partner.example/YBK/Index/newsShow/nid/"
        const val ANIM_SHOW_TIME: Long = 300
        var CLICK_SHORT_EVENT = 0
        const val FROM = "FROM"
        const val FORGET_PASSWORD = "FORGET_PASSWORD"
        var preLoginSuccess = false//账号登陆成功状态
        const val DECORATIONS_URL = "http://www.shop.example/Shop/Member/ordersShow/oid/"
        const val REQUEST_PAY = "Pay"
        const val REQUEST_API = "Api"
        const val REQUEST_SHOP = "Shop"
        const val REQUEST_DIVINE = "Divine"
        const val OPEN_MAIN_PAGE_VAL = "OPEN_MAIN_PAGE_VAL"//启动页面跳转


        const val ADMIN_REMARK_ITEM_COUNT = 100
        var EIGHT_CHAR_LINK = ""

        /**
         * It is a var holding 3000, so the startup limit can be changed at run time and the change
         * is seen by every reader in the process.
         */
        var START_UP_DISPLAY_TIME: Long = 3000//启动页最晚消失的时间
        const val MASTER_DPID = "MASTER_DPID"
        const val MASTER_DPNAME = "MASTER_DPNAME"
        const val KEYWORD = "KEYWORD"
        var ADMIN = "admin"
        /**
         * DEFAULT_ADMIN copies ADMIN only once, when the companion is initialised, so later
         * assignments to ADMIN do not change it.
         */
        var DEFAULT_ADMIN: String = ADMIN
        const val CHANNEL_KEY_MSGID = "msg_id"
        const val CHANNEL_KEY_TITLE = "n_title"
        const val CHANNEL_KEY_CONTENT = "n_content"
        const val CHANNEL_KEY_EXTRAS = "n_extras"
        const val CHANNEL_KEY_WHICH_PUSH_SDK = "rom_type"
        const val MP3_BROADCAST_ACTION = "MP3_BROADCAST_ACTION"
        const val VOICE_MESSAGE_ACTION_REFUSE = "voice_refuse"
        const val VOICE_MESSAGE_ACTION_CANCEL = "voice_cancel"
        const val MP3_NOTIFICATION_CODE = 110
        var CCID: Int? = -1
        var CID: Int? = -1
        var CCRID: String? = ""
        var APP_IS_RUN_FOREGROUND = true
        var NETWORK_IS_CONNECTED = true
        const val EASEMOB_KEY = "EASEMOB_APPKEY"
        const val JPUSH_KEY = "JPUSH_APPKEY"
        const val BUGLY_APPKEY = "BUGLY_APPKEY"
        const val BUGLY_APPID = "BUGLY_APPID"
        //默认登陆密码
        const val HX_DEFAULT_PASSWORD = "<HX_DEFAULT_PASSWORD>"
        const val TOPIC = "Topic"
        const val TALK = "Talk"
        //发表说说图片最多取5张
        const val IMAGE_MAX_SIZE = 5

        const val SYS_TOTAL_MESSAGE_COUNT = 30
        var IS_SHOW_UPDATE = false
        const val OPEN_QUICK_LOGIN_SWITCH = true //是否开启快速登录功能
        const val BOOL = "BOOL"
        const val BEAN = "BEAN"
        const val PARAMS = "PARAMS"
        //提交订单金额
        const val AMOUNT = "AMOUNT"

        //账户名称
        const val KEY_PHONE = "PHONE"
        const val KEY_PHONE_PASSWORD = "KEY_PHONE_PASSWORD"

        const val AREA_CODE = "AREA_CODE"

        var NEED_AUDIT = false

        var IS_GRAY = false

        /**
         * @param m          模块 参照Constants
         * @param controler  控制器 参照Constants
         * @param method     方法/包含在控制器类的方法
         * @return url
         */
        fun getUrl(m: String, controler: String, method: String): String {
            // For example, getUrl(REQUEST_API, USERS, "list") gives BASEURL +
            // "Api/Users/list?app=zdongxuan&v=7.00"; the segments are inserted unescaped.
            return "$BASEURL$m/$controler/$method?app=$APP&v=7.00"
        }

        var MASTER_ONLY_ONCE_SHOW = false

        var MASTER_ONLY_ONCE_SHOW_CONTENT = "您已关闭线上咨询，是否开启？"

        const val APP = "zdongxuan"

        /**
         * There is one HashMap shared by all callers, and its entries live only in memory.
         */
        val draftMap = HashMap<String, String>()

        var MAIN_EASE_NOTIFICATION_OPEN = true

        /**
         * 是否显示请求录音权限
         */
        var SHOW_REQUEST_VOICE_PERMISSION = true

        /**
         * 登录后当前用户的ID，特殊用法
         */
        var MY_NTID = ""

        /**
         * The literal is lowercased once at initialisation, so the field holds "demouser000001".
         */
        val RECORD_CLASS_USERNAME = "DEMOUSER000001".lowercase()

        var meanwhileCloseLoginPage = true
        //我的订单--详情
        var FROM_ORDER_DETAIL = "FROM_ORDER_DETAIL"

        var CLICK_LONG_EVENT = LONG_CLICK

        var PAY_CHANNEL = "" // 支付类型

        var GOODS_PAY_SOURCE = ""//支付来源

        /**
         * The product is worked out in Int arithmetic and then stored as a Long: 24*60*60*1000*3 =
         * 259,200,000, which is below Int.MAX_VALUE, so it does not overflow.
         */
        val TIME3DAY: Long = 24 * 60 * 60 * 1000 * 3 // 3天的时间
        const val FROM_ECLASS_MAIN = "FROM_ECLASS_MAIN"
        const val FROM_ECLASS_LIST = "FROM_ECLASS_LIST"
    }
}

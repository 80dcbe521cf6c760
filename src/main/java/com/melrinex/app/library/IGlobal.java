/*
 * Static holder for the app's network settings and login session. It keeps base URLs, request
 * codes and relative endpoint paths as public statics, and it stores token, uid, nick name, photo
 * URL and credit in the private SharedPreferences file "token". init must receive the Application
 * before any getter or save method runs, because each of them goes through INSTANCE. The save
 * methods write a login result to that file and broadcast it over EventBus.
 */
package com.melrinex.app.library;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.SPStaticUtils;
import com.melrinex.app.entity.LoginBean;
import com.melrinex.app.library.entity.EventMessageBean;
import com.melrinex.app.library.entity.GameMsg;
import com.melrinex.app.library.entity.LoginResponse;

import org.greenrobot.eventbus.EventBus;

public class IGlobal {

    // ip release
    public static String RELEASE_IP = "https://api.main-app.example/";

    public static String DEBUG_IP = "https://dev.api.sample-site.example/index.php/";
    public static String PIC_URL = "https://www.sample-site.example/";
    public static String WECHAT_APPID = "YOUR_WECHAT_APPID";

    // request code
    public static int REQUEST_CODE_SEND_EMS_SWITCH = 101;
    /**
     * All request codes differ, so a handler can tell each request apart by its value alone.
     */
    public static int REQUEST_CODE_SMS_CODE = 102;
    public static int REQUEST_CODE_JAVERIFICATION_REGISTER = 103;
    public static int REQUEST_CODE_LOGIN_LOGIN = 301;
    public static int REQUEST_CODE_FIND_PW = 302;
    public static int REQUEST_CODE_REGISTER_INFO = 401;
    public static int USER_CODE_AUTO_REGISTER = 201;
    public static int REQUEST_CODE_HOME_CHAPTER = 501;


    /**
     * TOKEN, UID and nickName only cache the last value read by their getters; call getTOKEN,
     * getUID or getNickName to get what is stored.
     */
    public static String TOKEN;
    public static String UID;
    public static String nickName;
    /**
     * Endpoint paths are relative, unlike web_base_ip and img_upload, which are full URLs.
     */
    public static String SEND_EMS_SWITCH =  "Consult/Login/sendEmsSwitch";
    public static String JVERIFICATION_REGISTER =  "Consult/Login/userJverificationRegister";
    public static String SMS_VCODE =  "Consult/Login/smsVcode";
    public static String AUTO_REGISTER =  "Consult/Login/userAutoRegister";
    public static String FIND_PASSWORD =  "Consult/Login/findPassword";
    public static String REGISTER_INFO =  "Consult/Login/registerInfo";
    public static String SAVA_DATA =  "Game/Game/saveGameChallenge";
    public static String Course_upload =  "Course/Course/courseTest";
    public static String PASSWORD_LOGIN =  "Consult/Login/login";
    public static String find_game =  "Game/Game/findGame";
    public static String user_info =  "Consult/Users/userInfo";
    public static String sign_in =  "Consult/Users/signIn";
    public static String system_info =  "Consult/login/systemInfo";
    public static String recommend_master =  "Consult/Master/recommendMaster";
    public static String pay_index =  "Pay/Ebaipay/index";
    public static String index_home =  "Consult/Index/home";
    public static String recommend_group_chat_list =   "Consult/GroupChat/index";
    public static String COURSE_CHAPTER =   "Course/Course/courseChapter";
    public static String COURSE_QUESTIONS =   "Course/Course/courseQuestions";
    public static String category =   "Question/Question/category";
    public static String tag_set =   "Course/Tags/tagSet";
    public static String user_course =   "Course/Course/userCourse";
    public static String course =   "Course/Course/course";
    public static String course_list =   "Course/Course/courseList";
    public static String course_set =   "Course/Course/courseSet";
    public static String course_master =   "Course/Course/courseMaster";
    public static String user_course_info =   "Course/Course/userCourseInfo";
    public static String user_course_term =   "Course/Course/courseTags";
    /**
     * add_video_learning_record and addVideoLearningRecord hold the same path.
     */
    public static String add_video_learning_record =   "Course/Course/addVideoLearningRecord";
    public static String addVideoLearningRecord =   "Course/Course/addVideoLearningRecord";
    public static String game_challenge =   "Game/Game/findGameChallenge";
    public static String fan_tui =   "Paipan/Bazi/fantui";
    public static String web_base_ip =   "https://www.sample-site.example/web/#/pages/tray/";
    public static String img_upload =   "http://admin.sample-site.example/index.php?m=Api&c=Ybk&a=upload_file";
    public static String update_team_id =   "Consult/Users/updateTeamId";
    public static String check_group_chat =   "Consult/GroupChat/checkGroupChat";
    public static String get_group_member =   "Consult/GroupChat/getGroupMember";
    public static String exit_group_chat =   "Consult/GroupChat/withdrawalGroup";
    public static String user_list =   "Paipan/Bazi/userList";
    public static String pay_balance =   "Consult/Orders/balanceOrderPay";
    public static String DATA =   "data";
    public static Bitmap BITMAP;

    public static String payPageSign = "";
    /**
     * Null until init runs, and every preferences call below dereferences it.
     */
    public static Application INSTANCE;

    public static void init(Application context) {
        INSTANCE = context;
    }
    public static String getTOKEN() {
        // Reads the preference again on each call and refreshes the TOKEN cache; it returns an
        // empty string when no token is stored.
        TOKEN = INSTANCE.getSharedPreferences("token", Context.MODE_PRIVATE).getString("token", "");
        return TOKEN;
    }

    public static String getUID() {
        UID = INSTANCE.getSharedPreferences("token", Context.MODE_PRIVATE).getString("uid", "");
        return UID;
    }

    public static String setUid(String uid) {
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // getUID sees the new value straight away. The method returns the uid it was given.
        INSTANCE.getSharedPreferences("token", Context.MODE_PRIVATE).edit().putString("uid", uid).apply();
        return uid;
    }

    public static String getNickName() {
        nickName = INSTANCE.getSharedPreferences("token", Context.MODE_PRIVATE).getString("nickName", "");
        return nickName;
    }

    public static String getPhotoUrl() {
        return INSTANCE.getSharedPreferences("token", Context.MODE_PRIVATE).getString("photoUrl", "");
    }

    /**
     * payPageSign lives only in memory and is not saved to preferences.
     */
    public static void setPayPageSign(String from) {
        payPageSign = from;
    }

    public static String getPayPageSign() {
        return payPageSign;
    }

    public static void saveUserInfo(LoginResponse userInfo) {
        EventMessageBean eventBean = new EventMessageBean();
        // Subscribers receive status "1001", with the whole response serialized to JSON by
        // fastjson in the type field.
        eventBean.setStatus("1001");
        eventBean.setType(JSON.toJSONString(userInfo));
        EventBus.getDefault().post(eventBean);
        // The EventMessageBean goes out before these writes, while GameMsg(1) is posted after
        // them. Subscribers to GameMsg can therefore read the new token and uid from the getters.
        INSTANCE.getSharedPreferences("token", Context.MODE_PRIVATE)
                .edit()
                .putString("token", userInfo.getData().getTokenInfo().getToken())
                .putString("uid", userInfo.getData().getUID())
                .putString("nickName", userInfo.getData().getNickName())
                .putString("photoUrl", userInfo.getData().getPhotoURL())
                .putString("userCredit", userInfo.getData().getCredit() + "")
                .apply();
        // Credit is also stored through SPStaticUtils, so code that reads it from either store
        // gets the same string.
        SPStaticUtils.put("userCredit", userInfo.getData().getCredit() + "");
        EventBus.getDefault().post(new GameMsg(1));
    }
    /**
     * Same steps as saveUserInfo, for a LoginBean that holds the user fields directly rather than
     * under getData.
     */
    public static void newSaveUserInfo(LoginBean userInfo) {
        EventMessageBean eventBean = new EventMessageBean();
        eventBean.setStatus("1001");
        eventBean.setType(JSON.toJSONString(userInfo));
        EventBus.getDefault().post(eventBean);
        INSTANCE.getSharedPreferences("token", Context.MODE_PRIVATE)
                .edit()
                .putString("token", userInfo.getTokenInfo().getToken())
                .putString("uid", userInfo.getUID())
                .putString("nickName", userInfo.getNickName())
                .putString("photoUrl", userInfo.getPhotoURL())
                .putString("userCredit", userInfo.getCredit() + "")
                .apply();
        SPStaticUtils.put("userCredit", userInfo.getCredit() + "");
        // Posted last, so its subscribers run once the preferences hold the new session.
        EventBus.getDefault().post(new GameMsg(1));
    }

}

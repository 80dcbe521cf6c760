// Part of the API stand-in (stubs/apistub): accounts and profile. Sign-in by phone with the SMS code the server
// hands out, password sign-in and reset, the profile, daily sign-in credits and the day's term, system info and area codes.
package apistub.area;

import apistub.ApiStubServer;
import apistub.ApiStubServer.Call;
import apistub.ApiStubServer.Fail;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

public class AccountArea implements ApiStubServer.Area {

    private ApiStubServer server;

    @Override
    public void register(ApiStubServer s) {
        server = s;
        s.on("GET", "Consult/Login/smsVcode", c -> {
            JsonObject o = new JsonObject();
            o.addProperty("smscode", s.sendSmsCode(phone(c)));
            return o;
        });
        s.on("GET", "Consult/Login/cellphoneSendsms", c -> {
            s.sendSmsCode(phone(c));
            return null;
        });
        s.on("POST", "Consult/Login/sendEmsSwitch", c -> s.data("account").get("emsSwitch"));
        s.on("*", "Consult/Login/userAutoRegister", c -> {
            String phone = phone(c);
            checkCode(c, phone);
            JsonObject user = s.find("users", "CellPhone", phone);
            boolean created = user == null;
            if (created) user = newUser(phone, null);
            return login(user, created);
        });
        s.on("POST", "Consult/Login/login", c -> {
            String phone = phone(c);
            JsonObject user = s.find("users", "CellPhone", phone);
            if (user == null || !c.require("password", "请输入密码").equals(ApiStubServer.str(user, "PassWord"))) {
                throw new Fail("40003", "账号或密码错误");
            }
            return login(user, false);
        });
        s.on("POST", "Consult/Login/findPassword", c -> {
            String phone = phone(c);
            checkCode(c, phone);
            JsonObject user = s.find("users", "CellPhone", phone);
            if (user == null) throw new Fail("40004", "该手机号未注册");
            user.addProperty("PassWord", c.require("password", "请输入密码"));
            return null;
        });
        s.on("POST", "Consult/Login/editCellphone", c -> {
            JsonObject user = c.requireUser();
            String phone = phone(c);
            checkCode(c, phone);
            if (s.find("users", "CellPhone", phone) != null) throw new Fail("40005", "该手机号已被使用");
            user.addProperty("CellPhone", phone);
            return null;
        });
        s.on("POST", "Consult/Login/registerInfo", c -> {
            JsonObject user = c.requireUser();
            copy(c, user, "nickname", "NickName");
            copy(c, user, "sex", "Sex");
            copy(c, user, "birthday", "Birthday");
            copy(c, user, "photourl", "PhotoURL");
            user.addProperty("IsRegister", "1");
            return null;
        });
        s.on("POST", "Consult/Login/appBindingWeixin", c -> {
            c.requireUser().addProperty("openid", c.param("code", c.param("openid", "")));
            return new JsonObject();
        });
        // the GET reads the profile; with act/val (the complete-profile form's avatar) it edits it first, as the POST does
        s.on("GET", "Consult/Users/userInfo", c -> {
            JsonObject user = c.requireUser();
            if (c.param("act") != null) edit(c, user);
            return memberInfo(user);
        });
        s.on("POST", "Consult/Users/userInfo", c -> {
            edit(c, c.requireUser());
            return null;
        });
        s.on("POST", "Consult/Users/cancelAccount", c -> {
            s.remove("users", "UID", ApiStubServer.str(c.requireUser(), "UID"));
            return null;
        });
        s.on("POST", "Consult/Users/signIn", c -> {
            JsonObject user = c.requireUser();
            String today = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(new Date());
            if (today.equals(ApiStubServer.str(user, "SignDate"))) throw new Fail("40010", "今天已签到");
            int add = ApiStubServer.toInt(ApiStubServer.str(s.data("account"), "signInCredit"), 5);
            user.addProperty("SignDate", today);
            user.addProperty("Credit", String.valueOf(ApiStubServer.toInt(ApiStubServer.str(user, "Credit"), 0) + add));
            // the answer is the term of the day, shown in the sign dialog and collected through Course/Tags/tagSet
            JsonArray terms = s.data("term").getAsJsonArray("terms");
            JsonObject term = terms.get((int) (System.currentTimeMillis() / 86_400_000L % terms.size())).getAsJsonObject();
            String tid = ApiStubServer.str(term, "TID");
            int collected = 0;
            for (JsonObject c2 : s.where("collections", "UID", ApiStubServer.str(user, "UID"))) {
                if ("1".equals(ApiStubServer.str(c2, "type")) && tid.equals(ApiStubServer.str(c2, "ID"))) collected = 1;
            }
            JsonObject o = new JsonObject();
            o.addProperty("CreateTime", today);
            o.addProperty("TID", ApiStubServer.toInt(tid, 0));
            o.addProperty("Name", ApiStubServer.str(term, "Name"));
            o.addProperty("Spell", ApiStubServer.str(term, "Spell"));
            o.addProperty("CollectNum", ApiStubServer.toInt(ApiStubServer.str(term, "CollectNum"), 0));
            o.addProperty("IsCollect", collected);
            return o;
        });
        s.on("GET", "Consult/Login/systemInfo", c -> s.data("account").get("systemInfo"));
        s.on("GET", "Consult/login/systemInfo", c -> s.data("account").get("systemInfo"));
        s.on("GET", "Consult/Login/register", c -> s.data("account").get("areaCodes"));
        s.on("POST", "Consult/Users/userHeadInfo", c -> {
            JsonArray out = new JsonArray();
            for (String uid : c.param("uids", c.param("uid", "")).split(",")) {
                JsonObject user = s.find("users", "UID", uid.trim());
                JsonObject o = new JsonObject();
                if (user != null) {
                    o.addProperty("UID", ApiStubServer.str(user, "UID"));
                    o.addProperty("NickName", ApiStubServer.str(user, "NickName"));
                    o.addProperty("PhotoURL", ApiStubServer.str(user, "PhotoURL"));
                    o.addProperty("Utype", ApiStubServer.str(user, "Utype"));
                }
                // a master of data/service.json (user type "2")
                for (JsonElement e : user == null ? s.data("service").getAsJsonArray("masters") : new JsonArray()) {
                    JsonObject m = e.getAsJsonObject();
                    if (!uid.trim().equals(ApiStubServer.str(m, "UID"))) continue;
                    o.addProperty("UID", ApiStubServer.str(m, "UID"));
                    o.addProperty("NickName", ApiStubServer.str(m, "ByName"));
                    o.addProperty("PhotoURL", ApiStubServer.str(m, "PhotoURL"));
                    o.addProperty("Utype", "2");
                }
                if (o.size() > 0) out.add(o);
            }
            return out;
        });
    }

    private static String phone(Call c) {
        return c.require("cellphone", "请输入手机号");
    }

    private void checkCode(Call c, String phone) {
        String code = c.require("vcode", "请输入验证码");
        if (!code.equals(server.smsCode(phone))) throw new Fail("40002", "验证码错误");
    }

    private JsonObject newUser(String phone, String password) {
        JsonObject user = server.data("account").getAsJsonObject("newUser").deepCopy();
        user.addProperty("UID", server.newId());
        user.addProperty("CellPhone", phone);
        user.addProperty("NickName", "用户" + phone.substring(Math.max(0, phone.length() - 4)));
        if (password != null) user.addProperty("PassWord", password);
        return server.add("users", user);
    }

    /** The LoginBean of a new session of {@code user}. */
    private JsonObject login(JsonObject user, boolean created) {
        String token = "t" + server.newId();
        user.addProperty("token", token);
        JsonObject o = new JsonObject();
        for (String key : new String[]{"UID", "NickName", "CellPhone", "PhotoURL", "Balance", "Credit", "Utype", "Status", "UserRank"}) {
            o.addProperty(key, ApiStubServer.str(user, key));
        }
        o.addProperty("IsRegister", created ? "1" : ApiStubServer.str(user, "IsRegister"));
        JsonObject tokenInfo = new JsonObject();
        tokenInfo.addProperty("token", token);
        tokenInfo.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        tokenInfo.addProperty("expires_time", String.valueOf(System.currentTimeMillis() / 1000 + 30 * 86400));
        o.add("TokenInfo", tokenInfo);
        return o;
    }

    /** The MemberInfoBean of {@code user}: the account's fields (with its memberships and unused coupons) over the data file's defaults. */
    private JsonObject memberInfo(JsonObject user) {
        UserArea.memberships(server, user);
        JsonObject o = server.data("account").getAsJsonObject("memberDefaults").deepCopy();
        o.addProperty("CountCoupon", UserArea.usableCoupons(server, user, null).size());
        for (Map.Entry<String, JsonElement> e : user.entrySet()) {
            if (!e.getKey().equals("token") && !e.getKey().equals("PassWord")) o.add(e.getKey(), e.getValue());
        }
        return o;
    }

    /** Sets the profile field that "act" names to "val". */
    private static void edit(Call c, JsonObject user) {
        String value = c.param("val", "");
        switch (c.param("act", "")) {
            case "1": user.addProperty("NickName", value); break;
            case "2": user.addProperty("PhotoURL", value); break;
            case "3": user.addProperty("Birthday", value); break;
            case "4": user.addProperty("Sex", value); break;
            case "5": // the picked place, "province,city,county"
                String[] place = (value + ",,").split(",", -1);
                user.addProperty("Area", place[0]);
                user.addProperty("City", place[1]);
                user.addProperty("County", place[2]);
                break;
            case "9": // the complete-profile form: its changed fields as JSON, the place as "province|city|county"
                JsonObject form = JsonParser.parseString(value).getAsJsonObject();
                String[][] keys = {{"nickname", "NickName"}, {"photourl", "PhotoURL"}, {"birthday", "Birthday"}, {"sex", "Sex"}};
                for (String[] k : keys) if (form.has(k[0])) user.addProperty(k[1], form.get(k[0]).getAsString());
                if (form.has("area")) {
                    String[] at = (form.get("area").getAsString() + "||").split("\\|", -1);
                    user.addProperty("Area", at[0]);
                    user.addProperty("City", at[1]);
                    user.addProperty("County", at[2]);
                }
                break;
            default: throw new Fail("40001", "参数错误");
        }
    }

    /** Sets the field to the parameter's value; an empty one (the form's photourl, the avatar being saved apart) changes nothing. */
    private static void copy(Call c, JsonObject user, String param, String key) {
        String v = c.param(param);
        if (v != null && !v.isEmpty()) user.addProperty(key, v);
    }
}

// Part of the API stand-in (stubs/apistub): what a signed-in user keeps about charts. Saved chart records
// (Paipan/Bazi/savePaipan, userList, delLog, setPaipanLog), divination records (saveZhanbu, userZhanbuList,
// setPaipanZhanbuLog, delZhanbuLog), remarks on a record (setPaipanLog with remark fields, userPaipanInfo) and
// notes (Course/News/newsInfo). Each list shows what was added, newest first.
package apistub.area;

import apistub.ApiStubServer;
import apistub.ApiStubServer.Call;
import apistub.ApiStubServer.Fail;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.nlf.calendar.EightChar;
import com.nlf.calendar.Lunar;
import com.nlf.calendar.Solar;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import static apistub.area.UserArea.now;

public class RecordArea implements ApiStubServer.Area {

    private static final String[] REMARK_FIELDS = {"cellphone", "CellPhone", "healthy", "Healthy", "family", "Family",
            "finance", "Finance", "job", "Job", "marryinfo", "MarryInfo", "schooling", "Schooling", "remark", "Remark",
            "photourl", "PhotoURL"};

    @Override
    public void register(ApiStubServer s) {
        // saved chart records (PlateItemBean)
        s.on("POST", "Paipan/Bazi/savePaipan", c -> {
            String uid = ApiStubServer.str(c.requireUser(), "UID");
            JsonObject record = c.param("plid") == null ? null : own(s, "plates", "PLID", c.param("plid"), uid);
            if (record == null) {
                record = new JsonObject();
                record.addProperty("PLID", s.newId());
                record.addProperty("UID", uid);
                record.addProperty("IsStar", "0");
                record.addProperty("CreateTime", now());
                s.add("plates", record);
            }
            record.addProperty("TrueName", c.param("name", "未命名"));
            record.addProperty("Sex", c.param("usex", "1"));
            record.addProperty("XingBie", "2".equals(c.param("usex")) ? "女" : "男");
            record.addProperty("Type", c.param("otype", "4"));
            record.addProperty("TermID", c.param("termid", ""));
            record.addProperty("KindID", c.param("kindid", "0"));
            keepArea(c, record);
            String birthday = c.require("gl_birthday", "请输入出生时间");
            record.addProperty("Birthday", birthday);
            fillPillars(record, birthday);
            JsonObject o = new JsonObject();
            o.addProperty("PLID", ApiStubServer.str(record, "PLID"));
            // saved for a report (BG) or a reading (JD): the record's unpaid order, which the report screens pay next
            String otype = c.param("otype", "");
            if ("BG".equals(otype) || "JD".equals(otype)) {
                JsonObject order = ServiceArea.createOrder(s, c.requireUser(), "9.90", "BG".equals(otype) ? "运势报告" : "专业解读");
                order.addProperty("PLID", ApiStubServer.str(record, "PLID"));
                order.addProperty("payStatus", "0");
                o.addProperty("orderID", ApiStubServer.str(order, "orderID"));
            }
            return o;
        });
        s.on("GET", "Paipan/Bazi/userList", c -> {
            String uid = ApiStubServer.str(c.requireUser(), "UID");
            String keywords = c.param("keywords", "");
            String type = c.param("type", "");
            List<JsonObject> mine = new ArrayList<>();
            for (JsonObject o : newestFirst(s.where("plates", "UID", uid))) {
                if (!keywords.isEmpty() && !String.valueOf(ApiStubServer.str(o, "TrueName")).contains(keywords)) continue;
                if ("star".equals(type) && !"1".equals(ApiStubServer.str(o, "IsStar"))) continue;
                if (!matches(c, o)) continue;
                mine.add(withAge(o));
            }
            return s.page(c, mine);
        });
        s.on("POST", "Paipan/Bazi/delLog", c -> {
            String uid = ApiStubServer.str(c.requireUser(), "UID");
            JsonObject record = own(s, "plates", "PLID", c.require("plid", "缺少记录"), uid);
            if (record == null) throw new Fail("40404", "记录不存在");
            s.list("plates").remove(record);
            s.remove("remarks", "PLID", ApiStubServer.str(record, "PLID"));
            return null;
        });
        // setPaipanLog: the remark of a record, its star, or its using-god (act 2)
        s.on("POST", "Paipan/Bazi/setPaipanLog", c -> {
            String uid = ApiStubServer.str(c.requireUser(), "UID");
            String plid = c.require("plid", "缺少记录");
            JsonObject record = own(s, "plates", "PLID", plid, uid);
            if (record == null) throw new Fail("40404", "记录不存在");
            // the star: act 1 stars the record, act -1 takes the star away
            if ("1".equals(c.param("act")) || "-1".equals(c.param("act"))) record.addProperty("IsStar", "1".equals(c.param("act")) ? "1" : "0");
            if (c.param("usingGod") != null) record.addProperty("usingGod", c.param("usingGod"));
            boolean remark = false;
            for (int i = 0; i < REMARK_FIELDS.length; i += 2) remark |= c.param(REMARK_FIELDS[i]) != null;
            if (remark) {
                JsonObject r = s.find("remarks", "PLID", plid);
                if (r == null) {
                    r = new JsonObject();
                    r.addProperty("PLID", plid);
                    r.addProperty("UID", uid);
                    s.add("remarks", r);
                }
                for (int i = 0; i < REMARK_FIELDS.length; i += 2) {
                    if (c.param(REMARK_FIELDS[i]) != null) r.addProperty(REMARK_FIELDS[i + 1], c.param(REMARK_FIELDS[i]));
                }
                String events = c.param("timeevent");
                if (events != null && events.trim().startsWith("[")) r.add("TimeEvent", JsonParser.parseString(events));
            }
            return null;
        });
        s.on("GET", "Paipan/Bazi/userPaipanInfo", c -> {
            String uid = ApiStubServer.str(c.requireUser(), "UID");
            String plid = c.require("plid", "缺少记录");
            JsonObject record = own(s, "plates", "PLID", plid, uid);
            if (record == null) throw new Fail("40404", "记录不存在");
            JsonObject o = record.deepCopy();
            JsonObject r = s.find("remarks", "PLID", plid);
            if (r != null) for (java.util.Map.Entry<String, JsonElement> e : r.entrySet()) o.add(e.getKey(), e.getValue());
            return o;
        });

        // divination records (AskQuestionItemBean)
        s.on("POST", "Paipan/Bazi/saveZhanbu", c -> {
            String uid = ApiStubServer.str(c.requireUser(), "UID");
            JsonObject o = new JsonObject();
            o.addProperty("PZLID", s.newId());
            o.addProperty("UID", uid);
            o.addProperty("PLID", c.param("plid", ""));
            o.addProperty("TermID", c.param("otype", c.param("termid", "")));
            o.addProperty("TermName", termName(ApiStubServer.str(o, "TermID")));
            JsonObject person = own(s, "plates", "PLID", c.param("plid", ""), uid);
            o.addProperty("TrueName", person != null ? ApiStubServer.str(person, "TrueName") : c.param("name", ""));
            String canshu = c.param("canshu");
            if (canshu != null && canshu.trim().startsWith("{")) o.add("JsonResult", JsonParser.parseString(canshu));
            o.addProperty("Question", c.param("question", ""));
            o.addProperty("Summary", c.param("summary", ""));
            o.addProperty("CreateTime", now());
            s.add("divinations", o);
            JsonObject data = new JsonObject();
            data.addProperty("PZLID", ApiStubServer.str(o, "PZLID"));
            // saved for a report (BG) or a reading (JD): its unpaid order, found by the report through logid = PZLID
            String otype = c.param("otype", "");
            if ("BG".equals(otype) || "JD".equals(otype)) {
                JsonObject order = ServiceArea.createOrder(s, c.requireUser(), "9.90", "BG".equals(otype) ? "运势报告" : "专业解读");
                order.addProperty("PLID", ApiStubServer.str(o, "PZLID"));
                order.addProperty("payStatus", "0");
                data.addProperty("orderID", ApiStubServer.str(order, "orderID"));
            }
            JsonObject out = new JsonObject();
            out.add("data", data);
            return out;
        });
        s.on("POST", "Paipan/Bazi/setPaipanZhanbuLog", c -> {
            String uid = ApiStubServer.str(c.requireUser(), "UID");
            JsonObject o = own(s, "divinations", "PZLID", c.require("pzlid", "缺少记录"), uid);
            if (o == null) throw new Fail("40404", "记录不存在");
            if (c.param("plid") != null) o.addProperty("PLID", c.param("plid"));
            if (c.param("question") != null) o.addProperty("Question", c.param("question"));
            if (c.param("summary") != null) o.addProperty("Summary", c.param("summary"));
            return null;
        });
        s.on("GET", "Paipan/Bazi/userZhanbuList", c -> {
            String uid = ApiStubServer.str(c.requireUser(), "UID");
            String plid = c.param("plid", "");
            List<JsonObject> mine = new ArrayList<>();
            for (JsonObject o : newestFirst(s.where("divinations", "UID", uid))) {
                if (plid.isEmpty() || plid.equals(ApiStubServer.str(o, "PLID"))) mine.add(o);
            }
            return s.page(c, mine);
        });
        s.on("POST", "Paipan/Bazi/delZhanbuLog", c -> {
            String uid = ApiStubServer.str(c.requireUser(), "UID");
            JsonObject o = own(s, "divinations", "PZLID", c.require("pzlid", "缺少记录"), uid);
            if (o == null) throw new Fail("40404", "记录不存在");
            s.list("divinations").remove(o);
            return null;
        });

        // notes (解盘笔记): kind 2 / type 1 posts of Course/News/newsInfo
        s.on("POST", "Course/News/newsInfo", c -> {
            String uid = ApiStubServer.str(c.requireUser(), "UID");
            JsonObject o = new JsonObject();
            o.addProperty("NID", s.newId());
            o.addProperty("UID", uid);
            o.addProperty("Title", c.param("title", c.param("summary", "")));
            o.addProperty("Summary", c.param("summary", ""));
            o.addProperty("Content", c.require("content", "请输入内容"));
            o.addProperty("TermID", c.param("termid", ""));
            o.addProperty("TermName", termName(c.param("termid", "")));
            // the list row names the note's writer
            o.addProperty("ByName", ApiStubServer.str(c.requireUser(), "NickName"));
            o.addProperty("LogID", c.param("logid", ""));
            o.addProperty("IsOpen", c.param("open", "0"));
            o.addProperty("PPInfo", c.param("ppinfo", ""));
            o.addProperty("CreateTime", now());
            s.add("notes", o);
            return null;
        });
    }

    /**
     * A chart cast for a saved person (plid) by its signed-in owner is kept as a divination record at once (the
     * chart screen offers no save then); its PZLID, or "" when nothing is kept.
     */
    static String keepCast(ApiStubServer s, Call c, String kind, JsonObject canshu) {
        JsonObject user = c.user();
        String plid = c.param("plid", "");
        JsonObject person = user == null ? null : own(s, "plates", "PLID", plid, ApiStubServer.str(user, "UID"));
        if (person == null) return "";
        String term = "Liuyao".equals(kind) ? "LY" : "Meihua".equals(kind) ? "MH" : "Qimen".equals(kind) ? "QM"
                : "Liuren".equals(kind) ? "LR" : "JK";
        JsonObject o = new JsonObject();
        o.addProperty("PZLID", s.newId());
        o.addProperty("UID", ApiStubServer.str(user, "UID"));
        o.addProperty("PLID", plid);
        o.addProperty("TermID", term);
        o.addProperty("TermName", termName(term));
        o.addProperty("TrueName", ApiStubServer.str(person, "TrueName"));
        String question = c.param("question", "");
        o.addProperty("Question", "null".equals(question) ? "" : question);
        o.addProperty("Summary", "");
        o.add("JsonResult", canshu.deepCopy());
        o.addProperty("CreateTime", now());
        s.add("divinations", o);
        return ApiStubServer.str(o, "PZLID");
    }

    private static String termName(String term) {
        switch (term == null ? "" : term) {
            case "LY": return "六爻";
            case "MH": return "梅花";
            case "QM": return "奇门";
            case "LR": return "六壬";
            case "JK": return "金口诀";
            default: return "";
        }
    }

    /** The record of collection {@code name} with {@code key} = {@code id} that belongs to {@code uid}. */
    private static JsonObject own(ApiStubServer s, String name, String key, String id, String uid) {
        JsonObject o = s.find(name, key, id);
        return o != null && uid.equals(ApiStubServer.str(o, "UID")) ? o : null;
    }

    /** A copy of the record with its Age (full years since its Birthday, as the list row shows it). */
    private static JsonObject withAge(JsonObject record) {
        JsonObject o = record.deepCopy();
        String birthday = ApiStubServer.str(record, "Birthday");
        if (birthday == null || birthday.length() < 10) return o;
        try {
            java.time.LocalDate born = java.time.LocalDate.parse(birthday.substring(0, 10));
            o.addProperty("Age", String.valueOf(java.time.Period.between(born, java.time.LocalDate.now()).getYears()));
        } catch (java.time.format.DateTimeParseException e) {
            // a birthday not written yyyy-MM-dd shows no age
        }
        return o;
    }

    /**
     * Whether the record passes the list's filters (an empty one passes all): sex, kindid (0 all), shengxiao, rigan
     * (day stem), gan / zhi (stems / branches all among its pillars), sizhu ("NianGan:甲|RiZhi:子": the stem or branch
     * of that pillar), shensha (on one of its pillars) and area (each part of "province-city-district" in its
     * BirthAddress).
     */
    private static boolean matches(Call c, JsonObject o) {
        String pillars = String.valueOf(ApiStubServer.str(o, "Glstr"));
        String[][] fields = {{"sex", "Sex"}, {"shengxiao", "ShengXiao"}, {"rigan", "RiGan"}};
        for (String[] f : fields) {
            if (!c.param(f[0], "").isEmpty() && !c.param(f[0]).equals(ApiStubServer.str(o, f[1]))) return false;
        }
        String kind = c.param("kindid", "0");
        if (!kind.isEmpty() && !"0".equals(kind) && !kind.equals(ApiStubServer.str(o, "KindID"))) return false;
        StringBuilder stems = new StringBuilder(), branches = new StringBuilder();
        for (int i = 0; i + 1 < pillars.length(); i += 2) {
            stems.append(pillars.charAt(i));
            branches.append(pillars.charAt(i + 1));
        }
        if (!among(c.param("gan", ""), stems.toString()) || !among(c.param("zhi", ""), branches.toString())) return false;
        List<String> places = java.util.Arrays.asList("NianGan", "NianZhi", "YueGan", "YueZhi", "RiGan", "RiZhi", "ShiGan", "ShiZhi");
        for (String part : c.param("sizhu", "").split("\\|")) {
            String[] kv = part.split(":");
            int at = kv.length == 2 ? places.indexOf(kv[0]) : -1;
            if (at >= 0 && (pillars.length() <= at || !kv[1].equals(String.valueOf(pillars.charAt(at))))) return false;
        }
        String shensha = c.param("shensha", "");
        if (!shensha.isEmpty()) {
            if (pillars.length() < 8) return false;
            EightChar ec = ChartArea.parse(ApiStubServer.str(o, "Birthday")).getLunar().getEightChar();
            boolean found = false;
            for (int i = 0; i < 4; i++) found |= BaZiChart.shenSha(pillars.substring(i * 2, i * 2 + 2), ec, i).contains(shensha);
            if (!found) return false;
        }
        for (String part : c.param("area", "").split("-")) {
            if (!part.isEmpty() && !String.valueOf(ApiStubServer.str(o, "BirthAddress")).contains(part)) return false;
        }
        return true;
    }

    /** The birth place a cast posts (area), kept as the record's BirthAddress. */
    static void keepArea(Call c, JsonObject record) {
        String area = c.param("area", "");
        if (!area.isEmpty() && !"null".equals(area)) record.addProperty("BirthAddress", area);
    }

    /** Whether every character of {@code wanted} is in {@code chars} (as often as it is wanted: 辰辰 needs two). */
    private static boolean among(String wanted, String chars) {
        for (char ch : wanted.toCharArray()) {
            if (wanted.chars().filter(x -> x == ch).count() > chars.chars().filter(x -> x == ch).count()) return false;
        }
        return true;
    }

    private static List<JsonObject> newestFirst(List<JsonObject> list) {
        List<JsonObject> out = new ArrayList<>(list);
        Collections.reverse(out);
        return out;
    }

    /**
     * The record's pillars (Glstr, NianZhi, TianGan and DiZhi: the four stems and the four branches, RiGan), zodiac and
     * sign, from its birth time.
     */
    static void fillPillars(JsonObject record, String birthday) {
        try {
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ROOT);
            f.setTimeZone(java.util.TimeZone.getTimeZone("UTC"));
            java.util.Calendar cal = java.util.Calendar.getInstance(java.util.TimeZone.getTimeZone("UTC"));
            cal.setTime(f.parse(birthday));
            Lunar lunar = Solar.fromYmdHms(cal.get(java.util.Calendar.YEAR), cal.get(java.util.Calendar.MONTH) + 1,
                    cal.get(java.util.Calendar.DAY_OF_MONTH), cal.get(java.util.Calendar.HOUR_OF_DAY),
                    cal.get(java.util.Calendar.MINUTE), 0).getLunar();
            EightChar ec = lunar.getEightChar();
            record.addProperty("Glstr", ec.getYear() + ec.getMonth() + ec.getDay() + ec.getTime());
            record.addProperty("NianZhi", ec.getYear());
            record.addProperty("TianGan", ec.getYearGan() + ec.getMonthGan() + ec.getDayGan() + ec.getTimeGan());
            record.addProperty("DiZhi", ec.getYearZhi() + ec.getMonthZhi() + ec.getDayZhi() + ec.getTimeZhi());
            record.addProperty("RiGan", ec.getDayGan());
            record.addProperty("ShengXiao", lunar.getYearShengXiao());
            record.addProperty("XingZuo", lunar.getSolar().getXingZuo());
        } catch (java.text.ParseException e) {
            throw new Fail("40001", "出生时间格式错误");
        }
    }
}

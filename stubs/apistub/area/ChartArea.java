// Part of the API stand-in (stubs/apistub): chart endpoints (Paipan/..., Consult/Tool/...). The solar and lunar
// dates, the eight characters and their parts (hidden stems, ten gods, na-yin, palaces, luck pillars; the BaZi
// chart itself in BaZiChart) are computed from the posted birth time with cn.6tail:lunar; what that package does not
// compute is filled plainly from data/chart.json (setting menus, the BaZi chart's menu, divination templates).
package apistub.area;

import apistub.ApiStubServer;
import apistub.ApiStubServer.Call;
import apistub.ApiStubServer.Fail;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.nlf.calendar.EightChar;
import com.nlf.calendar.Lunar;
import com.nlf.calendar.Solar;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Registers chart routes on the server. BaZi pages go to BaZiChart, getSizhu splits the four
 * pillars into single characters, fantui lists times from 1900 on that match four posted pillars,
 * and the settings routes return data-file sections unchanged. Each divination route deep-copies
 * its data-file template, adds the casting time, pillars and canshu, lets that kind's chart class
 * fill the rest, and returns the posted pzlid or RecordArea.keepCast's id. Times are parsed as UTC
 * against four patterns so their fields stay as written; a missing time gives now or a 40001 Fail.
 */
public class ChartArea implements ApiStubServer.Area {

    private static final String GAN = "甲乙丙丁戊己庚辛壬癸";
    private static final String ZHI = "子丑寅卯辰巳午未申酉戌亥";

    @Override
    public void register(ApiStubServer s) {
        // the BaZi chart (BaZiChart), worked out from the cast with the chart menu of the data file
        ApiStubServer.Handler bazi = c -> BaZiChart.chart(s, c, s.data("chart").getAsJsonArray("baziMenu"));
        s.on("GET", "Paipan/Bazi/index", bazi);
        s.on("POST", "Paipan/Bazi/index", bazi);
        s.on("GET", "Paipan/Bazi/getSizhu", c -> {
            Lunar lunar = solar(c, true).getLunar();
            JsonObject o = new JsonObject();
            o.addProperty("glstr", lunar.getSolar().toYmdHms());
            o.addProperty("nlstr", lunarText(lunar));
            // the characters of "甲子年柱乙丑月柱…": stems at 0, 4, 8, 12 and branches at 1, 5, 9, 13 (the home clock reads them so)
            JsonArray sizhu = new JsonArray();
            List<String> pillars = pillars(lunar.getEightChar());
            for (int i = 0; i < 4; i++) {
                for (char ch : (pillars.get(i) + "年月日时".charAt(i) + "柱").toCharArray()) sizhu.add(String.valueOf(ch));
            }
            o.add("sizhu", sizhu);
            return o;
        });
        s.on("GET", "Paipan/Bazi/fantui", c -> {
            String y = c.require("ygz", "请选择年柱"), m = c.require("mgz", "请选择月柱");
            String d = c.require("dgz", "请选择日柱"), h = c.require("hgz", "请选择时柱");
            JsonArray times = new JsonArray();
            for (Solar solar : Solar.fromBaZi(y, m, d, h, 1, 1900)) {
                JsonObject t = new JsonObject();
                t.addProperty("gl0", solar.toYmdHms().substring(0, 16));
                t.addProperty("nl0", lunarText(solar.getLunar()));
                times.add(t);
            }
            JsonObject o = new JsonObject();
            o.addProperty("mgz", m);
            o.addProperty("hgz", h);
            o.add("maytime", times);
            return o;
        });
        // the twelve month pillars of a year (by its stem) and the twelve hour pillars of a day (by its stem)
        s.on("GET", "Consult/Tool/getMonthByYear", c -> cycle(c.param("ygz", c.param("year", "甲")), 2, 2));
        s.on("GET", "Consult/Tool/getHourByDay", c -> cycle(c.param("dgz", c.param("day", "甲")), 0, 0));
        s.on("GET", "Paipan/Bazi/set", c -> s.data("chart").get("baziSettings"));
        s.on("GET", "Paipan/Ziwei/set", c -> s.data("chart").get("ziweiSettings"));
        // divination charts (the Zi Wei chart is ZiWeiArea's): the data file's template, with the chart worked out from the cast
        for (String kind : new String[]{"Liuyao", "Meihua", "Qimen", "Liuren", "Jinkoujue"}) {
            ApiStubServer.Handler h = c -> divination(s, c, kind);
            s.on("GET", "Paipan/" + kind + "/index", h);
            s.on("POST", "Paipan/" + kind + "/index", h);
        }
    }

    private static JsonElement divination(ApiStubServer s, Call c, String kind) {
        JsonObject templates = s.data("chart").getAsJsonObject("divination");
        JsonObject o = templates != null && templates.has(kind) ? templates.getAsJsonObject(kind).deepCopy() : new JsonObject();
        Lunar lunar = castTime(c).getLunar();
        o.addProperty("glstr", lunar.getSolar().toYmdHms().substring(0, 16));
        o.addProperty("nlstr", lunarText(lunar));
        EightChar ec = lunar.getEightChar();
        o.add("sizhu", strings(pillars(ec)));
        o.addProperty("ygz", ec.getYear());
        o.addProperty("mgz", ec.getMonth());
        o.addProperty("dgz", ec.getDay());
        o.addProperty("hgz", ec.getTime());
        o.addProperty("xkong", ec.getDayXunKong());
        // the cast's parameters (saved with a record, sent back with notes and readings) and its record id: the
        // record opened again, or the one kept now for a chart cast for a saved person (plid)
        JsonObject canshu = canshu(c, lunar);
        o.add("canshu", canshu);
        // the chart itself, from the cast's numbers or time and its methods (what opens it again is kept in its canshu)
        if ("Liuyao".equals(kind)) LiuYaoChart.fill(o, c, lunar, canshu);
        if ("Meihua".equals(kind)) PlumChart.fill(o, c, lunar, canshu);
        if ("Qimen".equals(kind)) QiMenChart.fill(o, lunar, canshu);
        if ("Liuren".equals(kind)) LiuRenChart.fill(o, lunar, canshu);
        if ("Jinkoujue".equals(kind)) JinKouJueChart.fill(o, lunar, canshu, c);
        JsonObject data = new JsonObject();
        String pzlid = c.param("pzlid", "");
        data.addProperty("PZLID", pzlid.isEmpty() || "null".equals(pzlid) ? RecordArea.keepCast(s, c, kind, canshu) : pzlid);
        o.add("data", data);
        return o;
    }

    /** The canshu of a cast: the one posted with a saved chart, else the casting time, sex and posted modes. */
    private static JsonObject canshu(Call c, Lunar lunar) {
        String posted = c.param("canshu");
        if (posted != null && posted.trim().startsWith("{")) return com.google.gson.JsonParser.parseString(posted).getAsJsonObject();
        JsonObject o = new JsonObject();
        o.addProperty("date", lunar.getSolar().toYmdHms().substring(0, 16));
        o.addProperty("sex", c.param("usex", "1"));
        for (String k : new String[]{"datetype", "zty", "address", "mode", "panmode", "qjumode", "guimode", "zhouye",
                "jd", "scpg", "fpsn", "upnum", "downnum", "biannum", "isbian", "paixyear", "birthyear"}) {
            String v = c.param(k);
            if (v != null && !v.isEmpty() && !"null".equals(v)) o.addProperty(k, v);
        }
        return o;
    }

    /**
     * The casting time of a divination chart: gl_birthday of a new chart, else the date kept in the canshu of a
     * saved chart being opened again (the records list posts canshu and pzlid), else now.
     */
    private static Solar castTime(Call c) {
        String canshu = c.param("canshu");
        if (ApiStubServer.firstNonEmpty(c.param("gl_birthday"), c.param("time"), c.param("date")) == null
                && canshu != null && canshu.trim().startsWith("{")) {
            String date = ApiStubServer.str(com.google.gson.JsonParser.parseString(canshu).getAsJsonObject(), "date");
            if (date != null && !date.isEmpty()) {
                try {
                    return parse(date);
                } catch (Fail unreadable) {
                    // read as a new chart's time
                }
            }
        }
        return solar(c, true);
    }

    /** The twelve pillars whose stems follow {@code stem}'s cycle, from branch {@code firstZhi}. */
    private static JsonArray cycle(String ganzhi, int firstZhi, int offset) {
        int g = Math.max(0, GAN.indexOf(ganzhi.isEmpty() ? '甲' : ganzhi.charAt(0)));
        // five-tiger / five-rat rules: the first stem of the cycle follows the year's / day's stem
        int start = (g % 5) * 2 + offset;
        JsonArray out = new JsonArray();
        for (int i = 0; i < 12; i++) {
            String gan = String.valueOf(GAN.charAt((start + i) % 10));
            String zhi = String.valueOf(ZHI.charAt((firstZhi + i) % 12));
            JsonObject o = new JsonObject();
            o.add("word", strings(Arrays.asList(gan, zhi)));
            o.add("color", strings(Arrays.asList(color(gan), color(zhi))));
            out.add(o);
        }
        return out;
    }

    private static String color(String ganOrZhi) {
        String wx = "甲乙寅卯".contains(ganOrZhi) ? "木" : "丙丁巳午".contains(ganOrZhi) ? "火"
                : "庚辛申酉".contains(ganOrZhi) ? "金" : "壬癸亥子".contains(ganOrZhi) ? "水" : "土";
        switch (wx) {
            case "木": return "#2E9B3A";
            case "火": return "#D9332B";
            case "金": return "#C8A032";
            case "水": return "#2F6FD1";
            default: return "#8B5A2B";
        }
    }

    private static List<String> pillars(EightChar ec) {
        return Arrays.asList(ec.getYear(), ec.getMonth(), ec.getDay(), ec.getTime());
    }

    private static String lunarText(Lunar lunar) {
        return lunar.getYearInGanZhi() + "年" + lunar.getMonthInChinese() + "月" + lunar.getDayInChinese() + " " + lunar.getTimeZhi() + "时";
    }

    /**
     * The birth (or casting) time as written (Beijing time): gl_birthday / time "yyyy-MM-dd HH:mm"; now when
     * {@code nowIfMissing}.
     */
    static Solar solar(Call c, boolean nowIfMissing) {
        String text = ApiStubServer.firstNonEmpty(c.param("gl_birthday"), c.param("time"), c.param("date"));
        if (text == null) {
            if (nowIfMissing) return Solar.fromDate(new Date());
            throw new Fail("40001", "请输入出生时间");
        }
        return parse(text);
    }

    /** A time as the app writes it ("yyyy-MM-dd HH:mm", seconds or no time also read), parsed as UTC: its fields as written. */
    static Solar parse(String text) {
        for (String pattern : new String[]{"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd", "yyyyMMddHHmm"}) {
            try {
                SimpleDateFormat f = new SimpleDateFormat(pattern, Locale.ROOT);
                f.setTimeZone(TimeZone.getTimeZone("UTC"));
                f.setLenient(false);
                Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
                cal.setTime(f.parse(text.trim()));
                return Solar.fromYmdHms(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH) + 1, cal.get(Calendar.DAY_OF_MONTH),
                        cal.get(Calendar.HOUR_OF_DAY), cal.get(Calendar.MINUTE), 0);
            } catch (ParseException ignored) {
                // next pattern
            }
        }
        throw new Fail("40001", "出生时间格式错误");
    }

    static JsonArray strings(List<String> values) {
        JsonArray a = new JsonArray();
        for (String v : values) a.add(v);
        return a;
    }
}

// Part of the API stand-in (stubs/apistub): the Zi Wei chart endpoints (Paipan/Ziwei/index, gongweiInfo, getGeju).
// From the posted birth time (cn.6tail:lunar gives the lunar month, day, hour and the year's stem) it places the
// twelve palaces (命宫 from the lunar month and hour), their stems (五虎遁), the 五行局 (na-yin of the 命宫), the
// decades, the fourteen main stars (紫微 by a plain rule from the lunar day, the others by their fixed offsets), the
// year's transformations (四化) and each palace's flying transformations; readings are plain texts, the patterns (getGeju)
// those the main stars of the posted chart's 命宫 and its 三方四正 meet.
// A cast with save=1 by a signed-in user is kept as a chart record (collection "plates", as RecordArea keeps them).
package apistub.area;

import apistub.ApiStubServer;
import apistub.ApiStubServer.Call;
import apistub.ApiStubServer.Fail;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.nlf.calendar.Lunar;
import com.nlf.calendar.Solar;
import com.nlf.calendar.util.LunarUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import static apistub.area.ChartArea.strings;

public class ZiWeiArea implements ApiStubServer.Area {

    private static final String GAN = "甲乙丙丁戊己庚辛壬癸";
    private static final String ZHI = "子丑寅卯辰巳午未申酉戌亥";
    private static final String[] PALACES = {"命宫", "兄弟", "夫妻", "子女", "财帛", "疾厄", "迁移", "交友", "官禄", "田宅", "福德", "父母"};
    private static final String[] MING_ZHU = {"贪狼", "巨门", "禄存", "文曲", "廉贞", "武曲", "破军", "武曲", "廉贞", "文曲", "禄存", "巨门"};
    private static final String[] SHEN_ZHU = {"火星", "天相", "天梁", "天同", "文昌", "天机", "火星", "天相", "天梁", "天同", "文昌", "天机"};
    private static final String[] CHANG_SHENG = {"长生", "沐浴", "冠带", "临官", "帝旺", "衰", "病", "死", "墓", "绝", "胎", "养"};
    private static final String[] BO_SHI = {"博士", "力士", "青龙", "小耗", "将军", "奏书", "飞廉", "喜神", "病符", "大耗", "伏兵", "官府"};
    private static final String[] HUA = {"禄", "权", "科", "忌"};
    /** The stars transformed by each year (or palace) stem, in the order 禄 权 科 忌. */
    private static final String[][] SI_HUA = {
            {"廉贞", "破军", "武曲", "太阳"}, {"天机", "天梁", "紫微", "太阴"}, {"天同", "天机", "文昌", "廉贞"},
            {"太阴", "天同", "天机", "巨门"}, {"贪狼", "太阴", "右弼", "天机"}, {"武曲", "贪狼", "天梁", "文曲"},
            {"太阳", "武曲", "太阴", "天同"}, {"巨门", "太阳", "文曲", "文昌"}, {"天梁", "紫微", "左辅", "武曲"},
            {"破军", "巨门", "太阴", "贪狼"}};

    @Override
    public void register(ApiStubServer s) {
        ApiStubServer.Handler chart = c -> chart(s, c);
        s.on("GET", "Paipan/Ziwei/index", chart);
        s.on("POST", "Paipan/Ziwei/index", chart);
        s.on("GET", "Paipan/Ziwei/gongweiInfo", c -> {
            String gong = c.require("gongwei", "请选择宫位");
            JsonArray list = new JsonArray();
            list.add(item("宫位", gong + "：主" + meaning(gong) + "。"));
            list.add(item("星曜", starsText(c.param("xingyao", ""))));
            list.add(item("长生", "长生十二神：" + c.param("zhangsheng", "—")));
            list.add(item("博士", "博士十二神：" + c.param("boshi", "—")));
            return list;
        });
        s.on("POST", "Paipan/Ziwei/getGeju", c -> {
            // the patterns of the chart cast from the posted canshu (its gl_birthday)
            JsonElement canshu = JsonParser.parseString(c.param("canshu", "null"));
            if (!canshu.isJsonObject()) throw new Fail("40001", "请先排盘");
            Lunar lunar = Solar.fromDate(birth(ApiStubServer.str(canshu.getAsJsonObject(), "gl_birthday"))).getLunar();
            JsonObject o = new JsonObject();
            o.addProperty("alert", "格局仅供参考\\n以命宫三方四正为主");
            o.add("list", patterns(stars(lunar, ju(lunar)), ming(lunar)));
            return o;
        });
    }

    /** ZWPlateBean for the posted birth (gl_birthday "yyyy-MM-dd HH:mm", usex 1 male / 2 female). */
    private static JsonObject chart(ApiStubServer s, Call c) {
        Date birth = birth(c.param("gl_birthday"));
        String sex = c.param("usex", "1");
        Solar solar = Solar.fromDate(birth);
        Lunar lunar = solar.getLunar();
        int yearGan = GAN.indexOf(lunar.getYearGan());
        int yearZhi = ZHI.indexOf(lunar.getYearZhi());
        int ming = ming(lunar);
        int shen = Math.floorMod(2 + (Math.abs(lunar.getMonth()) - 1) + ZHI.indexOf(lunar.getTimeZhi()), 12);
        String[] gz = palaces(lunar);
        int ju = ju(lunar);
        String juName = "水木金土火".charAt(ju - 2) + "" + "二三四五六".charAt(ju - 2) + "局";
        List<List<String>> stars = stars(lunar, ju);

        // decades: 阳男阴女 go forward from the 命宫, the others backward
        boolean forward = (yearGan % 2 == 0) == !"2".equals(sex);
        String[] names = new String[12], decades = new String[12], changSheng = new String[12], boShi = new String[12];
        for (int k = 0; k < 12; k++) {
            names[Math.floorMod(ming - k, 12)] = PALACES[k];
            int b = Math.floorMod(forward ? ming + k : ming - k, 12);
            decades[b] = (ju + 10 * k) + "-" + (ju + 10 * k + 9);
            changSheng[Math.floorMod(ming + k, 12)] = CHANG_SHENG[k];
            boShi[Math.floorMod(ming + k, 12)] = BO_SHI[k];
        }
        JsonArray flying = new JsonArray();
        for (int b = 0; b < 12; b++) {
            JsonArray arrows = new JsonArray();
            String[] hua = SI_HUA[GAN.indexOf(gz[b].charAt(0))];
            for (int h = 0; h < 4; h++) {
                int target = find(stars, hua[h]);
                if (target >= 0) arrows.add(strings(Arrays.asList(String.valueOf(target), HUA[h], hua[h])));
            }
            flying.add(arrows);
        }
        List<String> yearHua = new ArrayList<>();
        for (int h = 0; h < 4; h++) yearHua.add(SI_HUA[yearGan][h] + HUA[h]);

        JsonObject o = new JsonObject();
        o.addProperty("txtName", c.param("name", "").isEmpty() ? "紫微命盘" : c.param("name", ""));
        o.addProperty("ysex", "2".equals(sex) ? "女" : "男");
        o.addProperty("glstr", solar.toYmdHms().substring(0, 16));
        o.addProperty("nlstr", lunar.getYearInGanZhi() + "年" + lunar.getMonthInChinese() + "月" + lunar.getDayInChinese() + " " + lunar.getTimeZhi() + "时");
        o.addProperty("ygz", lunar.getYearInGanZhiExact());
        o.addProperty("mgz", lunar.getMonthInGanZhiExact());
        o.addProperty("dgz", lunar.getDayInGanZhi());
        o.addProperty("hgz", lunar.getTimeInGanZhi());
        o.addProperty("mgindex", String.valueOf(ming));
        o.addProperty("shengong", names[shen]);
        o.addProperty("juname", juName);
        o.addProperty("mingzhu", MING_ZHU[ming]);
        o.addProperty("shenzhu", SHEN_ZHU[yearZhi]);
        o.add("minggong", strings(Arrays.asList(names)));
        JsonArray pan = new JsonArray();
        for (List<String> p : stars) pan.add(strings(p));
        o.add("pan", pan);
        o.add("dpgz", strings(Arrays.asList(gz)));
        o.add("dayunq", strings(Arrays.asList(decades)));
        o.add("changshen", strings(Arrays.asList(changSheng)));
        o.add("boshis", strings(Arrays.asList(boShi)));
        o.add("mgsihuaARR", strings(yearHua));
        o.add("zihuajiantou", flying);
        o.addProperty("alertWords", "");
        JsonObject canshu = new JsonObject();
        canshu.addProperty("gl_birthday", c.param("gl_birthday"));
        canshu.addProperty("usex", sex);
        o.add("canshu", canshu);
        JsonArray menu = new JsonArray();
        menu.add(item2("专业解读", "jiedu"));
        menu.add(item2("运势报告", "baogao"));
        o.add("Menu", menu);
        JsonObject data = new JsonObject();
        data.addProperty("PLID", save(s, c, sex));
        o.add("data", data);
        return o;
    }

    /**
     * Keeps a cast with save=1 by a signed-in user as a chart record (the user's record of the posted plid is
     * edited, else a new one is made); its id, or the plid posted.
     */
    private static String save(ApiStubServer s, Call c, String sex) {
        JsonObject user = c.user();
        if (!"1".equals(c.param("save")) || user == null) return c.param("plid", "");
        JsonObject record = s.find("plates", "PLID", c.param("plid", ""));
        boolean edit = record != null && ApiStubServer.str(user, "UID").equals(ApiStubServer.str(record, "UID"));
        if (!edit) {
            record = new JsonObject();
            record.addProperty("PLID", s.newId());
            record.addProperty("UID", ApiStubServer.str(user, "UID"));
            record.addProperty("Type", "3");
            record.addProperty("TermID", "ZW");
            record.addProperty("IsStar", "0");
        }
        record.addProperty("TrueName", c.param("name", "未命名"));
        record.addProperty("Sex", sex);
        record.addProperty("XingBie", "2".equals(sex) ? "女" : "男");
        record.addProperty("KindID", c.param("kindid", "0"));
        RecordArea.keepArea(c, record);
        record.addProperty("Birthday", c.param("gl_birthday"));
        try {
            RecordArea.fillPillars(record, c.param("gl_birthday"));
        } catch (Fail e) {
            // a birthday without a time keeps no pillars
        }
        if (edit) return ApiStubServer.str(record, "PLID");
        record.addProperty("CreateTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date()));
        s.add("plates", record);
        return ApiStubServer.str(record, "PLID");
    }

    private static Date birth(String text) {
        if (text == null || text.trim().isEmpty()) throw new Fail("40001", "请选择出生时间");
        for (String pattern : new String[]{"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd"}) {
            try {
                SimpleDateFormat f = new SimpleDateFormat(pattern, Locale.ROOT);
                f.setLenient(false);
                // the lunar package reads a Date in China time
                f.setTimeZone(TimeZone.getTimeZone("GMT+8"));
                return f.parse(text.trim());
            } catch (ParseException ignored) {
                // next pattern
            }
        }
        throw new Fail("40001", "出生时间格式错误");
    }

    /** The branch of the 命宫: from 寅 forward by the lunar month, back by the hour. */
    private static int ming(Lunar lunar) {
        return Math.floorMod(2 + (Math.abs(lunar.getMonth()) - 1) - ZHI.indexOf(lunar.getTimeZhi()), 12);
    }

    /** The stem-branch of each branch's palace; the stems by 五虎遁 (the stem of 寅 follows the year's stem). */
    private static String[] palaces(Lunar lunar) {
        int yinGan = Math.floorMod((GAN.indexOf(lunar.getYearGan()) % 5) * 2 + 2, 10);
        String[] gz = new String[12];
        for (int b = 0; b < 12; b++) gz[b] = GAN.charAt(Math.floorMod(yinGan + b - 2, 10)) + "" + ZHI.charAt(b);
        return gz;
    }

    /** The 五行局 (水二 木三 金四 土五 火六) from the na-yin of the 命宫. */
    private static int ju(Lunar lunar) {
        String nayin = LunarUtil.NAYIN.get(palaces(lunar)[ming(lunar)]);
        char wx = nayin == null ? '水' : nayin.charAt(nayin.length() - 1);
        return wx == '水' ? 2 : wx == '木' ? 3 : wx == '金' ? 4 : wx == '土' ? 5 : 6;
    }

    /** The fourteen main stars by branch: 紫微 by a plain rule from the lunar day, the others by their fixed offsets. */
    private static List<List<String>> stars(Lunar lunar, int ju) {
        List<List<String>> stars = new ArrayList<>();
        for (int b = 0; b < 12; b++) stars.add(new ArrayList<>());
        int ziwei = Math.floorMod(2 + lunar.getDay() + ju, 12);
        int tianfu = Math.floorMod(4 - ziwei, 12);
        put(stars, ziwei, "紫微");
        put(stars, ziwei - 1, "天机");
        put(stars, ziwei - 3, "太阳");
        put(stars, ziwei - 4, "武曲");
        put(stars, ziwei - 5, "天同");
        put(stars, ziwei - 8, "廉贞");
        put(stars, tianfu, "天府");
        put(stars, tianfu + 1, "太阴");
        put(stars, tianfu + 2, "贪狼");
        put(stars, tianfu + 3, "巨门");
        put(stars, tianfu + 4, "天相");
        put(stars, tianfu + 5, "天梁");
        put(stars, tianfu + 6, "七杀");
        put(stars, tianfu + 10, "破军");
        return stars;
    }

    /**
     * The patterns (格局) of the main stars in the 命宫 and its 三方四正 (the 命宫, 财帛, 官禄, 迁移 palaces), each
     * {name: [score, rating 1 吉 / 0 平, text]}; 命宫坐星 when none of them is met.
     */
    private static JsonArray patterns(List<List<String>> stars, int ming) {
        List<String> self = stars.get(ming);
        List<String> around = new ArrayList<>();
        for (int k : new int[]{0, 4, 6, 8}) around.addAll(stars.get((ming + k) % 12));
        char branch = ZHI.charAt(ming);
        JsonArray list = new JsonArray();
        if (self.isEmpty()) pattern(list, "命无正曜", "60", "0", "命宫无主星，借迁移宫" + String.join("、", stars.get((ming + 6) % 12)) + "论命。");
        if (self.contains("紫微") && self.contains("天府")) pattern(list, "紫府同宫", "90", "1", "紫微、天府同坐命宫于" + branch + "。");
        if (self.contains("太阳") && self.contains("太阴")) pattern(list, "日月同宫", "80", "1", "太阳、太阴同坐命宫于" + branch + "。");
        if (self.contains("七杀") && "寅申子午".indexOf(branch) >= 0) pattern(list, "七杀朝斗", "85", "1", "七杀坐命于" + branch + "，朝紫微。");
        if (self.contains("巨门") && "子午".indexOf(branch) >= 0) pattern(list, "石中隐玉", "85", "1", "巨门坐命于" + branch + "。");
        if (self.contains("太阳") && branch == '卯') pattern(list, "日照雷门", "85", "1", "太阳坐命于卯。");
        if (self.contains("太阴") && branch == '亥') pattern(list, "月朗天门", "85", "1", "太阴坐命于亥。");
        for (String star : new String[]{"七杀", "破军", "贪狼"}) {
            if (self.contains(star)) {
                pattern(list, "杀破狼", "75", "0", star + "坐命，七杀、破军、贪狼会于三方四正。");
                break;
            }
        }
        if (around.containsAll(Arrays.asList("天机", "太阴", "天同", "天梁"))) pattern(list, "机月同梁", "80", "1", "天机、太阴、天同、天梁会于三方四正。");
        if (around.containsAll(Arrays.asList("天府", "天相")) && !self.contains("天府") && !self.contains("天相")) {
            pattern(list, "府相朝垣", "85", "1", "天府、天相会照命宫。");
        }
        if (list.size() == 0) pattern(list, "命宫坐星", "70", "0", "命宫坐" + String.join("、", self) + "，三方四正见" + String.join("、", around) + "。");
        return list;
    }

    private static void pattern(JsonArray list, String name, String score, String rating, String text) {
        JsonObject o = new JsonObject();
        o.add(name, strings(Arrays.asList(score, rating, text)));
        list.add(o);
    }

    private static void put(List<List<String>> stars, int branch, String star) {
        stars.get(Math.floorMod(branch, 12)).add(star);
    }

    private static int find(List<List<String>> stars, String star) {
        for (int b = 0; b < 12; b++) if (stars.get(b).contains(star)) return b;
        return -1;
    }

    private static String meaning(String gong) {
        int i = Arrays.asList(PALACES).indexOf(gong);
        String[] m = {"性格与一生", "兄弟手足", "婚姻感情", "子女缘分", "财运", "健康", "外出与变动", "人际", "事业",
                "家宅田产", "精神福分", "父母长辈"};
        return i < 0 ? "其事" : m[i];
    }

    private static String starsText(String stars) {
        return stars.isEmpty() ? "本宫无主星，借对宫星曜论。" : "本宫星曜：" + stars.replace(",", "、") + "。";
    }

    private static JsonObject item(String title, String content) {
        JsonObject o = new JsonObject();
        o.addProperty("title", title);
        o.addProperty("content", content);
        return o;
    }

    private static JsonObject item2(String name, String param) {
        JsonObject o = new JsonObject();
        o.addProperty("name", name);
        o.addProperty("param", param);
        return o;
    }
}

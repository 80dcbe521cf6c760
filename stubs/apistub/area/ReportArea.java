// Part of the API stand-in (stubs/apistub): the readings of a chart — the fortune report and the professional
// reading of every chart kind (Paipan/<kind>/yunshiBaogao, zhuanyeJiedu; named as the record logid), the BaZi
// compatibility analysis (Paipan/Bazi/getHepan: the two charts' year na-yin, zodiacs, day stems and branches compared,
// and its year chart: each coming year's pillar set against both day pillars),
// the BaZi five elements (baziXiyong), ancient texts (baziGuji), gua-yun (getXianhouGua) and luck-cycle chart
// (getDayunLiunian).
// The texts are plain; the first item of a reading is free, the others stay locked until the order of the chart
// record (collection "orders", field PLID = the posted logid; the compatibility analysis's, field Hepan = the pair) is
// paid, which only a payment flow or a test's markPaid does.
package apistub.area;

import apistub.ApiStubServer;
import apistub.ApiStubServer.Call;
import apistub.ApiStubServer.Fail;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.nlf.calendar.EightChar;
import com.nlf.calendar.Solar;
import com.nlf.calendar.util.LunarUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;

import static apistub.area.ChartArea.strings;

public class ReportArea implements ApiStubServer.Area {

    private static final String[] KINDS = {"Bazi", "Ziwei", "Liuyao", "Meihua", "Qimen", "Liuren", "Jinkoujue"};
    private static final String[] REPORT = {"总论", "事业", "财运", "感情", "健康"};
    private static final String[] READING = {"格局", "用神", "大运", "流年"};

    @Override
    public void register(ApiStubServer s) {
        for (String kind : KINDS) {
            s.on("POST", "Paipan/" + kind + "/yunshiBaogao", c -> reading(s, c, REPORT, "运势报告"));
            s.on("POST", "Paipan/" + kind + "/zhuanyeJiedu", c -> reading(s, c, READING, "专业解读"));
        }
        s.on("POST", "Paipan/Bazi/getHepan", c -> {
            JsonObject info = new JsonObject();
            for (String k : new String[]{"1", "2"}) {
                info.addProperty("name" + k, c.param("name" + k, ""));
                info.addProperty("sex" + k, "2".equals(c.param("usex" + k)) ? "2" : "1");
                info.addProperty("birthday" + k, c.param("birthtime" + k, ""));
                info.addProperty("sizhu" + k, c.param("sizhu" + k, ""));
            }
            // the items (title, the first's, the second's, analysis) compare the two charts' pillars; each good
            // relation adds 10 to a base of 60, each bad one takes 5
            String[] a = pillars(c, "1"), b = pillars(c, "2");
            JsonArray list = new JsonArray();
            int score = 60;
            score += compare(list, "年柱纳音", LunarUtil.NAYIN.get(a[0]), LunarUtil.NAYIN.get(b[0]), elements(LunarUtil.NAYIN.get(a[0]), LunarUtil.NAYIN.get(b[0])));
            score += compare(list, "生肖", LunarUtil.SHENGXIAO[ZHI.indexOf(a[0].charAt(1)) + 1], LunarUtil.SHENGXIAO[ZHI.indexOf(b[0].charAt(1)) + 1], branches(a[0].charAt(1), b[0].charAt(1)));
            score += compare(list, "日元", a[2].substring(0, 1), b[2].substring(0, 1), stems(a[2].charAt(0), b[2].charAt(0)));
            score += compare(list, "夫妻宫", a[2].substring(1), b[2].substring(1), branches(a[2].charAt(1), b[2].charAt(1)));
            info.addProperty("score", String.valueOf(score));
            info.add("scoreARR", strings(Arrays.asList(String.valueOf(score), String.valueOf(score), String.valueOf(score))));
            info.add("lnscoreARR", years(c, a[2], b[2]));
            info.addProperty("content", "二人年柱、生肖、日元、夫妻宫相较，合婚参考分数 " + score + "。");
            // the app posts no logid here: the order is the user's one for this pair, made unpaid on its first analysis
            String pair = c.param("name1", "") + "|" + c.param("birthtime1", "") + "|" + c.param("name2", "") + "|" + c.param("birthtime2", "");
            JsonObject user = c.user(), order = null;
            for (JsonObject e : user == null ? new ArrayList<JsonObject>() : s.where("orders", "Hepan", pair)) {
                if (ApiStubServer.str(user, "UID").equals(ApiStubServer.str(e, "UID"))) order = e;
            }
            if (user != null && order == null) {
                order = ServiceArea.createOrder(s, user, "19.90", "合盘解析");
                order.addProperty("Hepan", pair);
                order.addProperty("payStatus", "0");
            }
            order(s, c, info, "19.90", order);
            JsonObject o = new JsonObject();
            o.add("info", info);
            o.add("list", list);
            return o;
        });
        s.on("GET", "Paipan/Bazi/baziXiyong", c -> {
            // name: the chart's pattern (格局), read from the posted pillars (sizhu "年|月|日|时")
            String[] pillars = c.param("sizhu", "").split("\\|");
            JsonObject o = new JsonObject();
            o.addProperty("name", pattern(pillars));
            o.addProperty("summary", "五行以日主为中心论强弱。");
            JsonObject wx = new JsonObject();
            JsonObject fen = new JsonObject();
            JsonObject shen = new JsonObject();
            String[] xys = {"用神", "喜神", "忌神", "仇神", "闲神"};
            String[] el = {"金", "水", "木", "火", "土"};
            for (int i = 0; i < 5; i++) {
                fen.addProperty(el[i], String.valueOf(20));
                shen.addProperty(el[i], xys[i]);
            }
            wx.add("wuxingfen", fen);
            wx.add("wuxingshen", shen);
            wx.addProperty("yongshen", "金");
            wx.addProperty("jishen", "火");
            wx.addProperty("wangxiang", "金旺 水相 土休 火囚 木死");
            wx.addProperty("wangshuai", "身弱");
            wx.addProperty("yinyangSTR", "阳二阴二");
            o.add("wuxingXYS", wx);
            return o;
        });
        s.on("GET", "Paipan/Bazi/baziGuji", c -> {
            JsonObject o = new JsonObject();
            JsonArray list = new JsonArray();
            String[] books = {"滴天髓", "穷通宝鉴", "三命通会"};
            for (int i = 0; i < books.length; i++) {
                JsonObject b = new JsonObject();
                b.addProperty("id", String.valueOf(i + 1));
                b.addProperty("name", books[i]);
                list.add(b);
            }
            o.add("list", list);
            String flag = c.param("flag", "");
            o.addProperty("title", flag.isEmpty() ? books[0] : books[Math.max(0, Math.min(2, toInt(flag) - 1))]);
            o.addProperty("content", "四柱 " + c.param("sizhu", "") + " 的古籍论述。");
            o.addProperty("other", "");
            return o;
        });
        s.on("GET", "Paipan/Bazi/getXianhouGua", c -> {
            JsonObject o = new JsonObject();
            o.addProperty("default", "1");
            o.add("map", new JsonObject());
            return o;
        });
        s.on("GET", "Paipan/Bazi/getDayunLiunian", c -> {
            // the luck-cycle chart (list.dyList): eight ten-year cycles, each a score (20..60) per age, rising and falling
            JsonArray dyList = new JsonArray();
            for (int i = 0; i < 8; i++) {
                JsonObject cycle = new JsonObject(), score = new JsonObject();
                cycle.addProperty("age", (i * 10 + 1) + "-" + (i * 10 + 10) + "岁");
                for (int age = i * 10 + 1; age <= i * 10 + 10; age++) score.addProperty(String.valueOf(age), String.valueOf(20 + age * 37 % 41));
                cycle.add("score", score);
                dyList.add(cycle);
            }
            JsonObject info = new JsonObject();
            order(s, c, info, "9.90");
            JsonObject list = new JsonObject();
            list.add("dyList", dyList);
            JsonObject o = new JsonObject();
            o.add("info", info);
            o.add("list", list);
            return o;
        });
    }

    /** A FortuneReportBean: the head (name, date, pillars, order) and the items, the first one free. */
    private static JsonObject reading(ApiStubServer s, Call c, String[] titles, String what) {
        JsonObject info = new JsonObject();
        info.add("name", strings(Arrays.asList("姓名", name(s, c))));
        info.add("date", strings(Arrays.asList("时间", c.param("gl_birthday", castDate(c)))));
        String sizhu = c.param("sizhu", "");
        if (!sizhu.isEmpty()) info.add("sizhu", strings(Arrays.asList("四柱", sizhu)));
        info.addProperty("jiedu", what);
        order(s, c, info, "9.90");
        JsonArray data = new JsonArray();
        for (int i = 0; i < titles.length; i++) {
            JsonObject item = new JsonObject();
            item.addProperty("title", titles[i]);
            boolean free = i == 0 || "1".equals(info.get("IsFree").getAsString());
            item.addProperty("content", free ? titles[i] + "：" + what + "的正文。" : "付费后查看");
            item.addProperty("isFree", free ? "1" : "0");
            data.add(item);
        }
        JsonObject o = new JsonObject();
        o.add("info", info);
        o.add("data", data);
        return o;
    }

    /** A divination chart's casting time, the "date" of the canshu it posts; else "—". */
    private static String castDate(Call c) {
        String canshu = c.param("canshu", "");
        JsonObject o = canshu.trim().startsWith("{") ? JsonParser.parseString(canshu).getAsJsonObject() : null;
        return ApiStubServer.firstNonEmpty(ApiStubServer.str(o, "date"), "—");
    }

    /** The name of the record logid names (a chart record, else a divination record), else the posted name, else "—". */
    private static String name(ApiStubServer s, Call c) {
        String logid = c.param("logid", "");
        JsonObject record = logid.isEmpty() ? null : s.find("plates", "PLID", logid);
        if (record == null && !logid.isEmpty()) record = s.find("divinations", "PZLID", logid);
        String name = record == null ? null : ApiStubServer.str(record, "TrueName");
        return name != null && !name.isEmpty() ? name : c.param("name", "—");
    }

    /** The order of the chart record logid (if the app saved one): its id, price and paid state. */
    private static void order(ApiStubServer s, Call c, JsonObject info, String amount) {
        String logid = c.param("logid", "");
        order(s, c, info, amount, logid.isEmpty() ? null : s.find("orders", "PLID", logid));
    }

    /** The head's order fields from {@code order} (null: none yet). */
    private static void order(ApiStubServer s, Call c, JsonObject info, String amount, JsonObject order) {
        info.addProperty("orderID", order == null ? "" : ApiStubServer.str(order, "orderID"));
        info.addProperty("Amount", order == null || ApiStubServer.str(order, "amount") == null ? amount : ApiStubServer.str(order, "amount"));
        // paid through the provider (payStatus) or from the balance (Status, ServiceArea's orders)
        info.addProperty("IsFree", order != null && ("1".equals(ApiStubServer.str(order, "payStatus"))
                || "1".equals(ApiStubServer.str(order, "Status"))) ? "1" : "0");
        JsonObject user = c.user();
        info.add("CouponList", UserArea.usableCoupons(s, user, ApiStubServer.str(info, "Amount")));
        String balance = user == null ? null : ApiStubServer.str(user, "balance");
        info.addProperty("Balance", balance == null ? "0" : balance);
    }

    private static final String GAN = "甲乙丙丁戊己庚辛壬癸";
    private static final String ZHI = "子丑寅卯辰巳午未申酉戌亥";
    /** The main hidden stem (本气) of each branch. */
    private static final String GAN_WX = "木木火火土土金金水水";
    private static final String BEN_QI = "癸己甲乙戊丙丁己庚辛戊壬";

    /**
     * The pattern named by the ten god of the month branch's main stem to the day stem (比肩 建禄格, 劫财 月刃格,
     * else that god's name with 格); "" when the pillars are not given.
     */
    private static String pattern(String[] pillars) {
        if (pillars.length < 3 || pillars[1].length() < 2 || pillars[2].isEmpty()) return "";
        int d = GAN.indexOf(pillars[2].charAt(0));
        int z = ZHI.indexOf(pillars[1].charAt(1));
        if (d < 0 || z < 0) return "";
        int m = GAN.indexOf(BEN_QI.charAt(z));
        boolean same = d % 2 == m % 2;
        // the month stem's element from the day's, in the generating order 木火土金水
        int rel = Math.floorMod(m / 2 - d / 2, 5);
        String[][] gods = {{"建禄", "月刃"}, {"食神", "伤官"}, {"偏财", "正财"}, {"七杀", "正官"}, {"偏印", "正印"}};
        return gods[rel][same ? 0 : 1] + "格";
    }

    /** The four pillars of chart k (1 or 2): the posted sizhu k ("年|月|日|时"), else those of its birthtime k. */
    private static String[] pillars(Call c, String k) {
        String[] posted = c.param("sizhu" + k, "").split("\\|");
        if (posted.length == 4 && LunarUtil.NAYIN.containsKey(posted[0]) && LunarUtil.NAYIN.containsKey(posted[2])) return posted;
        String birth = c.param("birthtime" + k, "");
        if (birth.isEmpty() || "null".equals(birth)) throw new Fail("40001", "请选择出生时间");
        EightChar ec = ChartArea.parse(birth).getLunar().getEightChar();
        return new String[]{ec.getYear(), ec.getMonth(), ec.getDay(), ec.getTime()};
    }

    /**
     * The year chart (FortuneLnItemBean: year, age, score, keywords): this year and the nine after, each year's pillar
     * set against both day pillars, stems as {@link #stems} and branches as {@link #branches} scoring from a base of 50;
     * the age is both people's nominal ages, the keywords the two people's relations to the year.
     */
    private static JsonArray years(Call c, String day1, String day2) {
        JsonArray years = new JsonArray();
        int now = Solar.fromDate(new Date()).getYear();
        for (int y = now; y < now + 10; y++) {
            String pillar = Solar.fromYmd(y, 7, 1).getLunar().getYearInGanZhiExact();
            int score = 50;
            ArrayList<String> keywords = new ArrayList<>(), ages = new ArrayList<>();
            for (String day : new String[]{day1, day2}) {
                String[] stem = stems(pillar.charAt(0), day.charAt(0)), branch = branches(pillar.charAt(1), day.charAt(1));
                score += Integer.parseInt(stem[1]) + Integer.parseInt(branch[1]);
                keywords.add(stem[0].split("，")[0] + "、" + branch[0].split("，")[0]);
            }
            for (String k : new String[]{"1", "2"}) {
                try {
                    ages.add((y - ChartArea.parse(c.param("birthtime" + k, "")).getYear() + 1) + "岁");
                } catch (Fail e) {
                    ages.add("—");
                }
            }
            JsonObject item = new JsonObject();
            item.addProperty("year", String.valueOf(y));
            item.addProperty("age", String.join("/", ages));
            item.addProperty("score", String.valueOf(score));
            item.add("keywords", strings(keywords));
            years.add(item);
        }
        return years;
    }

    /** Adds the item [title, first, second, analysis[0]]; the analysis's score (analysis[1]). */
    private static int compare(JsonArray list, String title, String first, String second, String[] analysis) {
        list.add(strings(Arrays.asList(title, first, second, analysis[0])));
        return Integer.parseInt(analysis[1]);
    }

    /** The elements of two na-yin (their last character): 比和, 相生 or 相克, and its score. */
    private static String[] elements(String a, String b) {
        char x = a.charAt(a.length() - 1), y = b.charAt(b.length() - 1);
        int d = Math.floorMod("木火土金水".indexOf(y) - "木火土金水".indexOf(x), 5);
        if (d == 0) return new String[]{"同属" + x + "，比和。", "10"};
        if (d == 1 || d == 4) return new String[]{(d == 1 ? x + "生" + y : y + "生" + x) + "，相生。", "10"};
        return new String[]{(d == 2 ? x + "克" + y : y + "克" + x) + "，相克。", "-5"};
    }

    /** Two day stems: 五合 (甲己 乙庚 丙辛 丁壬 戊癸), else as their elements. */
    private static String[] stems(char a, char b) {
        int x = GAN.indexOf(a), y = GAN.indexOf(b);
        if (Math.abs(x - y) == 5) return new String[]{a + "" + b + "相合，情投意合。", "10"};
        String[] e = elements(GAN_WX.substring(x, x + 1), GAN_WX.substring(y, y + 1));
        return new String[]{a + "" + b + "：" + e[0], e[1]};
    }

    /** Two branches: 六合, 三合, 六冲, 相害, 同支 or none of these. */
    private static String[] branches(char a, char b) {
        int x = ZHI.indexOf(a), y = ZHI.indexOf(b);
        String pair = a + "" + b;
        if (x == y) return new String[]{pair + "同支，平。", "0"};
        if ((x + y) % 12 == 1) return new String[]{pair + "六合，和睦。", "10"};
        if ((x - y) % 4 == 0) return new String[]{pair + "三合，相助。", "10"};
        if (Math.abs(x - y) == 6) return new String[]{pair + "六冲，多争执。", "-5"};
        if ((x + y) % 12 == 7) return new String[]{pair + "相害，宜包容。", "-5"};
        return new String[]{pair + "无合无冲，平。", "0"};
    }

    private static int toInt(String v) {
        try {
            return Integer.parseInt(v.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }
}

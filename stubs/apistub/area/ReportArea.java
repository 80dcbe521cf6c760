// Part of the API stand-in (stubs/apistub): the readings of a chart — the fortune report and the professional
// reading of every chart kind (Paipan/<kind>/yunshiBaogao, zhuanyeJiedu), the BaZi compatibility analysis
// (Paipan/Bazi/getHepan), the BaZi five elements (baziXiyong), ancient texts (baziGuji) and gua-yun (getXianhouGua).
// The texts are plain; the first item of a reading is free, the others stay locked until the order of the chart
// record (collection "orders", field PLID = the posted logid) is paid, which only a payment flow or a test's
// markPaid does.
package apistub.area;

import apistub.ApiStubServer;
import apistub.ApiStubServer.Call;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Arrays;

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
            info.addProperty("score", "78");
            info.add("scoreARR", strings(Arrays.asList("80", "75", "79")));
            info.addProperty("content", "二人八字五行互补，合婚参考分数 78。");
            order(s, c, info, "19.90");
            JsonObject o = new JsonObject();
            o.add("info", info);
            JsonArray list = new JsonArray();
            list.add(strings(Arrays.asList("性格", "性情相合，互有包容。", "1")));
            list.add(strings(Arrays.asList("婚姻", "宜互相体谅，付费后查看详解。", locked(info))));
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
    }

    /** A FortuneReportBean: the head (name, date, pillars, order) and the items, the first one free. */
    private static JsonObject reading(ApiStubServer s, Call c, String[] titles, String what) {
        JsonObject info = new JsonObject();
        info.add("name", strings(Arrays.asList("姓名", c.param("name", "—"))));
        info.add("date", strings(Arrays.asList("时间", c.param("gl_birthday", "—"))));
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

    /** The order of the chart record logid (if the app saved one): its id, price and paid state. */
    private static void order(ApiStubServer s, Call c, JsonObject info, String amount) {
        String logid = c.param("logid", "");
        JsonObject order = logid.isEmpty() ? null : s.find("orders", "PLID", logid);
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

    private static String locked(JsonObject info) {
        return "1".equals(info.get("IsFree").getAsString()) ? "1" : "0";
    }

    private static int toInt(String v) {
        try {
            return Integer.parseInt(v.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }
}

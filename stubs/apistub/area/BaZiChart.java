// Part of the API stand-in (stubs/apistub): the BaZi chart answered on Paipan/Bazi/index, in the shape the chart
// screens read (EightCharPlateBean), worked out from the cast with cn.6tail:lunar. The birth time is the posted one
// (a lunar date for datetype 1, ifrun its leap month), or its true solar time for the birth place (zty 1); glshengri,
// once the app sends it back, is the time as entered. From it: the four pillars with their ten gods, hidden stems,
// life stages (星运 of the day stem, 自坐 of each stem), 空亡 and 纳音; 胎元, 命宫, 身宫; the luck pillars (大运, and
// 小运 before the first) with their start ages; the luck pillar, year, month and day shown (the app's tp, yly, ylm,
// ylr, else this year) with their own parts; the relations between the shown pillars, the 神煞 of each, the month's
// 人元司令, the 三元命卦, the bone weight (称骨) and the flow of the five elements between neighbouring pillars.
package apistub.area;

import apistub.ApiStubServer;
import apistub.ApiStubServer.Call;
import apistub.ApiStubServer.Fail;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.nlf.calendar.EightChar;
import com.nlf.calendar.JieQi;
import com.nlf.calendar.Lunar;
import com.nlf.calendar.Solar;
import com.nlf.calendar.eightchar.DaYun;
import com.nlf.calendar.eightchar.LiuNian;
import com.nlf.calendar.eightchar.LiuYue;
import com.nlf.calendar.eightchar.XiaoYun;
import com.nlf.calendar.eightchar.Yun;
import com.nlf.calendar.util.LunarUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import static apistub.area.ChartArea.parse;
import static apistub.area.ChartArea.strings;

final class BaZiChart {

    private static final String GAN = "甲乙丙丁戊己庚辛壬癸";
    private static final String ZHI = "子丑寅卯辰巳午未申酉戌亥";
    /** The elements in the order each generates the next; a stem's and a branch's (by its main qi) element. */
    private static final String WX = "木火土金水";
    private static final String GAN_WX = "木木火火土土金金水水";
    private static final String ZHI_WX = "水土木木土火火土金金土水";
    /** The ten gods as the narrow cells write them, in the order of SHI_SHEN. */
    private static final List<String> SHI_SHEN = Arrays.asList("比肩", "劫财", "食神", "伤官", "偏财", "正财", "七杀", "正官", "偏印", "正印");
    private static final String SHI_SHEN_SHORT = "比劫食伤才财杀官枭印";

    // 神煞 by the day (or year) stem, in GAN order
    private static final String[] TIAN_YI = {"丑未", "子申", "亥酉", "亥酉", "丑未", "子申", "寅午", "寅午", "卯巳", "卯巳"};
    private static final String[] TAI_JI = {"子午", "子午", "卯酉", "卯酉", "辰戌丑未", "辰戌丑未", "寅亥", "寅亥", "巳申", "巳申"};
    private static final String WEN_CHANG = "巳午申酉申酉亥子寅卯";
    private static final String LU = "寅卯巳午巳午申酉亥子";
    private static final String YANG_REN = "卯辰午未午未酉戌子丑";
    // by the month branch, in ZHI order
    private static final String TIAN_DE = "巳庚丁申壬辛亥甲癸寅丙乙";
    // by the three-harmony group of a branch (申子辰 0, 寅午戌 1, 巳酉丑 2, 亥卯未 3)
    private static final String YUE_DE = "壬丙庚甲";
    private static final String YI_MA = "寅申亥巳";
    private static final String TAO_HUA = "酉卯午子";
    private static final String HUA_GAI = "辰戌丑未";
    private static final String JIANG_XING = "子午酉卯";
    private static final String JIE_SHA = "巳亥寅申";
    private static final String WANG_SHEN = "亥巳申寅";
    // by the season of the year branch (亥子丑 0, 寅卯辰 1, 巳午未 2, 申酉戌 3)
    private static final String GU_CHEN = "寅巳申亥";
    private static final String GUA_SU = "戌丑辰未";
    /** The storehouse (墓库) of each element, in WX order. */
    private static final String KU = "未戌辰丑辰";

    /** 人元司令: the stems that rule each month (by its branch, in ZHI order) and for how many days from its 节. */
    private static final String[][] SI_LING = {{"壬10", "癸20"}, {"癸9", "辛3", "己18"}, {"戊7", "丙7", "甲16"},
            {"甲10", "乙20"}, {"乙9", "癸3", "戊18"}, {"戊5", "庚9", "丙16"}, {"丙10", "己9", "丁11"},
            {"丁9", "乙3", "己18"}, {"戊7", "壬7", "庚16"}, {"庚10", "辛20"}, {"辛9", "丁3", "戊18"}, {"戊7", "甲7", "壬16"}};

    /** 称骨: the weight in 钱 of the lunar year (in JIA_ZI order), month, day and hour of birth. */
    private static final int[] BONE_YEAR = {12, 9, 6, 7, 12, 5, 9, 8, 7, 8, 15, 9, 16, 8, 8, 19, 12, 6, 8, 7, 5, 15, 6, 16, 15, 7,
            9, 12, 10, 7, 15, 6, 5, 14, 14, 9, 7, 7, 9, 12, 8, 7, 13, 5, 14, 5, 9, 17, 5, 7, 12, 8, 8, 6, 19, 6, 8, 16, 10, 7};
    private static final int[] BONE_MONTH = {6, 7, 18, 9, 5, 16, 9, 15, 18, 8, 9, 5};
    private static final int[] BONE_DAY = {5, 10, 8, 15, 16, 15, 8, 16, 8, 16, 9, 17, 8, 17, 10, 8, 9, 18, 5, 15, 10, 9, 8, 9,
            15, 18, 7, 8, 16, 6};
    private static final int[] BONE_HOUR = {16, 6, 7, 10, 9, 16, 10, 8, 8, 9, 6, 6};
    private static final String NUM = "〇一二三四五六七八九";

    /** The longitude of the birth places the app offers (assets/area.json); elsewhere the zone's own 120°. */
    private static final String[] PLACES = {"北京", "上海", "广州", "深圳", "杭州", "宁波"};
    private static final double[] LONGITUDE = {116.41, 121.47, 113.26, 114.06, 120.16, 121.55};

    private BaZiChart() {
    }

    static JsonObject chart(ApiStubServer s, Call c, JsonArray menu) {
        String sex = c.param("usex", c.param("sex", "1"));
        boolean male = !"2".equals(sex);
        String posted = value(c.param("gl_birthday")), entered = value(c.param("glshengri"));
        if (posted == null) throw new Fail("40001", "请输入出生时间");
        // the time as entered, and the time the chart is cast for (its true solar time for zty 1; once the app sends
        // the corrected time back, gl_birthday already holds it and glshengri the time as entered)
        Solar clock = entered != null ? parse(entered)
                : "1".equals(c.param("datetype")) ? fromLunar(posted, "1".equals(c.param("ifrun"))) : parse(posted);
        String place = ApiStubServer.firstNonEmpty(value(c.param("area")),
                value(c.param("pid", "") + c.param("sid", "") + c.param("cid", "")));
        double longitude = longitude(place);
        boolean zty = "1".equals(c.param("zty"));
        Solar birth = zty ? trueSolar(clock, longitude) : entered != null ? parse(posted) : clock;
        Lunar lunar = birth.getLunar();
        EightChar ec = lunar.getEightChar();
        String dayGan = ec.getDayGan();
        List<String> natal = Arrays.asList(ec.getYear(), ec.getMonth(), ec.getDay(), ec.getTime());

        JsonObject o = new JsonObject();
        o.addProperty("name", c.param("name", ""));
        o.addProperty("sex", sex);
        o.addProperty("glstr", ymdhm(clock));
        o.addProperty("truedate", ymdhm(birth));
        o.addProperty("truedatestr", zty || !ymdhm(birth).equals(ymdhm(clock)) ? ymdhm(birth) : "");
        o.addProperty("address", (place == null ? "" : place + " ") + String.format(Locale.ROOT, "东经%.2f°", longitude));
        o.addProperty("nlstr", lunar.getYearInGanZhi() + "年 " + ec.getMonth() + "月 " + ec.getDay() + "日 " + ec.getTime() + "时");
        o.add("nlarr", strings(Arrays.asList(lunar.getYearInChinese() + "年", lunar.getMonthInChinese() + "月", lunar.getDayInChinese(), lunar.getTimeZhi() + "时")));
        o.addProperty("ygz", ec.getYear());
        o.addProperty("mgz", ec.getMonth());
        o.addProperty("dgz", ec.getDay());
        o.addProperty("hgz", ec.getTime());
        o.addProperty("yg", ec.getYearGan());
        o.addProperty("mg", ec.getMonthGan());
        o.addProperty("dg", dayGan);
        o.addProperty("hg", ec.getTimeGan());
        o.addProperty("yz", ec.getYearZhi());
        o.addProperty("mz", ec.getMonthZhi());
        o.addProperty("dz", ec.getDayZhi());
        o.addProperty("hz", ec.getTimeZhi());
        // the ten gods of the year, month and hour stems (the day stem is the person: 元男/元女)
        o.add("shishen", strings(Arrays.asList(ec.getYearShiShenGan(), ec.getMonthShiShenGan(), ec.getTimeShiShenGan())));
        JsonArray canggan = new JsonArray(), cangsh = new JsonArray(), canggansh = new JsonArray();
        List<String> xingyun = new ArrayList<>(), zizuo = new ArrayList<>(), kong = new ArrayList<>(), nayin = new ArrayList<>(), wx = new ArrayList<>();
        for (String gz : natal) {
            String gan = gz.substring(0, 1), zhi = gz.substring(1);
            canggan.add(strings(LunarUtil.ZHI_HIDE_GAN.get(zhi)));
            List<String> gods = new ArrayList<>();
            for (String h : LunarUtil.ZHI_HIDE_GAN.get(zhi)) gods.add(LunarUtil.SHI_SHEN_GAN.get(dayGan + h));
            cangsh.add(strings(gods));
            canggansh.add(hidden(dayGan, zhi));
            xingyun.add(diShi(dayGan, zhi));
            zizuo.add(diShi(gan, zhi));
            kong.add(LunarUtil.getXunKong(gz));
            nayin.add(LunarUtil.NAYIN.get(gz));
            wx.add(wuXing(gan));
        }
        o.add("canggan", canggan);
        o.add("cangsh", cangsh);
        o.add("canggansh", canggansh);
        o.add("cs", strings(xingyun));
        o.add("cszz", strings(zizuo));
        o.add("xkongARR", strings(kong));
        o.addProperty("xkong", ec.getDayXunKong());
        o.add("nayin", strings(nayin));
        o.add("namewx", strings(wx));
        o.addProperty("shuxiang", lunar.getYearShengXiaoByLiChun());
        o.addProperty("xzname", birth.getXingZuo() + "座");
        // 胎元, 命宫, 身宫 with their 纳音 (the screens colour the last three characters by its element)
        o.addProperty("taiyuan", ec.getTaiYuan() + ec.getTaiYuanNaYin());
        o.addProperty("minggong", ec.getMingGong() + ec.getMingGongNaYin());
        o.addProperty("shengong", ec.getShenGong() + ec.getShenGongNaYin());
        o.addProperty("sanyuan", sanYuan(birth, ec, male));
        JieQi prev = lunar.getPrevJie(), next = lunar.getNextJie();
        o.addProperty("prejqname", prev.getName() + " " + ymdhm(prev.getSolar()));
        o.addProperty("prejq", compact(prev.getSolar()));
        o.addProperty("curjqname", next.getName() + " " + ymdhm(next.getSolar()));
        o.addProperty("curjq", compact(next.getSolar()));
        o.add("chengGu", strings(Arrays.asList(boneWeight(lunar))));
        // 婚姻: the peach blossom (咸池) of the day branch; 财富: the storehouse of the wealth the day stem controls
        o.addProperty("marryCode", "桃花在" + TAO_HUA.charAt(group(ec.getDayZhi())));
        o.addProperty("moneyCode", "财库在" + KU.charAt((WX.indexOf(wuXing(dayGan)) + 2) % 5));
        // 元局宫位 (stem|branch of each pillar) and 运限年龄 (the years each pillar rules)
        o.add("gongwei", strings(Arrays.asList("祖父|祖母", "父亲|母亲", "日主|配偶", "儿子|女儿")));
        o.add("yxage", strings(Arrays.asList("1-16岁", "17-32岁", "33-48岁", "49-64岁")));
        o.add("wxliutong", flow(natal));

        // the luck pillars: index 0 the years before the first (小运), then one per ten years
        Yun yun = ec.getYun(male ? 1 : 0);
        DaYun[] all = yun.getDaYun();
        o.addProperty("qysj", yun.getStartYear() + "年" + yun.getStartMonth() + "月" + yun.getStartDay() + "天");
        o.addProperty("zysj", compact(yun.getStartSolar()));
        // what is shown: the luck pillar tapped (tp), the year tapped (yly), else this year and its luck pillar
        int now = Calendar.getInstance().get(Calendar.YEAR);
        int tp = ApiStubServer.toInt(c.param("tp"), -1), yly = ApiStubServer.toInt(c.param("yly"), -1);
        int sel = tp >= 0 && tp < all.length ? tp : indexOf(all, yly > 0 ? yly : now);
        if (sel == 0 && all[0].getEndYear() < all[0].getStartYear()) sel = 1;
        DaYun shown = all[sel];
        int year = within(shown, yly) ? yly : within(shown, now) ? now : shown.getStartYear();
        String yearGz = LunarUtil.JIA_ZI[Math.floorMod(year - 4, 60)];
        String luckGz = sel == 0 ? xiaoYun(shown, year) : shown.getGanZhi();
        List<JieQi> jie = months(year);
        int ylm = ApiStubServer.toInt(c.param("ylm"), 0), ylr = ApiStubServer.toInt(c.param("ylr"), 0);
        String monthGz = ylm >= 1 && ylm <= 12 ? monthGanZhi(jie.get(ylm - 1).getSolar()) : null;

        JsonObject dayunTwo = new JsonObject();
        JsonArray qy = new JsonArray(), sc = new JsonArray(), dy = new JsonArray(), ss = new JsonArray(), cs = new JsonArray();
        JsonObject ly = new JsonObject();
        List<String> together = new ArrayList<>();
        for (DaYun d : all) {
            if (d.getIndex() == 0) continue;
            String gz = d.getGanZhi();
            qy.add(String.valueOf(d.getStartYear()));
            sc.add(String.valueOf(d.getStartAge()));
            dy.add(gz);
            ss.add(tenGods(dayGan, gz));
            cs.add(diShi(dayGan, gz.substring(1)));
            ly.add(String.valueOf(d.getIndex()), years(d, dayGan, true));
            // 岁运并临: a year whose pillar is its luck pillar's
            for (LiuNian n : d.getLiuNian()) if (n.getGanZhi().equals(gz)) together.add(String.valueOf(n.getYear()));
        }
        dayunTwo.add("qy", qy);
        dayunTwo.add("sc", sc);
        dayunTwo.add("dy", dy);
        dayunTwo.add("ss", ss);
        dayunTwo.add("cs", cs);
        dayunTwo.add("ly", ly);
        dayunTwo.add("suiyunbl", strings(together));
        // the age (虚岁) the first luck pillar starts at; the 小运 column covers the years before it
        dayunTwo.addProperty("qynianling", String.valueOf(all[1].getStartAge()));
        dayunTwo.addProperty("nianling", String.valueOf(all[1].getStartAge()));
        dayunTwo.addProperty("siling", siLing(birth, prev, ec.getMonthZhi()));
        dayunTwo.addProperty("nowdyxu", String.valueOf(sel));
        dayunTwo.addProperty("nownlyear", String.valueOf(year));
        pillar(dayunTwo, "nowdy", luckGz, dayGan);
        pillar(dayunTwo, "nownly", yearGz, dayGan);
        if (monthGz != null) pillar(dayunTwo, "nownlm", monthGz, dayGan);
        // the months of the year shown (from its 立春), and the days of the month shown
        JsonObject lm = new JsonObject();
        for (int i = 0; i < 12; i++) {
            Solar start = jie.get(i).getSolar();
            JsonObject item = item(monthGanZhi(start), dayGan);
            item.addProperty("name", jie.get(i).getName());
            item.addProperty("riqi", start.getMonth() + "/" + start.getDay());
            lm.add(String.valueOf(i + 1), item);
        }
        dayunTwo.add("lm", lm);
        String dayGz = null;
        if (monthGz != null) {
            JsonObject ld = new JsonObject();
            Solar from = jie.get(ylm - 1).getSolar(), to = jie.get(ylm).getSolar();
            Solar d = Solar.fromYmd(from.getYear(), from.getMonth(), from.getDay());
            for (int i = 1; d.isBefore(Solar.fromYmd(to.getYear(), to.getMonth(), to.getDay())); i++, d = d.next(1)) {
                String gz = d.getLunar().getDayInGanZhi();
                JsonObject item = item(gz, dayGan);
                item.addProperty("riqi", d.getMonth() + "/" + d.getDay());
                ld.add(String.valueOf(i), item);
                if (i == ylr) dayGz = gz;
            }
            dayunTwo.add("ld", ld);
        }
        if (dayGz != null) {
            JsonObject lr = new JsonObject();
            lr.addProperty("ganzhi", dayGz);
            lr.add("shensha", strings(shenSha(dayGz, ec, -1)));
            o.add("shenshalr", lr);
        }
        // the columns the screens draw: the four pillars alone (mode 1 and 2), else the month shown (when one is),
        // the year and the luck pillar before them; their relations and each one's 神煞
        String mode = c.param("mode", "3");
        List<String> columns = new ArrayList<>();
        if (!"1".equals(mode) && !"2".equals(mode)) {
            if (monthGz != null) columns.add(monthGz);
            columns.add(yearGz);
            columns.add(luckGz);
        }
        int first = columns.size();
        columns.addAll(natal);
        dayunTwo.add("ganzhiGX", relations(columns));
        JsonArray shensha = new JsonArray();
        for (int i = 0; i < columns.size(); i++) shensha.add(strings(shenSha(columns.get(i), ec, i - first)));
        o.add("shensha", shensha);
        for (String k : new String[]{"dy_gzgx_show", "ly_gzgx_show", "lm_gzgx_show", "ld_gzgx_show"}) dayunTwo.addProperty(k, "0");
        o.add("dayunTwo", dayunTwo);
        // 小运: the years before the first luck pillar (ly: year -> its pillar, xy: the 小运 of each in order); the year
        // of birth alone when the first starts in it
        JsonObject xiaoyun = new JsonObject(), before = years(all[0], dayGan, false);
        List<String> xy = new ArrayList<>();
        for (XiaoYun x : all[0].getXiaoYun()) xy.add(x.getGanZhi());
        if (before.size() == 0) {
            LiuNian n = all[1].getLiuNian()[0];
            before.add(String.valueOf(n.getYear()), item(n.getGanZhi(), dayGan));
            xy.add(all[1].getXiaoYun()[0].getGanZhi());
        }
        xiaoyun.add("ly", before);
        xiaoyun.add("xy", strings(xy));
        o.add("xiaoyun", xiaoyun);
        liuNianYue(o, shown, year);
        o.addProperty("showmode", mode);

        // a saved record: its id, and the using god set on it; the master the chart offers a consultation with
        String plid = value(c.param("plid"));
        JsonObject data = new JsonObject();
        data.addProperty("PLID", plid == null ? "" : plid);
        o.add("data", data);
        JsonObject record = plid == null ? null : s.find("plates", "PLID", plid);
        if (record != null && ApiStubServer.str(record, "usingGod") != null) o.addProperty("usingGod", ApiStubServer.str(record, "usingGod"));
        JsonObject master = master(s);
        if (master != null) o.add("chatMaster", master);
        JsonObject canshu = new JsonObject();
        canshu.addProperty("gl_birthday", c.param("gl_birthday"));
        canshu.addProperty("usex", sex);
        o.add("canshu", canshu);
        o.add("Menu", menu.deepCopy());
        o.addProperty("status", "1");
        return o;
    }

    /**
     * The 流年/流月 panel of a BaZi chart for the year shown: ykun the year, yykun its luck pillar, yjin this month;
     * yisliuNianList the years of that luck pillar, ylisliuYueList the months of the year (each carrying the luck
     * pillar in ykun and the year in yjin). canfind: the chart can be queried (寻物/感情/事业).
     */
    private static void liuNianYue(JsonObject o, DaYun shown, int year) {
        o.addProperty("ykun", String.valueOf(year));
        o.addProperty("yykun", shown.getGanZhi());
        o.addProperty("yjin", String.valueOf(Calendar.getInstance().get(Calendar.MONTH) + 1));
        o.addProperty("canfind", true);
        JsonArray years = new JsonArray(), months = new JsonArray();
        for (LiuNian n : shown.getLiuNian()) {
            JsonObject item = new JsonObject();
            item.addProperty("name", n.getYear() + " " + n.getGanZhi());
            item.addProperty("ykun", String.valueOf(n.getYear()));
            years.add(item);
            if (n.getYear() != year) continue;
            for (LiuYue m : n.getLiuYue()) {
                JsonObject month = new JsonObject();
                month.addProperty("name", m.getMonthInChinese() + "月 " + m.getGanZhi());
                month.addProperty("ykun", shown.getGanZhi());
                month.addProperty("yjin", String.valueOf(year));
                months.add(month);
            }
        }
        o.add("yisliuNianList", years);
        o.add("ylisliuYueList", months);
    }

    /** The years of a luck pillar: year -> its pillar (gz), their ten gods (sh) and, after the first, its 小运 (xygz). */
    private static JsonObject years(DaYun d, String dayGan, boolean withXiaoYun) {
        JsonObject out = new JsonObject();
        LiuNian[] years = d.getLiuNian();
        XiaoYun[] xiao = d.getXiaoYun();
        for (int i = 0; i < years.length; i++) {
            JsonObject item = item(years[i].getGanZhi(), dayGan);
            if (withXiaoYun && i < xiao.length) item.addProperty("xygz", xiao[i].getGanZhi());
            out.add(String.valueOf(years[i].getYear()), item);
        }
        return out;
    }

    private static JsonObject item(String gz, String dayGan) {
        JsonObject item = new JsonObject();
        item.addProperty("gz", gz);
        item.addProperty("sh", tenGods(dayGan, gz));
        return item;
    }

    /** A shown pillar's parts under prefix+gz, ss, cs (星运), cszz (自坐), xkong, nayin and cang. */
    private static void pillar(JsonObject o, String prefix, String gz, String dayGan) {
        String gan = gz.substring(0, 1), zhi = gz.substring(1);
        o.addProperty(prefix + "gz", gz);
        o.addProperty(prefix + "ss", LunarUtil.SHI_SHEN_GAN.get(dayGan + gan));
        o.addProperty(prefix + "cs", diShi(dayGan, zhi));
        o.addProperty(prefix + "cszz", diShi(gan, zhi));
        o.addProperty(prefix + "xkong", LunarUtil.getXunKong(gz));
        o.addProperty(prefix + "nayin", LunarUtil.NAYIN.get(gz));
        o.add(prefix + "cang", hidden(dayGan, zhi));
    }

    /** The hidden stems of a branch, each with its ten god for the day stem ({gan, shen}). */
    private static JsonArray hidden(String dayGan, String zhi) {
        JsonArray out = new JsonArray();
        for (String h : LunarUtil.ZHI_HIDE_GAN.get(zhi)) {
            JsonObject o = new JsonObject();
            o.addProperty("gan", h);
            o.addProperty("shen", LunarUtil.SHI_SHEN_GAN.get(dayGan + h));
            out.add(o);
        }
        return out;
    }

    /** The ten gods of a pillar's stem and of its branch's main hidden stem, one character each (e.g. 劫比). */
    private static String tenGods(String dayGan, String gz) {
        return shortGod(dayGan, gz.substring(0, 1)) + shortGod(dayGan, LunarUtil.ZHI_HIDE_GAN.get(gz.substring(1)).get(0));
    }

    private static String shortGod(String dayGan, String gan) {
        int i = SHI_SHEN.indexOf(LunarUtil.SHI_SHEN_GAN.get(dayGan + gan));
        return i < 0 ? "" : String.valueOf(SHI_SHEN_SHORT.charAt(i));
    }

    /** The stage of stem {@code gan}'s life cycle (长生 … 养) at branch {@code zhi}. */
    private static String diShi(String gan, String zhi) {
        int i = LunarUtil.CHANG_SHENG_OFFSET.get(gan) + (GAN.indexOf(gan) % 2 == 0 ? ZHI.indexOf(zhi) : -ZHI.indexOf(zhi));
        return LunarUtil.CHANG_SHENG[Math.floorMod(i, 12)];
    }

    private static String wuXing(String ganOrZhi) {
        int g = GAN.indexOf(ganOrZhi);
        return String.valueOf(g >= 0 ? GAN_WX.charAt(g) : ZHI_WX.charAt(ZHI.indexOf(ganOrZhi)));
    }

    /** Whether element a generates element b. */
    private static boolean generates(String a, String b) {
        return (WX.indexOf(a) + 1) % 5 == WX.indexOf(b);
    }

    /** The three-harmony group of a branch: 申子辰 0, 寅午戌 1, 巳酉丑 2, 亥卯未 3. */
    private static int group(String zhi) {
        return "0213".charAt(ZHI.indexOf(zhi) % 4) - '0';
    }

    /**
     * 五行流通 between the four pillars: the stems side by side (3), each stem over its branch (4), the branches side by
     * side (3). zuo/you: the left one generates the right one or the other way, shang/xia: the branch generates its stem
     * or the stem its branch, ping/shu: the same element side by side or one over the other, "": neither.
     */
    private static JsonArray flow(List<String> natal) {
        List<String> top = new ArrayList<>(), middle = new ArrayList<>(), bottom = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            String g = wuXing(natal.get(i).substring(0, 1)), z = wuXing(natal.get(i).substring(1));
            middle.add(generates(g, z) ? "xia" : generates(z, g) ? "shang" : g.equals(z) ? "shu" : "");
            if (i == 3) break;
            String g2 = wuXing(natal.get(i + 1).substring(0, 1)), z2 = wuXing(natal.get(i + 1).substring(1));
            top.add(generates(g, g2) ? "zuo" : generates(g2, g) ? "you" : g.equals(g2) ? "ping" : "");
            bottom.add(generates(z, z2) ? "zuo" : generates(z2, z) ? "you" : z.equals(z2) ? "ping" : "");
        }
        JsonArray out = new JsonArray();
        out.add(strings(top));
        out.add(strings(middle));
        out.add(strings(bottom));
        return out;
    }

    /**
     * The relations between the shown pillars, by column (0 the first shown): stems that combine (五合, marked with the
     * element they make) or clash (冲); branches that combine (六合), clash (六冲) or form a three-harmony frame (三合局,
     * drawn from its first to its last branch through the middle one).
     */
    private static JsonObject relations(List<String> columns) {
        JsonArray tg = new JsonArray(), dz = new JsonArray();
        for (int i = 0; i < columns.size(); i++) {
            for (int j = i + 1; j < columns.size(); j++) {
                int a = GAN.indexOf(columns.get(i).charAt(0)), b = GAN.indexOf(columns.get(j).charAt(0));
                if (Math.abs(a - b) == 5) tg.add(relation(i, j, -1, String.valueOf("土金水木火".charAt(Math.min(a, b))), null));
                if (Math.abs(a - b) == 6 && a % 2 == b % 2) tg.add(relation(i, j, -1, "冲", "#FF0000"));
                int x = ZHI.indexOf(columns.get(i).charAt(1)), y = ZHI.indexOf(columns.get(j).charAt(1));
                // 子丑 寅亥 卯戌 辰酉 巳申 午未: the two add up to 1 (mod 12)
                if (Math.floorMod(x + y, 12) == 1) dz.add(relation(i, j, -1, String.valueOf("土木火金水土".charAt(Math.min(x, y) == 0 ? 0 : Math.min(x, y) - 1)), null));
                if (Math.abs(x - y) == 6) dz.add(relation(i, j, -1, "冲", "#FF0000"));
            }
        }
        String[] frames = {"申子辰水", "寅午戌火", "巳酉丑金", "亥卯未木"};
        for (String f : frames) {
            int[] at = new int[3];
            boolean all = true;
            for (int k = 0; k < 3; k++) {
                at[k] = -1;
                for (int i = 0; i < columns.size() && at[k] < 0; i++) if (columns.get(i).charAt(1) == f.charAt(k)) at[k] = i;
                all &= at[k] >= 0;
            }
            if (!all) continue;
            int[] sorted = at.clone();
            Arrays.sort(sorted);
            dz.add(relation(sorted[0], sorted[2], sorted[1], "三合" + f.charAt(3) + "局", null));
        }
        JsonObject o = new JsonObject();
        o.add("tggx", tg);
        o.add("dzgx", dz);
        return o;
    }

    private static JsonObject relation(int origin, int end, int branch, String name, String color) {
        JsonObject o = new JsonObject();
        o.addProperty("origin", String.valueOf(origin));
        o.addProperty("end", String.valueOf(end));
        if (branch >= 0) o.addProperty("branch", String.valueOf(branch));
        o.addProperty("name", name);
        String element = name.substring(name.length() - (name.endsWith("局") ? 2 : 1), name.length() - (name.endsWith("局") ? 1 : 0));
        o.addProperty("color", color != null ? color : new String[]{"#008000", "#FF0000", "#8B4513", "#FFA500", "#0000FF"}[WX.indexOf(element)]);
        return o;
    }

    /**
     * The 神煞 a pillar carries for this chart: by the day and year stems (天乙, 太极, 文昌), the day stem (禄神, 羊刃),
     * the month branch (天德, 月德), the year and day branches (驿马, 桃花, 华盖, 将星, 劫煞, 亡神; not on the pillar
     * they are counted from) and the year branch (红鸾, 天喜, 孤辰, 寡宿). {@code natal}: the pillar's place among the
     * four (0 year … 3 hour), or below 0 for a luck pillar, year, month or day.
     */
    static List<String> shenSha(String gz, EightChar ec, int natal) {
        char g = gz.charAt(0), z = gz.charAt(1);
        LinkedHashSet<String> out = new LinkedHashSet<>();
        for (String stem : new String[]{ec.getDayGan(), ec.getYearGan()}) {
            int i = GAN.indexOf(stem);
            if (TIAN_YI[i].indexOf(z) >= 0) out.add("天乙贵人");
            if (TAI_JI[i].indexOf(z) >= 0) out.add("太极贵人");
            if (WEN_CHANG.charAt(i) == z) out.add("文昌贵人");
        }
        int d = GAN.indexOf(ec.getDayGan());
        if (LU.charAt(d) == z) out.add("禄神");
        if (YANG_REN.charAt(d) == z) out.add("羊刃");
        char tianDe = TIAN_DE.charAt(ZHI.indexOf(ec.getMonthZhi()));
        if (tianDe == g || tianDe == z) out.add("天德贵人");
        if (YUE_DE.charAt(group(ec.getMonthZhi())) == g) out.add("月德贵人");
        String[] from = {ec.getYearZhi(), ec.getDayZhi()};
        for (int k = 0; k < 2; k++) {
            if (natal == k * 2) continue;
            int grp = group(from[k]);
            if (YI_MA.charAt(grp) == z) out.add("驿马");
            if (TAO_HUA.charAt(grp) == z) out.add("桃花");
            if (HUA_GAI.charAt(grp) == z) out.add("华盖");
            if (JIANG_XING.charAt(grp) == z) out.add("将星");
            if (JIE_SHA.charAt(grp) == z) out.add("劫煞");
            if (WANG_SHEN.charAt(grp) == z) out.add("亡神");
        }
        if (natal != 0) {
            int y = ZHI.indexOf(ec.getYearZhi()), season = (y + 1) % 12 / 3;
            if (ZHI.charAt((15 - y) % 12) == z) out.add("红鸾");
            if (ZHI.charAt((21 - y) % 12) == z) out.add("天喜");
            if (GU_CHEN.charAt(season) == z) out.add("孤辰");
            if (GUA_SU.charAt(season) == z) out.add("寡宿");
        }
        return new ArrayList<>(out);
    }

    /** 三元命卦 of the birth year (from 立春): male 1 − n, female 5 + n (mod 9) for n years after 1864; 5 is 坤/艮. */
    private static String sanYuan(Solar birth, EightChar ec, boolean male) {
        int y = birth.getYear();
        if (!ec.getYear().equals(LunarUtil.JIA_ZI[Math.floorMod(y - 4, 60)])) y--;
        int n = Math.floorMod(y - 1864, 9);
        int gua = male ? Math.floorMod(-n, 9) + 1 : Math.floorMod(4 + n, 9) + 1;
        if (gua == 5) gua = male ? 2 : 8;
        return "坎坤震巽中乾兑艮离".charAt(gua - 1) + "卦";
    }

    /** The stem that rules the birth month on the day of birth, counted from the month's 节 (e.g. 庚金司令). */
    private static String siLing(Solar birth, JieQi prev, String monthZhi) {
        long day = Math.floorDiv(birth.subtractMinute(prev.getSolar()), 1440) + 1;
        String[] rulers = SI_LING[ZHI.indexOf(monthZhi)];
        String ruler = rulers[rulers.length - 1].substring(0, 1);
        for (String r : rulers) {
            day -= Integer.parseInt(r.substring(1));
            if (day <= 0) {
                ruler = r.substring(0, 1);
                break;
            }
        }
        return ruler + wuXing(ruler) + "司令";
    }

    /** 称骨: the weights of the lunar year, month, day and hour added up, e.g. 四两五钱 (with its parts). */
    private static String boneWeight(Lunar lunar) {
        int y = BONE_YEAR[LunarUtil.getJiaZiIndex(lunar.getYearInGanZhi())], m = BONE_MONTH[Math.abs(lunar.getMonth()) - 1];
        int d = BONE_DAY[lunar.getDay() - 1], h = BONE_HOUR[lunar.getTimeZhiIndex()];
        return weight(y + m + d + h) + "（年" + weight(y) + " 月" + weight(m) + " 日" + weight(d) + " 时" + weight(h) + "）";
    }

    private static String weight(int qian) {
        return (qian >= 10 ? NUM.charAt(qian / 10) + "两" : "") + (qian % 10 > 0 ? NUM.charAt(qian % 10) + "钱" : "");
    }

    /** The 节 that start the 12 months of a year from its 立春, and the one that starts the next year's first month. */
    private static List<JieQi> months(int year) {
        List<JieQi> out = new ArrayList<>();
        Solar at = Solar.fromYmd(year, 1, 20);
        for (int i = 0; i < 13; i++) {
            JieQi j = at.getLunar().getNextJie();
            out.add(j);
            at = j.getSolar().next(1);
        }
        return out;
    }

    private static String monthGanZhi(Solar start) {
        return start.next(1).getLunar().getMonthInGanZhiExact();
    }

    private static int indexOf(DaYun[] all, int year) {
        for (int i = 0; i < all.length; i++) if (year <= all[i].getEndYear()) return i;
        return all.length - 1;
    }

    private static boolean within(DaYun d, int year) {
        return year >= d.getStartYear() && year <= d.getEndYear();
    }

    private static String xiaoYun(DaYun d, int year) {
        for (XiaoYun x : d.getXiaoYun()) if (x.getYear() == year) return x.getGanZhi();
        return d.getXiaoYun()[0].getGanZhi();
    }

    /** The master whose first title is BaZi, who takes orders: the chart offers a consultation with him. */
    private static JsonObject master(ApiStubServer s) {
        JsonObject service = s.data("service");
        for (JsonElement e : service.getAsJsonArray("masters")) {
            JsonObject m = e.getAsJsonObject();
            if (!m.toString().contains("八字") || !"1".equals(ApiStubServer.str(m, "IsOrder"))) continue;
            JsonObject o = new JsonObject();
            o.addProperty("muid", ApiStubServer.str(m, "UID"));
            o.addProperty("name", ApiStubServer.str(m, "ByName").replaceAll("老师$", ""));
            o.addProperty("head", ApiStubServer.str(m, "PhotoURL"));
            o.addProperty("dpid", ApiStubServer.str(service.getAsJsonArray("services").get(0).getAsJsonObject(), "DPID"));
            return o;
        }
        return null;
    }

    /** The longitude of a birth place named in the posted area (or pid/sid/cid), else the zone's 120°. */
    private static double longitude(String place) {
        for (int i = 0; place != null && i < PLACES.length; i++) if (place.contains(PLACES[i])) return LONGITUDE[i];
        return 120.0;
    }

    /** The local true solar time of a Beijing time: 4 minutes a degree east of 120°, plus the equation of time. */
    private static Solar trueSolar(Solar clock, double longitude) {
        Calendar cal = utc(clock);
        double b = 2 * Math.PI * (cal.get(Calendar.DAY_OF_YEAR) - 81) / 364.0;
        double minutes = (longitude - 120) * 4 + 9.87 * Math.sin(2 * b) - 7.53 * Math.cos(b) - 1.5 * Math.sin(b);
        cal.add(Calendar.MINUTE, (int) Math.round(minutes));
        return Solar.fromYmdHms(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH) + 1, cal.get(Calendar.DAY_OF_MONTH),
                cal.get(Calendar.HOUR_OF_DAY), cal.get(Calendar.MINUTE), 0);
    }

    private static Solar fromLunar(String text, boolean leap) {
        Calendar cal = utc(parse(text));
        int month = cal.get(Calendar.MONTH) + 1;
        try {
            return Lunar.fromYmdHms(cal.get(Calendar.YEAR), leap ? -month : month, cal.get(Calendar.DAY_OF_MONTH),
                    cal.get(Calendar.HOUR_OF_DAY), cal.get(Calendar.MINUTE), 0).getSolar();
        } catch (IllegalArgumentException e) {
            throw new Fail("40001", "农历日期错误");
        }
    }

    private static Calendar utc(Solar s) {
        Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        cal.clear();
        cal.set(s.getYear(), s.getMonth() - 1, s.getDay(), s.getHour(), s.getMinute(), 0);
        return cal;
    }

    private static String value(String v) {
        return v == null || v.trim().isEmpty() || "null".equals(v.trim()) ? null : v.trim();
    }

    private static String ymdhm(Solar s) {
        return s.toYmdHms().substring(0, 16);
    }

    /** A time as the chart's 节 times are written: 20151021_06:06. */
    private static String compact(Solar s) {
        String t = s.toYmdHms();
        return t.substring(0, 10).replace("-", "") + "_" + t.substring(11, 16);
    }
}

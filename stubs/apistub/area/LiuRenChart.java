// Part of the API stand-in (stubs/apistub): the Liu-Ren (大六壬) chart of a cast, in the fields NewSexRenPlateActivity
// reads (LRPlateBean). 月将 from the last 中气, 天盘 by 月将加时, the four lessons (四课) of the day, the three
// transmissions (三传) by the classical methods in their order (贼克, 比用, 涉害 taken by 孟/仲, 遥克, 昴星, 别责, 八专;
// 伏吟 and 返吟 by their own rules), the twelve heavenly generals (天将) from the day stem's noble (贵人, day or night: the
// posted zhouye, else the hour) placed on the 天盘.
// Also the branch/stem helpers the Jin-Kou-Jue chart shares.
package apistub.area;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.nlf.calendar.EightChar;
import com.nlf.calendar.Lunar;

import java.util.ArrayList;
import java.util.List;

final class LiuRenChart {

    static final String GAN = "甲乙丙丁戊己庚辛壬癸";
    static final String ZHI = "子丑寅卯辰巳午未申酉戌亥";
    /** The twelve generals in their order from the noble, and the branch each belongs to. */
    static final String[] JIANG = {"贵人", "螣蛇", "朱雀", "六合", "勾陈", "青龙", "天空", "白虎", "太常", "玄武", "太阴", "天后"};
    static final String JIANG_ZHI = "丑巳午卯辰寅戌申未子酉亥";
    /** The names of the twelve monthly generals (月将), by branch. */
    static final String[] SHEN = {"神后", "大吉", "功曹", "太冲", "天罡", "太乙", "胜光", "小吉", "传送", "从魁", "河魁", "登明"};
    /** 中气 from 冬至 on; the monthly general after each is 丑, 子, 亥 … (one branch back each time). */
    private static final String QI = "冬至大寒雨水春分谷雨小满夏至大暑处暑秋分霜降小雪";
    private static final String JIE = "大雪小寒立春惊蛰清明立夏芒种小暑立秋白露寒露立冬";
    /** The noble of each day stem by day and by night: guimode 1 甲戊庚牛羊 …, guimode 0 甲羊戊庚牛 …. */
    private static final String[][] GUI = {{"丑子亥亥丑子丑午卯卯", "未申酉酉未申未寅巳巳"}, {"未申酉亥丑子丑寅卯巳", "丑子亥酉未申未午巳卯"}};
    /** The branch each day stem lodges in (寄宫). */
    static final String JI_GONG = "寅辰巳未巳未申戌亥丑";
    private static final String[] STAGE = {"长生", "沐浴", "冠带", "临官", "帝旺", "衰", "病", "死", "墓", "绝", "胎", "养"};
    private static final String LIGHT = "#F3E6D9", PLAIN = "#FFFFFF";

    private LiuRenChart() {
    }

    static void fill(JsonObject o, Lunar lunar, JsonObject canshu) {
        EightChar ec = lunar.getEightChar();
        int dg = GAN.indexOf(ec.getDayGan()), dz = ZHI.indexOf(ec.getDayZhi()), hz = ZHI.indexOf(ec.getTimeZhi());
        int jiang = yueJiang(lunar, false);
        int[] tian = new int[12];
        for (int d = 0; d < 12; d++) tian[d] = (jiang + d - hz + 12) % 12;
        // the four lessons: lower (下) and upper (上) of each; the first lesson's lower is the day stem (its lodging branch)
        int[] low = new int[4], up = new int[4];
        low[0] = ZHI.indexOf(JI_GONG.charAt(dg));
        up[0] = tian[low[0]];
        low[1] = up[0];
        up[1] = tian[low[1]];
        low[2] = dz;
        up[2] = tian[dz];
        low[3] = up[2];
        up[3] = tian[low[3]];
        int[] chuan = sanChuan(dg, dz, tian, low, up);
        // the generals: the noble rides the 天盘 branch of its name; forward when that sits on 亥子丑寅卯辰, else backward
        int gui = ZHI.indexOf(guiRen(canshu, dg, hz));
        int guiOn = 0;
        for (int d = 0; d < 12; d++) if (tian[d] == gui) guiOn = d;
        boolean forward = guiOn >= 11 || guiOn <= 4;
        String[] general = new String[12]; // by 天盘 branch
        for (int k = 0; k < 12; k++) general[((forward ? gui + k : gui - k) % 12 + 12) % 12] = JIANG[k];

        o.addProperty("yuej", ZHI.charAt(jiang) + "将");
        o.addProperty("dxk", ec.getDayXunKong());
        JsonObject sik = new JsonObject();
        JsonArray gs = new JsonArray(), gsColor = new JsonArray(), sk = new JsonArray(), skColor = new JsonArray();
        JsonArray xk = new JsonArray(), xkColor = new JsonArray();
        for (int i = 3; i >= 0; i--) { // written as on paper: the fourth lesson on the left, the first on the right
            gs.add(general[up[i]]);
            gsColor.add("#222222");
            sk.add(String.valueOf(ZHI.charAt(up[i])));
            skColor.add(color(ZHI.charAt(up[i])));
            char lower = i == 0 ? GAN.charAt(dg) : ZHI.charAt(low[i]);
            xk.add(String.valueOf(lower));
            xkColor.add(color(lower));
        }
        sik.add("gs", gs);
        sik.add("gs_color", gsColor);
        sik.add("sk", sk);
        sik.add("sk_color", skColor);
        sik.add("xk", xk);
        sik.add("xk_color", xkColor);
        o.add("sik", sik);
        JsonArray lq = new JsonArray(), sctg = new JsonArray(), cz = new JsonArray(), scgs = new JsonArray(), scgsColor = new JsonArray();
        for (int b : chuan) {
            lq.add(liuQin(wx(GAN.charAt(dg)), wx(ZHI.charAt(b))));
            sctg.add(dunGan(ec.getDay(), b));
            cz.add(String.valueOf(ZHI.charAt(b)));
            scgs.add(general[b]);
            scgsColor.add("#222222");
        }
        o.add("lq", lq);
        o.add("sctg", sctg);
        o.add("chuan", cz);
        o.add("scgs", scgs);
        o.add("scgs_color", scgsColor);
        // the twelve places, clockwise from the bottom right corner: 地盘 亥, 子, 丑 … 戌
        JsonArray tiangan = new JsonArray(), tianganColor = new JsonArray(), tianpan = new JsonArray(), tianpanColor = new JsonArray();
        JsonArray bg = new JsonArray(), guishens = new JsonArray(), guishensColor = new JsonArray(), gods = new JsonArray();
        JsonArray land = new JsonArray(), lain = new JsonArray();
        for (int i = 0; i < 12; i++) {
            int d = (11 + i) % 12, t = tian[d];
            String stem = dunGan(ec.getDay(), t);
            tiangan.add(stem);
            tianganColor.add(stem.isEmpty() ? "#808080" : color(stem.charAt(0)));
            tianpan.add(String.valueOf(ZHI.charAt(t)));
            tianpanColor.add(color(ZHI.charAt(t)));
            String marks = (t == chuan[0] ? "初" : "") + (t == chuan[1] ? "中" : "") + (t == chuan[2] ? "末" : "");
            bg.add(marks.isEmpty() ? PLAIN : LIGHT);
            guishens.add(general[t]);
            guishensColor.add("#222222");
            gods.add(SHEN[t]);
            land.add(ZHI.charAt(d) + STAGE[stage(dg, d)]);
            lain.add(marks);
        }
        o.add("tiangan", tiangan);
        o.add("tiangan_color", tianganColor);
        o.add("tianpan", tianpan);
        o.add("tianpan_color", tianpanColor);
        o.add("tianpan_bg_color", bg);
        o.add("guishens", guishens);
        o.add("guishens_color", guishensColor);
        o.add("twelve_gods_arr", gods);
        o.add("land_lain_zhangsheng", land);
        o.add("sanchuan_lain", lain);
    }

    /** The three transmissions (branch indexes) of the lessons. */
    private static int[] sanChuan(int dg, int dz, int[] tian, int[] low, int[] up) {
        boolean yangDay = dg % 2 == 0;
        int ganUp = up[0], zhiUp = up[2];
        int ganWx = wx(GAN.charAt(dg));
        // the distinct lessons with their relation: 1 = the lower overcomes the upper (贼), 2 = the upper the lower (克)
        List<int[]> lessons = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            boolean seen = false;
            for (int[] l : lessons) seen |= l[0] == low[i] && l[1] == up[i];
            if (seen) continue;
            int lw = i == 0 ? ganWx : wx(ZHI.charAt(low[i])), uw = wx(ZHI.charAt(up[i]));
            lessons.add(new int[]{low[i], up[i], overcomes(lw, uw) ? 1 : overcomes(uw, lw) ? 2 : 0, i});
        }
        List<int[]> zei = new ArrayList<>(), ke = new ArrayList<>();
        for (int[] l : lessons) {
            if (l[2] == 1) zei.add(l);
            if (l[2] == 2) ke.add(l);
        }
        boolean fuYin = tian[0] == 0, fanYin = tian[0] == 6;
        if (fuYin) {
            // 伏吟: the day stem's upper on a yang day or where it overcomes or is overcome, else the branch's upper;
            // then what the first punishes (自刑: the other of the two uppers), then what the middle punishes (自刑: its clash)
            int first = yangDay || !zei.isEmpty() || !ke.isEmpty() ? ganUp : zhiUp;
            int mid = xing(first) != first ? xing(first) : first == ganUp ? zhiUp : ganUp;
            if (mid == first) mid = (first + 6) % 12;
            int last = xing(mid) != mid ? xing(mid) : (mid + 6) % 12;
            return new int[]{first, mid, last};
        }
        int first = -1;
        List<int[]> pool = !zei.isEmpty() ? zei : ke;
        if (!pool.isEmpty()) first = pick(pool, dg, ganUp, zhiUp);
        else if (fanYin) {
            // 返吟 with no overcoming (井栏射): the day branch's post horse, then the branch's upper, the stem's upper
            return new int[]{horse(dz), zhiUp, ganUp};
        } else {
            // 遥克: an upper of lessons 2-4 overcoming the day stem (蒿矢), else one the day stem overcomes (弹射)
            List<int[]> shi = new ArrayList<>(), dan = new ArrayList<>();
            for (int[] l : lessons) {
                if (l[3] == 0) continue;
                int uw = wx(ZHI.charAt(l[1]));
                if (overcomes(uw, ganWx)) shi.add(l);
                else if (overcomes(ganWx, uw)) dan.add(l);
            }
            List<int[]> far = !shi.isEmpty() ? shi : dan;
            if (!far.isEmpty()) first = pick(far, dg, ganUp, zhiUp);
        }
        if (first >= 0) return new int[]{first, tian[first], tian[tian[first]]};
        boolean baZhuan = low[0] == dz;
        if (baZhuan) {
            // 八专: yang day three on from the stem's upper, yin day three back from the fourth lesson's upper
            int f = yangDay ? (ganUp + 2) % 12 : (up[3] + 10) % 12;
            return new int[]{f, ganUp, ganUp};
        }
        if (lessons.size() == 4) {
            // 昴星: yang day what sits on 地盘 酉, then the branch's upper, the stem's upper; yin day what lies under 天盘 酉,
            // then the stem's upper, the branch's upper
            if (yangDay) return new int[]{tian[9], zhiUp, ganUp};
            int under = 0;
            for (int d = 0; d < 12; d++) if (tian[d] == 9) under = d;
            return new int[]{under, ganUp, zhiUp};
        }
        // 别责 (three distinct lessons): yang day the upper over the lodging of the stem it combines with, yin day the
        // branch before the day branch in its triple combination; the middle and last both the stem's upper
        int f = yangDay ? tian[ZHI.indexOf(JI_GONG.charAt((dg + 5) % 10))] : (dz + 4) % 12;
        return new int[]{f, ganUp, ganUp};
    }

    /**
     * The first transmission among candidate lessons: one alone; else 比用 (the upper of the day stem's yin/yang), then
     * 涉害 taken by the lower on a 孟, then on a 仲; still tied, the stem's upper on a yang day, the branch's on a yin day.
     */
    private static int pick(List<int[]> pool, int dg, int ganUp, int zhiUp) {
        if (pool.size() == 1) return pool.get(0)[1];
        List<int[]> bi = new ArrayList<>();
        for (int[] l : pool) if (l[1] % 2 == dg % 2) bi.add(l);
        if (bi.size() == 1) return bi.get(0)[1];
        List<int[]> rest = bi.isEmpty() ? pool : bi;
        for (int kind = 0; kind < 2; kind++) { // lower on a 孟 (寅申巳亥), then on a 仲 (子午卯酉)
            List<int[]> on = new ArrayList<>();
            for (int[] l : rest) if (l[0] % 3 == (kind == 0 ? 2 : 0)) on.add(l);
            if (on.size() == 1) return on.get(0)[1];
            if (on.size() > 1) break;
        }
        return dg % 2 == 0 ? ganUp : zhiUp;
    }

    /** The month general's branch: one back from 丑 for each 中气 since 冬至; at the 节 instead when {@code byJie}. */
    static int yueJiang(Lunar lunar, boolean byJie) {
        String name = byJie ? lunar.getPrevJie().getName() : lunar.getPrevQi().getName();
        int q = (byJie ? JIE : QI).indexOf(name) / 2;
        return ((1 - q) % 12 + 12) % 12;
    }

    /** The noble's branch for the day stem: by the posted day/night (zhouye 1 day, 0 night), else by the hour. */
    static char guiRen(JsonObject canshu, int dg, int hz) {
        String zy = str(canshu, "zhouye");
        boolean day = "1".equals(zy) || !"0".equals(zy) && hz >= 3 && hz <= 8;
        return GUI["0".equals(str(canshu, "guimode")) ? 1 : 0][day ? 0 : 1].charAt(dg);
    }

    /** The stem a branch takes in the ten-day week (旬) of the pillar, "" for the two void branches. */
    static String dunGan(String pillar, int zhi) {
        int g = GAN.indexOf(pillar.charAt(0)), z = ZHI.indexOf(pillar.charAt(1));
        int k = ((zhi - (z - g)) % 12 + 12) % 12;
        return k < 10 ? String.valueOf(GAN.charAt(k)) : "";
    }

    /** 木 0, 火 1, 土 2, 金 3, 水 4 of a stem or branch. */
    static int wx(char c) {
        int g = GAN.indexOf(c);
        if (g >= 0) return g / 2;
        return new int[]{4, 2, 0, 0, 2, 1, 1, 2, 3, 3, 2, 4}[ZHI.indexOf(c)];
    }

    static String element(char c) {
        return String.valueOf("木火土金水".charAt(wx(c)));
    }

    static String color(char c) {
        return new String[]{"#008000", "#FF0000", "#8B4513", "#FFA500", "#0000FF"}[wx(c)];
    }

    static String str(JsonObject o, String key) {
        return o != null && o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
    }

    private static boolean overcomes(int a, int b) {
        return (a + 2) % 5 == b;
    }

    private static String liuQin(int me, int other) {
        if (me == other) return "兄弟";
        if ((me + 1) % 5 == other) return "子孙";
        if (overcomes(me, other)) return "妻财";
        if (overcomes(other, me)) return "官鬼";
        return "父母";
    }

    /** The branch a branch punishes (刑); 辰午酉亥 punish themselves. */
    private static int xing(int z) {
        return new int[]{3, 10, 5, 0, 4, 8, 6, 1, 2, 9, 7, 11}[z];
    }

    private static int horse(int z) {
        return new int[]{2, 11, 8, 5}[z % 4];
    }

    /** The life stage of the day stem at a branch: yang stems forward from their birth branch, yin stems backward. */
    private static int stage(int dg, int z) {
        int birth = new int[]{11, 6, 2, 9, 2, 9, 5, 0, 8, 3}[dg];
        return dg % 2 == 0 ? (z - birth + 12) % 12 : (birth - z + 12) % 12;
    }
}

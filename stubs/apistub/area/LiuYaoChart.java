// Part of the API stand-in (stubs/apistub): the Liu-Yao (六爻) chart of Paipan/Liuyao/index (LYPlateBean), built
// from the cast. The lines come from the cast's six thrown lines (Y1..Y6, saved as byao), from two numbers (upper and
// lower trigram, moving line by their sum, or biannum) or from the time; then per line its 纳甲 stem and branch, element,
// 六亲 against the palace's element, 六神 from the day stem, 世/应 from the palace generation, 伏神 where a 六亲 is
// missing; the changed hexagram (变卦); 卦身, 世身, the twelve stages and a few day spirits.
package apistub.area;

import apistub.ApiStubServer;
import apistub.ApiStubServer.Call;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.nlf.calendar.Lunar;

import java.util.Arrays;

final class LiuYaoChart {

    private static final String[] MODES = {"", "时间起卦", "摇卦起卦", "手动起卦", "数字起卦"};
    private static final String[] SPIRITS = {"青龙", "朱雀", "勾陈", "螣蛇", "白虎", "玄武"};
    /** 六亲 by how the line's element stands to the palace's (Bagua.relation). */
    private static final String[] KIN = {"兄弟", "子孙", "妻财", "官鬼", "父母"};
    private static final String[] GENERATIONS = {"八纯", "一世", "二世", "三世", "四世", "五世", "游魂", "归魂"};
    /** The 世 line (1 … 6) of each generation; 应 is three lines away. */
    private static final int[] SHI = {6, 1, 2, 3, 4, 5, 4, 3};
    /** 纳甲 of each trigram (Bagua order): the stem and the three branches as the inner and as the outer trigram. */
    private static final String INNER_GAN = "甲丁己庚辛戊丙乙", OUTER_GAN = "壬丁己庚辛戊丙癸";
    private static final String[] INNER_ZHI = {"子寅辰", "巳卯丑", "卯丑亥", "子寅辰", "丑亥酉", "寅辰午", "辰午申", "未巳卯"};
    private static final String[] OUTER_ZHI = {"午申戌", "亥酉未", "酉未巳", "午申戌", "未巳卯", "申戌子", "戌子寅", "丑亥酉"};

    private LiuYaoChart() {
    }

    /** Fills the chart {@code o} of the cast at {@code lunar}; keeps in {@code canshu} what opens it again (mode, byao). */
    static void fill(JsonObject o, Call c, Lunar lunar, JsonObject canshu) {
        // the six lines, bottom first: 1 少阳, 2 少阴, 3 老阳 (moving), 4 老阴 (moving)
        int[] yao = new int[6];
        int mode = num(Bagua.input(c, canshu, "mode", "ppmode"));
        JsonElement saved = canshu.get("byao");
        String up = Bagua.input(c, canshu, "upnum", "bsnums_up"), down = Bagua.input(c, canshu, "downnum", "bsnums_down");
        if (saved != null && saved.isJsonArray() && saved.getAsJsonArray().size() == 6) {
            for (int i = 0; i < 6; i++) yao[i] = num(saved.getAsJsonArray().get(i).getAsString());
        } else if ((mode == 2 || mode == 3) && c.param("Y1") != null) {
            for (int i = 0; i < 6; i++) yao[i] = num(c.param("Y" + (i + 1)));
        } else if (up != null && down != null) {
            mode = 4;
            int u = num(up), d = num(down);
            String bian = Bagua.input(c, canshu, "biannum", null);
            int moving = bian != null ? Bagua.movingOf(num(bian))
                    : Bagua.movingOf(u + d + ("1".equals(c.param("addhour")) ? Bagua.hourNumber(lunar) : 0));
            cast(yao, Bagua.trigramOf(u), Bagua.trigramOf(d), moving);
            canshu.addProperty("upnum", up);
            canshu.addProperty("downnum", down);
        } else {
            mode = 1;
            int[] t = Bagua.byTime(lunar);
            cast(yao, t[0], t[1], t[2]);
        }
        for (int i = 0; i < 6; i++) if (yao[i] < 1 || yao[i] > 4) yao[i] = 1;
        if (mode < 1 || mode >= MODES.length) mode = 1;

        int[] main = new int[6], changed = new int[6];
        boolean isbian = false;
        for (int i = 0; i < 6; i++) {
            main[i] = yao[i] % 2;
            changed[i] = yao[i] > 2 ? 1 - main[i] : main[i];
            isbian |= yao[i] > 2;
        }
        int[] palace = palace(main), bianPalace = palace(changed);
        String element = Bagua.element(palace[0]);
        int shi = SHI[palace[1]] - 1, ying = (shi + 3) % 6;
        String dayGan = lunar.getEightChar().getDayGan();
        int spirit = new int[]{0, 0, 1, 1, 2, 3, 4, 4, 5, 5}[Bagua.GAN.indexOf(dayGan)];

        // 伏神: the palace's own hexagram's lines whose 六亲 the cast hexagram lacks
        String[] lines = new String[6], fu = new String[6], bian = new String[6];
        boolean[] present = new boolean[5];
        for (int i = 0; i < 6; i++) {
            lines[i] = lineText(main, i, element);
            present[Arrays.asList(KIN).indexOf(lines[i].substring(0, 2))] = true;
            bian[i] = isbian ? lineText(changed, i, element) : "";
        }
        int[] pure = Bagua.lines(palace[0], palace[0]);
        boolean hasFu = false;
        for (int i = 0; i < 6; i++) {
            String t = lineText(pure, i, element);
            fu[i] = present[Arrays.asList(KIN).indexOf(t.substring(0, 2))] ? "" : t;
            hasFu |= !fu[i].isEmpty();
        }

        JsonObject rows = new JsonObject();
        for (int i = 0; i < 6; i++) {
            JsonArray row = new JsonArray();
            row.add(SPIRITS[(spirit + i) % 6]);
            if (hasFu) row.add(fu[i]);
            row.add(lines[i]);
            row.add(String.valueOf(yao[i] == 1 ? 1 : yao[i] == 2 ? 0 : yao[i] == 3 ? 3 : 2));
            row.add(yao[i] == 3 ? "○" : yao[i] == 4 ? "×" : "");
            row.add(i == shi ? "世" : i == ying ? "应" : "　");
            row.add(String.valueOf(yao[i] > 2 ? (changed[i] == 1 ? 3 : 2) : changed[i]));
            row.add(bian[i]);
            row.add("");
            row.add("");
            rows.add(String.valueOf(i), row);
        }
        String name = Bagua.name(main), bianName = isbian ? Bagua.name(changed) : "";
        JsonArray head = new JsonArray();
        head.add(isbian ? name + "之" + bianName : name);
        head.add(hasFu ? "伏神" : "");
        head.add(Bagua.NAMES.charAt(palace[0]) + "宫" + GENERATIONS[palace[1]]);
        head.add(isbian ? Bagua.NAMES.charAt(bianPalace[0]) + "宫" + GENERATIONS[bianPalace[1]] : "");
        rows.add("6", head);
        o.add("bagua_pp", rows);
        o.addProperty("zhuguaName", name);
        o.addProperty("bianguaName", bianName);
        o.addProperty("isbian", isbian ? "1" : "0");
        o.addProperty("isfu", hasFu);
        o.addProperty("qgmode", MODES[mode]);
        // 卦身: from 子 at the first line when the 世 line is yang, from 午 when yin, counted up to the 世 line
        o.addProperty("guashen", String.valueOf(Bagua.ZHI.charAt((main[shi] == 1 ? 0 : 6) + shi)));
        // 世身: 子午持世身居初, 丑未居二 … 巳亥居六
        o.addProperty("shishen", Bagua.POSITIONS[Bagua.ZHI.indexOf(lines[shi].charAt(3)) % 6]);
        JsonObject yaoci = new JsonObject();
        yaoci.addProperty("z", reading(name, palace, main, lines, shi, ying, yao));
        if (isbian) yaoci.addProperty("b", bianName + "：" + Bagua.NAMES.charAt(bianPalace[0]) + "宫" + GENERATIONS[bianPalace[1]]
                + "卦。" + changes(lines, bian, yao));
        o.add("yaoci", yaoci);
        spirits(o, lunar);
        Bagua.fillCommon(o, lunar);

        canshu.addProperty("mode", String.valueOf(mode));
        JsonArray byao = new JsonArray();
        for (int v : yao) byao.add(String.valueOf(v));
        canshu.add("byao", byao);
        canshu.addProperty("isbian", isbian ? "1" : "0");
    }

    /** The lines of {@code upper} over {@code lower} with {@code moving} turned old (老阳 3, 老阴 4). */
    private static void cast(int[] yao, int upper, int lower, int moving) {
        int[] l = Bagua.lines(upper, lower);
        for (int i = 0; i < 6; i++) yao[i] = l[i] == 1 ? (i == moving ? 3 : 1) : (i == moving ? 4 : 2);
    }

    /** {palace trigram, generation 0 八纯 … 7 归魂}: the palace's hexagram changed line by line until it is {@code lines}. */
    static int[] palace(int[] lines) {
        for (int p = 0; p < 8; p++) {
            int[] g = Bagua.lines(p, p);
            for (int gen = 0; gen < 8; gen++) {
                if (gen >= 1 && gen <= 5) g[gen - 1] ^= 1;
                if (gen == 6) g[3] ^= 1;
                if (gen == 7) for (int i = 0; i < 3; i++) g[i] ^= 1;
                if (Arrays.equals(g, lines)) return new int[]{p, gen};
            }
        }
        throw new IllegalStateException("no palace");
    }

    /** Line {@code i} of a hexagram: 六亲 against the palace element, 纳甲 stem and branch, element (妻财甲寅木). */
    private static String lineText(int[] lines, int i, String palaceElement) {
        int t = Bagua.trigram(lines, i < 3 ? 0 : 3);
        char gan = (i < 3 ? INNER_GAN : OUTER_GAN).charAt(t);
        char zhi = (i < 3 ? INNER_ZHI : OUTER_ZHI)[t].charAt(i % 3);
        String e = Bagua.zhiElement(zhi);
        return KIN[Bagua.relation(palaceElement, e)] + gan + zhi + e;
    }

    private static String reading(String name, int[] palace, int[] main, String[] lines, int shi, int ying, int[] yao) {
        StringBuilder moving = new StringBuilder();
        for (int i = 0; i < 6; i++) if (yao[i] > 2) moving.append(moving.length() == 0 ? "" : "、").append(Bagua.POSITIONS[i]);
        return name + "：" + Bagua.NAMES.charAt(palace[0]) + "宫" + GENERATIONS[palace[1]] + "卦，属" + Bagua.element(palace[0])
                + "。世在" + Bagua.POSITIONS[shi] + lines[shi] + "，应在" + Bagua.POSITIONS[ying] + lines[ying] + "。"
                + (moving.length() == 0 ? "六爻安静。" : moving + "动。");
    }

    private static String changes(String[] lines, String[] bian, int[] yao) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < 6; i++) if (yao[i] > 2) b.append(Bagua.POSITIONS[i]).append(lines[i]).append("化").append(bian[i]).append("。");
        return b.toString();
    }

    /** 驿马 and 桃花 of the day branch, 日禄 and 贵人 of the day stem. */
    private static void spirits(JsonObject o, Lunar lunar) {
        int dz = Bagua.ZHI.indexOf(lunar.getEightChar().getDayZhi()), dg = Bagua.GAN.indexOf(lunar.getEightChar().getDayGan());
        String maxing = String.valueOf("寅亥申巳".charAt(dz % 4));
        String taohua = String.valueOf("酉午卯子".charAt(dz % 4));
        String lu = String.valueOf("寅卯巳午巳午申酉亥子".charAt(dg));
        String guiren = new String[]{"丑未", "子申", "亥酉", "亥酉", "丑未", "子申", "丑未", "午寅", "巳卯", "巳卯"}[dg];
        o.addProperty("maxing", maxing);
        o.addProperty("taohua", taohua);
        o.addProperty("lu", lu);
        JsonArray g = new JsonArray();
        g.add(guiren.substring(0, 1));
        g.add(guiren.substring(1));
        o.add("guiren", g);
        o.addProperty("shensha", "驿马-" + maxing + " 桃花-" + taohua + " 日禄-" + lu + " 贵人-" + guiren);
    }

    private static int num(String s) {
        return ApiStubServer.toInt(s, 0);
    }
}

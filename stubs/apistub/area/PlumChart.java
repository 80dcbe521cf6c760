// Part of the API stand-in (stubs/apistub): the Plum-blossom (梅花) chart of Paipan/Meihua/index (MHPlateBean), built
// from the cast. The upper and lower trigram and the moving line come from two numbers (their sum, or biannum, for the
// line), one number, the six lines set by hand (Y1..Y6, dongyao) or the time; then the nuclear (互), changed (变),
// opposite (错) and reversed (综) hexagrams, 体 (the trigram without the moving line) and 用, and how their elements stand.
package apistub.area;

import apistub.ApiStubServer;
import apistub.ApiStubServer.Call;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.nlf.calendar.Lunar;

final class PlumChart {

    private static final String[] MODES = {"", "时间起卦", "手动起卦", "时间起卦", "数字起卦", "单数起卦", "时间起卦"};
    /** The colour key of a line (the screen's jin, mu, shui, huo, tu), by element in Bagua.WUXING order. */
    private static final String[] COLOURS = {"mu", "huo", "tu", "jin", "shui"};
    private static final String[] KINDS = {"本卦", "互卦", "变卦", "错卦", "综卦"};

    private PlumChart() {
    }

    /** Fills the chart {@code o} of the cast at {@code lunar}; keeps in {@code canshu} what opens it again. */
    static void fill(JsonObject o, Call c, Lunar lunar, JsonObject canshu) {
        int mode = num(Bagua.input(c, canshu, "mode", "ppmode"));
        String up = Bagua.input(c, canshu, "upnum", "bsnums_up"), down = Bagua.input(c, canshu, "downnum", "bsnums_down");
        String bian = Bagua.input(c, canshu, "biannum", null), single = c.param("bsnums");
        int upper, lower, moving;
        if (up != null && down != null) {
            // two numbers (or the trigram numbers a saved chart keeps): a trigram each, the line by their sum
            int u = num(up), d = num(down);
            upper = Bagua.trigramOf(u);
            lower = Bagua.trigramOf(d);
            moving = bian != null ? Bagua.movingOf(num(bian))
                    : Bagua.movingOf(u + d + ("1".equals(c.param("saddhour")) ? Bagua.hourNumber(lunar) : 0));
            if (mode < 1 || mode >= MODES.length) mode = 4;
        } else if (mode == 5 && single != null) {
            // one number: the upper trigram by it, the lower one and the line by it and (when asked) the hour
            int n = num(single), all = n + ("1".equals(c.param("daddhour")) ? Bagua.hourNumber(lunar) : 0);
            upper = Bagua.trigramOf(n);
            lower = Bagua.trigramOf(all);
            moving = Bagua.movingOf(all);
        } else if (mode == 2 && c.param("Y1") != null) {
            int[] set = new int[6];
            for (int i = 0; i < 6; i++) set[i] = "1".equals(c.param("Y" + (i + 1))) ? 1 : 0;
            upper = Bagua.trigram(set, 3);
            lower = Bagua.trigram(set, 0);
            moving = Bagua.movingOf(num(c.param("dongyao")));
        } else {
            mode = 1;
            int[] t = Bagua.byTime(lunar);
            upper = t[0];
            lower = t[1];
            moving = t[2];
        }
        boolean numbers = up != null && down != null;
        canshu.addProperty("upnum", numbers ? up : String.valueOf(upper + 1));
        canshu.addProperty("downnum", numbers ? down : String.valueOf(lower + 1));
        canshu.addProperty("biannum", String.valueOf(moving + 1));
        canshu.addProperty("mode", String.valueOf(mode));

        int[] main = Bagua.lines(upper, lower), hu = new int[6], changed = main.clone(), cuo = new int[6], zong = new int[6];
        changed[moving] ^= 1;
        for (int i = 0; i < 6; i++) {
            hu[i] = main[i < 3 ? i + 1 : i - 1];
            cuo[i] = 1 - main[i];
            zong[i] = main[5 - i];
        }
        int[][] charts = {main, hu, changed, cuo, zong};
        // 体 is the trigram without the moving line, 用 the one with it
        boolean yongBelow = moving < 3;
        int ti = yongBelow ? upper : lower, yong = yongBelow ? lower : upper;
        String tiE = Bagua.element(ti);

        JsonObject rows = new JsonObject();
        for (int i = 0; i < 6; i++) {
            JsonArray row = new JsonArray();
            row.add(i == 1 ? (yongBelow ? "用" : "体") : i == 4 ? (yongBelow ? "体" : "用") : "");
            for (int[] g : charts) {
                int t = Bagua.trigram(g, i < 3 ? 0 : 3);
                row.add(Bagua.NAMES.charAt(t) + "-" + COLOURS[Bagua.WUXING.indexOf(Bagua.element(t))] + "-" + g[i]);
            }
            row.add(i == moving ? "bianyao" : "");
            rows.add(String.valueOf(i), row);
        }
        JsonArray kinds = new JsonArray(), names = new JsonArray();
        kinds.add("");
        names.add("");
        for (int k = 0; k < 5; k++) {
            kinds.add(KINDS[k]);
            names.add(Bagua.name(charts[k]));
        }
        kinds.add("");
        names.add("");
        rows.add("6", kinds);
        rows.add("7", names);
        o.add("bagua_pp", rows);
        o.addProperty("qgmode", MODES[mode]);
        o.addProperty("tiyongs", "体" + Bagua.NAMES.charAt(ti) + tiE + " 用" + Bagua.NAMES.charAt(yong) + Bagua.element(yong));
        o.addProperty("tiyongx", relation(tiE, yong, "用"));

        JsonObject yaoci = new JsonObject();
        yaoci.addProperty("z", "本卦" + Bagua.name(main) + "：" + (yongBelow ? "上" : "下") + "卦" + Bagua.NAMES.charAt(ti) + tiE + "为体，"
                + (yongBelow ? "下" : "上") + "卦" + Bagua.NAMES.charAt(yong) + Bagua.element(yong) + "为用，"
                + relation(tiE, yong, "用") + "；" + Bagua.POSITIONS[moving] + "动。");
        yaoci.addProperty("h", "互卦" + Bagua.name(hu) + "：上互" + trigram(tiE, Bagua.trigram(hu, 3)) + "，下互" + trigram(tiE, Bagua.trigram(hu, 0)) + "。");
        yaoci.addProperty("b", "变卦" + Bagua.name(changed) + "：用卦变" + trigram(tiE, Bagua.trigram(changed, yongBelow ? 0 : 3)) + "。");
        yaoci.addProperty("c", "错卦" + Bagua.name(cuo) + "：上" + trigram(tiE, Bagua.trigram(cuo, 3)) + "，下" + trigram(tiE, Bagua.trigram(cuo, 0)) + "。");
        yaoci.addProperty("zo", "综卦" + Bagua.name(zong) + "：上" + trigram(tiE, Bagua.trigram(zong, 3)) + "，下" + trigram(tiE, Bagua.trigram(zong, 0)) + "。");
        o.add("yaoci", yaoci);
        Bagua.fillCommon(o, lunar);
    }

    /** A trigram with its element and how it stands to 体 (乾金，生体). */
    private static String trigram(String tiElement, int t) {
        return Bagua.NAMES.charAt(t) + Bagua.element(t) + "（" + relation(tiElement, t, String.valueOf(Bagua.NAMES.charAt(t))) + "）";
    }

    /** How trigram {@code t}, called {@code label}, stands to 体: 体用比和, 体生用, 体克用, 用克体, 用生体. */
    private static String relation(String tiElement, int t, String label) {
        switch (Bagua.relation(tiElement, Bagua.element(t))) {
            case 0: return "用".equals(label) ? "体用比和" : label + "与体比和";
            case 1: return "体生" + label;
            case 2: return "体克" + label;
            case 3: return label + "克体";
            default: return label + "生体";
        }
    }

    private static int num(String s) {
        return ApiStubServer.toInt(s, 0);
    }
}

// Part of the API stand-in (stubs/apistub): the Jin-Kou-Jue (金口诀) chart of a cast, in the fields NewJKJPlateActivity
// reads (JKJPlateBean). One palace for each branch as 地分, clockwise from the bottom right corner (亥, 子 … 戌) as on the
// 地盘, each with its four positions: 人元 (the stem the day stem's 五子元遁 gives the 地分), 贵神 (the noble of the day
// stem, day or night, set on its own branch of the 地盘 and counted forward from 亥子丑寅卯辰 or backward from 巳午未申酉戌
// to the 地分: the general reached, by its own branch), 将神 (the month general set on the hour: what stands over the
// 地分) and the 地分 itself, with their elements. The cast's 地分 (the palace shown first): the posted branch (canshu
// dfzhi; dfmode 1 df, 2 a number counted from 子), else the hour's.
package apistub.area;

import apistub.ApiStubServer.Call;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.nlf.calendar.EightChar;
import com.nlf.calendar.Lunar;

import static apistub.area.LiuRenChart.GAN;
import static apistub.area.LiuRenChart.ZHI;

/**
 * Computes the chart in fill. fill writes the chosen 地分 and jiangmode back into canshu, so a later
 * call with the same canshu keeps them. It then walks the twelve palaces starting from 亥 (d = (11
 * + i) % 12), finding each position's branch by offsets that are kept non-negative by adding 24 or
 * 12 before the modulo. diFen tries canshu first, then the posted mode, then the hour.
 */
final class JinKouJueChart {

    private JinKouJueChart() {
    }

    static void fill(JsonObject o, Lunar lunar, JsonObject canshu, Call c) {
        EightChar ec = lunar.getEightChar();
        int dg = GAN.indexOf(ec.getDayGan()), hz = ZHI.indexOf(ec.getTimeZhi());
        String jiangmode = LiuRenChart.str(canshu, "jiangmode") != null ? LiuRenChart.str(canshu, "jiangmode") : c.param("jiangmode", "0");
        int jiang = LiuRenChart.yueJiang(lunar, "1".equals(jiangmode));
        int gui = ZHI.indexOf(LiuRenChart.guiRen(canshu, dg, hz));
        boolean forward = gui >= 11 || gui <= 4;
        int df = diFen(canshu, c, hz);
        canshu.addProperty("dfzhi", String.valueOf(ZHI.charAt(df)));
        canshu.addProperty("jiangmode", jiangmode);
        int yuan = (dg % 5) * 2; // 五子元遁: the stem of 子
        JsonArray palaces = new JsonArray();
        for (int i = 0; i < 12; i++) {
            int d = (11 + i) % 12;
            int g = (forward ? d - gui : gui - d) + 24;
            int guiShen = ZHI.indexOf(LiuRenChart.JIANG_ZHI.charAt(g % 12));
            int jiangShen = (jiang + d - hz + 12) % 12;
            JsonObject palace = new JsonObject();
            JsonObject ren = new JsonObject();
            char stem = GAN.charAt((yuan + d) % 10);
            ren.addProperty("day", String.valueOf(stem));
            ren.addProperty("element", LiuRenChart.element(stem));
            palace.add("renyuan_arr", ren);
            palace.add("guishen_arr", shen(yuan, guiShen, LiuRenChart.JIANG[g % 12]));
            palace.add("jiangshen", shen(yuan, jiangShen, LiuRenChart.SHEN[jiangShen]));
            JsonObject land = new JsonObject();
            land.addProperty("land", String.valueOf(ZHI.charAt(d)));
            land.addProperty("element", LiuRenChart.element(ZHI.charAt(d)));
            palace.add("difen_arr", land);
            palaces.add(palace);
        }
        o.add("palace_arr", palaces);
        o.addProperty("show_center_lain", String.valueOf((df + 1) % 12));
        o.addProperty("yuej", ZHI.charAt(jiang) + "将");
        o.addProperty("dxk", ec.getDayXunKong());
    }

    /** A 神 position: its branch with the stem 五子元遁 gives it, its name and element. */
    private static JsonObject shen(int yuan, int zhi, String name) {
        JsonObject o = new JsonObject();
        o.addProperty("day_land", GAN.charAt((yuan + zhi) % 10) + String.valueOf(ZHI.charAt(zhi)));
        o.addProperty("day_land_msg", name);
        o.addProperty("element", LiuRenChart.element(ZHI.charAt(zhi)));
        o.addProperty("show_line", "0");
        return o;
    }

    /** The 地分: canshu's dfzhi, the posted branch (dfmode 1) or number (dfmode 2: 1 子, 2 丑 … 12 亥), else the hour's branch. */
    private static int diFen(JsonObject canshu, Call c, int hz) {
        String kept = LiuRenChart.str(canshu, "dfzhi");
        if (kept != null && ZHI.contains(kept) && kept.length() == 1) return ZHI.indexOf(kept);
        String mode = c.param("dfmode", "");
        String df = c.param("df", "");
        if ("1".equals(mode) && df.length() > 0 && ZHI.indexOf(df.charAt(df.length() - 1)) >= 0) return ZHI.indexOf(df.charAt(df.length() - 1));
        if ("2".equals(mode)) {
            try {
                return (Integer.parseInt(c.param("nums", "").trim()) + 11) % 12;
            } catch (NumberFormatException ignored) {
                // not a number: the hour
            }
        }
        return hz;
    }
}

// Part of the API stand-in (stubs/apistub): the eight trigrams and the 64 hexagrams that the Liu-Yao and Plum-blossom
// charts (LiuYaoChart, PlumChart) are built of, how a cast by the time or by numbers gives its trigrams and moving
// line, the five elements' generating and overcoming order, and the twelve stages of a stem or an element.
package apistub.area;

import apistub.ApiStubServer;
import apistub.ApiStubServer.Call;

import com.google.gson.JsonObject;
import com.nlf.calendar.JieQi;
import com.nlf.calendar.Lunar;

/**
 * Converts between trigram indices and their three yin/yang lines, builds six-line hexagrams and
 * names them from the [upper][lower] table, and turns a number or a lunar time into {upper, lower,
 * moving line} through floorMod of n − 1. Element relations are offsets mod 5 in WUXING order, and
 * the twelve stages are branches stepped from a start index. fillCommon writes those stage tables
 * and the previous and next solar terms into a chart object. input takes a saved canshu value
 * before a request parameter, treating blank and "null" as absent.
 */
final class Bagua {

    /** The trigrams in Earlier-Heaven order, as numbers count them (乾 1 … 坤 8); a trigram is its index here. */
    static final String NAMES = "乾兑离震巽坎艮坤";
    static final String IMAGES = "天泽火雷风水山地";
    static final String ELEMENTS = "金金火木木水土土";
    static final String GAN = "甲乙丙丁戊己庚辛壬癸";
    static final String ZHI = "子丑寅卯辰巳午未申酉戌亥";
    static final String ZHI_ELEMENTS = "水土木木土火火土金金土水";
    /** Each element generates the next and overcomes the one after that. */
    static final String WUXING = "木火土金水";
    static final String[] STAGES = {"长生", "沐浴", "冠带", "临官", "帝旺", "衰", "病", "死", "墓", "绝", "胎", "养"};
    static final String[] POSITIONS = {"初爻", "二爻", "三爻", "四爻", "五爻", "上爻"};

    /** The hexagrams' own names by [upper][lower] trigram; the full name puts the two images before it. */
    private static final String[][] SHORT = {
            {"乾", "履", "同人", "无妄", "姤", "讼", "遁", "否"},
            {"夬", "兑", "革", "随", "大过", "困", "咸", "萃"},
            {"大有", "睽", "离", "噬嗑", "鼎", "未济", "旅", "晋"},
            {"大壮", "归妹", "丰", "震", "恒", "解", "小过", "豫"},
            {"小畜", "中孚", "家人", "益", "巽", "涣", "渐", "观"},
            {"需", "节", "既济", "屯", "井", "坎", "蹇", "比"},
            {"大畜", "损", "贲", "颐", "蛊", "蒙", "艮", "剥"},
            {"泰", "临", "明夷", "复", "升", "师", "谦", "坤"}};

    private Bagua() {
    }

    /** Line {@code i} (0 bottom … 2 top) of trigram {@code t}: 1 yang, 0 yin. */
    static int line(int t, int i) {
        return ((7 - t) >> (2 - i)) & 1;
    }

    /** The trigram of lines[from..from+2], bottom first. */
    static int trigram(int[] lines, int from) {
        return 7 - (lines[from] * 4 + lines[from + 1] * 2 + lines[from + 2]);
    }

    /** The six lines, bottom first, of the hexagram of {@code upper} over {@code lower}. */
    static int[] lines(int upper, int lower) {
        int[] out = new int[6];
        for (int i = 0; i < 3; i++) {
            out[i] = line(lower, i);
            out[i + 3] = line(upper, i);
        }
        return out;
    }

    /** The hexagram's full name: 乾为天 for a doubled trigram, else the two images and its name (天风姤). */
    static String name(int[] lines) {
        int upper = trigram(lines, 3), lower = trigram(lines, 0);
        if (upper == lower) return NAMES.charAt(upper) + "为" + IMAGES.charAt(upper);
        return "" + IMAGES.charAt(upper) + IMAGES.charAt(lower) + SHORT[upper][lower];
    }

    static String element(int trigram) {
        return String.valueOf(ELEMENTS.charAt(trigram));
    }

    static String zhiElement(char zhi) {
        return String.valueOf(ZHI_ELEMENTS.charAt(ZHI.indexOf(zhi)));
    }

    /** The trigram a number gives (its remainder by 8, none counting as 8: 坤). */
    static int trigramOf(int n) {
        return Math.floorMod(n - 1, 8);
    }

    /** The moving line (0 bottom … 5 top) a number gives (its remainder by 6, none counting as 6). */
    static int movingOf(int n) {
        return Math.floorMod(n - 1, 6);
    }

    /** The number of the hour's branch, 子 1 … 亥 12. */
    static int hourNumber(Lunar lunar) {
        return lunar.getTimeZhiIndex() + 1;
    }

    /**
     * A cast by the time: the upper trigram by the lunar year's branch number, month and day; the lower one and the
     * moving line by those and the hour's branch number. {upper, lower, moving line}.
     */
    static int[] byTime(Lunar lunar) {
        int ymd = lunar.getYearZhiIndex() + 1 + Math.abs(lunar.getMonth()) + lunar.getDay();
        int all = ymd + hourNumber(lunar);
        return new int[]{trigramOf(ymd), trigramOf(all), movingOf(all)};
    }

    /** How {@code b} stands to {@code a}: 0 the same element, 1 a generates b, 2 a overcomes b, 3 b overcomes a, 4 b generates a. */
    static int relation(String a, String b) {
        return Math.floorMod(WUXING.indexOf(b) - WUXING.indexOf(a), 5);
    }

    /** The twelve stages of a day stem: stage name → branch (yang stems go forward from their 长生, yin stems back). */
    static JsonObject stemStages(String gan) {
        int g = GAN.indexOf(gan);
        return stages(new int[]{11, 6, 2, 9, 2, 9, 5, 0, 8, 3}[g], g % 2 == 0 ? 1 : -1);
    }

    /** The twelve stages of an element (earth goes with water): stage name → branch. */
    static JsonObject elementStages(String element) {
        return stages(new int[]{11, 2, 8, 5, 8}[WUXING.indexOf(element)], 1);
    }

    private static JsonObject stages(int start, int step) {
        JsonObject o = new JsonObject();
        for (int k = 0; k < 12; k++) o.addProperty(STAGES[k], String.valueOf(ZHI.charAt(Math.floorMod(start + step * k, 12))));
        return o;
    }

    /** The chart fields both screens read the same way: the day stem's and the elements' stages, the solar terms. */
    static void fillCommon(JsonObject o, Lunar lunar) {
        o.add("dgcs", stemStages(lunar.getEightChar().getDayGan()));
        JsonObject wxcs = new JsonObject();
        for (int i = 0; i < 5; i++) {
            String e = String.valueOf(WUXING.charAt(i));
            wxcs.add(e, elementStages(e));
        }
        o.add("wxcs", wxcs);
        // the term before the cast and the next one, "立夏：1990-05-06 02:35" (the screens cut the name and the time)
        JieQi prev = lunar.getPrevJie(), next = lunar.getNextJie();
        o.addProperty("prejqname", prev.getName() + "：" + prev.getSolar().toYmdHms().substring(0, 16));
        o.addProperty("curjqname", next.getName() + "：" + next.getSolar().toYmdHms().substring(0, 16));
        o.addProperty("prejq", prev.getSolar().toYmdHms().substring(0, 10).replace("-", "") + "_" + prev.getSolar().toYmdHms().substring(11, 16));
        o.addProperty("curjq", next.getSolar().toYmdHms().substring(0, 10).replace("-", "") + "_" + next.getSolar().toYmdHms().substring(11, 16));
    }

    /** A cast's input: the saved chart's canshu value when it has one, else the posted parameter. */
    static String input(Call c, JsonObject canshu, String key, String param) {
        String v = ApiStubServer.str(canshu, key);
        if (v == null || v.trim().isEmpty() || "null".equals(v)) v = param == null ? null : c.param(param);
        return v == null || v.trim().isEmpty() || "null".equals(v) ? null : v.trim();
    }
}

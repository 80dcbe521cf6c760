// Part of the API stand-in (stubs/apistub): the Qi-Men (时家奇门, rotating plate 转盘) chart of a cast, in the fields
// NewMagicPlateActivity reads (MagicPlateBean.qmpan, zhi). 阳遁 from 冬至 to 芒种, 阴遁 from 夏至 to 大雪; the 局 from
// the solar term's three 元, the 元 and term as qjumode says: 0 拆补 (the term in force, the 元 of the day's 符头),
// 1 置闰 (符头 and terms kept in step, a term repeated at 芒种/大雪 once the 符头 runs more than nine days ahead),
// 2 茅山 (five days to an 元 from the term's moment). The 地盘 stems 戊己庚辛壬癸丁丙乙 from the 局's palace; 值符 and
// 值使 are the star and door of the palace of the hour's 旬首 stem; the stars (with their 地盘 stems as 天盘 stems) turn
// until 值符 stands on the hour stem, the doors until 值使 reaches the palace counted on from the 旬首 by the hour,
// the eight gods follow 值符 (clockwise in 阳遁); 暗干 from the hour stem set on 值使's palace.
package apistub.area;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.nlf.calendar.EightChar;
import com.nlf.calendar.JieQi;
import com.nlf.calendar.Lunar;
import com.nlf.calendar.Solar;

import static apistub.area.LiuRenChart.GAN;
import static apistub.area.LiuRenChart.ZHI;

final class QiMenChart {

    /** The outer palaces clockwise from 坎 (the order of qmpan; 中5 comes last). */
    private static final int[] RING = {1, 8, 3, 4, 9, 2, 7, 6};
    private static final String[] STAR = {"", "天蓬", "天芮", "天冲", "天辅", "天禽", "天心", "天柱", "天任", "天英"};
    private static final String[] DOOR = {"", "休门", "死门", "伤门", "杜门", "", "开门", "惊门", "生门", "景门"};
    private static final String[] GOD = {"值符", "螣蛇", "太阴", "六合", "白虎", "玄武", "九地", "九天"};
    private static final String QIYI = "戊己庚辛壬癸丁丙乙";
    private static final String TERMS = "冬至小寒大寒立春雨水惊蛰春分清明谷雨立夏小满芒种夏至小暑大暑立秋处暑白露秋分寒露霜降立冬小雪大雪";
    /** The 局 of the upper, middle and lower 元 of each term from 冬至 on. */
    private static final String JU = "174285396852963174396417528417528639936825714258147936714693582693582471";
    /** The palace of each branch. */
    private static final int[] ZHI_GONG = {1, 8, 8, 3, 4, 4, 9, 2, 2, 7, 6, 6};

    private QiMenChart() {
    }

    static void fill(JsonObject o, Lunar lunar, JsonObject canshu) {
        EightChar ec = lunar.getEightChar();
        String mode = LiuRenChart.str(canshu, "qjumode");
        int[] termYuan = "1".equals(mode) ? zhiRun(lunar) : "2".equals(mode) ? maoShan(lunar) : chaiBu(lunar);
        int term = termYuan[0];
        boolean yang = term < 12;
        int ju = JU.charAt(term * 3 + termYuan[1]) - '0';
        char[] di = new char[10];
        for (int i = 0; i < 9; i++) di[((ju - 1 + (yang ? i : -i)) % 9 + 9) % 9 + 1] = QIYI.charAt(i);
        int hour = cycle(ec.getTime());
        char xunYi = "戊己庚辛壬癸".charAt(hour / 10);
        char hourGan = hour % 10 == 0 ? xunYi : GAN.charAt(hour % 10);
        int head = palaceOf(di, xunYi);
        int from = head == 5 ? 2 : head;
        int starTo = palaceOf(di, hourGan) == 5 ? 2 : palaceOf(di, hourGan);
        int doorNum = ((head - 1 + (yang ? 1 : -1) * (hour % 10)) % 9 + 9) % 9 + 1;
        int doorTo = doorNum == 5 ? 2 : doorNum;
        String[] star = new String[10], door = new String[10], god = new String[10];
        char[] tian = new char[10];
        int starShift = ring(starTo) - ring(from), doorShift = ring(doorTo) - ring(from);
        for (int i = 0; i < 8; i++) {
            int p = RING[(i + starShift + 8) % 8];
            star[p] = STAR[RING[i]];
            tian[p] = di[RING[i]];
            door[RING[(i + doorShift + 8) % 8]] = DOOR[RING[i]];
            god[RING[((ring(starTo) + (yang ? i : -i)) % 8 + 8) % 8]] = GOD[i];
        }
        char[] an = new char[10];
        int start = QIYI.indexOf(hourGan);
        for (int i = 0; i < 9; i++) an[((doorTo - 1 + (yang ? i : -i)) % 9 + 9) % 9 + 1] = QIYI.charAt((start + i) % 9);
        int horse = ZHI_GONG[new int[]{2, 11, 8, 5}[ZHI.indexOf(ec.getTimeZhi()) % 4]];
        String kong = ec.getTimeXunKong();

        JsonArray pan = new JsonArray();
        for (int n = 0; n < 9; n++) {
            int p = n < 8 ? RING[n] : 5;
            String[] cell = new String[24];
            java.util.Arrays.fill(cell, "");
            cell[1] = String.valueOf(p);
            cell[7] = stem(di[p]);
            cell[10] = stem(an[p]);
            if (p != 5) {
                cell[0] = god[p];
                cell[3] = door[p];
                cell[4] = stem(tian[p]);
                cell[6] = star[p];
                boolean withQin = "天芮".equals(star[p]); // 天禽 and the 中5 stem travel with 天芮
                cell[5] = withQin ? "天禽" : "";
                cell[2] = withQin ? stem(di[5]) : "";
                cell[22] = p == 2 ? stem(di[5]) : "";
                cell[8] = p == horse ? "马" : "";
                cell[9] = kong.indexOf(ZHI.charAt(zhiOf(p, 0))) >= 0 || kong.indexOf(ZHI.charAt(zhiOf(p, 1))) >= 0 ? "空" : "";
            }
            JsonArray a = new JsonArray();
            for (String s : cell) a.add(s);
            pan.add(a);
        }
        o.add("qmpan", pan);
        JsonObject zhi = new JsonObject();
        zhi.addProperty("zf", STAR[head]);
        zhi.addProperty("zfg", String.valueOf(starTo));
        zhi.addProperty("zs", DOOR[from]);
        zhi.addProperty("zsg", String.valueOf(doorTo));
        o.add("zhi", zhi);
        o.addProperty("dunju", (yang ? "阳遁" : "阴遁") + ju + "局");
    }

    /** 拆补: the term in force at the moment, the 元 of the day's 符头 (the last 甲 or 己 day: 子午卯酉 upper …). */
    private static int[] chaiBu(Lunar lunar) {
        return new int[]{termIndex(lunar.getPrevJieQi()), cycle(lunar.getEightChar().getDay()) % 15 / 5};
    }

    /** 茅山: the term in force, five days to an 元 from its moment (the lower 元 to the term's end). */
    private static int[] maoShan(Lunar lunar) {
        JieQi j = lunar.getPrevJieQi();
        double days = lunar.getSolar().getJulianDay() - j.getSolar().getJulianDay();
        return new int[]{termIndex(j), Math.min(2, (int) (days / 5))};
    }

    /**
     * 置闰: the upper-元 符头 days (every fifteen days) are dealt to the terms in turn, from a 芒种 twelve years back;
     * one dealt to 芒种 or 大雪 more than nine days ahead of it is followed by a second one for the same term.
     */
    private static int[] zhiRun(Lunar lunar) {
        int today = (int) Math.floor(lunar.getSolar().getJulianDay() + 0.5);
        Lunar at = Solar.fromYmd(lunar.getSolar().getYear() - 12, 7, 1).getLunar();
        JieQi term = at.getPrevJieQi();
        while (!"芒种".equals(term.getName())) term = next(term);
        int termDay = day(term);
        int dayCycle = cycle(Solar.fromJulianDay(termDay).getLunar().getEightChar().getDay());
        int fu = termDay - dayCycle % 15; // the upper-元 符头 at or before the term's day
        boolean repeated = false;
        while (fu + 15 <= today) {
            String name = term.getName();
            if (!repeated && termDay - fu > 9 && ("芒种".equals(name) || "大雪".equals(name))) {
                repeated = true;
            } else {
                repeated = false;
                term = next(term);
                termDay = day(term);
            }
            fu += 15;
        }
        return new int[]{termIndex(term), (today - fu) / 5};
    }

    private static JieQi next(JieQi j) {
        return j.getSolar().next(1).getLunar().getNextJieQi();
    }

    private static int day(JieQi j) {
        return (int) Math.floor(j.getSolar().getJulianDay() + 0.5);
    }

    private static int termIndex(JieQi j) {
        return TERMS.indexOf(j.getName()) / 2;
    }

    /** The place of a stem-branch pair in the sixty (甲子 0). */
    private static int cycle(String ganZhi) {
        int g = GAN.indexOf(ganZhi.charAt(0)), z = ZHI.indexOf(ganZhi.charAt(1));
        return (6 * g - 5 * z + 60) % 60;
    }

    private static int palaceOf(char[] di, char stem) {
        for (int p = 1; p <= 9; p++) if (di[p] == stem) return p;
        return 5;
    }

    private static int ring(int palace) {
        for (int i = 0; i < 8; i++) if (RING[i] == palace) return i;
        return 5;
    }

    /** The first or second branch of a palace (palaces with one branch give it twice). */
    private static int zhiOf(int palace, int which) {
        int found = -1;
        for (int z = 0; z < 12; z++) {
            if (ZHI_GONG[z] != palace) continue;
            if (found >= 0 && which == 1) return z;
            if (found < 0) found = z;
        }
        return found;
    }

    private static String stem(char c) {
        return c == 0 ? "" : LiuRenChart.color(c) + "|" + c;
    }
}

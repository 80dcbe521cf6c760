/*
 * Builds SpannableStrings for display: case-insensitive keyword highlighting, progress labels
 * whose spans sit at fixed offsets, and two consent sentences with coloured, un-underlined
 * clickable ranges. Every offset in the last four methods is counted from the exact literals, so
 * editing any literal means recounting each start and end index. Clickable spans react only when
 * the host TextView uses a movement method such as LinkMovementMethod.
 */
package com.melrinex.app.library.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.melrinex.app.R;
import com.melrinex.app.entity.PlatePostBean;
import com.melrinex.app.library.entity.KeyWordsBean;
import com.melrinex.app.library.home.StartActivityUtils;

import java.util.List;
import java.util.Locale;

public class TextUtil {

    /**
     * Returns null unless content is non-null and keyWords is non-empty; null entries and null or
     * empty names are skipped, which keeps an empty keyword from reaching indexOf, where it would
     * match at the same index forever and never advance.
     */
    public static SpannableString highlightSearchKeywords(String content, List<KeyWordsBean> keyWords) {
        if (content!=null&&keyWords!=null&&!keyWords.isEmpty()){
            SpannableString spannableString = new SpannableString(content);
            for (KeyWordsBean keyWordsBean : keyWords) {
                if (keyWordsBean!=null&&keyWordsBean.getName()!=null&&!keyWordsBean.getName().isEmpty()){
                    String keyword = keyWordsBean.getName();
                    int startIndex = 0;
                    while (startIndex >= 0) {
                        // Both strings are lower-cased with the default locale, so matching
                        // ignores case; the found indices are applied to the original content, so
                        // they line up only while lower-casing keeps the length. For keyword "ab"
                        // in "xAbyab", matches start at 1 and 4.
                        startIndex = content.toLowerCase(Locale.getDefault()).indexOf(keyword.toLowerCase(Locale.getDefault()), startIndex);
                        if (startIndex >= 0) {
                            int endIndex = startIndex + keyword.length();
                            // A keyword with no text colour is still searched but gets no span;
                            // Color.parseColor throws IllegalArgumentException for a colour string
                            // it cannot parse.
                            if (!TextUtils.isEmpty(keyWordsBean.getTextColor())){
                                spannableString.setSpan(
                                        new ForegroundColorSpan(Color.parseColor(keyWordsBean.getTextColor())),
                                        startIndex,
                                        endIndex,
                                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                                );
                            }

                            // Resuming after the whole match means overlapping hits are not
                            // marked: "aa" in "aaa" marks only 0 to 2.
                            startIndex = endIndex;  // Move start index forward
                        }
                    }
                }
            }

            return spannableString;
        }else {
            return null;
        }

    }

    /**
     * "已完成" is three characters, and with three spaces the label fills 0 to 6; the count follows,
     * then "/" and the day count. For 12 and 30 the text is "已完成   12/30", with the label at 0 to
     * 6, "12" at 6 to 8 and "/30" at 8 to 11.
     */
    public static SpannableString getCompleteStr(Context context, int completeNum,int dayCount) {
        String completeStr = ""+completeNum;
        String dayStr = "/"+dayCount;
        SpannableString completeSpan = new SpannableString("已完成   "+completeStr+dayStr);

        int start1 = 0;
        int end1 = 6;

        int start2 = 6;
        int end2 = 6+completeStr.length();

        int start3 = 6+completeStr.length();
        int end3 = 6+completeStr.length()+dayStr.length();

        //代表第一段文字的颜色
        ForegroundColorSpan colorSpan1 = new ForegroundColorSpan(context.getResources().getColor(R.color.color_9C9C9C));
        ForegroundColorSpan colorSpan2 = new ForegroundColorSpan(context.getResources().getColor(R.color.color_FF5F5F));
        ForegroundColorSpan colorSpan3 = new ForegroundColorSpan(context.getResources().getColor(R.color.color_333333));

        completeSpan.setSpan(colorSpan1,start1,end1,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        completeSpan.setSpan(colorSpan2, start2, end2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        completeSpan.setSpan(colorSpan3, start3, end3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return completeSpan;
    }
    /**
     * "累计学习" is four characters, and with two spaces the label fills 0 to 6, then the count, then
     * the two-character " 天". For a count of 5 the text is "累计学习  5 天", with ranges 0 to 6, 6 to 7
     * and 7 to 9.
     */
    public static SpannableString getDayCountStr(Context context,int Count) {
        String countStr = ""+Count;
        String str = " 天";
        SpannableString dayStr = new SpannableString("累计学习  "+countStr+str);

        int start1 = 0;
        int end1 = 6;

        int start2 = 6;
        int end2 = 6+countStr.length();

        int start3 = 6+countStr.length();
        int end3 = 6+countStr.length()+str.length();

        //代表第一段文字的颜色
        ForegroundColorSpan colorSpan1 = new ForegroundColorSpan(context.getResources().getColor(R.color.color_9C9C9C));
        ForegroundColorSpan colorSpan2 = new ForegroundColorSpan(context.getResources().getColor(R.color.color_FF5F5F));

        dayStr.setSpan(colorSpan1,start1,end1,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        dayStr.setSpan(colorSpan2, start2, end2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        dayStr.setSpan(colorSpan1, start3, end3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return dayStr;
    }
    /**
     * The link ranges follow from the literal lengths: five characters before the first link, a
     * ten-character first link at 5 to 15, the one-character "和", then a twelve-character second
     * link at 16 to 28.
     */
    public static SpannableString getSpanStr(Activity context) {
        View.OnClickListener YiDongListener = new View.OnClickListener() {
            @Override
            public void onClick(View p0) {

            }
        };

        View.OnClickListener ChinaTelecomListener = new View.OnClickListener() {
            @Override
            public void onClick(View p0) {

            }
        };

        StringBuilder text = new StringBuilder();
        text.append("登录即同意");
        text.append("联通统一认证服务条款");
        text.append("和");
        text.append("易百查用户协议、隐私政策");
        text.append("并使用本机号码登录");  // 拼接字符串

        String textStr = text.toString();
        // 将拼接好的字符串传递给 SpannableString
        SpannableString spannableString = new SpannableString(textStr);

// 在 SpannableString 中为第一个文本设置 ClickableSpan
        spannableString.setSpan(new ClickableSpan() {
            // The super call applies ClickableSpan's default link styling, underline included, so
            // the underline has to be switched off after it and not before.
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false); // 去除下划线
            }

            // The click is forwarded to the listener declared at the top of this method, so click
            // behaviour changes there, not in the span.
            @Override
            public void onClick(View widget) {
                // 处理点击事件
                YiDongListener.onClick(widget);
            }
        }, 5, 15, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // 设置 SpannableString 中第一个文本的字体颜色
        spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_25C2B3)), 5, 15, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

// 在 SpannableString 中为第二个文本设置 ClickableSpan
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false); // 去除下划线
            }

            @Override
            public void onClick(View widget) {
                // 处理点击事件
                ChinaTelecomListener.onClick(widget);
            }
        }, 16, 28, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // 设置 SpannableString 中第二个文本的字体颜色
        spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_25C2B3)), 16, 28, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spannableString;
    }

    /**
     * Offsets come from the literal lengths: seven characters of lead-in, the six-character first
     * link at 7 to 13, "和" at 13, and the four-character second link at 14 to 18.
     */
    public static SpannableString getSpan(Activity context) {
        View.OnClickListener YiDongListener = new View.OnClickListener() {
            @Override
            public void onClick(View p0) {

            }
        };

        View.OnClickListener ChinaTelecomListener = new View.OnClickListener() {
            @Override
            public void onClick(View p0) {

            }
        };

        StringBuilder text = new StringBuilder();
        text.append("我已阅读并同意");
        text.append("服务使用协议");
        text.append("和");
        text.append("隐私协议");
         // 拼接字符串

        String textStr = text.toString();
        // 将拼接好的字符串传递给 SpannableString
        SpannableString spannableString = new SpannableString(textStr);

// 在 SpannableString 中为第一个文本设置 ClickableSpan
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false); // 去除下划线
            }

            // Each link opens a page through StartActivityUtils with a new PlatePostBean; the two
            // links differ only in the int passed, 19 here and 20 below.
            @Override
            public void onClick(View widget) {
                // 处理点击事件
                StartActivityUtils.getInstance().startActivity(context,new PlatePostBean(), 19);
            }
        }, 7, 13, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // 设置 SpannableString 中第一个文本的字体颜色
        spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_25C2B3)), 7, 13, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

// 在 SpannableString 中为第二个文本设置 ClickableSpan
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false); // 去除下划线
            }

            @Override
            public void onClick(View widget) {
                // 处理点击事件
                StartActivityUtils.getInstance().startActivity(context,new PlatePostBean(), 20);
            }
        }, 14, 18, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // 设置 SpannableString 中第二个文本的字体颜色
        spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_25C2B3)), 14, 18, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spannableString;
    }
}

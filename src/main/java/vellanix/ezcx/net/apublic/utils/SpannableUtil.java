/*
 * Styles chosen substrings of a text with color, size or clickable spans. Every variant looks for
 * each subtext in turn, starting where the previous match ended, and sets spans over that range.
 * Plain text is wrapped in a new SpannableStringBuilder, while Spanned input is cast to
 * SpannableStringBuilder and changed in place. The float overload takes sizes in pixels and the
 * int overload takes them in dp; the overload without a size argument passes its one id to the int
 * overload.
 */
package vellanix.ezcx.net.apublic.utils;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.CharacterStyle;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.View;

public class SpannableUtil {

    /**
     * 按像素值设置字体大小
     */
    public static SpannableStringBuilder applySpans(Context context, float textSize, CharSequence text, String... subtext) {
        // Calls the float overload with style 2 and no color; the size is cast to int, so 14.7f
        // becomes 14 px.
        return applySpans(context, 2, 0, textSize, text, subtext);
    }

    /**
     * @param context
     * @param style   1=前景色，2=大小，3=前景大小
     * @param text
     * @param subtext
     * @return
     */
    public static SpannableStringBuilder applySpans(Context context, int style, int backgroundColorId, float textSize, CharSequence text, String... subtext) {
        SpannableStringBuilder ssb;
        String plainText;
        // Spanned input must be a SpannableStringBuilder and is then changed and returned itself,
        // not copied; any other text must be a String.
        if (!(text instanceof Spanned)) {
            ssb = new SpannableStringBuilder(text);
            plainText = (String) text;
        } else {
            ssb = (SpannableStringBuilder) text;
            plainText = ssb.toString();
        }
        int end = 0;
        for (int i = 0; i < subtext.length; i++) {
            // Searching from the previous end makes repeated subtexts hit successive occurrences:
            // in "a-b-a" with subtexts "a" and "a", the first spans 0 to 1 and the second spans 4
            // to 5.
            int index = plainText.indexOf(subtext[i], end);
            end = index + subtext[i].length();
            CharacterStyle span = null;
            // Style 1 sets a color, 2 sets a size and 3 sets both; any other style leaves the
            // match unstyled.
            if (style == 1) {
                span = new ForegroundColorSpan(context.getApplicationContext().getResources().getColor(backgroundColorId));
            } else if (style == 2) {
                span = new AbsoluteSizeSpan((int) textSize);
            } else if (style == 3) {
                // For style 3 the color span is set here, and the size span is set by the shared
                // setSpan below.
                ssb.setSpan(new ForegroundColorSpan(context.getApplicationContext().getResources().getColor(backgroundColorId)), index, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                span = new AbsoluteSizeSpan((int) textSize);
            } else {
                continue;
            }
            ssb.setSpan(span, index, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return ssb;
    }

    /**
     * Same as the float overload, except that textSize is in dp and is converted to pixels with
     * DensityUtil.dpToPx.
     */
    public static SpannableStringBuilder applySpans(Context context, int style, int backgroundColorId, int textSize, CharSequence text, String... subtext) {
        SpannableStringBuilder ssb;
        String plainText;
        if (!(text instanceof Spanned)) {
            ssb = new SpannableStringBuilder(text);
            plainText = (String) text;
        } else {
            ssb = (SpannableStringBuilder) text;
            plainText = ssb.toString();
        }
        int end = 0;
        for (int i = 0; i < subtext.length; i++) {
            int index = plainText.indexOf(subtext[i], end);
            end = index + subtext[i].length();
            CharacterStyle span = null;
            if (style == 1) {
                span = new ForegroundColorSpan(context.getApplicationContext().getResources().getColor(backgroundColorId));
            } else if (style == 2) {
                span = new AbsoluteSizeSpan(DensityUtil.dpToPx(context.getApplicationContext(), textSize));
            } else if (style == 3) {
                ssb.setSpan(new ForegroundColorSpan(context.getApplicationContext().getResources().getColor(backgroundColorId)), index, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                span = new AbsoluteSizeSpan(DensityUtil.dpToPx(context.getApplicationContext(), textSize));
            } else {
                continue;
            }
            ssb.setSpan(span, index, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return ssb;
    }

    /**
     * @param context
     * @param style        （类型，2=大小，1=颜色）
     * @param backgroundId （颜色id，大小dp值）
     * @param text
     * @param subtext
     */
    public static SpannableStringBuilder applySpans(final Context context, int style, final int backgroundId, CharSequence text, String... subtext) {
        // For style 1 the id is a color resource id, and for style 2 it is a size; both calls pass
        // an int literal, so they resolve to the dp overload.
        if (style == 1) {
            return applySpans(context, style, backgroundId, 0, text, subtext);
        } else if (style == 2) {
            //backgroundId大小为dp,需要转化为px
            return applySpans(context, style, 0, backgroundId, text, subtext);
        } else {
            // Style 3 and any other value return null, not a spanned text.
            return null;
        }
    }

    /**
     * Makes each subtext clickable: clicks and draw state go to the given clickableSpan, and a
     * second span sets the text color from the color resource and turns off the underline.
     */
    public static SpannableStringBuilder applySpans(final Context context, final int backgroundColorId, final ClickableSpan clickableSpan, CharSequence text, String... subtext) {
        SpannableStringBuilder ssb;
        String plainText;
        if (!(text instanceof Spanned)) {
            ssb = new SpannableStringBuilder(text);
            plainText = (String) text;
        } else {
            ssb = (SpannableStringBuilder) text;
            plainText = ssb.toString();
        }
        int end = 0;
        for (int i = 0; i < subtext.length; i++) {
            int index = plainText.indexOf(subtext[i], end);
            end = index + subtext[i].length();
            // A fresh wrapper is made for each match, because setting the same span object again
            // on a Spannable moves it to the new range.
            ssb.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    clickableSpan.onClick(widget);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    clickableSpan.updateDrawState(ds);
                }
            }, index, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Overriding updateDrawState means this span draws no underline; it only sets the
            // color and turns underlining off.
            ssb.setSpan(new UnderlineSpan() {
                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setColor(context.getApplicationContext().getResources().getColor(backgroundColorId));
                    ds.setUnderlineText(false);
                }
            }, index, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return ssb;
    }
}

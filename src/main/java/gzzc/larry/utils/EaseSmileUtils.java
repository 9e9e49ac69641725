/*
 * Puts an ImageSpan over each emoticon code listed in the static map, using that code's drawable.
 * The characters stay in the text, so copying it still gives the codes.
 */
package gzzc.larry.utils;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;

import java.util.LinkedHashMap;
import java.util.Map;

import gzzc.larry.activity.R;

/**
 * Turns the emoticon codes in server text (the tips) into small pictures.
 */
public class EaseSmileUtils {
    private static final Map<String, Integer> EMOTICONS = new LinkedHashMap<>();

    static {
        EMOTICONS.put("[):]", R.drawable.ee_1);
        EMOTICONS.put("[:D]", R.drawable.ee_2);
        EMOTICONS.put("[;)]", R.drawable.ee_3);
    }

    /**
     * The text with an ImageSpan over each emoticon code; plain text is returned unchanged.
     */
    public static Spannable getSmiledText(Context context, CharSequence text) {
        Spannable spannable = new SpannableString(text);
        String s = spannable.toString();
        for (Map.Entry<String, Integer> entry : EMOTICONS.entrySet()) {
            String code = entry.getKey();
            // Searching again from the end of each match finds every occurrence: "[:D][:D]" gets
            // spans at 0..4 and 4..8.
            for (int start = s.indexOf(code); start >= 0; start = s.indexOf(code, start + code.length())) {
                // Each match needs its own ImageSpan, because setting the same span object again
                // only moves it.
                spannable.setSpan(new ImageSpan(context, entry.getValue()), start, start + code.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return spannable;
    }
}

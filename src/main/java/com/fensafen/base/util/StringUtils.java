package com.fensafen.base.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Number parsing that tolerates bad input, and the clipboard copy.
 */
public class StringUtils {
    private static final Pattern DIGITS = Pattern.compile("\\d+");

    /**
     * Returns 0 when the text is not a whole number.
     */
    public static int getInt(String str) {
        try {
            return Integer.parseInt(str.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Returns 0 when the text is not a number.
     */
    public static float getFloat(String str) {
        try {
            return Float.parseFloat(str.trim());
        } catch (Exception e) {
            return 0f;
        }
    }

    /**
     * The first run of digits in the text ("走3000步" gives "3000"), or "" when there is none.
     */
    public static String getNumberFromString(String str) {
        if (str == null) {
            return "";
        }
        Matcher matcher = DIGITS.matcher(str);
        return matcher.find() ? matcher.group() : "";
    }

    public static void copyContentToClipboard(String content, Context context) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setPrimaryClip(ClipData.newPlainText(null, content));
    }
}

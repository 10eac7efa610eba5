/*
 * Null-tolerant emptiness checks for lists, strings and EditText fields, where null input counts
 * as empty and field text is judged after trimming.
 */
package com.telbetra.food.utils;

import android.widget.EditText;

import java.util.List;

/**
 * 简易验证
 */

public class CheckUtil {

    public static boolean isEmptyList(List<?> list) {
        boolean empty = true;
        if (list != null && list.size() > 0) {
            empty = false;
        }
        return empty;
    }

    public static boolean isEmptyString(String string) {
        return StringUtils.isEmpty(string);
    }

    /**
     * A field that holds only spaces counts as empty, because its text is trimmed before the
     * check.
     */
    public static boolean isEmptyEditText(EditText editText) {
        boolean empty = true;
        if (editText != null) {
            String string = editText.getText().toString().trim();
            empty = isEmptyString(string);
        }
        return empty;
    }

    public static String getEditText(EditText editText) {
        // Returns "" for a null or blank field, so callers never receive null; otherwise it
        // returns the trimmed text.
        return isEmptyEditText(editText) ? "" : editText.getText().toString().trim();
    }


}

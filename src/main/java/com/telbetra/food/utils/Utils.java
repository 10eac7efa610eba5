/*
 * Numeric rounding helpers and simple text edits on address strings.
 */
package com.telbetra.food.utils;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class Utils {
    public static double getScale(int newScale, double val) {
        BigDecimal bd = BigDecimal.valueOf(val);
        // Rounds half up on the double's decimal text: getScale(2, 2.675) gives 2.68, because
        // BigDecimal.valueOf starts from "2.675".
        bd = bd.setScale(newScale, BigDecimal.ROUND_HALF_UP);
        return bd.doubleValue();
    }

    public static double getScale4Six(double val) {
        return getScale(6, val);
    }

    /**
     * 保留２位小数
     *
     * @param value
     * @return
     */
    public static double formatFloatNumber(double value) {
        double d = 0;
        if (value != 0) {
            // Zero is returned without formatting. US symbols keep the decimal point a dot, so
            // parseDouble works in any locale; for example, 3.14159 becomes "3.14" and then 3.14.
            DecimalFormat df = new DecimalFormat("######.00", DecimalFormatSymbols.getInstance(Locale.US));
            d = Double.parseDouble(df.format(value));
        }
        return d;
    }

    /**
     * 处理地址
     *
     * @param address
     * @param index
     * @return
     */
    public static String subAddress(String address, String index) {
        String newAddress = "";
        if (address.indexOf(index) != -1) {
            // Keeps the text after the first match and skips one character, which fits
            // one-character markers: "广东省深圳市" with "省" gives "深圳市". When there is no match, the
            // input is returned unchanged.
            newAddress = address.substring(address.indexOf(index) + 1);
        } else {
            newAddress = address;
        }
        return newAddress;
    }

    /**
     * 处理地址,将"市"替换为"区"
     *
     * @param address
     * @return
     */
    public static String reDistrict(String address) {
        // Every "市" is replaced, not only the last one.
        String newAddress = address.replace("市", "区");
        return newAddress;
    }
}

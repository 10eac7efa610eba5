/*
 * Checks user input for mobile numbers, bank card numbers and names against anchored patterns.
 * Each check rejects null, and card numbers must also pass a check-digit test.
 */
package com.telbetra.food.utils;

import java.util.regex.Pattern;

/**
 * 正则校验
 */
public class RegUtils {

    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
    private static final Pattern BANK_NO = Pattern.compile("^\\d{16,19}$");
    /**
     * Either all Chinese characters with the middle dot, or all Latin letters and spaces; a name
     * that mixes the two fails.
     */
    private static final Pattern NAME = Pattern.compile("^[\\u4e00-\\u9fa5·]{2,15}$|^[A-Za-z ]{2,30}$");

    /**
     * 手机号：11位，1开头，第二位3-9
     */
    public static boolean isMobile(String mobile) {
        return mobile != null && MOBILE.matcher(mobile).matches();
    }

    /**
     * 银行卡号：16-19位数字，且通过 Luhn 校验
     */
    public static boolean isBankNo(String cardNo) {
        if (cardNo == null || !BANK_NO.matcher(cardNo).matches()) {
            return false;
        }
        int sum = 0;
        boolean twice = false;
        // Luhn check: starting from the rightmost digit, every second digit is doubled, and 9 is
        // taken off if the result is over 9, so 8 becomes 16-9=7. The total must end in 0.
        for (int i = cardNo.length() - 1; i >= 0; i--) {
            int n = cardNo.charAt(i) - '0';
            if (twice) {
                n *= 2;
                if (n > 9) {
                    n -= 9;
                }
            }
            sum += n;
            twice = !twice;
        }
        return sum % 10 == 0;
    }

    /**
     * 姓名：2-15个汉字（可含间隔号·），或2-30个字母和空格
     */
    public static boolean isName(String name) {
        return name != null && NAME.matcher(name).matches();
    }
}

/*
 * Does BigDecimal arithmetic and returns the results as strings. divide2 divides two ints to two
 * decimal places, and multiply2 multiplies two numeric strings to a chosen scale. Both round half
 * up.
 */
package dravovan.drawing.huaban.util;

import android.text.TextUtils;

import java.math.BigDecimal;

public class DecimalUtils {

    /**
     * 小数
     * @param numerator 分子(被除数)
     * @param denominator 分母(除数)
     */
    public static String divide2(int numerator, int denominator) {
        // For example, divide2(1, 3) gives "0.33" and divide2(2, 3) gives "0.67". A zero
        // denominator throws ArithmeticException.
        BigDecimal numerator2 = new BigDecimal(numerator);
        BigDecimal denominator2 = new BigDecimal(denominator);
        // 参数2=保留的小数位数,参数3=舍入模式
        return numerator2.divide(denominator2, 2, BigDecimal.ROUND_HALF_UP).toString();
    }

    /**
     * 舍入
     */
    public static String setScale(BigDecimal bigDecimal, int newScale, int roundingMode) {
        // roundingMode takes one of the BigDecimal.ROUND_ int constants.
        return bigDecimal.setScale(newScale, roundingMode).toString();
    }

    /**
     * 相乘
     */
    public static String multiply2(String multiplier, String multiplicand, int newScale) {
        // Empty or null text counts as zero, so multiply2("", "5", 2) gives "0.00".
        // multiply2("1.25", "3", 1) computes 3.75 and rounds it to "3.8". Text that is not a
        // number throws NumberFormatException.
        multiplier = TextUtils.isEmpty(multiplier) ? "0" : multiplier;
        multiplicand = TextUtils.isEmpty(multiplicand) ? "0" : multiplicand;
        BigDecimal decimal1 = new BigDecimal(multiplier);
        BigDecimal decimal2 = new BigDecimal(multiplicand);
        return setScale(decimal1.multiply(decimal2), newScale, BigDecimal.ROUND_HALF_UP);
    }
}

package com.eltenex.utils.commonutil;

/**
 * Conversions between numbers and the texts of input fields.
 */
public class CommonUtil {

    /**
     * Float to a field's text: whole values without decimals, others with up to four.
     */
    public static String f2fs(float f) {
        // Whole values such as 3.0f print as "3"; the cast to long keeps whole values beyond int
        // range.
        if (f == Math.rint(f)) {
            return String.valueOf((long) f);
        }
        // new BigDecimal(f) holds the float's exact binary value, so 0.1f is 0.100000001...;
        // rounding to four places and stripping zeros gives "0.1".
        return new java.math.BigDecimal(f).setScale(4, java.math.RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
    }

    /**
     * A field's text to float.
     */
    public static float s2f(String s) {
        // Surrounding spaces are ignored; empty or non-numeric text throws NumberFormatException,
        // and null throws NullPointerException.
        return Float.parseFloat(s.trim());
    }
}

/*
 * Formats a number with exactly one decimal place, e.g. 33.333 becomes "33.3" and 5 becomes "5.0",
 * using the default locale's decimal separator.
 */
package com.teldevia.serve.util;

import java.text.DecimalFormat;

public class PercentFormatter {
    public static String formatPercent(double doubleDigital) {
        DecimalFormat df = new DecimalFormat("##0.0");
        return df.format(doubleDigital);

    }
}

/*
 * Checks text against fixed regular expressions. A null input is false, and each pattern must
 * match the whole string.
 */
package com.teldevia.serve.view.utils

object ValidateUtils {
    /** Mainland mobile number: 11 digits starting with 1. */
    @JvmStatic
    fun isPhoneNumber(phone: CharSequence?): Boolean {
        // The second digit must be 3 to 9, so a number whose second digit is 0, 1 or 2 fails.
        return phone != null && Regex("^1[3-9]\\d{9}$").matches(phone)
    }

    /** Plate number: province abbreviation, a letter, then 5 (or 6 for new energy) letters/digits. */
    @JvmStatic
    fun isCarNum(carNum: String?): Boolean {
        return carNum != null &&
                Regex("^[京津沪渝冀豫云辽黑湘皖鲁新苏浙赣鄂桂甘晋蒙陕吉闽贵粤青藏川宁琼使领][A-Z][A-HJ-NP-Z0-9]{4,5}[A-HJ-NP-Z0-9挂学警港澳]$").matches(carNum)
    }

    /** Money amount: a positive number with up to two decimals. */
    @JvmStatic
    fun isValidateNum(num: String?): Boolean {
        // Leading zeros are rejected: "0.5" and "12.34" pass, while "012" and "1.234" fail.
        return num != null && Regex("^(0|[1-9]\\d*)(\\.\\d{1,2})?$").matches(num)
    }
}

/*
 * Gathers six arrays of wheel attribute ids from the app's R class and a large set of int
 * constants whose values are positions within those arrays. This is the pairing that Android's
 * obtainStyledAttributes and TypedArray use: the array picks the attrs, and a position picks one
 * value. Nothing in the class ties a constant to an array, and the same position holds different
 * attrs in different arrays, so a constant is only right against the array it was counted in.
 */
package app.datepicker;

import com.teldevia.serve.R;

/**
 * The indices are literals; the arrays hold the wheel attrs (res/values/attrs_datepicker.xml).
 */
public final class StyleableAttrs {
    /**
     * attrRefA through attrRefX rise by one per letter, from 2 to 25. attrRefX is the largest
     * value in the class and equals the last position of attrsSecondary, the only 26-entry array,
     * so 23 to 25 are out of range against every other array.
     */
    public static final int attrRefA = 2;
    public static final int attrRefA0 = 3;
    /**
     * The capital names ending in 1 run from attrRefA1 = 11 to attrRefK1 = 21. Together with
     * attrRefp1 = 0 through attrRefz1 = 10 below, they cover 0 to 21 without a gap. That fits
     * every array except attrsQuinary, whose last position is 18, so 19 to 21 would overrun it.
     */
    public static final int attrRefA1 = 11;
    public static final int attrRefB = 3;
    public static final int attrRefB0 = 4;
    public static final int attrRefB1 = 12;
    public static final int attrRefC = 4;
    public static final int attrRefC0 = 5;
    public static final int attrRefC1 = 13;
    public static final int attrRefD = 5;
    public static final int attrRefD0 = 6;
    public static final int attrRefD1 = 14;
    public static final int attrRefE = 6;
    public static final int attrRefE0 = 7;
    public static final int attrRefE1 = 15;
    public static final int attrRefF = 7;
    public static final int attrRefF0 = 8;
    public static final int attrRefF1 = 16;
    public static final int attrRefG = 8;
    public static final int attrRefG0 = 9;
    public static final int attrRefG1 = 17;
    public static final int attrRefH = 9;
    public static final int attrRefH0 = 10;
    public static final int attrRefH1 = 18;
    public static final int attrRefI = 10;
    public static final int attrRefI0 = 11;
    public static final int attrRefI1 = 19;
    public static final int attrRefJ = 11;
    public static final int attrRefJ0 = 12;
    public static final int attrRefJ1 = 20;
    public static final int attrRefK = 12;
    public static final int attrRefK0 = 13;
    public static final int attrRefK1 = 21;
    public static final int attrRefL = 13;
    public static final int attrRefL0 = 14;
    public static final int attrRefM = 14;
    public static final int attrRefM0 = 15;
    public static final int attrRefN = 15;
    public static final int attrRefN0 = 16;
    public static final int attrRefO = 16;
    public static final int attrRefO0 = 17;
    public static final int attrRefP = 17;
    public static final int attrRefP0 = 18;
    public static final int attrRefQ = 18;
    public static final int attrRefQ0 = 19;
    public static final int attrRefR = 19;
    public static final int attrRefR0 = 20;
    public static final int attrRefS = 20;
    public static final int attrRefS0 = 21;
    public static final int attrRefT = 21;
    public static final int attrRefT0 = 22;
    public static final int attrRefU = 22;
    public static final int attrRefV = 23;
    /**
     * attrRefV0 = 0 up to attrRefZ0 = 4 are followed numerically by attrRefa1 = 5 through
     * attrRefn1 = 18, a 0 to 18 span equal in size to the 19 positions of attrsQuinary.
     */
    public static final int attrRefV0 = 0;
    public static final int attrRefW = 24;
    public static final int attrRefW0 = 1;
    public static final int attrRefX = 25;
    public static final int attrRefX0 = 2;
    public static final int attrRefY0 = 3;
    /**
     * attrRefZ, attrRefb, attrRefp1, attrRefV0, attrRefx0 and attrRefy are all 0, and 2 is shared
     * by attrRefA, attrRefX0, attrRefb0, attrRefd, attrRefr1 and attrRefz0. Equal values therefore
     * say nothing about equal attrs.
     */
    public static final int attrRefZ = 0;
    public static final int attrRefZ0 = 4;
    /**
     * attrRefa0 = 1 through attrRefv0 = 22 rise by one per letter but never reach 0. Their top
     * value of 22 is past the end of attrsPrimary and attrsSenary (last position 21) and of
     * attrsQuinary (18).
     */
    public static final int attrRefa0 = 1;
    public static final int attrRefa1 = 5;
    /**
     * attrRefb = 0 through attrRefw = 21 give 22 values, the size of attrsPrimary and attrsSenary.
     * As an example of how one position differs by array, position 7 (attrRefi) is wheel_dateMode
     * in attrsPrimary and attrsSecondary, wheel_firstLabel in attrsTertiary, wheel_indicatorColor
     * in attrsQuaternary and attrsQuinary, and wheel_hourLabel in attrsSenary.
     */
    public static final int attrRefb = 0;
    public static final int attrRefb0 = 2;
    public static final int attrRefb1 = 6;
    public static final int attrRefc = 1;
    public static final int attrRefc0 = 3;
    public static final int attrRefc1 = 7;
    public static final int attrRefd = 2;
    public static final int attrRefd0 = 4;
    public static final int attrRefd1 = 8;
    public static final int attrRefe = 3;
    public static final int attrRefe0 = 5;
    public static final int attrRefe1 = 9;
    public static final int attrReff = 4;
    public static final int attrReff0 = 6;
    public static final int attrReff1 = 10;
    public static final int attrRefg = 5;
    public static final int attrRefg0 = 7;
    public static final int attrRefg1 = 11;
    public static final int attrRefh = 6;
    public static final int attrRefh0 = 8;
    public static final int attrRefh1 = 12;
    public static final int attrRefi = 7;
    public static final int attrRefi0 = 9;
    public static final int attrRefi1 = 13;
    public static final int attrRefj = 8;
    public static final int attrRefj0 = 10;
    public static final int attrRefj1 = 14;
    public static final int attrRefk = 9;
    public static final int attrRefk0 = 11;
    public static final int attrRefk1 = 15;
    public static final int attrRefl = 10;
    public static final int attrRefl0 = 12;
    public static final int attrRefl1 = 16;
    public static final int attrRefm = 11;
    public static final int attrRefm0 = 13;
    public static final int attrRefm1 = 17;
    public static final int attrRefn = 12;
    public static final int attrRefn0 = 14;
    public static final int attrRefn1 = 18;
    public static final int attrRefo = 13;
    public static final int attrRefo0 = 15;
    public static final int attrRefp = 14;
    public static final int attrRefp0 = 16;
    public static final int attrRefp1 = 0;
    public static final int attrRefq = 15;
    public static final int attrRefq0 = 17;
    public static final int attrRefq1 = 1;
    public static final int attrRefr = 16;
    public static final int attrRefr0 = 18;
    public static final int attrRefr1 = 2;
    public static final int attrRefs = 17;
    public static final int attrRefs0 = 19;
    public static final int attrRefs1 = 3;
    public static final int attrReft = 18;
    public static final int attrReft0 = 20;
    public static final int attrReft1 = 4;
    public static final int attrRefu = 19;
    public static final int attrRefu0 = 21;
    public static final int attrRefu1 = 5;
    public static final int attrRefv = 20;
    public static final int attrRefv0 = 22;
    public static final int attrRefv1 = 6;
    public static final int attrRefw = 21;
    public static final int attrRefw1 = 7;
    /**
     * attrRefx0 = 0, attrRefy0 = 1 and attrRefz0 = 2, followed by attrRefA0 = 3 to attrRefT0 = 22,
     * cover 0 to 22, the 23 positions of attrsTertiary and attrsQuaternary.
     */
    public static final int attrRefx0 = 0;
    public static final int attrRefx1 = 8;
    /**
     * attrRefy = 0 and attrRefz = 1 sit just below attrRefA = 2 to attrRefX = 25, so together
     * these single-letter names span 0 to 25, the full length of attrsSecondary.
     */
    public static final int attrRefy = 0;
    public static final int attrRefy0 = 1;
    public static final int attrRefy1 = 9;
    public static final int attrRefz = 1;
    public static final int attrRefz0 = 2;
    /**
     * Every position here is a literal, so inserting an attr into an array shifts all later
     * entries. For example, adding one before wheel_dateMode in attrsPrimary moves it from 7 to 8.
     * Every constant read against that array at 7 or above would then return the entry before the
     * intended one unless raised by one.
     */
    public static final int attrRefz1 = 10;
    /**
     * 22 entries in strictly ascending order, as in every array here. All six arrays open with the
     * same seven attrs, wheel_atmosphericEnabled to wheel_cyclicEnabled. final fixes only the
     * reference: entries can still be overwritten, and all readers share the one array.
     */
    public static final int[] attrsPrimary = {R.attr.wheel_atmosphericEnabled, R.attr.wheel_curtainColor, R.attr.wheel_curtainEnabled, R.attr.wheel_curvedEnabled,
            R.attr.wheel_curvedIndicatorSpace, R.attr.wheel_curvedMaxAngle, R.attr.wheel_cyclicEnabled, R.attr.wheel_dateMode,
            R.attr.wheel_dayLabel, R.attr.wheel_indicatorColor, R.attr.wheel_indicatorEnabled, R.attr.wheel_indicatorSize,
            R.attr.wheel_itemSpace, R.attr.wheel_itemTextAlign, R.attr.wheel_itemTextColor, R.attr.wheel_itemTextColorSelected,
            R.attr.wheel_itemTextSize, R.attr.wheel_maxWidthText, R.attr.wheel_monthLabel, R.attr.wheel_sameWidthEnabled,
            R.attr.wheel_visibleItemCount, R.attr.wheel_yearLabel};
    /**
     * 26 entries, the longest array: every value of attrsPrimary plus wheel_hourLabel, wheel_minuteLabel,
     * wheel_secondLabel and wheel_timeMode.
     */
    public static final int[] attrsSecondary = {R.attr.wheel_atmosphericEnabled, R.attr.wheel_curtainColor, R.attr.wheel_curtainEnabled, R.attr.wheel_curvedEnabled,
            R.attr.wheel_curvedIndicatorSpace, R.attr.wheel_curvedMaxAngle, R.attr.wheel_cyclicEnabled, R.attr.wheel_dateMode,
            R.attr.wheel_dayLabel, R.attr.wheel_hourLabel, R.attr.wheel_indicatorColor, R.attr.wheel_indicatorEnabled,
            R.attr.wheel_indicatorSize, R.attr.wheel_itemSpace, R.attr.wheel_itemTextAlign, R.attr.wheel_itemTextColor,
            R.attr.wheel_itemTextColorSelected, R.attr.wheel_itemTextSize, R.attr.wheel_maxWidthText, R.attr.wheel_minuteLabel,
            R.attr.wheel_monthLabel, R.attr.wheel_sameWidthEnabled, R.attr.wheel_secondLabel, R.attr.wheel_timeMode,
            R.attr.wheel_visibleItemCount, R.attr.wheel_yearLabel};
    /**
     * 23 entries; the only array holding wheel_firstLabel, wheel_firstVisible, wheel_thirdLabel and wheel_thirdVisible.
     */
    public static final int[] attrsTertiary = {R.attr.wheel_atmosphericEnabled, R.attr.wheel_curtainColor, R.attr.wheel_curtainEnabled, R.attr.wheel_curvedEnabled,
            R.attr.wheel_curvedIndicatorSpace, R.attr.wheel_curvedMaxAngle, R.attr.wheel_cyclicEnabled, R.attr.wheel_firstLabel,
            R.attr.wheel_firstVisible, R.attr.wheel_indicatorColor, R.attr.wheel_indicatorEnabled, R.attr.wheel_indicatorSize,
            R.attr.wheel_itemSpace, R.attr.wheel_itemTextAlign, R.attr.wheel_itemTextColor, R.attr.wheel_itemTextColorSelected,
            R.attr.wheel_itemTextSize, R.attr.wheel_maxWidthText, R.attr.wheel_sameWidthEnabled, R.attr.wheel_secondLabel,
            R.attr.wheel_thirdLabel, R.attr.wheel_thirdVisible, R.attr.wheel_visibleItemCount};
    /**
     * 23 entries; the only array holding wheel_isDecimal, wheel_maxNumber, wheel_minNumber and wheel_stepNumber.
     */
    public static final int[] attrsQuaternary = {R.attr.wheel_atmosphericEnabled, R.attr.wheel_curtainColor, R.attr.wheel_curtainEnabled, R.attr.wheel_curvedEnabled,
            R.attr.wheel_curvedIndicatorSpace, R.attr.wheel_curvedMaxAngle, R.attr.wheel_cyclicEnabled, R.attr.wheel_indicatorColor,
            R.attr.wheel_indicatorEnabled, R.attr.wheel_indicatorSize, R.attr.wheel_isDecimal, R.attr.wheel_itemSpace,
            R.attr.wheel_itemTextAlign, R.attr.wheel_itemTextColor, R.attr.wheel_itemTextColorSelected, R.attr.wheel_itemTextSize,
            R.attr.wheel_label, R.attr.wheel_maxNumber, R.attr.wheel_maxWidthText, R.attr.wheel_minNumber,
            R.attr.wheel_sameWidthEnabled, R.attr.wheel_stepNumber, R.attr.wheel_visibleItemCount};
    /**
     * 19 entries, the shortest array: attrsQuaternary without wheel_isDecimal, wheel_maxNumber,
     * wheel_minNumber and wheel_stepNumber. It is the only array besides attrsQuaternary that
     * holds wheel_label.
     */
    public static final int[] attrsQuinary = {R.attr.wheel_atmosphericEnabled, R.attr.wheel_curtainColor, R.attr.wheel_curtainEnabled, R.attr.wheel_curvedEnabled,
            R.attr.wheel_curvedIndicatorSpace, R.attr.wheel_curvedMaxAngle, R.attr.wheel_cyclicEnabled, R.attr.wheel_indicatorColor,
            R.attr.wheel_indicatorEnabled, R.attr.wheel_indicatorSize, R.attr.wheel_itemSpace, R.attr.wheel_itemTextAlign,
            R.attr.wheel_itemTextColor, R.attr.wheel_itemTextColorSelected, R.attr.wheel_itemTextSize, R.attr.wheel_label,
            R.attr.wheel_maxWidthText, R.attr.wheel_sameWidthEnabled, R.attr.wheel_visibleItemCount};
    /**
     * 22 entries, all also in attrsSecondary, which adds wheel_dateMode, wheel_dayLabel, wheel_monthLabel and
     * wheel_yearLabel.
     */
    public static final int[] attrsSenary = {R.attr.wheel_atmosphericEnabled, R.attr.wheel_curtainColor, R.attr.wheel_curtainEnabled, R.attr.wheel_curvedEnabled,
            R.attr.wheel_curvedIndicatorSpace, R.attr.wheel_curvedMaxAngle, R.attr.wheel_cyclicEnabled, R.attr.wheel_hourLabel,
            R.attr.wheel_indicatorColor, R.attr.wheel_indicatorEnabled, R.attr.wheel_indicatorSize, R.attr.wheel_itemSpace,
            R.attr.wheel_itemTextAlign, R.attr.wheel_itemTextColor, R.attr.wheel_itemTextColorSelected, R.attr.wheel_itemTextSize,
            R.attr.wheel_maxWidthText, R.attr.wheel_minuteLabel, R.attr.wheel_sameWidthEnabled, R.attr.wheel_secondLabel,
            R.attr.wheel_timeMode, R.attr.wheel_visibleItemCount};
}

/*
 * Keeps a fixed two-way table between integer codes and bracketed labels, in two groups: 58 codes
 * labelled [IOS表情1] to [IOS表情58] and 17 labelled [地球表情1] to [地球表情17]. The static block fills
 * findString (code to label) and findInteger (label to code) pair by pair. DATA and SUNDATA list
 * the same codes in label order, so an array position, a code and a label all name one entry. All
 * members are static and need no setup call.
 */
package com.teldevia.serve.myIm.util;

import java.util.HashMap;
import java.util.Map;

public class Lemoji {

    /**
     * Label-to-code lookup holding the same 75 pairs as findString in reverse; for example,
     * "[IOS表情5]" gives 9786. Matching is exact on the whole string, brackets included, so "IOS表情5"
     * or "[IOS表情59]" returns null from get. Both maps are declared above the static block because
     * static initializers run in textual order, and a block placed first would call put on a null
     * field.
     */
    public static Map<String, Integer> findInteger = new HashMap<>();
    /**
     * Code-to-label lookup with 75 entries and no repeated code, so no put below overwrites
     * another. An int argument to get is autoboxed, and a code not in the table, such as 128568,
     * yields null.
     */
    public static Map<Integer, String> findString = new HashMap<Integer, String>();

    static {
        //IOS表情
        findString.put(128516, "[IOS表情1]");
        // Labels are numbered by insertion position, not by code value: label 1 is 128516 but
        // label 3 is 128512, so sorting the codes would not give label order.
        findString.put(128515, "[IOS表情2]");
        findString.put(128512, "[IOS表情3]");
        findString.put(128522, "[IOS表情4]");
        // 9786 and 128127 (label 49) are the only codes in this group outside the run 128512 to
        // 128567; the other 56 codes fill that run with no gaps or repeats.
        findString.put(9786, "[IOS表情5]");
        findString.put(128521, "[IOS表情6]");
        findString.put(128525, "[IOS表情7]");
        findString.put(128536, "[IOS表情8]");
        findString.put(128538, "[IOS表情9]");
        findString.put(128535, "[IOS表情10]");
        findString.put(128537, "[IOS表情11]");
        findString.put(128540, "[IOS表情12]");
        findString.put(128541, "[IOS表情13]");
        findString.put(128539, "[IOS表情14]");
        findString.put(128563, "[IOS表情15]");
        findString.put(128513, "[IOS表情16]");
        findString.put(128532, "[IOS表情17]");
        findString.put(128524, "[IOS表情18]");
        findString.put(128530, "[IOS表情19]");
        findString.put(128542, "[IOS表情20]");
        findString.put(128547, "[IOS表情21]");
        findString.put(128546, "[IOS表情22]");
        findString.put(128514, "[IOS表情23]");
        findString.put(128557, "[IOS表情24]");
        findString.put(128554, "[IOS表情25]");
        findString.put(128549, "[IOS表情26]");
        findString.put(128560, "[IOS表情27]");
        findString.put(128517, "[IOS表情28]");
        findString.put(128531, "[IOS表情29]");
        findString.put(128553, "[IOS表情30]");
        findString.put(128555, "[IOS表情31]");
        findString.put(128552, "[IOS表情32]");
        findString.put(128561, "[IOS表情33]");
        findString.put(128544, "[IOS表情34]");
        findString.put(128545, "[IOS表情35]");
        findString.put(128548, "[IOS表情36]");
        findString.put(128534, "[IOS表情37]");
        findString.put(128518, "[IOS表情38]");
        findString.put(128523, "[IOS表情39]");
        findString.put(128567, "[IOS表情40]");
        findString.put(128526, "[IOS表情41]");
        findString.put(128564, "[IOS表情42]");
        findString.put(128565, "[IOS表情43]");
        findString.put(128562, "[IOS表情44]");
        findString.put(128543, "[IOS表情45]");
        findString.put(128550, "[IOS表情46]");
        findString.put(128551, "[IOS表情47]");
        findString.put(128520, "[IOS表情48]");
        findString.put(128127, "[IOS表情49]");
        findString.put(128558, "[IOS表情50]");
        findString.put(128556, "[IOS表情51]");
        findString.put(128528, "[IOS表情52]");
        findString.put(128533, "[IOS表情53]");
        findString.put(128559, "[IOS表情54]");
        findString.put(128566, "[IOS表情55]");
        findString.put(128519, "[IOS表情56]");
        findString.put(128527, "[IOS表情57]");
        findString.put(128529, "[IOS表情58]");

//地球表情
        findString.put(127774, "[地球表情1]");
        // Second group of 17 codes spans 127757 to 127774 without 127760. None of them overlap the
        // first group, so both groups can share the same two maps.
        findString.put(127773, "[地球表情2]");
        findString.put(127770, "[地球表情3]");
        findString.put(127761, "[地球表情4]");
        findString.put(127762, "[地球表情5]");
        findString.put(127763, "[地球表情6]");
        findString.put(127764, "[地球表情7]");
        findString.put(127765, "[地球表情8]");
        findString.put(127766, "[地球表情9]");
        findString.put(127767, "[地球表情10]");
        findString.put(127768, "[地球表情11]");
        findString.put(127772, "[地球表情12]");
        findString.put(127771, "[地球表情13]");
        findString.put(127769, "[地球表情14]");
        findString.put(127757, "[地球表情15]");
        findString.put(127758, "[地球表情16]");
        findString.put(127759, "[地球表情17]");


        // Reverse entries must match the findString puts pair for pair. A label added to only one
        // map lets one lookup succeed while the reverse lookup returns null.
        findInteger.put("[IOS表情1]", 128516);
        findInteger.put("[IOS表情2]", 128515);
        findInteger.put("[IOS表情3]", 128512);
        findInteger.put("[IOS表情4]", 128522);
        findInteger.put("[IOS表情5]", 9786);
        findInteger.put("[IOS表情6]", 128521);
        findInteger.put("[IOS表情7]", 128525);
        findInteger.put("[IOS表情8]", 128536);
        findInteger.put("[IOS表情9]", 128538);
        findInteger.put("[IOS表情10]", 128535);
        findInteger.put("[IOS表情11]", 128537);
        findInteger.put("[IOS表情12]", 128540);
        findInteger.put("[IOS表情13]", 128541);
        findInteger.put("[IOS表情14]", 128539);
        findInteger.put("[IOS表情15]", 128563);
        findInteger.put("[IOS表情16]", 128513);
        findInteger.put("[IOS表情17]", 128532);
        findInteger.put("[IOS表情18]", 128524);
        findInteger.put("[IOS表情19]", 128530);
        findInteger.put("[IOS表情20]", 128542);
        findInteger.put("[IOS表情21]", 128547);
        findInteger.put("[IOS表情22]", 128546);
        findInteger.put("[IOS表情23]", 128514);
        findInteger.put("[IOS表情24]", 128557);
        findInteger.put("[IOS表情25]", 128554);
        findInteger.put("[IOS表情26]", 128549);
        findInteger.put("[IOS表情27]", 128560);
        findInteger.put("[IOS表情28]", 128517);
        findInteger.put("[IOS表情29]", 128531);
        findInteger.put("[IOS表情30]", 128553);
        findInteger.put("[IOS表情31]", 128555);
        findInteger.put("[IOS表情32]", 128552);
        findInteger.put("[IOS表情33]", 128561);
        findInteger.put("[IOS表情34]", 128544);
        findInteger.put("[IOS表情35]", 128545);
        findInteger.put("[IOS表情36]", 128548);
        findInteger.put("[IOS表情37]", 128534);
        findInteger.put("[IOS表情38]", 128518);
        findInteger.put("[IOS表情39]", 128523);
        findInteger.put("[IOS表情40]", 128567);
        findInteger.put("[IOS表情41]", 128526);
        findInteger.put("[IOS表情42]", 128564);
        findInteger.put("[IOS表情43]", 128565);
        findInteger.put("[IOS表情44]", 128562);
        findInteger.put("[IOS表情45]", 128543);
        findInteger.put("[IOS表情46]", 128550);
        findInteger.put("[IOS表情47]", 128551);
        findInteger.put("[IOS表情48]", 128520);
        findInteger.put("[IOS表情49]", 128127);
        findInteger.put("[IOS表情50]", 128558);
        findInteger.put("[IOS表情51]", 128556);
        findInteger.put("[IOS表情52]", 128528);
        findInteger.put("[IOS表情53]", 128533);
        findInteger.put("[IOS表情54]", 128559);
        findInteger.put("[IOS表情55]", 128566);
        findInteger.put("[IOS表情56]", 128519);
        findInteger.put("[IOS表情57]", 128527);
        findInteger.put("[IOS表情58]", 128529);

        // Second-group reverse entries, with the same order and values as the 地球表情 block in
        // findString.
        findInteger.put("[地球表情1]", 127774);
        findInteger.put("[地球表情2]", 127773);
        findInteger.put("[地球表情3]", 127770);
        findInteger.put("[地球表情4]", 127761);
        findInteger.put("[地球表情5]", 127762);
        findInteger.put("[地球表情6]", 127763);
        findInteger.put("[地球表情7]", 127764);
        findInteger.put("[地球表情8]", 127765);
        findInteger.put("[地球表情9]", 127766);
        findInteger.put("[地球表情10]", 127767);
        findInteger.put("[地球表情11]", 127768);
        findInteger.put("[地球表情12]", 127772);
        findInteger.put("[地球表情13]", 127771);
        findInteger.put("[地球表情14]", 127769);
        findInteger.put("[地球表情15]", 127757);
        findInteger.put("[地球表情16]", 127758);
        findInteger.put("[地球表情17]", 127759);
    }

    /**
     * The 58 first-group codes in label order, so DATA[i] belongs to label i+1. For example,
     * DATA[4] = 9786, findString.get(9786) = "[IOS表情5]", and findInteger.get("[IOS表情5]") returns
     * 9786 again. final fixes only the array reference, and its elements can still be reassigned.
     */
    public final static Integer[] DATA = new Integer[]{
            128516,
            128515,
            128512,
            128522,
            9786,
            128521,
            128525,
            128536,
            128538,
            128535,
            128537,
            128540,
            128541,
            128539,
            128563,

            128513,
            128532,
            128524,
            128530,
            128542,
            128547,
            128546,
            128514,
            128557,
            128554,
            128549,
            128560,
            128517,
            128531,
            128553,
            128555,
            128552,
            128561,
            128544,
            128545,
            128548,
            128534,
            128518,
            128523,
            128567,
            128526,
            128564,
            128565,
            128562,
            128543,
            128550,
            128551,
            128520,
            128127,
            128558,
            128556,
            128528,
            128533,
            128559,
            128566,
            128519,
            128527,
            128529,};

    /**
     * The 17 second-group codes in label order: SUNDATA[0] = 127774 is "[地球表情1]" and SUNDATA[16] =
     * 127759 is "[地球表情17]". The trailing comma adds no element.
     */
    public final static Integer[] SUNDATA = new Integer[]{
            127774,
            127773,
            127770,
            127761,
            127762,
            127763,
            127764,
            127765,
            127766,
            127767,
            127768,
            127772,
            127771,
            127769,
            127757,
            127758,
            127759,
    };
}

/*
 * Stand-in for com.yzq.zxinglibrary.common.Constant (zxinglibrary, not served by any registry):
 * the extra under which CaptureActivity returns the scanned text.
 */
package com.yzq.zxinglibrary.common;

public class Constant {
    public static final String CODED_CONTENT = "codedContent";
}

/*
 * Turns one-key login error codes into Chinese hints and shows them as a long toast. Any code
 * without a mapping falls back to the message the caller passes in.
 */
package com.teldevia.serve.view.utils

import android.content.Context
import android.text.TextUtils

/**
 * 一键登录错误码 处理类
 */
class OneKeyLoginErrorUtil {
    
    companion object {
        
        /**
         * Despite its name, this shows a long toast through ToastUtil, not a dialog. It sits in
         * the companion object, so it is called as OneKeyLoginErrorUtil.showErrorDialog without an
         * instance. Codes are compared as exact strings, so "-8001" matches but "8001" or " -8001"
         * do not.
         */
        fun showErrorDialog(code: String, msg: String, context: Context) {
            // An empty string marks "no mapped hint" and is checked after the when block.
            var showMessage = ""
            when (code) {
                "-10009" -> {
                    showMessage = "检查手机端系统时间后重试"
                }
                "102507" -> {
                    showMessage = "检查网络后重试"
                }
                "102508" -> {
                    showMessage = "开启网络后重试"
                }
                "103911" -> {
                    showMessage = "token请求过于频繁，请过半小时后重试"
                }
                "-8001" -> {
                    // Several codes share the same hint text, so changing a hint means editing
                    // each branch that repeats it.
                    showMessage = "检查网络后重试,建议开启4G功能"
                }
                "-8003" -> {
                    showMessage = "检查网络后重试,建议开启4G功能"
                }
                "-8004" -> {
                    showMessage = "检查网络后重试,建议开启4G功能"
                }
                "-8010" -> {
                    showMessage = "检查网络后重试,建议开启4G功能"
                }
                "102506" -> {
                    showMessage = "检查网络后重试"
                }
                "-10008" -> {
                    showMessage = "已达当天取号限额，请第二天再尝试取号"
                }
                "105021" -> {
                    showMessage = "已达当天取号限额，请第二天再尝试取号"
                }
                "200023" -> {
                    showMessage = "请检查网络后重试"
                }
                "200022" -> {
                    showMessage = "请检查网络后重试"
                }
                "200005" -> {
                    showMessage = "用户未授权"
                }
                "200024" -> {
                    showMessage = "请检查网络后重试"
                }
                "200028" -> {
                    showMessage = "请开启移动网络后重试"
                }
                "200010" -> {
                    showMessage = "检查手机移动网络是否开启"
                }
                "200027" -> {
                    showMessage = "请开启移动网络后重试"
                }
                "200002" -> {
                    showMessage = "插入sim卡后重试"
                }
                "-65" -> {
                    showMessage = "请开启移动网络后重试"
                }
                "-720001" -> {
                    showMessage = "开启移动网络后重试"
                }
                "-720002" -> {
                    showMessage = "开启移动网络后重试"
                }
                "600002" -> {
                    showMessage = "建议切换到其他登录方式"
                }
                "600005" -> {
                    showMessage = "手机终端不安全,建议切换到其他登录方式"
                }
                "600007" -> {
                    showMessage = "未检测到sim卡"
                }
                "600008" -> {
                    showMessage = "开启移动网络后重试"
                }
                "600008" -> {
                    showMessage = "开启网络后重试"
                }
                "600011" -> {
                    showMessage = "请求超时,建议切换网络环境重试"
                }
                "600015" -> {
                    showMessage = "请求超时,建议切换网络环境重试"
                }
            }
            // For example, code "999" with msg "timeout" leaves showMessage empty, so the toast
            // shows "timeout". Code "102507" shows its hint and ignores msg. If the code is
            // unmapped and msg is empty too, the toast is empty.
            if (TextUtils.isEmpty(showMessage)) {
                showMessage = msg
            }
            ToastUtil.showLongToast(showMessage, context)
        }
        
    }
}

package com.teldevia.serve.view.dialog

import android.app.Dialog
import android.content.Context
import android.view.View
import android.widget.TextView

import com.teldevia.serve.R
import com.teldevia.serve.model.UpgralModel
import com.teldevia.serve.view.utils.BUtils
import com.teldevia.serve.view.utils.ScreenUtil
import com.teldevia.serve.view.utils.ToastUtil

import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import java.io.File
import java.io.IOException

/**
 * 版本更新: shows the new version and what it brings; "立即更新" downloads the apk and hands it to
 * the installer. A forced update can't be closed.
 */
class UpgralDialog(val mContext: Context, val data: UpgralModel.UpgralData, val listener: OnActionListener) :
    Dialog(mContext, R.style.translucent) {

    interface OnActionListener {
        fun onClose()
    }

    init {
        setContentView(R.layout.dialog_upgral)
        window?.attributes?.width = ScreenUtil.getScreenWidth(mContext) * 4 / 5
        val force = data.forceUpdate == "1" || data.forceUpdate == "true"
        setCancelable(!force)
        findViewById<TextView>(R.id.versionTxt).text = "发现新版本 " + data.version
        findViewById<TextView>(R.id.contentTxt).text = data.content
        val closeBtn = findViewById<TextView>(R.id.closeBtn)
        closeBtn.visibility = if (force) View.GONE else View.VISIBLE
        closeBtn.setOnClickListener {
            dismiss()
            listener.onClose()
        }
        findViewById<TextView>(R.id.updateBtn).setOnClickListener { download() }
    }

    private fun download() {
        val updateBtn = findViewById<TextView>(R.id.updateBtn)
        updateBtn.isEnabled = false
        updateBtn.text = "下载中..."
        val file = File(mContext.externalCacheDir ?: mContext.cacheDir, "update.apk")
        OkHttpClient().newCall(Request.Builder().url(data.updateUrl).build()).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                updateBtn.post {
                    updateBtn.isEnabled = true
                    updateBtn.text = "立即更新"
                    ToastUtil.showShortToast("下载失败", mContext)
                }
            }

            override fun onResponse(call: Call, response: Response) {
                if (!response.isSuccessful) return onFailure(call, IOException("HTTP " + response.code()))
                try {
                    response.body()?.byteStream()?.use { input -> file.outputStream().use { input.copyTo(it) } }
                } catch (e: IOException) {
                    return onFailure(call, e)
                }
                updateBtn.post { BUtils.installApk(file.absolutePath, mContext) }
            }
        })
    }
}

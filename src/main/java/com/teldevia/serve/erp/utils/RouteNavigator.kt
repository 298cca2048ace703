/*
 * Opens ERPWebViewActivity on a URL built from a route name, passes caller parameters under
 * last_page_params, and starts it for a result with one shared request code. A route that already
 * looks like a full URL is used as it is. Otherwise it is resolved against ServerConfig.erpNewUrl,
 * or against a caller-supplied port prefix in openRouteWithPort, with .html appended when it is
 * missing. Either method can finish the calling activity right after the launch.
 */
package com.teldevia.serve.erp.utils

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import com.teldevia.serve.erp.activity.ERPWebViewActivity
import com.teldevia.serve.presenter.net.ServerConfig
import com.teldevia.serve.view.utils.Contact
import com.teldevia.serve.view.utils.ToastUtil
import java.net.URLEncoder

class RouteNavigator {
    companion object {
        /**
         * Every launch from this class uses this one code, so result handlers compare against
         * getRequestCode().
         */
        private val REQUEST_CODE = 0x1234
        fun getRequestCode(): Int {
            return REQUEST_CODE
        }

        /**
         *
         * @param mContext
         * @param routeName 路由Name 可以是redux地址 也可以是网址
         * @param params 打开新的页面要携带的参数
         * @param isFinishCurrentPage 是否销毁当前页面
         */
        public open fun openRoute(mContext: Activity, routeName: String, params: String = "", isFinishCurrentPage: Boolean = false) {
            if (TextUtils.isEmpty(routeName)) {
                ToastUtil.showShortToast("路由名不能为空", mContext)
                return
            }
            var intent = Intent(mContext, ERPWebViewActivity::class.java)
            // This is a contains check, not startsWith, so a route with http anywhere in it counts
            // as a full URL. For example, the route orders/list becomes erpNewUrl +
            // orders/list.html.
            if (routeName.contains("http")) {
                intent.putExtra("url", routeName)
            } else if (routeName.contains(".html")) {
                intent.putExtra("url", ServerConfig.erpNewUrl + routeName)
            } else {
                intent.putExtra("url", ServerConfig.erpNewUrl + routeName + ".html")
            }
            intent.putExtra("last_page_params", params)
            mContext.startActivityForResult(intent,getRequestCode())
            // The current activity is finished only after startActivityForResult has been issued.
            if (isFinishCurrentPage) {
                mContext.finish()
            }
        }

        /**
         * 打开自别的服务器不是默认服务器的webView
         * @param mContext
         * @param routeName
         * @param portName 端口名
         * @param params 打开新的页面要携带的参数
         * @param isFinishCurrentPage 是否销毁当前页面
         * @param currentUrl 当前页面的链接
         */
        public open fun openRouteWithPort(mContext: Activity, routeName: String, portName: String?, params: String, isFinishCurrentPage: Boolean,currentUrl: String) {
            var routeNameData:String = routeName
            if (TextUtils.isEmpty(routeName)) {
                ToastUtil.showShortToast("路由名不能为空", mContext)
                return
            }
            var intent = Intent(mContext, ERPWebViewActivity::class.java)
            // Everything after the first title= is URL-encoded as UTF-8. For example,
            // a.html?title=A B becomes a.html?title=A+B. The branches below still test the raw
            // routeName, but routeNameData is the value that gets sent.
            if (routeName.contains("title=")){
                var asd = routeName.subSequence(routeName.indexOf("title=")+6,routeName.length)
                routeNameData = "${routeName.subSequence(0,routeName.indexOf("title=")+6)}"+URLEncoder.encode(asd.toString(),"utf-8")
            }
            // Unlike openRoute, a full URL is recognised here only by a leading http.
            if (routeName.startsWith("http")) {
                intent.putExtra("url", routeNameData)
            } else if (routeName.contains(".html")) {
                // A non-empty portName replaces erpNewUrl and is joined with a slash. For example,
                // portName host:8080 and route a.html give host:8080/a.html.
                if (!TextUtils.isEmpty(portName)) {
                    intent.putExtra("url", "${portName}/" + routeNameData)
                } else {
                    intent.putExtra("url", ServerConfig.erpNewUrl + routeNameData)
                }
            } else {
                if (!TextUtils.isEmpty(portName)) {
                    intent.putExtra("url", "${portName}/" + routeNameData + ".html")
                } else {
                    intent.putExtra("url", ServerConfig.erpNewUrl + routeNameData + ".html")
                }
            }
            intent.putExtra("last_page_params", params)
            // Lets the opened activity read the URL of the page that launched it.
            intent.putExtra(Contact.LAST_PAGE_NAME,currentUrl)
            mContext.startActivityForResult(intent, getRequestCode())
            if (isFinishCurrentPage) {
                mContext.finish()
            }
        }
    }
}

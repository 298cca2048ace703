/*
 * Renders a car-for-rent card with an image, tags or a remark line, model name, validity period,
 * price and company. The card's layout_carmodel_item is registered as a child-click target. The
 * host adapter reacts through the base adapter's item-child-click listener, as CarShoppingAdapter
 * does.
 */
package com.teldevia.serve.erp.adapter

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.donkingliang.labels.LabelsView
import com.teldevia.serve.R
import com.teldevia.serve.erp.bean.CarShoppingResponse
import com.zs.base_library.common.ImageLoader

class CarListImageAdapter(data: ArrayList<CarShoppingResponse.CarRentModelName>?) :BaseQuickAdapter<CarShoppingResponse.CarRentModelName, BaseViewHolder>(R.layout.app_item_carlist_image, data){
    override fun convert(helper: BaseViewHolder, item: CarShoppingResponse.CarRentModelName) {
        // 图片
        val carImg = helper.getView<ImageView>(R.id.car_img)
        // A null or empty url skips the loader and shows the bundled default car picture.
        if (!TextUtils.isEmpty(item.url)) {
            ImageLoader.loadRoundImage(carImg, mContext, item.url, 8, R.drawable.icon_default_car)
        } else {
            carImg.setImageResource(R.drawable.icon_default_car)
        }
        // 标签
        val label = helper.getView<LabelsView>(R.id.labels)
        // Labels start hidden so a recycled view never keeps the previous row's tags. Any non-null
        // list then shows them, and the check below hides them again if that list is empty.
        label.visibility = View.GONE
        item.lableNames?.let {
            label.visibility = View.VISIBLE
            val textRemark = helper.getView<TextView>(R.id.remakerTxt)
            textRemark.visibility = View.GONE
            label.labels = it
        }
        // For example, an empty label list passes the let block but ends here, with the labels
        // gone and the remark shown.
        if (item.lableNames == null || item.lableNames!!.size <= 0) {
            label.visibility = View.GONE
            val textRemark = helper.getView<TextView>(R.id.remakerTxt)
            textRemark.visibility = View.VISIBLE
            var remarks = item.remarks
            if (TextUtils.isEmpty(remarks)) {
                // The "no remarks" placeholder replaces a null or empty remark.
                remarks = "暂无备注"
            }
            helper.setText(R.id.remakerTxt, remarks)
        }
        helper.setText(R.id.text_mode_name, item.modelName)
        // A prescription of 1 shows the long-term text. Any other value joins startTime and
        // endTime as "start-end" and adds the availability suffix.
        if (item.prescription == 1) {
            helper.setText(R.id.text_available_time, "长期有效")
        } else {
            val time = item.startTime + "-" + item.endTime + "可用"
            helper.setText(R.id.text_available_time, time)
        }
        helper.setText(R.id.text_price, item.price)
        helper.setText(R.id.text_company_name, item.companyName)
        helper.addOnClickListener(R.id.layout_carmodel_item)
    }
}

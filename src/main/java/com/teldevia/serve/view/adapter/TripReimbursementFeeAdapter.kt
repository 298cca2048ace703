/*
 * Shows one row per FeeItem, each with a name label, an amount field and a picture grid, and
 * writes typed amounts back into the FeeItem array so they outlive view recycling. Each row's
 * EditText tag holds the row index that view currently shows, and one TextWatcher per inflated
 * view copies text into datas[tag]. Tapping the grid's last cell opens PhotoChooseDialog with
 * request code baseRequestCode + row. The result is passed to addPic with that code, which
 * subtracts the base to find the row, appends the path and rebinds.
 */
package com.teldevia.serve.view.adapter

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.BaseAdapter
import android.widget.EditText
import android.widget.TextView

import com.teldevia.serve.R
import com.teldevia.serve.view.MyLinearLayout
import com.teldevia.serve.view.dialog.PhotoChooseDialog
import com.teldevia.serve.view.model.FeeItem
import com.teldevia.serve.view.widgets.FixGridView

/**
 * 费用报销 费用分类 adapter
 */
class TripReimbursementFeeAdapter(
        val mContext: Context,
        val datas: Array<FeeItem>,
        var isCanEdit: Boolean = true) : BaseAdapter() {

    //添加图片请求码的基数
    private val baseRequestCode: Int = 100

    override fun getItem(position: Int): Any {
        return position
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getCount(): Int {
        return datas.size
    }

    @SuppressLint("InflateParams", "SetTextI18n")
    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        // The TextWatcher is attached only when a view is first inflated, so recycled views never
        // pile up listeners; it reads the row from the EditText tag when the text changes instead
        // of capturing a position.
        val convertViews =
                convertView
                        ?: LayoutInflater.from(mContext).inflate(R.layout.item_fee_type, null)
                                .apply {
                                    tag = ViewHolder(this).apply {
                                        feeMoneyEdit.addTextChangedListener(object : TextWatcher {
                                            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                                            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                                            // A null or non-Int tag makes this write a no-op,
                                            // which getView relies on while it empties a recycled
                                            // field.
                                            override fun afterTextChanged(s: Editable?) {
                                                (feeMoneyEdit.tag as? Int)?.let { datas[it].feeMoney = s.toString() }
                                            }
                                        })
                                    }
                                }

        val viewHolder = convertViews.tag as ViewHolder
        val datum = datas[position]
        viewHolder.feeLab.text = "${datum.feeName}:"
        viewHolder.feePicTitleLab.text = mContext.getString(R.string.travel_expense_rep_fee_need_upload,datum.feeName)
        // A new AddPicAdapter is built on every bind around the item's own localfeePics, which may
        // still be null before the first addPic.
        viewHolder.feePics.adapter = AddPicAdapter(mContext, datum.localfeePics, isCanEdit)
        viewHolder.feePics.onItemClickListener = object : AdapterView.OnItemClickListener {
            override fun onItemClick(pare: AdapterView<*>, view: View?, pos: Int, id: Long) {
                val adapter = pare.adapter as AddPicAdapter
                // Only the last cell opens the chooser, and only while isSuffice() returns false;
                // for row 2 the request code is 100 + 2 = 102.
                if (pos == adapter.count - 1) {
                    if (!adapter.isSuffice()) {
                        PhotoChooseDialog(
                                mContext as Activity,baseRequestCode + position).show()
                    }
                }
            }
        }
        // A recycled view that last showed another row clears the field; that row's amount stays in its fee item.
        if (viewHolder.feeMoneyEdit.tag != position) { viewHolder.feeMoneyEdit.tag = null; viewHolder.feeMoneyEdit.setText(""); viewHolder.feeMoneyEdit.tag = position }
        // The stored amount is copied in only when the field is empty, so a view rebound to the
        // same row keeps its current text; this setText also fires the watcher, which writes the
        // same value back.
        if (!TextUtils.isEmpty(datum.feeMoney)) {
            if (TextUtils.isEmpty(viewHolder.feeMoneyEdit.text))
                viewHolder.feeMoneyEdit.setText(datum.feeMoney)
        }
        if (isCanEdit) {
            viewHolder.rootLL.setClickAble(true)
        } else {
            viewHolder.rootLL.setClickAble(false)
        }
        return convertViews
    }

    /**
     * 添加拍摄的图片
     */
    fun addPic(picPath: String, requestCode: Int) {
        // requestCode must be baseRequestCode plus a row index issued from getView, e.g. 102 maps
        // to datas[2]; any other code indexes outside the array.
        val datum = datas[requestCode - baseRequestCode]
        // The first picture for an item creates its list; later pictures append to it.
        if (datum.localfeePics != null) {
            datum.localfeePics!!.add(picPath)
        } else {
            datum.localfeePics = arrayListOf(picPath)
        }
        // Rebinding makes getView wrap the updated list in a fresh AddPicAdapter, so the new
        // picture appears in the grid.
        notifyDataSetChanged()
    }

    class ViewHolder(itemView: View) {
        var feeLab: TextView = itemView.findViewById(R.id.feeLab)//费用名称
        var feePicTitleLab: TextView = itemView.findViewById(R.id.feePicTitleLab)//上传图片的提醒（..需要上传）
        var feeMoneyEdit: EditText = itemView.findViewById(R.id.feeMoneyEdit)//费用
        var feePics: FixGridView = itemView.findViewById(R.id.feePics)//需要上传的图片
        var rootLL:MyLinearLayout= itemView.findViewById(R.id.rootLL)
    }
}

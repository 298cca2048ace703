/*
 * Collects a driver's registration details for the hosting RegisterActivity: ID card and driving
 * licence data edited in RegisterDataActivity, a company, a driver type and checked business
 * types. Taps on each row either open RegisterDataActivity with the current RegisterData, show a
 * picker, or call back into the activity, and onActivityResult stores what comes back. restoreDate
 * fills the same fields from saved material, and displayBizType builds the business-type grid.
 * Those two can run in either order, because each applies the saved type names when the other has
 * already run. Every public method reads contentView, so onCreateView must run before any of them.
 */
package com.teldevia.serve.view.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.teldevia.pickerview.builder.OptionsPickerBuilder
import com.teldevia.pickerview.listener.OnOptionsSelectListener
import com.teldevia.serve.R
import com.teldevia.serve.model.CarRentalBizTypeModel
import com.teldevia.serve.model.UserMaterialModel
import com.teldevia.serve.view.RegisterActivity
import com.teldevia.serve.view.RegisterDataActivity
import com.teldevia.serve.view.adapter.CarBizTypeAdapter
import com.teldevia.serve.view.model.RegisterData
import com.teldevia.serve.view.utils.Contact
import com.teldevia.serve.view.utils.TimeUtils
import com.teldevia.serve.view.utils.UserType
import com.teldevia.serve.view.widgets.FixGridView
import java.io.Serializable
import java.util.Date

class SubmitUserInfomationFragment : Fragment(), View.OnClickListener {

    /**
     * Set only in onCreateView; calling setCompanyName, restoreDate or displayBizType before that
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var contentView: View
    /**
     * Stays null until the user fills the section or restoreDate runs, and is handed to submitData
     * as it stands, null included.
     */
    private var idcardInfoData: RegisterData? = null
    private var driverlicenseInfoData: RegisterData? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        contentView = layoutInflater.inflate(R.layout.fragment_submit_user_infomation, null)
        contentView.findViewById<LinearLayout>(R.id.companyContair).setOnClickListener(this)
        contentView.findViewById<TextView>(R.id.submitBtn).setOnClickListener(this)
        contentView.findViewById<LinearLayout>(R.id.idcardInfoContair).setOnClickListener(this)
        contentView.findViewById<LinearLayout>(R.id.driverLicenseInfoContair).setOnClickListener(
                this)
        contentView.findViewById<LinearLayout>(R.id.driverTypeContair).setOnClickListener(this)
        (activity as RegisterActivity).getBizTypes()  //查询经营类型
        return contentView
    }


    /**
     * The tapped view is found by comparing it with each container looked up again by id, since
     * all five rows share this listener.
     */
    override fun onClick(v: View?) {
        if (v == contentView.findViewById<LinearLayout>(R.id.idcardInfoContair)) {
            val intent = Intent(this.activity, RegisterDataActivity::class.java)
            intent.putExtra(Contact.KEY_PERSON_DATA_TYPE, Contact.TYPE_PERSON_IDCARD)
            // Any earlier entry is sent along so the editing screen can start from it.
            if (null != idcardInfoData) {
                intent.putExtra(Contact.KEY_PERSON_DATA,
                        idcardInfoData as Serializable)
            }
            // Both document rows use the same request code; the result's KEY_PERSON_DATA_TYPE
            // extra tells onActivityResult which slot to fill.
            startActivityForResult(intent, Contact.REQUEST_CODE_REGISTER_DATA)
        } else if (v == contentView.findViewById<LinearLayout>(R.id.driverLicenseInfoContair)) {

            val intent = Intent(this.activity, RegisterDataActivity::class.java)
            intent.putExtra(Contact.KEY_PERSON_DATA_TYPE, Contact.TYPE_PERSON_DRIVERLICENSE)
            if (null != driverlicenseInfoData) {
                intent.putExtra(Contact.KEY_PERSON_DATA,
                        driverlicenseInfoData as Serializable)
            }
            startActivityForResult(intent, Contact.REQUEST_CODE_REGISTER_DATA)
        } else if (v == contentView.findViewById<LinearLayout>(R.id.companyContair)) {
            (activity as RegisterActivity).chooseCompany()
        } else if (v == contentView.findViewById<TextView>(R.id.submitBtn)) {
            (activity as RegisterActivity).submitData(idcardInfoData, driverlicenseInfoData,
                    driverType)
        } else if (v == contentView.findViewById<LinearLayout>(R.id.driverTypeContair)) {
            // The selected index maps to a type by its position in the list given to setPicker
            // below: 0 is the "have" entry and gives HAVE, 1 gives HANG_UP. Reordering that list
            // would swap the stored types.
            OptionsPickerBuilder(activity, object : OnOptionsSelectListener {
                override fun onOptionsSelect(options1: Int, option2: Int, option3: Int, v: View?) {
                    when (options1) {
                        0 -> {
                            driverType = UserType.HAVE.valx
                            contentView.findViewById<TextView>(R.id.driverTypeResLab).setText(
                                    R.string.text_ischeck)
                            contentView.findViewById<TextView>(R.id.driverTypeLab).setText(
                                    R.string.text_driver_type_have)
                        }

                        1 -> {
                            driverType = UserType.HANG_UP.valx
                            contentView.findViewById<TextView>(R.id.driverTypeResLab).setText(
                                    R.string.text_ischeck)
                            contentView.findViewById<TextView>(R.id.driverTypeLab).setText(
                                    R.string.text_driver_type_change)
                        }
                    }
                }
            }).build<String>().apply {
                setPicker(arrayListOf(getString(R.string.text_driver_type_have),
                        getString(R.string.text_driver_type_change)))
                show()
            }
        }
    }

    /**
     * Stays empty until the picker or restoreDate sets it, so submitData receives an empty string
     * if no type was chosen.
     */
    private var driverType: String = ""
    /**
     * Marks the company row as checked and shows the name chosen through
     * RegisterActivity.chooseCompany.
     */
    fun setCompanyName(companyName: String) {
        contentView.findViewById<TextView>(R.id.companyResLab).setText(R.string.text_ischeck)
        contentView.findViewById<TextView>(R.id.companyLab).setText(companyName)
    }

    /**
     * Kept so that displayBizType, if it runs after restoreDate, can still pre-check the saved
     * business types.
     */
    private var userMate: UserMaterialModel.UserMaterial? = null

    /**
     * Fills every section from saved material and marks all four rows as done, whatever the
     * material contains.
     */
    fun restoreDate(userMaterial: UserMaterialModel.UserMaterial) {
        this.userMate = userMaterial
        if (null != userMaterial.carRentalBizTypeList && userMaterial.carRentalBizTypeList!!.size > 0) {
            // If the grid has no adapter yet, nothing is checked here; displayBizType applies the
            // names later from userMate.
            if (contentView.findViewById<FixGridView>(R.id.bizTypeGridView).adapter != null) {
                val adapter: CarBizTypeAdapter = (contentView.findViewById<FixGridView>(
                        R.id.bizTypeGridView).adapter as CarBizTypeAdapter)
                for (iy in userMaterial.carRentalBizTypeList!!) {
                    adapter.checkTypes.add(iy.name)
                }
                adapter.notifyDataSetChanged()
            }
        }
        // Fresh objects replace any earlier entries. Each timestamp string is read as epoch
        // milliseconds and formatted by convertYMD. Empty strings leave the date unset, and text
        // that is not a number makes toLong throw NumberFormatException.
        idcardInfoData = RegisterData()
        if (!TextUtils.isEmpty(userMaterial.idCardBeginTime))
            idcardInfoData?.startDate = TimeUtils.convertYMD(
                    Date(userMaterial.idCardBeginTime.toLong()))
        if (!TextUtils.isEmpty(userMaterial.idCardEndTime))
            idcardInfoData?.endDate = TimeUtils.convertYMD(Date(userMaterial.idCardEndTime.toLong()))
        idcardInfoData?.fPicUrl = userMaterial.idCardPicUp
        idcardInfoData?.bPicUrl = userMaterial.idCardPicDown
        // For the ID card fStr holds the card number, but for the licence it holds the formatted
        // first-claim date.
        idcardInfoData?.fStr = userMaterial.idCard

        driverlicenseInfoData = RegisterData()
        if (!TextUtils.isEmpty(userMaterial.driverCardStart))
            driverlicenseInfoData?.startDate = TimeUtils.convertYMD(
                    Date(userMaterial.driverCardStart.toLong())
            )
        if (!TextUtils.isEmpty(userMaterial.driverCardEnd))
            driverlicenseInfoData?.endDate = TimeUtils.convertYMD(
                    Date(userMaterial.driverCardEnd.toLong()))
        driverlicenseInfoData?.fPicUrl = userMaterial.driverCardPicUp
        driverlicenseInfoData?.bPicUrl = userMaterial.driverCardPicDown
        if (!TextUtils.isEmpty(userMaterial.firstClaimTme)) {
            driverlicenseInfoData?.fStr = TimeUtils.convertYMD(
                    Date(userMaterial.firstClaimTme.toLong()))
        }

        contentView.findViewById<TextView>(R.id.idcardInfoResLab).setText(R.string.text_isfilled)
        contentView.findViewById<TextView>(R.id.driverLicenseInfoResLab).setText(
                R.string.text_isfilled)
        contentView.findViewById<TextView>(R.id.companyResLab).setText(R.string.text_ischeck)
        contentView.findViewById<TextView>(R.id.driverTypeResLab).setText(R.string.text_ischeck)

        // The saved driverType string must match a UserType name; valx is what gets submitted, and
        // resId labels the row.
        val driverTypeL = UserType.valueOf(userMaterial.driverType)
        driverType = driverTypeL.valx
        contentView.findViewById<TextView>(R.id.driverTypeLab).setText(driverTypeL.resId)
    }


    /**
     * 经营类型
     */
    fun displayBizType(datas: Array<CarRentalBizTypeModel.CarRentalBizType>) {
        // A new adapter is built on each call, so checks made on an earlier adapter are lost
        // unless they come from userMate.
        val adapter = CarBizTypeAdapter(datas)
        if (null != userMate) {
            if (null != userMate!!.carRentalBizTypeList && userMate!!.carRentalBizTypeList!!.size > 0) {
                for (iy in userMate!!.carRentalBizTypeList!!) {
                    adapter.checkTypes.add(iy.name)
                }
            }
        }
        contentView.findViewById<FixGridView>(R.id.bizTypeGridView).adapter = adapter
    }


    /**
     * Only a RESULT_OK reply with data and the RegisterDataActivity request code is handled; the
     * reply must carry a RegisterData extra for the cast to succeed.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == Contact.REQUEST_CODE_REGISTER_DATA && null != data) {
                val type = data.getStringExtra(Contact.KEY_PERSON_DATA_TYPE)
                val res = data.getSerializableExtra(Contact.KEY_PERSON_DATA) as RegisterData
                // The returned type picks the slot to fill, and a type matching neither constant
                // is ignored.
                if (type == Contact.TYPE_PERSON_IDCARD) {
                    idcardInfoData = res
                    contentView.findViewById<TextView>(R.id.idcardInfoResLab).setText(
                            R.string.text_isfilled)
                } else if (type == Contact.TYPE_PERSON_DRIVERLICENSE) {
                    driverlicenseInfoData = res
                    contentView.findViewById<TextView>(R.id.driverLicenseInfoResLab).setText(
                            R.string.text_isfilled)
                }
            }
        }
    }


}

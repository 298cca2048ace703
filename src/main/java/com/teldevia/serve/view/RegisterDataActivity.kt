/*
 * Collects one identity document, either a national ID card or a driver's license, and returns it
 * to the caller. The launching intent's type string chooses which. The form holds a front and back
 * photo, a first field (card number or first-issue date) and a validity start and end date.
 * initViews fills the form from an incoming RegisterData or starts an empty one, then sets labels,
 * input modes and click listeners by type. A tapped photo opens PhotoChooseDialog; the image comes
 * back through onActivityResult and goes to the presenter for recognition, and getPicSucess writes
 * the returned URL and recognized fields into the views and data. The date pickers store epoch
 * milliseconds in shared fields, which the save branch of onClick checks before it puts data and
 * type into the result intent and finishes.
 */
package com.teldevia.serve.view

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.text.method.DigitsKeyListener
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.teldevia.serve.R
import com.teldevia.serve.callback.PicInfoCallback
import com.teldevia.serve.callback.ProfileFormCallback
import com.teldevia.serve.model.PicInfoModel
import com.teldevia.serve.model.UploadModel
import com.teldevia.serve.model.base.BaseModel
import com.teldevia.serve.presenter.DriverInfoPresenter
import com.teldevia.serve.presenter.net.ServerConfig
import com.teldevia.serve.view.base.BaseActivity
import com.teldevia.serve.view.dialog.PhotoChooseDialog
import com.teldevia.serve.view.model.RegisterData
import com.teldevia.serve.view.utils.BUtils
import com.teldevia.serve.view.utils.CameraActivity
import com.teldevia.serve.view.utils.Contact
import com.teldevia.serve.view.utils.FileUtils
import com.teldevia.serve.view.utils.TimeUtils
import com.teldevia.serve.view.utils.ToastUtil
import com.teldevia.serve.view.widgets.RatioImageView
import com.teldevia.timepicker.builder.TimePickerBuilder
import com.teldevia.timepicker.listener.OnTimeSelectListener
import java.io.File
import java.util.Calendar
import java.util.Date
import androidx.core.content.ContextCompat

class RegisterDataActivity : BaseActivity(), View.OnClickListener, PicInfoCallback {
    /**
     * The record being edited. initViews always assigns it, either from the intent or as a new
     * RegisterData, before the listeners that read it are registered.
     */
    private var data: RegisterData? = null
    /**
     * Which slot the next recognized photo fills. It is set when FPic or BPic is tapped and read
     * later by setDefaultData, when the recognition result arrives.
     */
    private var isFrontImage = true
    /**
     * Compared against Contact.TYPE_PERSON_IDCARD and TYPE_PERSON_DRIVERLICENSE; any other value,
     * including this empty default, skips all type-specific setup and checks.
     */
    private var type = ""

    /**
     * Epoch milliseconds set only by the picker dialogs. A value of 0 means nothing was picked in
     * this session, which turns off the matching picker limits and save checks. Dates restored
     * from the intent or from recognition leave these at 0.
     */
    private var firstTimeion: Long = 0
    private var startTimeion: Long = 0
    private var endTimeion: Long = 0

    /**
     * Created in initViews as a DriverInfoPresenter; onActivityResult dereferences it with !!, so
     * it must be set before any photo result arrives.
     */
    private var presenter: ProfileFormCallback? = null
    override fun onSubmitUserDataSuccess(model: BaseModel) {

    }

    override fun onSubmitUserDateFail() {

    }

    /**
     * Recognition result for a submitted photo. It hides the progress shown in onActivityResult,
     * then fills the form.
     */
    override fun getPicSucess(info: PicInfoModel) {
        dismissProgress()
        setDefaultData(info)
    }

    /**
     * The image URL goes to the front or back slot by isFrontImage, not by the side the server
     * reports. The text fields, however, follow the reported side. A null data payload changes
     * nothing.
     */
    private fun setDefaultData(picInfo: PicInfoModel) {
        val info = picInfo.data
        if (info != null) {
            if (isFrontImage) {
                Glide.with(this).load(picInfo.data?.imgUrl).into(findViewById<RatioImageView>(R.id.FPic))
                data?.fPicUrl = picInfo.data!!.imgUrl
            } else {
                Glide.with(this).load(picInfo.data?.imgUrl).into(findViewById<RatioImageView>(R.id.BPic))
                data?.bPicUrl = picInfo.data!!.imgUrl

            }
            if (info.idCardInfo != null) {
                // A case-sensitive match, so only exactly "front" fills the number. Any other
                // side, including a null one, falls to the else branch and fills both validity
                // dates instead.
                if (picInfo.data!!.idCardInfo?.side?.equals("front", ignoreCase = false) == true) {
                    findViewById<EditText>(R.id.fLab).setText(picInfo.data!!.idCardInfo?.id_card_number)
                } else {
                    findViewById<TextView>(R.id.startDateLab).setText(picInfo.data!!.idCardInfo?.stringIdCarStartTime)
                    findViewById<TextView>(R.id.endDateLab).setText(picInfo.data?.idCardInfo!!.stringIdCarEndTime)
                    data?.startDate = picInfo.data?.idCardInfo!!.stringIdCarStartTime
                    data?.endDate = picInfo.data?.idCardInfo!!.stringIdCarEndTime
                }
            }
            // Only a front-side license result is used, filling the first field with the issue
            // date and setting both dates. If a payload carries both infos, this block runs second
            // and overwrites what the ID-card block wrote.
            if (info.driverLienceInfo != null) {
                if (picInfo.data?.driverLienceInfo?.side?.equals("front", ignoreCase = false) == true) {

                    findViewById<EditText>(R.id.fLab).setText(picInfo.data?.driverLienceInfo?.issue_date)
                    findViewById<TextView>(R.id.startDateLab).setText(picInfo.data?.driverLienceInfo?.stringStartTime)
                    findViewById<TextView>(R.id.endDateLab).setText(picInfo.data?.driverLienceInfo?.stringEndTime)
                    data?.startDate = picInfo.data?.driverLienceInfo?.stringStartTime!!
                    data?.endDate = picInfo.data?.driverLienceInfo?.stringEndTime!!
                }
            }
        }
    }

    override fun onUploadFail() {
        this.dismissProgress()
        this.showNetworkError()
    }

    /**
     * On the server success code, stores the first URL of model.data into the slot chosen by
     * requestCode and shows it; otherwise shows the server message if there is one. Unlike
     * setDefaultData, the slot here comes from requestCode rather than isFrontImage.
     */
    fun onUploadSuccess(model: UploadModel, requestCode: Int) {
        this.dismissProgress()
        if (model.code == ServerConfig.INSTANCE.successCode) {
            if (requestCode == Contact.REQUEST_CODE_F_PIC) {
                data!!.fPicUrl = model.data!![0]
                val fPic = findViewById<RatioImageView>(R.id.FPic)
                fPic.setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_f8f8f8))
                // Once the activity is destroyed, only the Glide load is skipped; the URL is still
                // kept in data.
                if (!isDestroy) {
                    Glide.with(this)
                            .load(data!!.fPicUrl)
                            .into(fPic)
                }
            } else if (requestCode == Contact.REQUEST_CODE_B_PIC) {
                data!!.bPicUrl = model.data!![0]
                if (!isDestroy) {
                    Glide.with(this)
                            .load(data!!.bPicUrl)
                            .into(findViewById<RatioImageView>(R.id.BPic))
                }
                findViewById<RatioImageView>(R.id.BPic).setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_f8f8f8))
            }

        } else {
            if (!TextUtils.isEmpty(model.msg)) {
                ToastUtil.showShortToast(model.msg, mContext)
            }
        }
    }

    /**
     * One listener serves all six views registered in initViews, so the clicked view is matched
     * against each looked-up view in turn.
     */
    override fun onClick(v: View?) {
        // Save runs three checks in order: the ID number length, then all five required values
        // being non-empty, then the date order. Any failure returns without finishing. Example: an
        // ID card number of 17 characters shows a toast, while 18 characters with an empty back
        // photo URL returns silently.
        if (v == findViewById<TextView>(R.id.saveBtn)) {
            val fStr = findViewById<EditText>(R.id.fLab).text.toString()
            if (type == Contact.TYPE_PERSON_IDCARD) {
                // Only lengths 15 and 18 pass. The key listener set in initViews limits this field
                // to digits and X, so length is the only shape check made here.
                if (fStr.length != 15 && fStr.length != 18) {
                    ToastUtil.showShortToast(getString(R.string.fail_register_idcard), mContext)
                    return
                }
            }
            val startDateStr = findViewById<TextView>(R.id.startDateLab).text.toString()
            val endDateStr = findViewById<TextView>(R.id.endDateLab).text.toString()

            // This check returns without any message, so the user sees nothing happen.
            if (TextUtils.isEmpty(fStr) || TextUtils.isEmpty(startDateStr) || TextUtils.isEmpty(endDateStr) || TextUtils.isEmpty(data!!.fPicUrl) || TextUtils.isEmpty(data!!.bPicUrl)) {
                return
            }
            if (type == Contact.TYPE_PERSON_DRIVERLICENSE) {
                // The first-issue date must not be later than the validity start. The check only
                // applies when a start date was picked here.
                if (startTimeion > 0 && startTimeion < firstTimeion) {
                    ToastUtil.showShortToast(getString(R.string.fail_first_start_driverlicense), mContext)
                    return
                }
            }
            // If no end date was picked here, endTimeion stays 0 and this check is skipped.
            if (endTimeion > 0 && endTimeion < startTimeion) {
                ToastUtil.showShortToast(getString(R.string.fail_start_end_er), mContext)
                return
            }
            // The visible text is copied back, so whatever was typed, picked, recognized or
            // carried in from the incoming data is what gets returned.
            data!!.fStr = fStr
            data!!.startDate = startDateStr
            data!!.endDate = endDateStr

            val intent = Intent()
            // Sent as a Serializable extra, the same form initViews reads back with
            // getSerializableExtra.
            intent.putExtra(Contact.KEY_PERSON_DATA, data)
            intent.putExtra(Contact.KEY_PERSON_DATA_TYPE, type)
            setResult(Activity.RESULT_OK, intent)
            finish()
        } else if (v == findViewById<LinearLayout>(R.id.fContair) || v == findViewById<EditText>(R.id.fLab)) {

            // For ID cards this field is typed directly, so tapping it opens no dialog.
            if (type == Contact.TYPE_PERSON_DRIVERLICENSE) {
                BUtils.hideKeyboard(this)
                val b = TimePickerBuilder(this, object : OnTimeSelectListener {
                    override fun onTimeSelect(date: Date?, v: View?) {
                        firstTimeion = date!!.time
                        findViewById<EditText>(R.id.fLab).setText(TimeUtils.convertYMD(date))
                    }
                })
                // No lower bound and an upper bound of now, so a future first-issue date cannot be
                // chosen.
                b.setRangeDate(null, Calendar.getInstance())
                val timePicker2 = b.build()
                timePicker2.show()
            }
        } else if (v == findViewById<LinearLayout>(R.id.startContair)) {
            BUtils.hideKeyboard(this)
            // For a license, the start picker is bounded from the picked first-issue date, when
            // there is one, up to today, and opens on today. For ID cards the picker has no
            // limits.
            if (type == Contact.TYPE_PERSON_DRIVERLICENSE) {
                var startCalender: Calendar? = null
                if (firstTimeion > 0) {
                    startCalender = Calendar.getInstance()
                    startCalender.time = Date(firstTimeion)
                }
                val b = TimePickerBuilder(this, object : OnTimeSelectListener {
                    override fun onTimeSelect(date: Date?, v: View?) {
                        startTimeion = date!!.time
                        findViewById<TextView>(R.id.startDateLab).text = TimeUtils.convertYMD(date)
                    }
                })
                b.setRangeDate(startCalender, Calendar.getInstance())
                b.setDate(Calendar.getInstance())
                val timePicker2 = b.build()
                timePicker2.show()

            } else {
                val b = TimePickerBuilder(this, object : OnTimeSelectListener {
                    override fun onTimeSelect(date: Date?, v: View?) {
                        startTimeion = date!!.time
                        findViewById<TextView>(R.id.startDateLab).text = TimeUtils.convertYMD(date)
                    }
                })
                val timePicker2 = b.build()
                timePicker2.show()
            }
        } else if (v == findViewById<LinearLayout>(R.id.endContair)) {
            BUtils.hideKeyboard(this)
            // With a start date picked here, the end picker cannot go before it and has no upper
            // limit. Without one, the picker is unbounded, and the save check is also skipped.
            if (startTimeion > 0) {
                val startCalender = Calendar.getInstance()
                startCalender.time = Date(startTimeion)
                val b = TimePickerBuilder(this, object : OnTimeSelectListener {
                    override fun onTimeSelect(date: Date?, v: View?) {
                        endTimeion = date!!.time
                        findViewById<TextView>(R.id.endDateLab).text = TimeUtils.convertYMD(date)
                    }
                })
                b.setRangeDate(startCalender, null)
                b.setDate(Calendar.getInstance())
                val timePicker2 = b.build()
                timePicker2.show()
            } else {
                val b = TimePickerBuilder(this, object : OnTimeSelectListener {
                    override fun onTimeSelect(date: Date?, v: View?) {
                        endTimeion = date!!.time
                        findViewById<TextView>(R.id.endDateLab).text = TimeUtils.convertYMD(date)
                    }
                })
                val timePicker2 = b.build()
                timePicker2.show()
            }

        } else if (v == findViewById<RatioImageView>(R.id.BPic)) {
            // The request code given to the dialog is the one onUploadSuccess uses to choose the
            // slot. isFrontImage is set right after show, before any result can come back through
            // onActivityResult.
            val dialog = PhotoChooseDialog(this, Contact.REQUEST_CODE_B_PIC)
            dialog.show()
            isFrontImage = false
        } else if (v == findViewById<RatioImageView>(R.id.FPic)) {
            val dialog = PhotoChooseDialog(this, Contact.REQUEST_CODE_F_PIC)
            dialog.show()
            isFrontImage = true
        }
    }

    /**
     * Sets up the whole form. The click listeners are attached at the end, after presenter, type
     * and data exist, so no click can reach code that needs them earlier.
     */
    override fun initViews() {
        this.presenter = DriverInfoPresenter(this, mContext)
        showDefaultLeftAction()
        // A missing extra gives an empty string, which matches neither type.
        this.type = intent.getStringExtra(Contact.KEY_PERSON_DATA_TYPE) ?: ("")
        if (intent.hasExtra(Contact.KEY_PERSON_DATA)) {
            // Restores the text and both photos, but the epoch fields stay 0. The date order
            // checks on save therefore cover only dates picked again in this session.
            data = intent.getSerializableExtra(Contact.KEY_PERSON_DATA) as RegisterData
            findViewById<EditText>(R.id.fLab).setText(data!!.fStr)
            findViewById<TextView>(R.id.startDateLab).text = data!!.startDate
            findViewById<TextView>(R.id.endDateLab).text = data!!.endDate
            if (!TextUtils.isEmpty(data!!.fPicUrl)) {
                val iv = findViewById<RatioImageView>(R.id.FPic)
                iv.setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_f8f8f8))
                if (!isDestroy) {
                    Glide.with(this)
                            .load(data!!.fPicUrl)
                            .into(iv)
                }

            }
            if (!TextUtils.isEmpty(data!!.bPicUrl)) {
                val iv = findViewById<RatioImageView>(R.id.BPic)
                iv.setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_f8f8f8))
                if (!isDestroy) {
                    Glide.with(this)
                            .load(data!!.bPicUrl)
                            .into(iv)
                }
            }
        } else {
            // A fresh record, shown with placeholder artwork that depends on the type.
            data = RegisterData()
            if (type == Contact.TYPE_PERSON_DRIVERLICENSE) {
                findViewById<RatioImageView>(R.id.FPic).setBackgroundResource(R.drawable.icon_driver_presentation)
                findViewById<RatioImageView>(R.id.BPic).setBackgroundResource(R.drawable.icon_other_side)
            } else if (type == Contact.TYPE_PERSON_IDCARD) {
                findViewById<RatioImageView>(R.id.FPic).setBackgroundResource(R.drawable.icon_identification_presentation)
                findViewById<RatioImageView>(R.id.BPic).setBackgroundResource(R.drawable.icon_identification_other_side)
            }
        }

        if (type == Contact.TYPE_PERSON_DRIVERLICENSE) {
            findViewById<TextView>(R.id.hintTxt).text = "驾驶证正反面"
            titleLab.text = getString(R.string.driverLicense)
            findViewById<TextView>(R.id.fTitleLab).text = getString(R.string.firLicenseTime)
            findViewById<TextView>(R.id.startDateTitleLab).text = getString(R.string.vStartLicenseTime)
            findViewById<TextView>(R.id.endDateTitleLab).text = getString(R.string.vEndLicenseTime)
            // the first-issue date is picked from a date dialog instead of typed
            findViewById<EditText>(R.id.fLab).isCursorVisible = false
            findViewById<EditText>(R.id.fLab).isFocusable = false
            findViewById<EditText>(R.id.fLab).isFocusableInTouchMode = false
            findViewById<EditText>(R.id.fLab).setOnClickListener(this)
            findViewById<EditText>(R.id.fLab).hint = getString(R.string.inputVexpireDate)

        } else if (type == Contact.TYPE_PERSON_IDCARD) {
            findViewById<TextView>(R.id.hintTxt).text = "身份证正反面"
            // Allows only digits and X, which matches the 15 or 18 length check on save.
            findViewById<EditText>(R.id.fLab).keyListener = DigitsKeyListener.getInstance("0123456789X")
            titleLab.text = getString(R.string.identificationCard)
            findViewById<TextView>(R.id.fTitleLab).text = getString(R.string.idCardNum)
            findViewById<TextView>(R.id.startDateTitleLab).text = getString(R.string.vStartIdTime)
            findViewById<TextView>(R.id.endDateTitleLab).text = getString(R.string.vEndIdTime)


        }
        findViewById<LinearLayout>(R.id.fContair).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.startContair).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.endContair).setOnClickListener(this)
        findViewById<TextView>(R.id.saveBtn).setOnClickListener(this)
        findViewById<RatioImageView>(R.id.FPic).setOnClickListener(this)
        findViewById<RatioImageView>(R.id.BPic).setOnClickListener(this)
    }

    override fun getContentResId(): Int {
        return R.layout.activity_register_data
    }

    /**
     * There are two paths after the camera branch. When RESULT_OK comes with an intent carrying
     * IMAGE_OUTPUT_URI, that URI's file path is submitted. When RESULT_OK comes with no intent,
     * the camera's default output file is used. Any type other than ID card is submitted as
     * DRIVING_LICENSE.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // result from CameraActivity
        if (requestCode == 19 && resultCode == 20) {
            val result = CameraActivity.getResult(data)
            presenter!!.submitPhoneVerification(result, "1")
        }
        if (resultCode == Activity.RESULT_OK) {
            if (data != null) {
                if (data.hasExtra(Contact.IMAGE_OUTPUT_URI)) {
                    val uri = data.getParcelableExtra<Uri>(Contact.IMAGE_OUTPUT_URI)
                    // Progress shown here is dismissed by getPicSucess or onUploadFail.
                    showProgress()
                    val path = uri?.path
                    if (path != null) {
                        if (type == Contact.TYPE_PERSON_IDCARD) {
                            presenter!!.submitPhoneVerification(path, "ID_CARD")
                        } else {
                            presenter!!.submitPhoneVerification(path, "DRIVING_LICENSE")
                        }
                    }
                }
            } else {
                val pathDefault = FileUtils.getCamerDefalutPath(mContext)
                val file = File(pathDefault)
                // Only an existing regular file is submitted; if the default file is not there,
                // nothing happens and no progress is shown.
                if (file.exists() && file.isFile) {
                    // Naming by the current millisecond gives each capture its own file in the
                    // cache directory.
                    val newFilePath = FileUtils.getCachePath(mContext) + "/" + System.currentTimeMillis() + ".jpg"
                    // Moves the capture away from the default camera path under the new name, and
                    // the new path is the one sent to the presenter.
                    file.renameTo(File(newFilePath))
                    showProgress()
                    if (type == Contact.TYPE_PERSON_IDCARD) {
                        presenter!!.submitPhoneVerification(newFilePath, "ID_CARD")
                    } else {
                        presenter!!.submitPhoneVerification(newFilePath, "DRIVING_LICENSE")
                    }
                }
            }
        }
    }
}

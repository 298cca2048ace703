/*
 * Shows the signed-in user's profile (name, phone, optional text fields, ID card, driver licence
 * and head photos) and lets the user open those photos in a full-screen viewer, open the password
 * and company screens, or replace the head picture. initViews builds a UserInfoPresenter with this
 * activity as its callback and shows progress, which only the two user-info callbacks dismiss. A
 * new head picture goes picker, then crop activity, then updatePic, which passes the cropped path
 * to the presenter. A successful upload reply sets RESULT_OK for the caller.
 */
package com.teldevia.serve.view

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.teldevia.serve.R
import com.teldevia.serve.callback.SearchCallback
import com.teldevia.serve.callback.UserHeadCallback
import com.teldevia.serve.model.UploadModel
import com.teldevia.serve.model.UserInfoModel
import com.teldevia.serve.presenter.UserInfoPresenter
import com.teldevia.serve.presenter.net.ServerConfig
import com.teldevia.serve.view.base.BaseActivity
import com.teldevia.serve.view.utils.BUtils
import com.teldevia.serve.view.utils.Contact
import com.teldevia.serve.view.utils.ImageLoader
import com.teldevia.serve.view.utils.PhotoUtil
import com.teldevia.serve.view.utils.SharePreferenceContact
import com.teldevia.serve.view.utils.SharePreferencesApi
import com.teldevia.serve.view.utils.ToastUtil
import com.teldevia.serve.view.utils.UserType
import com.lxj.xpopup.XPopup
import kotlinx.android.synthetic.main.activity_persion_data_layout.*
import java.io.File

class PersionDataActivity : BaseActivity(), UserHeadCallback, View.OnClickListener {

	private var presenter: SearchCallback? = null
	/**
	 * Assigned only when a user-info reply carries the success code; the photo viewers in onClick
	 * read their URLs from it.
	 */
	private lateinit var info: UserInfoModel.UserInfo
	override fun onUpdateUserHeadFail() {

	}

	/**
	 * Only a success code sets RESULT_OK; any other reply leaves the activity result unchanged.
	 */
	override fun onUpdateUserHeadSuccess(model: UploadModel) {
		if (model.code == ServerConfig.successCode) {
			setResult(Activity.RESULT_OK)
		}
	}

	/**
	 * Views are matched by identity against the layout's synthetic views. Each photo branch
	 * anchors the viewer on the tapped ImageView and shows the matching URL from info.
	 */
	override fun onClick(v: View?) {
		if (v == modifyPwdBtn) {
			startActivity(Intent(mContext, ModifyPasswordActivity::class.java))
		} else if (v == userHeadContair) {
			// The picked image comes back through onActivityResult's non-crop branch.
			PhotoUtil.selectImage(this, Contact.REQUEST_CODE_USER_HEAD, 1)
		} else if (v == idcardFPic) {
			val builder = XPopup.get(mContext)
			builder.asImageViewer(v as ImageView, info.cardPhoto1, ImageLoader())
			builder.show()
		} else if (v == idcardBPic) {
			val builder = XPopup.get(mContext)
			builder.asImageViewer(v as ImageView, info.cardPhoto2, ImageLoader())
			builder.show()
		} else if (v == driverLicenseFPic) {
			val builder = XPopup.get(mContext)
			builder.asImageViewer(v as ImageView, info.driverCardPicture1, ImageLoader())
			builder.show()
		} else if (v == driverLicenseBPic) {
			val builder = XPopup.get(mContext)
			builder.asImageViewer(v as ImageView, info.driverCardPicture2, ImageLoader())
			builder.show()
		} else if (v == changeCompany) {
			startActivity(Intent(mContext, ChangeCompanyListActivity::class.java))
		}
	}

	override fun onGetUserInfoFail() {
		dismissProgress()
		showNetworkError()
	}

	override fun onGetUserInfoSuccess(model: UserInfoModel) {
		dismissProgress()
		if (model.code == ServerConfig.successCode) {
			// A success reply must carry data, or the !! throws NullPointerException.
			info = model.data!!
			nameLab.setText(this.info.name)
			phoneLab.setText(this.info.phone)
			// Empty optional fields leave whatever text the layout already shows.
			if (!TextUtils.isEmpty(this.info.sex)) {
				sexLab.setText(this.info.sex)
			}
			if (!TextUtils.isEmpty(this.info.address)) {
				homeAddressLab.setText(this.info.address)
			}
			if (!TextUtils.isEmpty(this.info.paperLevel)) {
				driverLicenseTypeLab.setText(this.info.paperLevel)
			}
			// Glide.with rejects a destroyed activity, so each image load is skipped once
			// isDestroy is set, such as when the reply arrives after the screen closed.
			if (!TextUtils.isEmpty(this.info.cardPhoto1) && !isDestroy) {
				Glide.with(this).load(this.info.cardPhoto1).into(idcardFPic)
			}
			if (!TextUtils.isEmpty(this.info.cardPhoto2) && !isDestroy) {
				Glide.with(this).load(this.info.cardPhoto2).into(idcardBPic)
			}
			if (!TextUtils.isEmpty(this.info.driverCardPicture1) && !isDestroy) {
				Glide.with(this).load(this.info.driverCardPicture1).into(driverLicenseFPic)
			}
			if (!TextUtils.isEmpty(this.info.driverCardPicture2) && !isDestroy) {
				Glide.with(this).load(this.info.driverCardPicture2).into(driverLicenseBPic)
			}
			if (!TextUtils.isEmpty(this.info.headPic) && !isDestroy) {
				Glide.with(this).load(this.info.headPic).into(userHeadImageView)
			}
			// The stored user type must be the exact name of a UserType constant, because valueOf
			// throws IllegalArgumentException for any other non-empty string.
			val type = SharePreferencesApi.getInstance(mContext).getString(SharePreferenceContact.USER_TYPE, "")
			if (!TextUtils.isEmpty(type)) {
				driverTypeLab.setText(getString(UserType.valueOf(type!!).resId))
			}
			if (!TextUtils.isEmpty(this.info.companyName)) {
				driverCompanyLab.text = this.info.companyName
			}
		}else if (!TextUtils.isEmpty(model.msg)){
            ToastUtil.showLongToast(model.msg, mContext)
        }
	}

	override fun getContentResId(): Int
		= R.layout.activity_persion_data_layout

	override fun initViews() {
		this.showDefaultLeftAction()
		presenter = UserInfoPresenter(this, mContext)
		this.showProgress()
		// The progress shown just above stays up until onGetUserInfoSuccess or onGetUserInfoFail
		// dismisses it.
		presenter!!.close()
		modifyPwdBtn.setOnClickListener(this)
		userHeadContair.setOnClickListener(this)
		idcardFPic.setOnClickListener(this)
		idcardBPic.setOnClickListener(this)
		driverLicenseFPic.setOnClickListener(this)
		driverLicenseBPic.setOnClickListener(this)
		changeCompany.setOnClickListener(this)
	}

	override fun onDestroy() {
		super.onDestroy()
		if (presenter != null){
			presenter!!.clear()
		}
	}

	/**
	 * Cancelled results are ignored. A crop result carries the output path, and every other OK
	 * result is treated as a picker result.
	 */
	override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
		super.onActivityResult(requestCode, resultCode, data)
		if (resultCode == Activity.RESULT_OK) {
			if (requestCode == Contact.REQUEST_CODE_USER_HEAD_CROP) {
				if (data != null && data.hasExtra(Contact.IMAGE_OUTPUT_PATH)) {
					val path = data.getStringExtra(Contact.IMAGE_OUTPUT_PATH)
					// A missing path string becomes empty and is still passed on to updatePic.
					this.updatePic(path ?: "")
				}
			} else {
				if (data != null) {
					// Only the first selected item is used; its compressed file goes to cropping,
					// which returns here under REQUEST_CODE_USER_HEAD_CROP.
					val list = com.luck.picture.lib.PictureSelector.obtainMultipleResult(data)
					BUtils.startToCropActivity(list[0].getCompressPath(), Contact.REQUEST_CODE_USER_HEAD_CROP, this)
				}
			}
		}
	}

	/**
	 * The local file is shown at once, before any upload reply arrives.
	 */
	private fun updatePic(path: String) {
		Glide.with(this).load(File(path)).into(userHeadImageView)
		presenter!!.search(path)

	}
}

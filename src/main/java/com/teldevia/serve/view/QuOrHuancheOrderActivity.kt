/*
 * Records the handover of a rental car for either a pickup or a return, then posts it as one JSON
 * document through the order presenter. initViews reads the Order and the pickup/return flag from
 * the launching Intent, builds the picture slots, the grids and the car-condition fragment, and
 * asks the presenter to load existing data. Each chosen picture comes back through
 * onActivityResult and is uploaded, and onUploadResult files the returned URL into a slot chosen
 * by the request code. Pressing submit checks every required field, builds the JSON and calls
 * submitOrder, and onSubmitResult then closes this screen or moves on to the detail screen.
 */
package com.teldevia.serve.view

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.InputFilter
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.teldevia.serve.R
import com.teldevia.serve.contract.OrderContract
import com.teldevia.serve.presenter.OrderPresenter
import com.teldevia.serve.presenter.net.ApiCode
import com.teldevia.serve.model.PaiCheOrderInfo
import com.teldevia.serve.model.TakeReturnOrderModel
import com.teldevia.serve.model.UploadModel
import com.teldevia.serve.model.base.BaseModel
import com.teldevia.serve.model.obj.Order
import com.teldevia.serve.model.obj.PictureItem
import com.teldevia.serve.view.adapter.BeforeServerPicAdapterTwo
import com.teldevia.serve.view.adapter.BeforeServerPicAdapterTwo.BeforePicItem
import com.teldevia.serve.view.adapter.LossPicAdapter
import com.teldevia.serve.view.adapter.LossPicAdapter.LossPicItem
import com.teldevia.serve.view.adapter.PictureItemAdapter
import com.teldevia.serve.view.adapter.UploadPicAdapter
import com.teldevia.serve.view.base.BaseActivity
import com.teldevia.serve.view.fragment.CarOptionFragment
import com.teldevia.serve.view.dialog.PicSelectDialog
import com.teldevia.serve.view.dialog.SignatureDialog
import com.teldevia.serve.view.utils.Constants
import com.teldevia.serve.view.utils.ScreenUtil
import com.teldevia.serve.view.utils.FileUtils
import com.teldevia.serve.view.utils.OrderCacheUtils
import com.teldevia.serve.view.utils.PicType
import com.teldevia.serve.view.utils.ToastUtil
import com.teldevia.serve.view.widgets.FixGridView
import com.teldevia.serve.view.widgets.RecyclerViewImageDecoration
import kotlinx.android.synthetic.main.activity_quche_order.*
import java.io.File

/**
 * Acts as the OrderContract.View for its own presenter, so load, upload and submit results arrive
 * through the overridden callbacks below.
 */
class QuOrHuancheOrderActivity : BaseActivity(), View.OnClickListener, OrderContract.View {

    /**
     * 订单
     */
    private var order : Order? = null;

    /**
     * 是否是取车
     */
    private var isFetchCar = true;

    /**
     * 签名地址
     */
    private var signUrl : String? = null;

    /**
     * 操作列表
     */
    private var carOptionFragment : CarOptionFragment? = null;

    /**
     * 车损图片信息
     */
    private val carLossUris = ArrayList<String>();

    /**
     * 车损适配器
     */
    private var loseAdapter : UploadPicAdapter? = null;

    /**
     * Upload URLs of car-damage photos, appended one per successful upload under lossRequestCode
     * and handed to loseAdapter in initViews.
     */
    private var lossUris : ArrayList<String> = ArrayList();

    /**
     * 取还车之前的公共图片信息
     */
    private var beforeServerPics : ArrayList<BeforePicItem>? = null;


    /**
     * Adapter for the fuel and mileage slots; its itemOffset is subtracted from an upload request
     * code to find the slot index.
     */
    private var useAdapter : LossPicAdapter? = null;

    /**
     * Two slots, fuel at index 0 and mileage at index 1; both need a URL before any submission,
     * for pickups and returns alike.
     */
    private var loseItems : ArrayList<LossPicItem>? = null;

    /**
     * Prefills the GPS field only when the response carries a gpsNumber; otherwise the field is
     * left as it is.
     */
    override fun showPaiCheOrderInfo(paiCheOrderInfo: PaiCheOrderInfo) {
        paiCheOrderInfo.data?.let {
          it.gpsNumber?.let {
              titEdit?.setText(it)
          }

        }
    }

    override fun onRequestDone() {
        hideLoading();

        refreshData()
    }

    /**
     * On success, passes the saved options to the fragment and places each saved picture into its
     * fixed slot, using the index order built in initViews: AGO_CAR_COVER 0, LEFT_CAR_BODY 1,
     * RIGHT_CAR_BODY 2, BACK_CAR_COVER 3, FRONT_SEAT 4, BACK_SEAT 5. Any other type is ignored. It
     * dereferences beforeServerPics, loseAdapter and useAdapter with !!, so all three must already
     * be set.
     */
    override fun showTakeReturnOrder(model: TakeReturnOrderModel) {
        hideLoading();

        if (model.code == ApiCode.successCode()) {
            model.data?.let {
                if (!it.rentCodeOptionDispatchRequests.isNullOrEmpty()) {
                    carOptionFragment?.setOptions(it.rentCodeOptionDispatchRequests!!);
                }

                if (!it.rentDispacthImageRequestList.isNullOrEmpty()) {
                    it.rentDispacthImageRequestList!!.forEach { item ->
                        when (item.checkImageType) {
                            "RIGHT_CAR_BODY" -> beforeServerPics!![2].url = item.rentCarUri
                            "BACK_CAR_COVER" -> beforeServerPics!![3].url = item.rentCarUri
                            "LEFT_CAR_BODY" -> beforeServerPics!![1].url = item.rentCarUri
                            "BACK_SEAT" -> beforeServerPics!![5].url = item.rentCarUri
                            "FRONT_SEAT" -> beforeServerPics!![4].url = item.rentCarUri
                            "AGO_CAR_COVER" -> beforeServerPics!![0].url = item.rentCarUri
                        }


                        // Refreshes the before-service grid and both upload adapters after each
                        // picture is placed.
                        val gridView = findViewById<FixGridView>(R.id.beforeServerGridView)
                        (gridView.adapter as BeforeServerPicAdapterTwo).notifyDataSetChanged()

                        loseAdapter!!.notifyDataSetChanged()
                        useAdapter!!.notifyDataSetChanged()
                    }
                }
            }
        } else {
            // On failure, shows the server message only when it is non-empty.
            if (!TextUtils.isEmpty(model.msg)) {
                ToastUtil.showShortToast(model.msg, activityContext());
            }
        }
    }

    override fun onRequestFailed() {
        hideLoading();
    }

    /**
     * A successful return opens the detail screen and closes the map screen and this one. Any
     * other success, in practice a pickup, clears the cached order and finishes with RESULT_OK. A
     * failure in either mode only shows the message.
     */
    override fun onSubmitResult(model: BaseModel) {
        hideLoading();

        // For a return, the detail screen opens only when model.code reports success.
        if (!isFetchCar && model.code == ApiCode.successCode()) {
            val intent = Intent(activityContext(), TotalCheckOrderDetailActivity::class.java)

            order?.orderNo?.let { orderNo ->
                intent.putExtra(Constants.orderNoKey(), orderNo);
            }

            activityContext().startActivity(intent);

            // If the lookup result cannot be cast to OrderMapActivity, the exception is swallowed
            // and finish() is not reached, so this screen stays open under the detail screen.
            try {
                (CustomerApplication.getInstance().getActivityByName("OrderMapActivity") as OrderMapActivity).let {
                    CustomerApplication.getInstance().finishActivity(it);

                    finish()
                }
            } catch (e: Exception) {
            }
        } else {
            if (model.code == ApiCode.successCode()) {
                ToastUtil.showShortToast(R.string.add_success, activityContext());

                // Stores null as the cached order once the pickup is accepted.
                OrderCacheUtils.saveOrder(null, activityContext());

                setResult(Activity.RESULT_OK);
                finish();
            } else {
                if (!TextUtils.isEmpty(model.msg)) {
                    ToastUtil.showShortToast(model.msg, activityContext());
                }
            }
        }
    }

    override fun onNetworkError() {
        hideLoading();
    }

    /**
     * Routes an uploaded URL by request code: -1 is the signature, 4444 and above index the
     * before-service slots (4446 gives index 2, the right side of the car body), lossRequestCode
     * appends a damage photo, and anything else is a fuel or mileage slot. Nothing is stored
     * unless the code is a success and the URL is non-empty, so after a failed upload the slot
     * stays empty and submission is refused.
     */
    override fun onUploadResult(model: UploadModel, requestCode: Int) {
        hideLoading();

        if (model.code == ApiCode.successCode() && !TextUtils.isEmpty(model.data)) {
            // -1 marks the customer signature upload
            if (requestCode == -1) {
                signUrl = model.data;
            } else if (requestCode >= PicRequestBase) {
                beforeServerPics!![requestCode - PicRequestBase].url = model.data
                val gridView = findViewById<FixGridView>(R.id.beforeServerGridView)
                (gridView.adapter as BeforeServerPicAdapterTwo).notifyDataSetChanged()
            } else if (requestCode == Constants.lossRequestCode()) {
                lossUris.add(model.data);
                loseAdapter!!.notifyDataSetChanged()
            } else {
                // Subtracting itemOffset turns the adapter's request code into index 0 for fuel or
                // 1 for mileage.
                loseItems?.get(requestCode - useAdapter!!.itemOffset)?.
                        url = model.data
                useAdapter?.notifyDataSetChanged()
            }
        }
    }

    /**
     * Tells the buttons apart by comparing the clicked view with the views looked up by id.
     */
    override fun onClick(v: View?) {
        if (v == findViewById<ImageView>(R.id.userSignBtn)) {
                  // Saves the signature as a JPEG named by the current time in milliseconds,
                  // uploads it with request code -1 and shows it on the button at once. signUrl is
                  // set only when that upload succeeds.
                  SignatureDialog(activityContext(), object : SignatureDialog.OnSignedListener{
                      override fun onSigned(signBit: Bitmap) {
                          val  url = FileUtils.getImageDir(activityContext()) + "/" + System.currentTimeMillis() + ".jpg";
                          FileUtils.saveBitmap(signBit, url)

                          presenter!!.uploadPicture(-1, url);

                          userSignBtn.setImageBitmap(signBit);
                      }

                  }).show()
        } else if (v == findViewById<TextView>(R.id.submitBtn)) {
            val titleText = titEdit.text.toString()

            val oilMassViewCount = oilMassView.getCurPosition()

            // Options count only while the fragment is visible; null here makes the check below
            // reject the submission.
            val options = if (carOptionFragment?.isVisible == true) {
                carOptionFragment!!.getSelectedOptions();
            } else null;

            val remark = remarksEdit.text.toString()

            val distance = s_e_distanceEdit.text.toString()

            // The checks run in a fixed order: distance and the six before-service pictures only
            // for pickups, then fuel and mileage pictures, options, the title field and the
            // signature. The first one that fails shows a message and stops the submission.
            if (isFetchCar && TextUtils.isEmpty(distance)) {
                ToastUtil.showShortToast(R.string.hint_s_e_distance, activityContext());
                return
            }

            //验证
            if (isFetchCar &&
                    beforeServerPics!!.any { TextUtils.isEmpty(it.url) }) {
                ToastUtil.showShortToast(getString(R.string.fail_choose_pic), activityContext())
                return;
            }

            if (loseItems!!.any { TextUtils.isEmpty(it.url) }) {
                ToastUtil.showShortToast("请选择油量和里程图片", activityContext())
                return
            }

            if (options == null) {
                ToastUtil.showShortToast(getString(R.string.fail_choose_caroption), activityContext())
                return;
            }

            // The title field holds the GPS number on a pickup and the return mileage on a return,
            // so the hint shown matches the mode.
            if (TextUtils.isEmpty(titleText)) {
                val titleHint: String = if (isFetchCar) {
                    //GPS
                    getString(R.string.hint_gps_num);
                } else {
                    getString(R.string.hint_huanche_dis);
                }

                ToastUtil.showShortToast(titleHint, activityContext());

                return;
            }

            if (TextUtils.isEmpty(signUrl)) {
                ToastUtil.showShortToast(getString(R.string.fail_sign), activityContext())
                return;
            }

            //提交
            val json = JsonObject();

            // A pickup sends the distance as fetchKilometreNum and the title field as gpsNumber. A
            // return sends the title field as returnKilometreNum and no distance.
            if (isFetchCar) {
                json.addProperty("fetchKilometreNum", distance);
                json.addProperty("gpsNumber", titleText);

                json.addProperty("type", "FETCH_CAR");
            } else {
                json.addProperty("returnKilometreNum", titleText);
                json.addProperty("type", "RETURN_CAR");
            }

            // Converts the selected position into a percentage. Position 3 of 4 gives 100.0f * 3 =
            // 300.0f, and 300.0f / 4 = 75.0.
            json.addProperty("remainOil", 100.0f * oilMassViewCount / oilMassView.count * 1.0f)

            if (!TextUtils.isEmpty(remark)) {
                json.addProperty("remark", remark);
            }

            // order is set in initViews from the launching Intent.
            json.addProperty("orderNo", order!!.orderNo);

            //提交图片
            val gs = JsonArray();

            //车损图片
            carLossUris.forEach {
                val js = JsonObject();
                js.addProperty("rentCarUri", it);
                js.addProperty("checkImageType", PicType.CAR_LOSS.name);

                gs.add(js);
            }

            // Fuel and mileage pictures each carry their slot's own type name.
            loseItems!!.forEach {
                val js = JsonObject();
                js.addProperty("rentCarUri", it.url) ;
                js.addProperty("checkImageType", it.type);

                gs.add(js);
            }

            // Each damage photo is tagged CAR_LOSS.
            lossUris.forEach {
                val js = JsonObject();
                js.addProperty("rentCarUri", it);
                js.addProperty("checkImageType", PicType.CAR_LOSS.name)

                gs.add(js);
            }

            // The signature is tagged with a pickup or a return type, matching isFetchCar.
            val signJs = JsonObject();
            signJs.addProperty("rentCarUri", signUrl);
            if (isFetchCar) {
                signJs.addProperty("checkImageType", PicType.FETCH_CAR_CUSTOMER_SIGNATURE.name);
            } else {
                signJs.addProperty("checkImageType", PicType.RETURN_CAR_CUSTOMER_SIGNATURE.name);
            }
            gs.add(signJs);

            //各种图片
            beforeServerPics!!.forEach {
                // On a return these six slots are sent whether or not they were filled, because
                // the picture check above applies to pickups only.
                val js = JsonObject();
                js.addProperty("rentCarUri", it.url)
                js.addProperty("checkImageType", it.type);

                gs.add(js);
            }

            // Uses the same key that showTakeReturnOrder reads the saved pictures back from.
            json.add("rentDispacthImageRequestList", gs);

            //车况设置
            val codeGroup = JsonArray();

            // One entry is sent per selected code, pairing the codeId with its chosen optionId.
            options.keys.forEach {
                val js = JsonObject();
                js.addProperty("codeId", it);
                js.addProperty("optionId", options.get(it));

                codeGroup.add(js);
            }

            json.add("rentCodeOptionDispatchRequests", codeGroup);
            val postData = json.toString();

            // The spinner started here is hidden by onSubmitResult, onRequestFailed or
            // onNetworkError.
            showLoading();
            presenter!!.submitOrder(postData);
        }
    }


    /**
     * Created in initViews; every later presenter!! assumes initViews has already run.
     */
    private var presenter : OrderContract.Presenter? = null;


    // Request codes from this value upward address the before-service pictures by index
    private val PicRequestBase = 4444;

    /**
     * Creates the presenter before anything loads through it. If the order extra is missing, the
     * cast to a non-null Order throws. If the pickup flag is absent, the screen stays in pickup
     * mode because the default is the field's initial true.
     */
    override fun initViews() {
        presenter = OrderPresenter(this, activityContext());

        order = intent.getSerializableExtra(Constants.orderKey()) as Order;

        isFetchCar = intent.getBooleanExtra(Constants.isFetchCarKey(), isFetchCar);

        initTitleBar()

        userSignBtn.setOnClickListener(this);
        submitBtn.setOnClickListener(this);

        //车况操作
        carOptionFragment = CarOptionFragment();
        // commitNow attaches the fragment right away, so carOptionFragment can take options and
        // selections as soon as data arrives.
        supportFragmentManager.beginTransaction().replace(R.id.carOptionFragment, carOptionFragment!!).commitNow()

        if (isFetchCar) {
            titLab.text = "GPS"
            titEdit.setHint(getString(R.string.hint_gps_num));
            // The GPS number is limited to 2 characters on a pickup; the return mileage is limited
            // to 6 characters further down.
            titEdit.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(2));

            qucheContair.visibility = View.VISIBLE

            customerNameLab.text = order!!.plainUserName
            carLicenseLab.text = order!!.carNumber
            carStyleLab.text = order!!.carmodelName

            titleView.text = getString(R.string.quche_order)

            // The pickup load runs without the loading indicator, while the return load shows it
            // first.
            presenter!!.loadFetchOrder(order!!.orderNo)
        } else {
            gpsStepLab.visibility = View.GONE

            titEdit.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(6));

            titleView.text = getString(R.string.huanche_order)
            showLoading();
            presenter!!.loadReturnOrder(order!!.orderNo);

            oilTitleLab.text = "还车存油量"
        }

        //取车前上传图片
        beforeServerPics = arrayListOf(BeforePicItem("前车盖", "", "AGO_CAR_COVER"),
                BeforePicItem("左侧车身", "", "LEFT_CAR_BODY"),
                BeforePicItem("右侧车身", "", "RIGHT_CAR_BODY"),
                BeforePicItem("后车盖", "", "BACK_CAR_COVER"),
                BeforePicItem("前排座位", "", "FRONT_SEAT"),
                BeforePicItem("后排座位", "", "BACK_SEAT"));

        val oilType = PicType.OILQUANTITY.name;
        val mileageType = PicType.CAR_KILOMETRE.name;

        // The fuel slot is listed first and the mileage slot second, so their indexes are 0 and 1.
        loseItems = arrayListOf(LossPicItem("车油量", "", oilType), LossPicItem("车里程", "", mileageType));

        findViewById<FixGridView>(R.id.loseGridView).adapter = PictureItemAdapter(activityContext(), arrayOf<PictureItem>());
        // The damage grid is backed by lossUris. Every tap opens the picker with lossRequestCode,
        // so each picture is added as a new photo and none is replaced.
        loseAdapter = UploadPicAdapter(activityContext(), lossUris, true);
        findViewById<FixGridView>(R.id.loseGridView).adapter = loseAdapter;

        //车损图片控件
        findViewById<FixGridView>(R.id.loseGridView).setOnItemClickListener { parent, view, position, id ->
            PicSelectDialog(activityContext() as Activity, Constants.lossRequestCode()).show()
        }

        // Tapping position p uses request code 4444 + p. Tapping position 4 (front seats) gives
        // 4448, which onUploadResult maps back to index 4.
        findViewById<FixGridView>(R.id.beforeServerGridView).adapter = BeforeServerPicAdapterTwo(beforeServerPics!!, activityContext(), isFetchCar);
        findViewById<FixGridView>(R.id.beforeServerGridView).setOnItemClickListener { parent, view, position, id ->
            PicSelectDialog(this, PicRequestBase + position).show()
        }

        // Lays the fuel and mileage slots out in three columns, spaced 14dp apart.
        findViewById<RecyclerView>(R.id.useRecyclerView).layoutManager = GridLayoutManager(activityContext(), 3);
        findViewById<RecyclerView>(R.id.useRecyclerView).addItemDecoration(RecyclerViewImageDecoration(ScreenUtil.getDpToPx(14, activityContext()), ScreenUtil.getDpToPx(14, activityContext()), 3));
        useAdapter = LossPicAdapter(loseItems!!, activityContext(), true)
        findViewById<RecyclerView>(R.id.useRecyclerView).adapter = useAdapter;
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_quche_order;
    }

    /**
     * The request code is passed unchanged to uploadPicture so that onUploadResult can route the
     * URL. When the Intent carries an image URI, that path is uploaded. A null Intent means the
     * photo was written to the temporary photo path, so it is moved into the image directory under
     * a time-based name and uploaded from there. If the Intent is non-null but has no URI extra,
     * nothing happens.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (resultCode == Activity.RESULT_OK) {
            if (data != null) {
                if (data!!.hasExtra(Constants.imageUriKey())) {
                    val uri = data!!.getParcelableExtra<Uri>(Constants.imageUriKey());

                    showLoading();

                    presenter!!.uploadPicture(requestCode, uri!!.path);
                }
            } else {
                val photoFile = File(FileUtils.getTempPhotoPath(activityContext()));

                if (photoFile.exists() && photoFile.isFile) {
                    val  url = FileUtils.getImageDir(activityContext()) + "/" + System.currentTimeMillis() + ".jpg";
                    photoFile.renameTo(File(url))

                    showLoading();

                    presenter!!.uploadPicture(requestCode, url);
                }
            }
        }
    }
}

/*
 * Runs a one-to-one chat screen: JMessage carries live messages, and ErpHomeViewModel loads paged
 * history, binds phones and looks up car and order data. init runs setUserId to parse the intent's
 * "data" JSON into toChatBean and set sendId and receiverId. It then either asks for chat details
 * or loads history page 1. The observers turn server records into MyMessage rows through
 * getMsgListResult and parserMsgContent. Text goes straight to sendJiMessage, while images and
 * audio are uploaded first and then sent, and each send updates its row by adapter position.
 * isAddFoot, isFirstGetData and isReceivedMessage are shared by the observers, onResume and a
 * 30-second poll timer, and they decide whether rows are appended, prepended or skipped.
 */
package com.teldevia.serve.myIm

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Environment
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import android.webkit.WebView
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import cn.jpush.im.android.api.JMessageClient
import cn.jpush.im.android.api.content.TextContent
import cn.jpush.im.android.api.event.MessageEvent
import cn.jpush.im.android.api.options.MessageSendingOptions
import cn.jpush.im.api.BasicCallback

import com.alibaba.fastjson.JSON
import com.blankj.utilcode.util.ToastUtils
import com.google.gson.Gson
import com.gyf.immersionbar.ImmersionBar
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.entity.LocalMedia
import com.teldevia.serve.R
import com.teldevia.serve.erp.ErpMainActivity
import com.teldevia.serve.erp.activity.ImMessageActivity
import com.teldevia.serve.erp.bean.CacheDataBean
import com.teldevia.serve.erp.bean.HomeJumpWebBean
import com.teldevia.serve.erp.bean.NormalDataModel
import com.teldevia.serve.erp.bean.NotifyMessageBean
import com.teldevia.serve.erp.bean.WrapBean
import com.teldevia.serve.erp.utils.RouteNavigator
import com.teldevia.serve.erp.viewmodel2.ErpHomeViewModel
import com.teldevia.serve.model.GetShuntRouteModel
import com.teldevia.serve.model.UploadAudioModel
import com.teldevia.serve.model.UploadModel
import com.teldevia.serve.myIm.adapter.ChatAdapter
import com.teldevia.serve.myIm.audio.AudioRecorderButton
import com.teldevia.serve.myIm.bean.AudioMsgBody
import com.teldevia.serve.myIm.bean.CustomOrderMsgBody
import com.teldevia.serve.myIm.bean.ImMessageBean
import com.teldevia.serve.myIm.bean.ImUserInfoBean
import com.teldevia.serve.myIm.bean.ImageMsgBody
import com.teldevia.serve.myIm.bean.JMessageBean
import com.teldevia.serve.myIm.bean.JumpShuntBean
import com.teldevia.serve.myIm.bean.MsgBody
import com.teldevia.serve.myIm.bean.MsgSendStatus
import com.teldevia.serve.myIm.bean.MsgType
import com.teldevia.serve.myIm.bean.MyMessage
import com.teldevia.serve.myIm.bean.ShuntRequestBean
import com.teldevia.serve.myIm.bean.TextMsgBody
import com.teldevia.serve.myIm.bean.ToChatBean
import com.teldevia.serve.myIm.bean.VideoMsgBody
import com.teldevia.serve.myIm.util.ChatUiHelper
import com.teldevia.serve.myIm.util.LogUtil
import com.teldevia.serve.myIm.util.SensitiveWordsUtils
import com.teldevia.serve.myIm.widget.StateButton
import com.teldevia.serve.presenter.net.HttpManager
import com.teldevia.serve.presenter.net.NetworkErrorCallback
import com.teldevia.serve.presenter.net.ServerConfig
import com.teldevia.serve.view.CustomerApplication
import com.teldevia.serve.view.utils.BUtils
import com.teldevia.serve.view.utils.NetWorkUtils
import com.teldevia.serve.view.utils.NormalUtil
import com.teldevia.serve.view.utils.PhotoUtil
import com.teldevia.serve.view.utils.SharePreferenceContact
import com.teldevia.serve.view.utils.SharePreferencesApi
import com.teldevia.serve.view.utils.ToastUtil
import com.zs.base_library.common.ImageLoader

import java.io.File
import java.io.FileOutputStream
import java.util.ArrayList
import java.util.Collections

import kotlin.math.abs

import org.json.JSONException
import org.json.JSONObject

import retrofit2.Call
import retrofit2.Response

/**
 * Also acts as the pull-down listener, where each refresh asks for the next older history page.
 */
class ChatActivity : ImMessageActivity(), SwipeRefreshLayout.OnRefreshListener {
    private var mLlContent: LinearLayout? = null
    var mRvChat: RecyclerView? = null
    private var mEtContent: EditText? = null
    private var mRlBottomLayout: RelativeLayout? = null
    private var mIvAdd: ImageView? = null
    private var mIvEmo: ImageView? = null
    private var mBtnSend: StateButton? = null
    private var mIvAudio: ImageView? = null
    private var mBtnAudio: AudioRecorderButton? = null
    private var mLlEmotion: LinearLayout? = null
    private var mLlAdd: LinearLayout? = null
    private var mSwipeRefresh: SwipeRefreshLayout? = null
    /**
     * Holds the header view from initHeader plus every message row, and sendJiMessage and the
     * upload callbacks refresh single rows in it by the position taken when the row was added.
     */
    var mAdapter: ChatAdapter? = null
    var erpMainViewModel: ErpHomeViewModel? = null
    /**
     * Stays true until the first message-list result has been handled, which then calls bindPhone
     * once. onResume sets it back to true so that its poll result scrolls to the end again.
     */
    private var isFirstGetData: Boolean = true
    /**
     * Written from history-page results only, never from poll results.
     */
    private var totalPageNum: Int = 1
    /**
     * Starts at 1 and goes up by one on each pull-down. Page 1 results are appended and later
     * pages are inserted at the top, and a history result overwrites this with its "current"
     * value.
     */
    private var currentPageNum: Int = 1
    /**
     * Order number of the last tapped order link, wrapped into JumpShuntBean by the textResult
     * observer and by getShuntRoute.
     */
    var currentClickOrderNo: String = ""
    /**
     * Friend's IM user name, taken from userInfo.friendName. It is the JMessage target and the
     * filter for incoming events.
     */
    private var receiverId: String = ""
    /**
     * Current user's name from userInfo.userName, sent with every history, poll and bind request.
     */
    var sendId: String = ""
    /**
     * Used as the "name:" prefix of push notification text built in sendJiMessage.
     */
    private var currentNickName: String = ""
    /**
     * Compared with the car's companyId in setCarInfo, so that the current user's own company's
     * car shows only "view details".
     */
    var currentCompanyId: String = ""
    private var chatHeader: View? = null
    /**
     * True while a drag or fling is under way, so that the idle state can tell a real scroll
     * ended.
     */
    private var sIsScrolling = false
    /**
     * Parsed from the intent in setUserId. The toChat observer can fill its carInfo later.
     */
    var toChatBean: ToChatBean? = null
    /**
     * Set only by setCarInfo. When true, the action button runs checkGoods and then opens
     * submitUrl; otherwise it opens carDetailUrl.
     */
    private var isCanOrder: Boolean = false
    /**
     * Set when the chat-details result is type "2", and makes setCarInfo show only "view details".
     */
    private var isOnlyDetail: Boolean = false
    var ivAudio: ImageView? = null

    /**
     * True while a poll for newer messages (from onResume or the timer) is pending. Its result is
     * appended at the bottom, leaves the page counters alone, and clears this flag.
     */
    private var isAddFoot: Boolean = false
    /**
     * Binds the views, installs the send and tip listeners and starts the poll timer. It must run
     * before initContent, which uses these views.
     */
    private fun initView() {
        mLlContent = findViewById(R.id.llContent)
        mRvChat = findViewById(R.id.rvChat)
        mEtContent = findViewById(R.id.edChat)
        mRlBottomLayout = findViewById(R.id.rl_buttom_layout)
        mIvAdd = findViewById(R.id.ivAdd)
        mIvEmo = findViewById(R.id.ivEmo)
        mBtnSend = findViewById(R.id.btnSend)
        mIvAudio = findViewById(R.id.iv_audio)
        mBtnAudio = findViewById(R.id.btn_audio)
        mLlEmotion = findViewById(R.id.ll_emotion_layout)
        mLlAdd = findViewById(R.id.ll_add_layout)
        mSwipeRefresh = findViewById(R.id.swipe_chat)
        mBtnAudio?.setActivity(this)

        onViewClicked()

        // Starts the hourly poll timer, which finish cancels.
        countDown()
    }

    /**
     * White status bar with dark icons and a black navigation bar. keyboardEnable lets the layout
     * make room for the soft keyboard.
     */
    private fun initImmersionBar() {
        val immersionBar: ImmersionBar = ImmersionBar.with(this)
        immersionBar.statusBarColor(R.color.white)
        immersionBar.statusBarDarkFont(true)
        immersionBar.fitsSystemWindows(true)
        immersionBar.navigationBarColor(R.color.black)
        immersionBar.keyboardEnable(true)
        immersionBar.init()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only the bar styling is done here; views and data are set up in init.
        initImmersionBar()
    }

    override fun initViewModel() {
        // Activity-scoped model shared by every observer and request in this screen.
        erpMainViewModel = getActivityViewModel(ErpHomeViewModel::class.java)
    }

    /**
     * Registers every result handler, with this activity as lifecycle owner.
     */
    override fun observe() {
        erpMainViewModel?.imMessageList?.observe(this, Observer {
            // Read before getMsgListResult runs, because that call clears isAddFoot on append.
            val isPollResult = isAddFoot
            it?.records?.let { it1 ->
                getMsgListResult(it1)
            }
            mSwipeRefresh?.isRefreshing = false
            // Poll requests always ask for page "1" from a send time, so their current and total
            // would reset history paging if copied.
            if (!isPollResult) {
                totalPageNum = it.total
                currentPageNum = it.current
            }
            // Only the first result after start or onResume triggers bindPhone. finish calls it
            // again.
            if (isFirstGetData) {
                isFirstGetData = false
                erpMainViewModel?.bindPhone(receiverId, sendId)
            }

        })
        // Opens the route string emitted here, passing the last tapped order number wrapped as
        // LAST_PAGE_PARAMS.
        erpMainViewModel?.textResult?.observe(this, Observer {
            val shuntOrderBean = JumpShuntBean()
            shuntOrderBean.orderNo = currentClickOrderNo

            val wrapBean = WrapBean()
            wrapBean.data = shuntOrderBean
            wrapBean.infoType = CacheDataBean.LAST_PAGE_PARAMS

            RouteNavigator.openRoute(this@ChatActivity, it, JSON.toJSONString(wrapBean), false)
        })
        // The emitted value is not read; it opens submitUrl when ordering is allowed, otherwise
        // carDetailUrl, with goodsNo as the parameter.
        erpMainViewModel?.goodsCheck?.observe(this, Observer {
            toChatBean?.carInfo?.let { carInfo ->

                val demandWebBean = HomeJumpWebBean()
                demandWebBean.goodsNo = carInfo.goodsNo
                val wrapBean = WrapBean()
                wrapBean.data = demandWebBean
                wrapBean.infoType = CacheDataBean.LAST_PAGE_PARAMS

                val jumpUrl = if (isCanOrder) {
                    carInfo.submitUrl
                } else {
                    carInfo.carDetailUrl
                }

                RouteNavigator.openRoute(this@ChatActivity, jumpUrl, JSON.toJSONString(wrapBean), false)

            }
        })

        // Type "1" takes carDetailsResponse as it is. Type "2" builds a CarInfo from
        // shuntOrdersDetailsVo and locks the card to "view details".
        erpMainViewModel?.toChat?.observe(this, Observer {
            if (!TextUtils.isEmpty(it.type)) {
                if (it.type == "1") {
                    it.carInfo = it.carDetailsResponse
                } else if (it.type == "2") {
                    isOnlyDetail = true
                    it.carInfo = ToChatBean.CarInfo()
                    // Each field goes through toString(), so a missing detail object or field
                    // becomes the text "null".
                    it.carInfo!!.serviceTimeStart = it.shuntOrdersDetailsVo?.useCarTime.toString()
                    it.carInfo!!.serviceTimeEnd = it.shuntOrdersDetailsVo?.returnCarTime.toString()
                    it.carInfo!!.price = it.shuntOrdersDetailsVo?.advancePayPrice.toString()
                    it.carInfo!!.carModelImg = it.shuntOrdersDetailsVo?.carModelImg.toString()
                    it.carInfo!!.carModelName = it.shuntOrdersDetailsVo?.carModelName.toString()
                    it.carInfo!!.carDetailUrl = it.shuntOrdersDetailsVo?.carDetailUrl.toString()
                    it.carInfo!!.submitUrl = it.shuntOrdersDetailsVo?.submitUrl.toString()
                    it.carInfo!!.orderNo = it.shuntOrdersDetailsVo?.orderNo.toString()
                }
                it.carInfo?.let { carInfo ->
                    setCarInfo(carInfo)
                }
            }
            // Whatever the type, history loading starts only after chat details arrive when the
            // intent had no car info.
            erpMainViewModel?.loadImMessagesNoTime(sendId, receiverId, currentPageNum.toString())
        })

        erpMainViewModel?.otherResult?.observe(this, Observer { })
        erpMainViewModel?.smsResult?.observe(this, ReportFriendObserver)
        // Shows a "friend deleted" success toast and closes the screen, which also runs the
        // bindPhone in finish.
        erpMainViewModel?.phoneResult?.observe(this, Observer {
            ToastUtils.showShort("删除好友成功!")
            finish()
        })
    }

    /**
     * Turns server history records into adapter rows and places them at the bottom or top, then
     * scrolls. An empty list changes nothing, not even the scroll.
     */
    private fun getMsgListResult(data: List<ImMessageBean>) {
        if (data.isEmpty()) {
            return
        }
        val mReceiveMsgList = ArrayList<MyMessage>()
        // Reverses the list in place, so the list held by the LiveData value is reordered too.
        Collections.reverse(data)
        // A record whose senderId equals this stored IM id becomes an outgoing row, and any other
        // record becomes an incoming row.
        val currentImId = SharePreferencesApi.getInstance(this)
            .getString(SharePreferenceContact.IM_CURRENT_ID, "")
        data.forEach {
            val imType = it.type
            val msg = if (it.senderId == currentImId) {
                // A non-numeric type throws here, outside the try below, and ends the whole
                // conversion.
                val type: MsgType = MyMessage.getMessageType(imType.toInt())
                // The empty target name makes getBaseSendMessage mark the row SENT, so history
                // rows never show as pending.
                getBaseSendMessage(type, "").apply {
                    sendTime = it.sendTime
                    userInfoBean = ImUserInfoBean(toChatBean?.userInfo?.userHeadPic)
                }
            } else {
                getBaseReceiveMessage(MyMessage.getMessageType(imType.toInt())).apply {
                    sendTime = it.sendTime
                    userInfoBean = ImUserInfoBean(toChatBean?.userInfo?.friendsHeadPic)
                }
            }
            // A record whose content fails to parse is skipped. An unknown type yields a null
            // body, and that row is still added.
            try {
                msg.body = parserMsgContent(imType, it.content)
                mReceiveMsgList.add(msg)
            } catch (e: Exception) {
                return@forEach
            }
        }
        // Page 1 and poll results go to the bottom, and older pages are inserted at index 0. For
        // example, after one pull-down the page-2 rows land above the current ones.
        val isAppend = currentPageNum == 1 || isAddFoot
        if (isAppend) {
            isAddFoot = false
            mAdapter?.addData(mReceiveMsgList)
        } else {
            mAdapter?.addData(0, mReceiveMsgList)
        }

        // On the first result isFirstGetData is still true, because the observer clears it only
        // after this call, so the list jumps to the end.
        if (isFirstGetData) {
            if (mAdapter?.data?.size!! > 0) {
                mRvChat!!.layoutManager!!.scrollToPosition(mAdapter?.data!!.size)
            }
        } else {
            // After prepending, say, 10 older rows it scrolls to position 10, the boundary between
            // new and old rows, rather than the end.
            mRvChat!!.layoutManager!!.scrollToPosition(if (isAppend) mAdapter!!.data.size else mReceiveMsgList.size)
        }
    }

    /**
     * initHeader must run first because the adapter takes chatHeader as its header view.
     */
    private fun initContent() {
        initHeader()
        mAdapter = ChatAdapter(ArrayList())
        val mLinearLayout = LinearLayoutManager(this)
        mRvChat!!.layoutManager = mLinearLayout
        mRvChat!!.adapter = mAdapter
        mAdapter!!.addHeaderView(chatHeader)
        mAdapter?.setLayoutManager()
        mSwipeRefresh!!.setOnRefreshListener(this@ChatActivity)
        initChatUi()
        /*提示文案按钮点击事件*/
        mAdapter!!.setOnItemChildClickListener { adapter, view, position ->
            when (view!!.id) {
                // The tip text in a row asks for order access with "view" for the chat's order
                // number. The result is expected through textResult.
                R.id.tv_go_see_order -> {
                    /* 跳转 */
                    toChatBean?.let { toChatBean ->
                        toChatBean.orderInfo?.let { it1 ->
                            currentClickOrderNo = it1.orderNo.toString()
                            erpMainViewModel?.checkAuthApp(currentClickOrderNo, "view")
                        }
                    }
                }
                // the rows' own parts: resend, voice, image, order card
                else -> ContentItemClickListener(this).onItemChildClick(adapter, view, position)
            }
        }

    }

    /**
     * Inflated with no parent, hence the lint suppression. Tapping it opens the agreement page
     * with empty parameters.
     */
    @SuppressLint("InflateParams")
    private fun initHeader() {
        //注册下拉刷新下View Item点击事件
        chatHeader = layoutInflater.inflate(R.layout.layout_chat_header, null)
        chatHeader!!.setOnClickListener {
            RouteNavigator.openRoute(this@ChatActivity, ServerConfig.shuntAgreementUrl, "", false)
        }
    }

    /**
     * The page number is raised before the request, and the returned rows are inserted above the
     * existing ones by getMsgListResult.
     */
    override fun onRefresh() {
        currentPageNum++
        erpMainViewModel?.loadImMessagesNoTime(sendId, receiverId, currentPageNum.toString())
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun initChatUi() {
        // The helper wires the input bar, emoji and add panels and the audio toggle together.
        val mUiHelper = ChatUiHelper.with(this)
        mUiHelper.bindContentLayout(mLlContent)
            .bindttToSendButton(mBtnSend)
            .bindEditText(mEtContent)
            .bindBottomLayout(mRlBottomLayout)
            .bindEmojiLayout(mLlEmotion)
            .bindAddLayout(mLlAdd)
            .bindToAddButton(mIvAdd)
            .bindToEmojiButton(mIvEmo)
            .bindAudioBtn(mBtnAudio)
            .bindAudioIv(mIvAudio)
            .bindEmojiData()
        mRvChat!!.addOnLayoutChangeListener { _, _, _, _, bottom, _, _, _, oldBottom ->
            // 列表高度变小时（如弹出键盘）保持最后一条消息可见
            if (bottom < oldBottom && mAdapter!!.itemCount > 0) {
                // Posting defers the scroll until the shrunk layout is done, so the last item is
                // measured at its new height.
                mRvChat!!.post { mRvChat!!.smoothScrollToPosition(mAdapter!!.itemCount - 1) }
            }
        }
        // A touch on the list closes the panels and keyboard and resets the emoji icon. Returning
        // false lets the list still scroll.
        mRvChat!!.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                mUiHelper.hideBottomLayout(false)
                mUiHelper.hideSoftInput()
                mEtContent!!.clearFocus()
                mIvEmo!!.setImageResource(R.drawable.ic_emo)
                return false
            }
        })
        // A recording is sent only if its file exists on disk.
        mBtnAudio!!.setAudioFinishRecorderListener(object : AudioRecorderButton.AudioFinishRecorderListener {
            override fun onFinish(seconds: Int, filePath: String) {
                val file = File(filePath)
                if (file.exists()) {
                    sendAudioMessage(filePath, seconds)
                }
            }
        })
        //相机按钮点击事件
        mIvAdd!!.setOnClickListener {
            // The picked images come back in onActivityResult under REQUEST_CODE_IMAGE.
            PhotoUtil.selectImage(this@ChatActivity, REQUEST_CODE_IMAGE, 1)
        }
    }

    /**
     * Loads the sensitive-word list before the send button can use it.
     */
    private fun onViewClicked() {
        //初始化敏感词，也可以在application里初始化
        SensitiveWordsUtils.init(this)
        mBtnSend!!.setOnClickListener {
            // 点击过快
            if (NormalUtil.isFastClick()) {
                return@setOnClickListener
            }
            val content = mEtContent!!.text.toString()
            // Any sensitive word is masked as "***" before sending, and the masked text is what
            // the local row shows.
            val handledContent = SensitiveWordsUtils.replaceSensitiveWord(content, "***")
            sendTextMsg(handledContent)
            mEtContent!!.setText("")
        }
        // The header tip icon does the same order check as the tip text inside rows.
        findViewById<ImageView>(R.id.imageView_tip).setOnClickListener {
            toChatBean?.let { toChatBean ->
                toChatBean.orderInfo?.let {
                    currentClickOrderNo = it.orderNo.toString()
                    erpMainViewModel?.checkAuthApp(currentClickOrderNo, "view")
                }
            }
        }

    }

    /**
     * Cancelled picks are ignored. Each chosen file is sent as its own message.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK) {

            when (requestCode) {
                //选择照片
                REQUEST_CODE_IMAGE -> {
                    val localMedia: List<LocalMedia> = PictureSelector.obtainMultipleResult(data)
                    localMedia.forEach { element ->
                        LogUtil.d("获取图片路径成功:" + element.compressPath)
                        sendImageMessage(element)
                    }

                }
                //选择视频
                REQUEST_CODE_VEDIO -> {
                    val selectListVideo: List<LocalMedia> = PictureSelector.obtainMultipleResult(data)
                    selectListVideo.forEach { element ->
                        LogUtil.d("获取视频路径成功:" + element.path)
                        sendVedioMessage(element)
                    }
                }
                else -> {

                }
            }
        }
    }

    /**
     * 发送文本消息
     *
     * @param hello 消息内容
     */
    private fun sendTextMsg(hello: String) {
        // Adds the row before sending. receiverId is normally set, so the row starts as SENDING
        // until the send callback.
        val mMessgae = getBaseSendMessage(MsgType.TEXT, receiverId)
        val mTextMsgBody = TextMsgBody()
        mTextMsgBody.message = hello
        mMessgae.body = mTextMsgBody
        mAdapter!!.addData(mMessgae)
        mRvChat!!.smoothScrollToPosition(mAdapter!!.itemCount - 1)
        // The body and its numeric type are wrapped in JSON, and that JSON becomes the JMessage
        // text; getReceiveMessage reads "type" and "content" from such text.
        val jMessageBean = JMessageBean(mMessgae.numType.toString(), mTextMsgBody)
        mMessgae.sendJMessage = Gson().toJson(jMessageBean)
        // The position handed on is data.size taken after the add, and it is later used with
        // notifyItemChanged for this row.
        sendJiMessage(mMessgae.targetUserName, mMessgae, mAdapter!!.data.size)
    }

    /**
     * 发送图片消息
     *
     * @param media 消息内容
     */
    private fun sendImageMessage(media: LocalMedia) {
        // The row shows the local compressed image at once. The URL is filled in only after
        // upLoadFile succeeds.
        val mMessgae = getBaseSendMessage(MsgType.IMAGE, receiverId)
        val mImageMsgBody = ImageMsgBody()
        mImageMsgBody.thumbPath = media.compressPath
        mImageMsgBody.height = media.height
        mImageMsgBody.width = media.width
        mMessgae.body = mImageMsgBody
        mAdapter!!.addData(mMessgae)
        mRvChat!!.smoothScrollToPosition(mAdapter!!.itemCount - 1)
        upLoadFile(mMessgae, media.compressPath, mAdapter!!.data.size)
    }

    /**
     * 发送视频消息
     *
     * @param media 消息内容
     */
    private fun sendVedioMessage(media: LocalMedia) {
        // Makes a thumbnail from a frame of the video, saves it to external storage and adds a
        // video row pointing at it.
        val mMessgae = getBaseSendMessage(MsgType.VIDEO, receiverId)
        //获取视频的缩略图
        val vedioPath = media.path
        val mediaMetadataRetriever = MediaMetadataRetriever()
        mediaMetadataRetriever.setDataSource(vedioPath)
        val bitmap = mediaMetadataRetriever.frameAtTime
        //保存图片
        val imgname = System.currentTimeMillis().toString() + ".jpg"
        val urlpath = Environment.getExternalStorageDirectory().toString() + "/" + imgname
        val f = File(urlpath)
        try {
            if (f.exists()) {
                f.delete()
            }
            val out = FileOutputStream(f)
            // Written as PNG data even though the name ends in ".jpg".
            bitmap.compress(Bitmap.CompressFormat.PNG, 90, out)
            out.flush()
            out.close()
        } catch (e: Exception) {
            // If writing fails, the error is only logged and the row is still added with this
            // path.
            LogUtil.d("视频缩略图路径获取失败：$e")
            e.printStackTrace()
        }
        val mImageMsgBody = VideoMsgBody()
        mImageMsgBody.extra = urlpath
        mMessgae.body = mImageMsgBody
        mAdapter!!.addData(mMessgae)
    }

    /**
     * 发送语音消息
     *
     * @param time 录音时间
     * @param path 文件路径，做语音播放
     */
    private fun sendAudioMessage(path: String, time: Int) {
        // Audio goes to the ERP upload endpoint through upLoadAudioFile, and the play path stays
        // local.
        val mMessgae = getBaseSendMessage(MsgType.AUDIO, receiverId)
        val mFileMsgBody = AudioMsgBody()
        mFileMsgBody.localPath = path
        mFileMsgBody.duration = time
        mMessgae.body = mFileMsgBody
        mAdapter!!.addData(mMessgae)
        mRvChat!!.smoothScrollToPosition(mAdapter!!.itemCount - 1)
        upLoadAudioFile(mMessgae, path, mAdapter!!.data.size)
    }

    /**
     * Builds an outgoing row stamped with the current time and the user's own avatar. An empty
     * target name marks it SENT, as history rows need, and any other name marks it SENDING.
     */
    private fun getBaseSendMessage(msgType: MsgType, targetUserName: String): MyMessage {
        val mMessgae = MyMessage()
        mMessgae.targetUserName = targetUserName
        // mSenderId and mTargetId are swapped in getBaseReceiveMessage, so the pair marks the
        // row's direction.
        mMessgae.senderId = mSenderId
        mMessgae.targetId = mTargetId
        mMessgae.sendTime = System.currentTimeMillis().toString()
        mMessgae.userInfoBean = ImUserInfoBean(toChatBean?.userInfo?.userHeadPic)
        if (TextUtils.isEmpty(targetUserName))
            mMessgae.sentStatus = MsgSendStatus.SENT
        else
            mMessgae.sentStatus = MsgSendStatus.SENDING
        mMessgae.msgType = msgType
        return mMessgae
    }

    /**
     * Builds an incoming row with the friend's avatar. History callers overwrite sendTime, and
     * live messages keep the local arrival time.
     */
    private fun getBaseReceiveMessage(msgType: MsgType): MyMessage {
        val mMessgae = MyMessage()
        mMessgae.senderId = mTargetId
        mMessgae.targetId = mSenderId
        mMessgae.sendTime = System.currentTimeMillis().toString()
        mMessgae.sentStatus = MsgSendStatus.SENDING
        mMessgae.msgType = msgType
        mMessgae.userInfoBean = ImUserInfoBean(toChatBean?.userInfo?.friendsHeadPic)
        return mMessgae
    }

    /**
     * Reads the chat parameters from the intent, fills in car fields, sets ids and titles, shows
     * the car card and may step the shared WebView.
     */
    private fun setUserId() {
        if (intent.hasExtra("data")) {
            val lastPageParams: String? = intent.getStringExtra("data")
            lastPageParams?.let {
                toChatBean = Gson().fromJson(it, ToChatBean::class.java)

                // Only a car with neither submitUrl nor carDetailUrl is re-read from the raw JSON,
                // whose carInfo uses other key names.
                if (toChatBean != null && toChatBean!!.carInfo != null) {
                    if (toChatBean?.carInfo?.submitUrl.isNullOrEmpty()) {
                        if (toChatBean?.carInfo?.carDetailUrl.isNullOrEmpty()) {
                            try {
                                val jsonObject: JSONObject? = JSONObject(lastPageParams)
                                val itemJson = jsonObject?.optJSONObject("carInfo")

                                // getString throws for a missing key, so all four must exist.
                                // Otherwise the catch skips the assignments below and carInfo
                                // keeps its parsed values.
                                val serviceTimeStart: String = itemJson?.getString("useCarTime") ?: ""
                                val serviceTimeEnd: String = itemJson?.getString("returnCarTime") ?: ""
                                val carTypePrice: String = itemJson?.getString("advancePayPrice") ?: ""
                                val carModelImg: String = itemJson?.getString("carModelImg") ?: ""

                                toChatBean?.let {
                                    if (toChatBean?.carInfo != null) {
                                        toChatBean?.carInfo?.let { carItem ->
                                            carItem.serviceTimeStart = serviceTimeStart
                                            carItem.serviceTimeEnd = serviceTimeEnd
                                            carItem.price = carTypePrice
                                            carItem.carModelImg = carModelImg
                                        }
                                    }
                                }
                            } catch (e: Exception) {

                            }
                        }
                    }
                }
            }

        }
        // The logged-in user name is preferred for notification prefixes, and userInfo.userName is
        // the fallback.
        if (NormalDataModel.get().userInfo != null) {
            currentNickName = NormalDataModel.get().userInfo!!.userName
        }
        toChatBean?.let {
            it.userInfo?.let { it1 ->
                sendId = it1.userName
                receiverId = it1.friendName
                findViewById<TextView>(R.id.userNameTxt).text = it1.friendUserName
                findViewById<TextView>(R.id.companyNameTxt).text = it1.friendCompanyName
                currentCompanyId = it1.companyId
                if (TextUtils.isEmpty(currentNickName)) {
                    currentNickName = it1.userName
                }
                // A null or empty company id is turned into "".
                if (TextUtils.isEmpty(currentCompanyId)) {
                    currentCompanyId = ""
                }
            }
        }
        toChatBean?.let {
            it.carInfo?.let { carInfo ->
                setCarInfo(carInfo)
            }
        }
        // A back value other than -1 whose absolute value is at least 2 moves the WebView by back
        // + 1. For example, back = -3 calls goBackOrForward(-2), and back = 1 does nothing.
        toChatBean?.let {
            it.otherInfo?.let { otherInfo ->
                if (otherInfo.back != -1) {
                    if (abs(otherInfo.back) >= 2) {
                        webView?.goBackOrForward(otherInfo.back + 1)
                    }
                }
            }
        }

    }

    /**
     * Fills the car card. It also decides the action label and isCanOrder, and stores this car
     * into toChatBean when it has none.
     */
    private fun setCarInfo(it: ToChatBean.CarInfo) {
        findViewById<RelativeLayout>(R.id.carInfoRl).visibility = View.VISIBLE
        // A car type message is shown in 【】 brackets, and two spaces stand in when there is none.
        val typeStr = if (!it.carType?.msg.isNullOrEmpty()) {
            "【${it.carType?.msg}】"
        } else {
            "  "
        }
        val typeAndName = typeStr + it.carModelName
        findViewById<TextView>(R.id.typeAndNameTxt).text = typeAndName

        // prescription 1 shows "long-term valid", and any other value shows the computed usable
        // time.
        if (it.prescription == 1) {
            findViewById<TextView>(R.id.canUseTimeTxt).text = "长期有效"
        } else {
            findViewById<TextView>(R.id.canUseTimeTxt).text = it.getCanUseTime()
        }

        findViewById<TextView>(R.id.priceTxt).text = it.price

        if (it.imgList != null) {
            if (it.imgList!!.size > 0) {
                ImageLoader.load(findViewById(R.id.carImage), this@ChatActivity, it.imgList!![0], 0,
                    R.drawable.pic_main_default)
            }
        }

        // Loaded after the imgList image, so carModelImg wins when both exist.
        if (!TextUtils.isEmpty(it.carModelImg)) {
            ImageLoader.load(findViewById(R.id.carImage), this@ChatActivity, it.carModelImg!!, 0,
                R.drawable.pic_main_default)
        }
        if(it.carType != null){
            if(!TextUtils.isEmpty(it.carType?.name)){
                // FREE_RIDE prices read "per person" and RETURN_EMPTY_CAR prices read "per trip".
                // Other types keep the layout's unit text.
                if(it.carType?.name == "FREE_RIDE"){
                    findViewById<TextView>(R.id.unitTxt).text = "/人"
                }else if(it.carType?.name == "RETURN_EMPTY_CAR"){
                    findViewById<TextView>(R.id.unitTxt).text = "/趟"
                }
            }
        }

        if (isOnlyDetail) {
            findViewById<TextView>(R.id.canActionTxt).text = "查看详情"
            isCanOrder = false
        } else {
            // Checks run in order: no URLs at all, then the user's own company, then the default
            // "order now", which alone sets isCanOrder.
            when {
                TextUtils.isEmpty(it.submitUrl) && TextUtils.isEmpty(it.carDetailUrl) -> {
                    findViewById<TextView>(R.id.canActionTxt).text = "查看详情"
                    isCanOrder = false
                }
                currentCompanyId == it.companyId -> {
                    findViewById<TextView>(R.id.canActionTxt).text = "查看详情"
                    isCanOrder = false
                }
                else -> {
                    findViewById<TextView>(R.id.canActionTxt).text = "立即下单"
                    isCanOrder = true
                }
            }
        }
        // On the toChat path the bean had no car yet, so it keeps this one for the action button
        // and goodsCheck.
        if (toChatBean?.carInfo == null) {
            toChatBean?.carInfo = it
        }
    }

    /**
     * setUserId must run first because the requests need sendId and receiverId. The views are
     * bound after the first request is issued.
     */
    override fun init(savedInstanceState: Bundle?) {

        setUserId()
        // Without car info, the chat details are loaded first, and their observer then loads
        // history page 1.
        if (toChatBean?.carInfo == null) {
            erpMainViewModel?.loadToChat(sendId, receiverId)
        } else {
            erpMainViewModel?.loadImMessagesNoTime(sendId, receiverId, currentPageNum.toString())
        }
        initView()
        initContent()
        // Scrolling turns the adapter's scroll flag off in every state. When a scroll ends, the
        // whole list is redrawn once.
        mRvChat?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                when (newState) {
                    RecyclerView.SCROLL_STATE_DRAGGING, //手指滚动
                    RecyclerView.SCROLL_STATE_SETTLING -> {
                        sIsScrolling = true
                        mAdapter?.setmScroll(false)
                    }
                    RecyclerView.SCROLL_STATE_IDLE -> {
                        if (sIsScrolling) {
                            mAdapter?.setmScroll(false)
                            mAdapter?.notifyDataSetChanged()
                        }
                        sIsScrolling = false
                    }
                }
            }
        })
        (mRvChat?.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
        // Calls the friend's name field as the number.
        findViewById<ImageView>(R.id.callPhoneImage).setOnClickListener {
            toChatBean?.let {
                it.userInfo?.let { userInfo ->
                    BUtils.callPhone(userInfo.friendName, this@ChatActivity)
                }
            }
        }
        findViewById<ImageView>(R.id.iv_more).setOnClickListener(MoreOptionsClickListener(this))
        // With ordering allowed, the goods are checked first and goodsCheck opens submitUrl.
        // Otherwise it opens carDetailUrl with goodsNo and orderNo, or closes the screen when
        // there is none.
        findViewById<TextView>(R.id.canActionTxt).setOnClickListener {
            toChatBean?.let {
                it.carInfo?.let { carInfo ->

                    val demandWebBean = HomeJumpWebBean()
                    demandWebBean.goodsNo = carInfo.goodsNo
                    demandWebBean.orderNo = carInfo.orderNo

                    val wrapBean = WrapBean()
                    wrapBean.data = demandWebBean
                    wrapBean.infoType = CacheDataBean.LAST_PAGE_PARAMS

                    if (isCanOrder) {
                        carInfo.submitUrl
                        erpMainViewModel?.checkGoods(carInfo.goodsNo)
                    } else {
                        if (TextUtils.isEmpty(carInfo.carDetailUrl)) {
                            finish()
                        } else {
                            carInfo.carDetailUrl?.let { carDetailUrl ->
                                RouteNavigator.openRoute(this@ChatActivity, carDetailUrl, JSON.toJSONString(wrapBean), false)

                            }
                        }
                    }
                }
            }
        }
        // Leaving by the toolbar reopens the main screen if it is not running.
        findViewById<RelativeLayout>(R.id.common_toolbar_back).setOnClickListener {
            finish()
            if (!ErpMainActivity.isStarted) {
                startActivity(Intent(this@ChatActivity, ErpMainActivity::class.java))
            }
        }

    }

    /**
     * Every exit binds the phone again and stops the poll timer before closing.
     */
    override fun finish() {
        erpMainViewModel?.bindPhone(receiverId, sendId)
        try {
            timer?.cancel()
        } catch (e: Exception) {

        }
        super.finish()
    }

    /**
     * When more than one row exists, polls page "1" for messages after the last row's sendTime.
     * The result is appended and scrolled to, and bindPhone runs again.
     */
    override fun onResume() {
        super.onResume()
        if (mAdapter?.data!!.size > 1) {
            isFirstGetData = true
            val sendTime = mAdapter?.data?.get(mAdapter!!.data.size - 1) as MyMessage?
            isAddFoot = true
            erpMainViewModel?.loadImMessages(sendId, receiverId, "1", sendTime?.sendTime)
            if (mAdapter?.data!!.size > 0) {
                mRvChat!!.layoutManager!!.scrollToPosition(mAdapter?.data!!.size)
            }
        }
    }

    override fun getLayoutId(): Int? {
        return R.layout.activity_chat
    }

    /**
     * Named for JMessage's event receiver convention, so it receives message events on the main
     * thread once this object is registered.
     */
    @Throws(JSONException::class)
    fun onEventMainThread(event: MessageEvent) {
        // Only messages from the current friend are shown here, and all others are dropped.
        if (event.message.fromUser.userName != receiverId) {
            return
        }
        // Makes the next timer tick skip its poll, since a live message just arrived.
        isReceivedMessage = true
        val message = event.message
        // Only text content is handled; its text is the JSON payload built by sendTextMsg or the
        // upload callbacks.
        when (message.contentType.name) {
            "text" -> {
                val mLayoutManager = mRvChat?.layoutManager as LinearLayoutManager
                val lastPosition = mLayoutManager.findLastVisibleItemPosition()
                // Auto-scrolls only if the last item was visible before the new row was added, so
                // reading older messages is not interrupted.
                val isScrollerBottom = lastPosition == mAdapter!!.itemCount - 1
                mAdapter!!.addData(
                    getReceiveMessage(
                        (message.content as TextContent).text
                    )
                )
                if (isScrollerBottom) {
                    mRvChat!!.smoothScrollToPosition(mAdapter!!.itemCount - 1)
                }
            }

        }
    }

    @Throws(JSONException::class)
    private fun getReceiveMessage(json: String): MyMessage {
        val jsonObject = JSONObject(json)
        val type = jsonObject.optString("type")
        val content = jsonObject.optString("content")
        val mType: MsgType = MyMessage.getMessageType(type.toInt())
        val msg = getBaseReceiveMessage(mType)
        msg.body = parserMsgContent(type, content)
        return msg
    }

    /**
     * Maps the numeric type to a body class, parsed with fastjson: "1" text, "2" image, "3" audio
     * and "6" custom order. Any other type gives null.
     */
    private fun parserMsgContent(type: String, content: String): MsgBody? {
        when (type) {
            "1" -> return JSON.parseObject(
                content,
                TextMsgBody::class.java
            )
            "2" -> return JSON.parseObject(
                content,
                ImageMsgBody::class.java
            )
            "3" -> return JSON.parseObject(
                content,
                AudioMsgBody::class.java
            )
            "6" -> return JSON.parseObject(
                content,
                CustomOrderMsgBody::class.java
            )
            else -> {

            }
        }
        return null
    }

    /**
     * Uploads through the contract client. On success the first returned URL is put into the body,
     * and the message is serialized again and sent.
     */
    private fun upLoadFile(message: MyMessage, path: String, position: Int) {
        val call: Call<UploadModel> = HttpManager.initWithContract(this).uploadFile(path)
        call.enqueue(object : NetworkErrorCallback<UploadModel>() {
            override fun onResponse(call: Call<UploadModel>, response: Response<UploadModel>) {
                // An HTTP error marks the row FAILED. A successful reply with no body leaves the
                // row as it is.
                if (response.isSuccessful) {
                    val model = response.body()
                    model?.let {
                        when {
                            message.body is ImageMsgBody -> {
                                val imageMsgBody = message.body as ImageMsgBody
                                imageMsgBody.url = it.data?.get(0)
                                val jMessageBean = JMessageBean(
                                    message.numType.toString(), imageMsgBody
                                )
                                message.sendJMessage = Gson().toJson(jMessageBean)
                                sendJiMessage(message.targetUserName, message, position)
                            }
                            message.body is AudioMsgBody -> {
                                val imageMsgBody = message.body as AudioMsgBody
                                imageMsgBody.url = it.data?.get(0)
                                val jMessageBean = JMessageBean(
                                    message.numType.toString(), imageMsgBody
                                )
                                message.sendJMessage = Gson().toJson(jMessageBean)
                                sendJiMessage(message.targetUserName, message, position)
                            }
                        }
                    }
                } else {
                    message.sentStatus = MsgSendStatus.FAILED
                    mAdapter?.notifyItemChanged(position)
                }
            }

        })
    }

    private fun upLoadAudioFile(message: MyMessage, path: String, position: Int) {
        // Uses the ERP base URL. Its data is a single URL string, unlike the list from upLoadFile.
        val call: Call<UploadAudioModel> = HttpManager.initWithBaseUrl(this, ServerConfig.erpUrl).uploadAudio(path)
        call.enqueue(object : NetworkErrorCallback<UploadAudioModel>() {
            override fun onResponse(call: Call<UploadAudioModel>, response: Response<UploadAudioModel>) {
                if (response.isSuccessful) {
                    val model = response.body()
                    model?.let {
                        when {
                            message.body is ImageMsgBody -> {
                                val imageMsgBody = message.body as ImageMsgBody
                                imageMsgBody.url = it.data
                                val jMessageBean = JMessageBean(
                                    message.numType.toString(), imageMsgBody
                                )
                                message.sendJMessage = Gson().toJson(jMessageBean)
                                sendJiMessage(message.targetUserName, message, position)
                            }
                            message.body is AudioMsgBody -> {
                                val imageMsgBody = message.body as AudioMsgBody
                                imageMsgBody.url = it.data
                                val jMessageBean = JMessageBean(
                                    message.numType.toString(), imageMsgBody
                                )
                                message.sendJMessage = Gson().toJson(jMessageBean)
                                sendJiMessage(message.targetUserName, message, position)
                            }
                        }
                    }
                } else {
                    message.sentStatus = MsgSendStatus.FAILED
                    mAdapter?.notifyItemChanged(position)
                }
            }

        })
    }

    /**
     * Asks the shunt service for a route and opens it with the last tapped order number.
     * Non-successful replies are ignored.
     */
    internal fun getShuntRoute(shuntRequestBean: ShuntRequestBean) {

        val call: Call<GetShuntRouteModel> = HttpManager.initWithBaseUrl(this, ServerConfig.shuntUrl).getShuntRoute(shuntRequestBean)
        call.enqueue(object : NetworkErrorCallback<GetShuntRouteModel>() {
            override fun onResponse(call: Call<GetShuntRouteModel>, response: Response<GetShuntRouteModel>) {
                if (response.isSuccessful) {
                    response.body()?.let {
                        it.data?.let { url ->
                            val shuntOrderBean = JumpShuntBean()
                            shuntOrderBean.orderNo = currentClickOrderNo

                            val wrapBean = WrapBean()
                            wrapBean.data = shuntOrderBean
                            wrapBean.infoType = CacheDataBean.LAST_PAGE_PARAMS
                            RouteNavigator.openRoute(this@ChatActivity, url, JSON.toJSONString(wrapBean), false)
                        }
                    }
                }
            }
        })
    }

    /**
     * Sends the prepared JSON as a JMessage text to userName with a custom notification. With no
     * network, the row is marked FAILED at once and nothing is sent.
     */
    internal fun sendJiMessage(userName: String, bean: MyMessage, position: Int) {
        if (!NetWorkUtils.isConnectionNetwork(this)) {
            ToastUtil.showShortToast("发送失败，请检查网络连接是否正确", this)
            bean.sentStatus = MsgSendStatus.FAILED
            mAdapter!!.notifyItemChanged(position)
            return
        }
        try {
            val msg = JMessageClient.createSingleTextMessage(userName, bean.sendJMessage)
            val extrasBean = NotifyMessageBean.NotificationExtrasBean()
            extrasBean.messageType = "SEND_IM_MESSAGE"
            extrasBean.messageCenterId = userName
            msg.content.setStringExtra("messageType", extrasBean.messageType)
            // This extra carries the sender's own user name from msg.fromUser, not the userName
            // target.
            msg.content.setStringExtra("messageCenterId", msg.fromUser.userName)
            val options = MessageSendingOptions()
            options.setShowNotification(true)
            options.isCustomNotificationEnabled = true
            // The title reads "You have an unread message", and the text is "nickname:" plus the
            // text or an image, voice or shunt-message tag.
            options.notificationTitle = "你有一条未读消息"
            val leftMsg = "$currentNickName:"

            when {
                bean.body is TextMsgBody -> {

                    options.notificationText = leftMsg + (bean.body as TextMsgBody).message
                }
                bean.body is ImageMsgBody -> {
                    options.notificationText = "${leftMsg}[图片]"
                }
                bean.body is AudioMsgBody -> {
                    options.notificationText = "${leftMsg}[语音]"
                }
                bean.body is CustomOrderMsgBody -> {
                    options.notificationText = "${leftMsg}[调车消息]"
                }
            }

            // responseCode 0 means delivered (and the message is saved to the server). Any other code marks the row FAILED.
            msg.setOnSendCompleteCallback(SendJiMessageCallback(this, bean, userName, msg, position))
            JMessageClient.sendMessage(msg, options)
        } catch (e: Exception) {
            bean.sentStatus = MsgSendStatus.FAILED
            mAdapter!!.notifyItemChanged(position)
            if (!CustomerApplication.IM_LOGIN_SUCESS) {
                ToastUtil.showShortToast("发送失败,您的账号在其他设备上登陆", this)
            } else {
                ToastUtil.showShortToast("消息发送失败请重新尝试", this)
            }
        }
    }

    private var timer: CountDownTimer? = null

    /**
     * Polls for newer messages for one hour (3,600,000 ms) in ticks of 30,000 ms (5 * 6000).
     * onFinish does nothing, so polling stops after that hour.
     */
    private fun countDown() {
        val mMaxTime: Long = 60 * 60 * 1000
        timer = object : CountDownTimer(mMaxTime, 5 * 6000) {
            //计时过程显示
            override fun onTick(millisUntilFinished: Long) {
                // A tick polls only if no live message came since the last tick, more than one row
                // exists and the list is at the bottom. Any other tick just clears
                // isReceivedMessage.
                if (!isReceivedMessage && mAdapter?.data!!.size > 1 && isSlideToBottom(mRvChat)) {
                    val sendTime = mAdapter?.data?.get(mAdapter!!.data.size - 1) as MyMessage?
                    isAddFoot = true
                    erpMainViewModel?.loadImMessages(sendId, receiverId, "1", sendTime?.sendTime)
                } else {
                    isReceivedMessage = false
                }
            }

            //计时完毕的方法
            override fun onFinish() {
            }
        }
        timer?.start()
    }

    /**
     * Set by onEventMainThread and cleared by the next timer tick that does not poll.
     */
    private var isReceivedMessage: Boolean = false

    /**
     * Bottom means extent plus offset reaches the range. For example, extent 800 + offset 1200 >=
     * range 2000 is true. A null list counts as not at the bottom.
     */
    fun isSlideToBottom(recyclerView: RecyclerView?): Boolean {
        if (recyclerView == null) return false
        if (recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset() >= recyclerView.computeVerticalScrollRange())
            return true
        return false
    }

    /**
     * The base call closes the screen, then the main screen is started if it is not running.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        if (!ErpMainActivity.isStarted) {
            startActivity(Intent(this@ChatActivity, ErpMainActivity::class.java))
        }
    }

    companion object {
        /**
         * Request codes for the picker results handled in onActivityResult.
         */
        const val REQUEST_CODE_IMAGE = 1018
        const val REQUEST_CODE_VEDIO = 1111
        const val REQUEST_CODE_FILE = 2222
        /**
         * Direction markers put on outgoing and incoming rows by the two row builders.
         */
        const val mSenderId = "right"
        const val mTargetId = "left"
        /**
         * A WebView held statically; setUserId steps its history when otherInfo.back asks for it.
         */
        @SuppressLint("StaticFieldLeak")
        var webView: WebView? = null
    }
}

/*
 * Drives the chat screen under Robolectric against an in-process backend. It checks that text,
 * image and voice messages reach both the list and the backend's imMessages collection, that
 * history loads and is marked read, that live JMessage pushes appear, and that report and delete
 * work. setUp starts a fresh backend, logs in as user 102 and as the JMessage user me, and stores
 * me as the current IM id, so openChat must come after it. Results are read two ways, and tests
 * poll both with waitUntil because answers arrive asynchronously: shownRows and shownTexts lay out
 * the list and read its rows, while saved() filters the store.
 */
package com.teldevia.serve.chat

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.media.MediaRecorder
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import backend.Backend
import cn.jpush.im.android.api.JMessageClient
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.entity.LocalMedia
import com.teldevia.serve.AppTestSupport
import com.teldevia.serve.AppTestSupport.waitUntil
import com.teldevia.serve.R
import com.teldevia.serve.myIm.ChatActivity
import com.teldevia.serve.myIm.audio.AudioRecorderButton
import com.teldevia.serve.myIm.bean.ToChatBean
import com.teldevia.serve.view.utils.LoginUserType
import com.teldevia.serve.view.utils.SharePreferenceContact
import com.teldevia.serve.view.utils.SharePreferencesApi
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.io.FileOutputStream

/** Peer chat: the ERP manager 102 chats with the driver 101. */
@RunWith(RobolectricTestRunner::class)
class ChatTest {
    /**
     * A fresh backend per test, stopped in tearDown, so stored messages never leak between tests.
     */
    private lateinit var backend: Backend
    /**
     * me and peer serve both as JMessage user names and as the senderId and receiverId values in
     * the store, so saved() and record() key on them.
     */
    private val me = "13800000002"
    private val peer = "13800000001"

    @Before
    fun setUp() {
        // Retrofit answers on the main thread, as on a device, only when it sees the VM name "Dalvik".
        System.setProperty("java.vm.name", "Dalvik")
        // Started before loginAs because the login is made against this backend.
        backend = AppTestSupport.startBackend()
        AppTestSupport.loginAs(backend, "102", LoginUserType.SERVER_ERP_APP)
        val app = RuntimeEnvironment.getApplication()
        // Storage permissions are granted up front on the application shadow, so the screens that
        // check them go on without a runtime prompt.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // the IM login ErpMainActivity.loginIm made earlier
        JMessageClient.login(me, "im-password", null)
        // Stored as the current IM id so it matches the JMessage login just made and the userName
        // that openChat puts in the bean.
        SharePreferencesApi.getInstance(app).setString(SharePreferenceContact.IM_CURRENT_ID, me)
    }

    @After
    fun tearDown() = backend.stop()

    /** The chat as ErpMainActivity / JMessageOpenClickActivity open it: extra "data" = ToChatBean JSON with the user info. */
    private fun openChat(): ChatActivity {
        // The peer's stored user record supplies friendUserName, and the title assertion below
        // checks that this stored name is what the screen shows.
        val peerUser = backend.store().find("users", "phone", peer)
        val bean = ToChatBean().apply {
            userInfo = ToChatBean.UserInfo().apply {
                userName = me
                friendName = peer
                friendUserName = peerUser.get("name").asString
                companyId = "1"
            }
        }
        // The bean travels as a Gson JSON string in the "data" extra, not as a serializable
        // object.
        val intent = Intent(RuntimeEnvironment.getApplication(), ChatActivity::class.java).putExtra("data", Gson().toJson(bean))
        // setup() takes the activity through create, start and resume, so its views exist and its
        // first loads have been requested.
        val chat = Robolectric.buildActivity(ChatActivity::class.java, intent).setup().get()
        assertEquals("张师傅", chat.findViewById<TextView>(R.id.userNameTxt).text.toString())
        return chat
    }

    private fun list(a: Activity) = a.findViewById<RecyclerView>(R.id.rvChat)

    /** The message rows the list shows (the header left out), laid out tall enough for all of them. */
    private fun shownRows(a: Activity): List<View> {
        val rv = list(a)
        // An exact 1080 by 20000 size is forced because RecyclerView only creates children inside
        // its bounds; a tall area lets every message row be laid out at once.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY))
        rv.layout(0, 0, 1080, 20000)
        // Adapter position 0 is the header, so only positions above 0 count; views with no adapter
        // position (-1) are dropped too.
        return (0 until rv.childCount).map { rv.getChildAt(it) }.filter { rv.getChildAdapterPosition(it) > 0 }
    }

    /** Each shown row as its message text ("" for a row without one). */
    private fun shownTexts(a: Activity) = shownRows(a).map { it.findViewById<TextView>(R.id.tv_message)?.text?.toString() ?: "" }

    /** The text of the latest toast; ToastUtils shows it in its own view's android:id/message. */
    private fun toastText(): String? =
        ShadowToast.getLatestToast()?.view?.findViewById<TextView>(android.R.id.message)?.text?.toString() ?: ShadowToast.getTextOfLatestToast()

    /**
     * Only rows from me to peer count, so the peer's history rows never satisfy the send tests.
     */
    private fun saved(): List<JsonObject> =
        backend.store().where("imMessages") { it.get("senderId").asString == me && it.get("receiverId").asString == peer }

    @Test
    fun typedTextIsSentShownAndSaved() {
        val chat = openChat()
        chat.findViewById<EditText>(R.id.edChat).setText("明天上午九点提车")
        chat.findViewById<View>(R.id.btnSend).performClick()

        // Both the saved row and the shown row are awaited in one condition, since the save and
        // the list update can finish in either order.
        assertTrue(waitUntil { saved().isNotEmpty() && shownTexts(chat) == listOf("明天上午九点提车") })
        val row = saved().single()
        // Type "1" is a text message; its content is itself a JSON string, so it is parsed a
        // second time to reach "message".
        assertEquals("1", row.get("type").asString)
        assertEquals("明天上午九点提车", Gson().fromJson(row.get("content").asString, JsonObject::class.java).get("message").asString)
        // After a send the input must be empty again.
        assertEquals("", chat.findViewById<EditText>(R.id.edChat).text.toString())
    }

    @Test
    fun blankTextOffersNoSendButton() {
        val chat = openChat()
        val send = chat.findViewById<View>(R.id.btnSend)
        // With empty input the send button stays hidden; whitespace-only input keeps it hidden and
        // leaves ivAdd showing instead.
        assertFalse(send.isShown)
        chat.findViewById<EditText>(R.id.edChat).setText("   ")
        assertFalse(send.isShown)
        assertTrue(chat.findViewById<View>(R.id.ivAdd).isShown)
    }

    @Test
    fun pickedImageIsUploadedAndShown() {
        val chat = openChat()
        chat.findViewById<View>(R.id.ivAdd).performClick()
        // Tapping ivAdd starts the picker for a result; the captured request is reused below to
        // deliver that result.
        val request = shadowOf(chat).nextStartedActivityForResult
        val file = File(chat.cacheDir, "picked.png")
        // A real 16 by 16 PNG is written so the upload has actual bytes to compare with what the
        // backend stores.
        FileOutputStream(file).use { Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        // compressPath points at the same file with isCompressed set, so whichever path the screen
        // uploads, the bytes are identical.
        val media = LocalMedia().apply { path = file.path; compressPath = file.path; isCompressed = true; width = 16; height = 16 }
        // PictureSelector.putIntentResult builds the result intent the picker would return with
        // this one medium.
        shadowOf(chat).receiveResult(request.intent, Activity.RESULT_OK, PictureSelector.putIntentResult(arrayListOf(media)))

        assertTrue(waitUntil { saved().isNotEmpty() })
        val row = saved().single()
        assertEquals("2", row.get("type").asString)
        val url = Gson().fromJson(row.get("content").asString, JsonObject::class.java).get("url").asString
        // The part of the URL after "/files/" is the store's file key; matching bytes prove the
        // upload arrived unaltered.
        val stored = backend.store().file(url.substringAfter("/files/"))
        assertTrue(stored.bytes.contentEquals(file.readBytes()))
        assertTrue(shownRows(chat).single().findViewById<View>(R.id.picture).isShown)
        // The dialog assertion that follows is how the image viewer opening is detected.
        shownRows(chat).single().findViewById<View>(R.id.picture).performClick() // opens the image viewer
        assertTrue(ShadowDialog.getLatestDialog()?.isShowing == true)
    }

    @Test
    fun heldVoiceButtonRecordsAndSendsAVoiceMessage() {
        val chat = openChat()
        // iv_audio switches the input to voice mode, which reveals btn_audio.
        chat.findViewById<View>(R.id.iv_audio).performClick()
        val button = chat.findViewById<AudioRecorderButton>(R.id.btn_audio)
        assertTrue(button.isShown)
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0f, 0f, 0))
        // the microphone: Robolectric's MediaRecorder writes nothing, so the test writes the sound at the path the button set
        val recorder = AudioRecorderButton::class.java.getDeclaredField("mRecorder").apply { isAccessible = true }.get(button) as MediaRecorder
        // 256 bytes counting 0 to 255 give the upload distinct content to compare against.
        val sound = File(shadowOf(recorder).outputPath).apply { writeBytes(ByteArray(256) { it.toByte() }) }
        // A real 1.1 s pause between DOWN and UP gives the recording the length asserted below as
        // a duration of 1.
        Thread.sleep(1100)
        // Releasing the button ends the recording and sends it.
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0f, 0f, 0))

        assertTrue(waitUntil { saved().isNotEmpty() })
        val row = saved().single()
        // Type "3" is a voice message; its content carries both duration and url.
        assertEquals("3", row.get("type").asString)
        val body = Gson().fromJson(row.get("content").asString, JsonObject::class.java)
        assertEquals(1, body.get("duration").asInt)
        assertTrue(backend.store().file(body.get("url").asString.substringAfter("/files/")).bytes.contentEquals(sound.readBytes()))
    }

    /** A text record stored the way imChatMsg/saveMsg stores one the app sent. */
    private fun record(from: String, to: String, text: String, time: String) = JsonObject().apply {
        // msgId is "h" plus the send time, so records stay distinct only while their times differ.
        addProperty("senderId", from); addProperty("receiverId", to); addProperty("msgId", "h$time")
        // The text is spliced into the JSON string unescaped, so a text containing a quote or
        // backslash would produce invalid content.
        addProperty("type", "1"); addProperty("content", "{\"message\":\"$text\"}"); addProperty("sendTime", time)
        // Stored unread so the test can see the screen mark the peer's messages as read.
        addProperty("read", false)
    }

    @Test
    fun historyLoadsMarksReadAndLiveMessagesFollow() {
        // Inserted oldest first; the list is expected to show them in the same order, own message
        // then peer reply.
        backend.store().insert("imMessages", record(me, peer, "车在几号库？", "2024-06-02 09:00:00"))
        backend.store().insert("imMessages", record(peer, me, "三号库，已洗好", "2024-06-02 09:01:00"))

        val chat = openChat()
        assertTrue(waitUntil { shownTexts(chat).size == 2 })
        assertEquals(listOf("车在几号库？", "三号库，已洗好"), shownTexts(chat))
        // Opening the chat must flip every message the peer sent to read.
        assertTrue(waitUntil { backend.store().where("imMessages") { it.get("senderId").asString == peer }.all { it.get("read").asBoolean } })

        // then the peer writes live over JMessage (its payload is the JMessageBean JSON the app sends)
        JMessageClient.login(peer, "im-password", null)
        // Created while peer is the logged-in JMessage user, so the message comes from peer and is
        // addressed to me.
        val live = JMessageClient.createSingleTextMessage(me, "{\"type\":\"1\",\"content\":{\"message\":\"我到门口了\"}}")
        // Switching back to me before sending restores the session the open ChatActivity belongs
        // to.
        JMessageClient.login(me, "im-password", null)
        JMessageClient.sendMessage(live, null)
        // A third row can only come from the live push, since history held two.
        assertTrue(waitUntil { shownTexts(chat).size == 3 })
        assertEquals("我到门口了", shownTexts(chat).last())
    }

    @Test
    fun reportAndDeleteFriend() {
        // One stored peer message, so deleting the friend has history to remove.
        backend.store().insert("imMessages", record(peer, me, "在吗", "2024-06-02 09:01:00"))
        val chat = openChat()
        chat.findViewById<View>(R.id.iv_more).performClick()
        // Idling the main looper runs the pending fragment transaction; before that,
        // findFragmentByTag would return null.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        chat.supportFragmentManager.findFragmentByTag("NormalBottomSheetDialog")!!.requireView().findViewById<View>(R.id.tv_report).performClick()
        // The report dialog opens asynchronously, so the test waits for a dialog that contains
        // et_report.
        assertTrue(waitUntil { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.et_report) != null })
        val report = ShadowDialog.getLatestDialog()
        report.findViewById<EditText>(R.id.et_report).setText("骚扰信息")
        report.findViewById<View>(R.id.textView_report).performClick()
        assertTrue(waitUntil { toastText() == "举报好友成功!" })
        // Exactly one report is expected, filed against the peer's phone with the typed reason.
        val reports = backend.store().where("imReports") { true }
        assertEquals(peer, reports.single().get("phone").asString)
        assertEquals("骚扰信息", reports.single().get("content").asString)

        chat.findViewById<View>(R.id.iv_more).performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        // tv_clear opens a confirmation dialog, and only its textView_delete performs the
        // deletion.
        chat.supportFragmentManager.findFragmentByTag("NormalBottomSheetDialog")!!.requireView().findViewById<View>(R.id.tv_clear).performClick()
        assertTrue(waitUntil { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.textView_delete) != null })
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.textView_delete).performClick()
        // A successful delete finishes the chat screen.
        assertTrue(waitUntil { chat.isFinishing })
        assertEquals("删除好友成功!", toastText())
        // Deleting the friend also removes the peer's messages to me from the store.
        assertTrue(backend.store().where("imMessages") { it.get("senderId").asString == peer && it.get("receiverId").asString == me }.isEmpty())
    }
}

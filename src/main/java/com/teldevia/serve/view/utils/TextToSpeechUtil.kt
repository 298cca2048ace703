/*
 * Wraps one TextToSpeech engine built on the application context. Speech works only after onInit
 * reports success with Chinese available; calls made earlier are dropped. Once onDestory runs, the
 * engine cannot speak again.
 */
package com.teldevia.serve.view.utils

import android.content.Context
import android.speech.tts.TextToSpeech
import java.util.Locale

/**
 * Speaks trip hints aloud with the system text-to-speech engine.
 */
class TextToSpeechUtil(context: Context) : TextToSpeech.OnInitListener {

    private var ready = false
    private val tts = TextToSpeech(context.applicationContext, this)

    override fun onInit(status: Int) {
        if (status == TextToSpeech.SUCCESS) {
            // setLanguage returns LANG_AVAILABLE or higher for supported locales and negative
            // codes for missing data or an unsupported language.
            ready = tts.setLanguage(Locale.CHINA) >= TextToSpeech.LANG_AVAILABLE
        }
    }

    fun startSpeech(text: String) {
        // QUEUE_FLUSH cuts off the hint being spoken; the text also serves as the utterance id.
        if (ready) tts.speak(text, TextToSpeech.QUEUE_FLUSH, null, text)
    }

    fun onStop() {
        tts.stop()
    }

    fun onDestory() {
        tts.stop()
        tts.shutdown()
    }
}

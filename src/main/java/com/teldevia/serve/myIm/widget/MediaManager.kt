package com.teldevia.serve.myIm.widget

import android.content.Context
import android.media.AudioManager
import android.media.MediaPlayer

/**
 * One MediaPlayer for voice messages: a new sound replaces the one playing.
 */
object MediaManager {
    private var mediaPlayer: MediaPlayer? = null

    fun playSound(context: Context, url: String, onCompletionListener: MediaPlayer.OnCompletionListener) {
        val player = mediaPlayer ?: MediaPlayer().also { mediaPlayer = it }
        player.reset()
        try {
            player.setAudioStreamType(AudioManager.STREAM_MUSIC)
            player.setOnCompletionListener(onCompletionListener)
            player.setDataSource(url)
            player.setOnPreparedListener { it.start() }
            player.prepareAsync()
        } catch (e: Exception) {
            player.reset()
        }
    }

    fun reset() {
        mediaPlayer?.reset()
    }

    fun release() {
        mediaPlayer?.release()
        mediaPlayer = null
    }
}

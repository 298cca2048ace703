/*
 * Plays one bundled sound and triggers a short vibration. A single SoundPool and the last stream
 * ID live in the companion, shared by all callers. initMusic must run before startMusic, which
 * does nothing while the pool is null.
 */
package com.teldevia.serve.view.utils

import android.content.Context
import android.media.AudioManager
import android.media.SoundPool
import android.os.Vibrator

import com.teldevia.serve.R

class MusicUtil {
    companion object {
        private var soundPool: SoundPool? = null
        /**
         * Holds the stream ID from the last play, which stopMusic passes to stop.
         */
        private var soundId: Int = 1


        fun getSoundId(): Int {
            return soundId
        }

        fun setSoundId(soundId: Int) {
            this.soundId = soundId
        }

        fun getSoundPool(): SoundPool? {
            return soundPool
        }

        fun setSoundPool(soundPool: SoundPool?) {
            this.soundPool = soundPool
        }



        /**
         * 播放声音
         */
        fun startMusic(mContext: Context) {
                // Plays sample ID 1, the ID SoundPool gives the first load on a fresh pool, once
                // at full volume and normal rate.
                if (soundPool!=null)
            soundId = soundPool!!.play(1, 1f, 1f, 1, 0, 1f)

        }

        /**
         * 初始化声音
         */
        fun initMusic(mContext: Context) {
            soundPool = SoundPool(10, AudioManager.STREAM_MUSIC, 5)
            soundPool!!.load(mContext, R.raw.music, 1)
            soundPool!!.setOnLoadCompleteListener { soundPool, sampleId, status ->  }
        }

        /**
         * 震动
         */
        fun zhendong(mContext: Context) {
            val vibrator = mContext.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
            val pattern = longArrayOf(50, 250)// 停止 开启
            vibrator.vibrate(pattern, -1)//不重复
        }

        /**
         * 停止播放声音
         */
        fun stopMusic() {
            if (soundPool != null) {
                soundPool!!.stop(soundId)
            }
        }
    }
}

/*
 * One shared wrapper around a single MediaPlayer for banner clips, reached through getInstance.
 * Each play releases the previous player before building a new one, so at most one clip plays at a
 * time. stop releases the player and resets playStatus to 0.
 */
package com.evnedor.wxhn.newslist.home.views.banner.banneritemview.vocvideoview

import android.media.MediaPlayer
import android.view.Surface
import androidx.compose.runtime.mutableStateOf

/**
 * Plays a banner ad's short clip, muted, with Android's MediaPlayer. [playStatus]: 0 idle,
 * 1 preparing, 2 playing, 5 the clip ended, -1 it failed.
 */
class BannerVideoPlayerV2 private constructor() {
    /**
     * Compose state, so composables that read it recompose on every status change.
     */
    val playStatus = mutableStateOf(0)
    private var player: MediaPlayer? = null

    fun play(url: String, surface: Surface) {
        // Releasing first makes a second play call replace the current clip instead of overlapping
        // it.
        stop()
        val mediaPlayer = MediaPlayer()
        player = mediaPlayer
        mediaPlayer.setOnPreparedListener {
            it.start()
            playStatus.value = 2
        }
        mediaPlayer.setOnCompletionListener { playStatus.value = 5 }
        mediaPlayer.setOnErrorListener { _, _, _ ->
            playStatus.value = -1
            // Returning true marks the error as handled, so the completion listener does not also
            // fire and overwrite the status.
            true
        }
        try {
            mediaPlayer.setDataSource(url)
            mediaPlayer.setSurface(surface)
            mediaPlayer.setVolume(0f, 0f)
            playStatus.value = 1
            // Status 1 is set before prepareAsync. The prepared listener later starts playback and
            // sets status 2.
            mediaPlayer.prepareAsync()
        } catch (e: Exception) {
            // A throwing setDataSource or setSurface lands here. The player stays assigned until
            // the next stop or play releases it.
            playStatus.value = -1
        }
    }

    fun stop() {
        player?.release()
        player = null
        playStatus.value = 0
    }

    companion object {
        /**
         * Created together with the companion, so every caller of getInstance shares this one
         * object.
         */
        private val player = BannerVideoPlayerV2()

        @JvmStatic
        fun getInstance(): BannerVideoPlayerV2 = player
    }
}

/*
 * Shows a video length badge in small white text.
 */
package com.evnedor.wxhn.newslist.home.views.jingxuan

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import cn.com.elrotor.composebase.composables.VocText
import cn.com.elrotor.composebase.dimen.scaledSp

/**
 * A video's length badge: [text] as given, else [time] or [duration] in seconds as m:ss.
 */
@Composable
fun VideoTime(modifier: Modifier = Modifier, time: Int? = null, duration: Int? = null, text: String? = null) {
    // time takes precedence over duration, and 0 is used when both are null. Example: 125 seconds
    // gives 2:05, and 0 gives 0:00.
    val seconds = time ?: duration ?: 0
    VocText(
        text = text ?: "%d:%02d".format(seconds / 60, seconds % 60),
        modifier = modifier,
        color = Color.White,
        fontSize = 10.scaledSp
    )
}

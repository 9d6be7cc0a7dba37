/*
 * Draws a list's content and, over it, a white full-size cover chosen by tipsState, so the content
 * stays composed and keeps its scroll position while a tip shows. BaseNewsListViewModel sets the
 * state: LOADING on a refresh of an empty list, CONTENT or EMPTY after a page, and ERROR when a
 * load fails with no items.
 */
package cn.com.elrotor.composebase.tips

import android.content.Intent
import android.provider.Settings
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.OutlinedButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import cn.com.elrotor.composebase.composables.VocText
import cn.com.elrotor.mobile.xhnnews.main.news.NewsIndicatorComposableKt

/**
 * What a list shows instead of its items.
 */
enum class TipsState {
    /**
     * Shown only while the list has no items; a refresh of a filled list keeps CONTENT.
     */
    LOADING,
    CONTENT,
    EMPTY,
    ERROR
}

/**
 * Shows [content], covered while loading, on an error (the message from [errorContent] with the
 * retry and check-network buttons) and, with [isEnableEmptyPage], when there is nothing to show.
 * [showScrollToTopIcon] is accepted for the callers; this version draws no scroll-to-top icon.
 */
@Composable
fun TipsComposable(
    tipsState: TipsState,
    retry: () -> Unit,
    errorContent: () -> String?,
    isEnableEmptyPage: Boolean = false,
    showScrollToTopIcon: Boolean = false,
    emptyContent: (@Composable () -> Unit)? = null,
    content: @Composable () -> Unit,
) {
    val context = LocalContext.current
    Box(Modifier.fillMaxSize()) {
        content()
        // The white background makes the cover opaque, so none of the content shows through while
        // a tip is up.
        val cover = Modifier.fillMaxSize().background(Color.White)
        when (tipsState) {
            TipsState.LOADING -> Box(cover, contentAlignment = Alignment.Center) {
                // The placeholder and the spinner are stacked in one Box, both centred.
                NewsIndicatorComposableKt.placeholderContent()
                CircularProgressIndicator()
            }
            TipsState.ERROR -> Column(
                cover,
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // errorContent is read at each recomposition, so the newest message shows; null
                // falls back to a fixed text.
                VocText(text = errorContent() ?: "加载失败", color = Color(0xFF666666))
                Row(Modifier.padding(top = 16.dp), horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                    OutlinedButton(onClick = retry, content = NewsIndicatorComposableKt.retryButtonContent)
                    // FLAG_ACTIVITY_NEW_TASK lets the settings screen open even when the context
                    // is not an activity.
                    OutlinedButton(
                        onClick = {
                            context.startActivity(Intent(Settings.ACTION_WIRELESS_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
                        },
                        content = NewsIndicatorComposableKt.checkNetworkButtonContent
                    )
                }
            }
            // Without isEnableEmptyPage, an empty list gets no cover and shows only the content
            // itself.
            TipsState.EMPTY -> if (isEnableEmptyPage) {
                Box(cover, contentAlignment = Alignment.Center) {
                    emptyContent?.invoke() ?: VocText(text = "暂无内容", color = Color(0xFF999999))
                }
            }
            TipsState.CONTENT -> {}
        }
    }
}

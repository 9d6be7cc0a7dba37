/*
 * Draws two small parts of a news row: a live badge laid over the row's picture, and a close icon
 * for marking the row as unwanted. The badge takes both its text and its fill from the status
 * code. The icon's click logs an analytics event with the row's id, then shows a short toast.
 */
package com.evnedor.wxhn.newslist.home.views.newsnormal

import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import android.util.Pair
import cn.com.elrotor.composebase.composables.VocText
import cn.com.elrotor.composebase.dimen.scaledDp
import cn.com.elrotor.composebase.dimen.scaledSp
import cn.com.elrotor.mobile.common.customview.BaseViewModel
import cn.com.elrotor.mobile.common.customview.CommonBottomViewModel
import cn.com.elrotor.mobile.wxhn.statistical.Monitor

/**
 * Live state of a news row: 0 none, 1 预告, 2 直播中, 3 回放.
 */
class LiveStatusViewModel(val status: Int) {
    /**
     * Only 1 and 2 have their own labels, so 0 and any other code fall through to 回放.
     */
    fun label(): String = when (status) {
        1 -> "预告"
        2 -> "直播中"
        else -> "回放"
    }
}

/**
 * The live badge in the picture's top start corner; red while live.
 */
@Composable
fun LiveStatusComposable(viewModel: LiveStatusViewModel, boxScope: BoxScope) {
    // align exists only inside a BoxScope, so the caller passes its own Box's scope and the badge
    // is placed relative to that Box.
    with(boxScope) {
        // The first padding keeps the badge 6 from the corner, and the second insets the label
        // within the rounded fill. The fill is solid red only for status 2.
        Box(
            Modifier
                .align(Alignment.TopStart)
                .padding(scaledDp(6))
                .background(if (viewModel.status == 2) Color(0xFFE32416) else Color(0x99000000), RoundedCornerShape(scaledDp(2)))
                .padding(horizontal = scaledDp(4), vertical = scaledDp(1))
        ) {
            VocText(text = viewModel.label(), color = Color.White, fontSize = scaledSp(10))
        }
    }
}

/**
 * The "not interested" button: tells the user and reports the row to analytics.
 */
@Composable
fun NewsNotInterestComposable(modifier: Modifier, viewModel: CommonBottomViewModel, baseViewModel: BaseViewModel?) {
    val context = LocalContext.current
    Icon(
        imageVector = Icons.Filled.Close,
        contentDescription = "不感兴趣",
        tint = Color(0xFFB7B7B7),
        modifier = modifier.clickable {
            // news_id is the row's id, or null when no baseViewModel is given. The event is sent
            // before the toast appears.
            Monitor.getInstance().onEvent("news_not_interest", Monitor.buildParams(Pair("news_id", baseViewModel?.id)))
            Toast.makeText(context, "将减少此类内容推荐", Toast.LENGTH_SHORT).show()
        }
    )
}

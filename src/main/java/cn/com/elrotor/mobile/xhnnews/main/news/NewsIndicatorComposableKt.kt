/*
 * Holds reusable composable lambdas, namely an empty placeholder and two RowScope labels drawn
 * with VocText, which callers pass as slot content.
 */
package cn.com.elrotor.mobile.xhnnews.main.news

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import cn.com.elrotor.composebase.composables.VocText
import cn.com.elrotor.composebase.theme.appFontFamily

object NewsIndicatorComposableKt {

    // Intentionally renders nothing
    val placeholderContent: @Composable () -> Unit = {

    }

    val retryButtonContent: @Composable RowScope.() -> Unit = {
        VocText(text = "重新加载")
    }

    /**
     * Unlike the retry label, this label sets fontFamily from appFontFamily(), which is evaluated
     * inside the lambda on each composition.
     */
    val checkNetworkButtonContent: @Composable RowScope.() -> Unit = {
        VocText(text = "检查网络", fontFamily = appFontFamily())
    }

}

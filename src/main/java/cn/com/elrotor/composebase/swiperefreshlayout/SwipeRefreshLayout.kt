/*
 * Wraps Material 3's PullToRefreshBox. state shows or hides the spinner, and onRefresh runs only
 * when the first visible item is at index 0. The indicator is padded down by topBarHeight so a top
 * bar does not hide it.
 */
package cn.com.elrotor.composebase.swiperefreshlayout

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.material3.pulltorefresh.PullToRefreshDefaults
import androidx.compose.material3.pulltorefresh.rememberPullToRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Pull to refresh (Material 3's), refreshing only when the list is at its first item; the
 * indicator sits below a top bar of [topBarHeight].
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SwipeRefreshLayout(
    state: Boolean,
    onRefresh: () -> Unit,
    modifier: Modifier = Modifier,
    topBarHeight: Dp = 0.dp,
    firstVisibleItemIndex: () -> Int = { 0 },
    indicator: (@Composable BoxScope.() -> Unit)? = null,
    content: @Composable BoxScope.() -> Unit,
) {
    val pullState = rememberPullToRefreshState()
    PullToRefreshBox(
        isRefreshing = state,
        onRefresh = {
            if (firstVisibleItemIndex() == 0) {
                onRefresh()
            }
        },
        modifier = modifier,
        state = pullState,
        indicator = {
            Box(Modifier.align(Alignment.TopCenter).padding(top = topBarHeight)) {
                // A caller's indicator replaces the default one but keeps the top-centre spot and
                // the topBarHeight padding.
                indicator?.invoke(this) ?: PullToRefreshDefaults.Indicator(state = pullState, isRefreshing = state)
            }
        },
        content = content
    )
}

/*
 * Supplies the loading footer and two effects that watch a lazy list or grid. One reports the
 * first visible item and its offset; the other asks for more each time the last two items scroll
 * into view. Both read the state through snapshotFlow, so they react to scrolling without
 * recomposing, and both restart when a different listState is passed. A null or other
 * ScrollableState reads as position 0, 0 and is never near the end.
 */
package cn.com.elrotor.composebase.newslist.basenewslist.composables

import androidx.compose.foundation.gestures.ScrollableState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import cn.com.elrotor.composebase.composables.VocText
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter

/**
 * The row at the end of a list while its next page loads.
 */
@Composable
fun LoadMoreFooter() {
    Row(
        Modifier.fillMaxWidth().padding(12.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        CircularProgressIndicator(Modifier.size(16.dp), strokeWidth = 2.dp)
        VocText(text = "正在加载…", modifier = Modifier.padding(start = 8.dp), color = Color(0xFF999999))
    }
}

/**
 * Lists and grids share no type for these fields, so each is read on its own branch.
 */
private fun ScrollableState?.position(): Pair<Int, Int> = when (this) {
    is LazyListState -> firstVisibleItemIndex to firstVisibleItemScrollOffset
    is LazyGridState -> firstVisibleItemIndex to firstVisibleItemScrollOffset
    else -> 0 to 0
}

private fun ScrollableState?.nearEnd(): Boolean {
    val (last, total) = when (this) {
        is LazyListState -> (layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: -1) to layoutInfo.totalItemsCount
        is LazyGridState -> (layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: -1) to layoutInfo.totalItemsCount
        else -> -1 to 0
    }
    // Example: with 20 items, a last visible index of 18 or 19 counts as the end; an empty list
    // never does, so nothing fires before items arrive.
    return total > 0 && last >= total - 2
}

/**
 * Calls [onScrollChanged] with the first visible item and its offset whenever they change.
 */
@Composable
fun ScrollListenerHandler(listState: ScrollableState?, onScrollChanged: (Int, Int) -> Unit) {
    // rememberUpdatedState lets the running effect call the newest lambda without restarting when
    // the caller passes a new one.
    val callback = rememberUpdatedState(onScrollChanged)
    LaunchedEffect(listState) {
        snapshotFlow { listState.position() }.distinctUntilChanged().collect { (first, offset) ->
            callback.value(first, offset)
        }
    }
}

/**
 * Calls [onLoadMore] each time the list's end (its last two items) comes into view.
 */
@Composable
fun LoadMoreListHandler(listState: ScrollableState?, onLoadMore: () -> Unit) {
    val callback = rememberUpdatedState(onLoadMore)
    LaunchedEffect(listState) {
        // distinctUntilChanged with filter fires only on a change from false to true, so resting
        // at the end calls once, and scrolling away and back calls again.
        snapshotFlow { listState.nearEnd() }.distinctUntilChanged().filter { it }.collect {
            callback.value()
        }
    }
}

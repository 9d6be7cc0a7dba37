/*
 * Renders a topic timeline card: a header image and one-line title, a timeline entry for each item
 * in item.topic.news, a "view all" bar, then a grey separator band. Tapping the card or an entry
 * opens that model's router through IntentUtil and then saves its read history, while the "view
 * all" bar only opens the router. ZhuantiTextComposable picks each node's shape and colours from
 * the entry's isFirstModel and isLastModel flags. The private showSingleNode draws every node with
 * one fixed TimelineView style.
 */
package com.evnedor.wxhn.newslist.home.views.zhuantitimeline

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import cn.com.elrotor.composebase.composables.VocText
import cn.com.elrotor.composebase.dimen.vocDp
import cn.com.elrotor.composebase.dimen.vocSp
import cn.com.elrotor.composebase.modifierext.vocClickable
import cn.com.elrotor.composebase.utils.timeline.TimelineView
import cn.com.elrotor.mobile.common.services.IntentUtil
import cn.com.elrotor.mobile.common.utils.DateUtil
import cn.com.elrotor.mobile.common.views.PICTURE_SIZE
import cn.com.elrotor.mobile.common.views.VocAsyncImage
import com.evnedor.wxhn.newslist.R
import com.evnedor.wxhn.newslist.home.views.newsnormal.NewsCommonTitleComposable
import com.evnedor.wxhn.newslist.home.views.zhuanti.adapter.viewmodel.ZhuantiTextViewModel
import java.util.Date

/**
 * 展示专题时间轴
 */
@Composable
fun ZhuantiTimeLineComposable(item: ZhuantiTimeLineViewModel) {
    val context = LocalContext.current
    Column {
        Column(modifier = Modifier
            .padding(13.vocDp, 13.vocDp, 13.vocDp, 0.dp)
            .clickable {
                // The router opens first and read history is saved after it. Entries carry their
                // own clickable, so a tap on an entry opens that entry's router rather than the
                // topic's.
                IntentUtil.openRouter(context, item.router)
                item.saveReadHistory()
            }) {
            Column {
                VocAsyncImage(
                    model = item.picture_url,
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(74.vocDp), contentScale = ContentScale.Crop,
                    pictureSize = PICTURE_SIZE.SMALL,
                    contentDescription = ""
                )
                // The enclosing Column's scope is handed on, so the title is laid out as a child
                // of this column.
                NewsCommonTitleComposable(viewModel = item,
                    maxLines = 1,
                    color = Color.Unspecified,
                    modifier = Modifier.padding(top = 10.vocDp),
                    columnScope = this)
                // Padding on an otherwise empty Spacer yields a 10 vocDp gap above the entries.
                Spacer(modifier = Modifier.padding(top = 10.vocDp))
                // An empty news list renders no entries, so the "view all" bar sits straight under
                // the gap.
                item.topic.news.forEach { itemModel ->
                    ZhuantiTextComposable(item = itemModel)
                }
                TitleAndMore(item = item)
            }
        }
        // This band sits outside the clickable column, so it does not react to taps. The padding
        // comes before the height and background, so only the lower 9 vocDp of the 22 vocDp total
        // is painted grey.
        Spacer(
            modifier = Modifier
                .padding(top = 13.vocDp)
                .height(9.vocDp)
                .fillMaxWidth()
                .background(Color(0xFFF8F8F8))
        )
    }
}

/**
 * Full-width grey bar with centred text and an arrow that opens the topic router. Unlike the
 * card's own click, it does not save read history. The background is applied before the 7 vocDp
 * vertical padding, so the grey also covers the padded area.
 */
@Composable
fun TitleAndMore(item: ZhuantiTimeLineViewModel) {
    val context = LocalContext.current
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color(0xFFF8F8F8))
            .wrapContentHeight()
            .vocClickable { IntentUtil.openRouter(context, item.router) }
            .padding(start = 0.dp, top = 7.vocDp, end = 0.dp, bottom = 7.vocDp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // 文字 查看全部
        VocText(
            text = "查看全部",
            fontSize = 12.vocSp,
            modifier = Modifier
                .padding(end = 3.vocDp)
                .align(Alignment.CenterVertically),
            color = Color(0xFF6A6A6A)
        )
        Image(
            painter = painterResource(R.mipmap.right_arrow_gray_999),
            contentDescription = null,
            modifier = Modifier
                .size(width = 5.vocDp, height = 8.vocDp)
                .align(Alignment.CenterVertically)
        )
    }
}

/**
 * Draws one entry as two rows that share a node column: the date row, then the title row.
 */
@Composable
fun ZhuantiTextComposable(item: ZhuantiTextViewModel) {
    val context = LocalContext.current
    Column(modifier = Modifier.clickable {
        IntentUtil.openRouter(context, item.router)
        item.saveReadHistory()
    }) {
        var nodeType = TimelineView.NodeType.FIRST
        // 节点的颜色
        var nodeColor = Color(0xFFE32416)
        // 时间文字的颜色
        var dateTextColor = Color(0xFFE32416)
        // Defaults are a red FIRST node. A model flagged both first and last falls into this
        // branch and is drawn grey as LAST, because the MIDDLE check below is skipped.
        if (item.isLastModel) {
            nodeType = TimelineView.NodeType.LAST
            nodeColor = Color(0x33333333)
            dateTextColor = Color(0xFF333333)
        }
        // Only entries that are neither first nor last become MIDDLE. In a three-item list, that
        // means only the second item.
        if (!item.isLastModel && !item.isFirstModel) {
            nodeType = TimelineView.NodeType.MIDDLE
            nodeColor = Color(0x33333333)
            dateTextColor = Color(0xFF333333)
        }

        // A minimum intrinsic height makes the node's height match the text row beside it.
        Row(
            modifier = Modifier.height(IntrinsicSize.Min)
        ) {
            // 节点
            showSingleNode(
                type = nodeType,
                color = nodeColor
            )
            // 时间显示
            val date = Date(item.publish_time * 1000)
            // publish_time is treated as seconds and multiplied by 1000 to get milliseconds. For
            // example, 1,700,000,000 becomes 1,700,000,000,000 ms.
            VocText(
                text = DateUtil.formatDate(date),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 6.vocDp, top = 0.dp, end = 0.dp, bottom = 0.dp),
                color = dateTextColor,
                fontSize = 10.vocSp
            )
        }
        // The node colour is reused from the date row. The last entry gets a BLANK node instead of
        // SPACER.
        Row(
            modifier = Modifier.height(IntrinsicSize.Min)
        ) {
            // 节点
            showSingleNode(
                type =
                    if (item.isLastModel) TimelineView.NodeType.BLANK else TimelineView.NodeType.SPACER
                ,
                color = nodeColor
            )
            // 文字内容
            NewsCommonTitleComposable(
                viewModel = item,
                baseSize = 13,
                fixedSize = 20,
                color = Color(0xFF000000),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 6.vocDp, top = 3.vocDp, end = 0.dp, bottom = 13.vocDp),
                rowScope = this)
        }
    }
}

/**
 * Every node uses a 10.dp radius inside an 8 vocDp wide column, with alpha 0.1f and its own line
 * turned off.
 */
@Composable
private fun showSingleNode(type: TimelineView.NodeType, color: Color = Color(0xAA333333)) {
    TimelineView.Node(
        type = type,
        radius = 10.dp,
        modifier = Modifier.width(8.vocDp),
        circleType = TimelineView.CircleType.CENTER_SOLID_BORDER_ALPHA,
        showLine = false,
        color = color,
        alpha = 0.1f
    )
}

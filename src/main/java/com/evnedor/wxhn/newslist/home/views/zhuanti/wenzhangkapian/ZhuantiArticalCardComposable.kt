/*
 * Draws one topic card for the news list. The first entry of item.topic.news supplies an optional
 * header title, the cover image and an optional duration badge. The card item itself supplies the
 * second title, the tap target and the counts. The image, the second title and the footer sit on a
 * light grey panel, and a thicker separator strip follows the card. Each tap handler opens a
 * router through IntentUtil first and records read history second, and the composable keeps that
 * order everywhere.
 */
package com.evnedor.wxhn.newslist.home.views.zhuanti.wenzhangkapian

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import cn.com.elrotor.composebase.composables.VocText
import cn.com.elrotor.composebase.dimen.dimenDp
import cn.com.elrotor.composebase.dimen.dimenSp
import cn.com.elrotor.mobile.common.services.IntentUtil
import cn.com.elrotor.mobile.common.views.VocAsyncImage
import com.evnedor.wxhn.newslist.R
import com.evnedor.wxhn.newslist.home.views.jingxuan.VideoTime
import com.evnedor.wxhn.newslist.home.views.newsnormal.NewsCommonTitleComposable
import com.evnedor.wxhn.newslist.home.views.newsnormal.NewsNormalViewModel
import com.evnedor.wxhn.newslist.home.views.video.VideoViewModel

@Composable
fun ZhuantiArticalCardComposable(item: ZhuantiArticalCardViewModel) {
    // The context is read once here during composition, because the clickable lambdas below are
    // not composable and cannot read LocalContext themselves.
    val context = LocalContext.current
    Column(
        Modifier.padding(
            top = dimenDp(13),
        ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // A topic without news has no header title.
        if (item.topic.news.isNotEmpty()) NewsCommonTitleComposable(
            item.topic.news[0],
            maxLines = 2,
            modifier = Modifier.padding(
                horizontal = dimenDp(13)
            ).clickable {
                IntentUtil.openRouter(
                    context,
                    item.topic.news[0].router
                )
                // This header records history on the first news entry, while the image handler
                // below records it on the card item.
                item.topic.news[0].saveReadHistory()
            },
            columnScope = this
        )
        Spacer(modifier = Modifier.height(dimenDp(6)))
        // Padding comes before background in the chain, so the grey fill is inset 13 units from
        // each side instead of reaching the edges.
        Column(
            modifier = Modifier.padding(
                horizontal = dimenDp(13)
            ).background(
                color = Color(0xfffafafa)
            ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .height(height = dimenDp(166))
                    .clickable {
                        // firstOrNull gives a null router when the topic has no news. Unlike the
                        // header above, this box is still composed and clickable in that case.
                        IntentUtil.openRouter(context, item.topic.news.firstOrNull()?.router)
                        // This image tap opens the first news entry's route but saves read history
                        // on the card item.
                        item.saveReadHistory()

                    },
                contentAlignment = Alignment.TopStart,
            ) {
                // With an empty news list the model is null, so the image loader gets no URL for
                // this box.
                val url = item.topic.news.firstOrNull()?.picture_url
                VocAsyncImage(
                    model = url,
                    contentDescription = null,
                    contentScale = ContentScale.Crop,
                    modifier = Modifier
                        .fillMaxSize(),
                    crossfade = true,
                )
                // The two view-model checks below are independent if blocks, not an else chain. A
                // badge appears only when the first entry's viewModel matches one of these types
                // and carries a usable duration.
                if (item.topic.news.isNotEmpty()) {
                    if (item.topic.news[0].viewModel is VideoViewModel) {
                        val viewModel =
                            item.topic.news[0].viewModel as VideoViewModel
                        // The badge needs both videoPackage and video to be non-null, and duration
                        // must be above zero. A duration of 0 or less draws nothing.
                        viewModel.videoPackage?.video?.let { video ->
                            // 此处判断，若非视频，则没有时长数据，不显示时长
                            if (video.duration > 0)
                                // The outer padding sits outside the clip, so the badge floats 4
                                // units in from the bottom-end corner. The 0x33 alpha black fill
                                // is clipped to 2-unit rounded corners.
                                VideoTime(
                                    modifier = Modifier
                                        .padding(dimenDp(4))
                                        .clip(RoundedCornerShape(dimenDp(2)))
                                        .background(Color(0x33000000))
                                        .padding(vertical = dimenDp(3), horizontal = dimenDp(5))
                                        .align(Alignment.BottomEnd),
                                    duration = video.duration
                                )
                        }
                    }

                    if (item.topic.news[0].viewModel is NewsNormalViewModel) {
                        val viewModel =
                            item.topic.news[0].viewModel as NewsNormalViewModel
                        val durationText = viewModel.durationText
                        // The text is passed on without parsing. For example, "03:25" is shown,
                        // while null, "" or "0" hide the badge.
                        if (!durationText.isNullOrEmpty() && !durationText.equals("0", ignoreCase = true)) {
                            VideoTime(
                                modifier = Modifier
                                    .padding(dimenDp(4))
                                    .clip(RoundedCornerShape(dimenDp(2)))
                                    .background(Color(0x33000000))
                                    .padding(vertical = dimenDp(3), horizontal = dimenDp(5))
                                    .align(Alignment.BottomEnd),
                                text = durationText
                            )
                        }
                    }
                }
            }

            // This title renders the card item itself, not its first news entry. Because clickable
            // comes after both paddings, the 9-unit margins are not part of the tap area.
            NewsCommonTitleComposable(
                item,
                maxLines = 2,
                modifier = Modifier.padding(
                    horizontal = dimenDp(9)
                ).padding(
                    top = dimenDp(9)
                ).clickable {
                    IntentUtil.openRouter(context, item.router)
                    item.saveReadHistory()
                },
                columnScope = this
            )

            // Tapping the footer row does the same as tapping the title: it opens item.router and
            // records history on the item.
            Row(
                modifier = Modifier.padding(
                    horizontal = dimenDp(9),
                ).padding(top = dimenDp(7))
                    .fillMaxWidth()
                    .clickable {
                        IntentUtil.openRouter(context, item.router)
                        item.saveReadHistory()
                    },
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The collection count is used only when collection_id and collection are both
                // non-null. If collection_id is set but collection is null, the text falls back to
                // topic.count, e.g. "共5篇资讯".
                val countText = if (item.collection_id != null && item.collection != null) {
                    "共${item.collection.count}篇资讯"
                } else {
                    "共${item.topic.count}篇资讯"
                }
                VocText(
                    text = countText,
                    modifier = Modifier.wrapContentHeight(),
                    color = Color(0xff898989),
                    fontSize = dimenSp(10),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
                // The weighted spacer takes all the free width, so the bordered "更多" box sits at
                // the right end next to the count on the left.
                Spacer(Modifier.weight(1f))
                // Border comes before padding in the chain, so the 0.5 dp outline surrounds both
                // the padding and the label.
                Row(
                    modifier = Modifier
                        .border(
                            width = 0.5.dp,
                            color = Color(0xffbdb2b2)
                        )
                        .padding(top = dimenDp(2), bottom = dimenDp(2))
                        .padding(horizontal = dimenDp(5)),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    VocText(
                        text = "更多",
                        modifier = Modifier.wrapContentWidth(),
                        color = Color(0xff303030),
                        fontSize = dimenSp(10),
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                    )
                    Spacer(modifier = Modifier.width(width = dimenDp(1)))
                    // The arrow is a fixed 4 by 12 box. ContentScale.Fit scales the bitmap to fit
                    // inside it while keeping its proportions.
                    Image(
                        modifier = Modifier.width(dimenDp(4)).height(dimenDp(12)),
                        painter = painterResource(id = R.mipmap.right_arrow_gray_30),
                        contentScale = ContentScale.Fit,
                        contentDescription = null
                    )
                }
            }
            // This spacer adds 9 units of grey below the footer, inside the panel.
            Spacer(Modifier.height(dimenDp(9)).fillMaxWidth())
        }
        // The top padding is applied before height and background. The strip is therefore 13 units
        // of empty space followed by a 9-unit band, and only that band is painted 0xfff8f8f8.
        Spacer(
            modifier = Modifier
                .padding(
                    top = dimenDp(13),
                )
                .height(dimenDp(9))
                .fillMaxWidth()
                .background(
                    color = Color(
                        0xfff8f8f8,
                    )
                )
        )
    }
}

/*
 * Draws a topic card. It has a two-line black title and a 166-high cropped picture with an
 * optional caption over its bottom edge. Below come one bulleted row for each entry in
 * viewModel.topic.news, a gray bar with the arrow image, and a gray separator strip.
 * ZhuantiArticalBigPicComposable builds the card and hands the bar to TitleAndMore and each news
 * row to ZhuantiTextComposable. Every tap goes through IntentUtil.openRouter; the title, picture
 * and row handlers then also call saveReadHistory on their own view model.
 */
package com.evnedor.wxhn.newslist.home.views.zhuanti.wenzhangdatu

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.zIndex
import cn.com.elrotor.composebase.composables.VocText
import cn.com.elrotor.composebase.dimen.vocDp
import cn.com.elrotor.composebase.dimen.vocSp
import cn.com.elrotor.composebase.modifierext.vocClickable
import cn.com.elrotor.mobile.common.services.IntentUtil
import cn.com.elrotor.mobile.common.views.PICTURE_SIZE
import cn.com.elrotor.mobile.common.views.VocAsyncImage
import com.evnedor.wxhn.newslist.R
import com.evnedor.wxhn.newslist.home.views.newsnormal.NewsCommonTitleComposable
import com.evnedor.wxhn.newslist.home.views.zhuanti.adapter.viewmodel.ZhuantiTextViewModel

@Composable
fun ZhuantiArticalBigPicComposable(viewModel: ZhuantiArticalBigPicViewModel) {
    // The context is read here, during composition, because the click lambdas below are not
    // composable and cannot read LocalContext.current themselves; they capture this value instead.
    val context = LocalContext.current
    Column(verticalArrangement = Arrangement.Top) {
        Column(
            modifier = Modifier
                .padding(start = 13.vocDp, end = 13.vocDp)
        ) {
            //标题模块
            NewsCommonTitleComposable(
                viewModel,
                maxLines = 2,
                color = Color.Black,
                modifier = Modifier
                    .padding(top = 13.vocDp, bottom = 6.vocDp)
                    .clickable {
                        // The router is opened first and saveReadHistory runs after it in the same
                        // handler; the bar in TitleAndMore opens this same router without the
                        // second call.
                        IntentUtil.openRouter(context, viewModel.router)
                        viewModel.saveReadHistory()
                    },
                columnScope = this
            )
            //大图模块
            Column(modifier = Modifier.zIndex(1f)) {
                // Children of this Box are stacked in order, so the caption box declared after the
                // image draws on top of it, and BottomStart pins that box to the picture's lower
                // edge.
                Box(modifier = Modifier
                    .height(166.vocDp)
                    .fillMaxWidth(), contentAlignment = Alignment.BottomStart) {
                    // Taps on the picture go to pictureRouter, not the title's router, so the two
                    // can lead to different places.
                    VocAsyncImage(
                        model = viewModel.picture_url,
                        contentDescription = "",
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(166.vocDp)
                            .vocClickable {
                                IntentUtil.openRouter(context, viewModel.pictureRouter)
                                viewModel.saveReadHistory()
                            },
                        contentScale = ContentScale.Crop,
                        useDefaultFillType = true,
                        pictureSize = PICTURE_SIZE.BIG
                    )
                    // The gradient runs from fully transparent at the top to black at 0x4D alpha
                    // at the bottom. Its height wraps the caption, so only the strip behind the
                    // text is darkened.
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .wrapContentHeight()
                            .background(
                                brush = Brush.verticalGradient(
                                    listOf(
                                        Color(0x00000000),
                                        Color(0x4D000000)
                                    )
                                )
                            )
                    ) {
                        // A null picture_title becomes an empty string, so the caption box is
                        // still composed when there is no title.
                        VocText(
                            text = viewModel.picture_title ?: "",
                            modifier = Modifier
                                .wrapContentWidth()
                                .padding(start = 9.vocDp, end = 9.vocDp, bottom = 5.vocDp),
                            color = Color(0xffffffff),
                            fontSize = 13.vocSp,
                            textAlign = TextAlign.Start,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 2,
                        )
                    }
                }
                //专题列表
                viewModel.topic.news.forEach() {
                    // Rows follow the list order. An empty news list draws no rows, but the spacer
                    // and the bar below still appear.
                    ZhuantiTextComposable(it)
                }
                //查看全部
                Spacer(modifier = Modifier.height(10.vocDp))
                TitleAndMore(viewModel)
            }
        }
        //分割线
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
 * Draws a full-width bar that opens viewModel.router when tapped. Background and clickable come
 * before the padding, so the gray fill and the tap area include the 7 and 13 padding.
 */
@Composable
fun TitleAndMore(viewModel: ZhuantiArticalBigPicViewModel) {
    val context = LocalContext.current
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .background(Color(0xFFF8F8F8))
            .clickable {
                IntentUtil.openRouter(context, viewModel.router)
            }
            .padding(top = 7.vocDp, bottom = 7.vocDp)
            .padding(horizontal = 13.vocDp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The text sits 3 to the left of the arrow, and both are centered as a group by the Center
        // arrangement.
        VocText(
            text = "查看全部",
            modifier = Modifier
                .padding(end = 3.vocDp)
                .align(Alignment.CenterVertically),
            color = Color(0xFF6A6A6A),
            fontSize = 12.vocSp
        )
        Image(
            painter = painterResource(id = R.mipmap.right_arrow_gray_999),
            contentDescription = null,
            modifier = Modifier
                .size(8.vocDp)
                .align(Alignment.CenterVertically)
        )
    }
}

/**
 * Draws one news entry as a small gray dot followed by its title. A tap opens the entry's own
 * router and then calls its saveReadHistory.
 */
@Composable
fun ZhuantiTextComposable(viewModel: ZhuantiTextViewModel) {
    val context = LocalContext.current
    // Both paddings come before clickable, so the 10 above and 6 to the right of each row lie
    // outside its tap area.
    Column(
        modifier = Modifier
            .padding(end = 6.vocDp)
            .padding(top = 10.vocDp)
            .clickable {
                IntentUtil.openRouter(context, viewModel.router)
                viewModel.saveReadHistory()
            }
    ) {
        Row {
            // A 4-square Spacer clipped to a circle forms the bullet. The padding of 8 above it
            // shifts it down from the top of the row.
            Spacer(
                modifier = Modifier
                    .padding(top = 8.vocDp)
                    .size(4.vocDp)
                    .clip(CircleShape)
                    .background(Color(0xFF9F9F9F))
            )
            // Passing this RowScope lets the shared title composable lay itself out inside the Row
            // next to the bullet; it is given a baseSize of 13 with gray text.
            NewsCommonTitleComposable(
                viewModel,
                baseSize = 13, color = Color(0xFF444444),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 5.vocDp),
                rowScope = this
            )
        }
    }
}

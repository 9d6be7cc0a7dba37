/*
 * Draws the big-picture topic card: a 74dp banner, the title, one bulleted row per topic news item
 * and a gray 查看全部 bar, with a gray separator strip below. Tapping the card opens its router and
 * calls saveReadHistory. A news row's tap does the same with that row's own item, and the bar only
 * opens the card's router. ZhuantiBigPicComposable composes a ZhuantiTextComposable for each row
 * and TitleAndMore last, all inside one white padded column.
 */
package com.evnedor.wxhn.newslist.home.views.zhuantibigpicture

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.zIndex

import cn.com.elrotor.composebase.composables.VocText
import cn.com.elrotor.composebase.dimen.dimenDp
import cn.com.elrotor.composebase.dimen.dimenSp
import cn.com.elrotor.composebase.modifierext.composedClickable
import cn.com.elrotor.mobile.common.services.IntentUtil
import cn.com.elrotor.mobile.common.views.VocAsyncImage
import cn.com.elrotor.mobile.common.views.PICTURE_SIZE

import com.evnedor.wxhn.newslist.R
import com.evnedor.wxhn.newslist.home.views.newsnormal.NewsCommonTitleComposable
import com.evnedor.wxhn.newslist.home.views.zhuanti.adapter.viewmodel.ZhuantiTextViewModel

/**
 * Full-width 29dp bar that opens the topic's router. Unlike the card tap, it saves no read
 * history.
 */
@Composable
fun TitleAndMore(item:ZhuantiBigPicViewModel){
    // The click lambda runs outside composition and can't read LocalContext, so the context is
    // captured here.
    val context = LocalContext.current
    // The text and arrow are centred both ways, so the pair sits in the middle of the fixed 29dp
    // bar.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color(0xFFF8F8F8))
            .height(dimenDp(29))
            .composedClickable{
                IntentUtil.openRouter(context, item.router)
            },
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The 3dp end padding is the gap between the label and the arrow.
        VocText(
            text = "查看全部",
            color = Color(0xFF6A6A6A),
            fontSize = dimenSp(12),
            modifier = Modifier
                .padding(
                    end = dimenDp(3)
                )
                .align(Alignment.CenterVertically)
        )
        // The arrow is loaded from resources at 5x8dp. A null description keeps it out of
        // accessibility.
        Image(
            painter = painterResource(R.mipmap.right_arrow_gray_999),
            contentDescription = null,
            modifier = Modifier
                .size(width = dimenDp(5), height = dimenDp(8))
                .align(Alignment.CenterVertically),
        )
    }
}

@Composable
fun ZhuantiBigPicComposable(item: ZhuantiBigPicViewModel) {
    val context = LocalContext.current
    Column(
        modifier = Modifier
            .clickable {
                IntentUtil.openRouter(context, item.router)
                // Read history is saved after the router is opened, on every tap.
                item.saveReadHistory()
            }
    ) {
        // Padding comes before the background, so the 13dp margins stay outside the shaded area.
        // zIndex 1 draws this block above the separator spacer.
        Column(
            modifier = Modifier
                .padding(top = dimenDp(13))
                .padding(horizontal = dimenDp(13))
                .background(Color.White)
                .zIndex(1f)
        ) {
            // FillBounds stretches the picture to full width by 74dp without keeping its aspect
            // ratio. The quick card crops instead.
            VocAsyncImage(
                item.picture_url,
                "",
                Modifier
                    .fillMaxWidth()
                    .height(dimenDp(74)),
                contentScale = ContentScale.FillBounds,
                usePlaceholder = true,
                pictureSize = PICTURE_SIZE.SMALL
            )
            NewsCommonTitleComposable(
                item,
                maxLines = 2,
                color = Color.Black,
                modifier = Modifier.padding(top = dimenDp(10)),
                columnScope = this
            )
            // One row per topic news item. An empty list leaves only the title and the bar.
            item.topic.news.forEach {
                // Each row has its own clickable, and the innermost clickable takes the tap. So a
                // tap on a row opens that row's item, not the card.
                ZhuantiTextComposable(it)
            }
            // This 13dp gap separates the last row from the bar. With no news, it separates the
            // title from the bar.
            Spacer(modifier = Modifier
                .fillMaxWidth()
                .height(dimenDp(13)))
            // The bar comes last inside the white column, so it shares the card's 13dp side
            // margins.
            TitleAndMore(item)
        }
        // This sits outside the padded column, so the gray separator spans the full card width.
        Spacer(modifier = Modifier
            .padding(top = dimenDp(13))
            .height(dimenDp(9))
            .fillMaxWidth()
            .background(Color(0xFFF8F8F8)))
    }
}

@Composable
fun ZhuantiTextComposable(item: ZhuantiTextViewModel) {
    val context = LocalContext.current
    // Both paddings come before the clickable, so the 6dp end and 10dp top spacing is outside the
    // tappable area. Each row sits 10dp below the one before it.
    Column(
        modifier = Modifier
            .padding(end = dimenDp(6))
            .padding(top = dimenDp(10))
            .clickable {
                // These are the same two calls as the card tap, but made with the row's own item.
                IntentUtil.openRouter(context, item.router)
                item.saveReadHistory()
            }
    ) {
        // The 4dp bullet plus the title's 5dp start padding puts the text 9dp from the row's
        // start.
        Row {
            // A 4dp round bullet, shifted 8dp down from the top of the row.
            Spacer(
                modifier = Modifier
                    .padding(top = dimenDp(8))
                    .size(dimenDp(4))
                    .clip(
                        CircleShape
                    )
                    .background(Color(0xFF9F9F9F))
            )
            // baseSize 13 and a dark gray set the row titles apart from the card title, which
            // passes no baseSize.
            NewsCommonTitleComposable(
                item,
                baseSize = 13,
                color = Color(0xFF444444),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = dimenDp(5)),
                rowScope = this
            )
        }
    }
}

/*
 * Draws one block of recommended accounts: a red top rule, a title with optional gradient bars and
 * a 更多 link, a horizontal strip of account cards, and a divider. The block reads only tag, moreUrl
 * and recommendList from its model. Taps on 更多 and on each card's 关注 open moreUrl through
 * SchemeUtil. A tap elsewhere on a card looks up IXinHuNanHaoService through VocServiceLoader and
 * opens that account's home page. The only state kept is the strip's scroll position.
 */
package com.evnedor.wxhn.newslist.home.views.xinhunanhao.recommend

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow

import cn.com.elrotor.composebase.composables.VocText
import cn.com.elrotor.composebase.composables.coloredShadow
import cn.com.elrotor.composebase.dimen.scaledDp
import cn.com.elrotor.composebase.dimen.scaledSp
import cn.com.elrotor.composebase.utils.tablayout.TabRowDefaults
import cn.com.elrotor.composebase.autoservice.VocServiceLoader
import cn.com.elrotor.mobile.common.services.IXinHuNanHaoService
import cn.com.elrotor.mobile.common.views.VocAsyncImage
import cn.com.elrotor.mobile.common.x5webview.SchemeUtil

import com.evnedor.wxhn.newslist.R

/**
 * Renders one recommend block: a 195 scaled-dp section with a title row and a horizontal strip of
 * account cards, followed by a divider below that section.
 */
@Composable
fun JingXuanVerticalComposable(item: XinHuNanHaoRecommendViewModel) {
    // The outer column adds nothing of its own and only stacks the fixed-height section above the
    // divider.
    Column {
        // The red rule, the title row and the card strip all share this fixed 195 height. The
        // title row takes 13 above and 9 below its content, and the 143-high cards take most of
        // the rest.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .height(195.scaledDp),
        ) {
            // Uses plain dp rather than scaledDp, so the red top line keeps the same thickness at
            // every text scale.
            Spacer(
                modifier = Modifier
                    .height(
                        1.dp
                    )
                    .fillMaxWidth()
                    .background(Color(0xFFEC0000))
            )
            // The row holds the title box at its start and the 更多 pill at its end, both centered
            // on the row's midline. It is inset 13 at the start, top and end, and 9 at the bottom
            // as the gap before the strip.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        start = 13.scaledDp,
                        top = 13.scaledDp,
                        end = 13.scaledDp,
                        bottom = 9.scaledDp
                    ),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Children are drawn in order, so the title text paints over the bars. With
                // BottomStart, the upper bar sits behind the lower part of the glyphs, and the
                // text's 3 bottom padding lets the 2-high bar show below them.
                Box(
                    contentAlignment = Alignment.BottomStart,
                    modifier = Modifier.width(IntrinsicSize.Max)
                ) {
                    // Gradient highlight bars behind short titles
                    if ((item.tag?.length ?: 0) <= 4) {
                        // The Box is sized with IntrinsicSize.Max, so each fillMaxWidth bar spans
                        // exactly the title's width. Both bars start at the Box's bottom
                        // alignment: this 4-high bar is lifted by 4, and the next 2-high bar sits
                        // at the very bottom.
                        TabRowDefaults.Indicator(
                            modifier = Modifier
                                .padding(bottom = 4.scaledDp)
                                .background(
                                    Brush.horizontalGradient(
                                        listOf(
                                            Color(0xFFE32416),
                                            Color(0x8AE32416),
                                            Color(0x0AE32416)
                                        )
                                    )
                                )
                                .height(4.scaledDp)
                                .fillMaxWidth(),
                        )
                        // Uses the same gradient as the upper bar, fading from solid red on the
                        // left toward clear on the right. The tag's length decides both bars: a
                        // 4-character tag gets them and a 5-character tag gets neither.
                        TabRowDefaults.Indicator(
                            modifier = Modifier
                                .background(
                                    Brush.horizontalGradient(
                                        listOf(
                                            Color(0xFFE32416),
                                            Color(0x8AE32416),
                                            Color(0x0AE32416)
                                        )
                                    )
                                )
                                .height(2.scaledDp)
                                .fillMaxWidth(),
                        )
                    }
                    // A null or empty tag falls back to a four-character title. Since a null tag
                    // counts as length 0 in the checks above, the fallback always gets the bars
                    // and the heavier weight.
                    val title = if (item.tag.isNullOrEmpty()) {
                        "新湖南号"
                    } else {
                        // Non-null here because isNullOrEmpty returned false on this branch.
                        item.tag!!
                    }
                    // The font weight uses the same four-character threshold as the bars, so a
                    // title gets its bars and its weight together or not at all.
                    VocText(
                        text = title,
                        modifier = Modifier.padding(bottom = 3.scaledDp),
                        color = Color.Black,
                        fontSize = 15.scaledSp,
                        fontWeight = if ((item.tag?.length ?: 0) <= 4) FontWeight.Bold else FontWeight.Normal,
                    )
                }
                // Takes up the remaining width so the "更多" pill is pushed to the row's end.
                Spacer(modifier = Modifier.weight(1f))
                // The first padding sits outside the border as a gap. The padding after the border
                // insets the text and arrow inside the outline.
                Row(
                    modifier = Modifier
                        .padding(start = 13.scaledDp)
                        .border(
                            0.5.dp, Color(0xFFD8D8D8)
                        )
                        .padding(
                            start = 5.scaledDp,
                            end = 5.scaledDp,
                            top = 2.scaledDp,
                            bottom = 2.scaledDp,
                        ),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Only the text is clickable, not the arrow. A null or empty moreUrl makes the
                    // tap do nothing.
                    VocText(
                        text = "更多",
                        modifier = Modifier
                            .padding(end = 3.scaledDp)
                            .clickable {
                                // Checked at tap time, so the click uses whatever moreUrl the
                                // model holds when tapped. The same check guards 关注 below.
                                if (!item.moreUrl.isNullOrEmpty()) {
                                    // 更多 and every card's 关注 end in this same call with the same
                                    // url, so within one block they always lead to the same place.
                                    SchemeUtil.openScheme(item.moreUrl)
                                }
                            },
                        color = Color(0xFF545454),
                        fontSize = 10.scaledSp,
                    )
                    // The 更多 pill's arrow is 4 wide and 7 high and cropped to fill that box. With
                    // a null content description, accessibility services skip it.
                    Image(
                        painter = painterResource(id = R.mipmap.icon_live_arrow),
                        contentDescription = null,
                        modifier = Modifier
                            .width(4.scaledDp)
                            .height(7.scaledDp),
                        contentScale = ContentScale.Crop
                    )
                }
            }
            // With an empty list, only the title row is drawn, and the column still keeps its
            // fixed 195 height.
            if (item.recommendList.isNotEmpty()) {
                // Remembered inside the non-empty branch. If the list goes empty the scroll
                // position is dropped, and when cards return the strip starts again at the first
                // card.
                val mLazyListState = rememberLazyListState()
                // The strip itself is inset 13 from each side, so cards scroll and clip within
                // that inset, with 9 between cards.
                LazyRow(
                    modifier = Modifier.padding(horizontal = 13.scaledDp),
                    horizontalArrangement = Arrangement.spacedBy(
                        9.scaledDp
                    ),
                    state = mLazyListState
                ) {
                    // Every card shares one layout, so all items report the same null content type
                    // and can reuse each other's compositions.
                    items(
                        count = item.recommendList.size,
                        contentType = { null },
                    ) { index ->
                        val card = item.recommendList[index]
                        // The click is applied before the background and the inner padding. So the
                        // tap area covers the whole 98×143 card, while the 13 top and bottom
                        // padding only insets the content.
                        Column(
                            modifier = Modifier
                                .coloredShadow(
                                    Color(0x19375B76),
                                    0.scaledDp,
                                    0.scaledDp,
                                    7.scaledDp,
                                    1.scaledDp
                                )
                                .width(98.scaledDp)
                                .height(143.scaledDp)
                                .padding()
                                .clickable {
                                    // All three of id, name and logoUrl are required. If any one
                                    // is null, the tap is ignored and no home page opens.
                                    val id = card.id ?: return@clickable
                                    val name = card.name ?: return@clickable
                                    // Example: a card with an id and a name but no logoUrl passes
                                    // this line and returns at the next. Its name shows, but a tap
                                    // opens nothing.
                                    val logoUrl = card.logoUrl ?: return@clickable
                                    // The service is looked up at tap time inside the click, not
                                    // during composition, and the home page gets the card's id,
                                    // name and logoUrl.
                                    VocServiceLoader
                                        .load(IXinHuNanHaoService::class.java)
                                        .openHomePage(id, name, logoUrl)
                                }
                                .background(Color.White, RoundedCornerShape(3.scaledDp))
                                .padding(top = 13.scaledDp, bottom = 13.scaledDp),
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.CenterHorizontally,
                        ) {
                            // A null logoUrl becomes an empty model rather than null.
                            VocAsyncImage(
                                model = card.logoUrl ?: "",
                                modifier = Modifier
                                    .size(38.scaledDp)
                                    .clip(CircleShape),
                                contentScale = ContentScale.Crop,
                                placeholder = R.mipmap.xhnh_head_placeholder,
                                crossfade = true,
                            )
                            // A null name shows blank. The name is one ellipsized line, inset 6
                            // from the card's sides and placed 9 below the 38 logo.
                            VocText(
                                text = card.name ?: "",
                                modifier = Modifier.padding(
                                    start = 6.scaledDp,
                                    top = 9.scaledDp,
                                    end = 6.scaledDp
                                ),
                                color = Color.Black,
                                fontSize = 12.scaledSp,
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 1,
                            )
                            // The weight gives the description all height left in the 143-high
                            // card. This keeps the follow pill pinned to the bottom whatever the
                            // name and text lengths are.
                            VocText(
                                text = card.description ?: "",
                                modifier = Modifier
                                    .padding(
                                        start = 6.scaledDp,
                                        top = 4.scaledDp,
                                        end = 6.scaledDp
                                    )
                                    .weight(1f),
                                color = Color(0xFF92959A),
                                fontSize = 9.scaledSp,
                                maxLines = 2,
                                textAlign = TextAlign.Center,
                                overflow = TextOverflow.Ellipsis
                            )
                            // The first padding leaves 4 above the pill's fill, and the second
                            // insets its text and arrow, 8 on the left and 7 on the right. The
                            // pill has no fixed width, so it is as wide as its content and
                            // centered by the card's alignment.
                            Row(
                                modifier = Modifier
                                    .padding(
                                        top = 4.scaledDp
                                    )
                                    .background(Color(0xFFFCF1E6))
                                    .padding(
                                        start = 8.scaledDp,
                                        top = 3.scaledDp,
                                        end = 7.scaledDp,
                                        bottom = 3.scaledDp
                                    ),
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                // Opens the block's moreUrl, the same target as "更多", and not a
                                // per-card link. Only the text is clickable.
                                VocText(
                                    text = "关注",
                                    modifier = Modifier
                                        .padding(
                                            end = 3.scaledDp
                                        )
                                        .clickable {
                                            // A tap on 关注 only navigates. No follow state is read
                                            // or changed in this block.
                                            if (!item.moreUrl.isNullOrEmpty()) {
                                                SchemeUtil.openScheme(item.moreUrl)
                                            }
                                        },
                                    color = Color(0xFFC6824E),
                                    fontSize = 10.scaledSp,
                                )
                                // This arrow has the same 4 by 7 size and crop as the 更多 arrow,
                                // with a different image and no content description.
                                Image(
                                    painter = painterResource(id = R.mipmap.ic_xhnh_right_arrow),
                                    contentDescription = null,
                                    modifier = Modifier
                                        .width(4.scaledDp)
                                        .height(7.scaledDp),
                                    contentScale = ContentScale.Crop
                                )
                            }
                        }
                    }
                }
            }
        }
        // This sits outside the fixed-height column, so the divider and its 13 top gap add to the
        // 195 height. The top padding comes first, so the horizontal inset shortens the 0.8 dp
        // line itself.
        Spacer(
            modifier = Modifier
                .padding(
                    top = 13.scaledDp
                )
                .padding(horizontal = 13.scaledDp)
                .height(0.8.dp)
                .fillMaxWidth()
                .background(Color(0xFFECECEC))
        )
    }
}

/*
 * Draws the JinRiLaPing card and each comment card inside it. JinRiLaPingComposable lays out a
 * header with its more link, then a pager of comment cards, then a grey separator; the pager's
 * unbounded page count wraps around the item list. JinRiLaPingItemComposable draws one card from a
 * JinRiLaPingItemModel: an author row, the content, a follow-comment button and a source link.
 * Taps go to IntentUtil with the item's router, to SPIInstance.newsService, or to the login
 * service for the user page.
 */
package com.evnedor.wxhn.newslist.home.views.laping

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.paint
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import cn.com.elrotor.composebase.ComposeBaseApplication
import cn.com.elrotor.composebase.autoservice.VocServiceLoader
import cn.com.elrotor.composebase.composables.VocText
import cn.com.elrotor.composebase.dimen.dimenDp
import cn.com.elrotor.composebase.dimen.dimenSp
import cn.com.elrotor.composebase.dimen.fontScaledSp
import cn.com.elrotor.composebase.modifierext.vocClickable
import cn.com.elrotor.mobile.base.preferencefile.SharedPreferencesTools
import cn.com.elrotor.mobile.common.services.IntentUtil
import cn.com.elrotor.mobile.common.services.SPIInstance
import cn.com.elrotor.mobile.common.services.loginutil.ILoginService
import cn.com.elrotor.mobile.common.utils.FontSizeUtil
import cn.com.elrotor.mobile.common.views.PICTURE_SIZE
import cn.com.elrotor.mobile.common.views.VocAsyncImage

import com.evnedor.wxhn.newslist.R
import com.evnedor.wxhn.newslist.home.views.newsnormal.NewUnderLineTitleComposable

import kotlinx.coroutines.launch

/**
 * Header row with a "more" link, then a looping pager of comment cards when items exist, then a
 * separator.
 */
@ExperimentalFoundationApi
@Composable
fun JinRiLaPingComposable(
    item: JinRiLaPingComposableModel
) {
    // Read during composition because the click handlers below run outside it and cannot read
    // LocalContext themselves.
    val context = LocalContext.current
    // Tied to this composable, so page animations launched in it are cancelled when the card
    // leaves composition.
    val scope = rememberCoroutineScope()
    // Item count used as the modulus for page-to-item mapping. It is only used inside the
    // non-empty branch below.
    val itemCount = item.items.size
    // Open-ended page count; pages wrap around the item list
    val pagerState = rememberPagerState(pageCount = {
        Int.MAX_VALUE
    })
    Column {
        // The header has a white background and its own inset; the more link sits at its right
        // end.
        Row(
            verticalAlignment = Alignment.CenterVertically,
            modifier = Modifier
                .fillMaxWidth()
                .background(Color(0xffffffff))
                .padding(
                    start = dimenDp(13),
                    top = dimenDp(15),
                    end = dimenDp(13),
                    bottom = dimenDp(12)
                )
        ) {
            // The shown text is fixed, and item.title only decides the underline: it is on when
            // the title text has at most four characters. A null title becomes "null" through
            // toString, which is four characters, so it is underlined too.
            NewUnderLineTitleComposable(
                text = "今日辣评",
                baseSize = 15,
                weight = FontWeight.Bold,
                underline = item.title.toString().length <= 4
            )
            // Takes all leftover width, pushing the bordered more link to the far right.
            Spacer(
                modifier = Modifier.weight(1f),
            )
            // The border is applied between the two paddings. It sits 5dp above the row bottom and
            // wraps the text with a 5dp/2dp inset.
            Row(
                modifier = Modifier
                    .padding(bottom = dimenDp(5))
                    .border(0.5.dp, Color.LightGray)
                    .padding(
                        start = dimenDp(5),
                        top = dimenDp(2),
                        end = dimenDp(5),
                        bottom = dimenDp(2)
                    ),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The text, the spacer and the arrow each open the same list. The bordered row
                // itself has no click handler, so taps on its padding do nothing.
                VocText(
                    modifier = Modifier
                        .align(Alignment.CenterVertically)
                        .clickable {
                            SPIInstance.newsService.openJinRiLaPingList()
                        },
                    text = "更多",
                    color = Color(0xff545454),
                    fontSize = dimenSp(10))
                // This 3-unit gap carries the same click, so there is no dead strip between the
                // text and the arrow.
                Spacer(
                    modifier = Modifier
                        .width(
                            dimenDp(3)
                        )
                        .clickable {
                            SPIInstance.newsService.openJinRiLaPingList()
                        })
                Image(
                    painterResource(id = R.mipmap.right_arrow_gray),
                    contentDescription = "arrow",
                    modifier = Modifier
                        .width(dimenDp(4))
                        .align(Alignment.CenterVertically)
                        .clickable {
                            SPIInstance.newsService.openJinRiLaPingList()
                        })
            }
        }
        // A null or empty list draws no pager. The header and the bottom separator are still
        // shown.
        when (!item.items.isNullOrEmpty()) {
            // The pager state starts at page 0, so cards can be swiped forward through the
            // repeating list but never back before the first item.
            true -> {
                // Pages repeat the item list: each page shows the item at page % itemCount, so with 3
                // items page 7 shows item 1. The guard above means itemCount is never zero here. The end
                // padding plus the 39dp content padding leave part of the next card visible.
                HorizontalPager(
                    state = pagerState,
                    modifier = Modifier
                        .background(Color(0xffffffff))
                        .padding(end = dimenDp(13)),
                    contentPadding = PaddingValues(
                        start = dimenDp(13),
                        end = dimenDp(39)
                    ),
                    pageSpacing = dimenDp(8)
                ) { page ->
                    // Our page content
                    val itemModel = item.items.get(page % itemCount)
                    // The whole card is one tap target for the item's router. The inner clickables
                    // (avatar, name, content, button, source link) receive the tap first where
                    // they overlap it.
                    Column(
                        modifier = Modifier
                            .background(Color(0xfff9faf9))
                            .clickable {
                                // The router may be null here and is passed to launch as is.
                                IntentUtil.launch(
                                    context,
                                    itemModel.viewModel?.router
                                )
                            }
                    ) {
                        // A vertical gradient between the two colours, drawn with 5-unit rounded
                        // corners, lies behind the quote image and the card.
                        Box(
                            modifier = Modifier
                                .background(
                                    brush = Brush.verticalGradient(
                                        listOf(
                                            Color(0xfffff4ee),
                                            Color(0xffffffff)
                                        )
                                    ),
                                    shape = RoundedCornerShape(dimenDp(5))
                                )
                        ) {
                            // The quote image and the card share this Box and both start at its
                            // top-left, so the card is drawn over the image, which is pushed 30
                            // units down.
                            Image(
                                painter = painterResource(id = R.mipmap.ic_jrlp_yinhao),
                                contentDescription = "今日辣评avatar",
                                modifier = Modifier
                                    .padding(top = dimenDp(30))
                                    .width(dimenDp(22))
                                    .height(dimenDp(24))
                            )
                            JinRiLaPingItemComposable(itemModel)
                        }
                    }
                    // Re-runs whenever currentPage changes and animates the pager onto that page.
                    // Every composed page registers its own effect with the same key.
                    LaunchedEffect(pagerState.currentPage) {
                        // Launched in the card's scope rather than the effect's, so a new
                        // currentPage cancels the effect but not a slide already under way. The
                        // target is the current page itself, so this settles the pager onto it.
                        scope.launch {
                            pagerState.animateScrollToPage(pagerState.currentPage)
                        }
                    }
                }
            }

            false -> {

            }
        }
        // Grey 9dp separator. The top padding comes before the background, so the 17dp above it
        // stays unpainted.
        Spacer(
            Modifier
                .padding(top = dimenDp(17))
                .height(dimenDp(9))
                .fillMaxWidth()
                .background(Color(0xfff8f8f8))
        )
    }
}

/**
 * One comment card: author row with optional spiciness badge, two-line content, a follow-comment
 * button, and a link to the source article.
 */
@ExperimentalFoundationApi
@Composable
fun JinRiLaPingItemComposable(item: JinRiLaPingItemModel) {
    // Read during composition so that openLogin and the tap handlers below can use it.
    val context = LocalContext.current
    // Tapping the avatar or name does nothing unless the user page is enabled app-wide.
    val openLogin: () -> Unit = {
        if (ComposeBaseApplication.isUserPageEnabled) {
            // The login service is looked up on each tap and given the item's userId.
            VocServiceLoader.load(ILoginService::class.java).openUserPage(context, item.userId, false)
        }
    }
    // The fixed-height comment card on top, then the source link below it.
    Column(
        modifier = Modifier.fillMaxSize()
    ) {
        // Fixed 127dp height. The background is painted before padding, so the stretched image
        // covers the full area while content is inset.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .height(dimenDp(127))
                .paint(
                    painterResource(id = R.mipmap.jrlp_item_bg),
                    contentScale = ContentScale.FillBounds
                )
                .padding(
                    start = dimenDp(9),
                    top = dimenDp(13),
                    end = dimenDp(9)
                )
        ) {
            // Author row: a 15-unit round avatar, the name, then the spiciness badge pushed right
            // by the weighted spacer.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = dimenDp(6))
            ) {
                // Cropped into a circle before the click is applied. The default head image is
                // shown when loading fails.
                VocAsyncImage(
                    model = item.avatar,
                    contentDescription = null,
                    modifier = Modifier
                        .width(dimenDp(15))
                        .height(dimenDp(15))
                        .clip(CircleShape)
                        .align(Alignment.CenterVertically)
                        .clickable(onClick = openLogin),
                    contentScale = ContentScale.Crop,
                    errorDrawable = R.mipmap.pc_default_head,
                    crossfade = true,
                    pictureSize = PICTURE_SIZE.MIDDLE
                )
                // toString turns a null userName into the text "null".
                VocText(
                    text = item.userName.toString(),
                    modifier = Modifier
                        .padding(dimenDp(4), 0.dp, 0.dp, 0.dp)
                        .align(Alignment.CenterVertically)
                        .clickable(onClick = openLogin),
                    color = Color(0xffad9c9c),
                    fontSize = fontScaledSp(
                        11,
                        FontSizeUtil.fontScale.value!!.toInt()
                    ),
                    fontFamily = null,
                    textAlign = TextAlign.Center
                )
                Spacer(
                    modifier = Modifier.weight(1f),
                )
                // The badge shows only for a positive level, e.g. 3 reads "3星辣度". A null or zero
                // level hides it.
                if (item.spicyLevel != null && item.spicyLevel!! > 0) {
                    // A fixed 54 by 21 box: the background image is stretched to fill it, and the
                    // text sits over its left part.
                    Box(
                        modifier = Modifier.size(dimenDp(54), dimenDp(21)),
                    ) {
                        // FillBounds stretches the image to the box without keeping its own
                        // proportions.
                        VocAsyncImage(
                            modifier = Modifier.fillMaxSize(),
                            model = R.mipmap.jinrilaping_lajiao_bg,
                            contentScale = ContentScale.FillBounds
                        )
                        VocText(
                            modifier = Modifier
                                .align(Alignment.CenterStart)
                                .padding(start = dimenDp(6)),
                            text = "${item.spicyLevel}星辣度",
                            color = Color(0xffffffff),
                            fontSize = dimenSp(9),
                            fontFamily = null,
                            textAlign = TextAlign.Start,
                            lineHeight = dimenSp(12)
                        )
                    }
                }
            }
            // At least 35 units tall, with the content text centred vertically inside when it is
            // shorter.
            Box(
                Modifier
                    .fillMaxWidth()
                    .defaultMinSize(minHeight = dimenDp(35)),
                contentAlignment = Alignment.CenterStart
            ) {
                VocText(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable(onClick = {
                            item.viewModel?.router.let {
                                // Sets isFromLaPing on the router, then launches it. A null
                                // viewModel or router reaches launch as null.
                                it?.isFromLaPing = true
                                IntentUtil.launch(
                                    context,
                                    it
                                )
                            }
                        }),
                    text = item.content.toString(),
                    color = Color(0xff201412),
                    fontSize = fontScaledSp(
                        15,
                        FontSizeUtil.fontScale.value!!.toInt()
                    ),
                    lineHeight = dimenSp(22),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                )
            }
            // A fixed 9dp gap, then a weighted spacer that pushes the follow-comment button to the
            // bottom of the 127dp card.
            Spacer(modifier = Modifier.height(dimenDp(9)))
            Spacer(modifier = Modifier.weight(1f))
            // The follow-comment button is an 81 by 27 pill. The paddings come before size and
            // background, so they lie outside the fill and border, and the 11-unit bottom gap
            // stays unpainted.
            Row(
                modifier = Modifier
                    .padding(bottom = dimenDp(11))
                    .padding(start = dimenDp(4))
                    .size(dimenDp(81), dimenDp(27))
                    .background(Color(0xffffefeb), RoundedCornerShape(dimenDp(13)))
                    .border(1.dp, Color(0xfffdddd4), RoundedCornerShape(dimenDp(13)))
                    .align(Alignment.Start)
                    .vocClickable {
                        // A newsType starting with "1" opens the router with the LaPing flag set.
                        // Any other type, including a null router or type, opens the news detail
                        // with comments open; a null newsId there opens nothing.
                        when (item.viewModel?.router?.newsType?.value?.startsWith("1")) {
                            true -> {
                                item.viewModel?.router.let {
                                    it?.isFromLaPing = true
                                    IntentUtil.launch(
                                        context,
                                        it
                                    )
                                }
                            }

                            else -> {
                                SPIInstance.newsService.openNewsDetail(
                                    item.newsId ?: return@vocClickable,
                                    openComment = true
                                )
                            }
                        }
                    },
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Logged-in users see their stored photo. Otherwise, or when loading fails, the
                // default avatar is shown.
                VocAsyncImage(
                    model = if (SharedPreferencesTools.isLogin()) SharedPreferencesTools.getUserInfo("photo")
                    else R.mipmap.ic_jrlp_avatar,
                    contentDescription = null,
                    contentScale = ContentScale.Crop,
                    modifier = Modifier
                        .padding(start = dimenDp(4))
                        .size(dimenDp(20))
                        .clip(CircleShape),
                    errorDrawable = R.mipmap.ic_jrlp_avatar,
                    crossfade = true,
                    pictureSize = PICTURE_SIZE.MIDDLE
                )
                // A 4-unit gap between the avatar and the label.
                Spacer(modifier = Modifier.width(dimenDp(4)))
                VocText(
                    text = "我来跟评",
                    color = Color(0xffad807c),
                    fontSize = dimenSp(11),
                    fontFamily = null
                )
            }
        }


        // Padding comes after paint, so the background spans the whole 44dp box. The clickable
        // comes after padding, so taps land only on the inset area.
        Box(
            modifier = Modifier
                .padding(top = dimenDp(6))
                .fillMaxWidth()
                .height(dimenDp(44))
                .paint(
                    painterResource(id = R.mipmap.news_link_bg),
                    contentScale = ContentScale.FillBounds
                )
                .padding(start = dimenDp(9), end = dimenDp(7))
                .vocClickable {
                    // Launches the same router as the whole-card tap. A null router is passed on
                    // as is.
                    IntentUtil.launch(
                        context,
                        item.viewModel?.router
                    )
                }
        ) {
            // Drawn first, so the title text below is painted over it. Both are full width and
            // centred, which puts them on the same line.
            VocText(
                modifier = Modifier
                    .fillMaxWidth()
                    .defaultMinSize(minHeight = dimenDp(35))
                    .align(Alignment.Center),
                text = "原文: ",
                color = Color(0xff252525),
                fontSize = fontScaledSp(
                    12,
                    FontSizeUtil.fontScale.value!!.toInt()
                ),
                lineHeight = dimenSp(18),
                overflow = TextOverflow.Ellipsis,
                maxLines = 2
            )
            // Five leading spaces push the title past the "原文: " label drawn in the same Box at
            // the same alignment. A missing title leaves only the spaces.
            VocText(
                modifier = Modifier
                    .fillMaxWidth()
                    .defaultMinSize(minHeight = dimenDp(35))
                    .align(Alignment.Center),
                text = "     ${item.sourceViewModel?.router?.title ?: ""}",
                color = Color(0xff5b5b5b),
                fontSize = fontScaledSp(
                    12,
                    FontSizeUtil.fontScale.value!!.toInt()
                ),
                lineHeight = dimenSp(18),
                overflow = TextOverflow.Ellipsis,
                maxLines = 2
            )
        }
    }
}

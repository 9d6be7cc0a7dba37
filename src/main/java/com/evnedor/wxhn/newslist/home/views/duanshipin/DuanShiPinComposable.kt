/*
 * Draws one feed block: a header row with a title and a bordered "更多" button, a horizontal strip
 * of fixed-size thumbnails built from item.witnessList, and a thin divider. Tapping the button
 * opens item.moreUrl through SchemeUtil when it is non-empty. Otherwise it opens the media viewer
 * with the first witnessList entry. Tapping a thumbnail opens the same viewer with only that
 * entry. Every tap passes the same item.mediaData. The only state held is the strip's scroll
 * position; all other content is read from item on each recomposition.
 */
package com.evnedor.wxhn.newslist.home.views.duanshipin

import android.net.Uri
import android.text.TextUtils
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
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
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import cn.com.elrotor.composebase.composables.VocText
import cn.com.elrotor.composebase.dimen.fromPx
import cn.com.elrotor.composebase.dimen.pxToDp
import cn.com.elrotor.mobile.common.services.SPIInstance
import cn.com.elrotor.mobile.common.views.PICTURE_SIZE
import cn.com.elrotor.mobile.common.views.VocAsyncImage
import cn.com.elrotor.mobile.common.x5webview.SchemeUtil
import coil.compose.AsyncImage
import com.evnedor.wxhn.newslist.R
import com.evnedor.wxhn.newslist.home.views.jingxuan.VideoTime
import com.evnedor.wxhn.newslist.home.views.newsnormal.NewUnderLineTitleComposable

@Composable
fun DuanShiPinComposable(item: DuanShiPinViewModel) {
    // LocalContext can only be read inside composition, so it is captured here for the click
    // lambda, which runs later and hands it to SchemeUtil.
    val context = LocalContext.current
    Column(
        modifier = Modifier
            .padding(top = pxToDp(13))
            .fillMaxWidth()
    ) {
        Row(
            modifier = Modifier
                .padding(horizontal = pxToDp(13))
                .fillMaxWidth(), verticalAlignment = Alignment.CenterVertically
        ) {
            // A null title is replaced by an empty string, so the header row still lays out.
            NewUnderLineTitleComposable(
                item.title ?: "",
                15,
                color = Color.Black
            )
            // The weighted spacer takes all leftover width, which keeps the button against the
            // right edge for any title length.
            Spacer(modifier = Modifier.weight(1f))
            // Border comes before padding, so the gray outline encloses the 5/2 px padding.
            // Clickable comes after padding, so the tap target is the inset content area only.
            Row(
                modifier = Modifier
                    .border(0.5.dp, Color.LightGray)
                    .padding(
                        start = pxToDp(5),
                        top = pxToDp(2),
                        end = pxToDp(5),
                        bottom = pxToDp(2)
                    )
                    .clickable(onClick = {
                        when {
                            // TextUtils.isEmpty is true for both null and "", so either value
                            // takes the viewer branch below.
                            !TextUtils.isEmpty(item.moreUrl) -> {
                                SchemeUtil.openScheme(context, Uri.parse(item.moreUrl))
                            }
                            else -> {
                                val displayImageUrls = ArrayList<Any?>()
                                // This fallback takes the first entry of witnessList; an empty list
                                // leaves displayImageUrls empty, and the viewer opens nothing.
                                item.witnessList.firstOrNull()?.let { displayImageUrls.add(it) }
                                // Only the display list varies between the two viewer calls in
                                // this file. mediaData and isLocalPics = true are identical in
                                // both.
                                SPIInstance.mediaService.openMediaViewer(item.mediaData, displayImageUrls = displayImageUrls, isLocalPics = true)
                            }
                        }
                    }),
                verticalAlignment = Alignment.CenterVertically
            ) {
                VocText(
                    text = "更多",
                    color = Color(0xFF545454),
                    fontSize = fromPx(10),
                )
                // The arrow is drawn at 3 by 6 converted pixels, with a 1 px gap after the label.
                AsyncImage(
                    model = R.mipmap.icon_live_arrow,
                    contentDescription = null,
                    modifier = Modifier
                        .padding(start = pxToDp(1))
                        .width(pxToDp(3))
                        .height(pxToDp(6))
                )
            }
        }
        // With an empty witnessList, neither the strip nor its scroll state is created, so only
        // the header and the divider render.
        if (item.witnessList.isNotEmpty()) {
            // The remembered state keeps the strip's scroll offset across recompositions at this
            // call site.
            val rowState = rememberLazyListState()
            if (item.witnessList.isNotEmpty()) {
                //横向列表
                LazyRow(
                    state = rowState,
                    modifier = Modifier
                        .padding(horizontal = pxToDp(13))
                        .padding(top = pxToDp(10)),
                    horizontalArrangement = Arrangement.spacedBy(pxToDp(6))
                ) {
                    // No key is given, so items are identified by position, and `it` is the
                    // current entry.
                    items(item.witnessList) {
                        // Each tile is a fixed 124 by 220 converted-pixel box. Its tap sends a
                        // one-element list holding just this entry.
                        Box(
                            modifier = Modifier
                                .height(pxToDp(220))
                                .width(pxToDp(124))
                                .clickable(onClick = {
                                    val displayImageUrls = ArrayList<Any?>()
                                    displayImageUrls.add(it)
                                    SPIInstance.mediaService.openMediaViewer(item.mediaData, displayImageUrls = displayImageUrls, isLocalPics = true)
                                })) {
                            // FillWidth scales each picture to the tile's width, whatever its
                            // aspect ratio.
                            VocAsyncImage(
                                it.picture,
                                null,
                                Modifier.fillMaxSize(),
                                contentScale = ContentScale.FillWidth,
                                crossfade = true,
                                pictureSize = PICTURE_SIZE.MIDDLE,
                                usePlaceholder = true
                            )
                            // The literal sits on the left, so the check is null-safe. Only the
                            // exact string "1" shows the title overlay; any other value skips it.
                            if ("1" == it.show_video_title) {
                                // This is a 95 px band pinned to the tile bottom. Its background
                                // image is declared first, so the text is drawn over it.
                                Box(modifier = Modifier
                                    .fillMaxWidth()
                                    .height(pxToDp(95))
                                    .align(Alignment.BottomCenter)) {
                                    AsyncImage(
                                        model = R.mipmap.ic_dsp_title_bg,
                                        contentDescription = null,
                                        modifier = Modifier.fillMaxSize())
                                    // If title is null, toString() yields the text "null". The 27
                                    // px bottom padding lifts the two-line text above the tile's
                                    // bottom edge, where the duration label sits.
                                    VocText(
                                        text = it.title.toString(),
                                        modifier = Modifier
                                            .align(Alignment.BottomStart)
                                            .padding(start = pxToDp(9), end = pxToDp(9), bottom = pxToDp(27)),
                                        color = Color.White,
                                        fontSize = fromPx(13),
                                        maxLines = 2,
                                        overflow = TextOverflow.Ellipsis,
                                    )
                                }
                            }
                            // Being the last child, the duration label draws on top of the picture
                            // and any overlay, in the bottom-end corner.
                            VideoTime(
                                time = it.duration,
                                modifier = Modifier
                                    .height(pxToDp(15))
                                    .background(Color(0xFFAEAEAE))
                                    .padding(horizontal = pxToDp(5))
                                    .align(Alignment.BottomEnd),
                            )
                        }
                    }
                }
            }
        }
        // Padding precedes height and background. The gray line is therefore 0.8 dp tall, inset 13
        // px on each side, with a 13 px transparent gap above it.
        Spacer(
            Modifier
                .padding(top = pxToDp(13))
                .padding(horizontal = pxToDp(13))
                .height(0.8.dp)
                .fillMaxWidth()
                .background(Color(0xFFECECEC))
        )
    }
}

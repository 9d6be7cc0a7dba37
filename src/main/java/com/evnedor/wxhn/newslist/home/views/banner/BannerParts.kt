/*
 * Draws the banner's pages and its page indicators. BannerItemComposable shows one ad. For the
 * page on screen while the screen is resumed, it also plays the ad's clip through the shared
 * BannerVideoPlayerV2 on a TextureView laid over the picture. When that state ends, the view
 * leaves composition and its dispose hook stops the player. Both indicator functions draw through
 * Indicators, which marks the shown ad by taking the pager's current page modulo the ad count.
 */
package com.evnedor.wxhn.newslist.home.views.banner

import android.graphics.SurfaceTexture
import android.view.Surface
import android.view.TextureView
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.viewinterop.AndroidView
import cn.com.elrotor.composebase.composables.VocText
import cn.com.elrotor.composebase.dimen.scaledDp
import cn.com.elrotor.composebase.dimen.scaledSp
import cn.com.elrotor.composebase.mvvm.composablemodel.ComposableStatus
import cn.com.elrotor.mobile.common.db.tables.News_ad
import cn.com.elrotor.mobile.common.services.SPIInstance
import cn.com.elrotor.mobile.common.views.PICTURE_SIZE
import cn.com.elrotor.mobile.common.views.VocAsyncImage
import com.evnedor.wxhn.newslist.home.views.banner.banneritemview.vocvideoview.BannerVideoPlayerV2

/**
 * One banner page: the ad's picture (its clip while it is the shown page and the screen is
 * resumed) with the title below a shade; a tap opens the ad's link. [forceSetFgCardHeight] fills
 * the page's height, otherwise the picture keeps 16:9.
 */
@Composable
fun BannerItemComposable(
    modifier: Modifier,
    ad: News_ad,
    pagerState: PagerState,
    page: Int,
    composableStatus: State<ComposableStatus>,
    doubleEleRightCorner: Boolean = true,
    forceSetFgCardHeight: Boolean,
) {
    val context = LocalContext.current
    // The clip is applied before clickable, so the ripple stays inside the rounded shape.
    val shape = if (doubleEleRightCorner) RoundedCornerShape(4.scaledDp) else RectangleShape
    Box(modifier.clip(shape).clickable { SPIInstance.urlService.openUrl(context, ad.url) }) {
        // The same modifier sizes the picture and the video view, so the clip covers the picture
        // exactly.
        val picture = if (forceSetFgCardHeight) Modifier.fillMaxSize() else Modifier.fillMaxWidth().aspectRatio(16f / 9f)
        VocAsyncImage(model = ad.picture_url, contentDescription = ad.title, modifier = picture, pictureSize = PICTURE_SIZE.BIG, usePlaceholder = true)
        val clip = ad.miniUrl
        // All three conditions must hold. When the pager moves on or the screen leaves ON_RESUMED,
        // this branch leaves composition and the DisposableEffect below stops playback.
        if (!clip.isNullOrEmpty() && page == pagerState.currentPage && composableStatus.value == ComposableStatus.ON_RESUMED) {
            AndroidView(modifier = picture, factory = {
                TextureView(it).apply {
                    surfaceTextureListener = object : TextureView.SurfaceTextureListener {
                        override fun onSurfaceTextureAvailable(texture: SurfaceTexture, width: Int, height: Int) {
                            // Playback waits for the texture, since the player needs a Surface to
                            // draw into. play first stops whatever clip the shared player held.
                            BannerVideoPlayerV2.getInstance().play(clip, Surface(texture))
                        }

                        override fun onSurfaceTextureSizeChanged(texture: SurfaceTexture, width: Int, height: Int) {}
                        override fun onSurfaceTextureDestroyed(texture: SurfaceTexture): Boolean = true
                        override fun onSurfaceTextureUpdated(texture: SurfaceTexture) {}
                    }
                }
            })
            // Keyed on the clip URL: a new URL disposes the old effect. stop also runs whenever
            // this branch leaves composition.
            DisposableEffect(clip) {
                onDispose { BannerVideoPlayerV2.getInstance().stop() }
            }
        }
        // Drawn last, so the title strip sits above both the picture and the video.
        Box(
            Modifier
                .align(Alignment.BottomStart)
                .fillMaxWidth()
                .background(Brush.verticalGradient(listOf(Color.Transparent, Color(0x99000000))))
                .padding(start = 10.scaledDp, end = 10.scaledDp, top = 16.scaledDp, bottom = 20.scaledDp)
        ) {
            // A null title shows as an empty line.
            VocText(text = ad.title ?: "", color = Color.White, fontSize = 15.scaledSp, maxLines = 1, overflow = TextOverflow.Ellipsis)
        }
    }
}

/**
 * Dots, the shown ad's one white.
 */
@Composable
fun BannerIndicator(pagerState: PagerState, size: Int, modifier: Modifier, width: Dp, forceSetFgCardHeight: Boolean = false) {
    // Dots are square boxes of the given width with a corner radius of half that width, which
    // makes them circles.
    Indicators(pagerState, size, modifier, width, width, width / 2)
}

/**
 * Bars across the banner's width, the shown ad's one white.
 */
@Composable
fun BannerIndicatorByType5And6(pagerState: PagerState, size: Int, modifier: Modifier, width: Dp, radius: Dp, height: Dp) {
    // Passes its own height and radius, so these marks can be bars rather than dots.
    Indicators(pagerState, size, modifier, width, height, radius)
}

@Composable
private fun Indicators(pagerState: PagerState, size: Int, modifier: Modifier, width: Dp, height: Dp, radius: Dp) {
    Row(modifier, horizontalArrangement = Arrangement.spacedBy(6.scaledDp, Alignment.CenterHorizontally), verticalAlignment = Alignment.CenterVertically) {
        repeat(size) { index ->
            val selected = pagerState.currentPage % size == index
            Box(
                Modifier
                    .size(width, height)
                    .background(if (selected) Color.White else Color(0x80FFFFFF), RoundedCornerShape(radius))
            )
        }
    }
}

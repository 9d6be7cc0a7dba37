/*
 * Renders a news list item with a title, a large cropped picture, a bottom bar and an optional
 * divider, all driven by one BigPictureViewModel. BigPictureComposable stacks these in a clickable
 * Column, and a tap opens viewModel.router through IntentUtil and then calls saveReadHistory.
 * NewsNormalPictureComposable draws the picture in a fixed-height Box and layers a play icon and a
 * live-status badge over it, according to flags on the same view model.
 */
package com.evnedor.wxhn.newslist.home.views.bigpicture

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Spacer
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import cn.com.elrotor.composebase.dimen.hpx
import cn.com.elrotor.mobile.common.services.IntentUtil
import cn.com.elrotor.mobile.common.views.PICTURE_SIZE
import cn.com.elrotor.mobile.common.views.VocAsyncImage

import com.evnedor.wxhn.newslist.R
import com.evnedor.wxhn.newslist.home.views.newsnormal.LiveStatusComposable
import com.evnedor.wxhn.newslist.home.views.newsnormal.NewsCommonBottomComposable
import com.evnedor.wxhn.newslist.home.views.newsnormal.NewsCommonTitleComposable

/**
 * 大图
 */
@Composable
fun BigPictureComposable(viewModel: BigPictureViewModel) {
    // The Context is read during composition so that the click lambda below can use it later, when
    // the item is tapped.
    val context = LocalContext.current
    Column(
        Modifier
            .clickable {
                // Each tap starts navigation first and then saves the read history.
                IntentUtil.startActivityByRouter(context, viewModel.router)
                viewModel.saveReadHistory()
            }
            .padding(top = 10.hpx)) {

        NewsCommonTitleComposable(
            viewModel = viewModel,
            maxLines = 2,
            modifier = Modifier.padding(horizontal = 13.hpx),
            columnScope = this
        )
        Spacer(modifier = Modifier.height(5.hpx))
        NewsNormalPictureComposable(viewModel)

        Spacer(modifier = Modifier.height(8.hpx))
        // The !! throws if commonBottomViewModel is null, so it must be set before this composes;
        // the trailing lambda returns the item's own view model.
        NewsCommonBottomComposable(false, viewModel.commonBottomViewModel!!) { viewModel }
        Spacer(modifier = Modifier.height(9.hpx))

        if (viewModel.isShowBottomLine) {
            // This is a 0.8dp light-gray divider, inset by the same 13.hpx as the title and the
            // picture.
            Spacer(
                modifier = Modifier
                    .padding(horizontal = 13.hpx)
                    .height(0.8f.dp)
                    .fillMaxWidth()
                    .background(color = Color(0xFFECECEC))
            )
        }

    }
}


@Composable
fun NewsNormalPictureComposable(viewModel: BigPictureViewModel) {
    Box(
        modifier = Modifier
            .height(166.hpx)
            .fillMaxWidth()
            .padding(horizontal = 13.hpx),
        contentAlignment = Alignment.TopStart
    ) {
        // matchParentSize fills the padded Box, and Crop scales the image to cover the
        // 166.hpx-tall area, cutting off any overflow.
        VocAsyncImage(
            model = viewModel.picUrl,
            contentDescription = null,
            modifier = Modifier.matchParentSize(),
            contentScale = ContentScale.Crop,
            crossfade = true,
            pictureSize = PICTURE_SIZE.BIG
        )
        if (viewModel.isVideo) {
            Image(
                painter = painterResource(id = R.mipmap.icon_play_video),
                modifier = Modifier
                    .size(45.hpx)
                    .align(Alignment.Center),
                contentDescription = null,
                contentScale = ContentScale.Fit
            )
        }
        // Box draws its children in order, so this badge is drawn above the picture.
        if (viewModel.isShowLiveStatus()) {
            LiveStatusComposable(viewModel = viewModel.liveStatusViewModel, boxScope = this@Box)
        }
    }
}

/*
 * Compose building blocks for news list items with or without pictures: a title that can carry a
 * gradient underline, a bottom row of item metadata, and a title driven by a view model. Both
 * title functions observe the shared font-size LiveData from FontSizeUtil and turn it into an
 * offset added to the base font size and line height, so a change of that setting recomposes and
 * resizes them. The bottom row reads CommonBottomViewModel during composition and decides item by
 * item, left to right, what to show. Channel clicks go back to that view model, and the
 * not-interest button gets both it and the BaseViewModel returned by the supplied lambda.
 */
package com.evnedor.wxhn.newslist.home.views.newsnormal

import android.text.TextUtils
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import cn.com.elrotor.composebase.composables.VocAnnotatedText
import cn.com.elrotor.composebase.composables.VocText
import cn.com.elrotor.composebase.dimen.dimenScale
import cn.com.elrotor.composebase.dimen.scaledDp
import cn.com.elrotor.composebase.dimen.scaledSp
import cn.com.elrotor.composebase.modifierext.hexColor
import cn.com.elrotor.mobile.common.customview.BaseViewModel
import cn.com.elrotor.mobile.common.customview.CommonBottomViewModel
import cn.com.elrotor.mobile.common.utils.DateUtil
import cn.com.elrotor.mobile.common.utils.FontSizeUtil
import coil.compose.AsyncImage
import com.evnedor.wxhn.newslist.R

/**
 * 组合布局：无图文章、有图文章 上的下划线标题
 */
@Composable
fun NewUnderLineTitleComposable(text:String,baseSize:Int = 15,maxLines:Int = 3,
                      weight: FontWeight? = FontWeight.Normal,
                   minLines: Int = 1,
                      color: Color = Color(0xFF222222), underline:Boolean = false) {
    // Observing the LiveData as state makes this composable recompose whenever the font-size
    // setting changes.
    val fontSize = FontSizeUtil.fontSizeLiveData.observeAsState().value!!
    // The setting is divided by dimenScale() and truncated. For example, 3 / 1.5 gives 2, so a
    // baseSize of 15 becomes scaledSp(17) with a line height of scaledSp(24).
    val size = (fontSize.toFloat() / dimenScale()).toInt()
    // IntrinsicSize.Max gives the Box the text's natural width, so the fillMaxWidth bars below
    // match the title's width rather than the parent's.
    Box(modifier = Modifier.width(IntrinsicSize.Max), contentAlignment = Alignment.Center) {
        // The if-expression both emits the bars and yields the text's bottom padding: 3 with
        // underline, 0 without.
        val heightPadding = if(underline){
            // The Box draws children in order, so the bars lie beneath the text. Contained by
            // contentAlignment Center, this bar is 4 tall with 4 of bottom padding, which lifts
            // its colour above the Box's centre line.
            Spacer(
                modifier = Modifier
                    .padding(bottom = scaledDp(4))
                    .background(
                        Brush.horizontalGradient(
                            listOf(
                                Color(0xFFE32416),
                                Color(0x8AE32416),
                                Color(0x5AE32416),
                                Color(0x1AE32416)
                            )
                        )
                    )
                    .height(scaledDp(4))
                    .fillMaxWidth()
            )
            // This second, 2-tall bar is also centred, so the two bars overlap. Its last stop
            // differs from the first bar's, which changes the faded end of the gradient.
            Spacer(
                modifier = Modifier
                    .background(Brush.horizontalGradient(
                        listOf(
                            Color(0xFFE32416),
                            Color(0x8AE32416),
                            Color(0x5AE32416),
                            Color(0x1A803E39)
                        )
                    ))
                    .height(scaledDp(2))
                    .fillMaxWidth()
            )
            // The last expression of the branch becomes heightPadding, making the Box 3 taller
            // than the text.
            scaledDp(3)
        }else
            scaledDp(0)
        // Line height is baseSize + 7 plus the same font offset, so text size and spacing grow
        // together.
        VocText(
            text = text,
            modifier = Modifier
                .padding(bottom = heightPadding),
            color = color,
            fontSize = scaledSp(baseSize + size),
            fontWeight = weight,
            lineHeight = scaledSp(baseSize+7+size),
            overflow = TextOverflow.Ellipsis,
            maxLines = maxLines,
            minLines = minLines
        )
    }
}
/**
 * 组合布局：无图文章、有图文章 底部
 * underline: 是否含下划线  true:含下划线 false:不含下划线
 */
@Composable
fun NewsCommonBottomComposable(
    underline:Boolean,
    viewModel: CommonBottomViewModel,
    values: PaddingValues?= PaddingValues(horizontal = scaledDp(13))
    ,originalBaseViewModel:()->BaseViewModel?
){
    // By default the row is padded 13 on each side. The column holds only the single metadata Row.
    Column(modifier = Modifier.padding(values!!), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start){
        Row(
            modifier =  Modifier,
            verticalAlignment = Alignment.CenterVertically
        ) {
            //下划线样式时左侧留白
            if(underline)
                // The 107-wide blank shifts every following item right in the underline style.
                Spacer(modifier = Modifier.width(scaledDp(107)))
            //广告标签
            if(viewModel.adType > 0) {
                // The ad label is shown for any adType above zero; its text comes from
                // adLabelText(). The box has a fixed size of 25 by 13, so longer labels are not
                // given more room.
                Box(
                    modifier =    Modifier.padding(end = scaledDp(6))
                        .width(scaledDp(25))
                        .height(scaledDp(13))
                        .clip(RoundedCornerShape(scaledDp(1)))
                        .background(color = "#FCF1E6".hexColor)
                        .align(Alignment.CenterVertically)
                    ,
                    contentAlignment = Alignment.Center,

                    ) {
                    VocText(
                        text = viewModel.adLabelText(),
                        color = "#BB6E4E".hexColor,
                        fontSize = scaledSp(10)
                    )
                }
            }
            //频道
            if(viewModel.showChannel()) {
                // The click area covers the icon, the name, the arrow and the trailing 6-wide gap,
                // since all sit inside this Row.
                Row(modifier = Modifier.clickable { viewModel.onChannelClick() }, verticalAlignment = Alignment.CenterVertically){
                    // TextUtils.isEmpty is true for both null and "", so the icon and its 3-wide
                    // gap appear only for a non-blank URL.
                    if(!TextUtils.isEmpty(viewModel.channelIcon)){
                        AsyncImage(
                            model = viewModel.channelIcon,
                            contentDescription = null,
                            modifier = Modifier.size(scaledDp(13)).clip(RoundedCornerShape(100)),
                            contentScale = ContentScale.Crop
                        )
                        Spacer(
                            modifier = Modifier
                                .width(scaledDp(3))
                        )
                    }
                    // The name and its arrow appear together or not at all. With an icon but no
                    // name, only the icon and the gaps remain.
                    if(!TextUtils.isEmpty(viewModel.channelName)) {
                        VocText(
                            viewModel.channelName!!,
                            color = Color(0xFF515559),
                            fontSize = scaledSp(10),
                            textAlign = TextAlign.Start,
                            lineHeight = scaledSp(14)
                        )
                        // The arrow is a local mipmap loaded through AsyncImage, fixed at 4 by 7
                        // with 2 of start padding.
                        AsyncImage(
                            model = R.mipmap.ic_xs_channel_arrow,
                            contentDescription = null,
                            modifier = Modifier
                                .padding(start = scaledDp(2))
                                .width(scaledDp(4))
                                .height(scaledDp(7))
                        )
                    }
                    //间隔
                    Spacer(
                        modifier = Modifier
                            .width(scaledDp(6))
                    )
                }
            }

            //广告
            if(!(viewModel.adTag?.length == 0 || viewModel.adTag == null)) {
                // The adTag badge shows only when the tag is non-null and non-empty. The
                // background image uses matchParentSize, so the text plus paddings set the badge
                // size and the image is fitted behind it.
                Box(modifier = Modifier.wrapContentWidth().wrapContentHeight()
                    .padding(start = scaledDp(5), top = scaledDp(2),end = scaledDp(2),
                    bottom = scaledDp(3))) {
                    AsyncImage(
                        model = R.drawable.ad_background,
                        contentDescription = null,
                        modifier = Modifier.matchParentSize(),
                        contentScale = ContentScale.Fit
                    )

                    VocText(
                        text = viewModel.adTag!!,
                        color = Color(0xFFB7B7B7),
                        modifier = Modifier.padding(scaledDp(1)),
                        fontSize = scaledSp(8)
                    )

                }

                //间隔
                Spacer(
                    modifier = Modifier
                        .width(scaledDp(5))
                )
            }
            // Source is shown only when channelName is empty, so source and channel name never
            // appear together. If showChannel() is false while channelName is set, neither of them
            // appears.
            if(TextUtils.isEmpty(viewModel.channelName)) {
                VocText(
                    text = viewModel.source ?: "",
                    color = Color(0xFFB7B7B7),
                    modifier = Modifier.padding(end = scaledDp(6)).align(Alignment.CenterVertically),
                    fontSize = scaledSp(10),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
            }
            // A preformatted dateText wins. Otherwise the text comes from formatting publishTime,
            // and nothing is drawn if both end up empty.
            var date = viewModel.dateText
            if(TextUtils.isEmpty(date))
                date = DateUtil.formatPublishTime(viewModel.publishTime)
            if(!TextUtils.isEmpty(date)) {
                VocText(
                    text =date!!,
                    color = Color(0xFFB7B7B7),
                    modifier = Modifier.padding(end = scaledDp(6))
                        .wrapContentWidth()
                        .wrapContentHeight()
                        .align(Alignment.CenterVertically),
                    fontSize = scaledSp(10),
                    maxLines = 1
                )
            }

            // The read icon and count appear only together. The count is read through .value
            // during composition, so a change to it recomposes this row.
            if(viewModel.showReadCount()){
                Image(painterResource(R.mipmap.icon_item_read),null, modifier = Modifier.size(scaledDp(6)).align(Alignment.CenterVertically))
                VocText(
                    text = viewModel.readCount.value,
                    color = Color(0xFFB7B7B7),
                    modifier = Modifier.padding(start = scaledDp(2),end = scaledDp(6)).align(Alignment.CenterVertically),
                    fontSize = scaledSp(10)
                )
            }
            // The comment count is hidden when it is null, empty or exactly "0". Otherwise "评" is
            // appended, so "12" shows as "12评".
            if(!TextUtils.isEmpty(viewModel.commentCount) && !"0".equals(viewModel.commentCount, ignoreCase = true)) {
                VocText(
                    text = viewModel.commentCount + "评" ,
                    color = Color(0xFFB7B7B7),
                    modifier = Modifier.padding(end = scaledDp(6)).align(Alignment.CenterVertically),
                    fontSize = scaledSp(10),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
            }
            // The highlight tag uses the same non-null, non-empty test as adTag. Unlike most items
            // it has no end padding, so the next item sits right against its red box.
            if(!(viewModel.highlightTag?.length == 0 || viewModel.highlightTag == null))
                Box(modifier = Modifier.wrapContentWidth().wrapContentHeight()
                    .clip(RoundedCornerShape(scaledDp(1)))
                    .background(color = "#e70012".hexColor)
                    .align(Alignment.CenterVertically)) {
                    VocText(
                        text = viewModel.highlightTag!!,
                        color = Color.White,
                        modifier = Modifier.padding(horizontal = scaledDp(2)),
                        fontSize = scaledSp(10)
                    )
                }
            // The witness badge takes its size from the text's padding of 10 horizontal and 2
            // vertical, and the background image is fitted behind it.
            if(viewModel.isWitness){
                Box(modifier = Modifier.wrapContentWidth().wrapContentHeight().align(Alignment.CenterVertically)) {
                    AsyncImage(
                        model = R.drawable.editor_switch,
                        contentDescription = null,
                        modifier = Modifier.matchParentSize(),
                        contentScale = ContentScale.Fit
                    )

                    VocText(
                        text = stringResource(R.string.witness_string),
                        color = Color.White,
                        modifier = Modifier.padding(horizontal = scaledDp(10),
                            vertical = scaledDp(2)),
                        fontSize = scaledSp(10)
                    )
                }
            }
            // The weighted spacer takes all width left over after the items above, which pushes
            // the not-interest button to the far right of the row.
            Spacer(modifier = Modifier.weight(1f))
            if(viewModel.showNotInterest){
                // originalBaseViewModel() is called only when the button is shown. The box is 19
                // square with 4 padding, leaving 11 for the button's content.
                NewsNotInterestComposable(
                    modifier = Modifier
                        .align(Alignment.CenterVertically)
                        .size(scaledDp(19))
                        .padding(scaledDp(4)),
                    viewModel = viewModel,
                    baseViewModel = originalBaseViewModel()
                )
            }
        }
    }
}
/**
 * 组合布局：无图文章、有图文章 标题
 */
@Composable
fun NewsCommonTitleComposable(viewModel: BaseViewModel,
                    baseSize:Int = 15, maxLines: Int = 3, fixedSize:Int = -1,color: Color = Color(0xFF222222), modifier: Modifier = Modifier,
                    rowScope: RowScope? = null,
                    columnScope: ColumnScope? = null,
                    boxScope: BoxScope? = null,
                    weight: FontWeight? = FontWeight.Normal,
                    minLines: Int = 1,
                    enabled: Boolean = true) {
    // This follows the same font-size observation and offset as NewUnderLineTitleComposable, so
    // both titles scale alike.
    val fontSize = FontSizeUtil.fontSizeLiveData.observeAsState()
    val size = (fontSize.value!!.toFloat() / dimenScale()).toInt()
    // A title turns gray only when it has been read, is not a history item and enabled is true. In
    // any other case the caller's colour is used.
    val allColor = if(viewModel.isRead().value && !viewModel.isHistory &&  enabled)
        Color.Gray
    else
        color
    // The title is an annotated string from the view model. Tag placeholders in it render through
    // composeTagInlineTextContent, and an empty map is used when that is null.
    val titleText = viewModel.getComposeTitle()
    val inlineTextContent = viewModel.composeTagInlineTextContent ?: emptyMap()
    val textSize = scaledSp(baseSize+size)
    // A positive fixedSize overrides the derived line height. With the default of -1 it is
    // baseSize + 7 + offset; for example 15 + 7 + 2 gives 24.
    val lineHeight = if(fixedSize > 0)
        scaledSp(fixedSize)
    else
     scaledSp(baseSize+7+size)
        // Only the first non-null scope is used, in the order row, column, box. When none is
        // given, nothing is drawn. The row variant needs with(rowScope) because weight(1f) exists
        // only inside RowScope, and weighting lets the title share the row with siblings.
        if(rowScope != null)
            VocAnnotatedText(
                text = titleText!!,
                modifier = with(rowScope) {
                    modifier
                        .wrapContentHeight()
                        .weight(1f)
                },
                color = allColor,
                fontSize = textSize,
                fontWeight =weight,
                lineHeight = lineHeight,
                overflow = TextOverflow.Ellipsis,
                maxLines = maxLines,
                minLines = minLines,
                inlineContent = inlineTextContent,
            )
        else if(columnScope != null)
            // This column variant is the only one that sets TextAlign.Start. It fills the width
            // rather than taking weight.
            VocAnnotatedText(
                text = titleText!!,
                modifier = modifier
                    .wrapContentHeight()
                    .fillMaxWidth(),
                color = allColor,
                fontSize = textSize,
                fontWeight =weight,
                textAlign = TextAlign.Start,
                lineHeight = lineHeight,
                overflow = TextOverflow.Ellipsis,
                maxLines = maxLines,
                minLines = minLines,
                inlineContent = inlineTextContent,
            )
        else if(boxScope != null){
            // The box variant matches the column one except for textAlign, so the text uses
            // VocAnnotatedText's default alignment.
            VocAnnotatedText(
                text = titleText!!,
                modifier = modifier
                    .wrapContentHeight()
                    .fillMaxWidth(),
                color = allColor,
                fontSize = textSize,
                fontWeight =weight,
                lineHeight = lineHeight,
                overflow = TextOverflow.Ellipsis,
                maxLines = maxLines,
                minLines = minLines,
                inlineContent = inlineTextContent
            )
        }
}

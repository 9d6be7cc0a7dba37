/*
 * Wraps Material 3 Text for plain and annotated strings and passes every argument through
 * unchanged. It also adds a modifier that paints a coloured, blurred rectangle behind any content.
 * The wrappers keep no state; arguments left unset keep Text's defaults, so the style decides
 * whatever is Unspecified or null.
 */
package cn.com.elrotor.composebase.composables

import android.graphics.BlurMaskFilter
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.drawscope.drawIntoCanvas
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit

/**
 * The app's text: a Material 3 Text.
 */
@Composable
fun VocText(
    text: String,
    modifier: Modifier = Modifier,
    color: Color = Color.Unspecified,
    fontSize: TextUnit = TextUnit.Unspecified,
    fontWeight: FontWeight? = null,
    fontFamily: FontFamily? = null,
    lineHeight: TextUnit = TextUnit.Unspecified,
    overflow: TextOverflow = TextOverflow.Clip,
    maxLines: Int = Int.MAX_VALUE,
    minLines: Int = 1,
    textAlign: TextAlign? = null,
    style: TextStyle = LocalTextStyle.current,
    onTextLayout: ((TextLayoutResult) -> Unit)? = null,
) {
    // Colour, size, weight and the like given here override the same fields of style; Unspecified
    // or null ones fall back to style.
    Text(
        text = text,
        modifier = modifier,
        color = color,
        fontSize = fontSize,
        fontWeight = fontWeight,
        fontFamily = fontFamily,
        lineHeight = lineHeight,
        overflow = overflow,
        maxLines = maxLines,
        minLines = minLines,
        textAlign = textAlign,
        style = style,
        onTextLayout = onTextLayout,
    )
}

/**
 * [VocText] for a styled title with inline content (title tags).
 */
@Composable
fun VocAnnotatedText(
    text: AnnotatedString,
    modifier: Modifier = Modifier,
    color: Color = Color.Unspecified,
    fontSize: TextUnit = TextUnit.Unspecified,
    fontWeight: FontWeight? = null,
    lineHeight: TextUnit = TextUnit.Unspecified,
    overflow: TextOverflow = TextOverflow.Clip,
    maxLines: Int = Int.MAX_VALUE,
    minLines: Int = 1,
    textAlign: TextAlign? = null,
    inlineContent: Map<String, InlineTextContent> = emptyMap(),
) {
    // No fontFamily or style is passed, so both come from LocalTextStyle.
    Text(
        text = text,
        modifier = modifier,
        color = color,
        fontSize = fontSize,
        fontWeight = fontWeight,
        lineHeight = lineHeight,
        overflow = overflow,
        maxLines = maxLines,
        minLines = minLines,
        textAlign = textAlign,
        inlineContent = inlineContent,
    )
}

/**
 * Draws a blurred shadow of [color] behind the content, moved by the offsets and grown by
 * [spread] on each side.
 */
fun Modifier.coloredShadow(color: Color, offsetX: Dp, offsetY: Dp, blurRadius: Dp, spread: Dp): Modifier =
    drawBehind {
        // drawIntoCanvas gives the underlying canvas, so a framework Paint with a mask filter can
        // be used for the blur.
        drawIntoCanvas { canvas ->
            val paint = Paint()
            paint.asFrameworkPaint().apply {
                this.color = color.toArgb()
                // BlurMaskFilter needs a radius above zero, so a blurRadius of 0 draws the shadow
                // with hard edges.
                if (blurRadius.toPx() > 0f) {
                    maskFilter = BlurMaskFilter(blurRadius.toPx(), BlurMaskFilter.Blur.NORMAL)
                }
            }
            // Example: a 100×40 px box with offsets 0 and 4 px and a spread of 2 px gives a
            // rectangle from (−2, 2) to (102, 46).
            val grow = spread.toPx()
            // Corner radii are zero, so the shadow is a plain rectangle; drawBehind paints it
            // first, and the content covers all of it except the offset and spread edges.
            canvas.drawRoundRect(
                offsetX.toPx() - grow, offsetY.toPx() - grow,
                size.width + offsetX.toPx() + grow, size.height + offsetY.toPx() + grow,
                CornerRadius.Zero.x, CornerRadius.Zero.y, paint
            )
        }
    }

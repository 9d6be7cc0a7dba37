/*
 * Converts design numbers to Dp and TextUnit. Every alias below forwards to scaledDp, scaledSp or
 * fontScaledSp, so a change there reaches all of them. appContext must be set before any Dp helper
 * is called, which means the application's onCreate has already run.
 */
package cn.com.elrotor.composebase.dimen

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import cn.com.elrotor.composebase.ComposeBaseApplication

/**
 * Design units: sizes are given in dp of the design and grow with the system's text scale, so a
 * layout keeps room for its text; text sizes are sp, which follow the text scale by themselves.
 * The font-step family adds the user's font step (FontSizeUtil) to a base text size.
 */
fun dimenScale(): Float = ComposeBaseApplication.appContext.resources.configuration.fontScale

/**
 * Example: 16 at a font scale of 1.3 gives 20.8.dp; at 1.0 it stays 16.dp.
 */
fun scaledDp(value: Int): Dp = (value * dimenScale()).dp

fun scaledSp(value: Int): TextUnit = value.sp

/**
 * The step is added before the conversion: a base of 15 with step 2 gives 17.sp, and a negative
 * step shrinks the text.
 */
fun fontScaledSp(base: Int, fontStep: Int): TextUnit = scaledSp(base + fontStep)

val Int.scaledDp: Dp get() = scaledDp(this)
val Int.scaledSp: TextUnit get() = scaledSp(this)

fun dimen(value: Int): Dp = scaledDp(value)
val Int.dimen: Dp get() = scaledDp(this)
fun dimenDp(value: Int): Dp = scaledDp(value)
val Int.vocDp: Dp get() = scaledDp(this)
val Int.adaptDp: Dp get() = scaledDp(this)
/**
 * hpx, pxToDp and fromPx take design values like the rest; none of them converts pixels.
 */
val Int.hpx: Dp get() = scaledDp(this)
fun pxToDp(value: Int): Dp = scaledDp(value)

fun dimenSp(value: Int): TextUnit = scaledSp(value)
val Int.dimenSp: TextUnit get() = scaledSp(this)
val Int.vocSp: TextUnit get() = scaledSp(this)
val Int.adaptSp: TextUnit get() = scaledSp(this)
fun fromPx(value: Int): TextUnit = scaledSp(value)

fun fontDimenSp(base: Int, fontStep: Int): TextUnit = fontScaledSp(base, fontStep)
fun fontSizeSp(base: Int, fontStep: Int): TextUnit = fontScaledSp(base, fontStep)
fun Int.adaptFontSp(fontStep: Int): TextUnit = fontScaledSp(this, fontStep)

/*
 * Parses hex colour strings into Compose colours and builds a click modifier with no ripple; each
 * of the several names forwards to hexColor or noRippleClickable.
 */
package cn.com.elrotor.composebase.modifierext

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.Color

/**
 * A colour from "#RRGGBB" or "#AARRGGBB".
 */
fun hexColor(hex: String): Color = Color(android.graphics.Color.parseColor(hex))

/**
 * parseColor throws IllegalArgumentException for a string it cannot read, and so does every alias
 * here.
 */
val String.hexColor: Color get() = hexColor(this)
fun Color(hex: String): Color = hexColor(hex)
fun modifierColor(hex: String): Color = hexColor(hex)

/**
 * A click without the ripple.
 */
fun Modifier.noRippleClickable(onClick: () -> Unit): Modifier = composed {
    // composed lets remember keep one interaction source for each place the modifier is used; a
    // null indication drops the ripple.
    clickable(interactionSource = remember { MutableInteractionSource() }, indication = null, onClick = onClick)
}

fun Modifier.vocClickable(onClick: () -> Unit): Modifier = noRippleClickable(onClick)
fun Modifier.composedClickable(onClick: () -> Unit): Modifier = noRippleClickable(onClick)
fun Modifier.clickableItem(onClick: () -> Unit): Modifier = noRippleClickable(onClick)

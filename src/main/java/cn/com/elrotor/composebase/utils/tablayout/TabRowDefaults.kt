/*
 * Has one part: an empty Box that draws nothing unless the caller's modifier sets its size and
 * background.
 */
package cn.com.elrotor.composebase.utils.tablayout

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * The app's tab row parts.
 */
object TabRowDefaults {
    /**
     * A tab indicator bar; its size and paint come from [modifier].
     */
    @Composable
    fun Indicator(modifier: Modifier = Modifier) {
        Box(modifier)
    }
}

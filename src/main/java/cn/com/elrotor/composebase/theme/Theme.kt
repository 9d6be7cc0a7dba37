/*
 * Builds one light Material 3 colour scheme with the app's red as primary and white backgrounds;
 * VocTheme is another name for Theme.
 */
package cn.com.elrotor.composebase.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontFamily

private val colors = lightColorScheme(primary = Color(0xFFE32416), background = Color.White, surface = Color.White)

/**
 * The app's Material 3 theme: light, with the app's red.
 */
@Composable
fun Theme(content: @Composable () -> Unit) {
    MaterialTheme(colorScheme = colors, content = content)
}

@Composable
fun VocTheme(content: @Composable () -> Unit) = Theme(content)

/**
 * Always the platform's default family; no custom font is loaded.
 */
fun appFontFamily(): FontFamily = FontFamily.Default

/*
 * Wraps Coil's AsyncImage so callers pass a url or a drawable and pick the loading and error
 * images with flags, next to an enum of picture size buckets.
 */
package cn.com.elrotor.mobile.common.views

import androidx.annotation.DrawableRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import coil.compose.AsyncImage
import coil.request.ImageRequest

/**
 * Size buckets of a network picture.
 */
enum class PICTURE_SIZE {
    BIG,
    MIDDLE,
    SMALL
}

/**
 * The app's image (Coil): a url or a drawable id; a light fill or the given drawables while loading
 * and on failure.
 */
@Composable
fun VocAsyncImage(
    model: Any?,
    contentDescription: String? = null,
    modifier: Modifier = Modifier,
    contentScale: ContentScale = ContentScale.Crop,
    crossfade: Boolean = false,
    pictureSize: PICTURE_SIZE? = null,
    useDefaultFillType: Boolean = false,
    usePlaceholder: Boolean = false,
    @DrawableRes placeholder: Int = 0,
    @DrawableRes errorDrawable: Int = 0,
) {
    // Either flag turns on the plain fill; with neither flag and no drawable ids, nothing is drawn
    // while loading or on failure.
    val fill = if (usePlaceholder || useDefaultFillType) ColorPainter(Color(0xFFF2F2F2)) else null
    // Drawable id 0 means none, so a given placeholder or error drawable replaces the fill for
    // that state only. With a placeholder set, errorDrawable 0 and usePlaceholder true, the
    // drawable shows while loading and the fill shows on failure.
    AsyncImage(
        model = ImageRequest.Builder(LocalContext.current).data(model).crossfade(crossfade).build(),
        contentDescription = contentDescription,
        modifier = modifier,
        placeholder = if (placeholder != 0) painterResource(placeholder) else fill,
        error = if (errorDrawable != 0) painterResource(errorDrawable) else fill,
        contentScale = contentScale,
    )
}

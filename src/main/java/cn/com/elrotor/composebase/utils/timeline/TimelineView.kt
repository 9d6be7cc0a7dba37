/*
 * Draws one timeline node on a Canvas. The node's type picks which part of a vertical centre line
 * is drawn and whether a circle sits on it, and circleType picks a solid or a ringed circle.
 * Stacking FIRST, MIDDLE and LAST nodes joins their lines into one.
 */
package cn.com.elrotor.composebase.utils.timeline

import androidx.compose.foundation.Canvas
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * A node of a vertical timeline: a circle in the middle of its space and the line through it.
 */
object TimelineView {
    enum class NodeType {
        /** Line from the circle down. */
        FIRST,

        /** Line through the circle. */
        MIDDLE,

        /** Line down to the circle. */
        LAST,

        /** Circle only. */
        BLANK,

        /** Line only, no circle. */
        SPACER
    }

    enum class CircleType {
        SOLID,

        /** A solid centre in a faint ring of the same colour. */
        CENTER_SOLID_BORDER_ALPHA
    }

    @Composable
    fun Node(
        type: NodeType,
        radius: Dp,
        modifier: Modifier = Modifier,
        circleType: CircleType = CircleType.SOLID,
        showLine: Boolean = true,
        color: Color = Color.Gray,
        alpha: Float = 1f,
    ) {
        Canvas(modifier) {
            val center = Offset(size.width / 2, size.height / 2)
            // The alpha argument multiplies the colour's own alpha: 0.5 on a colour at 0.8 gives
            // 0.4.
            val paint = color.copy(alpha = alpha * color.alpha)
            if (showLine && type != NodeType.BLANK) {
                // Example: in a node 40 px tall, FIRST draws from 20 to 40, LAST from 0 to 20 and
                // MIDDLE from 0 to 40.
                val top = if (type == NodeType.FIRST) center.y else 0f
                val bottom = if (type == NodeType.LAST) center.y else size.height
                drawLine(paint, Offset(center.x, top), Offset(center.x, bottom), strokeWidth = 1.dp.toPx())
            }
            if (type != NodeType.SPACER) {
                if (circleType == CircleType.CENTER_SOLID_BORDER_ALPHA) {
                    // The ring is a full-radius circle at 30% of the alpha, with a half-radius
                    // solid centre drawn over it.
                    drawCircle(paint.copy(alpha = paint.alpha * 0.3f), radius.toPx(), center)
                    drawCircle(paint, radius.toPx() / 2, center)
                } else {
                    drawCircle(paint, radius.toPx(), center)
                }
            }
        }
    }

    @Composable
    fun TimelineNode(color: Color, type: NodeType, radius: Float, modifier: Modifier = Modifier, isFilled: Boolean = true) =
        Node(type, radius.dp, modifier, if (isFilled) CircleType.SOLID else CircleType.CENTER_SOLID_BORDER_ALPHA, true, color)
}

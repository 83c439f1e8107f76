/*
 * Packs channel values into ARGB ints. Draws text either in the theme's primary color or, for
 * gradient or scrolling themes, one character at a time with a color chosen by its horizontal
 * position.
 */
package app.module

import kotlin.math.roundToInt

import net.minecraft.class_332

object Colors {
    private val cornerRadius = 8
    private val padding = 5
    private val margin = 6

    /**
     * Channels are shifted but not masked, so each must lie in 0..255 or it spills into its
     * neighbour; argb(185, 10, 12, 20) gives 0xB90A0C14.
     */
    fun argb(a: Int, r: Int, g: Int, b: Int): Int =
        (a shl 24) or (r shl 16) or (g shl 8) or b

    private fun lerpChannel(t: Float, from: Int, to: Int): Int =
        (from + (to - from) * t).roundToInt().coerceIn(0, 255)

    // blends two colors per RGB channel, result is fully opaque
    private fun lerpColor(from: Int, to: Int, t: Float): Int =
        argb(
            255,
            lerpChannel(t, from shr 16 and 0xFF, to shr 16 and 0xFF),
            lerpChannel(t, from shr 8 and 0xFF, to shr 8 and 0xFF),
            lerpChannel(t, from and 0xFF, to and 0xFF)
        )

    fun drawThemedText(ctx: class_332, font: BitmapFont, text: String, x: Int, y: Int) {
        if (!ThemeManager.currentTheme.isGradient && !ThemeManager.scrollingGradient) {
            font.drawString(ctx, text, x, y, ThemeManager.primaryColor)
            return
        }
        // Each character gets themeColor(cx / totalW), where cx is the pixel offset of its left
        // edge, so at width 40 a character starting at 20 gets 0.5. The floor of 1 prevents
        // division by zero when the text measures 0 wide.
        val totalW = font.width(text).coerceAtLeast(1)
        var cx = 0
        text.forEachIndexed { _, ch ->
            font.drawString(ctx, ch.toString(), x + cx, y, ThemeManager.themeColor(cx.toFloat() / totalW))
            cx += font.width(ch.toString())
        }
    }

    val textHeight: Int get() = FontRegistry.small.lineHeight + 2

    val defaultBgColor: Int     get() = argb(185, 10, 12, 20)
    val defaultAccentColor: Int get() = argb(160, 175, 178, 205)
}

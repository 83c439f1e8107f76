package app.module

import net.minecraft.class_310
import net.minecraft.class_332

/**
 * TextRenderer — text helpers backed by the default Minecraft font.
 *
 * The medium variants currently use the same font and position as
 * the plain ones.
 */
object TextRenderer {

    /**
     * Re-reads the client instance on every access.
     */
    private val client: class_310 get() = class_310.method_1551()

    /** String width — default font only. */
    @Suppress("UNUSED_PARAMETER")
    fun width(text: String, medium: Boolean = false): Int {
        // The medium flag has no effect on the result.
        return client.field_1772.method_1727(text)
    }

    /** String width for medium text — currently the default font. */
    fun widthMedium(text: String): Int {
        return client.field_1772.method_1727(text)
    }

    /** Draw default Minecraft font text (x, y = top-left). */
    fun draw(ctx: class_332, text: String, x: Int, y: Int, color: Int, shadow: Boolean = false) {
        ctx.method_51433(client.field_1772, text, x, y, color, shadow)
    }

    fun drawCentered(ctx: class_332, text: String, cx: Int, y: Int, color: Int, shadow: Boolean = false) {
        // Integer halving: for an odd width, the text sits one pixel left of exact centre.
        val w = width(text)
        draw(ctx, text, cx - w / 2, y, color, shadow)
    }

    /** Medium text — currently the default font at the same position as [draw]. */
    fun drawMedium(ctx: class_332, text: String, x: Int, y: Int, color: Int, shadow: Boolean = false) {
        ctx.method_51433(client.field_1772, text, x, y, color, shadow)
    }

    fun drawMediumCentered(ctx: class_332, text: String, cx: Int, y: Int, color: Int, shadow: Boolean = false) {
        val w = widthMedium(text)
        drawMedium(ctx, text, cx - w / 2, y, color, shadow)
    }

    /** Themed text draw — per-character theme gradient, or the flat primary
     *  color when the theme is not a gradient and scrolling gradient is off. */
    fun drawThemed(ctx: class_332, text: String, x: Int, y: Int, shadow: Boolean = false) {
        // The flat color is used only when the theme is not a gradient and scrolling is off.
        if (!ThemeManager.currentTheme.isGradient && !ThemeManager.scrollingGradient) {
            draw(ctx, text, x, y, ThemeManager.primaryColor, shadow)
            return
        }
        // Clamping to 1 avoids dividing by zero for empty or zero-width text.
        val totalW = width(text).coerceAtLeast(1)
        var curX = x
        for (ch in text) {
            val s = ch.toString()
            // t is the offset of the character's start as a fraction of the total width. For
            // example, a character starting 30px into 60px text gets 0.5. t stays below 1.
            val t = (curX - x).toFloat() / totalW
            draw(ctx, s, curX, y, ThemeManager.themeColor(t), shadow)
            // Each character is measured on its own, so the sum can differ from width(text).
            curX += width(s)
        }
    }

    /** Themed medium text — currently the same as [drawThemed]. */
    fun drawThemedMedium(ctx: class_332, text: String, x: Int, y: Int, shadow: Boolean = false) {
        drawThemed(ctx, text, x, y, shadow)
    }
}

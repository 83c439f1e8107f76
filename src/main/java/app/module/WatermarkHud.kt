/*
 * Draws a pill-shaped label holding a fixed name and, optionally, the current frame rate. The text
 * is drawn through Colors.drawThemedText when useTheme is set, or in a fixed pink otherwise.
 * getWidth and getHeight rebuild the same text and padding to report its size.
 */
package app.module

import net.minecraft.class_310
import net.minecraft.class_332

class WatermarkHud : HudElement("Watermark", 4, 4) {
    var useTheme: Boolean = true
    var showFps: Boolean = true

    /**
     * Returns the current x and y, so the default position does not depend on screen size.
     */
    override fun computeDefaultPos(screenW: Int, screenH: Int): Pair<Int, Int> =
        Pair(x, y)

    override fun render(context: class_332, tickDelta: Float) {
        val client = class_310.method_1551()
        val fps = client.method_47599()
        val text = "RenlaTec"
        val visText = if (showFps) "RenlaTec  ${fps}fps" else text
        val textX = dragOffsetX.let { x.plus(it) }
        val textY = dragOffsetY.let { y.plus(it) }
        val w = FontRegistry.main.width(visText)
        val h = FontRegistry.main.lineHeight
        val padX = 5
        val padY = 4
        val totalW = w.plus(padX * 2)
        val totalH = h.plus(padY * 2)
        // A radius of half the height makes both ends fully round.
        val radius = totalH.div(2)
        // The box starts one padding left of and above (textX, textY), so the text sits inside it.
        // The shadow is drawn first so the box covers it.
        UiDraw.softShadow(context, textX.minus(padX), textY.minus(padY), totalW, totalH, radius, 2)
        UiDraw.roundedRect(context, textX.minus(padX), textY.minus(padY), totalW, totalH, radius,
            Colors.argb(160, 8, 10, 18))

        if (useTheme) {
            Colors.drawThemedText(context, FontRegistry.main, visText, textX, textY)
        } else {
            FontRegistry.main.drawString(context, visText, textX, textY, Colors.argb(255, 255, 183, 197))
        }
    }

    /**
     * Rebuilds the text on each call, so the reported width changes as the frame rate gains or
     * loses digits.
     */
    override fun getWidth(): Int {
        val client = class_310.method_1551()
        val fps = client.method_47599()
        val text = "RenlaTec"
        val visText = if (showFps) "RenlaTec  ${fps}fps" else text
        val w = FontRegistry.main.width(visText)
        val p = 5
        return w.plus(p.times(2).plus(2))
    }

    override fun getHeight(): Int {
        val h = FontRegistry.main.lineHeight
        val p = 4
        // Matches totalH in render: line height plus 4 pixels of padding above and below.
        return h.plus(p.times(2))
    }
}

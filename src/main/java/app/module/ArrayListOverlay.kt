/*
 * Draws a box listing the name of every enabled module, one per row, with the widest name at the
 * top. The box is placed by the chosen alignment plus the drag offsets, and it is sized from the
 * widest name and the row count. getWidth and getHeight repeat the same arithmetic, so default
 * placement and the editor match what render draws. Each row is colored by the theme, by a
 * two-color gradient, or with one flat text color.
 */
package app.module

import app.module.ThemeManager.lerpColor
import net.minecraft.class_332

class ArrayListOverlay : HudElement("ArrayList", 0, 4) {
    /**
     * Holds the text color, background flag, gradient end color and alignment. Any alignment other
     * than "Left" or "Center" is treated as right-aligned.
     */
    val settings = TextStyle(textColor = -18491, showBg = true, gradColor2 = -3563300, align = "Right")

    override fun computeDefaultPos(screenW: Int, screenH: Int): Pair<Int, Int> {
        val w = getWidth()
        return when (settings.align) {
            "Left" -> Pair(2, 4)
            "Center" -> Pair(screenW / 2 - w / 2, 4)
            else -> Pair(screenW - w - 2, 4)
        }
    }

    override fun render(context: class_332, tickDelta: Float) {
        // Widest module names first
        val modules = ModuleManager.enabledModules
            .sortedByDescending { FontRegistry.small.width(it.name) }
        // When no module is enabled, nothing is drawn, not even the background.
        if (modules.isEmpty()) return

        val screenW = context.method_51421()
        val maxW = modules.maxOf { FontRegistry.small.width(it.name) }
        // Adds 8 px of padding on each side. Text is inset by 8 in the Left and Right cases.
        val boxW = maxW + 16
        // Leaves 5 px above the first row and 5 px below the last. For example, 3 modules give 3
        // rows plus 10 px.
        val boxH = modules.size * Colors.textHeight + 10
        val boxY = 4 + dragOffsetY
        val boxX = when (settings.align) {
            "Left" -> 2 + dragOffsetX
            "Center" -> screenW / 2 - boxW / 2 + dragOffsetX
            else -> screenW - boxW - 2 + dragOffsetX
        }

        if (settings.showBg) {
            UiDraw.softShadow(context, boxX, boxY, boxW, boxH, 6, 3)
            UiDraw.roundedRect(context, boxX, boxY, boxW, boxH, 6, settings.bgColor)
        }

        modules.forEachIndexed { i, mod ->
            val t = i.toFloat() / modules.size.coerceAtLeast(1)
            val color = when {
                settings.useTheme && ThemeManager.currentTheme.isGradient -> ThemeManager.themeColor(t)
                settings.useTheme -> ThemeManager.primaryColor
                settings.gradient -> lerpColor(settings.textColor, settings.gradColor2, t)
                else -> settings.textColor
            }
            val tw = FontRegistry.small.width(mod.name)
            val baseY = boxY + 5 + i * Colors.textHeight
            // Centers the font's line height vertically inside each row.
            val textY = baseY + (Colors.textHeight - FontRegistry.small.lineHeight) / 2
            val textX = when (settings.align) {
                "Left" -> boxX + 8
                "Center" -> boxX + (boxW - tw) / 2
                else -> boxX + boxW - 8 - tw
            }
            FontRegistry.small.drawString(context, mod.name, textX, textY, color)
        }
    }

    override fun getWidth(): Int {
        // Falls back to 60 + 16 = 76 when no module is enabled, so default placement still has a
        // width to align against.
        return (ModuleManager.enabledModules.maxOfOrNull { FontRegistry.small.width(it.name) } ?: 60) + 16
    }

    override fun getHeight(): Int {
        val count = ModuleManager.enabledModules.size
        if (count == 0) return 0
        return count * Colors.textHeight + 10
    }
}

/*
 * Lists the player's active status effects under an "Effects" header, each row showing name, level
 * and remaining time. The list is anchored near the bottom of the screen, so it grows upward as
 * effects are added. render turns each effect into a name, level and seconds triple and passes the
 * list to drawEffects. The editor preview uses two fixed entries when the player has none. The
 * width comes from fixed sample strings, and the height counts one row per effect plus the header.
 */
package app.module

import app.module.Colors.argb
import app.module.ThemeManager.lerpColor
import net.minecraft.class_310
import net.minecraft.class_332

class PotionsOverlay : HudElement("Potions", 4, 0) {
    val settings = TextStyle(textColor = -18491, showBg = false, gradColor2 = -2236963, align = "Left")

    override fun computeDefaultPos(screenW: Int, screenH: Int): Pair<Int, Int> {
        val mc = class_310.method_1551()
        // Assumes two rows when there is no player, matching the editor's demo list.
        val effectCount = mc.field_1724?.method_6026()?.size ?: 2
        val w = getWidth()
        val y = screenH - 36 - effectCount * Colors.textHeight - 12
        val x = when (settings.align) {
            "Right" -> screenW - w - 4
            "Center" -> screenW / 2 - w / 2
            else -> x
        }
        return Pair(x, y)
    }

    override fun render(context: class_332, tickDelta: Float) {
        val mc = class_310.method_1551()
        val player = mc.field_1724 ?: return
        val effects = player.method_6026().toList()
        if (effects.isEmpty()) return

        val data = effects.map { eff ->
            val statusEffect = eff.method_5579().comp_349()
            Triple(
                statusEffect.method_5560().string,
                eff.method_5578() + 1,
                eff.method_5584() / 20
            )
        }
        drawEffects(context, data)
    }

    override fun renderEditorPreview(context: class_332, tickDelta: Float) {
        val mc = class_310.method_1551()
        val player = mc.field_1724
        // Real effects take precedence in the editor. The demo list appears only when the player
        // is absent or has no effects.
        if (player?.method_6026()?.isNotEmpty() == true) {
            render(context, tickDelta)
            return
        }
        val demo = listOf(
            Triple("Night Vision", 1, 300),
            Triple("Speed", 2, 120)
        )
        drawEffects(context, demo)
    }

    private fun drawEffects(context: class_332, data: List<Triple<String, Int, Int>>) {
        val screenW = context.method_51421()
        val screenH = context.method_51443()

        val w = getWidth()
        val x = when (settings.align) {
            "Right" -> screenW - w - 4 + dragOffsetX
            "Center" -> screenW / 2 - w / 2 + dragOffsetX
            else -> this.x + dragOffsetX
        }
        // The first row is at screenH - 36 - rows * textHeight, so each extra effect moves the
        // whole block up one row while its bottom edge stays fixed.
        var y = screenH - 36 - data.size * Colors.textHeight + dragOffsetY

        val font = FontRegistry.yahei
        val lh = font.lineHeight

        if (settings.showBg) {
            val padX = 6; val padY = 4; val radius = 8
            // The box covers the header line (lh + 2) above the first row down to padY below the
            // last row. It then gains padY more at the top and bottom and padX at each side.
            val boxH = lh + 2 + data.size * Colors.textHeight + padY
            UiDraw.softShadow(context, x - padX, y - lh - 2 - padY, w + padX * 2, boxH + padY * 2, radius, 2)
            UiDraw.roundedRect(context, x - padX, y - lh - 2 - padY, w + padX * 2, boxH + padY * 2, radius, settings.bgColor)
        }

        val hc = if (settings.useTheme) ThemeManager.primaryColor else settings.textColor
        // The header sits lh + 2 pixels above the first effect row.
        font.drawString(context, "Effects", x, y - lh - 2, hc or (0xFF shl 24))

        data.forEachIndexed { i, (name, amp, secs) ->
            val min = secs / 60; val sec = secs % 60
            // For example, 285 seconds gives "4m45s" and 45 gives "45s".
            val dur = if (min > 0) "${min}m${sec}s" else "${sec}s"
            val text = "$name $amp  $dur"
            // The gradient position runs from 0 for the first row to (n-1)/n for the last.
            val t = i.toFloat() / data.size.coerceAtLeast(1)
            val col = when {
                settings.useTheme && ThemeManager.currentTheme.isGradient -> ThemeManager.themeColor(t)
                settings.useTheme -> ThemeManager.primaryColor
                settings.gradient -> lerpColor(settings.textColor, settings.gradColor2, t)
                else -> settings.textColor
            }
            val textY = y + (Colors.textHeight - lh) / 2
            font.drawString(context, text, x, textY, col or (0xFF shl 24))
            y += Colors.textHeight
        }
    }

    override fun getWidth(): Int {
        val font = FontRegistry.yahei
        // Takes the wider of two sample rows plus 4, whatever the effects on screen are.
        return font.width("夜视 1  4m45s").coerceAtLeast(font.width("Night Vision 1  4m45s")) + 4
    }

    override fun getHeight(): Int {
        val count = class_310.method_1551().field_1724?.method_6026()?.size ?: 2
        // Counts one row per effect plus one for the header, assuming two effects when there is no
        // player.
        return count * Colors.textHeight + Colors.textHeight
    }
}

/*
 * Draws a fixed-size card that edits a DoubleSetting's override and handles its mouse input. The
 * card has a slider for overValue, a button that sets isBindingKey, a Clear button shown only
 * while a key is bound, and a Remove Override button. render, handleClick and isBindBtn each
 * rebuild the same vertical layout from y, so any change to a row height must be made in all
 * three. A slider drag runs in order: handleClick on the track sets dragging and records the
 * track, handleDrag moves the value, and handleRelease ends the drag.
 */
package app.module

import net.minecraft.class_310
import net.minecraft.class_332
import kotlin.math.pow

class SettingRow(val setting: Setting.DoubleSetting, initialX: Int, initialY: Int) {

    var x = initialX
    var y = initialY
    /**
     * While true, the bind button spans the full width and the Clear button is neither drawn nor
     * clickable.
     */
    var isBindingKey = false

    private var dragging = false
    /**
     * Captured on the click that starts a drag, so setValueFromMouse keeps using the track
     * position from when the drag began.
     */
    private var sliderTrackX = 0
    private var sliderWidth = 0

    companion object {
        const val WIDTH = 190
        const val HEIGHT = 108
        private const val HEADER_HEIGHT = 22
        private const val SLIDER_HEIGHT = 22
        private const val ACCENT_COLOR = -26300
    }

    fun render(ctx: class_332, mx: Int, my: Int) {
        val f = class_310.method_1551().field_1772
        UiDraw.softShadow(ctx, x, y, WIDTH, HEIGHT, 8, 3)
        UiDraw.roundedRect(ctx, x, y, WIDTH, HEIGHT, 8, -267118298)
        ctx.method_25294(x + 8, y, x + WIDTH - 8, y + 2, ACCENT_COLOR)
        ctx.method_25294(x + 4, y + HEADER_HEIGHT - 1, x + WIDTH - 4, y + HEADER_HEIGHT, 352321535)
        ctx.method_51433(f, "${setting.name} Over", x + 10, y + 7, ACCENT_COLOR, false)

        // The layout runs as follows: header to y+22, slider row from y+24, key label from y+50,
        // key button y+63..81, remove button y+86..102, inside a height of 108.
        var rowY = y + HEADER_HEIGHT + 2
        val valueText = "%.${setting.precision}f".format(setting.overValue)
        ctx.method_51433(f, "Value", x + 8, rowY + 2, -2235920, false)
        ctx.method_51433(f, valueText, x + WIDTH - f.method_1727(valueText) - 8, rowY + 2, -11643536, false)

        val sx = x + 8
        val sw = WIDTH - 16
        // The fraction is clamped, so an overValue outside min..max still draws the knob at an end
        // of the track.
        val frac = ((setting.overValue - setting.min) / (setting.max - setting.min)).coerceIn(0.0, 1.0).toFloat()
        UiDraw.drawModernSlider(ctx, sx, rowY + 11, sw, frac, dragging, ACCENT_COLOR)
        rowY += SLIDER_HEIGHT + 4

        ctx.method_25294(x + 4, rowY - 2, x + WIDTH - 4, rowY - 1, 352321535)
        ctx.method_51433(f, "Override Key:", x + 8, rowY + 2, -11643536, false)
        rowY += 13

        val hasOverrideKey = setting.overKeyBind != -1
        // The bind button shrinks to make room for the "Clear" button when a key is bound
        val btnW = if (hasOverrideKey && !isBindingKey) WIDTH - 72 else WIDTH - 16
        val btnX = x + 8
        val btnH = 18
        val keyHover = mx in btnX..(btnX + btnW) && my in rowY..(rowY + btnH)
        var bgCol = if (isBindingKey) -7846878 else if (keyHover) -14801864 else -15460054
        UiDraw.roundedRect(ctx, btnX, rowY, btnW, btnH, 4, bgCol)
        if (isBindingKey) {
            ctx.method_25294(btnX, rowY, btnX + btnW, rowY + 1, ACCENT_COLOR)
        }
        val keyLabel = when {
            isBindingKey -> "Press key or click..."
            !hasOverrideKey -> "Click to bind"
            else -> KeyUtil.keyName(setting.overKeyBind)
        }
        ctx.method_51433(f, keyLabel, btnX + (btnW - f.method_1727(keyLabel)) / 2, rowY + 5,
            if (isBindingKey) ACCENT_COLOR else -2235920, false)

        if (hasOverrideKey && !isBindingKey) {
            val clearX = btnX + btnW + 6
            val clearW = WIDTH - btnW - 22
            val clearHover = mx in clearX..(clearX + clearW) && my in rowY..(rowY + btnH)
            UiDraw.roundedRect(ctx, clearX, rowY, clearW, btnH, 4, if (clearHover) -5627358 else -10088175)
            val clearText = "Clear"
            ctx.method_51433(f, clearText, clearX + (clearW - f.method_1727(clearText)) / 2, rowY + 5, -2235920, false)
        }
        rowY += btnH + 5

        ctx.method_25294(x + 4, rowY - 2, x + WIDTH - 4, rowY - 1, 352321535)
        val removeW = WIDTH - 16
        val removeX = x + 8
        val removeH = 16
        val removeHover = mx in removeX..(removeX + removeW) && my in rowY..(rowY + removeH)
        UiDraw.roundedRect(ctx, x + 8, rowY, removeW, removeH, 4, if (removeHover) -11193583 else -13426159)
        val removeText = "Remove Override"
        ctx.method_51433(f, removeText, x + 8 + (removeW - f.method_1727(removeText)) / 2, rowY + 4, ACCENT_COLOR, false)
    }

    fun handleClick(mx: Int, my: Int, button: Int): Boolean {
        // Clicks other than button 0 are still reported as handled, so they do nothing but are not
        // passed on.
        if (button != 0) return true
        var rowY = y + HEADER_HEIGHT + 2

        val sx = x + 8
        val sw = WIDTH - 16
        // Slider hit area, with a little vertical slack around the track
        if (mx in sx..(sx + sw) && my in (rowY + 13 - 2)..(rowY + 13 + 7 + 2)) {
            dragging = true
            sliderTrackX = sx
            sliderWidth = sw
            setValueFromMouse(mx)
            return true
        }
        rowY += SLIDER_HEIGHT + 4 + 13

        val hasOverrideKey = setting.overKeyBind != -1
        val btnW = if (hasOverrideKey && !isBindingKey) WIDTH - 72 else WIDTH - 16
        val btnX = x + 8
        val btnH = 18
        // Clicking the bind button again while binding keeps the flag true and does not cancel it.
        if (mx in btnX..(btnX + btnW) && my in rowY..(rowY + btnH)) {
            isBindingKey = true
            return true
        }
        if (hasOverrideKey && !isBindingKey) {
            val clearX = btnX + btnW + 6
            val clearW = WIDTH - btnW - 22
            if (mx in clearX..(clearX + clearW) && my in rowY..(rowY + btnH)) {
                // Clearing drops only the key, while overValue keeps its current number.
                setting.overKeyBind = -1
                return true
            }
        }
        rowY += btnH + 5

        val removeW = WIDTH - 16
        val removeX = x + 8
        val removeH = 16
        if (mx in removeX..(removeX + removeW) && my in rowY..(rowY + removeH)) {
            setting.overKeyBind = -1
            // The override value is reset from setting.value, not from baseValue.
            setting.overValue = setting.value
            return true
        }
        // Clicks that hit no control are consumed too, so callers should test isHit before routing
        // a click here.
        return true
    }

    fun handleDrag(mx: Int, my: Int) {
        if (dragging) {
            setValueFromMouse(mx)
        }
    }

    fun handleRelease() {
        dragging = false
    }

    fun isBindBtn(mx: Int, my: Int): Boolean {
        var rowY = y + HEADER_HEIGHT + 2 + SLIDER_HEIGHT + 4 + 13
        val hasOverrideKey = setting.overKeyBind != -1
        val btnW = if (hasOverrideKey && !isBindingKey) WIDTH - 72 else WIDTH - 16
        val btnX = x + 8
        return mx in btnX..(btnX + btnW) && my in rowY..(rowY + 18)
    }

    private fun setValueFromMouse(mx: Int) {
        // For example, with min 0, max 10, precision 1, a track at 100 with width 174 and mx 150:
        // fr ≈ 0.287, raw ≈ 2.87, and rounding gives 2.9.
        val fr = ((mx - sliderTrackX).toFloat() / sliderWidth).coerceIn(0f, 1f)
        val rawVal = setting.min + (setting.max - setting.min) * fr
        // Round to the setting's number of decimal places
        setting.overValue = Math.round(rawVal * 10.0.pow(setting.precision)) / 10.0.pow(setting.precision)
    }

    fun isHit(mx: Int, my: Int): Boolean {
        return mx in x..(x + WIDTH) && my in y..(y + HEIGHT)
    }
}

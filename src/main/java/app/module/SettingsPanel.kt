/*
 * Draws a floating panel for one module's settings and turns mouse input on it into setting
 * changes. The panel has a fixed header (name, shortened description, keybind and clear buttons)
 * above a scrollable window of rows, one per visible setting, with a layout for each setting kind.
 * render, handleSettingClick and handleRightClick each rebuild the same window from scrollOff and
 * the screen height and repeat the same row geometry, so any layout change must be made in all of
 * them. A click on a slider starts a drag that handleDrag continues and handleRelease ends. Clicks
 * on color rows, or right-clicks on slider rows, open a ColorPicker or SettingRow overlay, which
 * is drawn after the panel and receives forwarded drag and release events.
 */
package app.module

import kotlin.math.min
import kotlin.math.pow
import net.minecraft.class_310
import net.minecraft.class_332

/**
 * x and y are the top-left corner and are public, so they can be moved from outside; width is
 * fixed at 200, while height follows the number of visible rows.
 */
class SettingsPanel(val module: Module) {

    companion object {
        /**
         * Pixels above the first row: the title, description, keybind label and button all sit
         * inside this band, so rowsTop is y plus this value.
         */
        private const val HEADER_HEIGHT = 92
        /**
         * Every setting kind uses one row of this height, so scrolling, hit tests and the panel
         * height all count in whole rows.
         */
        private const val ROW_HEIGHT = 32
        /**
         * Width of the color swatch in color rows; together with MARGIN and 2 more pixels it puts
         * the swatch at x + width - 68.
         */
        private const val BAR_WIDTH = 56
        private const val MARGIN = 10
    }

    var x = 0
    var y = 0
    val width = 200

    // ── scrolling ────────────────────────────────────────────────────────────

    var scrollOff = 0

    /**
     * A setting whose visibleWhen is null or returns true is shown, and only an explicit false
     * hides it. The list is read fresh on every access, so changing one setting can hide or reveal
     * others on the next frame.
     */
    private val visibleSettings: List<Setting<*>>
        get() = module.settings.filter { s -> s.visibleWhen?.invoke() != false }

    /**
     * Rows that fit below the header with 20 px to spare, never fewer than 2; e.g. screenH 400
     * gives (400 - 92 - 20) / 32 = 9 rows, while screenH 100 gives 0, which is raised to 2.
     */
    fun maxVisibleRows(screenH: Int): Int {
        val available = screenH - HEADER_HEIGHT - 20
        return (available / ROW_HEIGHT).coerceAtLeast(2)
    }

    private val settingCount: Int get() = visibleSettings.size

    /**
     * Keeps scrollOff between 0 and the number of settings that do not fit; e.g. 12 settings with
     * 9 rows allow offsets 0 to 3, and hiding settings shrinks the offset to match.
     */
    fun clampScroll(screenH: Int) {
        val max = (settingCount - maxVisibleRows(screenH)).coerceAtLeast(0)
        scrollOff = scrollOff.coerceIn(0, max)
    }

    /**
     * Rows actually drawn, which is fewer than the maximum when the module has few settings.
     */
    private fun visibleRowCount(screenH: Int): Int =
        min(settingCount, maxVisibleRows(screenH))

    /**
     * Recomputed on every read from the current screen height; e.g. 12 settings and 9 rows give 92
     * + 9 * 32 + 6 = 386, where the extra 6 is added only when a scrollbar is needed.
     */
    val height: Int get() {
        val screenH = class_310.method_1551().method_22683().method_4502()
        val rows = visibleRowCount(screenH)
        return HEADER_HEIGHT + rows * ROW_HEIGHT + if (settingCount > maxVisibleRows(screenH)) 6 else 0
    }

    // ── state ────────────────────────────────────────────────────────────────

    var isBindingKey = false
    /**
     * Set while the left button holds a slider; handleDrag keeps moving it and handleRelease
     * clears it.
     */
    var draggingSlider: Setting.DoubleSetting? = null
    /**
     * Track position and width are captured at press time, so drag updates map the mouse x to a
     * value without recomputing the layout.
     */
    private var sliderTrackX = 0
    private var sliderWidth = 0
    /**
     * Overlays opened by color rows and by right-clicks on slider rows; nothing in this class sets
     * them back to null, and they are drawn on top of the panel.
     */
    var colorPicker: ColorPicker? = null
    var numberOverlay: SettingRow? = null

    /**
     * One tween per boolean setting, keyed by setting name, so two settings with the same name
     * would share an animation.
     */
    private val animations = mutableMapOf<String, Tween>()

    /**
     * Called every frame with the current value: start() runs while target is true and reverse()
     * while it is false, and the result is clamped to 0..1. A tween first created for a true value
     * gets forceValue(1f), so a switch that is already on appears on at once instead of sliding
     * in.
     */
    private fun animationProgress(key: String, target: Boolean): Float {
        val tween = animations.getOrPut(key) {
            Tween(0f, 1f, 200L).also { tween -> if (target) tween.forceValue(1f) }
        }
        if (target) tween.start() else tween.reverse()
        return tween.get().coerceIn(0f, 1f)
    }

    // ── layout ───────────────────────────────────────────────────────────────

    private val rowsTop: Int get() = y + HEADER_HEIGHT

    // ── rendering ────────────────────────────────────────────────────────────

    fun render(ctx: class_332, mouseX: Int, mouseY: Int) {
        // The shadow and background use the full height, which already includes the scrollbar
        // allowance.
        UiDraw.softShadow(ctx, x, y, width, height, 8, 3)
        UiDraw.roundedRect(ctx, x, y, width, height, 8, -267118298)

        ctx.method_25294(x + 4, y + 26, x + width - 4, y + 27, 0x14FFFFFF)
        FontRegistry.main.drawString(ctx, module.name, x + 10, y + 9, KeyUtil.getPrimaryColor())
        val fullDesc = module.description
        val descMaxW = width - 16
        // Builds a shortened description one character at a time, keeping only what fits in width
        // - 16 while leaving room for the trailing ellipsis.
        val desc = if (FontRegistry.small.width(fullDesc) > descMaxW) {
            buildString {
                var w = 0
                for (c in fullDesc) {
                    val charW = FontRegistry.small.width(c.toString())
                    if (w + charW > descMaxW - FontRegistry.small.width("…")) break
                    append(c)
                    w += charW
                }
                append("…")
            }
        } else fullDesc
        FontRegistry.small.drawString(ctx, desc, x + 10, y + 30, -11643536)

        val keyY = y + 46
        FontRegistry.small.drawString(ctx, "Keybind:", x + 8, keyY, -11643536)
        val keyBtnY = keyY + 10
        val keyBtnH = 18
        // When no key is bound, or while a key is being captured, the button spans the full 184
        // px; when a key is bound it shrinks to 118 px so the 60 px Clear button fits beside it
        // with a 6 px gap.
        val keyBtnW = if (module.keyBind == -1 || isBindingKey) width - 16 else 132 - 14
        val keyBtnHover = x + 8 <= mouseX && mouseX <= x + 8 + keyBtnW
                && keyBtnY <= mouseY && mouseY <= keyBtnY + keyBtnH
        // The binding state wins over hover when choosing the color.
        val keyBtnBg = when {
            isBindingKey -> KeyUtil.getAccentColor()
            keyBtnHover -> -14801864
            else -> -15460054
        }
        UiDraw.roundedRect(ctx, x + 8, keyBtnY, keyBtnW, keyBtnH, 4, keyBtnBg)
        if (isBindingKey) ctx.method_25294(x + 8, keyBtnY, x + 8 + keyBtnW, keyBtnY + 1, KeyUtil.getPrimaryColor())
        // Order of precedence: the binding prompt first, then the unbound hint, then the bound key
        // name from KeyUtil.
        val keyLabel = when {
            isBindingKey -> "Press key or click..."
            module.keyBind == -1 -> "Click to bind"
            else -> KeyUtil.keyName(module.keyBind)
        }
        val keyLabelW = FontRegistry.small.width(keyLabel)
        FontRegistry.small.drawString(ctx, keyLabel, x + 8 + (keyBtnW - keyLabelW) / 2,
            keyBtnY + (keyBtnH - FontRegistry.small.lineHeight) / 2,
            if (isBindingKey) KeyUtil.getPrimaryColor() else -2235920)

        // The Clear button is drawn only when a key is bound and no new key is being captured.
        if (module.keyBind != -1 && !isBindingKey) {
            val clearBtnX = x + 8 + keyBtnW + 6
            val clearBtnW = width - 16 - keyBtnW - 6
            val clearHover = clearBtnX <= mouseX && mouseX <= clearBtnX + clearBtnW
                    && keyBtnY <= mouseY && mouseY <= keyBtnY + keyBtnH
            UiDraw.roundedRect(ctx, clearBtnX, keyBtnY, clearBtnW, keyBtnH, 4,
                if (clearHover) -5627358 else -10088175)
            val clearLabel = "Clear"
            val clearLabelW = FontRegistry.small.width(clearLabel)
            FontRegistry.small.drawString(ctx, clearLabel,
                clearBtnX + (clearBtnW - clearLabelW) / 2, keyBtnY + 5, -2235920)
        }

        val settings = visibleSettings
        if (settings.isNotEmpty()) {
            val screenH = class_310.method_1551().method_22683().method_4502()
            // Clamped here on every frame, so a change in screen height or in visible settings
            // cannot leave the view scrolled past the end.
            clampScroll(screenH)
            val maxRows = maxVisibleRows(screenH)
            val vRows = visibleRowCount(screenH)
            val viewH = vRows * ROW_HEIGHT

            ctx.method_25294(x + 4, rowsTop - 2, x + width - 4, rowsTop - 1, 0x14FFFFFF)
            // The row area is bracketed by method_44379 here and method_44380 after the loop,
            // using the rectangle of the drawn rows only.
            ctx.method_44379(x, rowsTop, x + width, rowsTop + viewH)

            // This local shadows the property and holds only the scrolled window: at most maxRows
            // settings starting at scrollOff, with row i placed at rowsTop + i * ROW_HEIGHT.
            val visibleSettings = settings.drop(scrollOff).take(maxRows)

            for ((i, setting) in visibleSettings.withIndex()) {
                val rowTop = rowsTop + i * ROW_HEIGHT
                when (setting) {
                    is Setting.BooleanSetting -> {
                        FontRegistry.small.drawString(ctx, setting.name, x + 8, rowTop + 5,
                            if (setting.value) -2235920 else -11643536)
                        val toggleW = 26
                        val toggleH = 14
                        val toggleX = x + width - toggleW - 10
                        val toggleY = rowTop + (ROW_HEIGHT - toggleH) / 2
                        // The pill position follows the tween for this name rather than jumping
                        // straight to the new value.
                        val progress = animationProgress(setting.name, setting.value)
                        UiDraw.drawPillToggle(ctx, toggleX, toggleY, progress,
                            KeyUtil.getPrimaryColor(), tw = toggleW, th = toggleH)
                    }

                    is Setting.DoubleSetting -> {
                        // An overKeyBind other than -1 marks the slider as having its own key; the
                        // name then gets a trailing diamond and a different color, which changes
                        // again when overActive is set.
                        val hasKey = setting.overKeyBind != -1
                        val labelColor = when {
                            hasKey && setting.overActive -> -12255352
                            hasKey -> -21948
                            else -> -2235920
                        }
                        val labelText = if (hasKey) "${setting.name} ◆" else setting.name
                        FontRegistry.small.drawString(ctx, labelText, x + 8, rowTop + 5, labelColor)
                        // Shows exactly precision decimals; e.g. precision 2 and value 3.14159
                        // give "3.14".
                        val valText = "%.${setting.precision}f".format(setting.value)
                        FontRegistry.small.drawString(ctx, valText,
                            x + width - FontRegistry.small.width(valText) - 10, rowTop + 5,
                            -11643536)

                        val trackX = x + 8
                        val trackY = rowTop + ROW_HEIGHT - 13
                        val trackW = width - 16
                        // Fraction of the range the value covers, clamped so that an out-of-range
                        // value pins the knob to one end.
                        val percent = ((setting.value - setting.min) / (setting.max - setting.min))
                            .coerceIn(0.0, 1.0).toFloat()
                        UiDraw.drawModernSlider(ctx, trackX, trackY, trackW, percent,
                            draggingSlider == setting, KeyUtil.getPrimaryColor())
                    }

                    is Setting.ChoiceSetting -> {
                        FontRegistry.small.drawString(ctx, setting.name, x + 8, rowTop + 5, -2235920)
                        val btnW = 68
                        val btnH = 14
                        val btnX = x + width - btnW - 10
                        val btnY = rowTop + (ROW_HEIGHT - btnH) / 2
                        // Hover uses the full row height, which is the same area
                        // handleSettingClick accepts, not just the 14 px pill.
                        val btnHover = btnX <= mouseX && mouseX <= btnX + btnW
                                && rowTop <= mouseY && mouseY <= rowTop + ROW_HEIGHT
                        UiDraw.roundedRect(ctx, btnX, btnY, btnW, btnH, btnH / 2,
                            if (btnHover) 0x28FFFFFF else 0x1AFFFFFF)
                        val arrowY = btnY + (btnH - FontRegistry.small.lineHeight) / 2
                        FontRegistry.small.drawString(ctx, "◂", btnX + 5, arrowY, -11643536)
                        FontRegistry.small.drawString(ctx, "▸",
                            btnX + btnW - FontRegistry.small.width("▸") - 5, arrowY, -11643536)
                        val curW = FontRegistry.small.width(setting.value)
                        FontRegistry.small.drawString(ctx, setting.value,
                            btnX + (btnW - curW) / 2, arrowY, KeyUtil.getPrimaryColor())
                    }

                    is Setting.IntegerSetting -> {
                        FontRegistry.small.drawString(ctx, setting.name, x + 8, rowTop + 5, -2235920)
                        val itemX = x + width - BAR_WIDTH - MARGIN - 2
                        val itemY = rowTop + (ROW_HEIGHT - 10) / 2
                        val itemW = BAR_WIDTH
                        val itemH = 10
                        val checker = 5
                        val hovered = itemX <= mouseX && mouseX <= itemX + itemW
                                && rowTop <= mouseY && mouseY <= rowTop + ROW_HEIGHT
                        // checkerboard behind the color swatch
                        var cx = 0
                        var patternIdx = 0
                        // Alternating grey cells along the swatch width are drawn before the
                        // color, so the color is painted over them; with a width of 56 and cells
                        // of 5 there are 12 cells, and the last one is 1 px wide.
                        while (cx < itemW) {
                            val cw = min(checker, itemW - cx)
                            val colA = if (patternIdx % 2 == 0) 0xFF888888.toInt() else 0xFF555555.toInt()
                            ctx.method_25294(itemX + cx, itemY, itemX + cx + cw, itemY + itemH, colA)
                            cx += checker; patternIdx++
                        }
                        ctx.method_25294(itemX, itemY, itemX + itemW, itemY + itemH, setting.value)
                        ctx.method_25294(itemX, itemY, itemX + itemW, itemY + 1,
                            if (hovered) 0x60FFFFFF.toInt() else 0x30FFFFFF.toInt())
                        ctx.method_25294(itemX, itemY - 1, itemX + itemW, itemY, 0x14FFFFFF)
                        ctx.method_25294(itemX, itemY + itemH, itemX + itemW, itemY + itemH + 1, 0x14FFFFFF)
                    }
                }
            }
            // Closes the bracket opened by method_44379 before the scrollbar and overlays are
            // drawn.
            ctx.method_44380()

            if (settings.size > maxRows) {
                val barX = x + width - 3
                val barTopY = rowsTop
                val barH = viewH
                // The thumb size is the visible share of the list, at least 12 px; e.g. 9 of 12
                // rows over a 288 px track give a 216 px thumb.
                val fraction = maxRows.toFloat() / settings.size
                // Current offset as a share of the maximum scroll, with the divisor kept at least
                // 1; at scrollOff 3 of a maximum of 3, the thumb moves down by 288 - 216 = 72 px.
                val offsetFraction = scrollOff.toFloat() / (settings.size - maxRows).coerceAtLeast(1)
                val thumbH = (barH * fraction).toInt().coerceAtLeast(12)
                val thumbY = barTopY + ((barH - thumbH) * offsetFraction).toInt()
                ctx.method_25294(barX, barTopY, barX + 2, barTopY + barH, 0x18FFFFFF)
                ctx.method_25294(barX, thumbY, barX + 2, thumbY + thumbH, -2130724923)

                // Dark bands at the top and bottom of the view show that more rows lie beyond that
                // edge.
                if (scrollOff > 0) ctx.method_25294(x, rowsTop, x + width - 4, rowsTop + 8, 0x30000000)
                if (scrollOff < settings.size - maxRows) {
                    ctx.method_25294(x, rowsTop + viewH - 8, x + width - 4, rowsTop + viewH, 0x30000000)
                }
            }
        }

        // Overlays are drawn last so they sit over the panel and its rows.
        colorPicker?.render(ctx, mouseX, mouseY)
        numberOverlay?.render(ctx, mouseX, mouseY)
    }

    // ── interaction ──────────────────────────────────────────────────────────

    fun handleSettingClick(mx: Int, my: Int): Boolean {
        // Uses the same window as render but does not clamp scrollOff itself; render clamps it on
        // every frame.
        val settings = visibleSettings
        if (settings.isEmpty()) return false
        val screenH = class_310.method_1551().method_22683().method_4502()
        val maxRows = maxVisibleRows(screenH)
        val visibleSettings = settings.drop(scrollOff).take(maxRows)

        for ((i, setting) in visibleSettings.withIndex()) {
            val ry = rowsTop + i * ROW_HEIGHT

            when (setting) {
                is Setting.BooleanSetting -> {
                    val toggleW = 26
                    val toggleX = x + width - toggleW - 10
                    // Each branch returns true on the first hit, so only one setting reacts per
                    // click; if no row is hit, the method returns false.
                    if (toggleX <= mx && mx <= toggleX + toggleW && ry <= my && my <= ry + ROW_HEIGHT) {
                        setting.value = !setting.value; return true
                    }
                }
                is Setting.DoubleSetting -> {
                    val tx = x + 8
                    val tw = width - 16
                    val ty = ry + ROW_HEIGHT - 13
                    // The slider accepts clicks from 2 px above the track to 10 px below its top,
                    // which is a strip of the row rather than the whole row.
                    if (tx <= mx && mx <= tx + tw && ty - 2 <= my && my <= ty + 8 + 2) {
                        // Stores the track geometry for later drags, then applies the click
                        // position at once, so a plain click also sets the value.
                        draggingSlider = setting; sliderTrackX = tx; sliderWidth = tw
                        updateSliderValue(setting, mx); return true
                    }
                }
                is Setting.ChoiceSetting -> {
                    val btnW = 68
                    val btnX = x + width - btnW - 10
                    if (btnX <= mx && mx <= btnX + btnW && ry <= my && my <= ry + ROW_HEIGHT) {
                        // Moves to the next option and wraps around; e.g. with three options the
                        // last one goes back to index 0, and a value not in the list (indexOf
                        // gives -1) becomes the first option.
                        val next = (setting.options.indexOf(setting.value) + 1) % setting.options.size
                        setting.value = setting.options[next]; return true
                    }
                }
                is Setting.IntegerSetting -> {
                    val itemX = x + width - BAR_WIDTH - MARGIN - 2
                    if (itemX <= mx && mx <= itemX + BAR_WIDTH && ry <= my && my <= ry + ROW_HEIGHT) {
                        val w = 140
                        val h = 116
                        // The picker opens to the left of the panel when that leaves at least 4 px
                        // from the left edge (x >= 150), otherwise to the right; its top follows
                        // the row but stays 4 px inside the screen height.
                        val preferLeft = x - w - 6 >= 4
                        val cx = if (preferLeft) x - w - 6 else x + width + 6
                        val cy = ry.coerceIn(4, class_310.method_1551().method_22683().method_4502() - h - 4)
                        // The callback writes each color chosen in the picker back to this setting
                        // through applyColorValue.
                        colorPicker = ColorPicker(cx, cy, setting.value) { v ->
                            applyColorValue(setting, v)
                        }
                        return true
                    }
                }
            }
        }
        return false
    }

    /**
     * Only slider rows respond: a right-click anywhere across such a row opens a SettingRow
     * overlay for it, placed by the same left-or-right rule as the color picker.
     */
    fun handleRightClick(mx: Int, my: Int) {
        val settings = visibleSettings
        if (settings.isEmpty()) return
        val screenH = class_310.method_1551().method_22683().method_4502()
        val maxRows = maxVisibleRows(screenH)
        val visibleSettings = settings.drop(scrollOff).take(maxRows)

        for ((i, setting) in visibleSettings.withIndex()) {
            if (setting is Setting.DoubleSetting) {
                val ry = rowsTop + i * ROW_HEIGHT
                if (ry <= my && my <= ry + ROW_HEIGHT && mx <= x + width && x <= mx) {
                    val w = SettingRow.WIDTH; val h = SettingRow.HEIGHT
                    val overlayX = if (x - w - 6 >= 4) x - w - 6 else x + width + 6
                    val overlayY = ry.coerceIn(4, screenH - h - 4)
                    numberOverlay = SettingRow(setting, overlayX, overlayY)
                    return
                }
            }
        }
    }

    /**
     * Forwarded on every call to both overlays and to the active slider; each one acts only if it
     * is present.
     */
    fun handleDrag(mx: Int, my: Int) {
        colorPicker?.mouseDragged(mx, my)
        numberOverlay?.handleDrag(mx, my)
        draggingSlider?.let { updateSliderValue(it, mx) }
    }

    fun handleRelease() {
        colorPicker?.mouseReleased()
        numberOverlay?.handleRelease()
        // Ends any slider drag after the overlays have received their own release calls.
        draggingSlider = null
    }

    /**
     * Maps the mouse to a fraction of the captured track, clamps it to 0..1, scales it into
     * min..max and rounds to precision decimals; e.g. min 0, max 10, precision 1 and the mouse 60
     * px into the 184 px track give 0.326, then a raw value of 3.26, then 3.3.
     */
    private fun updateSliderValue(s: Setting.DoubleSetting, mx: Int) {
        val pct = ((mx - sliderTrackX).toFloat() / sliderWidth).coerceIn(0f, 1f)
        val raw = s.min + (s.max - s.min) * pct
        val factor = 10.0.pow(s.precision)
        s.value = Math.round(raw * factor) / factor
    }

    /**
     * Rebuilds the keybind button rectangle as left, top, right, bottom from the same numbers
     * render uses: top y + 56 equals keyY + 10, and 132 - 14 is the 118 px width used when a key
     * is bound.
     */
    private fun keyBindButtonBounds(): IntArray {
        val top = y + 56; val h = 18
        val w = if (module.keyBind != -1) 132 - 14 else width - 16
        val left = x + 8; val right = left + w
        return intArrayOf(left, top, right, top + h)
    }

    /**
     * Rectangle of the Clear button: it starts 6 px after the 118 px key button and takes the
     * remaining 60 px.
     */
    private fun clearButtonBounds(): IntArray {
        val top = y + 56
        val left = x + 8 + 118 + 6; val w = width - 16 - 118 - 6
        return intArrayOf(left, top, left + w, top + 18)
    }

    /**
     * All edges are inclusive, as in the hover tests used while drawing.
     */
    fun isKeyBindButtonHit(mx: Int, my: Int): Boolean {
        val b = keyBindButtonBounds()
        return b[0] <= mx && mx <= b[2] && b[1] <= my && my <= b[3]
    }

    fun isClearButtonHit(mx: Int, my: Int): Boolean {
        // Without a bound key no Clear button is drawn, so no hit is reported.
        if (module.keyBind == -1) return false
        val b = clearButtonBounds()
        return b[0] <= mx && mx <= b[2] && b[1] <= my && my <= b[3]
    }

    /**
     * True over the panel or over either open overlay, even when the overlay lies outside the
     * panel.
     */
    fun isHit(mx: Int, my: Int): Boolean {
        val inPanel = x <= mx && mx <= x + width && y <= my && my <= y + height
        return inPanel || (colorPicker?.isHit(mx, my) == true)
                || (numberOverlay?.isHit(mx, my) == true)
    }

    /**
     * Write path used by the color picker's callback.
     */
    private fun applyColorValue(setting: Setting.IntegerSetting, value: Int) {
        setting.value = value
    }
}

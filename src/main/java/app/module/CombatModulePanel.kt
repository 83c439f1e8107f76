package app.module

import kotlin.math.pow
import kotlin.reflect.KMutableProperty0
import net.minecraft.class_310
import net.minecraft.class_332

/**
 * Per-player profile editor opened from the ClickGUI's PLAYERS tab. Each section header toggles
 * the per-player override (the profile's `*Enabled` field); the rows below edit its values. The
 * hit tests walk the same row list that render draws.
 */
class CombatModulePanel(val profile: PlayerProfile, var x: Int, var y: Int) {

    companion object {
        const val WIDTH = 210
        private const val TITLE_HEIGHT = 22
        private const val HEADER_HEIGHT = 16
        private const val TOGGLE_HEIGHT = 14
        private const val SLIDER_HEIGHT = 18
        private const val BOTTOM_PAD = 4
        private const val PILL_W = 22
        private const val PILL_H = 10
    }

    private sealed class Row(val label: String, val height: Int)
    private class Header(label: String, val prop: KMutableProperty0<Boolean>) : Row(label, HEADER_HEIGHT)
    private class Toggle(label: String, val prop: KMutableProperty0<Boolean>) : Row(label, TOGGLE_HEIGHT)
    private class Swatch(label: String, val prop: KMutableProperty0<Int>) : Row(label, TOGGLE_HEIGHT)
    private class Slider(
        label: String,
        val prop: KMutableProperty0<Double>,
        val min: Double,
        val max: Double,
        val precision: Int,
    ) : Row(label, SLIDER_HEIGHT)

    private val rows: List<Row> = listOf(
        Toggle("Primary Target", profile::isPrimaryTarget),
        Header("Reach", profile::reachEnabled),
        Slider("Entity Reach", profile::reachEntity, 3.0, 6.0, 2),
        Slider("Block Reach", profile::reachBlock, 0.0, 3.0, 1),
        Toggle("Disable for player", profile::reachDisabledForPlayer),
        Header("AimAssist", profile::aimEnabled),
        Slider("FOV", profile::aimFov, 10.0, 360.0, 0),
        Slider("H Speed", profile::aimHSpeed, 1.0, 10.0, 1),
        Slider("V Speed", profile::aimVSpeed, 1.0, 10.0, 1),
        Toggle("Disable for player", profile::aimDisabledForPlayer),
        Header("ESP", profile::espEnabled),
        Swatch("Color", profile::espColor),
        Toggle("Disable for player", profile::espDisabledForPlayer),
        Header("BackTrack", profile::backtrackEnabled),
        Slider("Delay", profile::backtrackDelay, 50.0, 1000.0, 0),
        Toggle("Disable for player", profile::backtrackDisabledForPlayer),
        Header("KillAura", profile::killauraEnabled),
        Slider("Range", profile::kaRange, 1.0, 6.0, 1),
        Slider("CPS Min", profile::kaCpsMin, 1.0, 20.0, 1),
        Slider("CPS Max", profile::kaCpsMax, 1.0, 20.0, 1),
        Toggle("Silent Aim", profile::kaSilentAim),
        Toggle("Disable for player", profile::killauraDisabledForPlayer),
        Header("MaceKill", profile::macekillEnabled),
        Slider("Jump Height", profile::mkJumpHeight, 1.0, 10.0, 1),
        Slider("Fake Height", profile::mkFakeHeight, 5.0, 50.0, 1),
    )

    /** Fixed for a profile, so it is valid for a fresh instance at (0, 0). */
    val height: Int = TITLE_HEIGHT + rows.sumOf { it.height } + BOTTOM_PAD

    var colorPicker: ColorPicker? = null
    private var draggingSlider: Slider? = null
    private val animations = mutableMapOf<Row, Tween>()

    private fun animationProgress(row: Row, target: Boolean): Float {
        val tween = animations.getOrPut(row) {
            Tween(0f, 1f, 200L).also { tween -> if (target) tween.forceValue(1f) }
        }
        if (target) tween.start() else tween.reverse()
        return tween.get().coerceIn(0f, 1f)
    }

    // ── rendering ────────────────────────────────────────────────────────────

    fun render(ctx: class_332, mouseX: Int, mouseY: Int) {
        val font = FontRegistry.small
        UiDraw.softShadow(ctx, x, y, WIDTH, height, 8, 3)
        UiDraw.roundedRect(ctx, x, y, WIDTH, height, 8, -267118298)
        FontRegistry.main.drawString(ctx, profile.name, x + 10, y + 6, KeyUtil.getPrimaryColor())
        ctx.method_25294(x + 4, y + TITLE_HEIGHT - 2, x + WIDTH - 4, y + TITLE_HEIGHT - 1, 0x14FFFFFF)

        var rowTop = y + TITLE_HEIGHT
        for (row in rows) {
            val textY = rowTop + (row.height - font.lineHeight) / 2
            when (row) {
                is Header -> {
                    ctx.method_25294(x + 4, rowTop, x + WIDTH - 4, rowTop + 1, 0x14FFFFFF)
                    font.drawString(ctx, row.label, x + 8, textY, KeyUtil.getPrimaryColor())
                    val tag = "Override"
                    font.drawString(ctx, tag, x + WIDTH - PILL_W - 14 - font.width(tag), textY, -11643536)
                    drawPill(ctx, row, row.prop.get(), rowTop)
                }
                is Toggle -> {
                    font.drawString(ctx, row.label, x + 12, textY, if (row.prop.get()) -2235920 else -11643536)
                    drawPill(ctx, row, row.prop.get(), rowTop)
                }
                is Swatch -> {
                    font.drawString(ctx, row.label, x + 12, textY, -2235920)
                    val sx = x + WIDTH - 56 - 10
                    val hovered = mouseX in sx..(sx + 56) && mouseY in rowTop..(rowTop + row.height)
                    ctx.method_25294(sx, rowTop + 2, sx + 56, rowTop + row.height - 2, row.prop.get())
                    ctx.method_25294(sx, rowTop + 2, sx + 56, rowTop + 3,
                        if (hovered) 0x60FFFFFF.toInt() else 0x30FFFFFF.toInt())
                }
                is Slider -> {
                    font.drawString(ctx, row.label, x + 12, rowTop + 1, -2235920)
                    val valText = "%.${row.precision}f".format(row.prop.get())
                    font.drawString(ctx, valText, x + WIDTH - font.width(valText) - 10, rowTop + 1, -11643536)
                    val pct = ((row.prop.get() - row.min) / (row.max - row.min)).coerceIn(0.0, 1.0).toFloat()
                    UiDraw.drawModernSlider(ctx, x + 12, rowTop + row.height - 9, WIDTH - 22, pct,
                        draggingSlider == row, KeyUtil.getPrimaryColor())
                }
            }
            rowTop += row.height
        }

        colorPicker?.render(ctx, mouseX, mouseY)
    }

    private fun drawPill(ctx: class_332, row: Row, value: Boolean, rowTop: Int) {
        UiDraw.drawPillToggle(ctx, x + WIDTH - PILL_W - 10, rowTop + (row.height - PILL_H) / 2,
            animationProgress(row, value), KeyUtil.getPrimaryColor(), tw = PILL_W, th = PILL_H)
    }

    // ── interaction ──────────────────────────────────────────────────────────

    /**
     * Every click inside the panel counts as handled. A click anywhere on a toggle row flips it.
     */
    fun handleClick(mx: Int, my: Int, button: Int): Boolean {
        if (button != 0 || mx !in x..(x + WIDTH)) return true
        var rowTop = y + TITLE_HEIGHT
        for (row in rows) {
            if (my in rowTop until rowTop + row.height) {
                when (row) {
                    is Header -> row.prop.set(!row.prop.get())
                    is Toggle -> row.prop.set(!row.prop.get())
                    is Slider -> { draggingSlider = row; updateSlider(row, mx) }
                    is Swatch -> {
                        val w = 140
                        val h = 116
                        // Same placement as SettingsPanel: left of the panel if it fits, else right.
                        val cx = if (x - w - 6 >= 4) x - w - 6 else x + WIDTH + 6
                        val cy = rowTop.coerceIn(4, class_310.method_1551().method_22683().method_4502() - h - 4)
                        colorPicker = ColorPicker(cx, cy, row.prop.get()) { v -> row.prop.set(v) }
                    }
                }
                return true
            }
            rowTop += row.height
        }
        return true
    }

    fun handleDrag(mx: Int, my: Int) {
        colorPicker?.mouseDragged(mx, my)
        draggingSlider?.let { updateSlider(it, mx) }
    }

    fun handleRelease() {
        colorPicker?.mouseReleased()
        draggingSlider = null
    }

    private fun updateSlider(row: Slider, mx: Int) {
        val pct = ((mx - (x + 12)).toFloat() / (WIDTH - 22)).coerceIn(0f, 1f)
        val raw = row.min + (row.max - row.min) * pct
        val factor = 10.0.pow(row.precision)
        row.prop.set(Math.round(raw * factor) / factor)
    }

    fun isHit(mx: Int, my: Int): Boolean {
        val inPanel = mx in x..(x + WIDTH) && my in y..(y + height)
        return inPanel || (colorPicker?.isHit(mx, my) == true)
    }
}

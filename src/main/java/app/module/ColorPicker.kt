/*
 * Draws an HSV colour picker panel and edits an ARGB colour with the mouse. Hue, saturation and
 * value are kept as fractions, and alpha is kept apart from them; all of these start from the
 * initial colour. A click on the saturation-value box, the hue strip or the alpha strip changes
 * them, rebuilds the colour and passes it to onChanged. The calls go in order: a click starts a
 * drag, later drags update the same control, and a release ends it, while render draws the current
 * state each frame.
 */
package app.module

import net.minecraft.class_310
import net.minecraft.class_332

class ColorPicker(
    var x: Int,
    var y: Int,
    initialColor: Int,
    val onChanged: (Int) -> Unit
) {
    val w = 140
    val h = 116
    /**
     * Each strip is 132 pixels wide, which leaves a 4-pixel margin on each side of the 140-pixel
     * panel.
     */
    private val sliderWidth = this.w - 8
    private val svBoxHeight = 62
    /**
     * Only apply sets this, so after any edit it matches the current hsv and alpha.
     */
    var color = initialColor; private set

    /**
     * Changed in place as hue, saturation and value fractions in 0..1; the colour is rebuilt from
     * this array, not from color.
     */
    private val hsv = rgbToHsv(this.color)
    private var alpha = (this.color ushr 24) and 0xFF

    var dragSV = false
    var dragHue = false
    var dragAlpha = false

    private fun getInnerX() = this.x + 4
    private fun getInnerY() = this.y + 4
    /**
     * Rows stack down the panel with 3-pixel gaps; for y = 0, the box starts at 4, the hue strip
     * at 69, the alpha strip at 81 and the hex bar at 93, and each strip is 9 tall.
     */
    private fun getHueY() = this.getInnerY() + svBoxHeight + 3
    private fun getAlphaY() = this.getHueY() + 9 + 3
    private fun getTextY() = this.getAlphaY() + 9 + 3

    fun render(ctx: class_332, mx: Int, my: Int)
    {
        val tr = class_310.method_1551().field_1772
        ctx.method_25294(this.x - 1, this.y - 1, this.x + this.w + 1, this.y + this.h + 1, 0xFF282828.toInt())
        ctx.method_25294(this.x, this.y, this.x + this.w, this.y + this.h, 0xFF1A1A1A.toInt())

        val ix = this.getInnerX()

        // Saturation runs left to right, one 1-pixel column per step from white to the hue.
        for (i in 0 until this.sliderWidth)
        {
            ctx.method_25294(ix + i, this.getInnerY(), ix + i + 1, this.getInnerY() + svBoxHeight, hsvToArgb(this.hsv[0], i.toFloat() / this.sliderWidth, 1f))
        }
        // A gradient from clear to opaque black is drawn over the saturation columns to give the
        // value axis, which matches svy, where value 1 sits at the top.
        ctx.method_25296(ix, this.getInnerY(), ix + sliderWidth, getInnerY() + svBoxHeight, 0x00000000, 0xFF000000.toInt())

        // Marker positions are clamped inside the box, so saturation 1 lands on the last column
        // and not one past it.
        val svx = (ix + this.hsv[1] * this.sliderWidth).toInt().coerceIn(ix, ix + this.sliderWidth - 1)
        val svy = (this.getInnerY() + (1f - this.hsv[2]) * this.svBoxHeight).toInt().coerceIn(this.getInnerY(), this.getInnerY() + this.svBoxHeight - 1)
        ctx.method_25294(svx - 3, svy - 3, svx + 3, svy + 3, 0x80000000.toInt())
        ctx.method_25294(svx - 2, svy - 2, svx + 2, svy + 2, 0xFFFFFFFF.toInt())

        for (i in 0 until this.sliderWidth)
        {
            ctx.method_25294(ix + i, this.getHueY(), ix + i + 1, this.getHueY() + 9, hsvToArgb(i.toFloat() / this.sliderWidth, 1f, 1f))
        }
        val hx = (ix + this.hsv[0] * this.sliderWidth).toInt().coerceIn(ix, ix + this.sliderWidth - 1)
        ctx.method_25294(hx - 1, this.getHueY() - 1, hx + 1, this.getHueY() + 10, 0xFFFFFFFF.toInt())

        // checkerboard behind the alpha slider
        var x = 0
        // Cells are 4 pixels wide, and their shade alternates by the parity of column plus row.
        while (x < this.sliderWidth)
        {
            for (y in 0 until 2)
            {
                ctx.method_25294(ix + x, this.getAlphaY() + y * (4 / 2), minOf(ix + x + 4, ix + this.sliderWidth), minOf(this.getAlphaY() + (y + 1) * (4 / 2), this.getAlphaY() + 9),
                    if ((x / 4 + y) % 2 == 0) 0xFF888888.toInt() else 0xFF555555.toInt()
                )
            }
            x += 4
        }

        // Fades left to right from clear to the opaque current RGB, one 1-pixel column per step.
        val baseRgb = this.color and 0x00FFFFFF
        for (i in 0 until this.sliderWidth)
        {
            // Alpha rises from 0 at column 0 to 255 at column 131, because the divisor is
            // sliderWidth minus one.
            ctx.method_25294(ix + i, this.getAlphaY(), ix + i + 1, getAlphaY() + 9, baseRgb or ((i * 255 / (this.sliderWidth - 1)) shl 24))
        }

        // Example: alpha 255 gives ix + 132, which is clamped to ix + 131.
        val ax = (ix + this.alpha / 255f * this.sliderWidth).toInt().coerceIn(ix, ix + this.sliderWidth - 1)
        ctx.method_25294(ax - 1, this.getAlphaY() - 1, ax + 1, this.getAlphaY() + 10, 0xFFFFFFFF.toInt())

        ctx.method_25294(ix, this.getTextY(), ix + this.sliderWidth, this.getTextY() + 9, this.color)
        ctx.method_25294(ix, this.getTextY(), ix + this.sliderWidth, getTextY() + 1, 0x30FFFFFF)
        // The hex text shows all four ARGB bytes, with alpha first.
        ctx.method_51433(tr, "#%08X".format(this.color), ix + 3, this.getTextY() + 1, 0xFFDDDDDD.toInt(), false)
    }

    fun mouseClicked(mx: Int, my: Int): Boolean {
        val ix = this.getInnerX()
        val iy = this.getInnerY()

        // Ranges are inclusive and are checked in order, so a click sets just one drag flag, and a
        // click at ix + sliderWidth still counts.
        if (my in iy..(iy + this.svBoxHeight) && mx in ix..(ix + this.sliderWidth))
        {
            this.dragSV = true
            this.updateSv(mx, my)
            return true
        }
        if (my in this.getHueY()..(this.getHueY() + 9) && mx in ix..(ix + this.sliderWidth))
        {
            this.dragHue = true
            this.updateHue(mx)
            return true
        }
        if (my in this.getAlphaY()..(this.getAlphaY() + 9) && mx in ix..(ix + this.sliderWidth))
        {
            this.dragAlpha = true
            this.updateAlpha(mx)
            return true
        }
        // A click on the panel outside the controls still returns true but starts no drag.
        return this.isHit(mx, my)
    }

    /**
     * Follows the flag that mouseClicked set, so a drag keeps editing that control even after the
     * pointer leaves it.
     */
    fun mouseDragged(mx: Int, my: Int)
    {
        if (this.dragSV) this.updateSv(mx, my)
        if (this.dragHue) this.updateHue(mx)
        if (this.dragAlpha) this.updateAlpha(mx)
    }

    fun mouseReleased()
    {
        this.dragSV = false
        this.dragHue = false
        this.dragAlpha = false
    }

    private fun updateSv(mx: Int, my: Int) {
        val ix = this.getInnerX()
        this.hsv[1] = ((mx - ix).toFloat() / this.sliderWidth).coerceIn(0f, 1f)
        // Value is inverted so the top is brightest; for example, my = iy + 31 gives value 0.5.
        this.hsv[2] = 1f - ((my - this.getInnerY()).toFloat() / this.svBoxHeight).coerceIn(0f, 1f)
        this.apply()
    }

    private fun updateHue(mx: Int) {
        // A hue of 1 at the right edge wraps back to red in hsvToArgb.
        this.hsv[0] = ((mx - this.getInnerX()).toFloat() / this.sliderWidth).coerceIn(0f, 1f)
        this.apply()
    }

    private fun updateAlpha(mx: Int) {
        // Example: 66 pixels in gives 66 / 132 * 255 = 127.5, which is truncated to 127.
        this.alpha = ((mx - this.getInnerX()).toFloat() / this.sliderWidth * 255f).toInt().coerceIn(0, 255)
        this.apply()
    }

    private fun apply() {
        this.color = hsvToArgb(this.hsv[0], this.hsv[1], this.hsv[2], this.alpha)
        // Runs on every update, including each step of a drag.
        this.onChanged(this.color)
    }

    /**
     * Bounds are inclusive on both ends.
     */
    fun isHit(mx: Int, my: Int): Boolean = mx in this.x..(this.x + this.w) && my in this.y..(this.y + this.h)
}

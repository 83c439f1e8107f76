/*
 * Rasterizes characters 32..126 once, in the constructor, into one power-of-two atlas at the
 * window scale, and records each cell's pixel rectangle and GUI-unit advance in the glyphs map.
 * width and drawString walk text through that same map, so measured and drawn widths agree.
 * drawString scales the matrix stack by 1/scale and restores it afterwards. Characters without a
 * glyph only advance like a space.
 */
package app.module

import java.awt.Color
import java.awt.Font
import java.awt.RenderingHints
import java.awt.font.FontRenderContext
import java.awt.image.BufferedImage
import kotlin.math.ceil
import net.minecraft.class_1011
import net.minecraft.class_1043
import net.minecraft.class_10799
import net.minecraft.class_2960
import net.minecraft.class_310
import net.minecraft.class_332
import org.joml.Matrix3x2f

/**
 * Bitmap-baked font for crisp text. The printable ASCII range is rasterized with AWT
 * at the window's gui scale into a power-of-two atlas that is registered as a dynamic
 * texture. Text is drawn by sampling that atlas while the matrix stack is scaled down
 * by the same factor, so glyph positions stay in GUI coordinates.
 */
class BitmapFont(
    private val atlasId: class_2960,
    awtFont: Font,
) {
    /**
     * Both values are in GUI units, rounded up from the scaled font's pixel metrics.
     */
    val lineHeight: Int
    val ascent: Int
    private val glyphs = HashMap<Char, Glyph>(128)
    private var atlasW: Int
    private var atlasH: Int
    private var scale = 1

    init {
        scale = class_310.method_1551().method_22683().method_4495().coerceAtLeast(1)
        val font = awtFont.deriveFont(awtFont.size2D * scale)
        // Identity transform, antialiasing on and fractional metrics off match the hints set on
        // both Graphics objects, so measured advances fit the drawn glyphs.
        val frc = FontRenderContext(null, true, false)
        val tmp = BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB)
        val tg = tmp.createGraphics()
        tg.font = font
        tg.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON)
        tg.setRenderingHint(RenderingHints.KEY_FRACTIONALMETRICS, RenderingHints.VALUE_FRACTIONALMETRICS_OFF)
        val fm = tg.fontMetrics
        lineHeight = ceilDiv(fm.height, scale)
        ascent = ceilDiv(fm.ascent, scale)
        tg.dispose()

        // Pack glyphs ASCII only (32..126) into a grid atlas.
        val codepoints = (32..126).map { it.toChar() }
        // Measure each glyph advance.
        val advances = HashMap<Char, Int>()
        for (ch in codepoints) {
            val gv = font.createGlyphVector(frc, ch.toString())
            val adv = ceil(gv.getGlyphMetrics(0).advanceX).toInt()
                .coerceAtLeast(if (ch == ' ') scale * 3 else 1)
            advances[ch] = adv
        }
        val maxAdv = advances.values.maxOrNull() ?: 1
        // Padding around each glyph cell.
        val pad = 2
        // Each cell takes the widest advance, so the grid is uniform; e.g. maxAdv 20 and pad 2
        // give gw 24, and 16 columns give atlasW = nextPowerOfTwo(384) = 512.
        val gw = maxAdv + pad * 2
        val gh = fm.height + pad * 2
        val cols = 16
        val rows = (codepoints.size + cols - 1) / cols
        atlasW = nextPowerOfTwo(gw * cols)
        atlasH = nextPowerOfTwo(gh * rows)

        val img = BufferedImage(atlasW, atlasH, BufferedImage.TYPE_INT_ARGB)
        val g = img.createGraphics()
        g.font = font
        g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON)
        g.setRenderingHint(RenderingHints.KEY_FRACTIONALMETRICS, RenderingHints.VALUE_FRACTIONALMETRICS_OFF)
        g.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY)
        g.color = Color.WHITE
        for ((i, ch) in codepoints.withIndex()) {
            val adv = advances[ch] ?: continue
            val col = i % cols
            val row = i / cols
            val px = col * gw + pad
            // drawString takes a baseline, so adding fm.ascent to the cell's inner top lines the
            // text up with the v stored below.
            val py = row * gh + pad + fm.ascent // baseline
            g.drawString(ch.toString(), px, py)
            glyphs[ch] = Glyph(
                u = px.toFloat(),
                v = (row * gh + pad).toFloat(),
                pw = adv,
                ph = fm.height,
                guiW = ceilDiv(adv, scale),
                guiH = ceilDiv(fm.height, scale),
                advance = ceilDiv(adv, scale),
            )
        }
        g.dispose()

        // Upload to a native image and register.
        val mcImage = class_1011(atlasW, atlasH, true)
        for (y in 0 until atlasH) {
            for (x in 0 until atlasW) {
                val argb = img.getRGB(x, y)
                // Only alpha is kept and the colour channels are forced to 255, so the texels
                // carry no colour of their own.
                val a = (argb ushr 24) and 0xFF
                val luma = 0xFF
                // White texel carrying the glyph's alpha.
                mcImage.method_4305(x, y, (a shl 24) or (luma shl 16) or (luma shl 8) or luma)
            }
        }
        val tex = class_1043({ atlasId.toString() }, mcImage)
        tex.method_4524()
        @Suppress("DEPRECATION")
        class_310.method_1551().method_1531().method_4616(atlasId, tex)
    }

    fun height(): Int = lineHeight

    fun width(text: String): Int {
        var x = 0
        for (ch in text) {
            // Sums per-glyph advances in GUI units, the amounts drawString moves its pen by before
            // multiplying by scale; each is rounded up, so e.g. a 7px advance at scale 2 counts as
            // 4.
            val gm = glyphs[ch]
            // A rare character counts as the space drawString puts in its place.
            x += if (gm != null) gm.advance else (glyphs[' ']?.advance ?: ceilDiv(3, scale))
        }
        return x
    }

    fun drawString(ctx: class_332, text: String, x: Int, y: Int, color: Int) {
        if (text.isEmpty()) return
        val matrices = ctx.method_51448()
        // The matrix is copied before scaling and set back at the end; without the restore, every
        // later draw on this context would stay shrunk by 1/scale.
        val saved = Matrix3x2f(matrices)
        val inv = 1f / scale
        matrices.scale(inv, inv)

        // Pen coordinates are in atlas pixels because the stack is scaled down; e.g. x 10 at scale
        // 2 starts at pixel 20.
        var penX = x * scale
        val penY = y * scale
        for (ch in text) {
            val gm = glyphs[ch]
            if (gm == null) {
                // Rare character: treat as space (advance only).
                penX += (glyphs[' ']?.advance ?: ceilDiv(3, scale)) * scale
                continue
            }
            ctx.method_25291(
                class_10799.field_56883,
                atlasId,
                penX,
                penY,
                gm.u,
                gm.v,
                gm.pw,
                gm.ph,
                atlasW,
                atlasH,
                color,
            )
            penX += gm.advance * scale
        }

        matrices.set(saved)
    }

    fun drawCenteredString(ctx: class_332, text: String, cx: Int, y: Int, color: Int) {
        drawString(ctx, text, cx - width(text) / 2, y, color)
    }

    private data class Glyph(
        val u: Float, val v: Float,
        val pw: Int, val ph: Int,
        val guiW: Int, val guiH: Int,
        val advance: Int,
    )

    /**
     * Rounds up for non-negative a and positive b: ceilDiv(7, 2) = 8 / 2 = 4.
     */
    private fun ceilDiv(a: Int, b: Int): Int = (a + b - 1) / b

    private fun nextPowerOfTwo(v: Int): Int {
        // Smears the highest set bit of v-1 into all lower bits, then adds one: 300 becomes 512
        // and 256 stays 256; 0 wraps to 0 and is lifted to 1.
        var x = v - 1; x = x or (x shr 1); x = x or (x shr 2); x = x or (x shr 4)
        x = x or (x shr 8); x = x or (x shr 16); return (x + 1).coerceAtLeast(1)
    }
}

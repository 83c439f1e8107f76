/*
 * Rasterizes characters of an AWT font into an ARGB atlas image at the integer GUI scale, uploads
 * that image as a dynamic texture under atlasId, and draws text by blitting each glyph's rectangle
 * from it. The constructor measures the font, pre-rasterizes printable ASCII 32..126 and uploads
 * once. After that, width and drawString go through ensureGlyphs, which rasterizes unseen
 * characters on demand and re-uploads the whole atlas when any were added. Glyphs are packed left
 * to right in rows, and the atlas grows only in height by doubling. Drawing scales the pose down
 * by guiScale so that one atlas pixel maps to one screen pixel, then restores the pose.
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
import net.minecraft.class_332

import org.joml.Matrix3x2f

class GlyphAtlasFont(
    private val atlasId: class_2960,
    awtFont: Font
) {
    /**
     * u and v are the glyph's top-left corner and pw and ph its size, all in atlas pixels, while
     * advance is in GUI units; pw 0 marks a character that is never drawn.
     */
    private data class Glyph(
        val u: Int,
        val v: Int,
        val pw: Int,
        val ph: Int,
        val advance: Int
    )

    /** Integer GUI scale; glyphs are rasterized at this multiple of the base font size. */
    private val guiScale = net.minecraft.class_310.method_1551()
        .method_22683().method_4495().coerceAtLeast(1)

    private val glyphs = HashMap<Char, Glyph>(512)
    private var atlasWidth = 512
    private var atlasHeight = 256
    private var atlasImage = BufferedImage(atlasWidth, atlasHeight, BufferedImage.TYPE_INT_ARGB)
    private var atlasGraphics = atlasImage.createGraphics()
    private val padding = 2

    /**
     * The font is rasterized at the base size times the GUI scale, so a 9pt font at scale 2
     * becomes 18pt.
     */
    private val font = awtFont.deriveFont(awtFont.size2D * guiScale)
    private val fontRenderContext = FontRenderContext(null, true, false)

    val lineHeight: Int
    private val ascent: Int

    /**
     * Packing cursor: the next free x in the current row, that row's top y, and the tallest glyph
     * height placed in it so far.
     */
    private var cursorX = 0
    private var cursorY = 0
    private var rowHeight = 0
    private var texture: class_1043? = null
    private var dirty = false

    init {
        val metricGraphics = BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB).createGraphics()
        metricGraphics.font = font
        val metrics = metricGraphics.fontMetrics
        // lineHeight is converted to GUI units and rounded up (a height of 23 at scale 2 gives
        // 12), while ascent stays in atlas pixels because it offsets the baseline inside the
        // atlas.
        lineHeight = ceilDiv(metrics.height, guiScale)
        ascent = metrics.ascent
        metricGraphics.dispose()

        configureGraphics()

        for (code in 32..126) {
            addGlyph(code.toChar())
        }
        uploadAtlas()
    }

    private fun configureGraphics() {
        atlasGraphics.font = font
        atlasGraphics.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON)
        atlasGraphics.setRenderingHint(RenderingHints.KEY_FRACTIONALMETRICS, RenderingHints.VALUE_FRACTIONALMETRICS_OFF)
        atlasGraphics.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY)
        atlasGraphics.color = Color.WHITE
    }

    private fun addGlyph(char: Char) {
        if (glyphs.containsKey(char)) return
        // Space is always added, even if the font reports it cannot display it
        if (char != ' ' && !font.canDisplay(char)) {
            // An undisplayable character is cached with zero size and an advance of 3 GUI units,
            // so it is measured but never drawn and never retried.
            glyphs[char] = Glyph(0, 0, 0, 0, 3)
            return
        }

        val metricGraphics = BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB).createGraphics()
        metricGraphics.font = font
        val metrics = metricGraphics.fontMetrics
        val pixelWidth = if (char == ' ') {
            // Space gets an advance of at least three pixels per GUI scale unit
            metrics.charWidth(' ').coerceAtLeast(guiScale * 3)
        } else {
            val vector = font.createGlyphVector(fontRenderContext, char.toString())
            val metricsInfo = vector.getGlyphMetrics(0)
            ceil(metricsInfo.advanceX.toDouble()).toInt().coerceAtLeast(1)
        }
        val pixelHeight = metrics.height
        metricGraphics.dispose()

        // If the glyph plus padding on both sides does not fit in the row, start a new row below
        // the current row's tallest glyph.
        if (cursorX + pixelWidth + padding * 2 > atlasWidth) {
            cursorX = 0
            cursorY += rowHeight + padding * 2
            rowHeight = 0
        }
        // The atlas width stays fixed, so only its height is doubled until the new cell fits.
        while (cursorY + pixelHeight + padding * 2 > atlasHeight) {
            growAtlas()
        }

        val atlasX = cursorX + padding
        val atlasY = cursorY + padding
        // Only draw non-space glyphs (space stays transparent in the atlas)
        if (char != ' ') {
            // drawString takes the baseline as y, so adding ascent puts the glyph's top at atlasY.
            atlasGraphics.drawString(char.toString(), atlasX, atlasY + ascent)
        }

        // Advance is pw divided by guiScale, rounded up: pw 13 at scale 2 gives 7 GUI units.
        glyphs[char] = Glyph(
            atlasX,
            atlasY,
            pixelWidth,
            pixelHeight,
            ceilDiv(pixelWidth, guiScale)
        )

        cursorX += pixelWidth + padding * 2
        rowHeight = maxOf(rowHeight, pixelHeight)
        dirty = true
    }

    /**
     * The old pixels are copied to the top of the taller image, and configureGraphics reapplies
     * the font, hints and color, because the new Graphics2D starts with default settings.
     */
    private fun growAtlas() {
        val nextHeight = atlasHeight * 2
        val newImage = BufferedImage(atlasWidth, nextHeight, BufferedImage.TYPE_INT_ARGB)
        val newGraphics = newImage.createGraphics()
        newGraphics.drawImage(atlasImage, 0, 0, null)
        atlasGraphics.dispose()
        atlasImage = newImage
        atlasHeight = nextHeight
        atlasGraphics = newGraphics
        configureGraphics()
    }

    private fun uploadAtlas() {
        if (!dirty) return
        val nativeImage = class_1011(atlasWidth, atlasHeight, true)
        for (y in 0 until atlasHeight) {
            for (x in 0 until atlasWidth) {
                // Only alpha is kept and RGB is forced to white, so the color passed at draw time
                // tints the glyphs.
                val alpha = (atlasImage.getRGB(x, y) ushr 24) and 255
                nativeImage.method_4305(x, y, (alpha shl 24) or 0xFFFFFF)
            }
        }
        // A new texture is built from the full atlas each time and registered under the same
        // atlasId, replacing the earlier one.
        val dynamicTexture = class_1043({ atlasId.toString() }, nativeImage)
        dynamicTexture.method_4524()
        net.minecraft.class_310.method_1551().method_1531().method_4616(atlasId, dynamicTexture)
        texture = dynamicTexture
        dirty = false
    }

    private fun ceilDiv(value: Int, divisor: Int): Int {
        return (value + divisor - 1) / divisor
    }

    private fun ensureGlyphs(text: String) {
        var added = false
        for (c in text) {
            if (!glyphs.containsKey(c)) {
                addGlyph(c)
                added = true
            }
        }
        // An upload happens only when this call added glyphs.
        if (added && dirty) uploadAtlas()
    }

    fun width(text: String): Int {
        ensureGlyphs(text)
        var total = 0
        for (c in text) total += glyphs[c]?.advance ?: 0
        return total
    }

    fun drawString(ctx: class_332, text: String, x: Int, y: Int, color: Int) {
        if (text.isEmpty()) return
        ensureGlyphs(text)
        val texture = texture ?: return
        val pose = ctx.method_51448()
        val savedPose = Matrix3x2f(pose)
        // Coordinates are multiplied by guiScale below, so that after this scale-down they land on
        // the intended GUI position.
        pose.scale(1f / guiScale, 1f / guiScale)

        var cursorX = x * guiScale
        val scaledY = y * guiScale
        for (c in text) {
            val glyph = glyphs[c]
            // Skips 3 GUI units (guiScale * 3 atlas pixels), the advance width() counts for these
            // characters.
            if (glyph == null) {
                cursorX += guiScale * 3
                continue
            }
            if (glyph.pw == 0) {
                cursorX += guiScale * 3
                continue
            }
            ctx.method_25291(
                class_10799.field_56883,
                atlasId,
                cursorX,
                scaledY,
                glyph.u.toFloat(),
                glyph.v.toFloat(),
                glyph.pw,
                glyph.ph,
                atlasWidth,
                atlasHeight,
                color
            )
            // Stepping by advance times guiScale keeps drawn spacing equal to what width()
            // reports.
            cursorX += glyph.advance * guiScale
        }

        pose.set(savedPose)
    }

    fun drawCenteredString(ctx: class_332, text: String, cx: Int, y: Int, color: Int) {
        // Integer division shifts odd widths half a pixel left.
        drawString(ctx, text, cx - width(text) / 2, y, color)
    }
}

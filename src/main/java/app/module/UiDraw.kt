/*
 * Drawing helpers that build rounded shapes, smooth circles, gradients and widget visuals purely
 * from axis-aligned rectangles passed to class_332.method_25294 as two corners and a packed ARGB
 * colour. roundedRect is the shared primitive for shadows, toggles, sliders, cards, progress bars
 * and scrollbars; lerpArgb blends colours per channel for toggles and gradients. The card, header,
 * progress and scrollbar helpers take their colours from Palette via Color.toIntArgb. Nothing is
 * cached, and each call paints over whatever was drawn before.
 */
package app.module

import net.minecraft.class_332
import kotlin.math.sqrt

object UiDraw {

    fun roundedRect(ctx: class_332, x: Int, y: Int, w: Int, h: Int, radius: Int, color: Int) {
        // Radius is capped at half of each side so corners never overlap; w = 10, h = 6, radius =
        // 8 gives r = 3, and r at or below 0 falls back to a plain rectangle.
        val r = radius.coerceAtMost(w / 2).coerceAtMost(h / 2)
        if (r <= 0) {
            ctx.method_25294(x, y, x + w, y + h, color)
            return
        }
        // A full-height centre band plus left and right side strips leave only the four r by r
        // corners, which the loop fills one row at a time.
        ctx.method_25294(x + r, y, x + w - r, y + h, color)
        ctx.method_25294(x, y + r, x + r, y + h - r, color)
        ctx.method_25294(x + w - r, y + r, x + w, y + h - r, color)
        for (i in 0 until r) {
            val dy = r - i
            // Row i is dy = r - i above the corner centre, so its width is sqrt(r² - dy²); for r =
            // 4 rows 0 to 3 get widths 0, 2, 3, 3.
            val dx = sqrt(r * r.toDouble() - dy * dy.toDouble()).toInt()
            ctx.method_25294(x + r - dx, y + i, x + r, y + i + 1, color)
            ctx.method_25294(x + w - r, y + i, x + w - r + dx, y + i + 1, color)
            ctx.method_25294(x + r - dx, y + h - 1 - i, x + r, y + h - i, color)
            ctx.method_25294(x + w - r, y + h - 1 - i, x + w - r + dx, y + h - i, color)
        }
    }

    fun softShadow(ctx: class_332, x: Int, y: Int, w: Int, h: Int, radius: Int = 8, spread: Int = 3) {
        // Drawn largest first in black with alpha 14 * s clamped to 8..50 (s = 3 gives 42, s = 1
        // gives 14); each layer widens by s, drops by s/2, and the inner area gets every layer
        // stacked.
        for (s in spread downTo 1) {
            val alpha = (14 * s).coerceIn(8, 50)
            roundedRect(ctx, x - s, y + s / 2, w + s * 2, h + s, (radius + s / 2).coerceAtMost(radius + 4), alpha shl 24)
        }
    }

    private fun lerpChannel(a: Int, b: Int, t: Float, shift: Int): Int {
        val ca = (a shr shift) and 0xFF
        val cb = (b shr shift) and 0xFF
        // The delta is scaled and truncated toward zero, so 0 to 255 at t = 0.5 gives 127.
        return (ca + ((cb - ca) * t).toInt()).coerceIn(0, 255)
    }

    fun lerpArgb(a: Int, b: Int, t: Float): Int {
        // Clamping t keeps a blend from overshooting either endpoint colour.
        val k = t.coerceIn(0f, 1f)
        val alpha = lerpChannel(a, b, k, 24)
        val red = lerpChannel(a, b, k, 16)
        val green = lerpChannel(a, b, k, 8)
        val blue = lerpChannel(a, b, k, 0)
        return (alpha shl 24) or (red shl 16) or (green shl 8) or blue
    }

    fun withAlpha(color: Int, alpha: Int): Int {
        return (color and 0x00FFFFFF) or ((alpha.coerceIn(0, 255)) shl 24)
    }

    // filled circle with alpha-blended edge pixels
    fun drawSmoothCircle(ctx: class_332, cx: Int, cy: Int, radius: Int, color: Int) {
        // ushr with the mask reads the top byte as 0..255 even when the int is negative.
        val alpha = (color ushr 24) and 0xFF
        val rgb = color and 0x00FFFFFF
        val r = radius.toDouble()
        for (py in (cy - radius)..(cy + radius)) {
            // Each row is sampled at its pixel centre.
            val dy = (py + 0.5) - cy
            val inside2 = r * r - dy * dy
            if (inside2 < 0.0) continue
            // Half-width of the fully covered span; the loop then walks outward adding one pixel
            // per side with alpha scaled by coverage r + 0.5 - distance. For radius 3 on the
            // centre row, xRight is 2, pixels cx - 2 to cx + 1 are solid, cx + 2 and cx - 3 get
            // coverage 0.95, and ix = 3 stops with none.
            val xRight = (kotlin.math.sqrt(inside2) - 0.5).toInt().coerceAtLeast(0)
            if (xRight > 0) ctx.method_25294(cx - xRight, py, cx + xRight, py + 1, color)
            var ix = xRight
            while (ix <= radius + 1) {
                val dxc = ix + 0.5
                val dist = kotlin.math.sqrt(dxc * dxc + dy * dy)
                val cov = (r + 0.5 - dist).coerceIn(0.0, 1.0)
                if (cov <= 0.0) break
                val a = (alpha * cov).toInt().coerceIn(0, 255)
                val c = (a shl 24) or rgb
                ctx.method_25294(cx + ix, py, cx + ix + 1, py + 1, c)
                ctx.method_25294(cx - ix - 1, py, cx - ix, py + 1, c)
                ix++
            }
        }
    }

    fun drawPillToggle(
        ctx: class_332,
        x: Int,
        y: Int,
        thumbT: Float,
        onColor: Int,
        offTrackColor: Int = 0xFF1C2233.toInt(),
        thumbColor: Int = 0xFFEDF0FA.toInt(),
        tw: Int = 32,
        th: Int = 16
    ) {
        // With the default 32 by 16 size the thumb is 14 pixels and travels 16, so thumbT 0..1
        // slides it from x + 1 to x + 17 while the track blends from offTrackColor to onColor.
        val pad = 1
        val thumb = th - pad * 2
        val transit = (tw - pad * 2 - thumb)
        val thx = x + pad + (transit * thumbT).toInt()
        val thy = y + pad
        val track = lerpArgb(offTrackColor, onColor, thumbT)
        roundedRect(ctx, x, y, tw, th, th / 2, track)
        drawSmoothCircle(ctx, thx + thumb / 2, thy + thumb / 2, thumb / 2, thumbColor)
    }

    fun drawModernSlider(ctx: class_332, x: Int, y: Int, w: Int, pct: Float, dragging: Boolean, themeColor: Int) {
        val track = 4
        val knob = 8
        // The 4-pixel track is centred on the 8-pixel knob, at y + 2.
        val trackY = y + (knob - track) / 2
        val filledW = (w * pct.coerceIn(0f, 1f)).toInt().coerceIn(0, w)

        roundedRect(ctx, x, trackY, w, track, track / 2, 0x28 shl 24 or 0x00FFFFFF)
        if (filledW > 0) roundedRect(ctx, x, trackY, filledW, track, track / 2, themeColor)

        // The knob travels only w - knob so it stays inside the track; w = 100 at pct 0.5 puts it
        // at x + 46, and coerceIn keeps a pct outside 0..1 on the track.
        val knobX = (x + (w - knob) * pct).toInt().coerceIn(x, x + w - knob)
        if (dragging) {
            // Translucent halo, 2 pixels wider each side, drawn beneath the knob only while
            // dragging.
            roundedRect(ctx, knobX - 2, trackY - 3, knob + 4, knob + 6, (knob / 2) + 2, withAlpha(themeColor, 55))
        }
        val knobCol = if (dragging) themeColor else 0xFFEAEEFA.toInt()
        roundedRect(ctx, knobX, y, knob, knob, knob / 2, knobCol)
    }

    fun subtleDivider(ctx: class_332, x: Int, y: Int, w: Int) {
        ctx.method_25294(x, y, x + w, y + 1, 0x12 shl 24 or 0x00FFFFFF)
    }

    fun shadowCard(ctx: class_332, x: Int, y: Int, w: Int, h: Int, radius: Int = 8) {
        roundedRect(ctx, x, y, w, h, radius, Palette.card.toIntArgb())
    }

    fun hoverCard(ctx: class_332, x: Int, y: Int, w: Int, h: Int, radius: Int = 8) {
        // Three shadow copies offset by 6, 3 and 1 with rising opacity, then the card on top,
        // leave a stepped shadow to the lower right.
        val c1 = Palette.shadowStrong.withAlpha(50).toIntArgb()
        val c2 = Palette.shadowStrong.withAlpha(70).toIntArgb()
        val c3 = Palette.shadowStrong.toIntArgb()
        val c4 = Palette.cardHover.toIntArgb()

        roundedRect(ctx, x + 6, y + 6, w, h, radius, c1)
        roundedRect(ctx, x + 3, y + 3, w, h, radius, c2)
        roundedRect(ctx, x + 1, y + 1, w, h, radius, c3)
        roundedRect(ctx, x, y, w, h, radius, c4)
    }

    fun activeCard(ctx: class_332, x: Int, y: Int, w: Int, h: Int, radius: Int = 8) {
        // A 1-pixel translucent accent ring drawn first shows around the card's edge.
        val glow = Palette.accent.withAlpha(80).toIntArgb()
        roundedRect(ctx, x - 1, y - 1, w + 2, h + 2, radius + 1, glow)
        roundedRect(ctx, x, y, w, h, radius, Palette.cardActive.toIntArgb())
    }

    fun verticalGradient(ctx: class_332, x: Int, y: Int, w: Int, h: Int, colorTop: Int, colorBottom: Int) {
        // At most 100 stripes; integer edges h * i / steps tile y to y + h exactly, so h = 250
        // gives stripes of 2 or 3 rows. The last stripe uses t = (steps - 1) / steps, just short
        // of colorBottom.
        val steps = h.coerceAtMost(100)
        for (i in 0 until steps) {
            val t = i.toFloat() / steps
            val color = lerpArgb(colorTop, colorBottom, t)
            val stripeY = y + (h * i / steps)
            val stripeEnd = y + (h * (i + 1) / steps)
            ctx.method_25294(x, stripeY, x + w, stripeEnd, color)
        }
    }

    fun sectionHeader(ctx: class_332, x: Int, y: Int, w: Int, h: Int) {
        verticalGradient(ctx, x, y, w, h, Palette.cardActive.toIntArgb(), Palette.card.toIntArgb())
        ctx.method_25294(x, y + h - 1, x + w, y + h, Palette.divider.toIntArgb())
    }

    fun progressBar(ctx: class_332, x: Int, y: Int, w: Int, h: Int, progress: Float) {
        val p = progress.coerceIn(0f, 1f)
        roundedRect(ctx, x, y, w, h, 4, Palette.card.darker(0.6f).toIntArgb())
        if (p > 0f) {
            // The fill is at least h wide so a small non-zero progress stays visible.
            val fillW = (w * p).toInt().coerceAtLeast(h)
            verticalGradient(ctx, x, y, fillW, h,
                Palette.accent.toIntArgb(),
                Palette.accentDark.toIntArgb()
            )
        }
    }

    fun scrollbar(ctx: class_332, x: Int, y: Int, w: Int, h: Int, scrollRatio: Float, visibleRatio: Float, hover: Boolean) {
        roundedRect(ctx, x, y, w, h, w / 2, Palette.scrollbarTrack.toIntArgb())
        // Thumb height follows visibleRatio with a 20-pixel minimum, and scrollRatio moves its top
        // across h - thumbH; h = 200, visibleRatio 0.25 and scrollRatio 0.5 give a 50-pixel thumb
        // at y + 75.
        val thumbH = (h * visibleRatio).toInt().coerceAtLeast(20)
        val thumbY = y + ((h - thumbH) * scrollRatio).toInt()
        val thumbColor = if (hover) Palette.scrollbarThumbHover.toIntArgb() else Palette.scrollbarThumb.toIntArgb()
        roundedRect(ctx, x, thumbY, w, thumbH, w / 2, thumbColor)
    }
}

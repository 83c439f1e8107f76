/*
 * Samples the player's horizontal speed into an 80-entry ring buffer and draws it as a line graph.
 * The graph shows the current value and the recent maximum. Sampling happens inside render, at
 * most once every 50 ms of wall-clock time, so the history advances only while the element is
 * rendered and enabled. head is the next slot to write and filled counts valid samples up to
 * SAMPLES. Every read walks from the oldest sample to the newest using (head - count + i +
 * SAMPLES) % SAMPLES.
 */
package app.module

import net.minecraft.class_310
import net.minecraft.class_332

class VelocityHud : HudElement("Velocity", 4, 60) {
    var useTheme: Boolean = true
    var lineColor: Int = 0xFFFFB7C5.toInt()
    var showLabel: Boolean = true

    private val SAMPLES = 80  // ~4 detik di 20 tps
    private val history = FloatArray(SAMPLES)
    private var head = 0
    private var filled = 0
    private var lastTick = 0L

    private val GW = 130   // lebar area graph
    private val GH = 28    // tinggi area graph
    private val P  = 5     // padding

    override fun render(context: class_332, tickDelta: Float) {
        if (!enabled) return
        val player = class_310.method_1551().field_1724 ?: return

        val now = System.currentTimeMillis()
        // Gates sampling to about 20 per second whatever the frame rate; frames in between redraw
        // the existing buffer.
        if (now - lastTick >= 50) {
            lastTick = now
            val vel = player.method_18798()
            // Uses only field_1352 and field_1350 of the velocity, leaving field_1351 out of the
            // speed.
            val horiz = Math.sqrt((vel.field_1352 * vel.field_1352 + vel.field_1350 * vel.field_1350).toFloat().toDouble()).toFloat()
            history[head] = horiz.times(20f) // blocks per tick -> blocks per second
            // The write index wraps from 79 back to 0, overwriting the oldest sample.
            head = head.plus(1).rem(SAMPLES)
            if (filled < SAMPLES) filled = filled.plus(1)
        }

        val px0 = x + dragOffsetX
        val py0 = y + dragOffsetY
        val headerH = if (showLabel) FontRegistry.small.lineHeight + P else 0
        // If lineHeight were 9, the label header would be 14, and the total height would be 5 + 14
        // + 28 + 5 = 52.
        val totalH  = P + headerH + GH + P
        val color   = if (useTheme) ThemeManager.primaryColor else lineColor

        UiDraw.softShadow(context, px0, py0, GW, totalH, 6, 2)
        UiDraw.roundedRect(context, px0, py0, GW, totalH, 6, Colors.argb(185, 10, 12, 20))

        // current value
        val cur = if (filled > 0) history[(head - 1 + SAMPLES) % SAMPLES] else 0f
        if (showLabel) {
            val label = "%.2f bps".format(cur)
            FontRegistry.small.drawString(context, label, px0 + P, py0 + P, color)

            // max label
            var maxV = 0f
            val count = minOf(filled, SAMPLES)
            for (i in 0 until count) {
                val idx = (head - count + i + SAMPLES) % SAMPLES
                if (history[idx] > maxV) maxV = history[idx]
            }
            val maxStr = "%.1f".format(maxV)
            val maxW = FontRegistry.small.width(maxStr)
            FontRegistry.small.drawString(context, maxStr,
                px0 + GW - P - maxW, py0 + P, Colors.argb(100, 200, 200, 220))
        }

        // Interpolation needs at least two samples; the label has already been drawn by this
        // point.
        if (filled < 2) return

        val count = minOf(filled, SAMPLES)
        val gx = px0 + P
        val gw = GW - P * 2
        val gt = py0 + P + headerH
        val gb = gt + GH - 1

        // The graph's scale starts at 1, which avoids dividing by zero and keeps speeds below 1
        // from filling the full height.
        var maxV = 1f
        for (i in 0 until count) {
            val idx = (head - count + i + SAMPLES) % SAMPLES
            if (history[idx] > maxV) maxV = history[idx]
        }

        // garis dasar
        context.method_25294(gx, gb, gx.plus(gw), gb.plus(1), Colors.argb(35, 255, 255, 255))

        // gambar line graph sebagai pixel column
        var prevY = -1
        for (col in 0 until gw) {
            // interpolable t dari 0..count-1
            val t = col.toFloat().times(count - 1).div((gw - 1).toFloat().coerceAtLeast(1f))
            val lo = t.toInt().coerceIn(0, count - 1)
            val hi = (lo + 1).coerceAtMost(count - 1)
            val frac = t.minus(lo)
            val iLo = (head - count + lo + SAMPLES) % SAMPLES
            val iHi = (head - count + hi + SAMPLES) % SAMPLES
            val v = history[iLo] * (1f - frac) + history[iHi] * frac
            val ratio = v.div(maxV)
            // At most GH - 1 = 27 pixels, so the maximum value reaches the top row gt.
            val barH = ratio.times(GH - 1).toInt()
            val pixelY = (gb - barH).coerceIn(gt, gb)

            // garis vertikal dari prevY ke pixelY untuk kontinuitas
            val drawX = gx + col
            if (prevY >= 0 && prevY != pixelY) {
                val yMin = minOf(prevY, pixelY)
                val yMax = maxOf(prevY, pixelY)
                context.method_25294(drawX, yMin, drawX + 1, yMax + 2, color)
            } else {
                context.method_25294(drawX, pixelY, drawX + 1, pixelY + 2, color)
            }
            prevY = pixelY
        }
    }

    override fun getWidth()  = GW
    /**
     * Must equal totalH computed in render.
     */
    override fun getHeight() = P + (if (showLabel) FontRegistry.small.lineHeight + P else 0) + GH + P
}

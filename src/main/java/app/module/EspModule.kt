package app.module

import net.minecraft.class_1309
import net.minecraft.class_1657
import net.minecraft.class_238
import net.minecraft.class_243
import net.minecraft.class_310
import net.minecraft.class_332
import kotlin.math.sqrt

/**
 * EspModule — Entity ESP with 2D and 3D rendering modes.
 *
 * 2D mode: screen-space boxes built from the projected bounding-box corners.
 * 3D mode: projected wireframe box edges + optional glow.
 *
 * Settings:
 *   ESP Mode   (2D/3D)        — top-level rendering mode.
 *   Glow       (bool, 3D only) — glow layers around the box edges.
 *   Glow Intensity (5-100)    — alpha multiplier for glow layer.
 *   Box Mode   (Full/Corner/Filled/Corner+Fill)
 *   Corner %   (5-50)
 *   Fill Alpha (5-220)
 *   Names      (bool)
 *   Health Bar (bool)
 *   HP Pos     (Left/Right/Top/Bottom)
 *   HP Gradient(bool)
 *   HP Color   (int)
 */
class EspModule : Module("ESP", "Entity ESP \u2014 2D / 3D bounding boxes", Category.RENDER) {

    // ── Target ────────────────────────────────────────────────────────────
    val target          = register(Setting.ChoiceSetting("Target", "Both", listOf("Both", "Players", "Mobs")))
    val range           = register(Setting.DoubleSetting("Range", 50.0, 10.0, 100.0, 0))

    // ── Rendering mode ────────────────────────────────────────────────────
    val espMode         = register(Setting.ChoiceSetting("ESP Mode", "2D", listOf("2D", "3D")))

    // ── Shared visibility conditions: show 3D-only / glow settings only in
    //    the matching mode.                                                 ──
    private fun isThreeDMode(m: EspModule) = m.espMode.value == "3D"
    private fun isGlowActive(m: EspModule) = m.espMode.value == "3D" && m.glowEnabled.value

    // ── Glow (3D mode only) ───────────────────────────────────────────────
    val glowEnabled     = register(Setting.BooleanSetting("Glow", true)
        .also { it.showIf { isThreeDMode(this) } })
    val glowIntensity   = register(Setting.DoubleSetting("Glow Intensity", 40.0, 5.0, 100.0, 0)
        .also { it.showIf { isGlowActive(this) } })

    // ── Box rendering ─────────────────────────────────────────────────────
    val boxMode         = register(Setting.ChoiceSetting("Box Mode", "Full",
        listOf("Full", "Corner", "Filled", "Corner+Fill")))
    val cornerPct       = register(Setting.DoubleSetting("Corner %", 30.0, 5.0, 50.0, 0))
    // Corner Softness: softens the box's vertices. 0 = sharp corners, larger = softer.
    val cornerSoft      = register(Setting.DoubleSetting("Corner Soft", 0.0, 0.0, 8.0, 0))
    val fillAlpha       = register(Setting.DoubleSetting("Fill Alpha", 40.0, 5.0, 220.0, 0))

    // ── Colors ────────────────────────────────────────────────────────────
    val playerColor     = register(Setting.IntegerSetting("Player Color", 0xFFFF5555.toInt()))
    val mobColor        = register(Setting.IntegerSetting("Mob Color", 0xFF55FF55.toInt()))

    // ── Name + health ─────────────────────────────────────────────────────
    val names           = register(Setting.BooleanSetting("Names", false))
    // Name Pos: "Bottom" places the label under the box instead of
    // above the head.
    val namePos         = register(Setting.ChoiceSetting("Name Pos", "Top", listOf("Top", "Bottom")))
    val healthBar       = register(Setting.BooleanSetting("Health Bar", true))
    val hpPos           = register(Setting.ChoiceSetting("HP Pos", "Left", listOf("Left", "Right", "Top", "Bottom")))
    val hpGradient      = register(Setting.BooleanSetting("HP Gradient", true))
    val hpColor         = register(Setting.IntegerSetting("HP Color", 0xFF55FF55.toInt()))

    // ── Projection helper ─────────────────────────────────────────────────

    // Projects a world point to scaled screen coordinates. Returns null when the
    // point is behind the camera, not finite, or far outside the screen.
    private fun project(x: Double, y: Double, z: Double, sw: Int, sh: Int): Pair<Float, Float>? {
        val client = class_310.method_1551()
        val cam    = client.field_1773.method_19418()
        val camPos = cam.method_71156()
        val dir    = cam.method_19335()
        val dx = x - camPos.field_1352; val dy = y - camPos.field_1351; val dz = z - camPos.field_1350
        val d  = sqrt(dx * dx + dy * dy + dz * dz)
        if (d > 0.001 && (dx * dir.x() + dy * dir.y() + dz * dir.z()) / d < 0.0) return null
        val v = client.field_1773.method_70778(class_243(x, y, z))
        val sx = ((1.0 + v.field_1352) / 2.0 * sw).toFloat()
        val sy = ((1.0 - v.field_1351) / 2.0 * sh).toFloat()
        return if (!sx.isFinite() || !sy.isFinite()) null
        else if (sx < -sw || sx > sw * 2f || sy < -sh || sy > sh * 2f) null
        else Pair(sx, sy)
    }

    // ── Main render ───────────────────────────────────────────────────────

    fun renderEsp(ctx: class_332) {
        val client = class_310.method_1551()
        val player = client.field_1724 ?: return
        val world  = client.field_1687 ?: return
        // suppressed while any screen is open
        if (client.field_1755 != null) return
        val sw      = client.method_22683().method_4486()
        val sh      = client.method_22683().method_4502()
        val maxRange = range.value.toFloat()
        val tgt     = target.value
        val is3d    = espMode.value == "3D"

        for (entity in world.method_18112()) {
            if (entity !is class_1309 || entity === player || !entity.method_5805()) continue
            val isPlayer = entity is class_1657
            if (isPlayer && tgt == "Mobs") continue
            if (!isPlayer && tgt == "Players") continue
            if (entity.method_5739(player) > maxRange) continue

            val prof = TargetManager.get(entity.method_5845())
            if (prof?.espDisabledForPlayer == true) continue
            // espEnabled overrides the colour, not the visibility
            val col  = if (prof?.espEnabled == true) prof.espColor
                       else if (isPlayer) playerColor.value else mobColor.value
            val bb   = entity.method_5829()

            val alpha = (1f - entity.method_5739(player).coerceAtLeast(0.1f) / maxRange).coerceIn(0f, 1f)
            val thick = if (alpha >= 0.5f) 2 else 1

            // horizontal centre of the bounding box
            val cx = (bb.field_1323 + bb.field_1320) / 2.0
            val cz = (bb.field_1321 + bb.field_1324) / 2.0
            val feetScreen = project(cx, bb.field_1322, cz, sw, sh)
            val headScreen = project(cx, bb.field_1325, cz, sw, sh)
            // label anchor lifted 0.2 blocks above the head
            val headScreenLabel = project(cx, bb.field_1325 + 0.2, cz, sw, sh) ?: headScreen
            val hBarTopY = if (headScreen != null && feetScreen != null)
                Math.min(headScreen.second, feetScreen.second).toInt() else null
            val hBarBotY = if (headScreen != null && feetScreen != null)
                Math.max(headScreen.second, feetScreen.second).toInt() else null

            if (is3d) {
                // ── 3D wireframe with optional glow ──────────────────────────
                drawBoxEdges(ctx, bb, col, sw, sh, alpha)
                // anchors at mid-height of the box
                val cy = (bb.field_1322 + bb.field_1325) / 2.0
                val anchors = listOfNotNull(
                    project(bb.field_1323, cy, bb.field_1321, sw, sh),
                    project(bb.field_1320, cy, bb.field_1321, sw, sh),
                    project(bb.field_1323, cy, bb.field_1324, sw, sh),
                    project(bb.field_1320, cy, bb.field_1324, sw, sh)
                )
                // horizontal bounds from the anchors; fall back to head ±15 px
                val anchorMinX = if (anchors.isNotEmpty()) anchors.minOf { it.first }.toInt()
                                 else headScreen?.let { it.first.toInt() - 15 } ?: continue
                val anchorMaxX = if (anchors.isNotEmpty()) anchors.maxOf { it.first }.toInt()
                                 else headScreen?.let { it.first.toInt() + 15 } ?: continue

                if (healthBar.value && entity.method_6063() > 0f && hBarTopY != null)
                    drawHealthBarHorizontal(ctx, anchorMinX, hBarTopY,
                        anchorMaxX, hBarBotY!!, (entity.method_6032() / entity.method_6063()).coerceIn(0f, 1f))
                if (names.value && headScreenLabel != null) {
                    val tr  = client.field_1772
                    val txt = entity.method_5477().string
                    val tx  = (anchorMinX + anchorMaxX) / 2 - tr.method_1727(txt) / 2
                    // namePos=Bottom anchors the name below the box.
                    val ty  = if (namePos.value == "Bottom")
                        (hBarBotY ?: headScreenLabel.second.toInt()) + 2
                    else headScreenLabel.second.toInt() - 10
                    // primary target name red (#FF4444), others white
                    val nameProfile = TargetManager.get(entity.method_5845())
                    val nameCol = if (nameProfile?.isPrimaryTarget == true) 0xFFFF4444.toInt() else 0xFFFFFFFF.toInt()
                    if (tx >= -100 && tx <= sw + 100 && ty >= -20 && ty <= sh + 20) {
                        ctx.method_51433(tr, txt, tx + 1, ty + 1, 0xFF000000.toInt(), false)
                        ctx.method_51433(tr, txt, tx, ty, nameCol, false)
                    }
                }
            } else {
                // ── 2D box mode ───────────────────────────────────────────
                // project all eight corners
                val allCorners = listOfNotNull(
                    project(bb.field_1323, bb.field_1322, bb.field_1321, sw, sh),
                    project(bb.field_1320, bb.field_1322, bb.field_1321, sw, sh),
                    project(bb.field_1323, bb.field_1325, bb.field_1321, sw, sh),
                    project(bb.field_1320, bb.field_1325, bb.field_1321, sw, sh),
                    project(bb.field_1323, bb.field_1322, bb.field_1324, sw, sh),
                    project(bb.field_1320, bb.field_1322, bb.field_1324, sw, sh),
                    project(bb.field_1323, bb.field_1325, bb.field_1324, sw, sh),
                    project(bb.field_1320, bb.field_1325, bb.field_1324, sw, sh)
                )
                if (allCorners.size < 4) continue
                val minX = allCorners.minOf { it.first  }.toInt()
                val minY = allCorners.minOf { it.second }.toInt()
                val maxX = allCorners.maxOf { it.first  }.toInt()
                val maxY = allCorners.maxOf { it.second }.toInt()
                if (maxX < -30 || minX > sw + 30 || maxY < -30 || minY > sh + 30) continue
                if (maxX - minX < 1 || maxY - minY < 1) continue
                // Corner Softness: softens the box corners (0 = sharp corners)
                val soft = cornerSoft.value.toInt()
                val corner = cornerPct.value / 100.0
                val bm   = boxMode.value
                val fa   = fillAlpha.value.toInt().coerceIn(5, 220)
                val renderCorner = bm == "Corner" || bm == "Corner+Fill"
                val cornerFrac   = if (renderCorner) corner else 0.0
                if (bm == "Filled" || bm == "Corner+Fill")
                    ctx.method_25294(minX, minY, maxX, maxY, (col and 0x00FFFFFF) or (fa shl 24))
                drawCornerBox(ctx, minX - 1, minY - 1, maxX + 1, maxY + 1, 0xAA000000.toInt(), soft, cornerFrac, 1)
                drawCornerBox(ctx, minX, minY, maxX, maxY, col, soft, cornerFrac, thick)

                if (healthBar.value && entity.method_6063() > 0f && hBarTopY != null) {
                    // Horizontal bounds come from the projected box, vertical bounds
                    // from the head/feet projections.
                    drawHealthBarHorizontal(ctx, minX, hBarTopY, maxX, hBarBotY!!,
                        (entity.method_6032() / entity.method_6063()).coerceIn(0f, 1f))
                }
                if (names.value && headScreenLabel != null) {
                    val tr  = client.field_1772
                    val txt = entity.method_5477().string
                    val tx  = (minX + maxX) / 2 - tr.method_1727(txt) / 2
                    // namePos=Bottom anchors the name below the box.
                    val ty  = if (namePos.value == "Bottom") (hBarBotY ?: maxY) + 2
                    else headScreenLabel.second.toInt() - 10
                    // primary target name red (#FF4444), others white
                    val nameProfile = TargetManager.get(entity.method_5845())
                    val nameCol = if (nameProfile?.isPrimaryTarget == true) 0xFFFF4444.toInt() else 0xFFFFFFFF.toInt()
                    if (tx >= -100 && tx <= sw + 100 && ty >= -20 && ty <= sh + 20) {
                        ctx.method_51433(tr, txt, tx + 1, ty + 1, 0xFF000000.toInt(), false)
                        ctx.method_51433(tr, txt, tx, ty, nameCol, false)
                    }
                }
            }
        }
    }

    // ── Geometry helpers ──────────────────────────────────────────────────

    // Draws the twelve projected box edges. An edge is skipped when either corner
    // does not project, when both endpoints lie beyond the same screen side, or
    // when it is longer than 500 px.
    private fun drawBoxEdges(ctx: class_332, bb: class_238, color: Int,
                             sw: Int, sh: Int, alpha: Float = 1f) {
        val wx = doubleArrayOf(bb.field_1323, bb.field_1320, bb.field_1323, bb.field_1320, bb.field_1323, bb.field_1320, bb.field_1323, bb.field_1320)
        val wy = doubleArrayOf(bb.field_1322, bb.field_1322, bb.field_1325, bb.field_1325, bb.field_1322, bb.field_1322, bb.field_1325, bb.field_1325)
        val wz = doubleArrayOf(bb.field_1321, bb.field_1321, bb.field_1321, bb.field_1321, bb.field_1324, bb.field_1324, bb.field_1324, bb.field_1324)
        val corners = Array(8) { project(wx[it], wy[it], wz[it], sw, sh) }

        // bottom face (0-1-5-4), top face (2-3-7-6), vertical edges
        val edges = arrayOf(0 to 1, 0 to 4, 1 to 5, 4 to 5, 2 to 3, 2 to 6, 3 to 7, 6 to 7, 0 to 2, 1 to 3, 4 to 6, 5 to 7)
        val rgb = color and 0x00FFFFFF
        val a   = (color ushr 24) and 0xFF
        // always-on semi-transparent edge colour
        val edgeColor = rgb or (0x66 shl 24)
        val glowAlpha = if (glowEnabled.value) (glowIntensity.value.toInt() * a / 255).coerceIn(8, 200) else 0

        for ((ia, ib) in edges) {
            // both endpoints must project
            val p1 = corners[ia] ?: continue
            val p2 = corners[ib] ?: continue
            // offscreen cull — skip only when BOTH endpoints are outside on the same side
            if (p1.first < 0 && p2.first < 0 || p1.first > sw && p2.first > sw) continue
            if (p1.second < 0 && p2.second < 0 || p1.second > sh && p2.second > sh) continue
            // length cull (500² = 250 000)
            val ddx = p2.first - p1.first; val ddy = p2.second - p1.second
            if (ddx * ddx + ddy * ddy > 250_000f) continue

            // Glow layers
            if (glowEnabled.value && alpha > 0.25f) {
                val gt2 = (alpha * 4f).toInt().coerceIn(1, 4)
                val gt1 = (alpha * 2f).toInt().coerceAtLeast(1)
                val a2  = (glowAlpha / 4 * alpha).toInt().coerceIn(4, 60)
                val a1  = (glowAlpha / 2 * alpha).toInt().coerceIn(8, 120)
                drawLine(ctx, p1.first, p1.second, p2.first, p2.second, rgb or (a2 shl 24), gt2)
                drawLine(ctx, p1.first, p1.second, p2.first, p2.second, rgb or (a1 shl 24), gt1)
            }
            val thick = if (alpha >= 0.5f) 1 else 0
            // translucent outer edge
            drawLine(ctx, p1.first, p1.second, p2.first, p2.second, edgeColor, thick)
            drawLine(ctx, p1.first, p1.second, p2.first, p2.second, color, 0) // single-pixel main edge
        }
    }

    // Rasterises a line as a run of filled rectangles with the given half-thickness.
    private fun drawLine(ctx: class_332, x1: Float, y1: Float, x2: Float, y2: Float,
                         color: Int, thickness: Int) {
        val ix1 = x1.toInt(); val iy1 = y1.toInt()
        val ix2 = x2.toInt(); val iy2 = y2.toInt()
        val dx  = ix2 - ix1;   val dy  = iy2 - iy1
        if (dx == 0) { ctx.method_25294(ix1 - thickness, minOf(iy1, iy2) - thickness,
                                ix1 + thickness + 1, maxOf(iy1, iy2) + thickness + 1, color); return }
        if (dy == 0) { ctx.method_25294(minOf(ix1, ix2) - thickness, iy1 - thickness,
                                maxOf(ix1, ix2) + thickness + 1, iy1 + thickness + 1, color); return }
        val fdx = dx.toFloat(); val fdy = dy.toFloat()
        if (Math.abs(dx) >= Math.abs(dy)) {
            val yMin = minOf(iy1, iy2); val yMax = maxOf(iy1, iy2)
            val sy = if (iy1 <= iy2) iy1 else iy2; val sx = if (iy1 <= iy2) ix1 else ix2
            val slope = if (iy1 <= iy2) fdx else -fdx; var prev = sx
            for (y in yMin..yMax) {
                val xi = (sx + slope * ((y - sy) / Math.abs(fdy))).toInt()
                ctx.method_25294(minOf(prev, xi) - thickness, y - thickness,
                         maxOf(prev, xi) + thickness + 1, y + thickness + 1, color)
                prev = xi
            }
        } else {
            val xMin = minOf(ix1, ix2); val xMax = maxOf(ix1, ix2)
            var prev = if (ix1 <= ix2) iy1 else iy2; val sy = prev; val sx = if (ix1 <= ix2) ix1 else ix2
            val slope = if (ix1 <= ix2) fdy else -fdy
            for (x in xMin..xMax) {
                val yi = (sy + slope * ((x - sx) / Math.abs(fdx))).toInt()
                ctx.method_25294(x - thickness, minOf(prev, yi) - thickness,
                         x + thickness + 1, maxOf(prev, yi) + thickness + 1, color)
                prev = yi
            }
        }
    }

    // Draws a rectangle outline. With fraction > 0 only corner arms are drawn (inset by
    // softPx at the vertices); otherwise full edges are drawn, inset by softPx, with a
    // fading diagonal of pixels bridging each vertex.
    private fun drawCornerBox(ctx: class_332, x0: Int, y0: Int, x1: Int, y1: Int,
                              color: Int, softPx: Int = 0, fraction: Double = 0.0, thickness: Int = 1) {
        val w = x1 - x0; val h = y1 - y0
        if (w < 2 || h < 2) return
        // Cap the radius so the middle spans never invert.
        val soft = softPx.coerceAtMost((kotlin.math.min(w, h) / 2 - 1).coerceAtLeast(0)).coerceAtLeast(0)
        val t = thickness.coerceAtLeast(1)
        if (fraction > 0.0) {
            // Partial corner arms.
            val cornerW = (w * fraction).toInt().coerceIn(2, (w / 2).coerceAtLeast(2))
            val cornerH = (h * fraction).toInt().coerceIn(2, (h / 2).coerceAtLeast(2))
            drawHorizontalSegment(ctx, x0 + soft,      y0,         x0 + cornerW, color, t)
            drawVerticalSegment  (ctx, x0,              y0 + soft,  y0 + cornerH, color, t)
            drawHorizontalSegment(ctx, x1 - cornerW,    y0,         x1 - soft,    color, t)
            drawVerticalSegment  (ctx, x1 - t,          y0 + soft,  y0 + cornerH, color, t)
            drawHorizontalSegment(ctx, x0 + soft,      y1 - t,     x0 + cornerW, color, t)
            drawVerticalSegment  (ctx, x0,              y1 - cornerH, y1 - soft,  color, t)
            drawHorizontalSegment(ctx, x1 - cornerW,    y1 - t,     x1 - soft,    color, t)
            drawVerticalSegment  (ctx, x1 - t,          y1 - cornerH, y1 - soft,  color, t)
        } else if (soft > 0) {
            // Edges inset by `soft`; the vertices are bridged by fading diagonals.
            drawHorizontalSegment(ctx, x0 + soft, y0,         x1 - soft, color, t) // top
            drawHorizontalSegment(ctx, x0 + soft, y1 - t,     x1 - soft, color, t) // bottom
            drawVerticalSegment  (ctx, x0,         y0 + soft, y1 - soft, color, t) // left
            drawVerticalSegment  (ctx, x1 - t,     y0 + soft, y1 - soft, color, t) // right
            // Alpha falls off linearly along each diagonal.
            for (i in 0 until soft) {
                val alpha = (255 * (soft - i) / soft) shl 24
                val c = (color and 0x00FFFFFF) or alpha
                val d = soft - 1 - i
                drawPixel(ctx, x0 + i,           y0 + d, c)  // top-left
                drawPixel(ctx, x1 - 1 - i,       y0 + d, c)  // top-right
                drawPixel(ctx, x0 + i,           y1 - 1 - d, c) // bottom-left
                drawPixel(ctx, x1 - 1 - i,       y1 - 1 - d, c) // bottom-right
            }
        } else {
            drawHorizontalSegment(ctx, x0, y0,       x0 + w, color, t)
            drawHorizontalSegment(ctx, x0, y0 + h - t, x0 + w, color, t)
            drawVerticalSegment  (ctx, x0,       y0, y0 + h, color, t)
            drawVerticalSegment  (ctx, x0 + w - t, y0, y0 + h, color, t)
        }
    }

    /** Horizontal bar from x0 to x1 with the given thickness; nothing when empty. */
    private fun drawHorizontalSegment(ctx: class_332, x0: Int, y: Int, x1: Int, color: Int, thickness: Int = 1) {
        if (x1 > x0) ctx.method_25294(x0, y, x1, y + thickness, color)
    }
    private fun drawVerticalSegment(ctx: class_332, x: Int, y0: Int, y1: Int, color: Int, thickness: Int = 1) {
        if (y1 > y0) ctx.method_25294(x, y0, x + thickness, y1, color)
    }
    private fun drawPixel(ctx: class_332, x: Int, y: Int, color: Int) {
        ctx.method_25294(x, y, x + 1, y + 1, color)
    }

    // `x` is the horizontal centre, `top`/`bot` are the vertical bounds.
    private fun drawHealthBarVertical(ctx: class_332, x: Int, top: Int, bot: Int, hp: Float) {
        val grad = hpGradient.value
        when (hpPos.value) {
            "Left", "Right" -> {
                // left = x-8, right = x+6
                val bx = if (hpPos.value == "Left") x - 8 else x + 6
                val length = (bot - top).coerceAtLeast(3)
                val fy = bot - (length * hp).toInt()
                ctx.method_25294(bx, top, bx + 3, bot, 0xAA000000.toInt())
                if (grad) for (y in fy until bot) ctx.method_25294(bx+1, y, bx+2, y+1,
                    hpGradientColor((bot - y).toFloat() / length))
                else ctx.method_25294(bx+1, fy, bx+2, bot, 0xFF000000.toInt() or (hpColor.value and 0x00FFFFFF))
            }
            "Top", "Bottom" -> {
                // top = top-4, bottom = bot+2, 30 px wide, centred on x
                val by = if (hpPos.value == "Top") top - 4 else bot + 2
                val bw = 30
                val bx = x - bw / 2
                val fx = bx + (bw * hp).toInt()
                ctx.method_25294(bx, by, bx + bw, by + 3, 0xAA000000.toInt())
                if (grad) for (xi in bx until fx) ctx.method_25294(xi, by+1, xi+1, by+2,
                    hpGradientColor((xi - bx).toFloat() / bw))
                else ctx.method_25294(bx+1, by+1, fx, by+2, 0xFF000000.toInt() or (hpColor.value and 0x00FFFFFF))
            }
        }
    }

    // Health bar placed against the box given by minX/maxX and topY/bottomY.
    private fun drawHealthBarHorizontal(ctx: class_332, minX: Int, topY: Int,
                                        maxX: Int, bottomY: Int, hp: Float) {
        val grad = hpGradient.value
        when (hpPos.value) {
            "Left", "Right" -> {
                val bx = if (hpPos.value == "Left") minX - 5 else maxX + 2
                val length = (bottomY - topY).coerceAtLeast(3)
                val fy = bottomY - (length * hp).toInt()
                ctx.method_25294(bx, topY, bx + 3, bottomY, 0xAA000000.toInt())
                if (grad) for (y in fy until bottomY) ctx.method_25294(bx+1, y, bx+2, y+1,
                    hpGradientColor((bottomY - y).toFloat() / length))
                else ctx.method_25294(bx+1, fy, bx+2, bottomY, 0xFF000000.toInt() or (hpColor.value and 0x00FFFFFF))
            }
            "Top", "Bottom" -> {
                val by = if (hpPos.value == "Top") topY - 4 else bottomY + 2
                val length = (maxX - minX).coerceAtLeast(3)
                val fx = minX + (length * hp).toInt()
                ctx.method_25294(minX, by, maxX, by + 3, 0xAA000000.toInt())
                if (grad) for (x in minX until fx) ctx.method_25294(x, by+1, x+1, by+2,
                    hpGradientColor((x - minX).toFloat() / length))
                else ctx.method_25294(minX+1, by+1, fx, by+2, 0xFF000000.toInt() or (hpColor.value and 0x00FFFFFF))
            }
        }
    }

    private fun hpGradientColor(fill: Float): Int {
        val r = ((1f - fill) * 255).toInt().coerceIn(0, 255)
        val g = (fill * 255).toInt().coerceIn(0, 255)
        return 0xFF000000.toInt() or (r shl 16) or (g shl 8)
    }
}

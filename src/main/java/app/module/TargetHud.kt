/*
 * Finds the living entity the player is aiming at and draws an info card for it below the screen
 * centre. findTarget keeps entities within reach and within half of settings.fov of the
 * method_5720 direction. It then returns a qualifying recent attacker, or else the entity at the
 * smallest angle. render draws nothing without a target, while renderEditorPreview falls back to a
 * placeholder card. Both card methods work from the same centred origin as computeDefaultPos plus
 * the drag offsets, and getWidth/getHeight report that card size.
 */
package app.module

import java.util.Locale

import net.minecraft.class_1304
import net.minecraft.class_1309
import net.minecraft.class_310
import net.minecraft.class_332
import net.minecraft.class_742
import net.minecraft.class_746
import net.minecraft.class_5134

class TargetHud : HudElement("Target", 0, 0) {

    private val settings = PlayerHudSettings()
    fun getSettings(): PlayerHudSettings = settings

    /**
     * Centres the card horizontally, including the face column: with showFace and screenW 854, the
     * width is 38 + 152 = 190, so x = 427 - 95 = 332.
     */
    override fun computeDefaultPos(screenW: Int, screenH: Int): Pair<Int, Int> =
        Pair(screenW / 2 - ((if (settings.showFace) FACE + 6 else 0) + 152) / 2, screenH / 2 + 24)

    /**
     * Side of the square face box in pixels; the face column adds 6 more, giving fw = 38.
     */
    private val FACE = 32

    private fun findTarget(client: class_310, player: class_746): class_1309? {
        val world = client.field_1687 ?: return null
        val look  = player.method_5720()
        val fovHalf  = settings.fov.div(2.0)
        // Uses the Reach module's distance while it is active, otherwise the player's attribute
        // value from method_45325.
        val dynReach = if (Reach.isReachActive) Reach.entityReach
                       else player.method_45325(class_5134.field_47759)

        // recent attacker check (hit within the last 60 ticks)
        val attacker    = player.method_6052()
        val attackerAlive = attacker != null && attacker.method_5805() &&
                            (player.field_6012.minus(player.method_6083())) < 60

        // Keeps each living entity other than the player that is within dynReach, paired with its
        // angle off the look direction; entities outside the cone are dropped by the mapNotNull
        // step.
        val candidates: List<Pair<class_1309, Double>> = world.method_18112()
            .filterIsInstance<class_1309>()
            .filter { entity ->
                entity != player &&
                entity.method_5805() &&
                entity.method_5739(player) <= dynReach
            }
            .mapNotNull { entity ->
                val dx   = entity.method_23317().minus(player.method_23317())
                val dy   = entity.method_23320().minus(player.method_23320())
                val dz   = entity.method_23321().minus(player.method_23321())
                val dist = Math.sqrt(dx.times(dx).plus(dy.times(dy)).plus(dz.times(dz)))
                // Skips entities at almost the same position, since dividing the dot product by a
                // near-zero distance would give no usable angle.
                if (dist < 0.001) return@mapNotNull null
                val dot = look.field_1352.times(dx).plus(look.field_1351.times(dy)).plus(look.field_1350.times(dz))
                // dot / dist is the cosine of the angle when look has unit length. Clamping stops
                // rounding error from pushing it past ±1, where acos returns NaN. For example,
                // 0.866 gives 30°, which passes when fov is at least 60.
                val angle = Math.toDegrees(Math.acos((dot.div(dist)).coerceIn(-1.0, 1.0)))
                if (angle <= fovHalf) Pair(entity, angle) else null
            }

        if (candidates.isEmpty()) return null

        // jika attacker ada dalam candidates, prioritaskan
        if (attackerAlive) {
            // The attacker wins only if it already passed the reach and cone filters; otherwise
            // selection falls through to the smallest angle.
            val attackerCandidate = candidates.firstOrNull { it.first == attacker }
            if (attackerCandidate != null) return attackerCandidate.first
        }

        // minByOrNull returns the first of several equal angles, so ties go to the entity listed
        // earlier by the world.
        return candidates.minByOrNull { it.second }?.first
    }

    override fun render(context: class_332, tickDelta: Float) {
        val client = class_310.method_1551()
        val player = client.field_1724 ?: return
        val target = findTarget(client, player) ?: return
        drawTarget(context, client, target)
    }

    /**
     * Unlike render, this draws a placeholder card when nothing is targeted, so the element can
     * still be seen and dragged in the editor.
     */
    override fun renderEditorPreview(context: class_332, tickDelta: Float) {
        val client = class_310.method_1551()
        val player = client.field_1724 ?: return
        val target = findTarget(client, player)
        if (target != null) drawTarget(context, client, target)
        else drawNoTarget(context, client)
    }

    private fun drawNoTarget(context: class_332, client: class_310) {
        val sw    = context.method_51421()
        val sh    = context.method_51443()
        var fw    = if (settings.showFace) FACE + 6 else 0
        val cardW = 152
        // The base card is 52 pixels tall, and an armor row adds 20.
        val cardH = 52 + if (settings.showArmor) 20 else 0
        // textX is the left edge of the text column, to the right of the face column. The card
        // itself starts at textX - fw. This uses the same centring as computeDefaultPos, plus the
        // drag offsets.
        val textX = sw.div(2).minus(fw.plus(cardW).div(2)).plus(fw).plus(dragOffsetX)
        val cardY = sh.div(2).plus(24).plus(dragOffsetY)
        UiDraw.softShadow(context, textX.minus(fw), cardY, fw.plus(cardW), cardH, 8, 3)
        UiDraw.roundedRect(context, textX.minus(fw), cardY, fw.plus(cardW), cardH, 8, settings.bgColor)
        FontRegistry.small.drawString(
            context, "[No Target]",
            textX.plus(4), cardY.plus(4),
            0xFF666666.toInt()
        )
    }

    private fun drawTarget(context: class_332, client: class_310, target: class_1309) {
        val sw    = context.method_51421()
        val sh    = context.method_51443()
        var fw    = if (settings.showFace) FACE + 6 else 0
        val cardW = 152
        val cardH = 52 + if (settings.showArmor) 20 else 0
        val textX = sw.div(2).minus(fw.plus(cardW).div(2)).plus(fw).plus(dragOffsetX)
        val cardY = sh.div(2).plus(24).plus(dragOffsetY)
        val ac    = if (settings.useTheme) ThemeManager.primaryColor else settings.accentColor
        UiDraw.softShadow(context, textX.minus(fw), cardY, fw.plus(cardW), cardH, 8, 3)
        UiDraw.roundedRect(context, textX.minus(fw), cardY, fw.plus(cardW), cardH, 8, settings.bgColor)

        // A 2-pixel accent strip along the top edge, inset 8 pixels at each end to match the
        // corner radius.
        context.method_25294(textX.minus(fw).plus(8), cardY, textX.plus(cardW).minus(8), cardY.plus(2), ac)

        // Only player-type targets get a face box, and it shows the name's upper-cased first
        // character rather than an image.
        if (settings.showFace && target is class_742) {
            val fx = textX.minus(fw).plus(3)
            // Centres the face vertically. With cardH 52 and FACE 32, fy = cardY + 10.
            val fy = cardY.plus(cardH.minus(FACE).div(2))
            // The accent frame is one pixel larger on every side than the face box drawn over it.
            UiDraw.roundedRect(context, fx.minus(1), fy.minus(1), FACE.plus(2), FACE.plus(2), 4, ac)
            // Keeps the background's RGB but forces its alpha to 0xCC.
            UiDraw.roundedRect(context, fx, fy, FACE, FACE, 3, settings.bgColor.and(0x00FFFFFF).or(0xCC000000.toInt()))

            val name = target.method_5477().string
            // An empty name falls back to "?".
            val initial = name.firstOrNull()?.toString()?.uppercase(Locale.ROOT) ?: "?"
            val iW = FontRegistry.main.width(initial)
            FontRegistry.main.drawString(
                context, initial,
                fx.plus(FACE.minus(iW).div(2)),
                fy.plus(FACE.minus(FontRegistry.main.lineHeight).div(2)),
                ac
            )
        }

        if (settings.showName) {
            val name = target.method_5477().string
            // Entities marked as the primary target in TargetManager have their name drawn in red
            // instead of settings.nameColor.
            val profile = TargetManager.get(target.method_5845())
            val nameColor = if (profile?.isPrimaryTarget == true) 0xFFFF4444.toInt()
                            else settings.nameColor
            FontRegistry.small.drawString(context, name, textX.plus(4), cardY.plus(5), nameColor)
        }

        // hp bar
        if (settings.showHealth && target.method_6063() > 0f) {
            val maxHp = target.method_6063()
            // Clamping hp keeps the ratio within 0..1, so the fill never exceeds the bar.
            val hp    = target.method_6032().coerceIn(0f, maxHp)
            val ratio = hp.div(maxHp)
            val bw    = cardW.minus(8)
            val bx    = textX.plus(4)
            val by    = cardY.plus(17)
            val bh    = 4
            UiDraw.roundedRect(context, bx, by, bw, bh, 2, 0x88000000.toInt())
            // The fill width is truncated, so 10 of 20 health fills 72 of 144 pixels. Near zero
            // health it can round to 0, which the next line skips.
            val fill  = bw.times(ratio).toInt()
            if (fill > 0) UiDraw.roundedRect(context, bx, by, fill, bh, 2, settings.hpColor)
            FontRegistry.small.drawString(
                context, "%.1f / %.1f".format(hp, maxHp),
                textX.plus(4), cardY.plus(17).plus(bh).plus(2),
                0xFFAAAAAA.toInt()
            )
        }

        if (settings.showArmor) {
            val items = listOf(
                target.method_6118(class_1304.field_6169),
                target.method_6118(class_1304.field_6174),
                target.method_6118(class_1304.field_6172),
                target.method_6118(class_1304.field_6166)
            )
            // Places the icons 18 pixels above the card's bottom, inside the 20-pixel row that
            // showArmor adds.
            val ay = cardY.plus(cardH).minus(20).plus(2)
            items.forEachIndexed { i, stack ->
                if (!stack.method_7960())
                    // Slots sit 18 pixels apart by index, so an empty slot leaves a gap rather
                    // than shifting later items left.
                    context.method_51427(stack, textX.plus(4).plus(i.times(18)), ay)
            }
        }
    }

    /**
     * Must match the card drawn above: 190 with the face column, 152 without.
     */
    override fun getWidth(): Int = if (settings.showFace) FACE + 6 + 152 else 152
    override fun getHeight(): Int = 52 + if (settings.showArmor) 20 else 0
}

package app.module

import app.module.Setting.*
import kotlin.math.sin
import kotlin.math.sqrt
import net.fabricmc.fabric.api.client.rendering.v1.world.WorldRenderContext
import net.minecraft.class_12249
import net.minecraft.class_1299
import net.minecraft.class_310
import net.minecraft.class_4588
import net.minecraft.class_7833
import org.joml.Matrix4f

/**
 * CustomCrystal — renders end crystals as spinning wireframe octahedrons.
 *
 * Features:
 * - Inner octahedron plus a larger, counter-rotating outer one
 * - Theme or custom color
 * - Distance-based fade (farther = more transparent + thinner)
 * - Vertical bobbing and spin animations
 * - Configurable: theme/custom color, size, line width, max distance
 * - Glow effect: translucent outer shells
 */
class CustomCrystalModule : Module(
    name = "CustomCrystal",
    description = "Custom end crystal rendering (hides vanilla model)",
    category = Category.RENDER
) {
    private val themeColor = register(BooleanSetting("Theme Color", true))
    private val color = register(IntegerSetting("Color", 0xFF00FFFF.toInt()).apply {
        showIf { !themeColor.value }
    })
    private val size = register(DoubleSetting("Size", 1.0, 0.3, 2.0, 1))
    private val lineWidth = register(DoubleSetting("Line Width", 2.0, 0.5, 5.0, 1))
    private val maxDistance = register(DoubleSetting("Max Distance", 48.0, 10.0, 128.0, 0))
    private val glow = register(BooleanSetting("Glow", true))
    private val glowAlpha = register(DoubleSetting("Glow Alpha", 60.0, 10.0, 150.0, 0).apply {
        showIf { glow.value }
    })

    init {
        instance = this
    }

    companion object {
        @JvmStatic
        var instance: CustomCrystalModule? = null

        @JvmStatic
        fun isEnabled(): Boolean = instance?.enabled ?: false
    }

    /** Draws the 12 edges of an octahedron with the given size, color and line width */
    private fun drawOutline(
        consumer: class_4588,
        matrix: Matrix4f,
        size: Float,
        r: Float, g: Float, b: Float, a: Float,
        lineWidth: Float
    ) {
        val top = floatArrayOf(0f, size, 0f)
        val bottom = floatArrayOf(0f, -size, 0f)
        val front = floatArrayOf(0f, 0f, size)
        val back = floatArrayOf(0f, 0f, -size)
        val right = floatArrayOf(size, 0f, 0f)
        val left = floatArrayOf(-size, 0f, 0f)

        val edges = listOf(
            top to front, top to back, top to right, top to left,
            bottom to front, bottom to back, bottom to right, bottom to left,
            front to right, right to back, back to left, left to front
        )

        for ((start, end) in edges) {
            val dx = end[0] - start[0]
            val dy = end[1] - start[1]
            val dz = end[2] - start[2]
            val len = sqrt(dx * dx + dy * dy + dz * dz).coerceAtLeast(0.001f)
            val nx = dx / len
            val ny = dy / len
            val nz = dz / len

            consumer.method_22918(matrix, start[0], start[1], start[2])
                .method_22915(r, g, b, a)
                .method_22914(nx, ny, nz)
                .method_75298(lineWidth)

            consumer.method_22918(matrix, end[0], end[1], end[2])
                .method_22915(r, g, b, a)
                .method_22914(nx, ny, nz)
                .method_75298(lineWidth)
        }
    }

    /** Renders every end crystal within the maximum distance */
    fun render(context: WorldRenderContext) {
        if (!enabled) return
        val client = class_310.method_1551()
        val world = client.field_1687 ?: return

        val consumer = context.consumers().method_73477(class_12249.method_76015())
        val matrices = context.matrices()
        val camPos = client.field_1773.method_19418().method_71156()
        val currentTime = System.currentTimeMillis()
        val spinAngle = (currentTime % 6000).toFloat() / 6000f * 360f
        val bob = sin((currentTime % 2500).toFloat() / 2500f * 2f * Math.PI.toFloat()) * 0.15f
        val colorPhase = (currentTime % 4000).toFloat() / 4000f

        val maxDist = maxDistance.value.toFloat()
        val baseLw = lineWidth.value.toFloat()

        for (entity in world.method_18112()) {
            if (entity.method_5864() != class_1299.field_6110) continue

            // Position relative to camera
            val posX = entity.method_23317() - camPos.field_1352
            val posY = (entity.method_23318() + 1.0) - camPos.field_1351 + bob
            val posZ = entity.method_23321() - camPos.field_1350

            // Distance fade
            val dist = sqrt(posX * posX + posY * posY + posZ * posZ).toFloat()
            if (dist > maxDist) continue
            val distFade = sqrt((1f - dist / maxDist)).coerceIn(0f, 1f)
            val effectiveLw = (baseLw * distFade).coerceAtLeast(0.5f)

            // Resolve color
            val baseColor: Int = if (themeColor.value) {
                ThemeManager.themeColor(colorPhase)
            } else {
                color.value
            }
            val r = ((baseColor shr 16) and 0xFF) / 255f
            val g = ((baseColor shr 8) and 0xFF) / 255f
            val b = (baseColor and 0xFF) / 255f
            val effectiveSize = size.value.toFloat()

            // ═══════════ LAYER 1: Inner octahedron ═══════════
            matrices.method_22903()
            matrices.method_22904(posX, posY, posZ)
            matrices.method_22907(class_7833.field_40716.rotationDegrees(spinAngle))

            var matrix = matrices.method_23760().method_23761()
            drawOutline(consumer, matrix, effectiveSize, r, g, b, distFade, effectiveLw)

            // Glow (translucent outer shells)
            if (glow.value) {
                val gAlpha = glowAlpha.value.toInt().coerceIn(5, 200) / 255f * distFade
                matrix = matrices.method_23760().method_23761()
                drawOutline(consumer, matrix, effectiveSize + 0.03f, r, g, b, gAlpha * 0.5f, (effectiveLw * 0.6f).coerceAtLeast(0.5f))
                matrix = matrices.method_23760().method_23761()
                drawOutline(consumer, matrix, effectiveSize + 0.06f, r, g, b, gAlpha * 0.25f, 0.5f)
            }

            matrices.method_22909()

            // ═══════════ LAYER 2: Outer octahedron (opposite spin) ═══════════
            matrices.method_22903()
            matrices.method_22904(posX, posY, posZ)
            matrices.method_22907(class_7833.field_40716.rotationDegrees(-spinAngle))

            val ringSize = effectiveSize * 1.35f
            matrix = matrices.method_23760().method_23761()
            drawOutline(consumer, matrix, ringSize, r, g, b, 0.6f * distFade, effectiveLw)
            if (glow.value) {
                val gAlpha = glowAlpha.value.toInt().coerceIn(5, 200) / 255f * distFade
                matrix = matrices.method_23760().method_23761()
                drawOutline(consumer, matrix, ringSize + 0.03f, r, g, b, gAlpha * 0.3f, (effectiveLw * 0.6f).coerceAtLeast(0.5f))
            }

            matrices.method_22909()
        }
    }
}

package app.module

import net.minecraft.class_310
import net.minecraft.class_332

object SakuraRenderer {
    private val LIGHT_PETAL_COLOR = ColorUtil.argb(255, 255, 183, 197)  // #FFB7C5
    private val DARK_PETAL_COLOR = ColorUtil.argb(255, 201, 160, 220)   // #C9A0DC
    private val petals = mutableListOf<SakuraPetal>()
    private const val MAX_PETALS = 50
    
    /**
     * Render falling sakura petal particles
     */
    fun renderPetalParticles(context: class_332, delta: Float) {
        val client = class_310.method_1551()
        
        // Check if particles are enabled
        if (!ThemeManager.particlesEnabled) {
            // Clearing here means re-enabling starts from an empty sky instead of resuming old
            // petals.
            petals.clear()
            return
        }
        
        // Check if menu only is enabled
        if (ThemeManager.particlesMenuOnly && client.field_1755 !is ClickGuiScreen) {
            // Same reset as above, so petals never carry over from the ClickGuiScreen to other
            // screens.
            petals.clear()
            return
        }
        
        val screenWidth = client.method_22683().method_4486()
        val screenHeight = client.method_22683().method_4502()
        
        // Spawn new petals
        if (petals.size < MAX_PETALS && kotlin.random.Random.nextFloat() < 0.1f) {
            petals.add(
                SakuraPetal(
                    x = kotlin.random.Random.nextFloat() * screenWidth,
                    y = -10f,
                    size = kotlin.random.Random.nextFloat() * 3 + 2,
                    speedX = kotlin.random.Random.nextFloat() * 2 - 1,
                    speedY = kotlin.random.Random.nextFloat() * 1.5f + 0.5f,
                    rotation = kotlin.random.Random.nextFloat() * 360,
                    rotationSpeed = kotlin.random.Random.nextFloat() * 5 - 2.5f
                )
            )
        }
        
        // Update and render petals
        val iterator = petals.iterator()
        while (iterator.hasNext()) {
            val petal = iterator.next()
            // The removal margin of +10 mirrors the spawn row at y = -10, so petals leave fully
            // off screen.
            petal.update(delta)
            
            // Remove off-screen petals
            if (petal.y > screenHeight + 10) {
                iterator.remove()
                continue
            }
            
            // Render petal
            drawPetal(context, petal)
        }
    }
    
    /**
     * Render loading screen petals
     */
    fun renderLoadingPetals(context: class_332, delta: Float) {
        // Same as particle petals but for loading screen
        renderPetalParticles(context, delta)
    }
    
    /**
     * Draw a single sakura petal
     */
    private fun drawPetal(context: class_332, petal: SakuraPetal) {
        // Color and alpha were picked when the petal spawned, so they stay the same from frame to
        // frame; alpha falls in 180..254.
        val petalColor = if (petal.light) LIGHT_PETAL_COLOR else DARK_PETAL_COLOR
        val alpha = petal.alpha
        // Keeps the base RGB and replaces only the top alpha byte.
        val color = (petalColor and 0x00FFFFFF) or (alpha shl 24)
        
        // Draw simple petal shape (a small square)
        val size = petal.size.toInt()
        context.method_25294(
            petal.x.toInt() - size / 2,
            petal.y.toInt() - size / 2,
            petal.x.toInt() + size / 2,
            petal.y.toInt() + size / 2,
            color
        )
    }
    
    /**
     * Clear all particles
     */
    fun clearParticles() {
        petals.clear()
    }
    
    /**
     * Draw a sakura-themed border around an element
     */
    fun drawSakuraBorder(context: class_332, x: Int, y: Int, width: Int, height: Int) {
        // Each edge is a 1 px strip inside the box. Corner pixels are covered by two strips, so
        // they blend twice.
        val color = ColorUtil.argb(200, 255, 107, 157)  // #FF6B9D
        
        // Top border
        context.method_25294(x, y, x + width, y + 1, color)
        // Bottom border
        context.method_25294(x, y + height - 1, x + width, y + height, color)
        // Left border
        context.method_25294(x, y, x + 1, y + height, color)
        // Right border
        context.method_25294(x + width - 1, y, x + width, y + height, color)
    }
    
    /**
     * Draw a pink glow effect
     */
    fun drawSakuraGlow(context: class_332, centerX: Int, centerY: Int, radius: Int, intensity: Float) {
        // intensity 1.0 gives alpha 80. Values above about 3.2 clamp to 255, and negative values
        // clamp to 0.
        val glowColor = ColorUtil.argb((intensity * 80).toInt().coerceIn(0, 255), 255, 107, 157)
        val fadeColor = ColorUtil.argb(0, 255, 107, 157)
        
        // Simple glow using a vertical gradient fading to transparent
        context.method_25296(
            centerX - radius,
            centerY - radius,
            centerX + radius,
            centerY + radius,
            glowColor,
            fadeColor
        )
    }
}

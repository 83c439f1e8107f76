package app.module

import net.minecraft.class_332

/**
 * Sakura Particle Manager
 * Cherry Blossom theme - Sakura particles falling animation
 */
object SakuraParticleManager {
    
    private val petals = mutableListOf<FallingPetal>()
    private var tickCounter = 0
    
    fun init() {
        println("🌸 Sakura Particle Manager initialized")
    }
    
    /**
     * Update particle animations
     */
    fun tick() {
        tickCounter++
        
        // Spawn a new petal every 10 ticks
        if (tickCounter % 10 == 0 && petals.size < 50) {
            // At most 50 petals exist at once; once full, spawn ticks are skipped until some fall
            // away.
            petals.add(FallingPetal())
        }
        
        // Update existing petals and drop those that fell below the screen
        petals.removeAll { petal ->
            petal.update()
        }
    }
    
    /**
     * Render falling sakura petals
     */
    fun render(context: class_332, tickDelta: Float) {
        petals.forEach { petal ->
            petal.render(context)
        }
    }
    
    /**
     * Simple falling petal
     */
    class FallingPetal {
        /**
         * Positions use a fixed 1920 by 1080 area, not the window size. Starting at y = -10 puts
         * the petal just above the top edge.
         */
        var x: Float = (Math.random() * 1920).toFloat()
        var y: Float = -10f
        /**
         * Falls 1 to 3 units per tick, so a petal lives roughly 360 to 1090 ticks.
         */
        var vy: Float = (Math.random() * 2 + 1).toFloat()
        var rotation: Float = (Math.random() * 360).toFloat()

        /**
         * Moves the petal; returns true once it is below the screen.
         */
        fun update(): Boolean {
            y += vy
            rotation += 2f
            return y > 1080f
        }
        
        fun render(context: class_332) {
            // Draws nothing
        }
    }
}

package app.module

data class SakuraPetal(
    var x: Float,
    var y: Float,
    val size: Float,
    val speedX: Float,
    val speedY: Float,
    var rotation: Float,
    val rotationSpeed: Float,
    /** Colour and opacity are picked once at spawn, so a petal keeps its look. */
    val light: Boolean = kotlin.random.Random.nextBoolean(),
    val alpha: Int = 180 + kotlin.random.Random.nextInt(75)
) {
    /**
     * Speeds are scaled by delta, so travel follows elapsed delta rather than the number of calls.
     */
    fun update(delta: Float) {
        x += speedX * delta
        y += speedY * delta
        rotation += rotationSpeed * delta
    }
}

package app.module

data class SakuraPetal(
    var x: Float,
    var y: Float,
    val size: Float,
    val speedX: Float,
    val speedY: Float,
    var rotation: Float,
    val rotationSpeed: Float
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

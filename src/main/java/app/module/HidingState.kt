/*
 * Global boolean flag, false at start, read by isHidingNow and set by setHiding.
 */
package app.module

object HidingState {
    private var hiding: Boolean = false
    
    fun isHidingNow() = hiding

    fun setHiding(value: Boolean) {
        hiding = value
    }
}

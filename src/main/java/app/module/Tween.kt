/*
 * Animates a float between startValue and a target at a constant rate. The value advances only
 * when get() is called, by the milliseconds elapsed since the previous call, reset or forceValue.
 * start() drives it toward the target and reverse() drives it back toward startValue, while
 * reset() and forceValue() stop both motions.
 */
package app.module

import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

/** Simple animation helper */
class Tween(
    private val startValue: Float,
    targetValue: Float,
    duration: Long,
    active: Boolean = false
) {
    /**
     * Equal endpoints would give a zero rate, so the target is nudged up by 1.
     */
    private val targetValue = if (startValue == targetValue) targetValue + 1 else targetValue
    private var currentValue = startValue
    var active = active
        private set
    private var lastUpdate = System.currentTimeMillis()
    private val ascending = this.targetValue > startValue
    /**
     * The rate is in units per millisecond: going from 0 to 100 over 250 gives 0.4, so 50 ms after
     * start() the value returned by get() is 20.
     */
    private val rate = abs(startValue - this.targetValue) / duration
    private var reversing = false
    
    fun get(): Float {
        // A long gap between calls moves the value by the whole gap at once, clamped at the
        // endpoint.
        val delta = (System.currentTimeMillis() - lastUpdate).toFloat()
        lastUpdate = System.currentTimeMillis()
        
        if (active) {
            reversing = false
            currentValue = if (ascending) {
                min(currentValue + rate * delta, targetValue)
            } else {
                max(currentValue - rate * delta, targetValue)
            }
        } else if (reversing) {
            // Reversal steps back toward startValue and clears itself on arrival.
            currentValue = if (ascending) max(currentValue - rate * delta, startValue) else min(currentValue + rate * delta, startValue)
            if (currentValue == startValue) {
                currentValue = startValue
                reversing = false
            }
        }
        return currentValue
    }
    
    fun start() {
        active = true
    }
    
    fun reverse() {
        active = false
        reversing = true
    }
    
    fun reset() {
        currentValue = startValue
        lastUpdate = System.currentTimeMillis()
        active = false
        reversing = false
    }

    /** Overrides current value immediately. */
    fun forceValue(value: Float) {
        currentValue = value
        lastUpdate = System.currentTimeMillis()
        active = false
        reversing = false
    }
}

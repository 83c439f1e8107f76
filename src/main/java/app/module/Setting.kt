package app.module

/**
 * Settings for configurable things in modules
 */
sealed class Setting<T>(
    val name: String,
    open var value: T
) {
    // Optional visibility condition
    var visibleWhen: (() -> Boolean)? = null

    // Fluent helper to set visibility condition
    fun showIf(predicate: () -> Boolean): Setting<T> {
        visibleWhen = predicate
        return this
    }

    class BooleanSetting(name: String, value: Boolean) : Setting<Boolean>(name, value)
    class IntegerSetting(name: String, value: Int) : Setting<Int>(name, value)
    class ChoiceSetting(name: String, value: String, val options: List<String>) : Setting<String>(name, value)
    class DoubleSetting(name: String, value: Double, val min: Double, val max: Double, val precision: Int = 1) : Setting<Double>(name, value) {
        var baseValue: Double = value
        var overValue: Double = value
        var overKeyBind: Int = -1
        var overActive: Boolean = false

        // Reads return the override while it is active; writes update the base value
        override var value: Double
            get() = effectiveValue()
            set(v) { baseValue = v }

        fun effectiveValue(): Double = if (overKeyBind != -1 && overActive) overValue else baseValue
    }
}

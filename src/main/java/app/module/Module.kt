package app.module

/**
 * Module in the client
 */
abstract class Module(
    val name: String,
    val description: String,
    val category: Category,
    var keyBind: Int = -1
) {
    var enabled = false
        private set

    val settings = mutableListOf<Setting<*>>()

    protected fun <T> register(setting: Setting<T>): Setting<T> {
        settings.add(setting)
        return setting
    }

    fun toggle() {
        enabled = !enabled
        if (enabled) onEnable() else onDisable()
    }

    /**
     * Allows the module to
     * execute code when enabled.
     */
    open fun onEnable() {}

    /**
     * Allows the module to
     * execute code when disabled.
     */
    open fun onDisable() {}

    /**
     * Allows the module to
     * execute code on update.
     */
    open fun onUpdate() {}
}

/*
 * Holds registered modules in insertion order, along with a per-category index that register fills
 * at the same time. Name lookup ignores case and returns the first match.
 */
package app.module

object ModuleManager {

    private val modules = mutableListOf<Module>()
    private val modulesByCategory = mutableMapOf<Category, MutableList<Module>>()

    fun register(module: Module) {
        modules.add(module)
        modulesByCategory.getOrPut(module.category) { mutableListOf() }.add(module)
    }

    fun getModule(name: String): Module? = modules.find { it.name.equals(name, ignoreCase = true) }

    /**
     * Returns a copy, so callers cannot change the registry through it.
     */
    val allModules: List<Module> get() = modules.toList()
    val enabledModules: List<Module> get() = modules.filter { it.enabled }
    /**
     * Includes every category, even ones with no registered module.
     */
    val categories: List<Category> get() = Category.values().toList()
    fun getModulesByCategory(category: Category): List<Module> = modulesByCategory[category] ?: emptyList()
}

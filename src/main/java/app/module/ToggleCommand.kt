package app.module

/**
 * `.toggle <module>`: toggles the named module.
 */
class ToggleCommand : Command("toggle", "Toggles a module") {
    override fun execute(args: List<String>) {
        ModuleManager.getModule(args.firstOrNull() ?: return)?.toggle()
    }
}

/*
 * Sends chat messages that start with the prefix to registered commands. init registers
 * ToggleCommand and listens for ChatSendEvent, cancelling the message whenever execute finds a
 * match. Names and aliases share one map with lowercase keys, so a later registration under the
 * same key replaces the earlier command.
 */
package app.module

object CommandManager {
    private val commands = mutableMapOf<String, Command>()
    val prefix = "."

    fun init() {
        register(ToggleCommand())
        EventManager.register(ChatSendEvent::class.java, object : EventListener {
            override fun onEvent(event: CancellableEvent) {
                if (execute((event as ChatSendEvent).message)) event.cancelled = true
            }
        })
        println("🌸 Command Manager initialized")
    }

    fun register(command: Command) {
        commands[command.name.lowercase()] = command
        command.aliases.forEach { commands[it.lowercase()] = command }
    }

    fun execute(input: String): Boolean {
        if (!input.startsWith(prefix)) return false

        // For ".toggle Nuker" the parts are [toggle, Nuker]; repeated spaces produce empty
        // arguments.
        val parts = input.substring(prefix.length).split(" ")
        val name = parts[0].lowercase()
        val args = parts.drop(1)

        commands[name]?.let {
            it.execute(args)
            return true
        }
        return false
    }
}

/*
 * Base type for chat commands, which CommandManager registers under their name and aliases.
 */
package app.module

/**
 * Command in the client
 */
abstract class Command(
    val name: String,
    val description: String,
    val aliases: List<String> = emptyList()
) {
    abstract fun execute(args: List<String>)
}

/*
 * Lists the fixed set of categories that ModuleManager groups modules under and reports.
 */
package app.module

enum class Category {
    COMBAT,
    MOVEMENT,
    PLAYER,
    WORLD,
    RENDER,
    EXPLOIT,
    MISC,
    CLIENT,
    INVENTORY,
    BLATANT,
    MINIGAMES,
    UTILITY
}

/*
 * Lists fixed colour themes, each with a display name, two packed colour ints and a gradient flag;
 * solid themes repeat color1 as color2, and lookups go by declaration position.
 */
package app.module

enum class Theme(val displayName: String, val color1: Int, val color2: Int, val isGradient: Boolean) {
    SAKURA("Sakura", 0xFFFFB7C5.toInt(), 0xFFFFB7C5.toInt(), false),
    OCEAN("Ocean", 0xFF5B9BD5.toInt(), 0xFF5B9BD5.toInt(), false),
    FOREST("Forest", 0xFF4CAF50.toInt(), 0xFF4CAF50.toInt(), false),
    SUNSET("Sunset", 0xFFFF8C42.toInt(), 0xFFFF8C42.toInt(), false),
    LAVENDER("Lavender", 0xFFB39DDB.toInt(), 0xFFB39DDB.toInt(), false),
    SNOW("Snow", 0xFFE0E0E0.toInt(), 0xFFE0E0E0.toInt(), false),
    BLOSSOM("Blossom", 0xFFFF9EB5.toInt(), 0xFFC9A0DC.toInt(), true),
    AURORA("Aurora", 0xFF00C9FF.toInt(), 0xFF92FE9D.toInt(), true),
    FIRE("Fire", 0xFFFF4E50.toInt(), 0xFFF9D423.toInt(), true),
    DUSK("Dusk", 0xFF833AB4.toInt(), 0xFFFD1D1D.toInt(), true),
    MINT("Mint", 0xFF43C6AC.toInt(), 0xFF69EACB.toInt(), true),
    GOLDEN("Golden", 0xFFF7971E.toInt(), 0xFFFFD200.toInt(), true);

    companion object {
        /**
         * Out-of-range indices are clamped rather than thrown: -3 gives SAKURA and 99 gives
         * GOLDEN.
         */
        fun byIndex(index: Int): Theme = values()[index.coerceIn(0, values().size - 1)]
        /**
         * Returns the declaration position, which is the same numbering that byIndex accepts.
         */
        fun indexOf(theme: Theme): Int = values().indexOf(theme)
    }
}

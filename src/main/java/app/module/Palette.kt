/*
 * Gathers shared look-and-feel constants in one object: named Color values, each built from four
 * integer components and grouped under the headings below, followed by spacing and padding sizes
 * and animation durations.
 */
package app.module

object Palette {
    // ========================================================================
    // BACKGROUNDS
    // ========================================================================
    
    val overlay = Color(10, 10, 15, 180)
    
    /**
     * Has lower first three components and a higher fourth than overlay: 8/8/12/200 against
     * 10/10/15/180.
     */
    val overlayDark = Color(8, 8, 12, 200)
    
    val card = Color(25, 25, 35, 220)
    
    /**
     * The card states raise each of the first three components by 5 and the fourth by 10 per step,
     * going 25→30→35 and 220→230→240.
     */
    val cardHover = Color(30, 30, 40, 230)
    
    val cardActive = Color(35, 35, 45, 240)
    
    // ========================================================================
    // BORDERS
    // ========================================================================
    
    val border = Color(60, 60, 80, 120)
    
    val borderBright = Color(80, 80, 100, 150)
    
    /**
     * Has the smallest fourth component in the border group, 80 against 120 and 150.
     */
    val divider = Color(50, 50, 70, 80)
    
    // ========================================================================
    // TEXT
    // ========================================================================
    
    val text = Color(240, 240, 250, 255)
    
    val textDim = Color(180, 180, 200, 200)
    
    /**
     * The text colours fall together, from 240/240/250/255 to 180/180/200/200 to 120/120/140/150.
     */
    val textDisabled = Color(120, 120, 140, 150)
    
    // ========================================================================
    // THEME COLORS
    // ========================================================================
    
    val accent = Color(255, 143, 177, 255)
    
    val accentDark = Color(200, 100, 140, 255)
    
    val accentLight = Color(255, 180, 200, 255)
    
    val secondary = Color(150, 120, 255, 255)
    
    val secondaryDark = Color(120, 90, 200, 255)
    
    // ========================================================================
    // SHADOWS
    // ========================================================================
    
    val shadow = Color(0, 0, 0, 80)
    /**
     * Both shadows use 0, 0, 0 for the first three components and differ only in the fourth, 80
     * and 120.
     */
    val shadowStrong = Color(0, 0, 0, 120)
    
    // ========================================================================
    // SEMANTIC COLORS
    // ========================================================================
    
    val success = Color(100, 220, 150, 255)
    
    val warning = Color(255, 200, 100, 255)
    
    val error = Color(255, 100, 120, 255)
    
    // ========================================================================
    // SCROLLBAR
    // ========================================================================
    
    val scrollbarTrack = Color(40, 40, 55, 150)
    
    val scrollbarThumb = Color(100, 100, 130, 200)
    
    /**
     * Raises every component of scrollbarThumb by 30, going from 100/100/130/200 to
     * 130/130/160/230.
     */
    val scrollbarThumbHover = Color(130, 130, 160, 230)
    
    // ========================================================================
    // SPACING & DIMENSIONS
    // ========================================================================
    
    const val SPACE_SMALL = 4
    const val SPACE_MEDIUM = 8
    const val SPACE_LARGE = 12
    
    /**
     * The padding steps reuse the 4, 8 and 12 spacing values and add 16 on top.
     */
    const val PADDING_SMALL = 4
    const val PADDING_MEDIUM = 8
    const val PADDING_LARGE = 12
    const val PADDING_XLARGE = 16
    
    // ========================================================================
    // ANIMATION DURATIONS
    // ========================================================================
    
    const val DURATION_FAST = 150L
    /**
     * Durations are Long, the type Tween takes for its duration, and Tween measures elapsed time
     * with System.currentTimeMillis.
     */
    const val DURATION_NORMAL = 250L
    const val DURATION_SLOW = 400L
}

/*
 * Mutable holder of text display options; the colour fields are ARGB ints, and align is free text
 * that defaults to Right.
 */
package app.module

class TextStyle(
    var useTheme  : Boolean = true,
    var showBg    : Boolean = false,
    var bgColor   : Int     = 0x90000000.toInt(),  // semi-transparent black
    var textColor : Int     = 0xFFFFB7C5.toInt(),  // default pink
    var gradient  : Boolean = true,
    var gradColor2: Int     = 0xFFC9A0DC.toInt(),
    var align     : String  = "Right"
)

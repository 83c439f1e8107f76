/*
 * A class_437 subclass that paints a translucent black rectangle from the origin to field_22789 by
 * field_22790, then five labelled colour swatches stacked in one column. Each swatch is one
 * method_25294 rectangle call followed by a method_25303 text call using field_22793. Colour
 * literals are ARGB hex and need toInt because values above 0x7FFFFFFF are Long literals in
 * Kotlin.
 */
package app.module

import net.minecraft.class_2561
import net.minecraft.class_332
import net.minecraft.class_437

class ColorDemoScreen : class_437(class_2561.method_43470("Color Demo")) {

    override fun method_25394(context: class_332, mouseX: Int, mouseY: Int, delta: Float) {
        // Dark background
        context.method_25294(0, 0, field_22789, field_22790, 0x80000000.toInt())

        // Each swatch spans startX to startX+100 across and 50 pixels down; with the 10-pixel gap,
        // rows start at y=50, 110, 170, 230 and 290.
        val startX = 50
        var currentY = 50
        val boxSize = 50
        val spacing = 10

        // Red
        context.method_25294(startX, currentY, startX + boxSize * 2, currentY + boxSize, 0xFFFF0000.toInt())
        // The label sits 10 right of and 20 below the swatch's top-left corner, giving (60, 70) on
        // the first row.
        context.method_25303(field_22793, "Red", startX + 10, currentY + 20, 0xFFFFFFFF.toInt())
        // Steps down 60 pixels, the box height plus the gap; the last swatch does not advance
        // currentY.
        currentY += boxSize + spacing

        // Green
        context.method_25294(startX, currentY, startX + boxSize * 2, currentY + boxSize, 0xFF00FF00.toInt())
        context.method_25303(field_22793, "Green", startX + 10, currentY + 20, 0xFFFFFFFF.toInt())
        currentY += boxSize + spacing

        // Blue
        context.method_25294(startX, currentY, startX + boxSize * 2, currentY + boxSize, 0xFF0000FF.toInt())
        context.method_25303(field_22793, "Blue", startX + 10, currentY + 20, 0xFFFFFFFF.toInt())
        currentY += boxSize + spacing

        // Pink
        context.method_25294(startX, currentY, startX + boxSize * 2, currentY + boxSize, 0xFFEC4899.toInt())
        context.method_25303(field_22793, "Pink", startX + 10, currentY + 20, 0xFFFFFFFF.toInt())
        currentY += boxSize + spacing

        // Semi-transparent White
        context.method_25294(startX, currentY, startX + boxSize * 2, currentY + boxSize, 0x80FFFFFF.toInt())
        context.method_25303(field_22793, "Semi-White", startX + 10, currentY + 20, 0xFFFFFFFF.toInt())

        super.method_25394(context, mouseX, mouseY, delta)
    }
    
    override fun method_25421(): Boolean = false
    override fun method_25422(): Boolean = true
}

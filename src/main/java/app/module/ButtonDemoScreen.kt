/*
 * Shows a screen whose three fixed buttons sit in one list built at construction. The render
 * override paints each button as a filled rectangle with a one-pixel black outline and a centred
 * label, swapping its colour while the pointer is inside. The click override walks the same list
 * and runs the first button whose area contains the click. Both paths use Button.isHovered, so
 * drawing and clicking agree on which button is under the pointer.
 */
package app.module

import net.minecraft.class_11909
import net.minecraft.class_2561
import net.minecraft.class_332
import net.minecraft.class_437

class ButtonDemoScreen : class_437(class_2561.method_43470("Button Demo")) {
    
    // Simple button data class
    data class Button(
        val x: Int,
        val y: Int,
        val width: Int,
        val height: Int,
        val text: String,
        val onClick: () -> Unit = {}
    ) {
        fun isHovered(mouseX: Int, mouseY: Int): Boolean {
            // Both ranges are inclusive: with x=100 and width=150, mouseX from 100 through 250
            // counts, which is 151 columns in all.
            return mouseX in x..(x+width) && mouseY in y..(y+height)
        }
    }
    
    /**
     * Clicks are tested in list order, and the first hit wins; the sample buttons span y 100..140,
     * 150..190 and 200..240, so none of them overlap.
     */
    private val buttons = mutableListOf<Button>()
    
    init {
        // Add some sample buttons
        buttons.add(Button(100, 100, 150, 40, "Click Me!") {
            println("Button 1 clicked!")
        })
        
        buttons.add(Button(100, 150, 150, 40, "Toggle") {
            println("Button 2 clicked!")
        })
        
        buttons.add(Button(100, 200, 150, 40, "Close") {
            method_25419()
        })
    }
    
    override fun method_25394(
        graphics: class_332,
        mouseX: Int,
        mouseY: Int,
        delta: Float
    ) {
        // Background
        graphics.method_25294(0, 0, field_22789, field_22790, -0x80000000.toInt())
        
        // Draw buttons
        buttons.forEach { button ->
            val isHovered = button.isHovered(mouseX, mouseY)
            // These hex literals exceed Int.MAX_VALUE, so Kotlin types them as Long; toInt() keeps
            // the same 32 bits as a negative Int.
            val color = if (isHovered) 0xFFEC4899.toInt() else 0xFF9CA3AF.toInt()
            
            // Button background
            graphics.method_25294(
                button.x,
                button.y,
                button.x + button.width,
                button.y + button.height,
                color
            )
            
            // Button border
            graphics.method_25294(
                button.x - 1,
                button.y - 1,
                button.x + button.width + 1,
                button.y,
                0xFF000000.toInt()
            )
            // The outline is four one-pixel strips around the fill: the top strip, drawn above,
            // also reaches one pixel past both sides, and these three cover the left, right and
            // bottom edges.
            graphics.method_25294(
                button.x - 1,
                button.y,
                button.x,
                button.y + button.height,
                0xFF000000.toInt()
            )
            graphics.method_25294(
                button.x + button.width,
                button.y,
                button.x + button.width + 1,
                button.y + button.height + 1,
                0xFF000000.toInt()
            )
            graphics.method_25294(
                button.x,
                button.y + button.height,
                button.x + button.width,
                button.y + button.height + 1,
                0xFF000000.toInt()
            )
            
            // Button text
            val textWidth = field_22793.method_1727(button.text)
            val textX = button.x + (button.width - textWidth) / 2
            // Centring uses integer division and a fixed text height of 8: a 50-wide label in a
            // 150×40 button starts 50 to the right of and 16 below the corner.
            val textY = button.y + (button.height - 8) / 2
            graphics.method_25303(field_22793, button.text, textX, textY, 0xFFFFFFFF.toInt())
        }
        
        super.method_25394(graphics, mouseX, mouseY, delta)
    }
    
    override fun method_25402(click: class_11909, doubled: Boolean): Boolean {
        // Check button clicks
        buttons.forEach { button ->
            if (button.isHovered(click.comp_4798().toInt(), click.comp_4799().toInt())) {
                button.onClick()
                // forEach is inline, so this returns from method_25402 itself and stops at the
                // first hit.
                return true
            }
        }
        
        return super.method_25402(click, doubled)
    }
    
    override fun method_25422(): Boolean = true
    
    override fun method_25421(): Boolean = false
}

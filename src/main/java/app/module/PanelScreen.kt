/*
 * Shows three fixed panels in a row, each with a header strip and a body that can be collapsed.
 * Panels draw in list order over a full-screen fill. A left or other click on any header flips
 * that panel's expanded flag and consumes the event. All other clicks go to the base screen.
 */
package app.module

import net.minecraft.class_11909
import net.minecraft.class_2561
import net.minecraft.class_327
import net.minecraft.class_332
import net.minecraft.class_437

class PanelScreen : class_437(class_2561.method_43470("Panel Demo")) {

    private val panels = mutableListOf<Panel>()

    init {
        panels.add(Panel(50, 50, 200, 150, "Combat"))
        panels.add(Panel(270, 50, 200, 150, "Visual"))
        panels.add(Panel(490, 50, 200, 150, "Movement"))
    }

    override fun method_25394(context: class_332, mouseX: Int, mouseY: Int, delta: Float) {
        // This fill is drawn first, so the panels paint over it.
        context.method_25294(0, 0, field_22789, field_22790, Int.MIN_VALUE)

        for (p in panels) p.render(context, field_22793, mouseX, mouseY)
        super.method_25394(context, mouseX, mouseY, delta)
    }

    override fun method_25402(event: class_11909, doubleClick: Boolean): Boolean {
        val mx = event.comp_4798().toInt()
        val my = event.comp_4799().toInt()
        for (p in panels) {
            // The first panel in list order whose header contains the point wins, and returning
            // true stops any further handling of the click.
            if (p.isHeaderClicked(mx, my)) {
                p.expanded = !p.expanded
                return true
            }
        }
        return super.method_25402(event, doubleClick)
    }

    override fun method_25422(): Boolean = true
    override fun method_25421(): Boolean = false

    class Panel(var x: Int, var y: Int, val width: Int, val height: Int, val title: String) {
        var expanded = true

        fun render(context: class_332, font: class_327, mouseX: Int, mouseY: Int) {
            context.method_25294(x, y, x + width, y + 24, 0xFFEC4899.toInt())
            // The "§l" prefix is the game's bold formatting code.
            context.method_25303(font, "§l$title", x + 8, y + 8, 0xFFFFFFFF.toInt())

            context.method_25303(font, if (expanded) "▼" else "▶", x + width - 20, y + 8, 0xFFFFFFFF.toInt())

            if (expanded) {
                // The body spans from the bottom of the header to y + height, so a collapsed panel
                // draws only its 24-pixel header.
                context.method_25294(x, y + 24, x + width, y + height, 0xF0FFFFFF.toInt())
                context.method_25303(font, "Content goes here...", x + 8, y + 32, 0xFF000000.toInt())
            }
        }

        fun isHeaderClicked(mouseX: Int, mouseY: Int): Boolean {
            // Both ranges are inclusive, so the hit area reaches one pixel past the right and
            // bottom edges of the drawn header.
            return mouseX in x..(x + width) && mouseY in y..(y + 24)
        }
    }
}

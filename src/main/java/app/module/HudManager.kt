package app.module

import net.minecraft.class_310
import net.minecraft.class_327
import net.minecraft.class_332

// ── HUD widget manager ────────────────────────────────────────────────────────

object HudManager {

    /**
     * Registration order is both the draw order and the hit-test order, so the earliest registered
     * widget under the cursor gets picked up.
     */
    private val widgets = mutableListOf<HudElement>()

    // ── drag state ────────────────────────────────────────────────────────────
    var editorMode       = false
    private var draggedWidget: HudElement? = null
    private var dragStartX = 0
    private var dragStartY = 0
    private var dragOffsetStartX = 0
    private var dragOffsetStartY = 0

    fun init() {
        println("🌸 HUD Manager initialized")
    }

    fun register(element: HudElement) {
        widgets.add(element)
    }

    /**
     * Returns a copy, so callers cannot change the registered list.
     */
    fun getWidgets(): List<HudElement> = widgets.toList()

    fun getWidget(name: String): HudElement? = widgets.find { it.name == name }

    // ── normal rendering ──────────────────────────────────────────────────────

    fun render(context: class_332, tickDelta: Float) {
        // Render regular HUD elements
        widgets.filter { it.enabled }.forEach { widget ->
            try {
                // An exception in one widget is logged and the remaining widgets still render.
                widget.render(context, tickDelta)
            } catch (e: Exception) {
                println("Error rendering widget ${widget.name}: $e")
            }
        }
    }

    // ── draggable-editor rendering ───────────────────────────────────────────

    /**
     * Try to pick up the widget under the cursor.
     * Returns true if a widget was picked up.
     */
    fun tryStartDrag(mx: Int, my: Int, screenW: Int, screenH: Int): Boolean {
        // Bounds are inclusive, so the hit box is width+1 by height+1 pixels.
        draggedWidget = widgets
            .filter { it.enabled }
            .firstOrNull { w ->
                val (ex, ey) = w.getEditorPos(screenW, screenH)
                mx in ex..(ex + w.getWidth()) && my in ey..(ey + w.getHeight())
            }
        draggedWidget?.let { w ->
            dragStartX = mx
            dragStartY = my
            // Offsets are captured at grab time so updateDrag can apply the total mouse movement.
            // If grabbed at (100,50) with offset (10,0), the mouse at (130,40) gives offset
            // (40,-10).
            dragOffsetStartX = w.dragOffsetX
            dragOffsetStartY = w.dragOffsetY
        }
        return draggedWidget != null
    }

    fun updateDrag(mx: Int, my: Int) {
        draggedWidget?.let { w ->
            w.dragOffsetX = dragOffsetStartX + (mx - dragStartX)
            w.dragOffsetY = dragOffsetStartY + (my - dragStartY)
        }
    }

    fun endDrag() {
        // Offsets are left as they are, so the widget stays where it was dropped.
        draggedWidget = null
    }

    /**
     * Render every enabled widget at its "editor position" with a border
     * and name label, so the user knows they can drag them.
     */
    fun renderEditorOverlay(context: class_332, mouseX: Int, mouseY: Int) {
        val screenW = context.method_51421()
        val screenH = context.method_51443()
        val tr: class_327 = class_310.method_1551().field_1772

        // Render each widget's content at its editor location (using dummy delta = 0)
        widgets.filter { it.enabled }.forEach { w ->
            try { w.renderEditorPreview(context, 0f) } catch (_: Exception) {}
        }

        // Draw border + label around each widget
        widgets.filter { it.enabled }.forEach { w ->
            val (ex, ey) = w.getEditorPos(screenW, screenH)
            val ww = w.getWidth()
            val wh = w.getHeight()
            // Uses the same inclusive box as tryStartDrag, so the highlight matches what a click
            // would pick up.
            val hovered = mouseX in ex..(ex + ww) && mouseY in ey..(ey + wh)
            val dragging = w == draggedWidget
            val borderCol = when {
                dragging -> 0xFFFF6B9D.toInt()   // pink when dragging
                hovered  -> 0xFFFFB7C5.toInt()   // light pink when hovering
                else     -> 0x80FFB7C5.toInt()   // faint when idle
            }
            val labelBg  = 0xCC000000.toInt()

            // Background tint
            context.method_25294(ex, ey, ex + ww, ey + wh, if (dragging || hovered) 0x28FFB7C5 else 0x14FFB7C5)

            // Border (4 lines)
            context.method_25294(ex,        ey,        ex + ww, ey + 1,      borderCol)
            // The bottom and right lines sit at ey+wh and ex+ww, which covers the inclusive hit
            // edge.
            context.method_25294(ex,        ey + wh,   ex + ww, ey + wh + 1, borderCol)
            context.method_25294(ex,        ey,        ex + 1,  ey + wh + 1, borderCol)
            context.method_25294(ex + ww,   ey,        ex + ww + 1, ey + wh + 1, borderCol)

            // Name label above the box
            val label = w.name
            val labelW = tr.method_1727(label)
            // The label band is 12 pixels tall directly above the box. It starts above the screen
            // top when ey is below 12.
            val labelY = ey - 12
            context.method_25294(ex, labelY, ex + labelW + 4, ey, labelBg)
            context.method_51433(tr, label, ex + 2, labelY + 2, borderCol, false)
        }

        // Hint text at bottom-centre
        val hint = "§7Drag widgets to reposition  |  Close chat to save"
        val hw = tr.method_1727(hint)
        // Centred horizontally, 30 pixels above the bottom edge.
        context.method_51433(tr, hint, screenW / 2 - hw / 2, screenH - 30, 0xFF666666.toInt(), false)
    }
}

/*
 * Cancellable event carrying a class_332 context and a delta float to handlers.
 */
package app.module

import net.minecraft.class_332

class GuiRenderEvent(val context: class_332, val delta: Float) : CancellableEvent() {
}

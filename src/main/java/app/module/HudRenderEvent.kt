/*
 * Cancellable event carrying a class_332 context and a partialTicks float to handlers.
 */
package app.module

import net.minecraft.class_332

class HudRenderEvent(val context: class_332, val partialTicks: Float) : CancellableEvent()

/*
 * Cancellable event carrying a class_2561 message and a tinted flag to handlers.
 */
package app.module

import net.minecraft.class_2561

class TextEvent(val message: class_2561, val tinted: Boolean) : CancellableEvent()

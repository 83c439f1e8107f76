/*
 * Cancellable event whose class_5498 value is mutable, so handlers can replace it.
 */
package app.module

import net.minecraft.class_5498

class PerspectiveEvent(var perspective: class_5498) : CancellableEvent()

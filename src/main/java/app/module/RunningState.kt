/*
 * Global running flags, plus a helper that hands text to method_1455 on the client's field_1774.
 */
package app.module

import net.minecraft.class_310

object RunningState {
    var running: Boolean = false
    
    object Clipboard {
        var running: Boolean = false
        
        fun copyText(text: String) {
            val mc = class_310.method_1551()
            mc.field_1774.method_1455(text)
        }
    }
}

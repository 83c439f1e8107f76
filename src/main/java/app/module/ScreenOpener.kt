package app.module

import net.minecraft.class_310
import net.minecraft.class_408

object ScreenOpener {
    fun openClickGui(client: class_310) {
        client.method_1507(ClickGuiScreen())
    }

    fun openHudEditor(client: class_310) {
        client.method_1507(class_408(""))
    }
}

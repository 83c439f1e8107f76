package app.module

import net.minecraft.class_310

object ScreenOpener {
    fun openClickGui(client: class_310) {
        client.method_1507(ClickGuiScreen())
    }

    fun openHudEditor(client: class_310) {
    }
}

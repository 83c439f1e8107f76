package app.module

import net.minecraft.class_310

class Fly : Module("Fly", "Fly in survival (vanilla)", Category.MOVEMENT) {

    private val speed = register(Setting.DoubleSetting("Speed", 1.0, 0.1, 5.0, 1))

    override fun onEnable() {
        val player = class_310.method_1551().field_1724 ?: return
        player.method_31549().field_7478 = true
        player.method_31549().field_7479 = true
        player.method_31549().method_7248(speed.value.toFloat() * 0.05f)
    }

    override fun onDisable() {
        val player = class_310.method_1551().field_1724 ?: return
        if (!player.method_68878() && !player.method_7325()) {
            player.method_31549().field_7478 = false
            player.method_31549().field_7479 = false
        }
        player.method_31549().method_7248(0.05f)
    }

    override fun onUpdate() {
        val mc = class_310.method_1551()
        val player = mc.field_1724 ?: return
        if (mc.field_1755 != null) return
        player.method_31549().field_7478 = true
        player.method_31549().field_7479 = true
        player.method_31549().method_7248((speed.value * 0.05).toFloat())
        player.field_6017 = 0.0
    }
}

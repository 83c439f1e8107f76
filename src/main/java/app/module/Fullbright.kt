package app.module

import net.minecraft.class_1293
import net.minecraft.class_1294
import net.minecraft.class_310

class Fullbright : Module("Fullbright", "Light up the world as if everything is at maximum brightness", Category.RENDER) {

    private val modeSetting: Setting<String> = register(
        Setting.ChoiceSetting(
            name = "Mode",
            value = "Gamma",
            options = listOf("Gamma", "NightVision")
        )
    )

    private var savedGamma = 1.0
    private var currentGamma = 1.0

    override fun onEnable() {
        val client = class_310.method_1551()
        savedGamma = client.field_1690.method_42473().method_41753()
        currentGamma = savedGamma
    }

    // Both are put back, since the mode may have been switched while enabled.
    override fun onDisable() {
        val client = class_310.method_1551()
        client.field_1690.method_42473().method_41748(savedGamma)
        client.field_1724?.method_6016(class_1294.field_5925)
    }

    override fun onUpdate() {
        val client = class_310.method_1551()
        when (modeSetting.value) {
            "Gamma" -> {
                if (currentGamma < 15.0) {
                    currentGamma = (currentGamma + 0.5).coerceAtMost(15.0)
                }
                client.field_1690.method_42473().method_41748(currentGamma)
            }
            "NightVision" -> {
                client.field_1724?.method_6092(
                    class_1293(
                        class_1294.field_5925,
                        1337,
                        0,
                        false,
                        false
                    )
                )
            }
        }
    }
}

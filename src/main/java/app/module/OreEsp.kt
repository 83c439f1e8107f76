package app.module

import net.minecraft.class_2246
import net.minecraft.class_2248
import net.minecraft.class_310

class OreEsp : Module("Ore ESP", "X-Ray: ores visible, terrain see-through", Category.RENDER) {

    companion object {
        @JvmStatic
        @Volatile
        var xrayActive = false
            private set

        @JvmStatic
        fun isXrayActive(): Boolean = xrayActive

        private val oreBlocks: Set<class_2248> = setOf(
            class_2246.field_10418, class_2246.field_29219,
            class_2246.field_10212, class_2246.field_29027,
            class_2246.field_27120, class_2246.field_29221,
            class_2246.field_10571, class_2246.field_29026, class_2246.field_23077,
            class_2246.field_10090, class_2246.field_29028,
            class_2246.field_10080, class_2246.field_29030,
            class_2246.field_10013, class_2246.field_29220,
            class_2246.field_10442, class_2246.field_29029,
            class_2246.field_22109, class_2246.field_10213
        )

        @JvmStatic
        fun isOreBlock(block: class_2248): Boolean = block in oreBlocks && instance?.oreToggles?.get(block)?.value != false

        private var instance: OreEsp? = null
    }

    val showCoal: Setting<Boolean>     = register(Setting.BooleanSetting("Coal", true))
    val showIron: Setting<Boolean>     = register(Setting.BooleanSetting("Iron", true))
    val showCopper: Setting<Boolean>   = register(Setting.BooleanSetting("Copper", true))
    val showGold: Setting<Boolean>     = register(Setting.BooleanSetting("Gold", true))
    val showLapis: Setting<Boolean>    = register(Setting.BooleanSetting("Lapis", true))
    val showRedstone: Setting<Boolean> = register(Setting.BooleanSetting("Redstone", true))
    val showEmerald: Setting<Boolean>  = register(Setting.BooleanSetting("Emerald", true))
    val showDiamond: Setting<Boolean>  = register(Setting.BooleanSetting("Diamond", true))
    val showAncient: Setting<Boolean>  = register(Setting.BooleanSetting("Ancient", true))
    val showQuartz: Setting<Boolean>   = register(Setting.BooleanSetting("Quartz", false))

    // The toggle of each block in oreBlocks, in the same order.
    private val oreToggles = oreBlocks.zip(listOf(showCoal, showCoal, showIron, showIron, showCopper, showCopper,
        showGold, showGold, showGold, showLapis, showLapis, showRedstone, showRedstone, showEmerald, showEmerald,
        showDiamond, showDiamond, showAncient, showQuartz)).toMap()

    init {
        instance = this
    }

    override fun onEnable() {
        xrayActive = true
        reloadWorldRenderer()
    }

    override fun onDisable() {
        xrayActive = false
        reloadWorldRenderer()
    }

    private fun reloadWorldRenderer() {
        class_310.method_1551().field_1769.method_3279()
    }
}

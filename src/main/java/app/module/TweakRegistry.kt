package app.module

object TweakRegistry {
    private val componentsByTweak = mutableMapOf<Tweak, HudElement2>()
    private val enabledTweaks = mutableSetOf<Tweak>()

    fun registerComponent(tweak: Tweak, component: HudElement2) {
        componentsByTweak[tweak] = component
    }

    fun getComponentWithTweak(tweak: Tweak): HudElement2? {
        return componentsByTweak[tweak]
    }

    fun isTweakEnabled(tweak: Tweak): Boolean {
        return tweak in enabledTweaks
    }

    fun setTweakEnabled(tweak: Tweak, enabled: Boolean) {
        if (enabled) enabledTweaks.add(tweak) else enabledTweaks.remove(tweak)
    }
}

package app.module

object TweakRegistry {
    private val componentsByTweak = mutableMapOf<Tweak, TweakComponent>()
    private val enabledTweaks = mutableSetOf<Tweak>()

    fun registerComponent(tweak: Tweak, component: TweakComponent) {
        componentsByTweak[tweak] = component
    }

    fun getComponentWithTweak(tweak: Tweak): TweakComponent? {
        return componentsByTweak[tweak]
    }

    fun isTweakEnabled(tweak: Tweak): Boolean {
        return tweak in enabledTweaks
    }

    fun setTweakEnabled(tweak: Tweak, enabled: Boolean) {
        if (enabled) enabledTweaks.add(tweak) else enabledTweaks.remove(tweak)
    }
}

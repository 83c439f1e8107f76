package app.module

import app.module.Setting.*
import net.minecraft.class_243
import net.minecraft.class_2596
import net.minecraft.class_2743
import net.minecraft.class_310

class JumpReset : Module(
	name        = "JumpReset",
	description = "Jump when hit to reduce knockback",
	category    = Category.COMBAT,
) {
	val chance: Setting<Double> = register(DoubleSetting(
		name = "Chance",
		value = 100.0,
		min = 0.0,
		max = 100.0,
		precision = 0,
	))

	val accuracy: Setting<Boolean> = register(BooleanSetting(name = "Accuracy", value = true))

	val onlyTargeting: Setting<Boolean> = register(BooleanSetting(
		name = "Only When Targeting",
		value = false,
	))

	val waterCheck: Setting<Boolean> = register(BooleanSetting(name = "Water Check", value = true))

	private var pendingJump = false
	private var jumpTicks = 0

	init {
		@Suppress("kotlin:S2445")
		instance = this
	}

	override fun onEnable() {
		pendingJump = false
		jumpTicks = 0
	}

	override fun onDisable() {
		pendingJump = false
		jumpTicks = 0
	}

	override fun onUpdate() {
		if (pendingJump && --jumpTicks <= 0) pendingJump = false
	}

	companion object {
		private var instance: JumpReset? = null

		/**
		 * Marks a pending jump when the local player receives horizontal knockback.
		 */
		@JvmStatic
		fun onKnockback(packet: class_2596<*>) {
			val mod = instance ?: return
			if (!mod.enabled) return
			val velPacket = packet as? class_2743 ?: return
			val player    = class_310.method_1551().field_1724 ?: return
			if (velPacket.method_11818() != player.method_5628()) return
			val vel: class_243 = velPacket.method_73085()
			if (vel.field_1352 == 0.0 && vel.field_1350 == 0.0) return

			if (mod.chance.value < 100.0 && Math.random() * 100.0 > mod.chance.value) return

			if (mod.onlyTargeting.value) {
				val killAura = ModuleManager.getModule("KillAura") as? KillAura
				if (killAura == null || !killAura.enabled || killAura.currentTarget == null) return
			}

			if (mod.waterCheck.value && (player.method_5799() || player.method_5771())) return

			mod.pendingJump = true
			mod.jumpTicks = if (mod.accuracy.value) 10 else 3
		}

		/**
		 * Returns true once if a jump is pending and ticks remain; the pending flag is cleared either way.
		 */
		@JvmStatic
		fun consumePendingJump(): Boolean {
			val mod = instance ?: return false
			if (!mod.pendingJump) return false
			mod.jumpTicks--
			if (mod.jumpTicks <= 0) {
				mod.pendingJump = false
				return false
			}
			mod.pendingJump = false
			return true
		}
	}
}

package app.module

import app.module.Setting.*
import java.util.Comparator
import net.minecraft.class_1297
import net.minecraft.class_1646
import net.minecraft.class_1657
import net.minecraft.class_310
import net.minecraft.class_746

/**
 * Player Manager — tracks nearby players (and optionally villagers) for
 * per-player overrides.
 */
class PlayerManagerModule : Module(
    name = "PlayerManager",
    description = "Per-player overrides for Reach, AimAssist, ESP, BackTrack",
    category = Category.PLAYER
) {
    val trackVillagers = register(BooleanSetting("Track Villagers", false))

    override fun onUpdate() {
        if (!enabled) return
        val client = class_310.method_1551()
        val world = client.field_1687 ?: return
        val player = client.field_1724 ?: return

        // Living players (and villagers if enabled) other than the local player, nearest first
        val entities = world.method_18112()
            .filter { it !== player && it.method_5805() }
            .filter { it is class_1657 || (trackVillagers.value && it is class_1646) }
            .sortedWith(DistanceComparator(player))

        val tracked = entities.map { entity ->
            val uuid = entity.method_5845()
            val name = entity.method_5477().string
            TargetManager.getOrCreate(uuid, name)
            name to uuid
        }

        TargetManager.trackedEntities = tracked
    }

    private class DistanceComparator(
        private val origin: class_746
    ) : Comparator<class_1297> {
        override fun compare(a: class_1297, b: class_1297): Int {
            return a.method_5739(origin).compareTo(b.method_5739(origin))
        }
    }
}

/*
 * Stores profiles by uuid and resolves the current target id, through the world, to its stored
 * profile.
 */
package app.module

import net.minecraft.class_1297
import net.minecraft.class_310
import net.minecraft.class_638

object TargetManager {
    /** uuid -> PlayerProfile */
    private val profiles = mutableMapOf<String, PlayerProfile>()

    /** 当前追踪实体列表 */
    @Volatile var trackedEntities: List<Pair<String, String>> = emptyList()

    @Volatile var currentTargetId: Int = -1

    /**
     * Later calls for a known uuid return the existing profile and ignore the new name.
     */
    fun getOrCreate(uuid: String, name: String) =
        profiles.getOrPut(uuid) { PlayerProfile(name, uuid) }

    fun get(uuid: String) = profiles[uuid]

    fun currentTargetProfile(): PlayerProfile? {
        // Read once so the -1 check and lookup see one value.
        val targetId = currentTargetId
        if (targetId == -1) return null
        val world: class_638 = class_310.method_1551().field_1687 ?: return null
        val entity: class_1297 = world.method_8469(targetId) ?: return null
        return get(entity.method_5845())
    }

    fun getAll(): Map<String, PlayerProfile> = profiles.toMap()
}

package app.module

import app.module.Setting.BooleanSetting
import app.module.Setting.DoubleSetting
import net.minecraft.class_1268
import net.minecraft.class_1299
import net.minecraft.class_1309
import net.minecraft.class_1429
import net.minecraft.class_1511
import net.minecraft.class_1588
import net.minecraft.class_1657
import net.minecraft.class_1792
import net.minecraft.class_1802
import net.minecraft.class_1937
import net.minecraft.class_2246
import net.minecraft.class_2338
import net.minecraft.class_2350
import net.minecraft.class_238
import net.minecraft.class_243
import net.minecraft.class_2824
import net.minecraft.class_2868
import net.minecraft.class_310
import net.minecraft.class_3965
import net.minecraft.class_746

class CrystalAura : Module("CrystalAura", "Automatically places and explodes end crystals", Category.COMBAT) {

    private val targetRange = register(DoubleSetting("Target Range", 10.0, 3.0, 15.0, 1))
    private val targetPlayers = register(BooleanSetting("Target Players", true))
    private val targetMobs = register(BooleanSetting("Target Mobs", false))
    private val targetPeaceful = register(BooleanSetting("Target Peaceful", false))
    
    private val placeRange = register(DoubleSetting("Place Range", 5.0, 3.0, 7.0, 1))
    private val placeDelay = register(DoubleSetting("Place Delay", 50.0, 0.0, 500.0, 0))
    private val breakRange = register(DoubleSetting("Break Range", 5.0, 3.0, 7.0, 1))
    private val breakDelay = register(DoubleSetting("Break Delay", 0.0, 0.0, 500.0, 0))
    
    private val minDamage = register(DoubleSetting("Min Damage", 6.0, 1.0, 20.0, 1))
    private val maxSelfDamage = register(DoubleSetting("Max Self Damage", 8.0, 1.0, 20.0, 1))
    private val antiSuicide = register(BooleanSetting("Anti Suicide", true))
    
    private val autoSwitch = register(BooleanSetting("Auto Switch", true))
    private val autoObsidian = register(BooleanSetting("Auto Obsidian", true))
    
    private var lastPlaceTime = 0L
    private var lastBreakTime = 0L
    private val maxDamageRange = 12f

    override fun onUpdate() {
        val client = class_310.method_1551()
        val player = client.field_1724 ?: return
        val world = client.field_1687 ?: return
        
        if (client.field_1755 != null) return
        
        val targets = world.method_18467(
            class_1309::class.java,
            class_238(
                player.method_23317() - targetRange.value, player.method_23318() - targetRange.value, player.method_23321() - targetRange.value,
                player.method_23317() + targetRange.value, player.method_23318() + targetRange.value, player.method_23321() + targetRange.value
            )
        ).filter { entity ->
            entity !== player && entity.method_5805() && !entity.method_7325() &&
            player.method_5739(entity) <= targetRange.value && isTarget(entity)
        }
        
        val target = targets.minByOrNull { player.method_5739(it) } ?: return
        val currentTime = System.currentTimeMillis()
        
        if (currentTime - lastBreakTime >= breakDelay.value.toLong()) {
            if (attackCrystal(player, target, world)) {
                lastBreakTime = currentTime
            }
        }
        
        if (currentTime - lastPlaceTime >= placeDelay.value.toLong()) {
            if (placeCrystal(player, target, world) || placeObsidian(player, target, world)) {
                lastPlaceTime = currentTime
            }
        }
    }

    private fun isTarget(target: class_1309): Boolean {
        if (targetPlayers.value && target is class_1657) return true
        if (targetMobs.value && target is class_1588) return true
        if (targetPeaceful.value) {
            if (target is class_1429) return true
            if (target.method_5864() == class_1299.field_6077 || target.method_5864() == class_1299.field_17713) return true
        }
        return false
    }

    private fun attackCrystal(player: class_746, target: class_1309, world: class_1937): Boolean {
        val client = class_310.method_1551()
        val range = breakRange.value
        
        val crystals = world.method_18467(
            class_1511::class.java,
            class_238(
                player.method_23317() - range, player.method_23318() - range, player.method_23321() - range,
                player.method_23317() + range, player.method_23318() + range, player.method_23321() + range
            )
        ).filter { it.method_5805() }
        
        val bestCrystal = crystals.maxByOrNull { calculateDamage(target, it.method_73189()) } ?: return false
        val damage = calculateDamage(target, bestCrystal.method_73189())
        val selfDamage = calculateDamage(player, bestCrystal.method_73189())
        
        if (damage < minDamage.value) return false
        if (!player.method_31549().field_7477) {
            if (selfDamage > maxSelfDamage.value) return false
            if (antiSuicide.value && selfDamage >= player.method_6032() + player.method_6067()) return false
        }
        
        client.method_1562()!!.method_52787(class_2824.method_34206(bestCrystal, player.method_5715()))
        player.method_6104(class_1268.field_5808)
        return true
    }

    /** The hotbar slot holding [item]: any slot with Auto Switch on, else only the held one. */
    private fun usableSlot(player: class_746, item: class_1792): Int? =
        (0..8).firstOrNull { (autoSwitch.value || it == player.method_31548().method_67532()) && player.method_31548().method_5438(it).method_7909() == item }

    private fun placeCrystal(player: class_746, target: class_1309, world: class_1937): Boolean {
        val client = class_310.method_1551()
        val crystalSlot = usableSlot(player, class_1802.field_8301) ?: return false
        
        val playerPos = player.method_24515()
        val range = placeRange.value.toInt() + 1
        var bestPos: class_2338? = null
        var bestDamage = minDamage.value.toFloat()
        
        for (x in playerPos.method_10263() - range..playerPos.method_10263() + range) {
            for (y in playerPos.method_10264() - range..playerPos.method_10264() + range) {
                for (z in playerPos.method_10260() - range..playerPos.method_10260() + range) {
                    val pos = class_2338(x, y, z)
                    val centerPos = class_243(pos.method_10263() + 0.5, pos.method_10264() + 1.0, pos.method_10260() + 0.5)
                    
                    if (!canPlaceCrystal(pos, centerPos, player, world)) continue
                    
                    val damage = calculateDamage(target, centerPos)
                    val selfDamage = calculateDamage(player, centerPos)
                    
                    if (damage < bestDamage) continue
                    if (!player.method_31549().field_7477) {
                        if (selfDamage > maxSelfDamage.value) continue
                        if (antiSuicide.value && selfDamage >= player.method_6032() + player.method_6067()) continue
                    }
                    
                    bestDamage = damage
                    bestPos = pos
                }
            }
        }
        
        if (bestPos == null) return false
        
        val previousSlot = player.method_31548().method_67532()
        if (crystalSlot != previousSlot) {
            player.method_31548().method_61496(crystalSlot)
            client.method_1562()!!.method_52787(class_2868(crystalSlot))
        }
        
        val hitVec = class_243(bestPos.method_10263() + 0.5, bestPos.method_10264() + 1.0, bestPos.method_10260() + 0.5)
        client.field_1761!!.method_2896(player, class_1268.field_5808, class_3965(hitVec, class_2350.field_11036, bestPos, false))
        player.method_6104(class_1268.field_5808)
        
        if (autoSwitch.value && crystalSlot != previousSlot) {
            player.method_31548().method_61496(previousSlot)
            client.method_1562()!!.method_52787(class_2868(previousSlot))
        }
        return true
    }

    private fun placeObsidian(player: class_746, target: class_1309, world: class_1937): Boolean {
        if (!autoObsidian.value) return false
        
        val client = class_310.method_1551()
        val obsidianSlot = usableSlot(player, class_1802.field_8281) ?: return false
        
        val playerPos = player.method_24515()
        val range = placeRange.value.toInt() + 1
        var bestPos: class_2338? = null
        var bestDamage = minDamage.value.toFloat()
        
        for (x in playerPos.method_10263() - range..playerPos.method_10263() + range) {
            for (y in playerPos.method_10264() - range..playerPos.method_10264() + range) {
                for (z in playerPos.method_10260() - range..playerPos.method_10260() + range) {
                    val pos = class_2338(x, y, z)
                    
                    if (!world.method_8320(pos).method_26215()) continue
                    val belowState = world.method_8320(pos.method_10074())
                    if (belowState.method_26215()) continue
                    if (!belowState.method_26227().method_15769()) continue
                    
                    val crystalPos = pos.method_10084()
                    if (!world.method_8320(crystalPos).method_26215()) continue
                    if (!world.method_8320(crystalPos.method_10084()).method_26215()) continue
                    
                    val placeVec = class_243(pos.method_10263() + 0.5, pos.method_10264().toDouble(), pos.method_10260() + 0.5)
                    if (player.method_33571().method_1022(placeVec) > placeRange.value + 1) continue
                    
                    val box = class_238(pos.method_10263().toDouble(), pos.method_10264().toDouble(), pos.method_10260().toDouble(), pos.method_10263() + 1.0, pos.method_10264() + 1.0, pos.method_10260() + 1.0)
                    if (world.method_18467(class_1309::class.java, box).isNotEmpty()) continue
                    
                    val centerPos = class_243(pos.method_10263() + 0.5, pos.method_10264() + 1.0, pos.method_10260() + 0.5)
                    val damage = calculateDamage(target, centerPos)
                    
                    if (damage < bestDamage) continue
                    bestDamage = damage
                    bestPos = pos
                }
            }
        }
        
        if (bestPos == null) return false
        
        val previousSlot = player.method_31548().method_67532()
        if (obsidianSlot != previousSlot) {
            player.method_31548().method_61496(obsidianSlot)
            client.method_1562()!!.method_52787(class_2868(obsidianSlot))
        }
        
        val hitVec = class_243(bestPos.method_10263() + 0.5, bestPos.method_10264().toDouble(), bestPos.method_10260() + 0.5)
        client.field_1761!!.method_2896(player, class_1268.field_5808, class_3965(hitVec, class_2350.field_11036, bestPos.method_10074(), false))
        player.method_6104(class_1268.field_5808)
        
        if (autoSwitch.value && obsidianSlot != previousSlot) {
            player.method_31548().method_61496(previousSlot)
            client.method_1562()!!.method_52787(class_2868(previousSlot))
        }
        return true
    }

    private fun canPlaceCrystal(pos: class_2338, hitVec: class_243, player: class_746, world: class_1937): Boolean {
        if (player.method_33571().method_1022(hitVec) > placeRange.value + 1) return false
        
        val block = world.method_8320(pos).method_26204()
        if (block != class_2246.field_10540 && block != class_2246.field_9987) return false
        
        val upPos = pos.method_10084()
        if (!world.method_8320(upPos).method_26215()) return false
        if (!world.method_8320(upPos.method_10084()).method_26215()) return false
        
        val box = class_238(
            pos.method_10263().toDouble(), pos.method_10264() + 1.0, pos.method_10260().toDouble(),
            pos.method_10263() + 1.0, pos.method_10264() + 3.0, pos.method_10260() + 1.0
        )
        
        val entities = world.method_18467(class_1309::class.java, box)
        if (entities.isNotEmpty()) return false
        
        val crystals = world.method_18467(class_1511::class.java, box)
        if (crystals.isNotEmpty()) return false
        
        return true
    }

    // Approximate explosion damage at the given point, reduced by the entity's armor
    private fun calculateDamage(entity: class_1309, pos: class_243): Float {
        val distance = entity.method_73189().method_1022(pos).toFloat()
        if (distance > maxDamageRange) return 0f
        
        val exposure = 1.0 - (distance / maxDamageRange)
        val damage = ((exposure * exposure + exposure) / 2.0 * 7.0 * maxDamageRange + 1.0).toFloat()
        
        val armor = entity.method_6096().toFloat()
        
        val reduced = damage * (1f - (armor / 25f).coerceIn(0f, 0.8f))
        
        return reduced.coerceAtLeast(0f)
    }
}

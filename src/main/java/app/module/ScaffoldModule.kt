package app.module

import net.minecraft.class_1268
import net.minecraft.class_1747
import net.minecraft.class_1799
import net.minecraft.class_1937
import net.minecraft.class_2237
import net.minecraft.class_2338
import net.minecraft.class_2346
import net.minecraft.class_2350
import net.minecraft.class_243
import net.minecraft.class_2828
import net.minecraft.class_2868
import net.minecraft.class_310
import net.minecraft.class_3965
import net.minecraft.class_746

class ScaffoldModule : Module("Scaffold", "Automatically places blocks under your feet while walking", Category.UTILITY) {

    private val silentAim = register(Setting.BooleanSetting("Silent Aim", true))
    private val autoSneak = register(Setting.BooleanSetting("Auto Sneak", true))
    private val returnSlot = register(Setting.BooleanSetting("Return Slot", true))
    private val placeDelay = register(Setting.DoubleSetting("Place Delay", 0.0, 0.0, 5.0, 0))

    private var groundY = 0
    private var previousSlot = -1
    private var placeCooldown = 0
    private var sneaking = false

    override fun onEnable() {
        val mc = class_310.method_1551()
        val player = mc.field_1724 ?: return
        groundY = player.method_24515().method_10264() - 1
        previousSlot = -1
        placeCooldown = 0
    }

    override fun onDisable() {
        val mc = class_310.method_1551()
        val player = mc.field_1724 ?: return

        if (returnSlot.value && previousSlot in 0..8) {
            setSelectedSlot(mc, player, previousSlot)
        }

        previousSlot = -1
        if (sneaking) { player.method_5660(false); sneaking = false }
    }

    override fun onUpdate() {
        val mc = class_310.method_1551()
        val player = mc.field_1724 ?: return
        val world = mc.field_1687 ?: return

        if (mc.field_1755 != null) return

        if (player.method_24828()) {
            groundY = player.method_24515().method_10264() - 1
        }

        if (placeCooldown > 0) {
            placeCooldown--
            return
        }

        // Auto Sneak
        if (autoSneak.value) {
            val motionX = player.method_18798().field_1352
            val motionZ = player.method_18798().field_1350
            if (motionX != 0.0 || motionZ != 0.0) {
                val predictX = Math.floor(player.method_23317() + motionX * 2.0).toInt()
                val predictZ = Math.floor(player.method_23321() + motionZ * 2.0).toInt()
                if (world.method_8320(class_2338(predictX, groundY, predictZ)).method_26215()) {
                    player.method_5660(true)
                    sneaking = true
                } else if (sneaking) {
                    // Ground is ahead again, so the sneak this module started ends.
                    player.method_5660(false)
                    sneaking = false
                }
            }
        }

        // Block below the player at the tracked ground level
        val targetBlock = class_2338(Math.floor(player.method_23317()).toInt(), groundY, Math.floor(player.method_23321()).toInt())

        if (!world.method_8320(targetBlock).method_26215()) {
            return
        }

        val currentSlot = getSelectedSlot(player)
        var targetSlot = -1

        val heldStack = player.method_31548().method_5438(currentSlot)
        if (isPlaceableItem(heldStack)) {
            targetSlot = currentSlot
        } else {
            targetSlot = findBlockSlot(player) ?: return
        }

        // Switch slot if needed
        if (targetSlot != currentSlot) {
            if (previousSlot < 0) {
                previousSlot = currentSlot
            }
            setSelectedSlot(mc, player, targetSlot)
        } else if (previousSlot < 0) {
            previousSlot = currentSlot
        }

        val placed = placeBlock(mc, player, world, targetBlock)

        if (returnSlot.value) {
            setSelectedSlot(mc, player, previousSlot)
            // Taken afresh next time, so a slot the player picks meanwhile is the one returned to.
            previousSlot = -1
        }

        if (placed) {
            placeCooldown = placeDelay.value.toInt()
        }
    }

    private fun placeBlock(mc: class_310, player: class_746, world: class_1937, pos: class_2338): Boolean {
        val directions = listOf(
            class_2350.field_11043,
            class_2350.field_11035,
            class_2350.field_11034,
            class_2350.field_11039,
            class_2350.field_11033,
            class_2350.field_11036
        )

        for (dir in directions) {
            val neighbor = pos.method_10093(dir)
            val neighborState = world.method_8320(neighbor)

            if (!neighborState.method_26215()) {
                val hitFace = dir.method_10153()
                // Target the center of the face
                val hitVec = class_243(
                    neighbor.method_10263() + 0.5 + hitFace.method_10148() * 0.5,
                    neighbor.method_10264() + 0.5 + hitFace.method_10164() * 0.5,
                    neighbor.method_10260() + 0.5 + hitFace.method_10165() * 0.5
                )
                val hitResult = class_3965(hitVec, hitFace, neighbor, false)

                if (silentAim.value) {
                    val networkHandler = mc.method_1562() ?: return false
                    val sender = networkHandler.method_48296() ?: return false

                    val eyePos = player.method_33571()
                    val diffX = hitVec.field_1352 - eyePos.field_1352
                    val diffY = hitVec.field_1351 - eyePos.field_1351
                    val diffZ = hitVec.field_1350 - eyePos.field_1350

                    val distXZ = Math.sqrt(diffX * diffX + diffZ * diffZ)
                    val yaw = (Math.toDegrees(Math.atan2(diffZ, diffX)) - 90.0).toFloat()
                    val pitch = (-Math.toDegrees(Math.atan2(diffY, distXZ))).toFloat()
                    val pitchClamped = pitch.coerceIn(-90f, 90f)

                    // Swap view
                    PacketQueue.bypassing = true
                    try {
                        sender.method_10743(class_2828.class_2830(player.method_23317(), player.method_23318(), player.method_23321(), yaw, pitchClamped, player.method_24828(), player.field_5976))
                    } finally {
                        PacketQueue.bypassing = false
                    }

                    // Place
                    mc.field_1761?.method_2896(player, class_1268.field_5808, hitResult)
                    player.method_6104(class_1268.field_5808)

                    // Reset view
                    PacketQueue.bypassing = true
                    try {
                        sender.method_10743(class_2828.class_2830(player.method_23317(), player.method_23318(), player.method_23321(), player.method_36454(), player.method_36455(), player.method_24828(), player.field_5976))
                    } finally {
                        PacketQueue.bypassing = false
                    }
                } else {
                    mc.field_1761?.method_2896(player, class_1268.field_5808, hitResult)
                    player.method_6104(class_1268.field_5808)
                }
                return true
            }
        }

        return false
    }

    private fun findBlockSlot(player: class_746): Int? {
        var bestSlot: Int? = null
        var bestStack: class_1799? = null

        for (i in 0..8) {
            val current = player.method_31548().method_5438(i)
            if (!isPlaceableItem(current)) continue

            if (bestStack == null || isBetterBlock(current, bestStack)) {
                bestSlot = i
                bestStack = current
            }
        }

        return bestSlot
    }

    private fun isBetterBlock(current: class_1799, best: class_1799): Boolean {
        val currentSturdy = isSturdyBlock(current)
        val bestSturdy = isSturdyBlock(best)

        if (currentSturdy && !bestSturdy) return true
        if (!currentSturdy && bestSturdy) return false

        return current.method_7947() > best.method_7947()
    }

    private fun isSturdyBlock(stack: class_1799): Boolean {
        if (!isPlaceableItem(stack)) return false
        val block = (stack.method_7909() as class_1747).method_7711()

        if (block.method_9499() > 0.6f) return false
        if (block.method_23349() < 1.0f) return false
        if (block.method_23350() < 1.0f) return false

        return true
    }

    private fun isPlaceableItem(stack: class_1799): Boolean {
        if (stack.method_7960()) return false
        val item = stack.method_7909()
        if (item !is class_1747) return false

        val block = item.method_7711()
        if (block is class_2237) return false
        if (block is class_2346) return false

        return true
    }

    // Reads the inventory's selected hotbar slot through reflection
    private fun getSelectedSlot(player: class_746): Int {
        val inventory = player.method_31548()
        var clazz: Class<*>? = inventory.javaClass
        while (clazz != null) {
            try {
                val field = clazz.getDeclaredField("field_7545")
                field.isAccessible = true
                return field.getInt(inventory)
            } catch (ignored: NoSuchFieldException) {
            } catch (ignored: Exception) {
                break
            }
            clazz = clazz.superclass
        }
        return 0
    }

    private fun setSelectedSlot(mc: class_310, player: class_746, slot: Int) {
        val inventory = player.method_31548()
        var clazz: Class<*>? = inventory.javaClass
        while (clazz != null) {
            try {
                val field = clazz.getDeclaredField("field_7545")
                field.isAccessible = true
                field.setInt(inventory, slot)

                mc.method_1562()?.method_48296()?.method_10743(class_2868(slot))
                return
            } catch (ignored: NoSuchFieldException) {
            } catch (ignored: Exception) {
                break
            }
            clazz = clazz.superclass
        }
    }
}

/*
 * Watches class_1309 entities every client tick and spawns a particle burst when one the player
 * recently attacked starts being hurt, plus a client-only class_1538 entity and particles when
 * such an entity stops being alive. notifyAttack opens a short window for an id. tick then
 * compares each entity's current hurt value and alive state with what it stored on the previous
 * tick, so effects fire only on the change. Stored ids are pruned to entities still in the world,
 * and the window counts in calls to tick.
 */
package app.module

import net.minecraft.class_1299
import net.minecraft.class_1309
import net.minecraft.class_1538
import net.minecraft.class_2390
import net.minecraft.class_2398
import net.minecraft.class_310
import kotlin.random.Random

object HitEffects {
    /**
     * Hurt value per entity id from the previous tick; an id with no entry reads as 0.
     */
    private val lastHurtTime = HashMap<Int, Int>(64)
    /**
     * Ids that were alive on the previous tick; only updated while kill effects are enabled.
     */
    private val aliveEntities = HashSet<Int>(64)
    // entity id -> ticks left during which that entity counts as attacked by the player
    private val pendingHitTicks = HashMap<Int, Int>(8)

    /**
     * A repeated attack resets the window to 6 instead of extending it.
     */
    @JvmStatic
    fun notifyAttack(entityId: Int) {
        pendingHitTicks[entityId] = 6
    }

    fun tick() {
        val mc = class_310.method_1551()
        val player = mc.field_1724 ?: return
        val world = mc.field_1687 ?: return
        // Returning here skips the countdown below, so pending windows pause while field_1755 is
        // set.
        if (mc.field_1755 != null) return

        val hitOn = ThemeManager.hitParticlesEnabled
        val killOn = ThemeManager.killEffectEnabled
        if (!hitOn && !killOn) return

        val seen = HashSet<Int>(64)

        // Entries at 1 or less are removed before the decrement, so a window of 6 is visible on
        // the next five ticks (values 5 down to 1) and gone on the sixth.
        pendingHitTicks.entries.removeIf { it.value <= 1 }
        pendingHitTicks.replaceAll { _, v -> v - 1 }

        for (entity in world.method_18112()) {
            if (entity !is class_1309 || entity === player) continue
            val id = entity.method_5628()
            seen += id

            val hurt = entity.field_6235
            val lastHurt = lastHurtTime[id] ?: 0
            val recentlyHit = pendingHitTicks.containsKey(id)

            // Fires only on the tick hurt rises from 0, so a hurt value that stays positive on
            // later ticks does not retrigger; an id with no stored entry counts as 0.
            if (hitOn && hurt > 0 && lastHurt == 0 && recentlyHit) {
                spawnHitParticles(entity)
            }
            lastHurtTime[id] = hurt

            if (killOn) {
                val wasAlive = aliveEntities.contains(id)
                val isAlive = entity.method_5805()
                // An entity first seen this tick is not in aliveEntities, so a kill needs at least
                // one earlier alive tick and an open attack window.
                if (wasAlive && !isAlive && recentlyHit) spawnKillEffect(entity)
                if (isAlive) aliveEntities += id else aliveEntities -= id
            }
        }

        // Runs even when kill effects are off, dropping ids absent this tick so an id that
        // reappears starts from 0 and not alive.
        lastHurtTime.keys.retainAll(seen)
        aliveEntities.retainAll(seen)
    }

    private fun spawnHitParticles(target: class_1309) {
        val world = class_310.method_1551().field_1687 ?: return
        val x = target.method_23317()
        val y = target.method_23318() + target.method_17682() * 0.5
        val z = target.method_23321()
        // Offsets centre the random value by subtracting 0.5; the 2.4 factor on half the width
        // spreads the first burst over about ±0.6 of the full width, while the second loop uses
        // half that spread.
        val w = target.method_17681() * 0.5
        val h = target.method_17682() * 0.5
        val rnd = target.method_59922()

        // Built once and reused for all 25 burst particles.
        val burst = class_2390(-0x40FFF6, 2f)
        for (i in 0 until 25) {
            val ox = (rnd.method_43058() - 0.5) * w * 2.4
            val oy = (rnd.method_43058() - 0.5) * h * 1.6
            val oz = (rnd.method_43058() - 0.5) * w * 2.4
            world.method_8406(
                burst,
                x + ox, y + oy, z + oz,
                (rnd.method_43058() - 0.5) * 0.6, rnd.method_43058() * 0.4, (rnd.method_43058() - 0.5) * 0.6
            )
        }

        for (i in 0 until 10) {
            val ox = (rnd.method_43058() - 0.5) * w
            val oy = (rnd.method_43058() - 0.5) * h
            val oz = (rnd.method_43058() - 0.5) * w
            world.method_8406(
                class_2398.field_11209,
                x + ox, y + oy, z + oz,
                (rnd.method_43058() - 0.5) * 0.6, rnd.method_43058() * 0.5, (rnd.method_43058() - 0.5) * 0.6
            )
        }
    }

    private fun spawnKillEffect(target: class_1309) {
        val mc = class_310.method_1551()
        val world = mc.field_1687 ?: return
        val x = target.method_23317()
        val y = target.method_23318()
        val z = target.method_23321()
        // Kotlin's Random here, not the target's own generator used for hit particles.
        val rnd = Random.Default

        // Any exception while creating or adding the entity is swallowed so the particles below
        // still spawn.
        try {
            val bolt = class_1538(class_1299.field_6112, world)
            bolt.method_5814(x, y, z)
            // pseudo-random negative id for the client-only entity
            bolt.method_5838(-((System.nanoTime() % 999983L).toInt()) - 1)
            world.method_53875(bolt)
        } catch (_: Exception) {}

        // 24 particles within 0.4 sideways of the feet and up to 0.6 above them, with upward
        // velocity.
        for (i in 0 until 24) {
            world.method_8406(
                class_2398.field_11207,
                x + (rnd.nextDouble() - 0.5) * 0.8,
                y + rnd.nextDouble() * 0.6,
                z + (rnd.nextDouble() - 0.5) * 0.8,
                (rnd.nextDouble() - 0.5) * 0.5,
                rnd.nextDouble() * 1.2,
                (rnd.nextDouble() - 0.5) * 0.5
            )
        }
    }
}

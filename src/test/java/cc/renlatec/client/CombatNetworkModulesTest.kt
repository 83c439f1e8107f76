package cc.renlatec.client

import app.module.BlinkModule
import app.module.KillAura
import app.module.ModuleManager
import app.module.PacketQueue
import app.module.Setting
import app.module.TargetManager
import net.minecraft.*
import net.minecraft.client.main.Main
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Assertions.*
import org.junit.jupiter.api.Test

class CombatNetworkModulesTest {
    private val undo = mutableListOf<() -> Unit>()
    private lateinit var mc: class_310
    private val p get() = mc.field_1724!!
    private val world get() = mc.field_1687!!
    private val steve get() = world.method_18112().first { it is class_742 && it !is class_746 } as class_742
    private val zombie get() = world.method_18112().first { it is class_1588 } as class_1588
    private val cow get() = world.method_18112().first { it is class_1429 } as class_1429
    private val killAura get() = ModuleManager.getModule("KillAura") as KillAura

    private fun world(): class_310 { mc = TestGame.freshWorld(); TestGame.sent.clear(); return mc }

    @Suppress("UNCHECKED_CAST")
    private fun <T> set(module: String, setting: String, value: T) {
        val s = ModuleManager.getModule(module)!!.settings.first { it.name == setting } as Setting<T>
        val old = s.value
        undo.add(0) { s.value = old }
        s.value = value
    }

    private fun toggle(vararg names: String) = names.forEach { ModuleManager.getModule(it)!!.toggle() }
    private fun on(vararg names: String) {
        toggle(*names)
        undo.add(0) { names.forEach { n -> ModuleManager.getModule(n)!!.let { if (it.enabled) it.toggle() } } }
    }

    @AfterEach
    fun restore() { undo.forEach { it() }; undo.clear() }

    private inline fun <reified T> sent() = TestGame.sent.filterIsInstance<T>()
    private fun attacks() = sent<class_2824>().filter { it.hand == null }.map { it.entityId }
    private fun receive(packet: class_2596<*>) = mc.method_1562().method_48296().receive(packet)
    private fun tickAfterDelay() { Thread.sleep(60); TestGame.ticks(1) }
    private fun colorCount(color: Int) = TestGame.frame().let { img -> (0 until img.width).sumOf { x -> (0 until img.height).count { y -> img.getRGB(x, y) == color } } }

    @Test
    fun `KillAura aims silently, attacks at its CPS behind the weapon cooldown and draws its circle`() {
        world()
        steve.method_5814(1.0, 0.0, 2.0)
        p.field_6273 = 100
        set("KillAura", "CPS Min", 20.0); set("KillAura", "CPS Max", 20.0)
        on("KillAura")
        tickAfterDelay()
        val s = TestGame.sent.toList()
        val hit = s.indexOfFirst { it is class_2824 }
        val look = s[hit - 1] as class_2828.class_2830
        val restore = s[hit + 1] as class_2828.class_2830
        assertEquals(steve.method_5628(), (s[hit] as class_2824).entityId)
        assertEquals(-26.6f, look.yaw, 0.1f)
        assertEquals(0f, restore.yaw)
        assertEquals(0f, p.method_36454(), "the player's own view is untouched")
        assertTrue(colorCount(0xFF00CFFF.toInt()) > 0, "target circle drawn")

        TestGame.sent.clear()
        repeat(3) { tickAfterDelay() }
        assertEquals(emptyList<Int>(), attacks(), "weapon not charged yet")
        repeat(2) { tickAfterDelay() }
        assertEquals(listOf(steve.method_5628()), attacks())
    }

    @Test
    fun `KillAura targets by kind, FOV, priority and per-player profile`() {
        world()
        steve.method_5814(0.0, 0.0, 3.0); zombie.method_5814(0.0, 0.0, 2.0); cow.method_5814(0.0, 0.0, -2.0)
        set("KillAura", "Weapon Cooldown", false)
        on("KillAura")
        fun target(): class_1309? { TestGame.ticks(1); return killAura.currentTarget }
        assertSame(steve, target())
        set("KillAura", "Target Mobs", true)
        assertSame(zombie, target(), "nearest by distance")
        steve.health = 5f
        set("KillAura", "Priority", "Health")
        assertSame(steve, target())
        set("KillAura", "Target Players", false); set("KillAura", "Target Mobs", false); set("KillAura", "Target Peaceful", true)
        assertSame(cow, target())
        set("KillAura", "FOV", 90.0)
        assertNull(target(), "cow behind the player is outside the FOV")

        set("KillAura", "Target Players", true)
        steve.method_5814(0.0, 0.0, 5.0)
        assertNull(target())
        val profile = TargetManager.getOrCreate(steve.method_5845(), "Steve")  // one profile per name-based uuid
        undo.add(0) { profile.killauraEnabled = false; profile.killauraDisabledForPlayer = false }
        profile.killauraEnabled = true; profile.kaRange = 6.0
        assertSame(steve, target(), "profile range")
        profile.killauraDisabledForPlayer = true
        assertNull(target(), "disabled for this player")
    }

    @Test
    fun `KillAura hands the hit to MaceKill and notifies WTap`() {
        world()
        steve.method_5814(0.0, 0.0, 2.0)
        p.field_6273 = 100
        p.inventory.stacks[3] = class_1799(class_1802.field_49814)
        set("KillAura", "CPS Min", 20.0); set("KillAura", "CPS Max", 20.0)
        on("KillAura", "MaceKill")
        tickAfterDelay()
        assertEquals(listOf(3, 0), sent<class_2868>().map { it.slot })
        val moves = sent<class_2828.class_2830>().filter { !it.field_29179 }
        assertEquals(listOf(4.0, 8.0, 12.0, 16.0, 20.0, 0.0), moves.map { it.y })
        assertEquals(listOf(steve.method_5628()), attacks())

        toggle("MaceKill")
        on("WTap")
        p.field_6273 = 100
        p.method_5728(true)
        tickAfterDelay()
        val sprinting = (1..4).map { TestGame.ticks(1); p.method_5624() }
        assertEquals(2, attacks().size)
        assertTrue(false in sprinting && sprinting.last(), "sprint reset then resumed: $sprinting")
    }

    @Test
    fun `Criticals hops or clears onGround, Reach sets the interaction ranges, AimAssist turns at its speed`() {
        world()
        on("Criticals")
        mc.field_1761!!.method_2918(p, zombie)
        val moves = sent<class_2828.class_2830>()
        assertEquals(listOf(0.0625, 0.0), moves.map { it.y })
        assertTrue(moves.none { it.field_29179 })
        assertTrue(TestGame.sent.last() is class_2824)
        set("Criticals", "Mode", "NoGround")
        TestGame.sent.clear()
        p.method_5814(1.0, 0.0, 0.0); TestGame.ticks(1)
        assertFalse(sent<class_2828.class_2830>().single().field_29179, "onGround cleared though the player stands")

        val block = p.method_55754()
        on("Reach")
        set("Reach", "Entity Reach", 5.0); set("Reach", "Block Reach", 1.0)
        assertEquals(5.0, p.method_55755())
        assertEquals(block + 1.0, p.method_55754())

        p.method_5814(0.0, 0.0, 0.0)
        steve.method_5814(1.5, 0.0, 2.0)
        on("AimAssist")
        TestGame.ticks(1)
        assertEquals(-4f, p.method_36454(), 0.01f)
        val profile = TargetManager.getOrCreate(steve.method_5845(), "Steve")
        undo.add(0) { profile.aimEnabled = false; profile.aimDisabledForPlayer = false }
        profile.aimEnabled = true; profile.aimHSpeed = 10.0
        TestGame.ticks(1)
        assertEquals(-14f, p.method_36454(), 0.01f)
        profile.aimDisabledForPlayer = true
        TestGame.ticks(1)
        assertEquals(-14f, p.method_36454(), 0.01f)
        profile.aimDisabledForPlayer = false
        steve.method_5814(0.0, 0.0, -3.0)
        TestGame.ticks(1)
        assertEquals(-14f, p.method_36454(), 0.01f, "outside the FOV")
    }

    @Test
    fun `AutoBlock raises the shield and lowers it for the hit, CrystalAura breaks the crystal, PlayerManager tracks players`() {
        world()
        p.inventory.stacks[40] = class_1799(class_1802.field_8255)
        on("AutoBlock")
        TestGame.ticks(1)
        assertTrue(p.method_6039())
        assertEquals(listOf(class_1268.field_5810), sent<class_2886>().map { it.hand })
        steve.method_5814(0.0, 0.0, 2.0)
        p.field_6273 = 100
        set("KillAura", "CPS Min", 20.0); set("KillAura", "CPS Max", 20.0)
        on("KillAura")
        TestGame.sent.clear()
        tickAfterDelay()
        val s = TestGame.sent
        assertTrue(s.indexOfFirst { it is class_2846 } in 0 until s.indexOfFirst { it is class_2824 }, "$s")
        TestGame.ticks(1)
        assertTrue(p.method_6039(), "raised again")
        toggle("KillAura", "AutoBlock")

        TestGame.sent.clear()
        p.method_31549().field_7477 = true
        steve.method_5814(3.5, 0.0, 5.0)
        on("CrystalAura")
        TestGame.ticks(1)
        val crystal = world.method_18112().first { it is class_1511 }
        assertEquals(listOf(crystal.method_5628()), attacks())
        set("CrystalAura", "Auto Switch", false)
        p.inventory.stacks[5] = class_1799(class_1802.field_8281, 16)
        TestGame.ticks(1)
        assertEquals(emptyList<Int>(), sent<class_2868>().map { it.slot }, "obsidian off the held slot is left alone")

        on("PlayerManager")
        TestGame.ticks(1)
        assertEquals(listOf("Steve" to steve.method_5845()), TargetManager.trackedEntities)
        assertNotNull(TargetManager.get(steve.method_5845()))
    }

    @Test
    fun `Blink holds packets, shows where it started, sends them in order when off and forgets them on leaving`() {
        world()
        val blink = ModuleManager.getModule("Blink") as BlinkModule
        on("Blink")
        p.method_5814(0.0, 0.0, -3.0); TestGame.ticks(1)
        mc.method_1562().method_45729("hi")
        assertEquals(emptyList<Any>(), TestGame.sent)
        val withIndicator = colorCount(app.module.ThemeManager.primaryColor)
        toggle("Blink")
        assertTrue(withIndicator > colorCount(app.module.ThemeManager.primaryColor), "indicator drawn")
        assertEquals(listOf(class_2828.class_2830::class, class_2797::class), TestGame.sent.map { it::class })

        toggle("Blink")
        p.method_5814(0.0, 0.0, 2.0); TestGame.ticks(1)
        assertEquals(1, blink.outQueue.size)
        Main.leaveWorld()
        assertEquals(0, blink.outQueue.size)
        Main.joinWorld()
        TestGame.sent.clear()
        toggle("Blink")
        assertEquals(emptyList<Any>(), TestGame.sent)
    }

    @Test
    fun `FakeLag holds outgoing until knockback, disable or nobody near, BackTrack delays the target's moves`() {
        world()
        set("FakeLag", "Mode", "Constant"); set("FakeLag", "Delay Min", 1000.0); set("FakeLag", "Delay Max", 1000.0)
        on("FakeLag")
        p.method_5814(1.0, 0.0, 0.0); TestGame.ticks(1)
        assertEquals(1, PacketQueue.outgoing.size)
        assertEquals(emptyList<Any>(), TestGame.sent)
        receive(class_2743(p.method_5628(), class_243(0.0, 0.0, 0.0)))
        assertEquals(1, sent<class_2828.class_2830>().size, "flushed on knockback")
        p.method_5814(2.0, 0.0, 0.0); TestGame.ticks(1)
        assertEquals(1, sent<class_2828.class_2830>().size)
        toggle("FakeLag")
        assertEquals(listOf(1.0, 2.0), sent<class_2828.class_2830>().map { it.x })

        steve.method_5814(0.0, 0.0, 2.0)
        set("BackTrack", "Delay", 50.0)
        on("BackTrack")
        TestGame.ticks(1)
        receive(class_2684(steve.method_5628(), 4096.toShort(), 0, 0))
        assertEquals(0.0, steve.method_23317())
        tickAfterDelay()
        assertEquals(1.0, steve.method_23317())

        toggle("BackTrack")
        TestGame.sent.clear()
        set("FakeLag", "Mode", "Dynamic")
        steve.method_5814(3.0, 0.0, 2.0)
        toggle("FakeLag")
        p.method_5814(3.0, 0.0, 0.0); TestGame.ticks(1)
        steve.method_5814(0.0, 0.0, 12.0)
        p.method_5814(4.0, 0.0, 0.0); TestGame.ticks(1)
        assertEquals(listOf(3.0, 4.0), sent<class_2828.class_2830>().map { it.x }, "held moves go first once nobody is near")
        toggle("FakeLag")
    }

    @Test
    fun `KnockbackDelay, Velocity and JumpReset act on received knockback`() {
        world()
        set("KnockbackDelay", "Delay", 50.0)
        on("KnockbackDelay")
        mc.field_1761!!.method_2918(p, zombie)
        receive(class_2743(p.method_5628(), class_243(0.5, 0.0, 0.0)))
        assertEquals(0.0, p.method_18798().field_1352)
        tickAfterDelay()
        assertEquals(0.5, p.method_18798().field_1352)
        p.method_18800(0.0, 0.0, 0.0)
        mc.field_1761!!.method_2918(p, zombie)
        receive(class_2743(p.method_5628(), class_243(0.5, 0.0, 0.0)))
        toggle("KnockbackDelay")
        assertEquals(0.5, p.method_18798().field_1352, "flushed on disable")

        p.method_18800(0.0, 0.0, 0.0)
        on("Velocity")
        receive(class_2743(p.method_5628(), class_243(1.0, 0.5, 1.0)))
        assertEquals(class_243(0.0, 0.5, 0.0), p.method_18798())
        p.method_18800(0.0, 0.0, 0.0)
        set("Velocity", "Mode", "Lag"); set("Velocity", "Ground Delay", 1000.0)
        receive(class_2743(p.method_5628(), class_243(1.0, 0.5, 1.0)))
        assertEquals(class_243(0.0, 0.0, 0.0), p.method_18798())
        receive(class_2664(java.util.Optional.of(class_243(0.4, 0.0, 0.0))))
        TestGame.ticks(1)
        assertTrue(p.method_18798().field_1352 > 0.3, "explosion push kept in Lag mode: ${p.method_18798()}")
        toggle("Velocity")
        assertEquals(class_243(1.0, 0.5, 1.0), p.method_18798(), "held knockback applied on disable")

        p.method_18800(0.0, 0.0, 0.0)
        on("JumpReset")
        receive(class_2743(p.method_5628(), class_243(0.4, 0.0, 0.0)))
        TestGame.ticks(1)
        assertEquals(0.42, p.method_23318(), 1e-9, "jumped on the knockback")
        p.method_5814(0.0, 0.0, 0.0); p.method_18800(0.0, 0.0, 0.0)
        p.onGround = false
        receive(class_2743(p.method_5628(), class_243(0.4, 0.0, 0.0)))
        TestGame.ticks(10)
        p.onGround = true
        TestGame.ticks(1)
        assertEquals(0.0, p.method_23318(), "pending jump expired while airborne")
    }
}

package cc.renlatec.client

import net.minecraft.class_2596
import net.minecraft.class_310
import net.minecraft.client.main.Main
import java.awt.image.BufferedImage

/**
 * Drives the game stand-in as the host does: started once per test JVM through the Fabric Loader stand-in
 * (mixins applied, RenlaTecClient.onInitializeClient called), then ticks, frames and input through Main.
 */
object TestGame {
    val client: class_310 get() = Main.start()

    /** A fresh local world with no screen open. */
    fun freshWorld(): class_310 {
        val mc = client
        Main.leaveWorld()
        Main.joinWorld()
        mc.method_1507(null)
        return mc
    }

    fun ticks(n: Int) = repeat(n) { Main.tick() }

    fun frame(): BufferedImage = Main.render()

    /** Packets the client sent in the current world, in order. */
    val sent: MutableList<class_2596<*>> get() = client.method_1562().method_48296().sent
}

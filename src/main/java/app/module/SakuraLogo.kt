/*
 * Holds the logo texture's resource identifier and its pixel width and height.
 */
package app.module

import net.minecraft.class_2960

object SakuraLogo {
    val SAKURA_LOGO: class_2960 = class_2960.method_60655("renlatec", "textures/gui/sakura_logo.png")
    const val textureWidth = 256
    const val textureHeight = 256
}

package app.module

import java.awt.Font

import net.minecraft.class_2960

/**
 * FontRegistry - lazily created UI fonts: SF Pro at three sizes
 * ([title] 14, [main] 11, [small] 9) and Microsoft YaHei at two
 * ([yahei] 9, [yaheiLarge] 13).
 */
object FontRegistry {

    /**
     * A missing resource throws IllegalStateException at the first access of the lazy property
     * that calls this.
     */
    private fun createFont(name: String, size: Float): BitmapFont {
        val stream = FontRegistry::class.java.getResourceAsStream(
            "/assets/renlatec/textures/font/sf_pro_regular.otf"
        ) ?: throw IllegalStateException(
            "SF Pro font not found at /assets/renlatec/textures/font/sf_pro_regular.otf"
        )
        val baseFont = stream.use { Font.createFont(Font.TRUETYPE_FONT, it) }
            .deriveFont(size)
        // The name becomes the texture id under the "renlatec" namespace. Fonts must use
        // distinct names, or their atlases replace each other.
        val atlasId  = class_2960.method_60655("renlatec", name)
        return BitmapFont(atlasId, baseFont)
    }

    private fun createYaheiFont(name: String, size: Float): GlyphAtlasFont {
        val stream = FontRegistry::class.java.getResourceAsStream(
            "/assets/renlatec/textures/font/msyh.ttf"
        ) ?: throw IllegalStateException(
            "YaHei font not found at /assets/renlatec/textures/font/msyh.ttf"
        )
        val baseFont = stream.use { Font.createFont(Font.TRUETYPE_FONT, it) }
            .deriveFont(size)
        val atlasId = class_2960.method_60655("renlatec", name)
        return GlyphAtlasFont(atlasId, baseFont)
    }

    /**
     * Creation is deferred until first use. GlyphAtlasFont reads the GUI scale once, at that time.
     */
    val title:       BitmapFont by lazy { createFont("font_title", 14f) }
    val main:        BitmapFont by lazy { createFont("font_main", 11f) }
    val small:       BitmapFont by lazy { createFont("font_small",  9f) }
    val yahei:       GlyphAtlasFont by lazy { createYaheiFont("font_yahei", 9f) }
    val yaheiLarge:  GlyphAtlasFont by lazy { createYaheiFont("font_yahei_large", 13f) }
}

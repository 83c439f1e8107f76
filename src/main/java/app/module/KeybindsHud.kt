/*
 * Draws a panel of keybinds. Each row has a label on the left and its key name in a rounded pill
 * on the right. Rows come from module keybinds and from DoubleSetting override keys. The row list
 * is rebuilt from ModuleManager on every render, getWidth and getHeight call. The panel sits just
 * below the enabled-modules list, and its width and height formulas are repeated in render,
 * getWidth and getHeight, so a change to one must be copied to the others.
 */
package app.module

import net.minecraft.class_332
import org.lwjgl.glfw.GLFW

/**
 * Keybinds HUD element.
 * Lists every module that has a keybind assigned together with its current key.
 * Active entries are highlighted.
 */
class KeybindsHud : HudElement("Keybinds") {
    var useTheme: Boolean = true
    var showBg:   Boolean = true
    var align: String = "Right"  // "Left" | "Center" | "Right"

    private val padding   = 5
    private val columnGap = 12  // horizontal gap between the module name and key columns
    private val keyBgColor  = Colors.argb(55, 220, 220, 255)
    private val titleColor  = Colors.argb(200, 200, 205, 230)

    private data class KeyEntry(val label: String, val key: String, val active: Boolean)

    /**
     * Module rows come first, in allModules order, labelled by module name and active when the
     * module is enabled. DoubleSetting rows follow, labelled "Module.setting" and active per
     * overActive. A module can yield both kinds of row.
     */
    private fun collectEntries(): List<KeyEntry> {
        val list = mutableListOf<KeyEntry>()
        // Regular module keybinds
        for (m in ModuleManager.allModules.filter { it.keyBind != GLFW.GLFW_KEY_UNKNOWN }) {
            list.add(KeyEntry(m.name, KeyUtil.keyName(m.keyBind), m.enabled))
        }
        // DoubleSetting keybinds — only shown when a key has actually been assigned
        for (m in ModuleManager.allModules) {
            for (s in m.settings) {
                if (s is Setting.DoubleSetting && s.overKeyBind != GLFW.GLFW_KEY_UNKNOWN) {
                    list.add(KeyEntry("${m.name}.${s.name}", KeyUtil.keyName(s.overKeyBind), s.overActive))
                }
            }
        }
        return list
    }

    /**
     * Counts enabled modules, not keybind rows. For example, 3 enabled modules with a textHeight
     * of 9 give 3*9+10 = 37, so the panel top is 4+37+4 = 45; with no enabled modules it is 8.
     */
    private fun listHeight(): Int {
        val visible = ModuleManager.enabledModules
        return if (visible.isEmpty()) 0 else visible.size * Colors.textHeight + 10
    }

    override fun computeDefaultPos(screenW: Int, screenH: Int): Pair<Int, Int> {
        val w = getWidth()
        // Any align value other than "Left" or "Center" places the panel at the right edge with a
        // 2px margin.
        val x = when (align) { "Left" -> 2; "Center" -> screenW / 2 - w / 2; else -> screenW - w - 2 }
        return x to 4 + listHeight() + 4
    }

    override fun render(context: class_332, tickDelta: Float) {
        val entries = collectEntries()
        // With no rows nothing is drawn, while getWidth still reports 80 and getHeight reports 0.
        if (entries.isEmpty()) return

        val sw = context.method_51421()
        val y  = 4 + listHeight() + 4 + dragOffsetY

        // Column widths
        val leftW   = entries.maxOf { FontRegistry.small.width(it.label) }
        val keyW    = entries.maxOf { FontRegistry.small.width(it.key) }
        val keyPill = keyW + padding * 2   // pill width around each key string

        val titleStr = name
        val titleW   = FontRegistry.small.width(titleStr)
        // The title can widen the panel. For example, leftW 60 and keyW 20 give a pill of 30 and
        // content of 60+12+30 = 102, so w = 118 unless the title is wider.
        val contentW = maxOf(leftW + columnGap + keyPill, titleW)
        val rowH     = Colors.textHeight
        val w        = contentW + 16
        // 5px top, title row, 3px gap, one row per entry, 5px bottom; for 4 rows with rowH 9 that
        // is 5+9+3+36+5 = 58.
        val h        = 5 + rowH + 3 + entries.size * rowH + 5

        val x = when (align) {
            "Left"   -> 2 + dragOffsetX
            "Center" -> sw / 2 - w / 2 + dragOffsetX
            else     -> sw - w - 2 + dragOffsetX
        }

        if (showBg) {
            UiDraw.softShadow(context, x, y, w, h, 6, 3)
            UiDraw.roundedRect(context, x, y, w, h, 6, Colors.defaultBgColor)
        }

        val accent = if (useTheme) ThemeManager.primaryColor else titleColor
        // Integer division centres the font's line height inside the row height.
        val titleY = y + padding + (rowH - FontRegistry.small.lineHeight) / 2
        FontRegistry.small.drawString(context, titleStr, x + 8, titleY, accent)

        // A 1px translucent separator is drawn under the title, and rows start 2px below it.
        val sepY = y + 5 + rowH + 1
        context.method_25294(x + 5, sepY, x + w - 5, sepY + 1, Colors.argb(28, 255, 255, 255))

        // Right anchor for the key pill column (flush inside right inner edge of panel)
        val colRight = x + w - 8

        for ((i, entry) in entries.withIndex()) {
            val rowY = sepY + 2 + i * rowH
            val textY = rowY + (rowH - FontRegistry.small.lineHeight) / 2

            // ── Module name (left column) ────────────────────────────────
            val nameColor = when {
                useTheme && entry.active -> ThemeManager.primaryColor
                useTheme                 -> Colors.defaultAccentColor
                entry.active             -> Colors.argb(255, 255, 183, 197)
                else                     -> Colors.argb(160, 201, 160, 220)
            }
            FontRegistry.small.drawString(context, entry.label, x + 8, textY, nameColor)

            // ── Key pill (right column) ──────────────────────────────────
            val pillLeft = colRight - keyPill
            UiDraw.roundedRect(context, pillLeft, rowY + 1, keyPill, rowH - 2, 3, keyBgColor)

            val keyTxtW = FontRegistry.small.width(entry.key)
            val keyTxtX = pillLeft + (keyPill - keyTxtW) / 2
            val keyColor = if (entry.active) Colors.argb(230, 235, 237, 255) else Colors.argb(130, 200, 202, 220)
            FontRegistry.small.drawString(context, entry.key, keyTxtX, textY, keyColor)
        }
    }

    override fun getWidth(): Int {
        val entries = collectEntries()
        if (entries.isEmpty()) return 80
        val leftW = entries.maxOf { FontRegistry.small.width(it.label) }
        val keyW  = entries.maxOf { FontRegistry.small.width(it.key) } + padding * 2
        return maxOf(leftW + columnGap + keyW, FontRegistry.small.width(name)) + 16
    }

    /**
     * This repeats render's height formula, so editor bounds match the drawn panel.
     */
    override fun getHeight(): Int {
        val n = collectEntries().size
        return if (n == 0) 0 else 5 + Colors.textHeight + 3 + n * Colors.textHeight + 5
    }
}

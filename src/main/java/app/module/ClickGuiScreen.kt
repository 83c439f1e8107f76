package app.module

import cc.renlatec.client.RenlaTecClient
import net.minecraft.class_11908
import net.minecraft.class_11909
import net.minecraft.class_2561
import net.minecraft.class_310
import net.minecraft.class_332
import net.minecraft.class_437
import org.lwjgl.glfw.GLFW

class ClickGuiScreen : class_437(class_2561.method_43470("RenlaTec")) {

    companion object {
        private const val DEFAULT_WIDTH = 460
        private const val DEFAULT_HEIGHT = 280
        private const val MIN_WIDTH = 300
        private const val MIN_HEIGHT = 180
        private const val MAX_WIDTH = 800
        private const val MAX_HEIGHT = 600

        private const val SIDEBAR_WIDTH = 118
        private const val ROW_HEIGHT = 22
        private const val CATEGORY_ROW_HEIGHT = 22
        private const val EDGE_GRAB_SIZE = 12

        private const val PLAYER_HEADER_HEIGHT = 24
        private const val SLIDER_WIDTH = 58
        private const val PADDING = 10
        private const val INNER_ROW_HEIGHT = 18

        private fun isInToggleHit(rx: Int, mx: Int, my: Int, ry: Int): Boolean =
            mx in rx..(rx + 36) && my in ry..(ry + INNER_ROW_HEIGHT)
        private fun isInColorHit(rx: Int, mx: Int, my: Int, ry: Int): Boolean =
            mx in rx..(rx + SLIDER_WIDTH) && my in ry..(ry + INNER_ROW_HEIGHT)
        private fun isInDropdownHit(my: Int, rx: Int, mx: Int, w: Int, ry: Int): Boolean =
            my in ry..(ry + INNER_ROW_HEIGHT) && mx in (rx + 4)..(rx + w - 4)
        private fun nextAlign(a: String): String = when (a) { "Left" -> "Center"; "Center" -> "Right"; else -> "Left" }
        private fun openColorPicker(overlayX: Int, screen: ClickGuiScreen, ry: Int, color: Int, onChange: (Int) -> Unit) {
            val pickerW = 140
            val pickerH = 116
            val px = (overlayX - pickerW - 4).coerceAtLeast(screen.guiX + SIDEBAR_WIDTH + 4)
            val py = ry.coerceIn(screen.guiY + 4, screen.guiY + screen.guiHeight - pickerH - 4)
            screen.colorPickerOverlay = ColorPicker(px, py, color, onChange)
        }

        private fun setArrayListBgColor(s: TextStyle, c: Int) { s.bgColor = c }
        private fun setArrayListTextColor(s: TextStyle, c: Int) { s.textColor = c }
        private fun setArrayListGradColor(s: TextStyle, c: Int) { s.gradColor2 = c }
        private fun setPotionsBgColor(s: TextStyle, c: Int) { s.bgColor = c }
        private fun setPotionsTextColor(s: TextStyle, c: Int) { s.textColor = c }
        private fun setPotionsGradColor(s: TextStyle, c: Int) { s.gradColor2 = c }
        private fun setTargetBgColor(s: PlayerHudSettings, c: Int) { s.bgColor = c }
        private fun setTargetAccentColor(s: PlayerHudSettings, c: Int) { s.accentColor = c }
        private fun setTargetHpColor(s: PlayerHudSettings, c: Int) { s.hpColor = c }
        private fun setTargetNameColor(s: PlayerHudSettings, c: Int) { s.nameColor = c }
        private fun setMusicTitleColor(s: NowPlayingSettings, c: Int) { s.titleColor = c }
        private fun setMusicArtistColor(s: NowPlayingSettings, c: Int) { s.artistColor = c }
        private fun setMusicBarColor(s: NowPlayingSettings, c: Int) { s.barColor = c }
        private fun setVelocityLineColor(s: VelocityHud, c: Int) { s.lineColor = c }
    }

    private val arrayListSettings get() = (HudManager.getWidget("ArrayList") as? ArrayListOverlay)?.settings
    private val potionsSettings get() = (HudManager.getWidget("Potions") as? PotionsOverlay)?.settings
    private val targetSettings get() = (HudManager.getWidget("Target") as? TargetHud)?.getSettings()

    private var guiX = 0
    private var guiY = 0
    private var guiWidth = DEFAULT_WIDTH
    private var guiHeight = DEFAULT_HEIGHT
    private var dragging = false
    private var dragOffsetX = 0
    private var dragOffsetY = 0
    private var resizeEdge = -1
    private var resizeStartMouseX = 0
    private var resizeStartMouseY = 0
    private var resizeStartGuiX = 0
    private var resizeStartGuiY = 0
    private var resizeStartWidth = 0
    private var resizeStartHeight = 0

    private val categories = Category.entries.filter { ModuleManager.getModulesByCategory(it).isNotEmpty() }
    private var selectedCategory = categories.first()
    private val categoryAnimations = categories.associateWith { Tween(0f, 1f, 250) }
    private var moduleScroll = 0
    var settingsOverlay: SettingsPanel? = null
    private var hudSelected = false
    private var playersSelected = false
    private var selectedTab = "ArrayList"
    private var colorPickerOverlay: ColorPicker? = null
    private var draggingFov = false
    private var fovSliderStartX = 0
    private var fovSliderWidth = 0
    private var draggingScroll = false
    private var scrollSliderX = 0
    private var scrollSliderWidth = 0
    private var themePrevX = 0
    private var themeNextX = 0
    private var themeArrowW = 0
    private var playerOverlay: CombatModulePanel? = null
    private var playerScroll = 0

    private val tabNames = listOf("Theme", "Watermark", "ArrayList", "Keybinds", "Potions", "Target", "Music", "Velocity")
    private val tabW = 108

    private val contentX get() = guiX + SIDEBAR_WIDTH + 6
    private val contentY get() = guiY + PADDING - 2
    private val contentW get() = guiWidth - SIDEBAR_WIDTH - PADDING
    private val hudRowY get() = guiY + 30 + categories.size * CATEGORY_ROW_HEIGHT + 4
    private val playersRowY get() = hudRowY + CATEGORY_ROW_HEIGHT + 1
    private val visibleModuleRows get() = ((guiHeight - 32) / ROW_HEIGHT).coerceAtLeast(1)
    private val settingsX get() = contentX + tabW + 1
    private val settingsW get() = contentW - tabW - 1
    private fun tabRowY(i: Int) = contentY + 4 + i * tabRowH

    private val tabRowH = 20

    override fun method_25426() {
        super.method_25426()
        guiX = (field_22789 - guiWidth) / 2
        guiY = (field_22790 - guiHeight) / 2
        RenlaTecClient.LOGGER.info("[ClickGUI] init() called, width=$field_22789 height=$field_22790 px=$guiX py=$guiY cats=${categories.size}")
    }

    override fun method_25410(width: Int, height: Int) {
        super.method_25410(width, height)
        guiX = (width - guiWidth) / 2
        guiY = (height - guiHeight) / 2
    }

    private fun getResizeEdgeAt(mx: Int, my: Int): Int {
        val nearLeft = mx in guiX..(guiX + EDGE_GRAB_SIZE)
        val nearRight = mx in (guiX + guiWidth - EDGE_GRAB_SIZE)..(guiX + guiWidth)
        val nearTop = my in guiY..(guiY + EDGE_GRAB_SIZE)
        val nearBottom = my in (guiY + guiHeight - EDGE_GRAB_SIZE)..(guiY + guiHeight)
        return when {
            nearLeft && nearTop -> 0
            nearRight && nearTop -> 1
            nearLeft && nearBottom -> 2
            nearRight && nearBottom -> 3
            else -> -1
        }
    }

    private fun isOverDragHandle(mx: Int, my: Int): Boolean {
        if (mx !in guiX..(guiX + SIDEBAR_WIDTH) || my !in guiY..(guiY + PLAYER_HEADER_HEIGHT + 4)) return false
        if (getResizeEdgeAt(mx, my) != -1) return false
        return true
    }

    override fun method_25394(graphics: class_332, mouseX: Int, mouseY: Int, delta: Float) {
        try {
            val mc = class_310.method_1551()
            graphics.method_25294(0, 0, this.field_22789, this.field_22790, 0x9A080C12.toInt())
            UiDraw.softShadow(graphics, guiX, guiY, guiWidth, guiHeight, 10, 4)
            UiDraw.roundedRect(graphics, guiX, guiY, guiWidth, guiHeight, 10, 0xF0111520.toInt())
            val sidebarTop = guiY
            val sidebarBot = guiY + guiHeight
            UiDraw.roundedRect(graphics, guiX, sidebarTop, SIDEBAR_WIDTH + 2, sidebarBot - sidebarTop, 10, 0xFF090C13.toInt())
            graphics.method_25294(guiX + SIDEBAR_WIDTH, guiY + 10, guiX + SIDEBAR_WIDTH + 1, guiY + guiHeight - 10, 0x14FFFFFF)
            FontRegistry.title.drawString(graphics, "RenlaTec", guiX + 9, guiY + 8, KeyUtil.getPrimaryColor())
            FontRegistry.small.drawString(graphics, "v0.1", guiX + SIDEBAR_WIDTH - FontRegistry.small.width("v0.1") - 5, guiY + 10, 0xFF4E5570.toInt())

            graphics.method_25294(guiX + 6, guiY + 27 - 4, guiX + SIDEBAR_WIDTH - 2, guiY + 28 - 4, 0x14FFFFFF)
            val canDrag = !dragging && isOverDragHandle(mouseX, mouseY)
            if (dragging || canDrag) {
                graphics.method_25294(guiX + 2, guiY + 2, guiX + SIDEBAR_WIDTH - 2, guiY + PLAYER_HEADER_HEIGHT + 2, 0x0CFFFFFF)
            }
            renderResizeHandles(graphics, mouseX, mouseY)

            // Sidebar scissor region
            graphics.method_44379(guiX, guiY + 28, guiX + SIDEBAR_WIDTH, guiY + guiHeight - 2)

            categories.forEachIndexed { i, category ->
                val categoryY = guiY + 30 + i * CATEGORY_ROW_HEIGHT
                val isSelected = category == selectedCategory && !hudSelected && !playersSelected
                val anim = categoryAnimations[category]!!
                if (isSelected) anim.start() else anim.reverse()
                val highlightW = (anim.get() * (SIDEBAR_WIDTH - 4)).toInt()
                val isHovered = !isSelected && mouseX in guiX..(guiX + SIDEBAR_WIDTH) && mouseY in categoryY..(categoryY + CATEGORY_ROW_HEIGHT)
                if (isHovered) graphics.method_25294(guiX + 2, categoryY + 1, guiX + SIDEBAR_WIDTH - 2, categoryY + CATEGORY_ROW_HEIGHT - 1, 0x0CFFFFFF)
                if (highlightW > 2) UiDraw.roundedRect(graphics, guiX + 2, categoryY + 1, highlightW.coerceAtLeast(4), CATEGORY_ROW_HEIGHT - 2, 4, KeyUtil.getTranslucentPrimaryColor())
                if (isSelected) graphics.method_25294(guiX + 2, categoryY + 4, guiX + 4, categoryY + CATEGORY_ROW_HEIGHT - 4, KeyUtil.getPrimaryColor())
                val textColor = when { isSelected -> KeyUtil.getPrimaryColor(); isHovered -> 0xFFDDE1F0.toInt(); else -> 0xFF4E5570.toInt() }
                FontRegistry.main.drawString(graphics, category.name, guiX + 8, categoryY + (CATEGORY_ROW_HEIGHT - FontRegistry.main.lineHeight) / 2, textColor)
            }

            val hudY = hudRowY
            graphics.method_25294(guiX + 6, hudY - 2, guiX + SIDEBAR_WIDTH - 6, hudY - 1, 0x14FFFFFF)
            if (hudSelected) {
                graphics.method_25294(guiX, hudY, guiX + SIDEBAR_WIDTH, hudY + CATEGORY_ROW_HEIGHT, KeyUtil.getTranslucentPrimaryColor())
                graphics.method_25294(guiX, hudY + 3, guiX + 2, hudY + CATEGORY_ROW_HEIGHT - 3, KeyUtil.getPrimaryColor())
            }
            FontRegistry.main.drawString(graphics, "HUD", guiX + 7, hudY + (CATEGORY_ROW_HEIGHT - FontRegistry.main.lineHeight) / 2, if (hudSelected) KeyUtil.getPrimaryColor() else 0xFF4E5570.toInt())

            val playersY = playersRowY
            if (playersSelected) {
                graphics.method_25294(guiX, playersY, guiX + SIDEBAR_WIDTH, playersY + CATEGORY_ROW_HEIGHT, KeyUtil.getTranslucentPrimaryColor())
                graphics.method_25294(guiX, playersY + 3, guiX + 2, playersY + CATEGORY_ROW_HEIGHT - 3, KeyUtil.getPrimaryColor())
            }
            FontRegistry.main.drawString(graphics, "PLAYERS", guiX + 7, playersY + (CATEGORY_ROW_HEIGHT - FontRegistry.main.lineHeight) / 2, if (playersSelected) KeyUtil.getPrimaryColor() else 0xFF4E5570.toInt())

            graphics.method_44380()

            if (hudSelected) renderSettingsPanel(graphics, mouseX, mouseY) else if (playersSelected) renderPlayersPanel(graphics, mouseX, mouseY) else renderModulesPanel(graphics, mouseX, mouseY)
            settingsOverlay?.render(graphics, mouseX, mouseY)
            playerOverlay?.render(graphics, mouseX, mouseY)
            colorPickerOverlay?.render(graphics, mouseX, mouseY)
            val hint = when {
                settingsOverlay?.isBindingKey == true -> "Press any key / click to bind  |  ESC to cancel"
                hudSelected -> "Left-click = toggle / change color  |  Right-click = close picker"
                playersSelected -> "Click player = open profile  |  Scroll = scroll list"
                else -> "Left-click = toggle  |  Right-click = settings  |  Scroll = scroll"
            }
            FontRegistry.small.drawString(graphics, hint, field_22789 / 2 - FontRegistry.small.width(hint) / 2, field_22790 - 10, 0xFF4E5570.toInt())
            } catch (e: Exception) {
                RenlaTecClient.LOGGER.error("[ClickGUI] render() crashed!", e)
                graphics.method_25294(0, 0, this.field_22789, this.field_22790, 0xCC000000.toInt())
                graphics.method_25303(class_310.method_1551().field_1772, "ClickGUI render error: ${e.message}", 10, 10, 0xFFFF5555.toInt())
            }
    }

    private fun renderResizeHandles(graphics: class_332, mouseX: Int, mouseY: Int) {
        val handleSize = 6
        val half = handleSize / 2
        listOf(
            Triple(guiX - half, guiY - half, 0),
            Triple(guiX + guiWidth - half, guiY - half, 1),
            Triple(guiX - half, guiY + guiHeight - half, 2),
            Triple(guiX + guiWidth - half, guiY + guiHeight - half, 3),
        ).forEach { (hx, hy, edge) ->
            val hovered = resizeEdge == edge || getResizeEdgeAt(mouseX, mouseY) == edge
            UiDraw.roundedRect(graphics, hx, hy, handleSize, handleSize, half, if (hovered) KeyUtil.getPrimaryColor() else 0x50FFB7C5)
        }
    }

    private fun renderModulesPanel(graphics: class_332, mouseX: Int, mouseY: Int) {
        val x = contentX
        val y = contentY
        val w = contentW
        val visRows = visibleModuleRows
        graphics.method_44379(x, y, x + w, y + guiHeight - 16)
        val modules = ModuleManager.getModulesByCategory(selectedCategory)
            .filter { it.name != "PlayerManager" }
            .drop(moduleScroll).take(visRows)
        val isBinding = settingsOverlay?.isBindingKey == true
        modules.forEachIndexed { i, module ->
            val rowY = y + i * ROW_HEIGHT
            val isHovered = !isBinding && mouseX in x..(x + w) && mouseY in rowY..(rowY + ROW_HEIGHT)
            val hasSettingsOpen = settingsOverlay?.module == module
            val isWIP = module.settings.isEmpty()
            if (isHovered && hasSettingsOpen && !isBinding) {
                UiDraw.roundedRect(graphics, x + 1, rowY + 1, w - 2, ROW_HEIGHT - 2, 3, 0x1EFFFFFF)
            } else if (isHovered) UiDraw.roundedRect(graphics, x + 1, rowY + 1, w - 2, ROW_HEIGHT - 2, 3, 0x16FFFFFF)
            else if (hasSettingsOpen && !isBinding) UiDraw.roundedRect(graphics, x + 1, rowY + 1, w - 2, ROW_HEIGHT - 2, 3, 0x14FFFFFF)
            else if (isWIP && isHovered) UiDraw.roundedRect(graphics, x + 1, rowY + 1, w - 2, ROW_HEIGHT - 2, 3, 0x06FFFFFF)
            if (!isWIP && module.enabled) graphics.method_25294(x + 2, rowY + 3, x + 4, rowY + ROW_HEIGHT - 3, KeyUtil.getPrimaryColor())
            val textColor = when { isWIP -> 0xFF2E3448.toInt(); module.enabled -> KeyUtil.getPrimaryColor(); isHovered -> 0xFFDDE1F0.toInt(); else -> 0xFF4E5570.toInt() }
            val ty = rowY + (ROW_HEIGHT - FontRegistry.main.lineHeight) / 2
            FontRegistry.main.drawString(graphics, module.name, x + 9, ty, textColor)
            if (isWIP) { val ww = FontRegistry.main.width("WIP"); FontRegistry.main.drawString(graphics, "WIP", x + w - ww - 5, ty, 0xFF2E3448.toInt()) }
            else if (module.keyBind != -1) { val k = "[${KeyUtil.keyName(module.keyBind)}]"; val kw = FontRegistry.main.width(k); FontRegistry.main.drawString(graphics, k, x + w - kw - 4, ty, 0xFF3A4060.toInt()) }
        }
        graphics.method_44380()
        val all = ModuleManager.getModulesByCategory(selectedCategory).filter { it.name != "PlayerManager" }
        if (all.size > visRows) {
            val sbX = guiX + guiWidth - 4
            val sbH = visRows * ROW_HEIGHT
            val ratio = visRows.toFloat() / all.size
            val pos = moduleScroll.toFloat() / (all.size - visRows)
            val thumbH = (sbH * ratio).toInt().coerceAtLeast(16)
            val thumbY = y + ((sbH - thumbH) * pos).toInt()
            graphics.method_25294(sbX, y, sbX + 2, y + sbH, 0x18FFFFFF)
            graphics.method_25294(sbX, thumbY, sbX + 2, thumbY + thumbH, 0x60FFB7C5)
        }
    }

    private fun renderSettingsPanel(graphics: class_332, mouseX: Int, mouseY: Int) {
        val font = FontRegistry.small
        val x = contentX
        val y = contentY
        val w = contentW
        val sh = guiY + guiHeight - 1
        tabNames.forEachIndexed { i, tab ->
            val ty = y + 4 + i * tabRowH
            val isActive = selectedTab == tab
            val isHov = !isActive && mouseX in x..(x + tabW - 1) && mouseY in ty..(ty + tabRowH - 1)
            if (isActive) {
                graphics.method_25294(x, ty, x + tabW, ty + tabRowH - 1, KeyUtil.getTranslucentPrimaryColor())
                graphics.method_25294(x, ty, x + 2, ty + tabRowH - 1, KeyUtil.getPrimaryColor())
            } else if (isHov) {
                graphics.method_25294(x, ty, x + tabW, ty + tabRowH - 1, 0x18FFFFFF)
            }
            if (tab != "Theme") {
                val widget = HudManager.getWidget(tab)
                val toggleColor = if (widget?.enabled == true) KeyUtil.getPrimaryColor() else 0xFF4E5570.toInt()
                val dotX = x + tabW - 8; val dotY = ty + tabRowH / 2 - 1
                graphics.method_25294(dotX, dotY, dotX + 4, dotY + 4, toggleColor)
            }
            font.drawString(graphics, tab, x + 8, ty + (tabRowH - font.lineHeight) / 2, if (isActive) KeyUtil.getPrimaryColor() else 0xFFDDE1F0.toInt())
        }
        graphics.method_25294(x + tabW, y, x + tabW + 1, sh, 0x14FFFFFF)
        val svx = settingsX
        val svw = settingsW
        when (selectedTab) {
            "Theme" -> {
                val tRowY = tabRowY(0)
                val arrowW = font.width("<") + 6
                val themeName = ThemeManager.currentTheme.displayName
                val nameW = font.width(themeName)
                val centerX = svx + svw / 2
                themePrevX = centerX - nameW / 2 - 4 - arrowW
                themeNextX = centerX + nameW / 2 + 4
                themeArrowW = arrowW
                val prevHov = mouseX in themePrevX..(themePrevX + arrowW) && mouseY in tRowY..(tRowY + INNER_ROW_HEIGHT)
                val nextHov = mouseX in themeNextX..(themeNextX + arrowW) && mouseY in tRowY..(tRowY + INNER_ROW_HEIGHT)
                val cy = tRowY + (INNER_ROW_HEIGHT - font.lineHeight) / 2
                font.drawString(graphics, "<", themePrevX + 2, cy, if (prevHov) KeyUtil.getPrimaryColor() else 0xFFDDE1F0.toInt())
                font.drawString(graphics, themeName, centerX - nameW / 2, cy, KeyUtil.getPrimaryColor())
                font.drawString(graphics, ">", themeNextX + 2, cy, if (nextHov) KeyUtil.getPrimaryColor() else 0xFFDDE1F0.toInt())
                val gRowY = tabRowY(1)
                val gx = svx + 4; val gw = svw - 8; val gh = 12
                val theme = ThemeManager.currentTheme
                if (theme.isGradient) for (gi in 0 until gw) graphics.method_25294(gx + gi, gRowY + 3, gx + gi + 1, gRowY + 3 + gh, ThemeManager.themeColor(gi.toFloat() / gw))
                else graphics.method_25294(gx, gRowY + 3, gx + gw, gRowY + 3 + gh, theme.color1)

                renderToggleRow(graphics, mouseX, mouseY, svx, svw, tabRowY(2), "Scrolling", ThemeManager.scrollingGradient)
                if (ThemeManager.scrollingGradient) {
                    val speedY = tabRowY(3)
                    val speedLabel = "%.1fx".format(ThemeManager.scrollSpeed)
                    val labelY = speedY + (INNER_ROW_HEIGHT - font.lineHeight) / 2
                    font.drawString(graphics, "Speed", svx + 4, labelY, 0xFFDDE1F0.toInt())
                    font.drawString(graphics, speedLabel, svx + svw - font.width(speedLabel) - 4, labelY, 0xFF4E5570.toInt())
                    val barX = svx + 4; val barW = svw - 8; val barY = speedY + 11; val barH = 5
                    val frac = ((ThemeManager.scrollSpeed - 0.1f) / 4.9f).coerceIn(0f, 1f)
                    graphics.method_25294(barX, barY, barX + barW, barY + barH, 0x30FFFFFF)
                    graphics.method_25294(barX, barY, barX + (barW * frac).toInt(), barY + barH, KeyUtil.getPrimaryColor())
                    val knobX = (barX + barW * frac).toInt().coerceIn(barX, barX + barW - 3); graphics.method_25294(knobX, barY - 1, knobX + 3, barY + barH + 1, KeyUtil.getPrimaryColor())
                    scrollSliderX = barX; scrollSliderWidth = barW
                }
                val parRowY = if (ThemeManager.scrollingGradient) tabRowY(4) else tabRowY(3)
                renderToggleRow(graphics, mouseX, mouseY, svx, svw, parRowY, "Particles", ThemeManager.particlesEnabled)
                var afterPar = parRowY + INNER_ROW_HEIGHT + 2
                if (ThemeManager.particlesEnabled) {
                    renderToggleRow(graphics, mouseX, mouseY, svx, svw, afterPar, "Menu Only", ThemeManager.particlesMenuOnly)
                    afterPar += tabRowH
                }
                renderToggleRow(graphics, mouseX, mouseY, svx, svw, afterPar, "Hit Particles", ThemeManager.hitParticlesEnabled)
                afterPar += tabRowH
                renderToggleRow(graphics, mouseX, mouseY, svx, svw, afterPar, "Kill Effect", ThemeManager.killEffectEnabled)
            }
            "Watermark" -> {
                val hud = HudManager.getWidget("Watermark") as? WatermarkHud ?: return
                renderToggleRow(graphics, mouseX, mouseY, svx, svw, tabRowY(0), "Enabled", hud.enabled)
                renderToggleRow(graphics, mouseX, mouseY, svx, svw, tabRowY(1), "Use Theme", hud.useTheme)
                renderToggleRow(graphics, mouseX, mouseY, svx, svw, tabRowY(2), "Show FPS", hud.showFps)
            }
            "ArrayList" -> {
                val hud = HudManager.getWidget("ArrayList") as? ArrayListOverlay ?: return
                val s = arrayListSettings ?: return
                renderToggleRow(graphics, mouseX, mouseY, svx, svw, tabRowY(0), "Enabled", hud.enabled)
                renderToggleRow(graphics, mouseX, mouseY, svx, svw, tabRowY(1), "Use Theme", s.useTheme)
                renderToggleRow(graphics, mouseX, mouseY, svx, svw, tabRowY(2), "Background", s.showBg)
                renderColorRow(graphics, mouseX, mouseY, svx, svw, tabRowY(3), "Bg color", s.bgColor)
                renderColorRow(graphics, mouseX, mouseY, svx, svw, tabRowY(4), "Text color", s.textColor)
                renderToggleRow(graphics, mouseX, mouseY, svx, svw, tabRowY(5), "Gradient", s.gradient)
                renderColorRow(graphics, mouseX, mouseY, svx, svw, tabRowY(6), "Grad color", s.gradColor2)
                renderDropdownRow(graphics, mouseX, mouseY, svx, svw, tabRowY(7), "Align", s.align)
            }
            "Keybinds" -> {
                val hud = HudManager.getWidget("Keybinds") as? KeybindsHud ?: return
                renderToggleRow(graphics, mouseX, mouseY, svx, svw, tabRowY(0), "Enabled", hud.enabled)
                renderToggleRow(graphics, mouseX, mouseY, svx, svw, tabRowY(1), "Use Theme", hud.useTheme)
                renderToggleRow(graphics, mouseX, mouseY, svx, svw, tabRowY(2), "Background", hud.showBg)
                renderDropdownRow(graphics, mouseX, mouseY, svx, svw, tabRowY(3), "Align", hud.align)
            }
            "Target" -> {
                val hud = HudManager.getWidget("Target") ?: return
                val s = targetSettings ?: return
                renderToggleRow(graphics, mouseX, mouseY, svx, svw, tabRowY(0), "Enabled", hud.enabled)
                renderToggleRow(graphics, mouseX, mouseY, svx, svw, tabRowY(1), "Use Theme", s.useTheme)
                renderSliderRow(graphics, mouseX, mouseY, svx, svw, tabRowY(2), "FOV", s.fov, 1f, 180f)
                renderToggleRow(graphics, mouseX, mouseY, svx, svw, tabRowY(3), "Show face", s.showFace)
                renderToggleRow(graphics, mouseX, mouseY, svx, svw, tabRowY(4), "Show armor", s.showArmor)
                renderToggleRow(graphics, mouseX, mouseY, svx, svw, tabRowY(5), "Show name", s.showName)
                renderToggleRow(graphics, mouseX, mouseY, svx, svw, tabRowY(6), "Show health", s.showHealth)
                renderColorRow(graphics, mouseX, mouseY, svx, svw, tabRowY(7), "Bg color", s.bgColor)
                if (!s.useTheme) renderColorRow(graphics, mouseX, mouseY, svx, svw, tabRowY(8), "Accent", s.accentColor)
                renderColorRow(graphics, mouseX, mouseY, svx, svw, tabRowY(9), "HP color", s.hpColor)
                renderColorRow(graphics, mouseX, mouseY, svx, svw, tabRowY(10), "Name color", s.nameColor)
            }
            "Potions" -> {
                val hud = HudManager.getWidget("Potions") as? PotionsOverlay ?: return
                val s = potionsSettings ?: return
                renderToggleRow(graphics, mouseX, mouseY, svx, svw, tabRowY(0), "Enabled", hud.enabled)
                renderToggleRow(graphics, mouseX, mouseY, svx, svw, tabRowY(1), "Use Theme", s.useTheme)
                renderToggleRow(graphics, mouseX, mouseY, svx, svw, tabRowY(2), "Background", s.showBg)
                renderColorRow(graphics, mouseX, mouseY, svx, svw, tabRowY(3), "Bg color", s.bgColor)
                renderColorRow(graphics, mouseX, mouseY, svx, svw, tabRowY(4), "Text color", s.textColor)
                renderToggleRow(graphics, mouseX, mouseY, svx, svw, tabRowY(5), "Gradient", s.gradient)
                renderColorRow(graphics, mouseX, mouseY, svx, svw, tabRowY(6), "Grad color", s.gradColor2)
                renderDropdownRow(graphics, mouseX, mouseY, svx, svw, tabRowY(7), "Align", s.align)
            }
            "Velocity" -> {
                val hud = HudManager.getWidget("Velocity") as? VelocityHud ?: return
                renderToggleRow(graphics, mouseX, mouseY, svx, svw, tabRowY(0), "Enabled", hud.enabled)
                renderToggleRow(graphics, mouseX, mouseY, svx, svw, tabRowY(1), "Use Theme", hud.useTheme)
                renderToggleRow(graphics, mouseX, mouseY, svx, svw, tabRowY(2), "Show Label", hud.showLabel)
                if (!hud.useTheme) renderColorRow(graphics, mouseX, mouseY, svx, svw, tabRowY(3), "Line color", hud.lineColor)
            }
            "Music" -> {
                val music = HudManager.getWidget("Music") as? MusicOverlay ?: return
                val s = music.settings
                renderToggleRow(graphics, mouseX, mouseY, svx, svw, tabRowY(0), "Enabled", music.enabled)
                renderToggleRow(graphics, mouseX, mouseY, svx, svw, tabRowY(1), "Show Artist", s.showArtist)
                renderToggleRow(graphics, mouseX, mouseY, svx, svw, tabRowY(2), "Progress Bar", s.showProgress)
                renderColorRow(graphics, mouseX, mouseY, svx, svw, tabRowY(3), "Title color", s.titleColor)
                renderColorRow(graphics, mouseX, mouseY, svx, svw, tabRowY(4), "Artist color", s.artistColor)
                renderColorRow(graphics, mouseX, mouseY, svx, svw, tabRowY(5), "Bar color", s.barColor)
            }
        }
    }

    private fun renderPlayersPanel(graphics: class_332, mouseX: Int, mouseY: Int) {
        val font = FontRegistry.yahei
        val x = contentX
        val y = contentY
        val w = contentW
        val rh = ROW_HEIGHT
        val visible = ((guiHeight - 52) / rh).coerceAtLeast(1)
        val mod = ModuleManager.getModule("PlayerManager")
        val moduleOn = mod?.enabled == true

        val headerY = y
        val headerH = 24
        val headerHov = mouseX in x..(x + w) && mouseY in headerY..(headerY + headerH)
        graphics.method_25294(x, headerY, x + w, headerY + headerH, if (moduleOn) 0x14FFB7C5 else if (headerHov) 0x16FFFFFF else 0x00000000)
        if (moduleOn) graphics.method_25294(x, headerY + 3, x + 3, headerY + 21, KeyUtil.getPrimaryColor())
        font.drawString(graphics, "PlayerManager", x + 8, headerY + 8, if (moduleOn) KeyUtil.getPrimaryColor() else 0xFF4E5570.toInt())
        val statusIcon = if (moduleOn) "ON" else "OFF"
        val badgeW = 34; val badgeX = x + w - badgeW - 8; val badgeY = headerY + 5; val badgeH = 14
        val badgeBg = if (moduleOn) { if (headerHov) KeyUtil.getPrimaryHoverColor() else (KeyUtil.getPrimaryColor() and 0x00FFFFFF) or (0xCC shl 24) } else { if (headerHov) 0xFF1E2438.toInt() else 0xFF161B2A.toInt() }
        UiDraw.roundedRect(graphics, badgeX, badgeY, badgeW, badgeH, 3, badgeBg)
        font.drawString(graphics, statusIcon, badgeX + (badgeW - font.width(statusIcon)) / 2, headerY + 7, if (moduleOn) 0xFF000000.toInt() else 0xFF4E5570.toInt())
        graphics.method_25294(x + 4, headerY + headerH - 1, x + w - 4, headerY + headerH, 0x14FFFFFF)

        val listY = headerY + headerH + 4
        val all = TargetManager.trackedEntities
        graphics.method_44379(x, listY, x + w, listY + visible * rh)
        val displayed = all.drop(playerScroll).take(visible)
        if (displayed.isEmpty()) {
            font.drawString(graphics, "No players tracked", x + 8, listY + 8, 0xFF4E5570.toInt())
            font.drawString(graphics, "Enable PlayerManager module first", x + 8, listY + 20, 0xFF444444.toInt())
        } else {
            displayed.forEachIndexed { index, (playerName, uuid) ->
                val entryY = listY + index * rh
                val isHovered = mouseX in x..(x + w) && mouseY in entryY..(entryY + rh)
                val isOpen = playerOverlay?.profile?.uuid == uuid
                if (isOpen) graphics.method_25294(x, entryY, x + w, entryY + rh, KeyUtil.getTranslucentPrimaryColor())
                else if (isHovered) graphics.method_25294(x, entryY, x + w, entryY + rh, 0x16FFFFFF)
                if (isOpen) graphics.method_25294(x, entryY + 3, x + 3, entryY + rh - 3, KeyUtil.getPrimaryColor())
                val prof = TargetManager.get(uuid)
                val nameColor = when {
                    prof?.isPrimaryTarget == true -> 0xFFFF4444.toInt()
                    isOpen -> KeyUtil.getPrimaryColor()
                    else -> 0xFFDDE1F0.toInt()
                }
                val ty = entryY + (rh - font.lineHeight) / 2
                font.drawString(graphics, playerName, x + 8, ty, nameColor)
                val arrow = ">"
                val arrowW = font.width(arrow)
                font.drawString(graphics, arrow, x + w - arrowW - 6, ty, if (isHovered) KeyUtil.getPrimaryColor() else 0xFF4E5570.toInt())
                if (index < displayed.size - 1) graphics.method_25294(x + 8, entryY + rh - 1, x + w, entryY + rh, 0x0CFFFFFF)
            }
        }
        graphics.method_44380()

        if (all.size > visible) {
            val sbX = guiX + guiWidth - 4
            val sbH = visible * rh
            val ratio = visible.toFloat() / all.size
            val pos = playerScroll.toFloat() / (all.size - visible)
            val thumbH = (sbH * ratio).toInt().coerceAtLeast(16)
            val thumbY = listY + ((sbH - thumbH) * pos).toInt()
            graphics.method_25294(sbX, listY, sbX + 2, listY + sbH, 0x18FFFFFF)
            graphics.method_25294(sbX, thumbY, sbX + 2, thumbY + thumbH, 0x60FFB7C5)
        }
    }

    private fun handlePlayersClick(mx: Int, my: Int): Boolean {
        val x = contentX
        val y = contentY
        val w = contentW
        val rh = ROW_HEIGHT
        val mod = ModuleManager.getModule("PlayerManager")
        val headerY = y
        val headerH = 24
        if (mx in x..(x + w) && my in headerY..(headerY + headerH)) { mod?.toggle(); return true }
        val listY = headerY + headerH + 4
        val all = TargetManager.trackedEntities
        val visible = ((guiHeight - 52) / rh).coerceAtLeast(1)
        all.drop(playerScroll).take(visible).forEachIndexed { index, (name, uuid) ->
            val entryY = listY + index * rh
            if (mx in x..(x + w) && my in entryY..(entryY + rh)) {
                if (playerOverlay?.profile?.uuid == uuid) { playerOverlay = null } else {
                    val prof = TargetManager.getOrCreate(uuid, name)
                    val panelW = CombatModulePanel.WIDTH; val panelH = CombatModulePanel(prof, 0, 0).height
                    val panelX = (x + w + 6).coerceAtMost(field_22789 - panelW - 4)
                    val panelY = entryY.coerceIn(4, maxOf(4, field_22790 - panelH - 4))
                    playerOverlay = CombatModulePanel(prof, panelX, panelY)
                }
                return true
            }
        }
        return false
    }

    private fun renderToggleRow(graphics: class_332, mouseX: Int, mouseY: Int, x: Int, w: Int, y: Int, label: String, enabled: Boolean) {
        val ty = y + (INNER_ROW_HEIGHT - FontRegistry.small.lineHeight) / 2
        FontRegistry.small.drawString(graphics, label, x + 4, ty, if (enabled) 0xFFDDE1F0.toInt() else 0xFF4E5570.toInt())
        val tx = getToggleX(x, w)
        UiDraw.drawPillToggle(graphics, tx, y + 1, if (enabled) 1f else 0f, KeyUtil.getPrimaryColor())
    }

    private fun renderColorRow(graphics: class_332, mouseX: Int, mouseY: Int, x: Int, w: Int, y: Int, label: String, color: Int) {
        val ty = y + (INNER_ROW_HEIGHT - FontRegistry.small.lineHeight) / 2
        FontRegistry.small.drawString(graphics, label, x + 4, ty, 0xFFDDE1F0.toInt())
        val sx = getColorSwatchX(x, w)
        val sy = y + 4; val sh = 10
        val isHover = mouseX in sx..(sx + SLIDER_WIDTH) && mouseY in y..(y + INNER_ROW_HEIGHT)
        graphics.method_25294(sx, sy, sx + SLIDER_WIDTH, sy + sh, color)
        graphics.method_25294(sx, sy, sx + SLIDER_WIDTH, sy + 1, if (isHover) 0x60FFFFFF else 0x30FFFFFF)
        graphics.method_25294(sx, sy - 1, sx + SLIDER_WIDTH, sy, 0x14FFFFFF)
        graphics.method_25294(sx, sy + sh, sx + SLIDER_WIDTH, sy + 1 + sh, 0x14FFFFFF)
    }

    private fun renderSliderRow(graphics: class_332, mouseX: Int, mouseY: Int, x: Int, w: Int, y: Int, label: String, value: Float, min: Float, max: Float) {
        val font = FontRegistry.small
        val valStr = "%.0f°".format(value)
        font.drawString(graphics, label, x + 4, y + 2, 0xFFDDE1F0.toInt())
        font.drawString(graphics, valStr, x + w - font.width(valStr) - 4, y + 2, 0xFF4E5570.toInt())
        val sx = x + 4; val sw = w - 8; val sy = y + 9
        val frac = ((value - min) / (max - min)).coerceIn(0f, 1f)
        UiDraw.drawModernSlider(graphics, sx, sy, sw, frac, draggingFov, KeyUtil.getPrimaryColor())
    }

    private fun renderDropdownRow(graphics: class_332, mouseX: Int, mouseY: Int, x: Int, w: Int, y: Int, label: String, value: String) {
        val ty = y + (INNER_ROW_HEIGHT - FontRegistry.small.lineHeight) / 2
        FontRegistry.small.drawString(graphics, label, x + 4, ty, 0xFFDDE1F0.toInt())
        val labelW = FontRegistry.small.width(value)
        val btnW = labelW + 8; val btnH = 12; val btnX = x + w - btnW - 4; val btnY = y + 3
        val isHov = mouseX in btnX..(btnX + btnW) && mouseY in y..(y + INNER_ROW_HEIGHT)
        UiDraw.roundedRect(graphics, btnX, btnY, btnW, btnH, 3, if (isHov) 0x30FFB7C5 else 0x20FFFFFF)
        FontRegistry.small.drawString(graphics, value, btnX + 4, ty, KeyUtil.getPrimaryColor())
    }

    private fun getColorSwatchX(x: Int, w: Int): Int = x + w - SLIDER_WIDTH - 4
    private fun getToggleX(x: Int, w: Int): Int = x + w - 36

    // ===== Mouse / key handling =====

    override fun method_25402(click: class_11909, doubled: Boolean): Boolean {
        val mx = click.comp_4798().toInt()
        val my = click.comp_4799().toInt()
        val button = click.method_74245()

        colorPickerOverlay?.let { cp ->
            if (button != 1 && cp.isHit(mx, my)) { cp.mouseClicked(mx, my); return true }
            colorPickerOverlay = null; return true
        }

        playerOverlay?.colorPicker?.let { cp ->
            if (button != 1 && cp.isHit(mx, my)) { cp.mouseClicked(mx, my); return true }
            playerOverlay?.colorPicker = null; return true
        }

        playerOverlay?.let { overlay ->
            if (overlay.isHit(mx, my)) {
                overlay.handleClick(mx, my, button)
                return true
            }
            playerOverlay = null
        }

        settingsOverlay?.colorPicker?.let { cp ->
            if (button != 1 && cp.isHit(mx, my)) { cp.mouseClicked(mx, my); return true }
            settingsOverlay?.colorPicker = null
            return true
        }

        settingsOverlay?.numberOverlay?.let { no ->
            if (no.isBindingKey) {
                if (no.isBindBtn(mx, my)) return true
                no.setting.overKeyBind = KeyUtil.encodeMouseBtn(button)
                no.isBindingKey = false
                return true
            }
        }
        settingsOverlay?.numberOverlay?.let { no ->
            if (no.isHit(mx, my)) { no.handleClick(mx, my, button); return true }
            settingsOverlay?.numberOverlay = null
        }

        settingsOverlay?.let { panel ->
            if (panel.isBindingKey && !panel.isKeyBindButtonHit(mx, my)) {
                panel.module.keyBind = KeyUtil.encodeMouseBtn(button)
                panel.isBindingKey = false
                return true
            }
        }

        settingsOverlay?.let { panel ->
            if (panel.isHit(mx, my)) {
                if (button == 0) {
                    if (panel.isKeyBindButtonHit(mx, my)) { panel.isBindingKey = true; return true }
                    if (panel.isClearButtonHit(mx, my)) { panel.module.keyBind = -1; return true }
                    panel.handleSettingClick(mx, my)
                }
                if (button == 1) panel.handleRightClick(mx, my)
                return true
            }
            settingsOverlay = null
            return false
        }

        if (button == 0) {
            val edge = getResizeEdgeAt(mx, my)
            if (edge != -1) {
                resizeEdge = edge; resizeStartMouseX = mx; resizeStartMouseY = my
                resizeStartGuiX = guiX; resizeStartGuiY = guiY
                resizeStartWidth = guiWidth; resizeStartHeight = guiHeight
                return true
            }
            if (isOverDragHandle(mx, my)) { dragging = true; dragOffsetX = mx - guiX; dragOffsetY = my - guiY; return true }
        }

        // HUD tab
        val hy = hudRowY
        if (mx in guiX..(guiX + SIDEBAR_WIDTH) && my in hy..(hy + CATEGORY_ROW_HEIGHT)) { hudSelected = true; playersSelected = false; return true }
        // PLAYERS tab
        val ply = playersRowY
        if (mx in guiX..(guiX + SIDEBAR_WIDTH) && my in ply..(ply + CATEGORY_ROW_HEIGHT)) { playersSelected = true; hudSelected = false; return true }

        val rowStartY = guiY + 30
        categories.forEachIndexed { i, category ->
            val ry = rowStartY + i * CATEGORY_ROW_HEIGHT
            if (mx in guiX..(guiX + SIDEBAR_WIDTH) && my in ry..(ry + CATEGORY_ROW_HEIGHT)) {
                if (selectedCategory != category || hudSelected || playersSelected) {
                    selectedCategory = category; moduleScroll = 0; hudSelected = false; playersSelected = false
                }
                return true
            }
        }

        // Settings panel right side — full area below tab bar
        if (hudSelected) {
            return handleSettingsClick(mx, my, button)
        }
        if (playersSelected) {
            return handlePlayersClick(mx, my)
        }

        // Module list
        val listX = contentX
        val listW = contentW
        val listY = contentY
        val modules = ModuleManager.getModulesByCategory(selectedCategory).filter { it.name != "PlayerManager" }.drop(moduleScroll).take(visibleModuleRows)
        modules.forEachIndexed { i, module ->
            val ry = listY + i * ROW_HEIGHT
            if (mx in listX..(listX + listW) && my in ry..(ry + ROW_HEIGHT)) {
                when (button) {
                    0 -> module.toggle()
                    1 -> { val p = SettingsPanel(module); p.x = (mx + 5).coerceAtMost(field_22789 - p.width - 5); p.y = if (p.height + 10 >= field_22790) 5 else (my - 10).coerceIn(5, field_22790 - p.height - 5); settingsOverlay = p }
                }
                return true
            }
        }
        return super.method_25402(click, doubled)
    }

    private fun handleSettingsClick(mx: Int, my: Int, button: Int): Boolean {
        val x = contentX; val y = contentY; val w = contentW
        val svx = settingsX; val svw = settingsW
        // Tab bar clicks
        if (mx in x..(x + tabW - 1)) {
            val tabY = y + 4
            val tabIdx = (my - tabY) / tabRowH
            if (tabIdx in tabNames.indices && my >= tabY) { selectedTab = tabNames[tabIdx]; colorPickerOverlay = null; return true }
        }
        return when (selectedTab) {
            "Theme" -> {
                val themes = Theme.values()
                val cur = Theme.indexOf(ThemeManager.currentTheme)
                val tRowY = tabRowY(0)
                if (mx in themePrevX..(themePrevX + themeArrowW) && my in tRowY..(tRowY + INNER_ROW_HEIGHT)) { ThemeManager.currentTheme = Theme.byIndex((cur - 1 + themes.size) % themes.size); return true }
                if (mx in themeNextX..(themeNextX + themeArrowW) && my in tRowY..(tRowY + INNER_ROW_HEIGHT)) { ThemeManager.currentTheme = Theme.byIndex((cur + 1) % themes.size); return true }
                if (isInToggleHit(getToggleX(svx, svw), mx, my, tabRowY(2))) { ThemeManager.scrollingGradient = !ThemeManager.scrollingGradient; return true }
                if (ThemeManager.scrollingGradient) {
                    val speedHandleRowY = tabRowY(3)
                    if (mx in svx + 4..(svx + svw - 4) && my in speedHandleRowY + 11 - 2..(speedHandleRowY + 11 + 5 + 2)) {
                        draggingScroll = true; scrollSliderX = svx + 4; scrollSliderWidth = svw - 8
                        val scrollFrac = ((mx - scrollSliderX).toFloat() / scrollSliderWidth).coerceIn(0f, 1f)
                        ThemeManager.scrollSpeed = (0.1f + scrollFrac * 4.9f).coerceIn(0.1f, 5f); return true
                    }
                }
                val particlesRowYOffset = if (ThemeManager.scrollingGradient) 4 else 3
                if (isInToggleHit(getToggleX(svx, svw), mx, my, tabRowY(particlesRowYOffset))) { ThemeManager.particlesEnabled = !ThemeManager.particlesEnabled; return true }
                var afterYOffset = particlesRowYOffset + 1
                if (ThemeManager.particlesEnabled) { if (isInToggleHit(getToggleX(svx, svw), mx, my, tabRowY(afterYOffset))) { ThemeManager.particlesMenuOnly = !ThemeManager.particlesMenuOnly; return true }; afterYOffset += 1 }
                if (isInToggleHit(getToggleX(svx, svw), mx, my, tabRowY(afterYOffset))) { ThemeManager.hitParticlesEnabled = !ThemeManager.hitParticlesEnabled; return true }; afterYOffset += 1
                if (isInToggleHit(getToggleX(svx, svw), mx, my, tabRowY(afterYOffset))) { ThemeManager.killEffectEnabled = !ThemeManager.killEffectEnabled; return true }
                false
            }
            "Watermark" -> {
                val hud = HudManager.getWidget("Watermark") as? WatermarkHud ?: return false
                if (isInToggleHit(getToggleX(svx, svw), mx, my, tabRowY(0))) { hud.enabled = !hud.enabled; return true }
                if (isInToggleHit(getToggleX(svx, svw), mx, my, tabRowY(1))) { hud.useTheme = !hud.useTheme; return true }
                if (isInToggleHit(getToggleX(svx, svw), mx, my, tabRowY(2))) { hud.showFps = !hud.showFps; return true }
                false
            }
            "ArrayList" -> {
                val hud = HudManager.getWidget("ArrayList") as? ArrayListOverlay ?: return false
                val s = arrayListSettings ?: return false
                if (isInToggleHit(getToggleX(svx, svw), mx, my, tabRowY(0))) { hud.enabled = !hud.enabled; return true }
                if (isInToggleHit(getToggleX(svx, svw), mx, my, tabRowY(1))) { s.useTheme = !s.useTheme; return true }
                if (isInToggleHit(getToggleX(svx, svw), mx, my, tabRowY(2))) { s.showBg = !s.showBg; return true }
                if (isInColorHit(getColorSwatchX(svx, svw), mx, my, tabRowY(3))) { openColorPicker(getColorSwatchX(svx, svw), this, tabRowY(3), s.bgColor) { setArrayListBgColor(s, it) }; return true }
                if (isInColorHit(getColorSwatchX(svx, svw), mx, my, tabRowY(4))) { openColorPicker(getColorSwatchX(svx, svw), this, tabRowY(4), s.textColor) { setArrayListTextColor(s, it) }; return true }
                if (isInToggleHit(getToggleX(svx, svw), mx, my, tabRowY(5))) { s.gradient = !s.gradient; return true }
                if (isInColorHit(getColorSwatchX(svx, svw), mx, my, tabRowY(6))) { openColorPicker(getColorSwatchX(svx, svw), this, tabRowY(6), s.gradColor2) { setArrayListGradColor(s, it) }; return true }
                if (isInDropdownHit(my, svx, mx, svw, tabRowY(7))) { s.align = nextAlign(s.align); return true }
                false
            }
            "Keybinds" -> {
                val hud = HudManager.getWidget("Keybinds") as? KeybindsHud ?: return false
                if (isInToggleHit(getToggleX(svx, svw), mx, my, tabRowY(0))) { hud.enabled = !hud.enabled; return true }
                if (isInToggleHit(getToggleX(svx, svw), mx, my, tabRowY(1))) { hud.useTheme = !hud.useTheme; return true }
                if (isInToggleHit(getToggleX(svx, svw), mx, my, tabRowY(2))) { hud.showBg = !hud.showBg; return true }
                if (isInDropdownHit(my, svx, mx, svw, tabRowY(3))) { hud.align = nextAlign(hud.align); return true }
                false
            }
            "Target" -> {
                val hud = HudManager.getWidget("Target") ?: return false
                val s = targetSettings ?: return false
                val fovSliderX = svx + 4; val fovSliderY = tabRowY(2) + 11
                if (isInToggleHit(getToggleX(svx, svw), mx, my, tabRowY(0))) { hud.enabled = !hud.enabled; return true }
                if (isInToggleHit(getToggleX(svx, svw), mx, my, tabRowY(1))) { s.useTheme = !s.useTheme; return true }
                if (mx in fovSliderX..(fovSliderX + svw - 8) && my in fovSliderY - 2..(fovSliderY + 5 + 2)) {
                    draggingFov = true
                    fovSliderStartX = fovSliderX; fovSliderWidth = svw - 8
                    val frac = ((mx - fovSliderX).toFloat() / fovSliderWidth).coerceIn(0f, 1f)
                    s.fov = (frac * 179f + 1f).coerceIn(1f, 180f); return true
                }
                if (isInToggleHit(getToggleX(svx, svw), mx, my, tabRowY(3))) { s.showFace = !s.showFace; return true }
                if (isInToggleHit(getToggleX(svx, svw), mx, my, tabRowY(4))) { s.showArmor = !s.showArmor; return true }
                if (isInToggleHit(getToggleX(svx, svw), mx, my, tabRowY(5))) { s.showName = !s.showName; return true }
                if (isInToggleHit(getToggleX(svx, svw), mx, my, tabRowY(6))) { s.showHealth = !s.showHealth; return true }
                if (isInColorHit(getColorSwatchX(svx, svw), mx, my, tabRowY(7))) { openColorPicker(getColorSwatchX(svx, svw), this, tabRowY(7), s.bgColor) { setTargetBgColor(s, it) }; return true }
                if (!s.useTheme && isInColorHit(getColorSwatchX(svx, svw), mx, my, tabRowY(8))) { openColorPicker(getColorSwatchX(svx, svw), this, tabRowY(8), s.accentColor) { setTargetAccentColor(s, it) }; return true }
                if (isInColorHit(getColorSwatchX(svx, svw), mx, my, tabRowY(9))) { openColorPicker(getColorSwatchX(svx, svw), this, tabRowY(9), s.hpColor) { setTargetHpColor(s, it) }; return true }
                if (isInColorHit(getColorSwatchX(svx, svw), mx, my, tabRowY(10))) { openColorPicker(getColorSwatchX(svx, svw), this, tabRowY(10), s.nameColor) { setTargetNameColor(s, it) }; return true }
                false
            }
            "Music" -> {
                val music = HudManager.getWidget("Music") as? MusicOverlay ?: return false
                val s = music.settings
                if (isInToggleHit(getToggleX(svx, svw), mx, my, tabRowY(0))) { music.enabled = !music.enabled; return true }
                if (isInToggleHit(getToggleX(svx, svw), mx, my, tabRowY(1))) { s.showArtist = !s.showArtist; return true }
                if (isInToggleHit(getToggleX(svx, svw), mx, my, tabRowY(2))) { s.showProgress = !s.showProgress; return true }
                if (isInColorHit(getColorSwatchX(svx, svw), mx, my, tabRowY(3))) { openColorPicker(getColorSwatchX(svx, svw), this, tabRowY(3), s.titleColor) { setMusicTitleColor(s, it) }; return true }
                if (isInColorHit(getColorSwatchX(svx, svw), mx, my, tabRowY(4))) { openColorPicker(getColorSwatchX(svx, svw), this, tabRowY(4), s.artistColor) { setMusicArtistColor(s, it) }; return true }
                if (isInColorHit(getColorSwatchX(svx, svw), mx, my, tabRowY(5))) { openColorPicker(getColorSwatchX(svx, svw), this, tabRowY(5), s.barColor) { setMusicBarColor(s, it) }; return true }
                false
            }
            "Potions" -> {
                val hud = HudManager.getWidget("Potions") as? PotionsOverlay ?: return false
                val s = potionsSettings ?: return false
                if (isInToggleHit(getToggleX(svx, svw), mx, my, tabRowY(0))) { hud.enabled = !hud.enabled; return true }
                if (isInToggleHit(getToggleX(svx, svw), mx, my, tabRowY(1))) { s.useTheme = !s.useTheme; return true }
                if (isInToggleHit(getToggleX(svx, svw), mx, my, tabRowY(2))) { s.showBg = !s.showBg; return true }
                if (isInColorHit(getColorSwatchX(svx, svw), mx, my, tabRowY(3))) { openColorPicker(getColorSwatchX(svx, svw), this, tabRowY(3), s.bgColor) { setPotionsBgColor(s, it) }; return true }
                if (isInColorHit(getColorSwatchX(svx, svw), mx, my, tabRowY(4))) { openColorPicker(getColorSwatchX(svx, svw), this, tabRowY(4), s.textColor) { setPotionsTextColor(s, it) }; return true }
                if (isInToggleHit(getToggleX(svx, svw), mx, my, tabRowY(5))) { s.gradient = !s.gradient; return true }
                if (isInColorHit(getColorSwatchX(svx, svw), mx, my, tabRowY(6))) { openColorPicker(getColorSwatchX(svx, svw), this, tabRowY(6), s.gradColor2) { setPotionsGradColor(s, it) }; return true }
                if (isInDropdownHit(my, svx, mx, svw, tabRowY(7))) { s.align = nextAlign(s.align); return true }
                false
            }
            "Velocity" -> {
                val hud = HudManager.getWidget("Velocity") as? VelocityHud ?: return false
                if (isInToggleHit(getToggleX(svx, svw), mx, my, tabRowY(0))) { hud.enabled = !hud.enabled; return true }
                if (isInToggleHit(getToggleX(svx, svw), mx, my, tabRowY(1))) { hud.useTheme = !hud.useTheme; return true }
                if (isInToggleHit(getToggleX(svx, svw), mx, my, tabRowY(2))) { hud.showLabel = !hud.showLabel; return true }
                if (!hud.useTheme) { if (isInColorHit(getColorSwatchX(svx, svw), mx, my, tabRowY(3))) { openColorPicker(getColorSwatchX(svx, svw), this, tabRowY(3), hud.lineColor) { setVelocityLineColor(hud, it) }; return true } }
                false
            }
            else -> false
        }
    }

    override fun method_25403(click: class_11909, dragX: Double, dragY: Double): Boolean {
        val mx = click.comp_4798().toInt()
        val my = click.comp_4799().toInt()
        colorPickerOverlay?.mouseDragged(mx, my)
        settingsOverlay?.handleDrag(mx, my)
        playerOverlay?.handleDrag(mx, my)
        if (draggingFov) {
            targetSettings?.let { s -> val frac = ((mx - fovSliderStartX).toFloat() / fovSliderWidth).coerceIn(0f, 1f); s.fov = (frac * 179f + 1f).coerceIn(1f, 180f) }
            return true
        }
        if (draggingScroll) {
            val frac = ((mx - scrollSliderX).toFloat() / scrollSliderWidth).coerceIn(0f, 1f)
            ThemeManager.scrollSpeed = (0.1f + frac * 4.9f).coerceIn(0.1f, 5f)
            return true
        }
        if (dragging) { guiX = (mx - dragOffsetX).coerceIn(0, maxOf(0, field_22789 - guiWidth)); guiY = (my - dragOffsetY).coerceIn(0, maxOf(0, field_22790 - guiHeight)); return true }
        if (resizeEdge != -1) {
            val dx = mx - resizeStartMouseX; val dy = my - resizeStartMouseY
            when (resizeEdge) {
                0 -> { val newW = (resizeStartWidth - dx).coerceIn(MIN_WIDTH, MAX_WIDTH); val newH = (resizeStartHeight - dy).coerceIn(MIN_HEIGHT, MAX_HEIGHT); guiX = resizeStartGuiX + (resizeStartWidth - newW); guiY = resizeStartGuiY + (resizeStartHeight - newH); guiWidth = newW; guiHeight = newH }
                1 -> { val newW = (resizeStartWidth + dx).coerceIn(MIN_WIDTH, MAX_WIDTH); val newH = (resizeStartHeight - dy).coerceIn(MIN_HEIGHT, MAX_HEIGHT); guiY = resizeStartGuiY + (resizeStartHeight - newH); guiWidth = newW; guiHeight = newH }
                2 -> { val newW = (resizeStartWidth - dx).coerceIn(MIN_WIDTH, MAX_WIDTH); val newH = (resizeStartHeight + dy).coerceIn(MIN_HEIGHT, MAX_HEIGHT); guiX = resizeStartGuiX + (resizeStartWidth - newW); guiWidth = newW; guiHeight = newH }
                3 -> { guiWidth = (resizeStartWidth + dx).coerceIn(MIN_WIDTH, MAX_WIDTH); guiHeight = (resizeStartHeight + dy).coerceIn(MIN_HEIGHT, MAX_HEIGHT) }
            }
            return true
        }
        return super.method_25403(click, dragX, dragY)
    }

    override fun method_25406(click: class_11909): Boolean {
        colorPickerOverlay?.mouseReleased()
        settingsOverlay?.handleRelease()
        playerOverlay?.handleRelease()
        draggingFov = false; draggingScroll = false; dragging = false; resizeEdge = -1
        return super.method_25406(click)
    }

    override fun method_25404(input: class_11908): Boolean {
        val keyCode = input.comp_4795()
        settingsOverlay?.numberOverlay?.let { no ->
            if (no.isBindingKey) { if (keyCode == GLFW.GLFW_KEY_ESCAPE) no.isBindingKey = false else { no.setting.overKeyBind = keyCode; no.isBindingKey = false }; return true }
        }
        settingsOverlay?.let { panel ->
            if (panel.isBindingKey) { if (keyCode == GLFW.GLFW_KEY_ESCAPE) panel.isBindingKey = false else { panel.module.keyBind = keyCode; panel.isBindingKey = false }; return true }
        }
        if (keyCode == GLFW.GLFW_KEY_ESCAPE) {
            if (playerOverlay?.colorPicker != null) { playerOverlay!!.colorPicker = null; return true }
            if (playerOverlay != null) { playerOverlay = null; return true }
            if (settingsOverlay?.numberOverlay != null) { settingsOverlay!!.numberOverlay = null; return true }
            if (colorPickerOverlay != null) { colorPickerOverlay = null; return true }
            if (settingsOverlay?.colorPicker != null) { settingsOverlay!!.colorPicker = null; return true }
            if (settingsOverlay != null) { settingsOverlay = null; return true }
        }
        return super.method_25404(input)
    }

    override fun method_25401(mouseX: Double, mouseY: Double, hScroll: Double, vScroll: Double): Boolean {
        val scrollDir = when { vScroll > 0 -> -1; vScroll < 0 -> 1; else -> 0 }

        settingsOverlay?.let { panel ->
            if (mouseX.toInt() in panel.x..(panel.x + panel.width) && mouseY.toInt() in panel.y..(panel.y + panel.height)) {
                val visSettings = panel.module.settings.filter { it.visibleWhen?.invoke() ?: true }
                val windowH = class_310.method_1551().method_22683().method_4502()
                panel.scrollOff = (panel.scrollOff + scrollDir).coerceIn(0, (visSettings.size - panel.maxVisibleRows(windowH)).coerceAtLeast(0))
                return true
            }
        }

        if (playersSelected) {
            val all = TargetManager.trackedEntities
            // Same row count as the player list drawn in renderPlayersPanel
            val visible = ((guiHeight - 52) / ROW_HEIGHT).coerceAtLeast(1)
            playerScroll = (playerScroll + scrollDir).coerceIn(0, maxOf(0, all.size - visible))
            return true
        }
        if (!hudSelected && !playersSelected) {
            val mods = ModuleManager.getModulesByCategory(selectedCategory).filter { it.name != "PlayerManager" }
            moduleScroll = (moduleScroll + scrollDir).coerceIn(0, maxOf(0, mods.size - visibleModuleRows))
        }
        return true
    }

    override fun method_25421(): Boolean = false
}

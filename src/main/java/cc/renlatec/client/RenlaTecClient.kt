package cc.renlatec.client

import app.module.AimAssist
import app.module.AirStall
import app.module.AntiAfk
import app.module.AntiDebuffModule
import app.module.AntiFireball
import app.module.AntiKick
import app.module.AntiKnockback
import app.module.ArmorSwitch
import app.module.ArrayListOverlay
import app.module.ArrowsModule
import app.module.AutoArmor
import app.module.AutoBlock
import app.module.AutoClicker
import app.module.AutoFish
import app.module.AutoHealModule
import app.module.AutoHotbar
import app.module.AutoLootChests
import app.module.AutoPearl
import app.module.AutoSneak
import app.module.AutoTool
import app.module.BackTrack
import app.module.BlinkModule
import app.module.BlockIn
import app.module.BunnyHop
import app.module.ChestSteal
import app.module.ClickGuiScreen
import app.module.CommandManager
import app.module.ConfigStorage
import app.module.CriticalsModule
import app.module.CrystalAura
import app.module.CustomCrystalModule
import app.module.DarkModeModule
import app.module.Desync
import app.module.EspModule
import app.module.EventManager
import app.module.FakeLagModule
import app.module.Fly
import app.module.Fullbright
import app.module.FastEat
import app.module.FastPlace
import app.module.GlowModule
import app.module.HealthDisplay
import app.module.HighJump
import app.module.HitBoxesModule
import app.module.HitEffects
import app.module.HitSelect
import app.module.HitSwapModule
import app.module.HudManager
import app.module.Indicators
import app.module.InvCleaner
import app.module.InventoryFill
import app.module.InventoryManager
import app.module.ItemEsp
import app.module.JumpReset
import app.module.KeepSprintModule
import app.module.KeyBindings
import app.module.KeyUtil
import app.module.KeybindsHud
import app.module.KillAura
import app.module.KnockbackDelay
import app.module.LongJump
import app.module.Mlg
import app.module.MaceKill
import app.module.ModuleManager
import app.ExtraModule
import app.module.MusicOverlay
import app.module.NameTags
import app.module.NoFall
import app.module.NoHunger
import app.module.NoPotionParticles
import app.module.NoSlowdown
import app.module.NowPlayingModule
import app.module.NukerModule
import app.module.OreEsp
import app.module.PacketFly
import app.module.PanicModule
import app.module.Parkour
import app.module.Phase
import app.module.PhaseModule
import app.module.PlayerManagerModule
import app.module.PotionsOverlay
import app.module.Projectiles
import app.module.Reach
import app.module.Refill
import app.module.RegenModule
import app.module.RightClicker
import app.module.SafeWalk
import app.module.ScaffoldModule
import app.module.ScreenOpener
import app.module.Search
import app.module.Setting
import app.module.SpawnerFinder
import app.module.Speed
import app.module.Sprint
import app.module.StartupState
import app.module.StorageEsp
import app.module.TargetFilterModule
import app.module.TargetHud
import app.module.ThemeManager
import app.module.ThrowDebuff
import app.module.TimerModule
import app.module.Tracers
import app.module.Trajectories
import app.module.Triggerbot
import app.module.VelocityHud
import app.module.Velocity
import app.module.WTap
import app.module.WatermarkHud
import app.module.WindCharge
import app.module.WorldLighting

import net.fabricmc.api.ClientModInitializer
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientLifecycleEvents
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry
import net.fabricmc.fabric.api.client.rendering.v1.world.WorldRenderEvents
import net.minecraft.class_2960
import net.minecraft.class_310
import net.minecraft.class_3675

import org.lwjgl.glfw.GLFW
import org.slf4j.Logger
import org.slf4j.LoggerFactory

/**
 * RenlaTec Client - v1.0.0-beta
 * 
 * Theme: Cherry Blossom
 */
class RenlaTecClient : ClientModInitializer {

    companion object {
        const val CLIENT_NAME = "RenlaTec"
        const val CLIENT_VERSION = "1.0.0-beta"
        const val CLIENT_AUTHOR = "Petal Works"
        const val CLIENT_THEME = "Cherry Blossom"
        
        val LOGGER: Logger = LoggerFactory.getLogger("RenlaTec")
        
        @JvmStatic
        var isInitialized = false
            private set
    }

    override fun onInitializeClient() {
        val startTime = System.currentTimeMillis()
        
        LOGGER.info("=".repeat(60))
        LOGGER.info("🌸 Initializing $CLIENT_NAME v$CLIENT_VERSION 🌸")
        LOGGER.info("Theme: $CLIENT_THEME")
        LOGGER.info("Author: $CLIENT_AUTHOR")
        LOGGER.info("=".repeat(60))
        
        try {
            // Initialize core systems
            initializeCore()
            
            // Initialize theme
            initializeTheme()
            
            // Load all modules
            initializeModules()
            
            // Initialize HUD
            initializeHud()
            
            // Initialize keybinds
            initializeKeybinds()
            
            // Register event callbacks
            registerEventCallbacks()
            
            // Load configurations
            loadConfigurations()
            
            val elapsed = System.currentTimeMillis() - startTime
            LOGGER.info("=".repeat(60))
            LOGGER.info("🌸 $CLIENT_NAME initialized successfully in ${elapsed}ms! 🌸")
            LOGGER.info("=".repeat(60))
            
            isInitialized = true
            StartupState.isInitialized = true
            
        } catch (e: Exception) {
            LOGGER.error("🌸 Failed to initialize $CLIENT_NAME", e)
            throw RuntimeException("$CLIENT_NAME initialization failed", e)
        }
    }
    
    private fun initializeCore() {
        LOGGER.info("🌸 Initializing core systems...")
        
        // Initialize event manager
        EventManager.init()
        LOGGER.info("  ✓ Event Manager initialized")
        
        // Initialize command manager
        CommandManager.init()
        LOGGER.info("  ✓ Command Manager initialized")
        
        // Initialize config system
        ConfigStorage.init()
        LOGGER.info("  ✓ Config System initialized")
    }
    
    private fun initializeTheme() {
        LOGGER.info("🌸 Initializing Cherry Blossom Theme...")
        
        // Initialize theme manager
        ThemeManager.init()
        LOGGER.info("  ✓ Sakura Theme Manager initialized")
        
        LOGGER.info("🌸 Cherry Blossom Theme loaded successfully!")
    }
    
    private fun initializeModules() {
        LOGGER.info("🌸 Loading modules...")
        
        ModuleManager.register(AutoBlock())
        ModuleManager.register(CrystalAura())
        ModuleManager.register(MaceKill())
        ModuleManager.register(CriticalsModule())
        ModuleManager.register(KillAura())
        ModuleManager.register(AimAssist())
        ModuleManager.register(AutoClicker())
        ModuleManager.register(BackTrack())
        ModuleManager.register(KnockbackDelay())
        ModuleManager.register(HitSelect())
        ModuleManager.register(JumpReset())
        ModuleManager.register(Reach())
        ModuleManager.register(RightClicker())
        ModuleManager.register(Triggerbot())
        ModuleManager.register(WTap())
        ModuleManager.register(AntiDebuffModule())
        ModuleManager.register(ArrowsModule())
        
        ModuleManager.register(EspModule())
        ModuleManager.register(OreEsp())
        ModuleManager.register(Fullbright())
        ModuleManager.register(HealthDisplay())
        ModuleManager.register(Indicators())
        ModuleManager.register(ItemEsp())
        ModuleManager.register(NameTags())
        ModuleManager.register(Projectiles())
        ModuleManager.register(Search())
        ModuleManager.register(SpawnerFinder())
        ModuleManager.register(StorageEsp())
        ModuleManager.register(Tracers())
        ModuleManager.register(Trajectories())
        ModuleManager.register(CustomCrystalModule())
        ModuleManager.register(GlowModule())
        ModuleManager.register(DarkModeModule())
        ModuleManager.register(WorldLighting())
        
        ModuleManager.register(AntiAfk())
        ModuleManager.register(AutoFish())
        ModuleManager.register(AutoTool())
        ModuleManager.register(BlockIn())
        ModuleManager.register(ChestSteal())
        ModuleManager.register(FastPlace())
        ModuleManager.register(Mlg())
        ModuleManager.register(Parkour())
        ModuleManager.register(SafeWalk())
        ModuleManager.register(ArmorSwitch())
        ModuleManager.register(AutoArmor())
        ModuleManager.register(AutoHotbar())
        ModuleManager.register(InvCleaner())
        ModuleManager.register(InventoryFill())
        ModuleManager.register(InventoryManager())
        ModuleManager.register(Refill())
        ModuleManager.register(ThrowDebuff())
        ModuleManager.register(ExtraModule())
        ModuleManager.register(AntiFireball())
        ModuleManager.register(AutoPearl())
        ModuleManager.register(BlinkModule())
        ModuleManager.register(NowPlayingModule())
        ModuleManager.register(HitSwapModule())
        ModuleManager.register(PanicModule())
        ModuleManager.register(ScaffoldModule())
        ModuleManager.register(TargetFilterModule())
        ModuleManager.register(Velocity())
        ModuleManager.register(WindCharge())
        ModuleManager.register(AutoHealModule())
        ModuleManager.register(HitBoxesModule())
        ModuleManager.register(KeepSprintModule())
        ModuleManager.register(NukerModule())
        ModuleManager.register(PhaseModule())
        ModuleManager.register(TimerModule())
        
        ModuleManager.register(Sprint())
        ModuleManager.register(Fly())
        ModuleManager.register(NoFall())
        ModuleManager.register(Speed())
        ModuleManager.register(BunnyHop())
        ModuleManager.register(LongJump())
        ModuleManager.register(HighJump())
        ModuleManager.register(AirStall())
        ModuleManager.register(PlayerManagerModule())
        
        ModuleManager.register(FastEat())
        ModuleManager.register(NoHunger())
        ModuleManager.register(NoPotionParticles())
        ModuleManager.register(AutoSneak())
        ModuleManager.register(RegenModule())
        ModuleManager.register(AutoLootChests())
        
        ModuleManager.register(NoSlowdown())
        ModuleManager.register(AntiKnockback())

        ModuleManager.register(FakeLagModule())
        ModuleManager.register(Phase())
        ModuleManager.register(AntiKick())
        ModuleManager.register(PacketFly())
        ModuleManager.register(Desync())
        
        val moduleCount = ModuleManager.allModules.size
        LOGGER.info("  ✓ Loaded $moduleCount modules")
        
        // Log module categories
        val categories = ModuleManager.categories
        for (category in categories) {
            val modules = ModuleManager.getModulesByCategory(category)
            LOGGER.info("    - ${category.name}: ${modules.size} modules")
        }
    }
    
    private fun initializeHud() {
        LOGGER.info("🌸 Initializing HUD widgets...")
        
        // Initialize HUD manager
        HudManager.init()
        
        // Register HUD widgets with sakura theme
        registerSakuraWidgets()
        
        val widgetCount = HudManager.getWidgets().size
        LOGGER.info("  ✓ Registered $widgetCount HUD widgets")
    }
    
    private fun registerSakuraWidgets() {
        // Watermark and info widgets
        HudManager.register(WatermarkHud())
        HudManager.register(ArrayListOverlay())
        HudManager.register(KeybindsHud())
        HudManager.register(PotionsOverlay())
        
        // Combat HUD elements
        HudManager.register(TargetHud())
        
        // Music player widget
        HudManager.register(MusicOverlay())

        HudManager.register(VelocityHud())
    }
    
    private fun initializeKeybinds() {
        LOGGER.info("🌸 Initializing keybinds...")
        
        // Register keybinds
        KeyBindings.init()
        
        val bindCount = KeyBindings.allKeybinds.size
        LOGGER.info("  ✓ Registered $bindCount keybinds")
    }
    
    private fun registerEventCallbacks() {
        LOGGER.info("🌸 Registering event callbacks...")
        
        // Track previous key states for press detection
        val previousKeyStates = mutableMapOf<Any, Boolean>()
        val previousMouseStates = mutableMapOf<Int, Boolean>()

        // Previous state for hardcoded navigation keys
        var prevRShift = false
        var prevRControl = false

        // Debug tick counter
        var debugTicks = 0

        // Tick events for module updates and key handling
        ClientTickEvents.END_CLIENT_TICK.register(ClientTickEvents.EndTick { client ->
            val windowHandle = client.method_22683().method_4490()

            // DEBUG: log RSHIFT state every 200 ticks (~10 sec) or when changed
            val shiftDown = GLFW.glfwGetKey(windowHandle, GLFW.GLFW_KEY_RIGHT_SHIFT) == GLFW.GLFW_PRESS
            if (shiftDown != prevRShift || debugTicks++ % 200 == 0) {
                LOGGER.info("[SakuraDebug] RSHIFT down=$shiftDown prev=$prevRShift screen=${client.field_1755} handle=$windowHandle")
            }

            // Open ClickGUI with RIGHT_SHIFT (hardcoded)
            if (shiftDown && !prevRShift && client.field_1755 == null) {
                LOGGER.info("[SakuraDebug] >>> Opening ClickGUI!")
                ScreenOpener.openClickGui(client)
            }
            prevRShift = shiftDown

            // Open HUD Editor with RIGHT_CONTROL (hardcoded)
            val ctrlDown = GLFW.glfwGetKey(windowHandle, GLFW.GLFW_KEY_RIGHT_CONTROL) == GLFW.GLFW_PRESS
            if (ctrlDown && !prevRControl && client.field_1755 == null) {
                ScreenOpener.openHudEditor(client)
            }
            prevRControl = ctrlDown

            // Handle key/mouse binding in ClickGUI setting overlay
            val screen = client.field_1755
            if (screen is ClickGuiScreen) {
                val settingsOverlay = screen.settingsOverlay
                if (settingsOverlay != null && settingsOverlay.isBindingKey) {
                    // Mouse buttons 2-4
                    for (btn in 2..4) {
                        val state = GLFW.glfwGetMouseButton(client.method_22683().method_4490(), btn) == GLFW.GLFW_PRESS
                        val prev = previousMouseStates[btn] ?: false
                        if (state && !prev) {
                            settingsOverlay.module.keyBind = KeyUtil.encodeMouseBtn(btn)
                            settingsOverlay.isBindingKey = false
                            break
                        }
                        previousMouseStates[btn] = state
                    }
                } else {
                    previousMouseStates.clear()
                }

                // Handle double setting keybinding in ClickGUI
                val numberOverlay = settingsOverlay?.numberOverlay
                if (numberOverlay != null && numberOverlay.isBindingKey) {
                    // Check mouse buttons 2-4
                    for (btn in 2..4) {
                        val state = GLFW.glfwGetMouseButton(client.method_22683().method_4490(), btn) == GLFW.GLFW_PRESS
                        val prev = previousMouseStates[btn + 10] ?: false // Prefix to avoid conflict
                        if (state && !prev) {
                            numberOverlay.setting.overKeyBind = KeyUtil.encodeMouseBtn(btn)
                            numberOverlay.isBindingKey = false
                            break
                        }
                        previousMouseStates[btn + 10] = state
                    }
                }
            }

            // IMPORTANT: All module key processing MUST be BLOCKED when ANY screen is open.
            if (client.field_1755 == null) {
                for (module in ModuleManager.allModules) {
                    // Toggle by keybind
                    if (module.keyBind != -1) {
                        val isDown = if (KeyUtil.isMouse(module.keyBind)) {
                            GLFW.glfwGetMouseButton(client.method_22683().method_4490(), KeyUtil.mouseBtn(module.keyBind)) == GLFW.GLFW_PRESS
                        } else {
                            class_3675.method_15987(client.method_22683(), module.keyBind)
                        }
                        val wasDown = previousKeyStates[module] ?: false
                        if (isDown && !wasDown) {
                            module.toggle()
                        }
                        previousKeyStates[module] = isDown
                    }

                    // Double setting keybinds
                    for (setting in module.settings) {
                        if (setting is Setting.DoubleSetting && setting.overKeyBind != -1) {
                            val isDown = if (KeyUtil.isMouse(setting.overKeyBind)) {
                                GLFW.glfwGetMouseButton(client.method_22683().method_4490(), KeyUtil.mouseBtn(setting.overKeyBind)) == GLFW.GLFW_PRESS
                            } else {
                                class_3675.method_15987(client.method_22683(), setting.overKeyBind)
                            }
                            val overStateKey = setting.overKeyBind + 100000 + module.name.hashCode() + setting.name.hashCode()
                            val wasOverDown = previousKeyStates[overStateKey] ?: false
                            if (isDown && !wasOverDown) {
                                setting.overActive = !setting.overActive
                            }
                            previousKeyStates[overStateKey] = isDown
                        }
                    }
                }
            }
            
            // Update enabled modules
            for (module in ModuleManager.enabledModules) {
                try {
                    module.onUpdate()
                } catch (e: Exception) {
                    LOGGER.error("Error updating module ${module.name}", e)
                }
            }

            // Tick hit effects
            HitEffects.tick()
        })
        
        // HUD render events
        HudElementRegistry.addLast(class_2960.method_60655("renlatec", "hud")) { drawContext, tickDelta ->
            val client = class_310.method_1551()
            if (client.field_1687 != null && !client.method_1493()) {
                HudManager.render(drawContext, tickDelta.method_60637(false))

                // Render ESP
                val esp = ModuleManager.getModule("ESP") as? EspModule
                esp?.takeIf { it.enabled }?.renderEsp(drawContext)

                // Render BackTrack indicator
                val backTrack = ModuleManager.getModule("BackTrack") as? BackTrack
                backTrack?.takeIf { it.enabled }?.renderIndicator(drawContext)

                // Render Dark Mode overlay
                val darkMode = ModuleManager.getModule("DarkMode") as? DarkModeModule
                darkMode?.takeIf { it.enabled }?.render(drawContext)

                // Render World Lighting
                val worldLighting = ModuleManager.getModule("WorldLighting") as? WorldLighting
                worldLighting?.takeIf { it.enabled }?.render(drawContext)

                // Render KillAura target circle
                val killAura = ModuleManager.getModule("KillAura") as? KillAura
                killAura?.takeIf { it.enabled }?.renderTargetCircle(drawContext)

                // Blink overlay on HUD
                val blinkHud = ModuleManager.getModule("Blink") as? BlinkModule
                blinkHud?.takeIf { it.enabled }?.renderIndicator(drawContext)
            }
        }

        // World render events (for Blink trail and other world-based effects)
        WorldRenderEvents.END_MAIN.register(WorldRenderEvents.EndMain { context ->
            val client = class_310.method_1551()
            if (client.field_1687 != null && !client.method_1493()) {
                val blinkWorld = ModuleManager.getModule("Blink") as? BlinkModule
                blinkWorld?.takeIf { it.enabled }?.renderWorldTrail(context)

                // Custom Crystal render
                val customCrystal = ModuleManager.getModule("CustomCrystal") as? CustomCrystalModule
                customCrystal?.takeIf { it.enabled }?.render(context)
            }
        })

        // Disconnect from server
        ClientPlayConnectionEvents.DISCONNECT.register(ClientPlayConnectionEvents.Disconnect { _, _ ->
            BlinkModule.onWorldExit()
        })

        // Client stopping
        ClientLifecycleEvents.CLIENT_STOPPING.register(ClientLifecycleEvents.ClientStopping { client ->
            try {
                ConfigStorage.saveAll()
                LOGGER.info("🌸 Config saved")
            } catch (e: Exception) {
                LOGGER.error("Failed to save config", e)
            }
        })
        
        LOGGER.info("  ✓ Event callbacks registered")
    }
    
    private fun loadConfigurations() {
        LOGGER.info("🌸 Loading configurations...")
        
        try {
            ConfigStorage.loadAll()
            ConfigStorage.loadHud()
            LOGGER.info("  ✓ Configurations loaded")
        } catch (e: Exception) {
            LOGGER.warn("Failed to load some configurations", e)
        }
    }
}

/*
 * Saves and restores module state as pretty-printed JSON in two files under a relative directory:
 * one for each module's enabled flag, key bind and setting values, one for the HUD widgets'
 * enabled flag and drag offsets. saveAll writes both files, while saveHud can also run alone. The
 * loaders walk the registered modules and widgets and look each one up by name. A missing or
 * unparsable file, or a missing entry, leaves current values unchanged, except for the
 * DoubleSetting override fields. init must run before any save so that the directory exists.
 */
package app.module

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import java.io.File

object ConfigStorage {

    private val gson = GsonBuilder().setPrettyPrinting().create()
    private val configDir = File("renlatec")
    /**
     * The getter builds a new File on each access, and the path resolves against the process
     * working directory.
     */
    private val modulesFile get() = File(configDir, "modules.json")
    private val hudFile get() = File(configDir, "hud.json")

    fun init() {
        configDir.mkdirs()
    }

    fun saveAll() {
        // Module name maps to {enabled, keyBind, settings}, and each setting name maps to a small
        // map whose value sits under "v".
        val data = mutableMapOf<String, Any>()
        for (module in ModuleManager.allModules) {
            val m = mutableMapOf<String, Any>()
            m["enabled"] = module.enabled
            m["keyBind"] = module.keyBind
            val sm = mutableMapOf<String, Any>()
            for (s in module.settings) {
                sm[s.name] = when (s) {
                    is Setting.BooleanSetting -> mapOf<String, Any>("v" to s.value)
                    is Setting.DoubleSetting -> {
                        // The base value is stored here, and the override value is kept separately
                        // under "ov".
                        val dm = mutableMapOf<String, Any>("v" to s.baseValue)
                        // Override key, override value and override state are only stored when a key is bound
                        if (s.overKeyBind != -1) {
                            dm["ok"] = s.overKeyBind
                            dm["ov"] = s.overValue
                            dm["oa"] = s.overActive
                        }
                        dm
                    }
                    is Setting.ChoiceSetting -> mapOf<String, Any>("v" to s.value)
                    is Setting.IntegerSetting -> mapOf<String, Any>("v" to s.value)
                }
            }
            m["settings"] = sm
            data[module.name] = m
        }
        // The whole file is overwritten, and a write failure is thrown to the caller rather than
        // swallowed as in the loaders.
        modulesFile.writeText(gson.toJson(data))
        saveHud()
    }

    fun saveHud() {
        val hud = mutableMapOf<String, Any>()
        for (w in HudManager.getWidgets()) {
            hud[w.name] = mapOf("enabled" to w.enabled, "ox" to w.dragOffsetX, "oy" to w.dragOffsetY)
        }
        hudFile.writeText(gson.toJson(hud))
    }

    fun loadHud() {
        if (!hudFile.exists()) return
        @Suppress("UNCHECKED_CAST")
        val data = runCatching { gson.fromJson(hudFile.readText(), Map::class.java) as? Map<String, Any> }.getOrNull() ?: return
        for (w in HudManager.getWidgets()) {
            // Widgets with no entry are skipped, and entries naming no registered widget are
            // ignored.
            val wm = data[w.name] as? Map<String, Any> ?: continue
            w.enabled = wm["enabled"] as? Boolean ?: w.enabled
            // Gson reads every JSON number as Double
            w.dragOffsetX = (wm["ox"] as? Double)?.toInt() ?: w.dragOffsetX
            w.dragOffsetY = (wm["oy"] as? Double)?.toInt() ?: w.dragOffsetY
        }
    }

    fun loadAll() {
        if (!modulesFile.exists()) return
        @Suppress("UNCHECKED_CAST")
        val data = runCatching { gson.fromJson(modulesFile.readText(), Map::class.java) as? Map<String, Any> }.getOrNull() ?: return
        for (module in ModuleManager.allModules) {
            val m = data[module.name] as? Map<String, Any> ?: continue
            // The key bind is saved as an Int, but it comes back as a Double and must be
            // converted.
            module.keyBind = (m["keyBind"] as? Double)?.toInt() ?: module.keyBind
            @Suppress("UNCHECKED_CAST")
            val sm = m["settings"] as? Map<String, Any> ?: emptyMap()
            for (s in module.settings) {
                @Suppress("UNCHECKED_CAST")
                val ss = sm[s.name] as? Map<String, Any> ?: continue
                when (s) {
                    is Setting.BooleanSetting -> s.value = ss["v"] as? Boolean ?: s.value
                    is Setting.DoubleSetting -> {
                        s.baseValue = ss["v"] as? Double ?: s.baseValue
                        // These fields fall back to fixed defaults rather than current values,
                        // which mirrors saveAll omitting them when no override key is bound. For
                        // example, an entry holding only "v": 2.5 loads as overKeyBind -1,
                        // overValue 2.5, overActive false.
                        s.overKeyBind = (ss["ok"] as? Double)?.toInt() ?: -1
                        s.overValue = ss["ov"] as? Double ?: s.baseValue
                        s.overActive = ss["oa"] as? Boolean ?: false
                    }
                    is Setting.ChoiceSetting -> s.value = ss["v"] as? String ?: s.value
                    is Setting.IntegerSetting -> s.value = (ss["v"] as? Double)?.toInt() ?: s.value
                }
            }
            // A missing flag counts as disabled. toggle() runs only on a mismatch and after the
            // settings are applied, so an enabling module already sees its loaded values.
            val was = m["enabled"] as? Boolean ?: false
            if (was != module.enabled) module.toggle()
        }
    }
}

// Stand-in for Fabric Loader (the part that loads a client mod): not Fabric's code. A java agent that reads every
// fabric.mod.json on the class path, starts the real Mixin library with a service of its own (StubMixinService),
// initialises MixinExtras, applies the mods' mixin configs to classes as they load, and calls the client entry points.
package net.fabricmc.loader.stub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.llamalad7.mixinextras.MixinExtrasBootstrap;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.ProtectionDomain;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import net.fabricmc.api.ClientModInitializer;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

public final class MixinAgent {
    /** Mixin configs named by the mods, in load order. */
    public static final List<String> MIXIN_CONFIGS = new ArrayList<>();
    /** Client entry point classes named by the mods. */
    public static final List<String> CLIENT_ENTRYPOINTS = new ArrayList<>();
    /** Classes that the Mixin transformer changed, in binary name form. */
    public static final List<String> TRANSFORMED = Collections.synchronizedList(new ArrayList<>());
    static volatile IMixinTransformer transformer;
    private static boolean launched;

    private MixinAgent() {}

    public static void premain(String args, Instrumentation inst) throws Exception {
        ClassLoader cl = ClassLoader.getSystemClassLoader();
        Enumeration<URL> mods = cl.getResources("fabric.mod.json");
        while (mods.hasMoreElements()) {
            try (Reader r = new InputStreamReader(mods.nextElement().openStream(), StandardCharsets.UTF_8)) {
                JsonObject mod = JsonParser.parseReader(r).getAsJsonObject();
                // Mixin configs and entry points are read as plain strings only. Fabric Loader
                // also accepts object entries, on which getAsString throws here.
                if (mod.has("mixins")) for (JsonElement e : mod.getAsJsonArray("mixins")) MIXIN_CONFIGS.add(e.getAsString());
                JsonObject entry = mod.getAsJsonObject("entrypoints");
                if (entry != null && entry.has("client")) for (JsonElement e : entry.getAsJsonArray("client")) CLIENT_ENTRYPOINTS.add(e.getAsString());
            }
        }
        System.setProperty("mixin.service", StubMixinService.class.getName());
        MixinBootstrap.init();
        MixinExtrasBootstrap.init();
        MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
        for (String config : MIXIN_CONFIGS) Mixins.addConfiguration(config);
        Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
        gotoPhase.setAccessible(true);
        gotoPhase.invoke(null, MixinEnvironment.Phase.INIT);
        gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
        inst.addTransformer(new ClassFileTransformer() {
            @Override
            public byte[] transform(ClassLoader loader, String name, Class<?> redefined, ProtectionDomain domain, byte[] bytes) {
                if (name == null || !name.startsWith("net/minecraft/") || transformer == null) return null;
                String binary = name.replace('/', '.');
                byte[] out = transformer.transformClassBytes(binary, binary, bytes);
                if (out == bytes) return null;
                TRANSFORMED.add(binary);
                return out;
            }
        });
    }

    /** Calls every mod's client entry point once, as Fabric Loader does when the game starts. */
    public static synchronized void launch() {
        if (launched) return;
        if (transformer == null) throw new IllegalStateException("Mixin is not set up: start the JVM with -javaagent:<stubs jar>");
        launched = true;
        try {
            for (String name : CLIENT_ENTRYPOINTS) {
                ((ClientModInitializer) Class.forName(name).getDeclaredConstructor().newInstance()).onInitializeClient();
            }
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Could not start a client entry point", e);
        }
    }
}

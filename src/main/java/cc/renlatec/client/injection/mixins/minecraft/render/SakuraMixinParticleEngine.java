package cc.renlatec.client.injection.mixins.minecraft.render;

import app.module.ClickGuiScreen;
import app.module.CustomCrystalModule;
import app.module.ThemeManager;

import net.minecraft.class_310;
import net.minecraft.class_657;
import net.minecraft.class_689;
import net.minecraft.class_702;
import net.minecraft.class_703;
import net.minecraft.class_717;
import net.minecraft.class_727;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_702.class)
public class SakuraMixinParticleEngine {

    @Inject(method = "method_3058(Lnet/minecraft/class_703;)V", at = @At("HEAD"), cancellable = true)
    private void sakura_onAddParticle(class_703 particle, CallbackInfo ci) {
        // These particle types are never filtered
        if (particle instanceof class_727 || particle instanceof class_657) {
            return;
        }

        if (CustomCrystalModule.Companion.isEnabled()) {
            if (particle instanceof class_689) {
                ci.cancel();
                return;
            }

            if (particle instanceof class_717) {
                if (Math.random() > 0.35) {
                    ci.cancel();
                    return;
                }
                particle.method_3087(0.4f);
            }
        }

        if (!ThemeManager.INSTANCE.getParticlesEnabled()) {
            ci.cancel();
            return;
        }

        if (ThemeManager.INSTANCE.getParticlesMenuOnly()) {
            class_310 mc = class_310.method_1551();
            if (!(mc.field_1755 instanceof ClickGuiScreen)) {
                ci.cancel();
            }
        }
    }
}

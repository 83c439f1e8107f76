package cc.renlatec.client.injection.mixins.minecraft.render;

import app.module.OreEsp;

import net.minecraft.class_2338;
import net.minecraft.class_852;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_852.class)
public abstract class SakuraMixinVisGraph {

    @Inject(method = "method_3682", at = @At("HEAD"), cancellable = true)
    private void sakuraXRayCancelCull(class_2338 pos, CallbackInfo ci) {
        if (OreEsp.Companion.isXrayActive()) {
            ci.cancel();
        }
    }
}

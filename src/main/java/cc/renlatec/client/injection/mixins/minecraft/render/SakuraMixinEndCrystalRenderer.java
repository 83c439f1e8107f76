package cc.renlatec.client.injection.mixins.minecraft.render;

import app.module.CustomCrystalModule;

import net.minecraft.class_10014;
import net.minecraft.class_11659;
import net.minecraft.class_12075;
import net.minecraft.class_4587;
import net.minecraft.class_892;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_892.class)
public abstract class SakuraMixinEndCrystalRenderer {

    @Inject(method = "method_3908(Lnet/minecraft/class_10014;Lnet/minecraft/class_4587;Lnet/minecraft/class_11659;Lnet/minecraft/class_12075;)V", at = @At("HEAD"), cancellable = true)
    public void sakuraCancelVanillaCrystal(class_10014 state, class_4587 matrices, class_11659 queue, class_12075 cameraState, CallbackInfo ci) {
        if (CustomCrystalModule.Companion.isEnabled()) {
            ci.cancel();
        }
    }
}

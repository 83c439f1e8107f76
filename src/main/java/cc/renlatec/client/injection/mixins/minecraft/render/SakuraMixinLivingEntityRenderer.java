package cc.renlatec.client.injection.mixins.minecraft.render;

import app.module.GlowModule;

import net.minecraft.class_10042;
import net.minecraft.class_1309;
import net.minecraft.class_310;
import net.minecraft.class_922;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_922.class)
public abstract class SakuraMixinLivingEntityRenderer<T extends class_1309, S extends class_10042, M> {

    @Inject(method = "method_62355(Lnet/minecraft/class_1309;Lnet/minecraft/class_10042;F)V", at = @At("RETURN"))
    public void sakuraChamsExtract(T livingEntity, S entityRenderState, float tickProgress, CallbackInfo ci) {
        class_310 mc = class_310.method_1551();
        if (mc.field_1724 != null && livingEntity != mc.field_1724) {
            int color = GlowModule.colorFor(livingEntity);
            if (color == -1) return;
            
            // Keep the RGB of the chams colour with full alpha
            entityRenderState.field_61821 = (color & 0xFFFFFF) | (0xFF << 24);
        }
    }
}

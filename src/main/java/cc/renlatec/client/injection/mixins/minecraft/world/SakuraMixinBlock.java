package cc.renlatec.client.injection.mixins.minecraft.world;

import app.module.OreEsp;

import com.llamalad7.mixinextras.injector.ModifyReturnValue;

import net.minecraft.class_2248;
import net.minecraft.class_2350;
import net.minecraft.class_2680;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

@Mixin(class_2248.class)
public abstract class SakuraMixinBlock {

    // While x-ray is active, only ore blocks get their faces drawn
    @ModifyReturnValue(method = "method_9607", at = @At("RETURN"))
    private static boolean sakuraXRay(boolean original, class_2680 state, class_2680 neighborState, class_2350 direction) {
        if (OreEsp.Companion.isXrayActive()) {
            return OreEsp.Companion.isOreBlock(state.method_26204());
        }
        return original;
    }
}

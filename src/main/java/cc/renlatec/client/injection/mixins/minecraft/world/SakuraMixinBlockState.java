package cc.renlatec.client.injection.mixins.minecraft.world;

import app.module.OreEsp;

import com.llamalad7.mixinextras.injector.ModifyReturnValue;

import net.minecraft.class_2680;
import net.minecraft.class_4970;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

@Mixin(class_4970.class_4971.class)
public abstract class SakuraMixinBlockState {

    // While x-ray is active, ore blocks are lit at full brightness
    @ModifyReturnValue(method = "method_26213", at = @At("RETURN"))
    private int sakuraXRayBrightness(int brightness) {
        if (!OreEsp.Companion.isXrayActive()) return brightness;
        class_2680 state = (class_2680)(Object)this;
        return OreEsp.Companion.isOreBlock(state.method_26204()) ? 15 : brightness;
    }
}

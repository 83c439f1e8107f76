package cc.renlatec.client.injection.mixins.minecraft.entity;

import app.module.HitEffects;
import app.module.Reach;

import com.llamalad7.mixinextras.injector.ModifyReturnValue;

import net.minecraft.class_1297;
import net.minecraft.class_1657;
import net.minecraft.class_310;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_1657.class)
public abstract class SakuraMixinPlayer {
    @Inject(method = "method_7324", at = @At("HEAD"))
    private void sakuraOnAttack(class_1297 target, CallbackInfo info) {
        if ((Object) this == class_310.method_1551().field_1724) {
            HitEffects.notifyAttack(target.method_5628());
        }
    }

    @ModifyReturnValue(method = "method_55755", at = @At("RETURN"))
    private double sakuraEntityReach(double original) {
        if ((Object) this != class_310.method_1551().field_1724 || !Reach.Companion.isReachActive()) return original;
        return Reach.Companion.getEntityReach();
    }

    @ModifyReturnValue(method = "method_55754", at = @At("RETURN"))
    private double sakuraBlockReach(double original) {
        if ((Object) this != class_310.method_1551().field_1724 || !Reach.Companion.isReachActive()) return original;
        return original + Reach.Companion.getBlockReachIncrease();
    }
}

package cc.renlatec.client.injection.mixins.minecraft.entity;

import app.module.JumpReset;

import net.minecraft.class_243;
import net.minecraft.class_310;
import net.minecraft.class_746;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_746.class)
public abstract class SakuraMixinLocalPlayer {
    @Inject(method = "method_5773", at = @At("HEAD"))
    private void sakuraJumpResetTick(CallbackInfo info) {
        class_746 me = (class_746)(Object) this;
        if (me != class_310.method_1551().field_1724) return;

        boolean onGround = me.method_24828();
        if (!onGround) return;
        if (!JumpReset.Companion.consumePendingJump()) return;
        class_243 v = me.method_18798();
        me.method_18800(v.field_1352, 0.42, v.field_1350);
    }
}

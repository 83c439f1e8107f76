package cc.renlatec.client.injection.mixins.minecraft.entity;

import app.module.CriticalsModule;

import net.minecraft.class_1297;
import net.minecraft.class_1657;
import net.minecraft.class_636;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_636.class)
public class SakuraMixinGameMode {
    @Inject(method = "method_2918", at = @At("HEAD"))
    private void sakuraCriticals(class_1657 player, class_1297 target, CallbackInfo info) {
        CriticalsModule.Companion.onAttack(target);
    }
}

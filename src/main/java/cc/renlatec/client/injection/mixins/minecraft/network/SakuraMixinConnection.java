package cc.renlatec.client.injection.mixins.minecraft.network;

import app.module.BackTrack;
import app.module.BlinkModule;
import app.module.FakeLagModule;
import app.module.JumpReset;
import app.module.KnockbackDelay;
import app.module.CriticalsModule;
import app.module.PacketQueue;
import app.module.Velocity;

import java.lang.reflect.Field;

import net.minecraft.class_2535;
import net.minecraft.class_2547;
import net.minecraft.class_2596;
import net.minecraft.class_2828;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_2535.class)
public abstract class SakuraMixinConnection {

    /**
     * HEAD hook on outgoing packets; lets modules alter or cancel them before they are sent.
     * Nothing is touched while the packet queue is bypassing.
     */
    @Inject(
        method = "method_10743(Lnet/minecraft/class_2596;)V",
        at = @At("HEAD"),
        cancellable = true
    )
    private void sakuraHookSend(class_2596<?> packet, CallbackInfo ci) {
        if (PacketQueue.INSTANCE.getBypassing()) return;
        
        if (CriticalsModule.Companion.isNoGroundActive() && packet instanceof class_2828) {
            try {
                Field field = class_2828.class.getDeclaredField("field_29179");
                field.setAccessible(true);
                field.set(packet, false);
            } catch (Exception ignored) {}
        }

        // Blink takes priority over FakeLag
        if (BlinkModule.Companion.onOutgoing(packet)) {
            ci.cancel();
            return;
        }

        if (FakeLagModule.Companion.onOutgoing(packet)) {
            ci.cancel();
            return;
        }

        // Never cancels
        KnockbackDelay.Companion.onOutgoing(packet);
    }

    /**
     * HEAD hook on incoming packets, before they are handled.
     * Order of checks:
     *  1. BlinkModule
     *  2. JumpReset
     *  3. Velocity
     *  4. FakeLagModule
     *  5. BackTrack
     *  6. KnockbackDelay
     */
    @Inject(
        method = "method_10759",
        at = @At("HEAD"),
        cancellable = true,
        require = 1
    )
    private static <T extends class_2547> void sakuraHookReceive(
            class_2596<T> packet,
            class_2547 listener,
            CallbackInfo ci
    ) {
        if (PacketQueue.INSTANCE.getBypassing()) return;
        // Blink
        if (BlinkModule.Companion.onIncoming(packet)) {
            ci.cancel();
            return;
        }

        // JumpReset: check KB before velocity can modify it
        JumpReset.Companion.onKnockback(packet);

        // Velocity
        if (Velocity.Companion.onIncoming(packet)) {
            ci.cancel();
            return;
        }

        // FakeLag: never cancels incoming packets
        FakeLagModule.Companion.onIncoming(packet);

        // BackTrack
        if (BackTrack.Companion.onIncoming(packet)) {
            ci.cancel();
            return;
        }

        // KnockbackDelay
        if (KnockbackDelay.Companion.onIncoming(packet)) {
            ci.cancel();
        }
    }
}

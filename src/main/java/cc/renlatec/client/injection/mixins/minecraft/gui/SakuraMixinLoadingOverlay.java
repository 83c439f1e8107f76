package cc.renlatec.client.injection.mixins.minecraft.gui;

import app.module.EventManager;
import app.module.GuiRenderEvent;
import app.module.HidingState;
import app.module.SakuraRenderer;

import com.llamalad7.mixinextras.injector.ModifyExpressionValue;

import java.util.function.IntSupplier;

import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_425;
import net.minecraft.class_9848;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_425.class)
public class SakuraMixinLoadingOverlay {

    @Unique
    private static final IntSupplier SAKURA_BACKGROUND_COLOR =
            () -> class_9848.method_61324(255, 26, 10, 15); // Dark background

    // Sakura theme colors
    @Unique
    private static final int SAKURA_PINK = class_9848.method_61324(255, 255, 183, 197);
    @Unique
    private static final int SAKURA_PURPLE = class_9848.method_61324(255, 201, 160, 220);

    @Inject(method = "method_25394", at = @At("RETURN"))
    private void renderSakuraEffects(final class_332 g, final int mouseX, final int mouseY,
                             final float delta, final CallbackInfo ci) {
        SakuraRenderer.INSTANCE.renderLoadingPetals(g, delta);
        EventManager.INSTANCE.callEvent(new GuiRenderEvent(g, delta));
    }

    @Inject(method = "method_25394", at = @At(
            value = "INVOKE",
            target = "Lnet/minecraft/class_4011;method_18229()F"
    ))
    private void drawSakuraLogo(final class_332 g, final int mouseX, final int mouseY,
                                final float delta, final CallbackInfo ci) {
        if (HidingState.INSTANCE.isHidingNow()) return;

        int sw = g.method_51421();
        int sh = g.method_51443();
        class_327 font = class_310.method_1551().field_1772;

        String text = "RenlaTec";

        int textWidth = font.method_1727(text);
        int x = (sw - textWidth) / 2;
        int y = sh / 2 - 20;
        g.method_25303(font, text, x, y, SAKURA_PINK);

        String headerText = "Where Beauty Meets Functionality";
        int headerWidth = font.method_1727(headerText);
        int headerX = (sw - headerWidth) / 2;
        g.method_25303(font, headerText, headerX, y + 15, SAKURA_PURPLE);
    }

    @ModifyExpressionValue(
            method = "method_25394",
            at = @At(
                    value = "FIELD",
                    target = "Lnet/minecraft/class_425;field_25041:Ljava/util/function/IntSupplier;"
            )
    )
    private IntSupplier withSakuraColor(IntSupplier original) {
        return HidingState.INSTANCE.isHidingNow() ? original : SAKURA_BACKGROUND_COLOR;
    }

    @Inject(method = "method_25394", at = @At("HEAD"))
    private void addSakuraGradientOverlay(final class_332 g, final int mouseX, final int mouseY,
                                  final float delta, final CallbackInfo ci) {
        if (HidingState.INSTANCE.isHidingNow()) return;

        final var sw = g.method_51421();
        final var sh = g.method_51443();

        // Add subtle gradient overlay
        g.method_25296(0, 0, sw, sh,
                class_9848.method_61324(30, 255, 183, 197),   // Pink tint
                class_9848.method_61324(30, 201, 160, 220));  // Purple tint
    }
}

/*
 * Mixin into class_3928 that advances petalAnimationTime by delta before each method_25394 render,
 * then draws the loading petals and an alpha-40 tint. Before each call to method_27534 it draws
 * two pulsing "~" marks and a centered text line. The HEAD hook grows petalAnimationTime, and the
 * text hook reads it to set the pulse. The value is kept separately for each screen instance.
 */
package cc.renlatec.client.injection.mixins.minecraft.gui.custom;

import app.module.HidingState;
import app.module.SakuraRenderer;

import cc.renlatec.client.injection.mixins.minecraft.gui.SakuraMixinScreen;

import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_3928;
import net.minecraft.class_5250;
import net.minecraft.class_9848;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_3928.class)
public abstract class SakuraMixinLevelLoadingScreen extends SakuraMixinScreen {
    @Unique
    private static final int SAKURA_PINK = class_9848.method_61324(255, 0xFF, 0xB7, 0xC5);
    @Unique
    private static final int SAKURA_PURPLE = class_9848.method_61324(255, 0xC9, 0xA0, 0xDC);
    @Unique
    private static final int SAKURA_ACCENT = class_9848.method_61324(255, 0xFF, 0x6B, 0x9D);

    /**
     * Only ever increased, by delta in each frame that is not hidden, so the pulse phase keeps
     * advancing for the life of the screen instance.
     */
    @Unique
    private float petalAnimationTime = 0;

    @Inject(
        method = "method_25394",
        at = @At("HEAD")
    )
    private void renderSakuraLoadingEffects(class_332 context, int mouseX, int mouseY, float delta, CallbackInfo ci) {
        if(HidingState.INSTANCE.isHidingNow()) {
            return;
        }

        petalAnimationTime += delta;

        SakuraRenderer.INSTANCE.renderLoadingPetals(context, delta);

        context.method_25296(0, 0, context.method_51421(), context.method_51443(),
            class_9848.method_61324(40, 0xFF, 0xB7, 0xC5),
            class_9848.method_61324(40, 0xC9, 0xA0, 0xDC));

    }

    /**
     * Without an ordinal this hook fires before every matching call in method_25394, drawing the
     * marks and text once per such call.
     */
    @Inject(
        method = "method_25394",
        at = @At(
            value = "INVOKE",
            target = "Lnet/minecraft/class_332;method_27534(Lnet/minecraft/class_327;Lnet/minecraft/class_2561;III)V"
        )
    )
    private void addSakuraLoadingText(class_332 context, int mouseX, int mouseY, float delta, CallbackInfo ci) {
        if(HidingState.INSTANCE.isHidingNow()) {
            return;
        }

        int centerX = this.field_22789 / 2;
        int centerY = this.field_22790 / 2;

        // The sine term ranges from 0.8 to 1.2, which gives 204 to 306, and min clamps this to
        // 255. The alpha therefore dips to 204 while the sine is negative and holds at 255 while
        // it is positive, over a period of about 126 delta units (2π / 0.05).
        int glowIntensity = (int) ((float) (Math.sin(petalAnimationTime * 0.05) * 0.2 + 1.0) * 255.0F);
        int accentWithGlow = class_9848.method_61324(Math.min(255, glowIntensity), 0xFF, 0x6B, 0x9D);
        String tilde = "~";
        int offSet = 80;
        context.method_25303(this.field_22793, tilde, centerX - offSet, centerY + 30, accentWithGlow);
        // The right mark is drawn at centerX + 70 rather than + 80; a centerX of 427 puts the
        // marks at x = 347 and x = 497.
        context.method_25303(this.field_22793, tilde, centerX + offSet - 10, centerY + 30, accentWithGlow);

        class_5250 loadingText = class_2561.method_43470("Loading with RenlaTec");
        int textWidth = this.field_22793.method_27525(loadingText);

        // Halving the width from method_27525 centers the text: a width of 120 starts it at
        // centerX - 60, and it sits 20 pixels below the marks.
        context.method_27535(this.field_22793, loadingText, centerX - textWidth / 2, centerY + 50, SAKURA_PURPLE);

    }

}

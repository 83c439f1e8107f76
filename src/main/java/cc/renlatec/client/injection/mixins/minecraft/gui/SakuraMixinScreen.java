/*
 * Mixin into class_437 that restyles it only while field_22787 is non-null, its field_1687 is null
 * and HidingState is not hiding. In that case it replaces the method_25420 pass with a translucent
 * two-color fill plus SakuraRenderer petals, provided StartupState reports initialized, and before
 * each method_25394 render it draws pink bands along all four edges. It also exposes the shadowed
 * field_42156 through ScreenInitStateProvider. The two subclass mixins extend it to reach the
 * shadowed fields and method_37063.
 */
package cc.renlatec.client.injection.mixins.minecraft.gui;

import app.module.HidingState;
import app.module.ScreenInitStateProvider;
import app.module.SakuraRenderer;
import app.module.StartupState;

import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_364;
import net.minecraft.class_4068;
import net.minecraft.class_437;
import net.minecraft.class_9848;

import org.jetbrains.annotations.Nullable;
import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_437.class)
public abstract class SakuraMixinScreen implements ScreenInitStateProvider {
    @Final
    @Shadow
    protected class_327 field_22793;

    @Shadow
    protected abstract <T extends class_364 & class_4068> T method_37063(T widget);

    @Shadow
    public int field_22789;
    @Shadow
    public int field_22790;
    @Shadow
    private boolean field_42156;
    @Shadow
    @Final
    @Nullable
    protected class_310 field_22787;

    @Unique
    private static final int SAKURA_PINK = class_9848.method_61324(255, 0xFF, 0xB7, 0xC5);
    @Unique
    private static final int SAKURA_PURPLE = class_9848.method_61324(255, 0xC9, 0xA0, 0xDC);

    @Inject(
        method = {
            "method_25423(II)V",
        },
        at = {
            @At(
                value = "TAIL"
            )
        },
        require = 0
    )
    private void objInit(CallbackInfo ci) {
        if (!StartupState.INSTANCE.isInitialized()) {
            return;
        }
    }

    @Inject(
        method = {
            "method_25426()V",
        },
        at = {
            @At(
                value = "TAIL"
            )
        }
    )
    protected void init(CallbackInfo ci) {
        if (!StartupState.INSTANCE.isInitialized()) {
            return;
        }
    }

    @Inject(
        method = "method_25420",
        at = @At("HEAD"),
        cancellable = true
    )
    private void renderSakuraBackground(class_332 context, int mouseX, int mouseY, float delta, CallbackInfo ci) {
        // cancellable = true lets ci.cancel() skip the target's own method_25420 body; it is
        // cancelled only when all three conditions hold and StartupState reports initialized,
        // otherwise the original runs unchanged.
        if (this.field_22787 != null && this.field_22787.field_1687 == null && !HidingState.INSTANCE.isHidingNow()) {
            if(!StartupState.INSTANCE.isInitialized()) {
                return;
            }

            // Both colors use alpha 60 of 255, so the fill stays translucent; the petals are drawn
            // after it so they lie on top.
            context.method_25296(0, 0, context.method_51421(), context.method_51443(),
                class_9848.method_61324(60, 0xFF, 0xB7, 0xC5),
                class_9848.method_61324(60, 0xC9, 0xA0, 0xDC));

            SakuraRenderer.INSTANCE.renderPetalParticles(context, delta);

            ci.cancel();
        }
    }

    @Inject(
        method = "method_25394",
        at = @At("HEAD")
    )
    private void addSakuraGlowOverlay(class_332 context, int mouseX, int mouseY, float delta, CallbackInfo ci) {
        // Same guard as renderSakuraBackground but without the StartupState check, so the bands
        // are drawn even before initialization and the original render still runs afterwards.
        if (this.field_22787 != null && this.field_22787.field_1687 == null && !HidingState.INSTANCE.isHidingNow()) {
            int screenWidth = context.method_51421();
            int screenHeight = context.method_51443();

            int glowWidth = 20;
            int glowColor = class_9848.method_61324(40, 0xFF, 0x6B, 0x9D);

            // The top band passes glowColor first and an all-zero color second, and the bottom
            // band passes them the other way round, so the two mirror each other.
            context.method_25296(0, 0, screenWidth, glowWidth, glowColor, class_9848.method_61324(0, 0, 0, 0));
            context.method_25296(0, screenHeight - glowWidth, screenWidth, screenHeight,
                class_9848.method_61324(0, 0, 0, 0), glowColor);
            // The side bands fade inward from the edges, one 1-pixel column per step.
            for (int i = 0; i < glowWidth; i++) {
                // Integer alpha falls linearly with distance from the edge: i = 0 gives 40, i = 10
                // gives 20, i = 19 gives 2.
                int edgeColor = class_9848.method_61324(40 * (glowWidth - i) / glowWidth, 0xFF, 0x6B, 0x9D);
                context.method_25294(i, 0, i + 1, screenHeight, edgeColor);
                // The right column mirrors the left one: i = 0 fills x from screenWidth - 1 to
                // screenWidth.
                context.method_25294(screenWidth - 1 - i, 0, screenWidth - i, screenHeight, edgeColor);
            }
        }
    }

    @Override
    @Unique
    public boolean screenInitialized() {
        // Returns the target's private field_42156, so other code can query it through the
        // interface without direct access.
        return this.field_42156;
    }
}

package cc.renlatec.client.injection.mixins.minecraft.gui.widget;

import app.module.HidingState;

import com.llamalad7.mixinextras.injector.v2.WrapWithCondition;

import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_350;
import net.minecraft.class_9848;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Adds the theme styling to all list-based widgets (server list, world list, etc.).
 */
@Mixin(class_350.class)
public class SakuraMixinAbstractSelectionList {

    @Shadow @Final protected class_310 field_22740;

    @Unique
    private static final int SAKURA_PINK = class_9848.method_61324(255, 255, 183, 197);
    @Unique
    private static final int SAKURA_PURPLE = class_9848.method_61324(255, 201, 160, 220);
    @Unique
    private static final int SAKURA_SELECTION = class_9848.method_61324(100, 255, 107, 157);
    @Unique
    private static final int SAKURA_HOVER = class_9848.method_61324(60, 255, 183, 197);

    /**
     * Only draw the vanilla list background while in a world or while hiding.
     */
    @WrapWithCondition(
        method = "method_48579",
        at = @At(
            value = "INVOKE",
            target = "Lnet/minecraft/class_350;method_57713(Lnet/minecraft/class_332;)V"
        )
    )
    private boolean renderBackground(class_350 instance, 
                                     class_332 graphics) {
        return field_22740.field_1687 != null || HidingState.INSTANCE.isHidingNow();
    }

    /**
     * Add a gradient overlay at the start of rendering.
     */
    @Inject(
        method = "method_48579",
        at = @At("HEAD")
    )
    private void addSakuraOverlay(class_332 graphics, 
                                    int mouseX, int mouseY, float deltaTicks, 
                                    CallbackInfo ci) {
        if (field_22740.field_1687 != null || HidingState.INSTANCE.isHidingNow()) return;
        
        class_350<?> list = (class_350<?>) (Object) this;
        int x = list.method_46426();
        int y = list.method_46427();
        int width = list.method_25368();
        int height = list.method_25364();
        
        // Subtle gradient overlay
        graphics.method_25296(x, y, x + width, y + height, 
            class_9848.method_61324(20, 255, 183, 197), 
            class_9848.method_61324(20, 201, 160, 220));
    }

    /**
     * Add border highlight around the list.
     */
    @Inject(
        method = "method_48579",
        at = @At("RETURN")
    )
    private void addSakuraBorder(class_332 graphics,
                                  int mouseX, int mouseY, float deltaTicks,
                                  CallbackInfo ci) {
        if (field_22740.field_1687 != null || HidingState.INSTANCE.isHidingNow()) return;
        
        class_350<?> list = (class_350<?>) (Object) this;
        int x = list.method_46426();
        int y = list.method_46427();
        int width = list.method_25368();
        int height = list.method_25364();
        
        int borderColor = class_9848.method_61324(150, 255, 107, 157);
        
        // Top border
        graphics.method_25294(x, y, x + width, y + 1, borderColor);
        // Bottom border
        graphics.method_25294(x, y + height - 1, x + width, y + height, borderColor);
        // Left border
        graphics.method_25294(x, y, x + 1, y + height, borderColor);
        // Right border
        graphics.method_25294(x + width - 1, y, x + width, y + height, borderColor);
    }
}

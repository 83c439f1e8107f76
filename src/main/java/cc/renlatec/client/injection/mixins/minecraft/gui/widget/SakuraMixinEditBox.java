package cc.renlatec.client.injection.mixins.minecraft.gui.widget;

import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_9848;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyArg;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Adds the theme styling to text input fields.
 */
@Mixin(class_342.class)
public abstract class SakuraMixinEditBox {

    @Shadow private int field_2103;

    @Unique
    private static final int SAKURA_PINK = class_9848.method_61324(255, 255, 183, 197);
    @Unique
    private static final int SAKURA_PURPLE = class_9848.method_61324(255, 201, 160, 220);
    @Unique
    private static final int SAKURA_ACCENT = class_9848.method_61324(255, 255, 107, 157);
    @Unique
    private static final int SAKURA_GLOW = class_9848.method_61324(100, 255, 107, 157);

    /**
     * Customize the background rendering of the edit box.
     */
    @Inject(
        method = "method_48579",
        at = @At("HEAD")
    )
    private void addSakuraBackground(class_332 graphics,
                                      int mouseX, int mouseY, float partialTick,
                                      CallbackInfo ci) {
        class_342 box = (class_342) (Object) this;
        int x = box.method_46426();
        int y = box.method_46427();
        int width = box.method_25368();
        int height = box.method_25364();
        
        // Subtle gradient background
        if (box.method_25370()) {
            // Focused state - brighter
            graphics.method_25296(x, y, x + width, y + height,
                class_9848.method_61324(40, 255, 183, 197),
                class_9848.method_61324(40, 201, 160, 220));
        } else {
            // Unfocused state - subtle
            graphics.method_25296(x, y, x + width, y + height,
                class_9848.method_61324(20, 255, 183, 197),
                class_9848.method_61324(20, 201, 160, 220));
        }
    }

    /**
     * Add glowing border when focused.
     */
    @Inject(
        method = "method_48579",
        at = @At("RETURN")
    )
    private void addSakuraBorder(class_332 graphics,
                                  int mouseX, int mouseY, float partialTick,
                                  CallbackInfo ci) {
        class_342 box = (class_342) (Object) this;
        int x = box.method_46426();
        int y = box.method_46427();
        int width = box.method_25368();
        int height = box.method_25364();
        
        if (box.method_25370()) {
            // Focused state - glowing border
            int thickness = 2;
            // Outer glow
            graphics.method_25294(x - thickness, y - thickness, x + width + thickness, y, SAKURA_GLOW);
            graphics.method_25294(x - thickness, y + height, x + width + thickness, y + height + thickness, SAKURA_GLOW);
            graphics.method_25294(x - thickness, y, x, y + height, SAKURA_GLOW);
            graphics.method_25294(x + width, y, x + width + thickness, y + height, SAKURA_GLOW);
            
            // Inner solid border
            int innerColor = class_9848.method_61324(200, 255, 107, 157);
            graphics.method_25294(x - 1, y - 1, x + width + 1, y, innerColor);
            graphics.method_25294(x - 1, y + height, x + width + 1, y + height + 1, innerColor);
            graphics.method_25294(x - 1, y, x, y + height, innerColor);
            graphics.method_25294(x + width, y, x + width + 1, y + height, innerColor);
        } else {
            // Unfocused - subtle single border
            int borderColor = class_9848.method_61324(100, 255, 183, 197);
            graphics.method_25294(x, y, x + width, y + 1, borderColor);
            graphics.method_25294(x, y + height - 1, x + width, y + height, borderColor);
            graphics.method_25294(x, y + 1, x + 1, y + height - 1, borderColor);
            graphics.method_25294(x + width - 1, y + 1, x + width, y + height - 1, borderColor);
        }
    }
    
    /**
     * Modify the cursor color while focused.
     */
    @ModifyArg(method = "method_48579", at = @At(value = "INVOKE", target = "Lnet/minecraft/class_332;method_25294(IIIII)V", ordinal = 1), index = 4, require = 0)
    private int modifyCursorColor(int color) {
        class_342 box = (class_342) (Object) this;
        if (box.method_25370()) {
            return SAKURA_ACCENT;
        }
        return color;
    }
    
    /**
     * Modify selection highlight color.
     */
    @ModifyArg(method = "method_48579", at = @At(value = "INVOKE", target = "Lnet/minecraft/class_332;method_25294(IIIII)V", ordinal = 0), index = 4, require = 0)
    private int modifySelectionColor(int color) {
        return class_9848.method_61324(100, 255, 183, 197); // Pink highlight
    }
}

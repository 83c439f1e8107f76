package cc.renlatec.client.injection.mixins.minecraft.gui;

import net.minecraft.class_332;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;

@Mixin(class_332.class)
public abstract class SakuraMixinGuiGraphics {
    @Unique
    private static final int SAKURA_PINK = 0xFFFFB7C5;
    @Unique
    private static final int SAKURA_PURPLE = 0xFFC9A0DC;
}

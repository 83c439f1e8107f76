package cc.renlatec.client.injection.mixins.minecraft.gui;

import net.minecraft.class_757;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;

@Mixin(class_757.class)
public abstract class SakuraMixinGuiRenderer {
    @Unique
    private static final int SAKURA_PINK = 0xFFFFB7C5;
    @Unique
    private static final int SAKURA_PURPLE = 0xFFC9A0DC;
}

package cc.renlatec.client.injection.mixins.minecraft.gui;

import app.module.ChatSendEvent;
import app.module.ConfigStorage;
import app.module.EventManager;
import app.module.HudManager;
import app.module.RunningState;
import app.module.ThemeManager;

import net.minecraft.class_1041;
import net.minecraft.class_11909;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_408;
import net.minecraft.class_9848;

import org.lwjgl.glfw.GLFW;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_408.class)
public abstract class SakuraMixinChatScreen extends SakuraMixinScreen {

    @Inject(method = "method_25426", at = @At("TAIL"), require = 0)
    private void hudEditorInit(CallbackInfo ci) {
        HudManager.INSTANCE.setEditorMode(true);
    }

    @Inject(method = "method_25432", at = @At("HEAD"), require = 0)
    private void hudEditorRemoved(CallbackInfo ci) {
        HudManager.INSTANCE.setEditorMode(false);
        HudManager.INSTANCE.endDrag();
        ConfigStorage.INSTANCE.saveHud();
    }

    @Inject(method = "method_25394", at = @At("RETURN"), require = 0)
    private void hudEditorRenderOverlay(class_332 graphics, int mouseX, int mouseY, float partialTick,
                                        CallbackInfo ci) {
        if (!HudManager.INSTANCE.getEditorMode()) return;

        class_1041 window = class_310.method_1551().method_22683();
        boolean mouseDown = GLFW.glfwGetMouseButton(window.method_4490(), GLFW.GLFW_MOUSE_BUTTON_LEFT)
                == GLFW.GLFW_PRESS;

        if (mouseDown) {
            HudManager.INSTANCE.updateDrag(mouseX, mouseY);
        } else {
            HudManager.INSTANCE.endDrag();
        }

        HudManager.INSTANCE.renderEditorOverlay(graphics, mouseX, mouseY);
    }

    @Inject(method = "method_44056", at = @At("HEAD"), cancellable = true)
    private void handleChatMessage(String input, boolean addToHistory, CallbackInfo ci) {
        if (EventManager.INSTANCE.callEvent(new ChatSendEvent(input)).isCancelled()) {
            this.field_22787.field_1705.method_1743().method_1803(input);
            ci.cancel();
        }
    }

    @Inject(method = "method_25402", at = @At("HEAD"), require = 0)
    private void hookMouseClicked(class_11909 click,
                                  boolean doubled,
                                  CallbackInfoReturnable<Boolean> cir)
    {
        if (HudManager.INSTANCE.getEditorMode()
                && click.method_74245() == GLFW.GLFW_MOUSE_BUTTON_LEFT
                && this.field_22787 != null) {
            int sw = this.field_22787.method_22683().method_4486();
            int sh = this.field_22787.method_22683().method_4502();
            HudManager.INSTANCE.tryStartDrag(
                    (int) click.comp_4798(), (int) click.comp_4799(), sw, sh);
        }

        if (RunningState.INSTANCE.getRunning() &&
                RunningState.Clipboard.INSTANCE.getRunning()) {
            return;
        }
    }

    // ========== UI INJECTIONS ==========

    @Inject(method = "method_25394", at = @At("HEAD"))
    private void renderSakuraBackground(final class_332 g, int mouseX, int mouseY, float delta, CallbackInfo ci) {
        final var w = g.method_51421();
        final var h = g.method_51443();

        final var tColor = ThemeManager.INSTANCE.getPrimaryColor();
        final var r = (tColor >> 16) & 0xFF;
        final var gCol = (tColor >> 8) & 0xFF;
        final var b = tColor & 0xFF;

        // Subtle background gradient
        g.method_25296(0, h - 50, w, h,
                class_9848.method_61324(45, r, gCol, b),
                class_9848.method_61324(20, r, gCol, b));
    }

    @Inject(method = "method_25394", at = @At("RETURN"))
    private void addSakuraGlow(final class_332 g, int mouseX, int mouseY, float delta, CallbackInfo ci) {
        final var w = g.method_51421();
        final var h = g.method_51443();

        final var tColor = ThemeManager.INSTANCE.getPrimaryColor();

        // Theme-colored line above input
        g.method_25294(2, h - 16, w - 2, h - 14,
                class_9848.method_61324(50,
                        (tColor >> 16) & 0xFF,
                        (tColor >> 8) & 0xFF,
                        tColor & 0xFF));
    }

}

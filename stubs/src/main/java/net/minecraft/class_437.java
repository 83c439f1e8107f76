// Stand-in for Minecraft 1.21.11 Screen (intermediary class_437): not the game's code; only the members RenlaTec uses.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import org.lwjgl.glfw.GLFW;

// The host draws a screen with method_25420 (background) followed by method_25394 (content and widgets),
// and hands it input through method_25402/25403/25406/25404/25401.
public class class_437 implements class_364, class_4068 {
    protected final class_2561 title;
    protected final class_310 field_22787;
    protected final class_327 field_22793;
    public int field_22789;
    public int field_22790;
    private boolean field_42156;
    private final List<class_364> children = new ArrayList<>();
    private final List<class_4068> drawables = new ArrayList<>();
    private class_364 focused;
    private boolean dragging;

    protected class_437(class_2561 title) {
        this.title = title;
        this.field_22787 = class_310.method_1551();
        this.field_22793 = field_22787 != null ? field_22787.field_1772 : new class_327();
    }

    public List<class_364> children() {
        return children;
    }

    protected <T extends class_364 & class_4068> T method_37063(T drawableElement) {
        drawables.add(drawableElement);
        children.add(drawableElement);
        return drawableElement;
    }

    // Called by class_310.method_1507 with the window's GUI size.
    public void method_25423(int width, int height) {
        this.field_22789 = width;
        this.field_22790 = height;
        if (!field_42156) {
            method_25426();
        } else {
            method_48640();
        }
        field_42156 = true;
    }

    protected void method_25426() {
    }

    protected void method_48640() {
    }

    public void method_25410(int width, int height) {
        this.field_22789 = width;
        this.field_22790 = height;
        method_48640();
    }

    /**
     * Plain gradients stand in for the game's blurred backdrop and, with no world loaded, its
     * rotating panorama.
     */
    public void method_25420(class_332 context, int mouseX, int mouseY, float delta) {
        if (field_22787 != null && field_22787.field_1687 != null) {
            context.method_25296(0, 0, field_22789, field_22790, 0xC0101010, 0xD0101010);
        } else {
            context.method_25296(0, 0, field_22789, field_22790, 0xFF20202C, 0xFF101018);
        }
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        for (class_4068 drawable : new ArrayList<>(drawables)) {
            drawable.method_25394(context, mouseX, mouseY, delta);
        }
    }

    @Override
    public boolean method_25402(class_11909 click, boolean doubled) {
        for (class_364 child : new ArrayList<>(children)) {
            if (child.method_25402(click, doubled)) {
                setFocusedChild(child);
                if (click.method_74245() == 0) {
                    dragging = true;
                }
                return true;
            }
        }
        setFocusedChild(null);
        return false;
    }

    private void setFocusedChild(class_364 child) {
        if (focused != null && focused != child) {
            focused.setFocused(false);
        }
        focused = child;
        if (child != null) {
            child.setFocused(true);
        }
    }

    @Override
    public boolean method_25403(class_11909 click, double deltaX, double deltaY) {
        return dragging && focused != null && focused.method_25403(click, deltaX, deltaY);
    }

    @Override
    public boolean method_25406(class_11909 click) {
        dragging = false;
        for (class_364 child : new ArrayList<>(children)) {
            if (child.method_25406(click)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean method_25404(class_11908 input) {
        if (input.comp_4795() == GLFW.GLFW_KEY_ESCAPE && method_25422()) {
            method_25419();
            return true;
        }
        // Keys other than Escape only reach the focused child; the game's screen also moves focus
        // with Tab and arrow keys.
        return focused != null && focused.method_25404(input);
    }

    @Override
    public boolean method_25401(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) {
        // Every child is offered the scroll in order, unlike the game, which sends it only to the
        // element under the mouse.
        for (class_364 child : new ArrayList<>(children)) {
            if (child.method_25401(mouseX, mouseY, horizontalAmount, verticalAmount)) {
                return true;
            }
        }
        return false;
    }

    public boolean method_25421() {
        return true;
    }

    public boolean method_25422() {
        return true;
    }

    public void method_25419() {
        if (field_22787 != null) {
            field_22787.method_1507(null);
        }
    }

    public void method_25432() {
    }
}

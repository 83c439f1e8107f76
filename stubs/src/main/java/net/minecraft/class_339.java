// Stand-in for Minecraft 1.21.11 ClickableWidget (intermediary class_339): not the game's code; only the members RenlaTec uses.
package net.minecraft;

public abstract class class_339 implements class_364, class_4068 {
    public int x;
    public int y;
    public int width;
    public int height;
    public class_2561 message;
    public boolean visible = true;
    public boolean active = true;
    public boolean hovered;
    public boolean focused;

    public class_339(int x, int y, int width, int height, class_2561 message) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.message = message;
    }

    public int method_46426() {
        return x;
    }

    public int method_46427() {
        return y;
    }

    public int method_25368() {
        return width;
    }

    public int method_25364() {
        return height;
    }

    public void method_48229(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public boolean method_49606() {
        return hovered;
    }

    @Override
    public boolean method_25370() {
        return focused;
    }

    @Override
    public void setFocused(boolean focused) {
        this.focused = focused;
    }

    public boolean isMouseOver(double mouseX, double mouseY) {
        return visible && mouseX >= x && mouseY >= y && mouseX < x + width && mouseY < y + height;
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        if (!visible) {
            return;
        }
        hovered = isMouseOver(mouseX, mouseY);
        method_48579(context, mouseX, mouseY, delta);
    }

    protected abstract void method_48579(class_332 context, int mouseX, int mouseY, float delta);

    /**
     * This stub only reports whether the click hit, unlike the game's widget, which also plays the
     * click sound and runs its onClick handler before returning true.
     */
    @Override
    public boolean method_25402(class_11909 click, boolean doubled) {
        return active && click.method_74245() == 0 && isMouseOver(click.comp_4798(), click.comp_4799());
    }
}

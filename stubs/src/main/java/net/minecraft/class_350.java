// Stand-in for Minecraft 1.21.11 EntryListWidget (intermediary class_350): not the game's code; only the members RenlaTec uses.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

// A vertical list of entries; subclasses draw one entry in renderEntry.
public abstract class class_350<E> extends class_339 {
    protected final class_310 field_22740;
    public final List<E> entries = new ArrayList<>();
    public int itemHeight;
    public double scrollY;
    public E selected;

    public class_350(class_310 client, int width, int height, int y, int itemHeight) {
        super(0, y, width, height, class_2561.method_43470(""));
        this.field_22740 = client;
        this.itemHeight = itemHeight;
    }

    protected abstract void renderEntry(class_332 context, E entry, int index, int x, int y, int width, int height,
                                        int mouseX, int mouseY, boolean hovered);

    public int maxScroll() {
        return Math.max(0, entries.size() * itemHeight + 4 - height);
    }

    @Override
    protected void method_48579(class_332 context, int mouseX, int mouseY, float delta) {
        this.method_57713(context);
        context.method_44379(x, y, x + width, y + height);
        for (int i = 0; i < entries.size(); i++) {
            int rowTop = y + 4 + i * itemHeight - (int) scrollY;
            if (rowTop + itemHeight < y || rowTop > y + height) {
                continue;
            }
            E entry = entries.get(i);
            boolean rowHovered = hovered && mouseY >= rowTop && mouseY < rowTop + itemHeight;
            // A translucent white fill marks the selected row; the game's list draws an outlined
            // highlight instead.
            if (entry == selected) {
                context.method_25294(x + 2, rowTop, x + width - 2, rowTop + itemHeight, 0x60FFFFFF);
            }
            // Rows are drawn through the subclass's renderEntry; in the game each entry object
            // renders itself.
            renderEntry(context, entry, i, x + 4, rowTop, width - 8, itemHeight, mouseX, mouseY, rowHovered);
        }
        context.method_44380();
    }

    // Darkened list area with a separator line above and below it.
    protected void method_57713(class_332 context) {
        context.method_25294(x, y, x + width, y + height, 0x80000000);
        context.method_25294(x, y, x + width, y + 1, 0x40FFFFFF);
        context.method_25294(x, y + height - 1, x + width, y + height, 0x40FFFFFF);
    }

    @Override
    public boolean method_25402(class_11909 click, boolean doubled) {
        if (!super.method_25402(click, doubled)) {
            return false;
        }
        int index = (int) ((click.comp_4799() - y - 4 + scrollY) / itemHeight);
        if (index >= 0 && index < entries.size()) {
            selected = entries.get(index);
        }
        return true;
    }

    @Override
    public boolean method_25401(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) {
        if (!isMouseOver(mouseX, mouseY)) {
            return false;
        }
        scrollY = Math.max(0, Math.min(maxScroll(), scrollY - verticalAmount * itemHeight / 2.0));
        return true;
    }
}

// Stand-in for Minecraft 1.21.11 TextFieldWidget (intermediary class_342): not the game's code; only the members RenlaTec uses.
package net.minecraft;

import org.lwjgl.glfw.GLFW;

public class class_342 extends class_339 {
    private final class_327 textRenderer;
    public String text = "";
    public int maxLength = 32;
    public int cursor;
    // Other end of the selection; equal to cursor when nothing is selected.
    public int selectionEnd;
    // First visible character.
    private int field_2103;

    public class_342(class_327 textRenderer, int x, int y, int width, int height, class_2561 message) {
        super(x, y, width, height, message);
        this.textRenderer = textRenderer;
    }

    public String getText() {
        return text;
    }

    public void setText(String value) {
        text = value.length() > maxLength ? value.substring(0, maxLength) : value;
        cursor = text.length();
        selectionEnd = cursor;
    }

    // Replaces the selection with the typed string.
    public void write(String typed) {
        int start = Math.min(cursor, selectionEnd);
        int end = Math.max(cursor, selectionEnd);
        // Only line breaks are dropped in this stub, unlike the game's field, which also strips
        // control characters and the § sign and checks its text predicate.
        String insert = typed.replace("\n", "").replace("\r", "");
        int room = maxLength - (text.length() - (end - start));
        if (insert.length() > room) {
            insert = insert.substring(0, Math.max(0, room));
        }
        text = text.substring(0, start) + insert + text.substring(end);
        cursor = start + insert.length();
        selectionEnd = cursor;
    }

    /**
     * This stub handles only backspace, delete, arrows, home and end, and moving the cursor drops
     * any selection, unlike the game's field, which also has shift-selection, word jumps and the
     * select-all, copy, cut and paste shortcuts.
     */
    @Override
    public boolean method_25404(class_11908 input) {
        int key = input.comp_4795();
        if (key == GLFW.GLFW_KEY_BACKSPACE || key == GLFW.GLFW_KEY_DELETE) {
            if (cursor == selectionEnd) {
                if (key == GLFW.GLFW_KEY_BACKSPACE && cursor > 0) {
                    selectionEnd = cursor - 1;
                } else if (key == GLFW.GLFW_KEY_DELETE && cursor < text.length()) {
                    selectionEnd = cursor + 1;
                }
            }
            write("");
            return true;
        }
        if (key == GLFW.GLFW_KEY_LEFT) {
            cursor = Math.max(0, cursor - 1);
        } else if (key == GLFW.GLFW_KEY_RIGHT) {
            cursor = Math.min(text.length(), cursor + 1);
        } else if (key == GLFW.GLFW_KEY_HOME) {
            cursor = 0;
        } else if (key == GLFW.GLFW_KEY_END) {
            cursor = text.length();
        } else {
            return false;
        }
        selectionEnd = cursor;
        return true;
    }

    private void drawFrame(class_332 context) {
        context.method_25294(x, y, x + width, y + height, method_25370() ? 0xFFFFFFFF : 0xFFA0A0A0);
        context.method_25294(x + 1, y + 1, x + width - 1, y + height - 1, 0xFF000000);
    }

    @Override
    protected void method_48579(class_332 context, int mouseX, int mouseY, float delta) {
        drawFrame(context);
        cursor = Math.max(0, Math.min(cursor, text.length()));
        selectionEnd = Math.max(0, Math.min(selectionEnd, text.length()));
        // Scroll so the cursor stays inside the box.
        int inner = width - 8;
        field_2103 = Math.min(field_2103, cursor);
        while (field_2103 < cursor && textRenderer.method_1727(text.substring(field_2103, cursor)) > inner) {
            field_2103++;
        }
        String visible = text.substring(field_2103);
        while (!visible.isEmpty() && textRenderer.method_1727(visible) > inner) {
            visible = visible.substring(0, visible.length() - 1);
        }
        int textX = x + 4;
        int textY = y + (height - 8) / 2;
        context.method_51433(textRenderer, visible, textX, textY, 0xFFE0E0E0, true);

        int end = field_2103 + visible.length();
        if (selectionEnd != cursor) {
            int from = Math.max(field_2103, Math.min(cursor, selectionEnd));
            int to = Math.min(end, Math.max(cursor, selectionEnd));
            if (to > from) {
                int sx1 = textX + textRenderer.method_1727(text.substring(field_2103, from));
                int sx2 = textX + textRenderer.method_1727(text.substring(field_2103, to));
                context.method_25294(sx1, textY - 1, sx2, textY + 10, 0x800000FF);
            }
        }
        // The cursor is drawn on every frame while focused, unlike the game's field, where it
        // blinks.
        if (method_25370()) {
            int cx = textX + textRenderer.method_1727(text.substring(field_2103, Math.min(cursor, end)));
            context.method_25294(cx, textY - 1, cx + 1, textY + 10, 0xFFD0D0D0);
        }
    }
}

// Stand-in for Minecraft 1.21.11 ChatScreen (intermediary class_408): not the game's code; only the members RenlaTec uses.
package net.minecraft;

import org.lwjgl.glfw.GLFW;

// The host types into it with typeText and presses keys with method_25404 (Enter sends, Esc closes).
public class class_408 extends class_437 {
    public String originalChatText;
    public class_342 chatField;

    public class_408(String originalChatText) {
        super(class_2561.method_43470("Chat screen"));
        this.originalChatText = originalChatText;
    }

    @Override
    protected void method_25426() {
        chatField = new class_342(field_22793, 4, field_22790 - 12, field_22789 - 4, 12, class_2561.method_43470("Chat"));
        chatField.maxLength = 256;
        chatField.setText(originalChatText);
        chatField.setFocused(true);
        method_37063(chatField);
    }

    @Override
    protected void method_48640() {
        if (chatField != null) {
            chatField.method_48229(4, field_22790 - 12);
            chatField.width = field_22789 - 4;
        }
    }

    @Override
    public void method_25432() {
        if (chatField != null) {
            chatField.setFocused(false);
        }
    }

    public void typeText(String typed) {
        if (chatField != null) {
            chatField.write(typed);
        }
    }

    @Override
    public boolean method_25404(class_11908 input) {
        int key = input.comp_4795();
        if (key == GLFW.GLFW_KEY_ENTER || key == GLFW.GLFW_KEY_KP_ENTER) {
            method_44056(chatField.getText(), true);
            if (field_22787.field_1755 == this) {
                field_22787.method_1507(null);
            }
            return true;
        }
        if (super.method_25404(input)) {
            return true;
        }
        // Up and Down history browsing and Tab command suggestions are not handled here, unlike
        // the game's chat screen.
        return chatField != null && chatField.method_25404(input);
    }

    @Override
    public boolean method_25402(class_11909 click, boolean doubled) {
        return super.method_25402(click, doubled);
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        context.method_25294(2, field_22790 - 14, field_22789 - 2, field_22790 - 2, 0x80000000);
        super.method_25394(context, mouseX, mouseY, delta);
    }

    public void method_44056(String chatText, boolean addToHistory) {
        // Only outer whitespace is trimmed; the game's chat screen also collapses inner runs of
        // whitespace into one space.
        String message = chatText.trim();
        if (message.isEmpty()) {
            return;
        }
        if (addToHistory) {
            field_22787.field_1705.method_1743().method_1803(message);
        }
        class_634 handler = field_22787.method_1562();
        if (handler == null) {
            return;
        }
        if (message.startsWith("/")) {
            handler.method_45730(message.substring(1));
        } else {
            handler.method_45729(message);
        }
    }

    @Override
    public boolean method_25421() {
        return false;
    }
}

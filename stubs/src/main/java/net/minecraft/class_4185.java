// Stand-in for Minecraft 1.21.11 ButtonWidget (intermediary class_4185): not the game's code; only the members RenlaTec uses.
package net.minecraft;

public class class_4185 extends class_339 {
    public class_4241 onPress;

    public class_4185(int x, int y, int width, int height, class_2561 message, class_4241 onPress) {
        super(x, y, width, height, message);
        this.onPress = onPress;
    }

    public static class_7840 method_46430(class_2561 message, class_4241 onPress) {
        return new class_7840(message, onPress);
    }

    @Override
    protected void method_48579(class_332 context, int mouseX, int mouseY, float delta) {
        // Flat coloured rectangles stand in for the textured button sprites the game draws.
        int border = method_25370() ? 0xFFFFFFFF : 0xFF000000;
        int fill = !active ? 0xFF404040 : hovered ? 0xFF7A7A9A : 0xFF5A5A5A;
        context.method_25294(x, y, x + width, y + height, border);
        context.method_25294(x + 1, y + 1, x + width - 1, y + height - 1, fill);
        class_327 font = class_310.method_1551().field_1772;
        int textColor = active ? 0xFFFFFFFF : 0xFFA0A0A0;
        context.method_27534(font, message, x + width / 2, y + (height - 8) / 2, textColor);
    }

    @Override
    public boolean method_25402(class_11909 click, boolean doubled) {
        if (!super.method_25402(click, doubled)) {
            return false;
        }
        onPress.onPress(this);
        return true;
    }

    @FunctionalInterface
    public interface class_4241 {
        void onPress(class_4185 button);
    }

    public static class class_7840 {
        private final class_2561 message;
        private final class_4241 onPress;
        private int x;
        private int y;
        private int width = 150;
        private int height = 20;

        public class_7840(class_2561 message, class_4241 onPress) {
            this.message = message;
            this.onPress = onPress;
        }

        public class_7840 method_46434(int x, int y, int width, int height) {
            this.x = x;
            this.y = y;
            this.width = width;
            this.height = height;
            return this;
        }

        public class_4185 method_46431() {
            return new class_4185(x, y, width, height, message, onPress);
        }
    }
}

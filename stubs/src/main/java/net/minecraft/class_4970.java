// Stand-in for Minecraft 1.21.11 AbstractBlock (intermediary class_4970): not the game's code; only the members RenlaTec uses.
package net.minecraft;

public abstract class class_4970 {

    // AbstractBlockState: one state per block in this stand-in.
    public abstract static class class_4971 {
        public class_2248 block;

        protected class_4971(class_2248 block) {
            this.block = block;
        }

        public class_2248 method_26204() {
            return block;
        }

        public boolean method_26215() {
            return block == class_2246.field_10124;
        }

        public class_3610 method_26227() {
            return block.fluidState;
        }

        public int method_26213() {
            return block.luminance;
        }
    }
}

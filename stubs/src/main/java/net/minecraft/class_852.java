// Stand-in for Minecraft 1.21.11 ChunkOcclusionDataBuilder (intermediary class_852): not the game's code; only the members RenlaTec uses.
package net.minecraft;

import java.util.BitSet;

// Records which blocks of a 16x16x16 section are opaque (closed).
public class class_852 {
    public final BitSet closed = new BitSet(4096);
    public int openCount = 4096;

    public void method_3682(class_2338 pos) {
        int index = (pos.method_10263() & 15) | (pos.method_10260() & 15) << 4 | (pos.method_10264() & 15) << 8;
        if (!closed.get(index)) {
            closed.set(index);
            openCount--;
        }
    }
}

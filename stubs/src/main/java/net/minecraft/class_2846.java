// Stand-in for Minecraft 1.21.11 PlayerActionC2SPacket (intermediary class_2846): not the game's code; only the members RenlaTec uses.
package net.minecraft;

public class class_2846 implements class_2596<class_2547> {
    public class_2847 action;
    public class_2338 pos;
    public class_2350 direction;

    public class_2846(class_2847 action, class_2338 pos, class_2350 direction) {
        this.action = action;
        this.pos = pos;
        this.direction = direction;
    }

    /**
     * Empty here; the game's hands the packet to the server listener.
     */
    @Override
    public void method_65081(class_2547 listener) {
    }

    // Action: start breaking a block, release the item in use.
    public enum class_2847 {
        field_12968,
        field_12974
    }
}

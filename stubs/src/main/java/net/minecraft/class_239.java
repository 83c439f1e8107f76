// Stand-in for Minecraft 1.21.11 HitResult (intermediary class_239): not the game's code; only the members RenlaTec uses.
package net.minecraft;

public abstract class class_239 {
    public class_243 pos;

    protected class_239(class_243 pos) {
        this.pos = pos;
    }

    public abstract class_240 method_17783();

    public enum class_240 {
        field_1332,
        field_1331
    }
}

// Stand-in for Minecraft 1.21.11 PlayerAbilities (intermediary class_1656): not the game's code; only the members RenlaTec uses.
package net.minecraft;

public class class_1656 {
    public boolean field_7477;
    public boolean field_7478;
    public boolean field_7479;
    public float flySpeed = 0.05f;

    public void method_7248(float speed) {
        this.flySpeed = speed;
    }
}

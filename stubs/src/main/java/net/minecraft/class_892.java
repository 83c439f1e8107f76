// Stand-in for Minecraft 1.21.11 EndCrystalEntityRenderer (intermediary class_892): not the game's code; only the members RenlaTec uses.
package net.minecraft;

public class class_892 {
    public int renderCount;

    // No 3D renderer: a render only counts itself (the mixin may cancel it).
    public void method_3908(class_10014 state, class_4587 matrices, class_11659 queue, class_12075 cameraState) {
        renderCount++;
    }
}

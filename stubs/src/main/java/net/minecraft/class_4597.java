// Stand-in for Minecraft 1.21.11 VertexConsumerProvider (intermediary class_4597): not the game's code; only the members RenlaTec uses.
package net.minecraft;

public interface class_4597 {
    class_4588 method_73477(class_1921 layer);
}

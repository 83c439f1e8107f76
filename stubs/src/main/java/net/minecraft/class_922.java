// Stand-in for Minecraft 1.21.11 LivingEntityRenderer (intermediary class_922): not the game's code; only the members RenlaTec uses.
package net.minecraft;

public class class_922<T extends class_1309, S extends class_10042, M> {
    // Copies per-frame entity data into the render state; entities have no outline unless something sets one.
    public void method_62355(T entity, S state, float tickProgress) {
        state.field_61821 = 0;
    }
}

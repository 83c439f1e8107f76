// Stand-in for Minecraft 1.21.11 ExplosionS2CPacket (intermediary class_2664): not the game's code; only the members RenlaTec uses.
package net.minecraft;

import java.util.Optional;

// Only the player knockback component is kept.
public record class_2664(Optional<class_243> comp_2884) implements class_2596<class_2602> {
    @Override
    public void method_65081(class_2602 listener) {
        listener.onExplosion(this);
    }
}

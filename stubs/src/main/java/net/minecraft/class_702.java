// Stand-in for Minecraft 1.21.11 ParticleManager (intermediary class_702): not the game's code; only the members RenlaTec uses.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_702 {
    public final List<class_703> particles = new ArrayList<>();

    public void method_3058(class_703 particle) {
        particles.add(particle);
    }
}

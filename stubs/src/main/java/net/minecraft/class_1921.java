// Stand-in for Minecraft 1.21.11 RenderLayer (intermediary class_1921): not the game's code; only the members RenlaTec uses.
package net.minecraft;

// Only a name: there is no 3D renderer.
public class class_1921 {
    public final String name;

    public class_1921(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}

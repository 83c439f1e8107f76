// Stand-in for Minecraft 1.21.11 RenderTickCounter (intermediary class_9779): not the game's code; only the members RenlaTec uses.
package net.minecraft;

// The host supplies one, e.g. as a lambda returning the partial tick.
public interface class_9779 {
    float method_60637(boolean ignoreFreeze);
}

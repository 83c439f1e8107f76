// Stand-in for Minecraft 1.21.11 ResourceReload (intermediary class_4011): not the game's code; only the members RenlaTec uses.
package net.minecraft;

// The host supplies one, e.g. as a lambda returning 0..1.
public interface class_4011 {
    float method_18229();
}

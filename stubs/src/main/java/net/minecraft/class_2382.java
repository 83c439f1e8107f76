// Stand-in for Minecraft 1.21.11 Vec3i (intermediary class_2382): not the game's code; only the members RenlaTec uses.
package net.minecraft;

public class class_2382 {
    public final int x;
    public final int y;
    public final int z;

    public class_2382(int x, int y, int z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public int method_10263() {
        return x;
    }

    public int method_10264() {
        return y;
    }

    public int method_10260() {
        return z;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof class_2382)) return false;
        class_2382 v = (class_2382) o;
        return v.x == x && v.y == y && v.z == z;
    }

    @Override
    public int hashCode() {
        return (y + z * 31) * 31 + x;
    }

    @Override
    public String toString() {
        return "[" + x + ", " + y + ", " + z + "]";
    }
}

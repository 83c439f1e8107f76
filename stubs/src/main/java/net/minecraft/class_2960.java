// Stand-in for Minecraft 1.21.11 Identifier (intermediary class_2960): not the game's code; only the members RenlaTec uses.
package net.minecraft;

public final class class_2960 {
    public final String namespace;
    public final String path;

    private class_2960(String namespace, String path) {
        this.namespace = namespace;
        this.path = path;
    }

    /**
     * This stub checks no characters in the namespace or path, unlike the game's Identifier, which
     * throws on invalid ones.
     */
    public static class_2960 method_60655(String namespace, String path) {
        return new class_2960(namespace, path);
    }

    public static class_2960 method_60656(String path) {
        return new class_2960("minecraft", path);
    }

    @Override
    public String toString() {
        return namespace + ":" + path;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof class_2960)) {
            return false;
        }
        class_2960 other = (class_2960) o;
        return namespace.equals(other.namespace) && path.equals(other.path);
    }

    @Override
    public int hashCode() {
        return 31 * namespace.hashCode() + path.hashCode();
    }
}

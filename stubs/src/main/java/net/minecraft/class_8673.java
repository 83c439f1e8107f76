// Stand-in for Minecraft 1.21.11 ClientCommonNetworkHandler (intermediary class_8673): not the game's code; only the members RenlaTec uses.
package net.minecraft;

public abstract class class_8673 {
    public class_2535 connection;

    protected class_8673(class_2535 connection) {
        this.connection = connection;
    }

    public class_2535 method_48296() {
        return connection;
    }

    public void method_52787(class_2596<?> packet) {
        connection.method_10743(packet);
    }
}

// Stand-in for Minecraft 1.21.11 ClientConnection (intermediary class_2535): not the game's code; only the members RenlaTec uses.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

// There is no server: sent packets are recorded in `sent`; receive() delivers a packet "from the server".
public class class_2535 {
    public List<class_2596<?>> sent = new ArrayList<>();
    public class_2547 listener;

    public void method_10743(class_2596<?> packet) {
        sent.add(packet);
    }

    @SuppressWarnings("unchecked")
    public static <T extends class_2547> void method_10759(class_2596<T> packet, class_2547 listener) {
        packet.method_65081((T) listener);
    }

    public void receive(class_2596<?> packet) {
        method_10759(packet, listener);
    }
}

// Stand-in for Minecraft 1.21.11 CommandExecutionC2SPacket (intermediary class_7472): not the game's code; only the members RenlaTec uses.
package net.minecraft;

public class class_7472 implements class_2596<class_2547> {
    public String command;

    public class_7472(String command) {
        this.command = command;
    }

    /**
     * Does nothing; the game's packet hands itself to the listener.
     */
    @Override
    public void method_65081(class_2547 listener) {
    }
}

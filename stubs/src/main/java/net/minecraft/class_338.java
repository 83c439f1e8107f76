// Stand-in for Minecraft 1.21.11 ChatHud (intermediary class_338): not the game's code; only the members RenlaTec uses.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_338 {
    private final List<class_303.class_7590> field_2064 = new ArrayList<>();
    public final List<String> messageHistory = new ArrayList<>();

    public void method_1803(String message) {
        if (messageHistory.isEmpty() || !messageHistory.get(messageHistory.size() - 1).equals(message)) {
            messageHistory.add(message);
        }
    }
}

// Stand-in for Minecraft 1.21.11 RenderPipelines (intermediary class_10799): not the game's code; only the members RenlaTec uses.
package net.minecraft;

import com.mojang.blaze3d.pipeline.RenderPipeline;

public class class_10799 {
    public static RenderPipeline field_56883 = new RenderPipeline("minecraft:pipeline/gui_textured");
}

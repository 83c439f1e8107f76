// Stand-in for Minecraft 1.21.11 RenderPipeline (com.mojang.blaze3d.pipeline): not the game's code; only the members RenlaTec uses.
package com.mojang.blaze3d.pipeline;

// Only a name here: class_332 draws everything in software.
public class RenderPipeline {
    public final String location;

    public RenderPipeline(String location) {
        this.location = location;
    }

    @Override
    public String toString() {
        return location;
    }
}

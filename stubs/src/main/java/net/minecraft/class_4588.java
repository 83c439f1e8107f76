// Stand-in for Minecraft 1.21.11 VertexConsumer (intermediary class_4588): not the game's code; only the members RenlaTec uses.
package net.minecraft;

import org.joml.Matrix4fc;

// There is no 3D renderer: by default every call ignores its data and returns this for chaining.
// An implementation may override the methods to record vertices.
public interface class_4588 {
    default class_4588 method_22918(Matrix4fc matrix, float x, float y, float z) {
        return this;
    }

    default class_4588 method_1336(int red, int green, int blue, int alpha) {
        return this;
    }

    default class_4588 method_22915(float red, float green, float blue, float alpha) {
        return this;
    }

    default class_4588 method_22914(float x, float y, float z) {
        return this;
    }

    default class_4588 method_75298(float width) {
        return this;
    }
}

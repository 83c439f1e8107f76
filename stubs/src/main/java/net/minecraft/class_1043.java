// Stand-in for Minecraft 1.21.11 NativeImageBackedTexture (intermediary class_1043): not the game's code; only the members RenlaTec uses.
package net.minecraft;

import java.awt.image.BufferedImage;
import java.util.function.Supplier;

public class class_1043 extends class_1044 {
    public final Supplier<String> name;
    public class_1011 image;
    // The copy that class_332 draws from; the stand-in for the GPU texture.
    public BufferedImage uploaded;

    public class_1043(Supplier<String> name, class_1011 image) {
        this.name = name;
        this.image = image;
    }

    public void method_4524() {
        if (image == null || image.image == null) {
            return;
        }
        BufferedImage src = image.image;
        int w = src.getWidth();
        int h = src.getHeight();
        BufferedImage copy = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
        copy.setRGB(0, 0, w, h, src.getRGB(0, 0, w, h, null, 0, w), 0, w);
        uploaded = copy;
    }

    @Override
    public void close() {
        if (image != null) {
            image.close();
            image = null;
        }
        uploaded = null;
    }
}

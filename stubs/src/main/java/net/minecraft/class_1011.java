// Stand-in for Minecraft 1.21.11 NativeImage (intermediary class_1011): not the game's code; only the members RenlaTec uses.
package net.minecraft;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import javax.imageio.ImageIO;

// A java.awt image instead of native memory.
public class class_1011 implements AutoCloseable {
    public BufferedImage image;

    public class_1011(int width, int height, boolean useStb) {
        this.image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
    }

    private class_1011(BufferedImage image) {
        this.image = image;
    }

    // The colour is ABGR (red in the low byte), as the game's setColor takes it.
    public void method_4305(int x, int y, int abgr) {
        int argb = (abgr & 0xFF00FF00) | (abgr & 0xFF) << 16 | (abgr >> 16 & 0xFF);
        image.setRGB(x, y, argb);
    }

    public static class_1011 method_4309(InputStream stream) throws IOException {
        BufferedImage read = ImageIO.read(stream);
        if (read == null) {
            throw new IOException("Unsupported image format");
        }
        BufferedImage argb = new BufferedImage(read.getWidth(), read.getHeight(), BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = argb.createGraphics();
        g.drawImage(read, 0, 0, null);
        g.dispose();
        return new class_1011(argb);
    }

    @Override
    public void close() {
        // Use after close throws NullPointerException here. The game's NativeImage throws
        // IllegalStateException.
        image = null;
    }
}

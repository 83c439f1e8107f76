// Stand-in for Minecraft 1.21.11 DrawContext (intermediary class_332): not the game's code; only the members RenlaTec uses.
package net.minecraft;

import com.mojang.blaze3d.pipeline.RenderPipeline;
import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.util.ArrayDeque;
import java.util.Deque;
import org.joml.Matrix3x2f;
import org.joml.Matrix3x2fStack;

// Paints straight onto a TYPE_INT_ARGB image with java.awt (source-over blending); this is all the rendering there is.
// GUI coordinates go through the matrix stack and then the window's GUI scale factor to image pixels.
public class class_332 {
    public final BufferedImage frame;
    public final int guiScale;
    private final Graphics2D g;
    private final Matrix3x2fStack matrices = new Matrix3x2fStack(16);
    // Scissor rectangles in image pixels; the top one clips all drawing.
    private final Deque<Rectangle> scissors = new ArrayDeque<>();

    public class_332(BufferedImage frame) {
        this.frame = frame;
        class_310 client = class_310.method_1551();
        this.guiScale = client == null ? 1 : Math.max(1, client.method_22683().method_4495());
        this.g = frame.createGraphics();
        g.setComposite(AlphaComposite.SrcOver);
        g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        g.setRenderingHint(RenderingHints.KEY_FRACTIONALMETRICS, RenderingHints.VALUE_FRACTIONALMETRICS_OFF);
        g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_NEAREST_NEIGHBOR);
    }

    public int method_51421() {
        return frame.getWidth() / guiScale;
    }

    public int method_51443() {
        return frame.getHeight() / guiScale;
    }

    public Matrix3x2fStack method_51448() {
        return matrices;
    }

    // Sets up the clip and the GUI-to-pixel transform for one draw call.
    private Graphics2D begin() {
        g.setTransform(new AffineTransform());
        g.setClip(scissors.isEmpty() ? null : scissors.peek());
        g.setTransform(deviceTransform());
        return g;
    }

    private AffineTransform deviceTransform() {
        Matrix3x2f m = matrices;
        return new AffineTransform(guiScale * m.m00, guiScale * m.m01, guiScale * m.m10, guiScale * m.m11,
                guiScale * m.m20, guiScale * m.m21);
    }

    private static Color color(int argb) {
        return new Color(argb, true);
    }

    public void method_25294(int x1, int y1, int x2, int y2, int color) {
        if (x1 > x2) {
            int t = x1;
            x1 = x2;
            x2 = t;
        }
        if (y1 > y2) {
            int t = y1;
            y1 = y2;
            y2 = t;
        }
        if (x1 == x2 || y1 == y2 || (color >>> 24) == 0) {
            return;
        }
        Graphics2D gr = begin();
        gr.setPaint(color(color));
        gr.fillRect(x1, y1, x2 - x1, y2 - y1);
    }

    public void method_25296(int x1, int y1, int x2, int y2, int colorTop, int colorBottom) {
        int left = Math.min(x1, x2);
        int right = Math.max(x1, x2);
        int top = Math.min(y1, y2);
        int bottom = Math.max(y1, y2);
        if (left == right || top == bottom) {
            return;
        }
        Graphics2D gr = begin();
        gr.setPaint(new GradientPaint(0f, y1, color(colorTop), 0f, y2, color(colorBottom)));
        gr.fillRect(left, top, right - left, bottom - top);
    }

    public void method_44379(int x1, int y1, int x2, int y2) {
        Rectangle2D r = deviceTransform()
                .createTransformedShape(new Rectangle2D.Float(x1, y1, x2 - x1, y2 - y1)).getBounds2D();
        int left = (int) Math.floor(r.getMinX());
        int top = (int) Math.floor(r.getMinY());
        Rectangle rect = new Rectangle(left, top,
                Math.max(0, (int) Math.ceil(r.getMaxX()) - left), Math.max(0, (int) Math.ceil(r.getMaxY()) - top));
        if (!scissors.isEmpty()) {
            rect = rect.intersection(scissors.peek());
            if (rect.width < 0 || rect.height < 0) {
                rect = new Rectangle(rect.x, rect.y, 0, 0);
            }
        }
        scissors.push(rect);
    }

    public void method_44380() {
        if (scissors.isEmpty()) {
            throw new IllegalStateException("Scissor stack underflow");
        }
        scissors.pop();
    }

    private void drawString(class_327 renderer, String text, int x, int y, int color, boolean shadow) {
        if (text == null || text.isEmpty() || (color >>> 24) == 0) {
            return;
        }
        // Formatting codes are removed and never applied in this stub, unlike the game's text
        // renderer, which changes colour and style at each § code.
        String plain = class_327.stripFormatting(text);
        Graphics2D gr = begin();
        gr.setFont(renderer.font);
        if (shadow) {
            int shadowColor = (color & 0xFF000000) | ((color >> 2) & 0x3F3F3F);
            gr.setPaint(color(shadowColor));
            gr.drawString(plain, x + 1, y + 1 + renderer.baseline);
        }
        gr.setPaint(color(color));
        gr.drawString(plain, x, y + renderer.baseline);
    }

    public void method_51433(class_327 renderer, String text, int x, int y, int color, boolean shadow) {
        drawString(renderer, text, x, y, color, shadow);
    }

    public void method_25303(class_327 renderer, String text, int x, int y, int color) {
        drawString(renderer, text, x, y, color, true);
    }

    public void method_27535(class_327 renderer, class_2561 text, int x, int y, int color) {
        drawString(renderer, text.getString(), x, y, color, true);
    }

    public void method_25300(class_327 renderer, String text, int centerX, int y, int color) {
        drawString(renderer, text, centerX - renderer.method_1727(text) / 2, y, color, true);
    }

    public void method_27534(class_327 renderer, class_2561 text, int centerX, int y, int color) {
        drawString(renderer, text.getString(), centerX - renderer.method_27525(text) / 2, y, color, true);
    }

    // Draws the region (u, v, width, height) of a texture whose full size is textureWidth x textureHeight,
    // multiplied by the ARGB tint, at (x, y).
    public void method_25291(RenderPipeline pipeline, class_2960 texture, int x, int y, float u, float v,
                             int width, int height, int textureWidth, int textureHeight, int color) {
        class_310 client = class_310.method_1551();
        if (client == null || width <= 0 || height <= 0 || (color >>> 24) == 0) {
            return;
        }
        class_1044 tex = client.method_1531().getTexture(texture);
        BufferedImage img = tex instanceof class_1043 ? ((class_1043) tex).uploaded : null;
        if (img == null) {
            return;
        }
        int sx1 = Math.round(u / textureWidth * img.getWidth());
        int sy1 = Math.round(v / textureHeight * img.getHeight());
        int sx2 = Math.round((u + width) / textureWidth * img.getWidth());
        int sy2 = Math.round((v + height) / textureHeight * img.getHeight());
        sx1 = clamp(sx1, 0, img.getWidth());
        sx2 = clamp(sx2, 0, img.getWidth());
        sy1 = clamp(sy1, 0, img.getHeight());
        sy2 = clamp(sy2, 0, img.getHeight());
        if (sx2 <= sx1 || sy2 <= sy1) {
            return;
        }
        BufferedImage region = img.getSubimage(sx1, sy1, sx2 - sx1, sy2 - sy1);
        if (color != -1) {
            region = tint(region, color);
        }
        begin().drawImage(region, x, y, x + width, y + height, 0, 0, region.getWidth(), region.getHeight(), null);
    }

    private static int clamp(int v, int min, int max) {
        return Math.max(min, Math.min(max, v));
    }

    private static BufferedImage tint(BufferedImage src, int color) {
        int ta = color >>> 24;
        int tr = color >> 16 & 0xFF;
        int tg = color >> 8 & 0xFF;
        int tb = color & 0xFF;
        BufferedImage out = new BufferedImage(src.getWidth(), src.getHeight(), BufferedImage.TYPE_INT_ARGB);
        for (int py = 0; py < src.getHeight(); py++) {
            for (int px = 0; px < src.getWidth(); px++) {
                int p = src.getRGB(px, py);
                int a = (p >>> 24) * ta / 255;
                int r = (p >> 16 & 0xFF) * tr / 255;
                int gr = (p >> 8 & 0xFF) * tg / 255;
                int b = (p & 0xFF) * tb / 255;
                out.setRGB(px, py, a << 24 | r << 16 | gr << 8 | b);
            }
        }
        return out;
    }

    // No item models here: a 16x16 placeholder square whose colour comes from the item.
    public void method_51427(class_1799 stack, int x, int y) {
        if (stack == null || stack.method_7960()) {
            return;
        }
        int hash = System.identityHashCode(stack.method_7909());
        int fill = 0xFF000000 | (hash & 0x7F7F7F) + 0x404040;
        method_25294(x, y, x + 16, y + 16, 0xFF202020);
        method_25294(x + 1, y + 1, x + 15, y + 15, fill);
    }
}

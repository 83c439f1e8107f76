// Stand-in for Minecraft 1.21.11 TextRenderer (intermediary class_327): not the game's code; only the members RenlaTec uses.
package net.minecraft;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

// Text is drawn with a java.awt font (see class_332); lines are 9 GUI pixels tall like the game's font.
public class class_327 {
    public int fontHeight = 9;
    // Distance from the top of a line to the text baseline.
    public int baseline = 7;
    public Font font = new Font(Font.SANS_SERIF, Font.PLAIN, 9);
    public final FontMetrics metrics;

    public class_327() {
        Graphics2D g = new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB).createGraphics();
        metrics = g.getFontMetrics(font);
        g.dispose();
    }

    /**
     * AWT font widths, not the game's glyph widths.
     */
    public int method_1727(String text) {
        return text == null ? 0 : metrics.stringWidth(stripFormatting(text));
    }

    public int method_27525(class_5348 text) {
        return method_1727(text.getString());
    }

    // Drops the game's "§x" formatting codes.
    public static String stripFormatting(String text) {
        if (text.indexOf('\u00a7') < 0) {
            return text;
        }
        StringBuilder sb = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == '\u00a7') {
                i++;
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }
}

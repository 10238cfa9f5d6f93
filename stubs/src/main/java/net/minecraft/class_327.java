package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import org.joml.Matrix4f;

// Stand-in for Minecraft's net.minecraft.client.font.TextRenderer: measures text with a plain width rule, draws nothing.
public class class_327 {
    // Plain width rule: every character is 6 pixels wide (5 of glyph, 1 of spacing), a space 4.
    private static final int CHAR_WIDTH = 6;
    private static final int SPACE_WIDTH = 4;

    public final int field_2000 = 9;

    public int method_1727(String text) {
        if (text == null) return 0;
        int width = 0;
        for (int i = 0; i < text.length(); ) {
            int cp = text.codePointAt(i);
            i += Character.charCount(cp);
            if (cp == '\u00a7' && i < text.length()) {
                i += Character.charCount(text.codePointAt(i)); // formatting code, no width
                continue;
            }
            width += cp == ' ' ? SPACE_WIDTH : CHAR_WIDTH;
        }
        return width;
    }

    public int method_27525(class_5348 text) {
        return method_1727(text.getString());
    }

    public int method_30880(class_5481 text) {
        return text instanceof Line line ? method_1727(line.text()) : 0;
    }

    // Breaks at spaces so that each line fits in maxWidth (a word longer than that is cut); newlines always break.
    public List<class_5481> method_1728(class_5348 text, int maxWidth) {
        List<class_5481> lines = new ArrayList<>();
        for (String paragraph : text.getString().split("\n", -1)) {
            StringBuilder line = new StringBuilder();
            for (String word : paragraph.split(" ", -1)) {
                String candidate = line.isEmpty() ? word : line + " " + word;
                if (method_1727(candidate) <= maxWidth || line.isEmpty() && word.isEmpty()) {
                    line.setLength(0);
                    line.append(candidate);
                    continue;
                }
                if (!line.isEmpty()) {
                    lines.add(new Line(line.toString()));
                    line.setLength(0);
                }
                while (method_1727(word) > maxWidth && word.length() > 1) {
                    int cut = 1;
                    while (cut < word.length() && method_1727(word.substring(0, cut + 1)) <= maxWidth) cut++;
                    lines.add(new Line(word.substring(0, cut)));
                    word = word.substring(cut);
                }
                line.append(word);
            }
            lines.add(new Line(line.toString()));
        }
        return lines;
    }

    public int method_44378(class_5348 text, int maxWidth) {
        return field_2000 * method_1728(text, maxWidth).size();
    }

    // Draws nothing; returns the x just past the text, as the game does.
    public int method_22942(class_5481 text, float x, float y, int color, boolean shadow, Matrix4f matrix,
                            class_4597 vertexConsumers, class_6415 layerType, int backgroundColor, int light) {
        return (int) x + method_30880(text) + (shadow ? 1 : 0);
    }

    // One wrapped line of text.
    private record Line(String text) implements class_5481 {
    }

    // Stand-in for Minecraft's net.minecraft.client.font.TextRenderer$TextLayerType.
    public enum class_6415 {
        field_33993,
        field_33994,
        field_33995
    }
}

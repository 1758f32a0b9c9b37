/*
 * Checks a bitmap font built from a six-pixel strip whose glyphs a, b and c are 1, 2 and 3 pixels
 * wide. String widths add up per character, and right-aligned drawing copies each glyph's columns
 * from its offset in the strip.
 */
import static org.junit.Assert.*;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.Test;

/** Widths add up per character, and each glyph is cut from the strip at the sum of those before it. */
public class BitmapFontTest extends Host
{
  static final int BLUE = 0x0000FF, GREEN = 0x00FF00, RED = 0xFF0000;

  @Test
  public void widthsAndOffsets() throws Exception
  {
    start();
    int[] strip = {BLUE, GREEN, GREEN, RED, RED, RED};
    for (int i = 0; i < strip.length; i++)
      strip[i] |= 0xFF000000;
    BitmapFont font = new BitmapFont(Image.createRGBImage(strip, 6, 1, true), "abc", new int[] {1, 2, 3}, 0);
    assertEquals(6, font.stringWidth("cab"));
    // The '?' is not in the font and adds no width, so only c's 3 counts.
    assertEquals(3, font.stringWidth("c?"));
    Image canvas = Image.createImage(12, 1);
    // The right anchor at x 12 puts the 5-pixel "cb" at columns 7 to 11. c comes from strip offset
    // 3 as three red pixels, then b from offset 1 as two green ones.
    font.drawString(canvas.getGraphics(), "cb", 12, 0, Graphics.TOP | Graphics.RIGHT);
    int[] row = new int[12];
    canvas.getRGB(row, 0, 12, 0, 0, 12, 1);
    int[] expected = {0xFFFFFF, 0xFFFFFF, 0xFFFFFF, 0xFFFFFF, 0xFFFFFF, 0xFFFFFF, 0xFFFFFF, RED, RED, RED, GREEN, GREEN};
    for (int i = 0; i < 12; i++)
      assertEquals("pixel " + i, expected[i], row[i] & 0xFFFFFF);
  }
}

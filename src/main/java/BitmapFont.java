/*
 * Draws text from one strip image in which all glyphs sit side by side, in the same order as the
 * charset string. A character's position in the charset picks its width from the widths array, and
 * its x position in the strip from running sums of those widths. drawString clips the canvas to
 * one glyph cell at a time and draws the whole strip shifted so that glyph lands at the pen
 * position. Recolored copies of the strip are cached by color, with key 0 holding the source
 * image. Characters missing from the charset are drawn with the space glyph.
 */
import java.util.Hashtable;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class BitmapFont
{
  /**
   * Maps an Integer color to a strip image; the constructor stores the source strip under key 0.
   */
  private Hashtable imageCache;
  private String charset;
  private int charHeight;
  private int charSpacing;
  private int padding = 2;
  private int[] charWidths;
  /**
   * X position of each glyph inside the strip, built by setWidths from charWidths.
   */
  private int[] charOffsets;

  static
  {
    Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
  }

  /**
   * Widths must list one entry per charset character, in charset order; the image height becomes
   * the glyph height.
   */
  public BitmapFont(Image image, String charset, int[] widths, int i)
  {
    setWidths(widths);
    this.charHeight = image.getHeight();
    cacheImage(image, 0);
    this.charset = charset;
    this.charSpacing = 0;
  }

  private void cacheImage(Image image, int color)
  {
    if (this.imageCache == null)
      this.imageCache = new Hashtable();
    this.imageCache.put(new Integer(color), image);
  }

  /**
   * On a cache miss for a nonzero color, copies the color 0 strip and turns each pixel that is
   * exactly opaque black into the text color with full alpha, e.g. 0xFF0000 gives 0xFFFF0000.
   * Other pixels are left as they are.
   */
  private Image getColoredImage(int textColor)
  {
    Image image = (Image)this.imageCache.get(new Integer(textColor));
    if ((image == null) && (textColor != 0))
    {
      Image baseImage = getColoredImage(0);
      int width = baseImage.getWidth();
      int height = baseImage.getHeight();
      int[] baseImageRGB = new int[width * height];
      baseImage.getRGB(baseImageRGB, 0, width, 0, 0, width, height);
      for (int i = 0; i < baseImageRGB.length; i++)
        if (baseImageRGB[i] == 0xFF000000)
          baseImageRGB[i] = (0xFF000000 | textColor);
      image = Image.createRGBImage(baseImageRGB, width, height, true);
      cacheImage(image, textColor);
    }
    return image;
  }

  private void setWidths(int[] values)
  {
    this.charWidths = values;
    this.charOffsets = new int[this.charWidths.length];
    // Running sum of the widths: {6, 6, 5} gives offsets {0, 6, 12}.
    for (int i = 0; i < this.charOffsets.length; i++)
    {
      if (i == 0)
      {
        this.charOffsets[i] = 0;
      }
      else
      {
        this.charOffsets[i] = (this.charOffsets[(i - 1)] + this.charWidths[(i - 1)]);
      }
    }
  }

  public final int stringWidth(String s)
  {
    int width = 0;
    char[] ch = s.toCharArray();
    for (int i = 0; i < ch.length; i++)
    {
      int index = this.charset.indexOf(ch[i]);
      if (index == -1)
        index = this.charset.indexOf(' ');
      if ((index >= 0) && (index < this.charWidths.length))
        width += this.charWidths[index];
    }
    // Spacing is added once per character, including after the last one: "ab" with widths 6 and 6
    // and spacing 1 gives 14.
    return width + ch.length * this.charSpacing;
  }

  public final int getLineHeight()
  {
    return this.charHeight + this.padding;
  }

  public final void drawString(Graphics g, String s, int x, int y, int anchor)
  {
    Image img = getColoredImage(0);

    char[] ch = s.toCharArray();
    int xPos = x;
    int yPos = y;
    int width = stringWidth(s);
    // LEFT keeps x as given; RIGHT moves x left by the full width; HCENTER moves it by half. For
    // vertical placement, anything other than TOP with BOTTOM set moves y up by one line height.
    if ((anchor & Graphics.LEFT) != Graphics.LEFT)
      if ((anchor & Graphics.RIGHT) == Graphics.RIGHT)
        xPos -= width;
      else if ((anchor & Graphics.HCENTER) == Graphics.HCENTER)
        xPos -= width / 2;
    if ((anchor & Graphics.TOP) != Graphics.TOP)
      if ((anchor & Graphics.BOTTOM) == Graphics.BOTTOM)
        yPos -= getLineHeight();

    int clipX = g.getClipX();
    int clipY = g.getClipY();
    int clipWidth = g.getClipWidth();
    int clipHeight = g.getClipHeight();
    int offset = 0;
    for (int i = 0; i < ch.length; i++)
    {
      int index = this.charset.indexOf(ch[i]);
      if (index == -1)
        index = this.charset.indexOf(' ');
      // clipRect intersects with the current clip, so only this glyph's cell can be painted.
      g.clipRect(xPos + offset, yPos, this.charWidths[index], this.charHeight);
      // Shifting the strip left by the glyph's offset puts that glyph at xPos + offset.
      g.drawImage(img, xPos + offset - this.charOffsets[index], yPos, Graphics.TOP | Graphics.LEFT);
      offset += this.charWidths[index] + this.charSpacing;
      // Restoring the full clip keeps the next clipRect from intersecting with this glyph's cell.
      g.setClip(clipX, clipY, clipWidth, clipHeight);
    }
  }

  
}

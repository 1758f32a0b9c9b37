/*
 * Feeds key codes straight to a TextInputCanvas. Repeated presses of one key cycle a letter, a new
 * key starts the next letter, right soft deletes and left moves the cursor. A box 30 wide is
 * checked so the shown text fits and ends with the newest letter.
 */
import static org.junit.Assert.*;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;

import org.junit.Test;

/** Multi-tap entry in the name box. */
public class TextInputTest extends Host
{
  @Test
  public void sameKeyCyclesAnotherKeyStartsALetterClearDeletes() throws Exception
  {
    start();
    TextInputCanvas in = new TextInputCanvas(75, 170, 85, 30, 6, 0);
    in.handleKeyCode(Canvas.KEY_NUM2);
    in.handleKeyCode(Canvas.KEY_NUM2);
    assertEquals("B", in.text.toString());
    in.handleKeyCode(Canvas.KEY_NUM3);
    assertEquals("BD", in.text.toString());
    in.handleKeyCode(RIGHT_SOFT);
    assertEquals("B", in.text.toString());
    in.handleKeyCode(Canvas.KEY_NUM3);
    // LEFT moves the cursor before D, so the W goes in between B and D.
    in.handleKeyCode(LEFT);
    in.handleKeyCode(Canvas.KEY_NUM9);
    assertEquals("BWD", in.text.toString());
  }

  /** In a box narrower than the name, the window drops letters on the left to keep the last one. */
  @Test
  public void shownTextStaysInsideANarrowBox() throws Exception
  {
    start();
    TextInputCanvas in = new TextInputCanvas(0, 170, 30, 30, 6, 0);
    Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
    for (int i = 0; i < 4; i++)
    {
      in.handleKeyCode(i % 2 == 0 ? Canvas.KEY_NUM9 : Canvas.KEY_NUM6);
      String shown = (String) get(in, "displayText");
      assertTrue(shown, font.stringWidth(shown) < 30 - 8);
      // The text holds i+1 letters, so text.substring(i) is just the letter typed last, which the
      // shown window must keep.
      assertTrue(shown, shown.endsWith(in.text.substring(i)));
    }
  }
}

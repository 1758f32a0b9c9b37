import static org.junit.Assert.*;

import javax.microedition.lcdui.Canvas;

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
    in.handleKeyCode(LEFT);
    in.handleKeyCode(Canvas.KEY_NUM9);
    assertEquals("BWD", in.text.toString());
  }
}

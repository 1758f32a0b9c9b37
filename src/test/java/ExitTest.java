/*
 * Drives the main menu's Exit prompt with the soft keys. It then restarts the host to see that the
 * unlocked level set just before Yes was saved.
 */
import static org.junit.Assert.*;

import org.junit.Test;
import org.microemu.MIDletBridge;

/** Exit asks first; No goes back, Yes saves and ends the MIDlet. */
public class ExitTest extends Host
{
  @Test
  public void exitAsksThenSavesAndEnds() throws Exception
  {
    final Skelton m = toMenu(LEFT_SOFT);
    m.menu.keyPressed(RIGHT_SOFT);
    assertTrue(m.exitRequested);
    m.menu.keyPressed(RIGHT_SOFT);
    assertFalse(m.exitRequested);
    assertEquals(1, m.screenId);
    m.saveData.unlockedLevel = 2;
    // Right soft opens the prompt again, and left soft answers Yes.
    m.menu.keyPressed(RIGHT_SOFT);
    m.menu.keyPressed(LEFT_SOFT);
    until(() -> MIDletBridge.getCurrentMIDlet() != m);
    assertEquals(2, restart().saveData.unlockedLevel);
  }
}

/*
 * Opens Info from the main menu and then Help on the text screen, whose scroll offset moves by one
 * for each down and up key. Left soft returns to the Info list with Help still highlighted, and
 * right soft returns to the main menu.
 */
import static org.junit.Assert.*;

import org.junit.Test;

/** The Info menu's text screens scroll, and Ok and Back go up one level. */
public class InfoTest extends Host
{
  @Test
  public void infoOpensTextThatScrollsAndGoesBack() throws Exception
  {
    final Skelton m = toMenu(LEFT_SOFT);
    final HighScoreScreen t = m.textScreen;
    select(m, "Info");
    assertArrayEquals(new String[] {"High Scores", "Theme", "Help", "About Us", "Disclaimer"}, items(m));
    select(m, "Help");
    until(() -> shown(m, t) && (Integer) get(t, "visibleEnd") > 0);
    assertEquals("Help", t.title);
    t.keyPressed(DOWN);
    assertEquals(1, get(t, "scrollOffset"));
    t.keyPressed(UP);
    assertEquals(0, get(t, "scrollOffset"));
    t.keyPressed(LEFT_SOFT);
    // A screenId of 14 is the Info list; 1 is the main menu.
    assertEquals(14, m.screenId);
    assertEquals(2, m.menu.selectedIndex);
    m.menu.keyPressed(RIGHT_SOFT);
    assertEquals(1, m.screenId);
  }
}

import static org.junit.Assert.*;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

/** A score above the fifth row asks for a name, which goes into the table shown after it. */
public class NameEntryTest extends Host
{
  @Test
  public void aNameGoesIntoTheTableThenOkOpensInfo() throws Exception
  {
    final Skelton m = play(toMenu(LEFT_SOFT));
    final HighScoreScreen t = m.textScreen;
    // 50 beats the empty table's fifth row, so Menu on game over asks for a name first.
    m.game.score = 50;
    timeRunsOut(m.game);
    m.game.keyPressed(LEFT_SOFT);
    until(() -> shown(m, t) && t.enteringName);
    // Pressing KEY_NUM2 twice cycles A to B.
    t.keyPressed(Canvas.KEY_NUM2);
    t.keyPressed(Canvas.KEY_NUM2);
    t.keyPressed(FIRE);
    assertEquals("B", m.saveData.names[0]);
    assertEquals(50, m.saveData.scores[0]);
    // After Ok the screen shows the table as screen 140; left soft goes back to Info, screen 14.
    assertTrue(t.showingHighScores);
    assertEquals(140, m.screenId);
    t.keyPressed(LEFT_SOFT);
    until(() -> shown(m, m.menu));
    assertEquals(14, m.screenId);
  }
}

/*
 * Fills the five-row high-score table and enters scores through the name screen, pressing one
 * multi-tap key and then Ok. A score goes in above the first lower one, moving the rest down and
 * dropping the last; a score below every row is not stored. An empty name brings an Alert instead,
 * and wrapText is checked for where it breaks lines.
 */
import static org.junit.Assert.*;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Canvas;

import org.junit.Test;

/** The high-score screen: insertion into the table, the empty-name alert, and word wrap. */
public class HighScoreTest extends Host
{
  /** Opens name entry for the score, types one key and presses Ok. */
  static void enter(final Skelton m, int score, int key) throws Exception
  {
    final HighScoreScreen t = m.textScreen;
    m.game.score = score;
    t.enteringName = true;
    if (m.display.getCurrent() != t)
      m.display.setCurrent(t);
    until(() -> shown(m, t));
    // A key of 0 types nothing, which leaves the name empty.
    if (key != 0)
      t.keyPressed(key);
    t.keyPressed(FIRE);
  }

  @Test
  public void aHigherScoreGoesInAtItsPlaceAnEqualOneBelowALowerOneNot() throws Exception
  {
    Skelton m = toMenu(LEFT_SOFT);
    int[] scores = {50, 40, 30, 20, 10};
    String[] names = {"P", "Q", "R", "S", "T"};
    System.arraycopy(scores, 0, m.saveData.scores, 0, 5);
    System.arraycopy(names, 0, m.saveData.names, 0, 5);
    // Pressing KEY_NUM2 once gives A. The 35 lands between 40 and 30, and T with 10 falls off the
    // end.
    enter(m, 35, Canvas.KEY_NUM2);
    assertArrayEquals(new int[] {50, 40, 35, 30, 20}, m.saveData.scores);
    assertArrayEquals(new String[] {"P", "Q", "A", "R", "S"}, m.saveData.names);
    // The equal 40 goes below Q's 40. The name reads AD because the box still held A from the last
    // entry.
    enter(m, 40, Canvas.KEY_NUM3);
    assertArrayEquals(new int[] {50, 40, 40, 35, 30}, m.saveData.scores);
    assertArrayEquals(new String[] {"P", "Q", "AD", "A", "R"}, m.saveData.names);
    // A score of 5 is below the fifth row's 30, so the table stays as it was.
    enter(m, 5, Canvas.KEY_NUM4);
    assertArrayEquals(new int[] {50, 40, 40, 35, 30}, m.saveData.scores);
  }

  @Test
  public void anEmptyNameShowsTheAlertAndStoresNothing() throws Exception
  {
    final Skelton m = toMenu(LEFT_SOFT);
    enter(m, 99, 0);
    until(() -> m.display.getCurrent() instanceof Alert);
    assertEquals(0, m.saveData.scores[0]);
  }

  @Test
  public void wrapBreaksAtSpacesWithinTheWidthAtNewlinesAndInsideAnOverlongWord() throws Exception
  {
    HighScoreScreen t = start().textScreen;
    t.wrapText("aaaa bbbb cccc dddd eeee ffff gggg\nhh mmmmmmmmmmmmmmmmmmmmmmmm");
    String[] lines = (String[]) get(t, "lines");
    // The 24-letter word is wider than a line, so it is cut inside itself after 18 letters.
    String[] expected = {"aaaa bbbb cccc dddd eeee ffff", "gggg", "hh", "mmmmmmmmmmmmmmmmmm", "mmmmmm"};
    assertEquals(expected.length, get(t, "lineCount"));
    for (int i = 0; i < expected.length; i++)
      assertEquals(expected[i], lines[i].trim());
  }
}

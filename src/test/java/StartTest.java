/*
 * Answers the sound prompt with the left soft key and checks that the main menu opens with
 * screenId 1 and its four items.
 */
import static org.junit.Assert.*;

import org.junit.Test;

public class StartTest extends Host
{
  @Test
  public void splashAsksForSoundThenOpensTheMainMenu() throws Exception
  {
    Skelton m = toMenu(LEFT_SOFT);
    assertEquals(1, m.screenId);
    assertArrayEquals(new String[] {"New Game", "Levels", "Sound on", "Info"}, items(m));
  }
}

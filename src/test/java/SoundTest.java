import static org.junit.Assert.*;

import org.junit.Test;

/** A cue's player is made only while sound is on (there is no audio device here). */
public class SoundTest extends Host
{
  @Test
  public void yesPlaysTheWelcomeCueAndTheGameLoop() throws Exception
  {
    // Left soft is Yes; the welcome cue's player is made by the time "press any key" has been
    // painted.
    final Skelton m = answer(start(), LEFT_SOFT);
    pressAnyKeyShown(m);
    assertNotNull(get(m, "welcomePlayer"));
    play(menu(m));
    // backPlayer, the game loop's player, is made some time after the game shows.
    until(() -> get(m, "backPlayer") != null);
  }

  @Test
  public void noPlaysNoCue() throws Exception
  {
    Skelton m = answer(start(), RIGHT_SOFT);
    pressAnyKeyShown(m);
    assertNull(get(m, "welcomePlayer"));
  }

  @Test
  public void soundOffSilencesTheGame() throws Exception
  {
    final Skelton m = toMenu(LEFT_SOFT);
    // The "Sound on" item turns sound off.
    select(m, "Sound on");
    play(m);
    // More than 5 heart ticks give the game time to make a player if it would.
    until(() -> (Integer) get(m.game, "heartTicks") > 5);
    assertNull(get(m, "backPlayer"));
  }
}

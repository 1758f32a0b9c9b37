import static org.junit.Assert.*;

import org.junit.Test;
import org.microemu.MIDletBridge;

/** The host's pauseApp leaves a game as the pause menu's Main Menu does. */
public class HostPauseTest extends Host
{
  @Test
  public void pauseAppLeavesTheGameForResume() throws Exception
  {
    final Skelton m = play(toMenu(LEFT_SOFT));
    // The host pauses here, not a key; the menu offers Resume only if the game was kept as left.
    MIDletBridge.getMIDletAccess(m).pauseApp();
    until(() -> shown(m, m.menu));
    assertEquals("Resume", items(m)[0]);
  }
}

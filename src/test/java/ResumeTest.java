import static org.junit.Assert.*;

import org.junit.Test;

/** Resume goes on with the left game, also after the MIDlet is started again. */
public class ResumeTest extends Host
{
  static void resume(final Skelton m) throws Exception
  {
    select(m, "Resume");
    until(() -> shown(m, m.game));
    final int time = m.game.ticksLeft;
    // The timer goes down again, so the game runs and is not only shown.
    until(() -> m.game.ticksLeft < time);
    // The score is the one the game had when it was left.
    assertEquals(30, m.game.score);
  }

  @Test
  public void resumeGoesOnWithTheLeftGame() throws Exception
  {
    Skelton m = play(toMenu(LEFT_SOFT));
    m.game.score = 30;
    leave(m);
    resume(m);
    leave(m);
    // The second resume comes from a restarted MIDlet, so everything comes from the record store.
    resume(menu(answer(restart(), LEFT_SOFT)));
  }
}

/*
 * Plays level 1 with every item lifted away, then drops chosen items onto the player to check
 * movement, scoring and the effect of each item kind. It also reads the emulator's display image
 * to see that the tenth item slot is drawn.
 */
import static org.junit.Assert.*;

import javax.microedition.lcdui.Image;

import org.junit.Test;
import org.microemu.device.DeviceFactory;
import org.microemu.device.j2se.J2SEDeviceDisplay;

/** The letter stage, and the rules of its falling items. */
public class LetterStageTest extends Host
{
  @Test
  public void playerMovesAndAPinkLetterOfTheWordScores() throws Exception
  {
    final Skelton m = play(toMenu(LEFT_SOFT));
    final GameScreen g = m.game;
    final int time = g.ticksLeft;
    g.keyPressed(RIGHT);
    // Moving right past x 30 also scrolls the view, which turns scrollX negative.
    until(() -> g.player_x > 30 && (Integer) get(g, "scrollX") < 0);
    g.keyReleased(RIGHT);
    g.keyPressed(LEFT);
    until(() -> g.player_x < 30);
    g.keyReleased(LEFT);
    drop(g, 0, 0, 0);
    until(() -> g.score == 10);
    assertTrue(g.collected[0]);
    assertTrue(g.ticksLeft < time);
  }

  /** Level 1's kinds by type index: 0 pink, 8 yellow, 9 black, 4 blue, 2 green; letter 0 is L. */
  @Test
  public void eachKindHasItsEffect() throws Exception
  {
    final Skelton m = play(toMenu(LEFT_SOFT));
    final GameScreen g = m.game;
    // Yellow gives 10 without touching the word. Black then brings the score back to 0 and leaves
    // L uncollected.
    drop(g, 0, 8, 0);
    until(() -> g.score == 10);
    drop(g, 1, 9, 0);
    until(() -> g.score == 0);
    assertFalse(g.collected[0]);
    drop(g, 2, 0, 0);
    until(() -> g.collected[0]);
    // A second pink L is marked at index 4, the word's other L.
    drop(g, 3, 0, 0);
    until(() -> g.collected[4]);
    clearItems(g);
    // Blue reverses the controls, so holding left now moves the player right.
    drop(g, 4, 4, 0);
    until(() -> g.reversed);
    final int x = g.player_x;
    g.keyPressed(LEFT);
    until(() -> g.player_x > x);
    g.keyReleased(LEFT);
    drop(g, 5, 2, 0);
    until(() -> g.frozen);
  }

  @Test
  public void allTenItemsAreDrawn() throws Exception
  {
    final Skelton m = play(toMenu(LEFT_SOFT));
    final GameScreen g = m.game;
    // Item 9, the last of ten slots, is placed at a known spot on screen. The pixel 10 in from its
    // corner is read until it shows the strip's pink, and reads are skipped while the falling item
    // is off screen.
    g.typeIndex[9] = 0;
    g.itemX[9] = 120;
    g.itemY[9] = 40;
    final Image screen = ((J2SEDeviceDisplay) DeviceFactory.getDevice().getDeviceDisplay()).getDisplayImage();
    final int[] pixel = new int[1];
    // 0xF06EAA is the colour of the pink letter strip, pinktext.png
    until(() -> {
      int x = g.itemX[9] + 10, y = g.itemY[9] + 10;
      if (x >= 0 && x < 240 && y >= 0 && y < 320)
        screen.getRGB(pixel, 0, 1, x, y, 1, 1);
      return (pixel[0] & 0xFFFFFF) == 0xF06EAA;
    });
  }
}

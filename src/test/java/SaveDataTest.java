/*
 * Fills a level-2 game and the save data with distinct values. It calls the private serialize
 * through reflection, feeds the bytes to a second Skelton's deserialize, and checks that each
 * field arrived. A second round turns gameInProgress off to check that the shorter layout without
 * game fields still reads in line.
 */
import static org.junit.Assert.*;

import java.lang.reflect.Method;

import org.junit.Test;

/** serialize and deserialize carry a game under way field by field, in the same order. */
public class SaveDataTest extends Host
{
  @Test
  public void aGameUnderWayRoundTrips() throws Exception
  {
    Skelton m = start();
    GameScreen g = m.game;
    SaveData p = m.saveData;
    g.level = 2;
    // Level data is reset for level 2 before the fields below are set over it, so the word
    // compared later belongs to level 2.
    g.resetLevelData();
    g.timeLimit = 420;
    g.ticksLeft = 1234;
    g.kissesLeft = 7;
    g.score = 40;
    g.kissStage = true;
    g.collected[3] = true;
    g.typeIndex[5] = 8;
    g.letterIndex[6] = 9;
    g.itemY[4] = 123;
    g.itemX[4] = 321;
    g.frozen = true;
    g.freezeTime = 5;
    g.reverseTime = 6;
    g.player_x = 77;
    p.scores[1] = 90;
    p.names[1] = "ZED";
    p.unlockedLevel = 2;
    p.gameInProgress = true;
    p.volume = 3;
    Method serialize = SaveData.class.getDeclaredMethod("serialize");
    serialize.setAccessible(true);
    Skelton other = new Skelton();
    other.saveData.deserialize((byte[]) serialize.invoke(p));
    GameScreen o = other.game;
    assertEquals(2, o.level);
    assertArrayEquals(g.word, o.word);
    assertEquals(420, o.timeLimit);
    assertEquals(1234, o.ticksLeft);
    assertEquals(7, o.kissesLeft);
    assertEquals(40, o.score);
    assertTrue(o.kissStage);
    assertArrayEquals(g.collected, o.collected);
    assertArrayEquals(g.typeIndex, o.typeIndex);
    assertArrayEquals(g.letterIndex, o.letterIndex);
    assertArrayEquals(g.itemY, o.itemY);
    assertArrayEquals(g.itemX, o.itemX);
    assertTrue(o.frozen);
    // reversed was never set here, so it must come back false.
    assertFalse(o.reversed);
    assertEquals(5, o.freezeTime);
    assertEquals(6, o.reverseTime);
    assertEquals(77, o.player_x);
    assertArrayEquals(p.scores, other.saveData.scores);
    assertArrayEquals(p.names, other.saveData.names);
    assertEquals(2, other.saveData.unlockedLevel);
    assertEquals(3, other.saveData.volume);
    // gameStopped was not set before serializing, yet the reading side ends with it true.
    assertTrue(other.saveData.gameStopped);
    // without a game under way no volume byte is written, and the flag after it still lines up
    p.gameInProgress = false;
    p.volume = 4;
    p.gameStopped = false;
    other.saveData.deserialize((byte[]) serialize.invoke(p));
    assertFalse(other.saveData.gameInProgress);
    // The 3 is the value left from the first round, not the 4 set here, because no volume was
    // read.
    assertEquals(3, other.saveData.volume);
    assertFalse(other.saveData.gameStopped);
  }
}

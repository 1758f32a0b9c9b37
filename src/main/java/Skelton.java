/*
 * Runs the game as a MIDlet: the constructor builds the screens, loads settings and scores from
 * the "LAK" record store, and sets up a shared list menu and a text screen drawn with a bitmap
 * font. Screens are picked by numeric window ids, where a child id is the parent id times ten plus
 * the chosen index, and Back or Ok goes to the id divided by ten. commandAction saves the menu's
 * selection and visible range for each depth on the way down and restores it on the way back.
 * playSound and stopSound manage seven lazily created players so that only one plays at a time.
 * destroyApp marks the game stopped and saves before exiting.
 */
import java.io.DataInputStream;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.List;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStore;

public class Skelton extends MIDlet implements CommandListener
{
  public Display display;
  public GameScreen game;
  SplashScreen splashScreen;
  public SaveData saveData;
  /**
   * Id of the window now shown; commandAction computes the next id from it.
   */
  int screenId;
  /**
   * Whether the main menu has a Resume entry, which shifts the indexes of the entries after it.
   */
  private boolean resumeAvailable = false;
  ItemListCanvas menu;
  private Command okCommand = new Command("Ok", Command.OK, 2);
  private Command backCommand = new Command("Back", Command.CANCEL, 1);
  private Command exitCommand = new Command("Exit", Command.CANCEL, 2);
  private Command selectCommand = new Command("Select", Command.OK, 1);
  HighScoreScreen textScreen = null;
  private Player welcomePlayer;
  private Player backPlayer;
  private Player levelCompletePlayer;
  private Player gameOverPlayer;
  private Player levelCompletePlayer2;
  private Player rightPlayer;
  private Player wrongPlayer;
  int softKeyLeft = -6;
  int softKeyRight = -7;
  int fireKey = -5;
  boolean exitRequested;
  /**
   * The savedSelect, savedTop and savedBottom fields hold the menu's selection and visible range
   * for depths 0 to 3.
   */
  int savedSelect0;
  int savedSelect1;
  private int savedSelect2;
  private int savedSelect3;
  /**
   * Number of menu levels entered; Select raises it and Back or Ok lowers it.
   */
  int menuDepth = 0;
  int savedTop0;
  int savedTop1;
  private int savedTop2;
  private int savedTop3;
  int savedBottom0;
  int savedBottom1;
  private int savedBottom2;
  private int savedBottom3;

  public Skelton()
  {
      this.display = Display.getDisplay(this);
      this.saveData = new SaveData(this);
      this.splashScreen = new SplashScreen(this);
      // The game screen must exist before the record store is read, because the first-run branch
      // calls resetLevelData on it.
      this.game = new GameScreen(this);
      try
      {
        // Opens the store, creating it if it is absent; fewer than three records is treated as a
        // first run and defaults are written. Any exception is swallowed, leaving saveData as its
        // constructor built it.
        RecordStore store = RecordStore.openRecordStore("LAK", true);
        if (store.getNumRecords() < 3)
        {
          // first run: store default settings and scores
          this.game.resetLevelData();
          this.saveData.gameStopped = true;
          this.saveData.gameInProgress = false;
          this.saveData.scores[0] = 0;
          this.saveData.scores[1] = 0;
          this.saveData.scores[2] = 0;
          this.saveData.scores[3] = 0;
          this.saveData.scores[4] = 0;
          this.saveData.names[0] = "player";
          this.saveData.names[1] = "player";
          this.saveData.names[2] = "player";
          this.saveData.names[3] = "player";
          this.saveData.names[4] = "player";
          this.saveData.unlockedLevel = 0;
          this.saveData.volume = 5;
          this.saveData.soundEnabled = false;
          this.saveData.musicEnabled = false;
          this.saveData.save();
          store.closeRecordStore();
        }
        else
        {
          // In records 1 and 2, a first byte of 1 means off and any other value means on.
          if (store.getRecord(1)[0] == 1)
            this.saveData.soundEnabled = false;
          else
            this.saveData.soundEnabled = true;
          if (store.getRecord(2)[0] == 1)
            this.saveData.musicEnabled = false;
          else
            this.saveData.musicEnabled = true;
          // Record 3 holds the rest of the saved state, decoded by SaveData.
          this.saveData.deserialize(store.getRecord(3));
          store.closeRecordStore();
        }
      } catch (Exception ex) {
      }
      this.menu = new ItemListCanvas("Menu", this);
      this.menu.setCommandListener(this);
      this.menu.addCommand(this.selectCommand);
      this.textScreen = new HighScoreScreen(this);
      try
      {
      	this.textScreen.whiteImage = Image.createImage("/white.png");
      } catch (Exception ex) 
      {
            ex.printStackTrace();
      }
      // One width per character of the charset string passed below, in the same order.
      int[] charWidths = {6, 6, 5, 6, 6, 4, 6, 6, 2, 3, 5, 2, 8, 6, 6, 6, 6, 4, 5, 4, 6, 6, 8, 6, 6, 5, 3, 6, 6, 6, 
                           6, 6 ,6, 6, 6, 6, 6, 7, 6, 7, 7, 6, 6, 7, 7, 4, 5, 6, 5, 8, 7, 8, 6, 8, 7, 6, 6, 7, 6, 10, 6, 6, 6, 
                           10, 6, 7, 6 , 8, 4, 2, 4, 4, 4, 4, 4, 4, 4, 4, 4, 5, 4, 8, 8}; 
      this.textScreen.font = new BitmapFont(this.textScreen.whiteImage, "abcdefghijklmnopqrstuvwxyz 0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ@$&_+-'\"(),./\\:;?!<>", charWidths, 0);
      this.textScreen.setCommandListener(this);
      this.textScreen.addCommand(this.okCommand);
  
 }

  public void showMainMenu()
  {
	  // resumeAvailable mirrors gameInProgress, so the main menu shows Resume only for a game in
	  // progress.
	  if (this.saveData.gameInProgress == true)
		  this.resumeAvailable = true;
	  else if (this.saveData.gameInProgress ==false)
		  this.resumeAvailable = false;
	  ShowWindow(1);
  }

  /**
   * Each case first empties the menu by removing item 0 once per item, since every removal shifts
   * the rest down. The main menu carries Exit, while the submenus carry Back instead.
   */
  private void buildMenu(int windowId)
  {
    int count;
    switch (windowId)
    {
    case 1:
      count = this.menu.itemCount;
      for (int i = 0; i < count; i++)
        this.menu.removeItem(0);
      this.menu.setTitle("Game Name");
      try
      {
        // When Resume is absent, every later entry sits one index lower, which commandAction
        // corrects by adding one.
        if (this.resumeAvailable)
          this.menu.appendItem("Resume");
        this.menu.appendItem("New Game");
        this.menu.appendItem("Levels");
        if (this.saveData.soundEnabled)
          this.menu.appendItem("Sound on");
        else
          this.menu.appendItem("Sound off");
        this.menu.appendItem("Info");
      } catch (Exception ex) {
      }
      this.menu.removeCommand(this.backCommand);
      this.menu.addCommand(this.exitCommand);
      break;
    case 12:
      count = this.menu.itemCount;
      for (int i = 0; i < count; i++)
        this.menu.removeItem(0);
      this.menu.setTitle("Level");

      // Only 1 to 3 unlocked levels produce entries; any other value leaves the list empty.
      if(this.saveData.unlockedLevel==1){
        this.menu.appendItem("Level 1");
      }
      else if(this.saveData.unlockedLevel==2){
        this.menu.appendItem("Level 1");
        this.menu.appendItem("Level 2");
      }
      else if(this.saveData.unlockedLevel==3){
        this.menu.appendItem("Level 1");
        this.menu.appendItem("Level 2");
        this.menu.appendItem("Level 3");
      }

      this.menu.removeCommand(this.exitCommand);
      this.menu.addCommand(this.backCommand);
      break;
    case 14:
      count = this.menu.itemCount;
      for (int i = 0; i < count; i++)
        this.menu.removeItem(0);
      this.menu.setTitle("Info");
      try
      {
        this.menu.appendItem("High Scores");
        this.menu.appendItem("Theme");
        this.menu.appendItem("Help");
        this.menu.appendItem("About Us");
        this.menu.appendItem("Disclaimer");
      } catch (Exception ex) {
      }
      this.menu.removeCommand(this.exitCommand);
      this.menu.addCommand(this.backCommand);
    }
  }

  /**
   * Ids: 0 splash, 1 main menu, 10 resume, 11 new game, 12 level list, 13 sound toggle, 14 info,
   * 120 to 122 the chosen level, and 140 to 144 the info pages. Starting a game from 11 or from
   * 120 to 122 always sets screenId to 11.
   */
  public void ShowWindow(int windowId)
  {
	  switch (windowId)
	  {
	  case 0:
		  this.display.setCurrent(this.splashScreen);
		  this.screenId = 0;
		  break;
	  case 10:
		  // gameStopped is cleared while a game is showing, and pauseApp only calls bye
		  // when it is false.
		  this.game.gamePlay = true;
		  this.game.paused = false;
		  this.saveData.gameStopped = false;
		  this.display.setCurrent(this.game);
		  this.screenId = 10;
		  break;
	  case 11:
		  this.game.startLevel1();
		  this.game.showLevelIntro();
		  this.screenId = 11;
		  break;
	  case 120:
		  this.game.startLevel1();
		  this.game.showLevelIntro();
		  this.screenId = 11;
		  break;
	  case 121:
		  this.game.startLevel2();
		  this.game.showLevelIntro();
		  this.screenId = 11;
		  break;
	  case 122:
		  this.game.startLevel3();
		  this.game.showLevelIntro();
		  this.screenId = 11;
		  break;
	  case 13:
		 // The toggle is saved at once and the main menu is rebuilt so its label flips; screenId
		 // and the current display are left unchanged.
		 if(this.saveData.soundEnabled) this.saveData.soundEnabled = false;
		 else if(!this.saveData.soundEnabled) this.saveData.soundEnabled = true;
		 this.saveData.save();
		 buildMenu(1);
		 break;
	  case 12:
		  // With no level unlocked, the text screen is shown under id 12, so Ok returns to id 1,
		  // the main menu.
		  if (this.saveData.unlockedLevel == 0)
		  {
			  this.textScreen.showingHighScores = false;
			  this.textScreen.title = "LEVEL";
			  this.textScreen.wrapText("No level unlocked");
			  this.display.setCurrent(this.textScreen);
			  this.screenId = 12;
		  }
		  else
		  {
			  buildMenu(windowId);
			  this.display.setCurrent(this.menu);
			  this.screenId = windowId;
		  }
		  break;
	  case 1:
	  case 14:
		  buildMenu(windowId);
		  this.display.setCurrent(this.menu);
		  this.screenId = windowId;
		  break;
	  case 140:
		  this.textScreen.showingHighScores = true;
		  this.textScreen.title = "High Scores";
		  this.textScreen.wrapText("");
		  this.display.setCurrent(this.textScreen);
		  this.screenId = 140;
		  break;
	  case 141:
		  this.textScreen.showingHighScores = false;
		  this.textScreen.title = "Theme";
		  this.textScreen.wrapText("In the game LOVE AAJ KAL, the player will have to cross 2 eras with 3 levels in each era to win the game and to win the love of the partner. Former, the screen will show the old era of a village and then, the view will be of the modern era, at a place of London. Be careful from catching the letters and kisses of other colors, as it will create the hurdles in winning the love of your lover. Complete the target in the limited time period and win the outstanding game by crossing the 3 interesting levels in 2 different eras.");
		  this.display.setCurrent(this.textScreen);
		  this.screenId = 141;
		  break;
	  case 142:
		  this.textScreen.showingHighScores = false;
		  this.textScreen.title = "Help";
		  this.textScreen.wrapText("NAVIGATION :\nUse left/4 key to move left.\nUse right/6 key to move right.\nUse fire/5 key to select.\n\nINSTRUCTIONS:\n1. Complete your target by collecting the Pink Letters and Red Kisses and get 10 points.\n2. Get the bonus score of 10 points by catching the Letters/Kisses in Yellow color.\n3. Green Letters / Kisses will freeze you for 3 seconds.\n4. Red Letter will change your direction for 3 seconds (If player will press left arrow key object will move to opposite direction).\n5. Blue Kisses will change your direction for 3 seconds (If player will press left arrow key object will move to opposite direction).\n6. Black Letter/Kisses will minus your score by 10 points.");
		  this.display.setCurrent(this.textScreen);
		  this.screenId = 142;
		  break;
	  case 143:
		  this.textScreen.showingHighScores = false;
		  this.textScreen.title = "About Us";
		  this.textScreen.wrapText("Copyright 2009: Example Publisher.\nDeveloped by: Example Studio.");
		  this.display.setCurrent(this.textScreen);
		  this.screenId = 143;
		  break;
	  case 144:
		  this.textScreen.showingHighScores = false;
		  this.textScreen.title = "Disclaimer";
		  this.textScreen.wrapText("By running this application, you do acknowledge that you have read and accepted this disclaimer. Developed with the sole aim to entertain, our gaming applications are exclusively inventive and creative endeavors of ours. Any resemblance with our applications should be considered as merely coincidental and unintentional.");
		  this.display.setCurrent(this.textScreen);
		  this.screenId = 144;
	  }

  }

  protected void startApp()
  {
      // The splash is shown only on the first start; when resuming after a pause, the current
      // screen stays.
      if (this.display.getCurrent() == null)
          ShowWindow(0);
  }

  protected void pauseApp()
  {
	  // The game is asked to exit on pause only while gameStopped is false, which is the state
	  // set when the game screen was shown.
	  if (this.saveData.gameStopped==false) this.game.bye();
  }

  protected void destroyApp(boolean unconditional)
  {
	  // gameStopped is set before saving so the stored state records the shutdown. The short
	  // sleep comes before the save.
	  this.saveData.gameStopped = true;
	  try { Thread.sleep(50L); }
	  catch (Exception ex) {
	  }
	  this.saveData.save();
	  notifyDestroyed();
  }

  public void commandAction(Command c, Displayable d)
  {
	  if ((c == List.SELECT_COMMAND) || (c == this.selectCommand))
	  {
		  int index;
		  // Ids 0 to 9 give a quotient of 0, which covers the main menu. Without Resume, one is
		  // added so each entry keeps a fixed number: 0 Resume, 1 New Game, 2 Levels, 3 Sound, 4
		  // Info. For example, Info at row 3 becomes 4 and opens window 14.
		  if (this.screenId / 10 == 0)
		  {
			  index = this.menu.selectedIndex;
			  if (!this.resumeAvailable) {
				  index++;
			  }
		  }
		  else
		  {
			  index = this.menu.selectedIndex;
		  }
		  // the sound toggle keeps the selection on its own entry
		  if ((this.resumeAvailable) && (index == this.menu.itemCount - 2) && (this.screenId == 1))
		  {
			  this.menu.selectedIndex = (this.menu.itemCount - 2);
		  }
		  else if ((!this.resumeAvailable) && (index == this.menu.itemCount - 1) && (this.screenId == 1))
		  {
			  this.menu.selectedIndex = (this.menu.itemCount - 2);
		  }
		  else
		  {
			  // The current position is stored in the slot for this depth before going one level
			  // deeper, and the new menu starts at its first row.
			  if (this.menuDepth == 0)
			  {
				  this.savedSelect0 = this.menu.selectedIndex;
				  this.savedTop0 = this.menu.firstVisible;
				  this.savedBottom0 = this.menu.lastVisible;
			  }
			  if (this.menuDepth == 1)
			  {
				  this.savedSelect1 = this.menu.selectedIndex;
				  this.savedTop1 = this.menu.firstVisible;
				  this.savedBottom1 = this.menu.lastVisible;
			  }
			  if (this.menuDepth == 2)
			  {
				  this.savedSelect2 = this.menu.selectedIndex;
				  this.savedTop2 = this.menu.firstVisible;
				  this.savedBottom2 = this.menu.lastVisible;
			  }
			  if (this.menuDepth == 3)
			  {
				  this.savedSelect3 = this.menu.selectedIndex;
				  this.savedTop3 = this.menu.firstVisible;
				  this.savedBottom3 = this.menu.lastVisible;
			  }
			  this.menuDepth += 1;
			  this.menu.selectedIndex = 0;
		  }
		  // E.g. screenId 14 with index 2 gives 142, the Help page.
		  ShowWindow(this.screenId * 10 + index);
	  }
	  else if ((c == this.backCommand) || (c == this.okCommand))
	  {
		  // Dividing by ten gives the parent id: 142 goes to 14, and 14 goes to 1.
		  this.menuDepth -= 1;
		  ShowWindow(this.screenId / 10);
		  // The saved position is applied after ShowWindow has rebuilt the menu for the parent
		  // window.
		  if (this.menuDepth == 0)
		  {
			  this.menu.selectedIndex = this.savedSelect0;
			  this.menu.firstVisible = this.savedTop0;
			  this.menu.lastVisible = this.savedBottom0;
		  }
		  if (this.menuDepth == 1)
		  {
			  this.menu.selectedIndex = this.savedSelect1;
			  this.menu.firstVisible = this.savedTop1;
			  this.menu.lastVisible = this.savedBottom1;
		  }

		  if (this.menuDepth == 2)
		  {
			  this.menu.selectedIndex = this.savedSelect2;
			  this.menu.firstVisible = this.savedTop2;
			  this.menu.lastVisible = this.savedBottom2;
		  }

		  if (this.menuDepth == 3)
		  {
			  this.menu.selectedIndex = this.savedSelect3;
			  this.menu.firstVisible = this.savedTop3;
			  this.menu.lastVisible = this.savedBottom3;
		  }
	  }
	  else if (c == this.exitCommand)
	  {
		  // Only the flag is set here.
		  this.exitRequested = true;
	  }
  }

  /**
   * Reads the whole resource in two passes: getLength counts its bytes first, then a second stream
   * fills a buffer of exactly that size. Any exception is swallowed, so the buffer may then be
   * partly zero.
   */
  public byte[] readFromFile(String resource)
  {
    int length = getLength(resource);
    byte[] data = new byte[length];
    DataInputStream datainputstream = new DataInputStream(getClass().getResourceAsStream(resource));
    try
    {
      datainputstream.readFully(data, 0, data.length);
      datainputstream.close();
    }
    catch (Exception exception)
    {
    }
    return data;
  }

  public int getLength(String resource)
  {
    // Reads one byte at a time to the end; if an exception occurs, it returns the count read so
    // far.
    int counter = 0;
    DataInputStream datainputstream = new DataInputStream(getClass().getResourceAsStream(resource));
    try
    {
      while (datainputstream.read() != -1)
      {
        counter++;
      }
      datainputstream.close();
    }
    catch (Exception exception)
    {
    }
    return counter;
  }

  /**
   * The sound ids are 1 welcome, 2 and 4 level complete, 3 game over, 5 back, 6 right and 7 wrong.
   * Each one first stops and frees all the other players, so only one plays at a time. Nothing
   * plays while soundEnabled is false.
   */
  public void playSound(int id)
  {
      try {
      if (this.saveData.soundEnabled) {
          if (id == 1) {
              stopSound(2);
              stopSound(3);
              stopSound(4);
              stopSound(5);
              stopSound(6);
              stopSound(7);
              if (this.welcomePlayer == null) {
                  this.welcomePlayer = Manager.createPlayer(new DataInputStream(getClass().getResourceAsStream("/sound/welcome.mid")), "audio/midi");
                  // A loop count of -1 repeats the track until it is stopped.
                  this.welcomePlayer.setLoopCount(-1);
                  // Welcome, level-complete and game-over sounds start only when their player is
                  // created, so a repeat call while the player exists does not restart it.
                  this.welcomePlayer.start();
              }
          } else if (id == 7) {
              stopSound(1);
              stopSound(2);
              stopSound(3);
              stopSound(4);
              stopSound(5);
              stopSound(6);
              if (this.wrongPlayer == null) {
                  // The player is created on first use and kept until stopSound clears it.
                  this.wrongPlayer = Manager.createPlayer(new DataInputStream(getClass().getResourceAsStream("/sound/wrong.mid")), "audio/midi");

              }
              // A cue that is already playing is not restarted.
              if (this.wrongPlayer.getState() != Player.STARTED) {
                  this.wrongPlayer.setLoopCount(1);
                  this.wrongPlayer.start();
              }
          } else if (id == 6) {
              stopSound(1);
              stopSound(2);
              stopSound(3);
              stopSound(4);
              stopSound(5);
              stopSound(7);
              if (this.rightPlayer == null) {
                  this.rightPlayer = Manager.createPlayer(new DataInputStream(getClass().getResourceAsStream("/sound/right.mid")), "audio/midi");

              }
              if (this.rightPlayer.getState() != Player.STARTED) {
                  this.rightPlayer.setLoopCount(1);
                  this.rightPlayer.start();
              }
          } else if (id == 5) {
              stopSound(1);
              stopSound(2);
              stopSound(3);
              stopSound(4);
              stopSound(6);
              stopSound(7);
              if (this.backPlayer == null) {
                  this.backPlayer = Manager.createPlayer(new DataInputStream(getClass().getResourceAsStream("/sound/back.mid")), "audio/midi");

              }
              if (this.backPlayer.getState() != Player.STARTED) {
                  // Unlike the right and wrong cues, the back sound loops until it is stopped.
                  this.backPlayer.setLoopCount(-1);
                  this.backPlayer.start();
              }
          } else if (id == 2) {
              stopSound(1);
              stopSound(3);
              stopSound(4);
              stopSound(5);
              stopSound(6);
              stopSound(7);
              if (this.levelCompletePlayer == null) {
                  this.levelCompletePlayer = Manager.createPlayer(new DataInputStream(getClass().getResourceAsStream("/sound/levelcomplete.mid")), "audio/midi");
                  this.levelCompletePlayer.start();
              }
          } else if (id == 4) {
              stopSound(1);
              stopSound(2);
              stopSound(3);
              stopSound(5);
              stopSound(6);
              stopSound(7);
              if (this.levelCompletePlayer2 == null) {
                  // Uses the same file as id 2, held in its own player.
                  this.levelCompletePlayer2 = Manager.createPlayer(new DataInputStream(getClass().getResourceAsStream("/sound/levelcomplete.mid")), "audio/midi");
                  this.levelCompletePlayer2.start();
              }
          } else if (id == 3) {
              stopSound(1);
              stopSound(2);
              stopSound(4);
              stopSound(5);
              stopSound(6);
              stopSound(7);
              if (this.gameOverPlayer == null) {
                  this.gameOverPlayer = Manager.createPlayer(new DataInputStream(getClass().getResourceAsStream("/sound/gameover.mid")), "audio/midi");
                  this.gameOverPlayer.start();
              }
          }
      }
      } catch (Exception e) {
      }
  }

  /**
   * Stops, frees and closes the player, then clears the field, so the next playSound for that id
   * builds a new one. Ids outside 1 to 7 and players that are already null are ignored, and any
   * exception is swallowed.
   */
  public void stopSound(int id)
  {
      try {

      if (id == 1){
          if (this.welcomePlayer != null){
              this.welcomePlayer.stop();
              this.welcomePlayer.deallocate();
              this.welcomePlayer.close();
              this.welcomePlayer = null;
              System.gc();
          }
      } else if (id == 7) {
          if (this.wrongPlayer != null) {
              this.wrongPlayer.stop();
              this.wrongPlayer.deallocate();
              this.wrongPlayer.close();
              this.wrongPlayer = null;
              System.gc();
          }
      } else if (id == 6) {
          if (this.rightPlayer != null) {
              this.rightPlayer.stop();
              this.rightPlayer.deallocate();
              this.rightPlayer.close();
              this.rightPlayer = null;
              System.gc();
          }
      } else if (id == 5) {
          if (this.backPlayer != null) {
              this.backPlayer.stop();
              this.backPlayer.deallocate();
              this.backPlayer.close();
              this.backPlayer = null;
              System.gc();
          }
      } else if (id == 2) {
          if (this.levelCompletePlayer != null) {
              this.levelCompletePlayer.stop();
              this.levelCompletePlayer.deallocate();
              this.levelCompletePlayer.close();
              this.levelCompletePlayer = null;
              System.gc();
          }
      } else if (id == 4) {
          if (this.levelCompletePlayer2 != null) {
              this.levelCompletePlayer2.stop();
              this.levelCompletePlayer2.deallocate();
              this.levelCompletePlayer2.close();
              this.levelCompletePlayer2 = null;
              System.gc();
          }
      } else if (id == 3) {
          if (this.gameOverPlayer != null) {
              this.gameOverPlayer.stop();
              this.gameOverPlayer.deallocate();
              this.gameOverPlayer.close();
              this.gameOverPlayer = null;
              System.gc();
          }
      }
      } catch (Exception e) {
      }
  }

  /**
   * Reuses the text screen without changing screenId, so Ok returns to the window one level above
   * the current one.
   */
  public void alertShow(String alert)
  {
      this.textScreen.title = "Massage";
      this.textScreen.wrapText(alert);
      this.textScreen.addCommand(this.okCommand);
      this.display.setCurrent(this.textScreen);
  }

}

/*
 * Shows a full-screen canvas in one of several views: the five-entry score table, a name prompt
 * with a text input, or text split by wrapText into lines[] under a scroll bar. wrapText fills
 * lines[] and lineCount, paint draws from scrollOffset and records visibleEnd and firstPageEnd,
 * and keyPressed moves scrollOffset within those bounds. In name entry, the left soft key or fire
 * inserts the game score into the saved table, saves it and switches to the table view. showNotify
 * makes a new text input, loads images and starts or wakes a thread that repaints every 200 ms
 * while the screen is visible.
 */
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class HighScoreScreen extends Canvas implements Runnable  {
      String        title;
      /**
       * Text lines made by wrapText; starts with five slots and ensureLineCapacity grows it five
       * at a time.
       */
      private String   lines[] = {null, null, null, null, null};
      /**
       * Number of lines in lines[]; zero only before the first wrapText call, since wrapText
       * always ends with at least one line.
       */
      private int      lineCount;
      /**
       * Index of the first line paint draws; wrapText resets it to 0.
       */
      private int      scrollOffset;
      /**
       * lineCount as left by wrapText; keyPressed scrolls down only while it exceeds visibleEnd.
       */
      private int      totalLines;
      /**
       * One past the last line drawn by the latest paint.
       */
      private int      visibleEnd;
      /**
       * visibleEnd as last seen before the user scrolled; paint uses lineCount minus this as the
       * scroll range of the bar.
       */
      private int      firstPageEnd;
      private int      screenWidth;
      private int      screenHeight;
      private int      lineHeight;
      private int      lineGap;
      private int      inputX;
      private int      inputY;
      private int      inputWidth;
      private int      inputHeight;
      private int      sideReserve;
      private int      bottomMargin;
      private int      listTop;
      private int      textX;
      private int      nameColumnX;
      private int      scoreColumnX;
      private int      tableMidY;
      private int      rowHeight;
      private int      messageY;
      private int      softKeyY;
      private int      arrowPadding;
      private Command  leftCommand;
      private Command  backCommand;
      private CommandListener commandListener;
      private Skelton  midlet;
      private TextInputCanvas nameInput;
      /**
       * Static, so all instances share it, and releaseImages clears it for all of them.
       */
      private static Image arrowImage;


     /**
      * When set, the left soft key or fire returns to midlet.game and clears the flag, ahead of
      * every other use of those keys.
      */
     boolean returnToGame;



      /**
       * Set by up or down and cleared by releaseImages; while set, paint stops updating
       * firstPageEnd.
       */
      private boolean  scrolledByUser;
       boolean showingHighScores;
      private boolean  visible;
     private Image    backgroundImage;
     Image whiteImage;

     BitmapFont font;

     private Image    seekImage;
     private Image    downHeartImage;
     private Image    downBarImage;

      private Image    upHeartImage ;
      /**
       * Draws the "Menu" label and lets the right soft key open the main menu.
       */
      boolean showMenu;
      /**
       * Selects the name prompt when the table view is off; the left soft key or fire then stores
       * the score.
       */
      boolean enteringName;

      private Thread   thread;
  /**
   * Positions assume a 240 by 320 screen, except tableMidY, which halves getHeight(); listTop and
   * messageY come to 120 and softKeyY to 315.
   */
  public HighScoreScreen (Skelton midlet)
  {
      setFullScreenMode(true);
      this.midlet = midlet;
      screenWidth  =240;
      screenHeight =320;
      listTop=screenHeight/2-40;
      textX = 45;
      sideReserve = 80;
      bottomMargin = 40;
      lineGap = 5;
      nameColumnX = 45;
      tableMidY = getHeight()/2;
      scoreColumnX = 150;
      rowHeight = 20;
      inputX = 75;
      inputY = 170;
      inputWidth = 85;
      inputHeight = 30;
      messageY = listTop;
      softKeyY = screenHeight - 5;
      arrowPadding = 10;

  }


  /**
   * Draws the background and title, then the first view that applies: table, name prompt, "No
   * Data", one centred line, or the scrolling list; the bottom bar and soft-key labels go last. An
   * exception ends the frame with only what was drawn so far.
   */
  public final void paint(Graphics graphics)
  {


      try {
          // Text starts at listTop plus 4, so 124 with the constructor's values.
          int y = listTop;
          graphics.drawImage(backgroundImage, 0, 0, Graphics.TOP | Graphics.LEFT);
          if (title !=null)
          {
              midlet.splashScreen.fontRenderer.drawString(graphics,title, screenWidth/2, messageY , Graphics.HCENTER | Graphics.BOTTOM);
          }
          y += 4;
          if (showingHighScores)
          {
             // Headers sit one row above tableMidY and row i at tableMidY + i * rowHeight, so the
             // fifth row is 80 pixels below tableMidY.
             midlet.splashScreen.fontRenderer.drawString(graphics, "Name", nameColumnX, tableMidY - rowHeight, Graphics.TOP | Graphics.LEFT);
             midlet.splashScreen.fontRenderer.drawString(graphics, "Score", scoreColumnX, tableMidY - rowHeight, Graphics.TOP | Graphics.HCENTER);
             byte i=0;
             while (i < 5) {
                 // The empty-string concatenation turns each entry into text; a null name prints
                 // as "null".
                 font.drawString( graphics, "" + midlet.saveData.names[i], nameColumnX, tableMidY + i * rowHeight, Graphics.TOP | Graphics.LEFT);
                 font.drawString( graphics, "" + midlet.saveData.scores[i], scoreColumnX, tableMidY + i * rowHeight, Graphics.TOP | Graphics.LEFT);
                 i++;
             }
          }
          else if (enteringName )
          {
            midlet.splashScreen.fontRenderer.drawString(graphics,"Enter your name :", screenWidth/2, screenHeight/2, Graphics.HCENTER | Graphics.BOTTOM);
            nameInput.paint(graphics);
          }
          else if (lineCount == 0)
          {
              graphics.setColor(0,0,0);
              String message= "No Data ";
              int width = font.stringWidth(message);
              y += lineGap / 2;
              font.drawString(graphics, message, (screenWidth - width)/2, y , Graphics.TOP | Graphics.LEFT);
          }
          else if (lineCount ==1)
          {
             font.drawString(graphics, lines[0], screenWidth/2, screenHeight/2, Graphics.HCENTER | Graphics.TOP);
          }
          else
          {
              graphics.setColor(0, 0, 0);

              int i = scrollOffset;
              // A line is drawn only while its bottom stays above screenHeight - bottomMargin, 280
              // here, so how many fit depends on the lineHeight set in showNotify.
              while (i < lineCount && y + lineHeight < screenHeight - bottomMargin) {
                    font.drawString( graphics, lines[i], textX, y, Graphics.TOP | Graphics.LEFT);
                    y += lineHeight;
                    // scroll bar on the right edge when not all lines fit
                    if (lineCount > firstPageEnd) {

                        // Raised to 1 so the divisor (lineCount - firstPageEnd) below is never
                        // lineCount itself on the first pass.
                        if (firstPageEnd == 0) {
                            firstPageEnd = 1;
                        }

                        graphics.drawImage(seekImage, screenWidth, screenHeight -  downBarImage.getHeight() - arrowPadding, Graphics.BOTTOM | Graphics.RIGHT);
                        // visibleEnd still holds the previous paint's value here, since it is
                        // updated only after this loop.
                        if (visibleEnd==lineCount) {
                            graphics.drawImage(downHeartImage, screenWidth , screenHeight -downBarImage.getHeight() - arrowPadding, Graphics.BOTTOM | Graphics.RIGHT);
                        }
                        if (scrollOffset ==0) {
                            graphics.drawImage(upHeartImage, screenWidth , screenHeight -downBarImage.getHeight()- seekImage.getHeight() - arrowPadding , Graphics.TOP | Graphics.RIGHT);
                        }
                        // The arrow moves down from the track top plus upHeartImage's height by
                        // scrollOffset times the free track length, divided by the scroll range.
                        // For example, a 100-pixel track, 10-pixel hearts, an 8-pixel arrow and
                        // lineCount - firstPageEnd of 4 give, at scrollOffset 2, 2 * 72 / 4 = 36
                        // pixels.
                        graphics.drawImage(arrowImage,
                                screenWidth - 6,
                                screenHeight -downBarImage.getHeight()-  seekImage.getHeight() + upHeartImage.getHeight()+
                                scrollOffset * (seekImage.getHeight() - 2*upHeartImage.getHeight() - arrowImage.getHeight())/(lineCount - firstPageEnd) - arrowPadding
                                        , Graphics.TOP | Graphics.RIGHT);

                    }
                i++;
              }
              visibleEnd = i;
              // Until the user scrolls, firstPageEnd follows the last visible line, which sets
              // the scroll range for the bar.
              if (!scrolledByUser)
              {
                  firstPageEnd = visibleEnd;
              }
          }
          graphics.drawImage( downBarImage, 0, screenHeight , Graphics.BOTTOM | Graphics.LEFT);
          if (leftCommand!=null)
          {
              midlet.splashScreen.fontRenderer.drawString(graphics, leftCommand.getLabel(), 5, softKeyY, Graphics.BOTTOM | Graphics.LEFT);
          }
          if (showMenu)
          {
              midlet.splashScreen.fontRenderer.drawString(graphics, "Menu", screenWidth-5, softKeyY, Graphics.BOTTOM | Graphics.RIGHT);
          }

          if (enteringName)
          {
              midlet.splashScreen.fontRenderer.drawString(graphics, "Clear", screenWidth-5, softKeyY, Graphics.BOTTOM | Graphics.RIGHT);
          }
      }
      catch (Exception ex) {

      }
  }
   /**
    * Clears a slot only when it holds this exact Command object.
    */
   public final void removeCommand( Command command )
   {
      if( command == leftCommand )
      {
         leftCommand = null;
      }
      else if( command == backCommand )
      {
         backCommand = null;
      }
   }


    /**
     * Keeps commands in two fields of its own: BACK, CANCEL and EXIT go to backCommand, any other
     * type to leftCommand, each replacing the one held before.
     */
    public final void addCommand( Command c )
    {
         int n = c.getCommandType();

         if( n == Command.BACK || n == Command.CANCEL || n == Command.EXIT )
         {
            backCommand = c;
         }
         else
         {
            leftCommand = c;
         }
   }

   /**
    * The listener receives leftCommand when the left soft key or fire is pressed with returnToGame
    * and enteringName both off.
    */
   public final void setCommandListener( CommandListener c )
   {
      commandListener = c;
   }

   /**
    * Splits text into lines[] so each line, measured with font, fits within screenWidth -
    * sideReserve - 10, 150 pixels here. Characters build up in curWord; a space or line break
    * commits it to the current line, and when curWord plus the line grows too wide the word moves
    * to a new line, or is cut if the line is still empty. With 10-pixel glyphs, "hello world
    * again" gives "hello world " and "again ".
    */
   public final void wrapText(String text)
   {

       scrollOffset = 0;
       lineCount = 0;
       lines[lineCount] = "";

       String curWord = "" ;
       int i=0;

       // The added space commits the last word before the loop ends.
       String newText = text+" ";
       char buf[] = newText.toCharArray();

       while( i < buf.length )
       {
           curWord= curWord+buf[i] ;
           if ( font.stringWidth(curWord)+font.stringWidth(lines[lineCount]) > screenWidth - sideReserve - 10) {
               if ((buf[i] == ' ')||(buf[i] == '\n')||(buf[i] == '\r')||( lines[lineCount].length()==0)) {
                   if ( lines[lineCount].length()>0) {
                       lineCount++;
                       // Called after each increment and before writing lines[lineCount], so that
                       // slot always exists.
                       ensureLineCapacity(lineCount);
                   }
                   else
                   {
                       // The word alone is too wide for an empty line, so its last character is
                       // dropped and i steps back to read it again, which cuts long words into
                       // pieces of line width.
                       curWord = curWord.substring(0, curWord.length() - 1);
                       i--;
                   }
                   lines[lineCount] = curWord;
                   curWord = "";
                   // A CR or LF that ended the moved word still forces a break.
                   if ((buf[i] == '\n')||(buf[i] == '\r')) {
                       lineCount++;
                       ensureLineCapacity(lineCount);
                       lines[lineCount] = "";
                   }
               } else {
                   // The word in progress stays in curWord and continues on the fresh line.
                   lineCount++;
                   ensureLineCapacity(lineCount);
                   lines[lineCount] = "";
               }
           } else if (buf[i] == ' ') {
               lines[lineCount] = lines[lineCount]+curWord ;
               curWord = "";
           } else if ((buf[i] == '\n')||(buf[i] == '\r')) {
               lines[lineCount] = lines[lineCount]+curWord ;
               lineCount++;
               ensureLineCapacity(lineCount);
               lines[lineCount] = "";
               curWord = "";
           }
           i++;
       }
       lineCount++;
       ensureLineCapacity(lineCount);
       totalLines = lineCount;
   }


   /**
    * Grows lines by five only when count equals its length, copying the existing entries, so
    * callers must call it after each single increment.
    */
   private void ensureLineCapacity(final int count)
   {
      if(count ==lines.length )
      {
          String n[] = new String[lines.length + 5];
         System.arraycopy( lines, 0, n, 0, lines.length );
          lines = null;
         lines = n;
         System.gc();
      }
   }

   /**
    * Every key is first passed to nameInput, whatever the view; the rest is chosen by game action
    * or key code.
    */
   public final void keyPressed(int keyCode)
   {
      nameInput.handleKeyCode(keyCode);
      if (getGameAction(keyCode)== Canvas.DOWN)
      {
          // Down advances only while lines remain below the visible part.
          if (totalLines>visibleEnd)
          {
              if(visibleEnd<=lineCount-1)
              {
                  scrollOffset++;
              }
          }
          scrolledByUser =true;
      }
      else if (getGameAction(keyCode)==Canvas.UP)
      {
          if (scrollOffset > 0) {
              scrollOffset--;
          }
          scrolledByUser= true;
      }
      else if (( keyCode == midlet.softKeyLeft )||( keyCode == midlet.fireKey ))
      {
         if(returnToGame)
         {
            returnToGame = false;
            midlet.display.setCurrent(midlet.game);
         }
         else if (enteringName)
         {
             Alert alert = null;
             if (nameInput.text.toString().length() == 0) {
                 nameInput.text.append("");
             }
             String name = nameInput.text.toString();
             // An empty name shows an alert for 2 seconds and returns before the repaint at the
             // end.
             if (name.length() == 0) {
                 alert = new Alert("Alert");
                 alert.setString("please enter name");
                 alert.setTimeout(2000);
                 midlet.display.setCurrent(alert);

                 return;
             }
             // Inserts the score into the descending table at the first entry it strictly beats,
             // shifting lower entries down and dropping the last. With scores 90, 70, 50, 30, 10
             // and a score of 60 it lands at index 2, giving 90, 70, 60, 50, 30; a score that
             // beats no entry is not stored, though the table is still saved.
             byte i = 0;
             while (i < 5) {
                 if (midlet.game.score > midlet.saveData.scores[i]) {
                     int j = 4;
                     while (j > i) {
                         midlet.saveData.scores[j] = midlet.saveData.scores[j-1];
                         midlet.saveData.names[j] = midlet.saveData.names[j-1];
                         j--;
                     }
                     midlet.saveData.scores[i] = midlet.game.score;
                     midlet.saveData.names[i] = name;
                         break;
                     }
                 i++;
             }
             // Cleared before saving so no volume byte is written after the gameInProgress flag.
             midlet.saveData.gameInProgress = false;
             midlet.saveData.save();

             showingHighScores = true;
             title = "High Score";
             // Leaves a single blank line, so no earlier wrapped text remains.
             wrapText("");
             midlet.menuDepth = 2;
             midlet.savedSelect0 = 3;
             midlet.savedTop0 = 1;
             midlet.savedBottom0 = 3;
             midlet.savedSelect1 = 0;
             midlet.savedTop1 = 0;
             midlet.savedBottom1 = 2;
             showMenu = true;
             enteringName = false;
             midlet.screenId = 140;
         }
         else if (leftCommand!=null && commandListener!=null)
         {
              commandListener.commandAction(leftCommand, this);
         }
      }
      else if ((keyCode == midlet.softKeyRight)&&showMenu)
      {
              midlet.menuDepth = 0;
              midlet.showMainMenu();
      }

      repaint();
   }


   /**
    * Creates a new text input on each showing, replacing any earlier one.
    */
   public final void showNotify()
   {
      visible = true;
      nameInput= new TextInputCanvas( inputX, inputY, inputWidth, inputHeight, 6, 0);
      if( thread == null )
      {
         thread = new Thread( this );
         thread.start();
      }
      else
      {
         synchronized( this )
         {
            notify();
         }
      }
      // font must be set before the screen is shown, since paint's line spacing comes from it.
      lineHeight = font.getLineHeight() + lineGap;

      setFullScreenMode(true);
      midlet.menu.releaseImages();
      midlet.game.releaseImages();
      try {
          // Images load only when null, so only the first showing or one after releaseImages reads
          // them; a failed load skips the rest silently.
          if (backgroundImage == null) {
              backgroundImage = Image.createImage("/form.jpg");
          }
          if (whiteImage == null) {
              whiteImage = Image.createImage("/white.png");
          }
          if (downBarImage == null) {
              downBarImage = Image.createImage("/downbar.png");
          }
          if (seekImage == null) {
              seekImage = Image.createImage("/seek.png");
          }
          if (arrowImage == null) {
              arrowImage = Image.createImage("/downArrow.png");
          }
          if (upHeartImage == null) {
              upHeartImage = Image.createImage("/upheart.png");
          }
          if (downHeartImage == null) {
              downHeartImage = Image.createImage("/downheart.png");
          }
      }
   catch (Exception ex)
   {

   }
   }

   /**
    * Clearing visible makes run wait on its next pass instead of repainting.
    */
   public final void hideNotify()
   {
     nameInput = null;
     visible = false;
   }


   /**
    * Loops while thread still refers to the current thread, repainting about five times a second
    * while visible.
    */
   public final void run()
   {
      while( Thread.currentThread() == thread )
      {

         if( visible == true )
         {
            try
            {
               Thread.sleep( 200 );

            }
            catch( InterruptedException e )
            {
               e.printStackTrace();
            }

            repaint();

         }
         else
         {
            try
            {
               synchronized( this )
               {
                  // visible is checked again under the lock; showNotify sets it before notifying,
                  // so a showing that happens between the outer check and here is not missed.
                  if( !visible )
                  {
                     wait();
                  }
               }
            }
            catch( Exception e )
            {
            }
         }
      }
   }


   /**
    * Drops every image so the next showNotify reloads them, and resets scrolledByUser so
    * firstPageEnd follows the page again.
    */
   public final void releaseImages()
   {
       scrolledByUser = false;
       backgroundImage=null;
       whiteImage=null;
       seekImage= null;
       downHeartImage = null;
       downBarImage = null;
       upHeartImage = null;
       arrowImage = null;
       System.gc();
   }

}

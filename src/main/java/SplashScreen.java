/*
 * Runs the start-up screen in three stages: a logo on white, a SOUND prompt with Yes and No
 * labels, and after a choice a "press any key" screen while sound 1 plays. A timer thread turns
 * the prompt on 1.5 seconds after start unless a choice was already made; keyPressed records the
 * choice in midlet.saveData.soundEnabled and, after enough frames, opens the main menu. showNotify
 * also builds fontRenderer, which HighScoreScreen reaches through midlet.splashScreen to draw its
 * labels.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

final class SplashScreen extends Canvas implements Runnable {


        /**
         * Counts paints after the choice; starts at 1 and is reset to 0 when the menu opens.
         */
        private int     frameCount;

        private Skelton                midlet;

        private boolean         userPressed;

       Image    logoImage;
       Image    backgroundImage;
       Image    frontImage;
       Image yellowTextImage;
       Image downBarImage;
       Image menu;

      BitmapFont fontRenderer;

      private int screenWidth;

      private int screenHeight;
      int centerX;

      /**
       * soundY, pressAnyY and keyY place the text at 215, 210 and 226 on the 320-pixel screen.
       */
      int soundY;
      private int pressAnyY;
      private int keyY ;
      private int softKeyY ;
      int frontY;





    /**
     * Created with the object and started once, by the first showNotify.
     */
    Thread timerThread  = new Thread(this);

    private boolean started =false;
    private boolean showSoundPrompt=false;

    public SplashScreen(Skelton midlet)
    {
          frameCount  = 1;
         setFullScreenMode(true);
         this.midlet = midlet;
            screenWidth  =240;
          screenHeight =320;
          soundY =screenHeight /2+ 55;
          pressAnyY= screenHeight/2+50;
          keyY = screenHeight/2+50+16;
          centerX = screenWidth/2;
          softKeyY = screenHeight - 5;
          // frontImage is drawn with its bottom edge here, on the screen's bottom.
          frontY=screenHeight;

    }
    public final void hideNotify()
    {
         // Stops sound 1, which paint starts on the press-any-key screen.
         midlet.stopSound(1);
    }

    public final void showNotify()
    {
            setFullScreenMode(true);
            try {
                  // Images are loaded only when null; a failed load skips the rest, fontRenderer
                  // included, and paint then falls back to its plain message.
                  if (backgroundImage==null)
                  {
                    backgroundImage = Image.createImage("/bg.jpg");
                  }
                  if (frontImage==null)
                  {
                   frontImage = Image.createImage("/front.jpg");
                  }
                  if (yellowTextImage==null)
                  {
                   yellowTextImage = Image.createImage("/yellowtext1.png");
                  }
                   if (logoImage==null)
                   {
                    logoImage = Image.createImage("/logo.png");
                   }
                   if (downBarImage ==null)
                   {
                       downBarImage = Image.createImage("/downbar.png");
                   }


                      // Advance width of each glyph, matched by index to the characters in
                      // charset; the two must keep the same length and order.
                      int charWidths[] = { 5, 7, 10, 9, 15, 10, 4, 7, 7, 9, 10, 4, 6, 4, 8, 9, 9, 9, 9, 9, 9, 9, 9, 9, 9, 5, 5, 10, 10, 10, 7, 12, 9, 9, 9, 10, 8, 8, 10, 10, 6, 7, 9, 8, 11, 10, 11, 9, 11, 9, 9, 8, 10, 9, 14, 9, 10, 8, 6, 8, 6, 10, 9, 9, 8, 8, 7, 8, 8, 5, 8, 8, 4, 5, 8, 4, 12, 8, 8, 8, 8, 6, 7, 5, 8, 8, 12, 8, 8, 7, 9, 6, 9, 10, 4 };
                       String  charset = "!\"#$%&'()*+,-./0123456789:;<=>?@ABCDEFGHIJKLMNOPQRSTUVWXYZ[\\]^_`abcdefghijklmnopqrstuvwxyz{|}~ ";
                       // Built once, from yellowTextImage, with the widths and characters above.
                       if (fontRenderer==null)
                       {
                         fontRenderer = new BitmapFont( yellowTextImage, charset, charWidths, 0);
                       }
            }
         catch (Exception ex) {

         }
         // start the timer thread only once
         if (( started==false )&&(!timerThread.isAlive()))
         {
            timerThread.start();

         }

     }


    /**
     * Repeats a 1.5-second wait, a check and a 3-second wait for as long as this is the timer
     * thread; once a choice is made the check does nothing, so the prompt never comes back.
     */
    public final void run()
    {
        while (Thread.currentThread() == timerThread)
        {

                started=true;
                try {
                 Thread.sleep(1500);
                 // Shares the lock with keyPressed, so a choice made during the check is not
                 // overwritten by the prompt.
                 synchronized (this)
                 {
                 if (userPressed==false)
                 {
                     showSoundPrompt=true;
                 }
                 }
                 Thread.sleep(3000);

                } catch(InterruptedException e){}

        }
    }

    /**
     * Keys count as a choice only while the prompt shows; others are ignored until then. The menu
     * opens only on a key after the choice once frameCount passes 5, so with frameCount starting
     * at 1 the press-any-key screen is painted at least five times on the first showing.
     */
    public final synchronized void keyPressed(int keyCode)
    {
          // Left soft key or fire means the "Yes" label side and turns sound on; right means "No"
          // and turns it off.
          if((( keyCode == midlet.softKeyLeft )||( keyCode == midlet.fireKey ))&&(showSoundPrompt==true) )
          {
                userPressed=true;
                showSoundPrompt=false;
                midlet.saveData.soundEnabled = true;

          }
          else if(( keyCode == midlet.softKeyRight)&&(showSoundPrompt==true) )
          {
                userPressed=true;
                showSoundPrompt=false;
                midlet.saveData.soundEnabled = false;
          }

        if((userPressed==true)&&(frameCount>5))
        {
              frameCount=0;
              midlet.showMainMenu();
        }
    }
   public final void paint(Graphics g)
  {
     try
    {
         // Only frames after the choice are counted.
         if (userPressed==true)
         {
             frameCount++;
         }
         if (showSoundPrompt)
         {
             g.drawImage(backgroundImage, screenWidth/2, screenHeight/2, Graphics.VCENTER | Graphics.HCENTER);
             g.drawImage(frontImage, screenWidth/2, frontY, Graphics.HCENTER | Graphics.BOTTOM);
             fontRenderer.drawString(g,"SOUND", centerX, soundY, Graphics.HCENTER | Graphics.TOP);
             g.drawImage( downBarImage,0,screenHeight,Graphics.LEFT | Graphics.BOTTOM);
             fontRenderer.drawString(g,"Yes", 5, softKeyY, Graphics.BOTTOM | Graphics.LEFT);
             fontRenderer.drawString(g,"No", screenWidth-5, softKeyY, Graphics.BOTTOM | Graphics.RIGHT);

         }
        else if (userPressed==true)
        {
            g.setColor(255, 255, 255);
            g.fillRect(0,0,screenWidth,screenHeight);
            // Called on every frame of this stage.
            midlet.playSound(1);
            g.drawImage(backgroundImage, screenWidth/2, screenHeight/2, Graphics.VCENTER | Graphics.HCENTER);
            g.drawImage(frontImage, screenWidth/2, frontY, Graphics.HCENTER | Graphics.BOTTOM);
            fontRenderer.drawString(g,"press any", centerX, pressAnyY, Graphics.HCENTER | Graphics.TOP);
            fontRenderer.drawString(g,"key", centerX, keyY, Graphics.HCENTER | Graphics.TOP);

        }
        else
        {
            g.setColor(255, 255, 255);
            g.fillRect(0,0,screenWidth,screenHeight);
              g.drawImage( logoImage,screenWidth/2,screenHeight/2, Graphics.VCENTER | Graphics.HCENTER);
        }


    }
    catch (Exception ex)
    {
        // Drawn with plain Graphics text when anything above throws, for example when fontRenderer
        // was never built.
        g.drawString("This is splash Screen",0, screenHeight/2, Graphics.TOP | Graphics.LEFT);

    }
    // Each paint asks for the next one, so the screen redraws continuously while shown.
    repaint();




    }
}

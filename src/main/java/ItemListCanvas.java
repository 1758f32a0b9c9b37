/*
 * Shows a scrollable list of text items on a fixed 240x320 full-screen canvas, with a highlighted
 * row, an animated bubbles strip on that row, a scroll bar and two soft-key labels. Items are
 * added with appendItem, and clampWindow keeps the inclusive window firstVisible..lastVisible
 * around selectedIndex after each move or removal. The left and right soft keys fire the commands
 * registered through addCommand, and FIRE sends List.SELECT_COMMAND to the listener. showNotify
 * frees images held by the host's other screens, loads this canvas's images, and starts or wakes a
 * thread that advances the animation frame and repaints every 200 ms while the canvas is shown.
 * When the host's exitRequested flag is set, painting and key handling switch to an exit
 * confirmation.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.List;

public final class ItemListCanvas extends Canvas implements Runnable{
	
	
    private int screenWidth,screenHeight,listTop,rowGap;	    
    private CommandListener listener;
    private Skelton host;
    private String title;
    
    //item listing page
    int itemCount = 0;
    int selectedIndex = 0;	
	private int itemCenterX;
	private int textX;
	private int softKeyY;
	private int initialOffset;
	/**
	 * Capacity is fixed at ten entries; appendItem writes at index itemCount.
	 */
	private String[] items = new String[10]; 
	/**
	 * Inclusive indices of the rows currently drawn; paint iterates from firstVisible to
	 * lastVisible.
	 */
	int firstVisible = 0,lastVisible = 0;
	
	private Command leftCommand;
	private Command rightCommand;
	

	private Font font = Font.getFont (Font.FACE_SYSTEM , Font.STYLE_BOLD ,Font.SIZE_SMALL );
	private int fontHeight = font.getHeight();
	private int visibleRows = 3;
	/**
	 * Static, so it is shared by every instance, and releaseImages on any instance clears it for
	 * all.
	 */
	private static Image arrowImage;
	private Thread thread;
	private Image background;
	private Image selectOnImage,selectOffImage;
	private Image seekImage,downBarImage,bubblesImage,upHeartImage,downHeartImage;
	private byte frame;

	private boolean shown;
	
	 /**
	  * Slides the window so the selection stays visible: if the selection is above the window it
	  * becomes the first row, if below it becomes the last row, otherwise a window shorter than
	  * visibleRows grows upward by one. For example, with 3 rows, a window of 2..4 and selection
	  * 5, lastVisible becomes 5 and firstVisible 3. The final clamps keep both ends inside
	  * 0..itemCount-1, and firstVisible ends at 0 when the list is empty.
	  */
	 private void clampWindow()
	 {
		 if(selectedIndex<firstVisible)
		 {
			 firstVisible=selectedIndex;
			 lastVisible=firstVisible+visibleRows-1;
		 }
		 else if(selectedIndex>lastVisible)
		 {
			 lastVisible=selectedIndex;
			 firstVisible=lastVisible-visibleRows+1;
		 }
		 else
		 {
			 if(lastVisible-firstVisible<visibleRows-1)
				 --firstVisible;
		 }
		 if(lastVisible>=itemCount)
			 {lastVisible=itemCount-1;}
		 if(firstVisible<0)
			 firstVisible=0;
	}
	 
	public final void keyPressed(int keyCode) 
	{	
		// While the exit prompt is up, the left soft key or fire calls host.destroyApp(true), the
		// right soft key dismisses the prompt, and list navigation is skipped.
		if(host.exitRequested)
		{
			if(keyCode==host.softKeyLeft||keyCode==host.fireKey)
				host.destroyApp(true);
			else if(keyCode==host.softKeyRight)
				host.exitRequested=false;
		}
		else
		{
			if(keyCode==host.softKeyLeft)
			{
				if(leftCommand!=null&&listener!=null)
				{
					listener.commandAction(leftCommand, this);			
				}
			}
			else if(keyCode==host.softKeyRight)
			{
				if(rightCommand!=null&&listener!=null)
				{
					listener.commandAction(rightCommand, this);
				}
			}
			switch(this.getGameAction(keyCode))
			{
				case UP:
					if(selectedIndex>0 && itemCount>0)
					{
						// The guard keeps selectedIndex above 0, so the modulo steps only yield
						// selectedIndex-1 and never wrap: from 3 of 5, (2)%5 = 2 and (2+5)%5 = 2.
						selectedIndex = (selectedIndex-1) % (itemCount);
                        selectedIndex = (selectedIndex + itemCount) % (itemCount);

					clampWindow();
						
					repaint();

					}
					break;
				case DOWN:
					// Stops at the last item instead of wrapping to the top.
					if(selectedIndex<itemCount-1 && itemCount>0)
					{
						selectedIndex = (selectedIndex+1) % (itemCount);
						clampWindow();
						
						repaint();

					}
					break;
				case FIRE:	
					if(listener!=null)
					{
						listener.commandAction(List.SELECT_COMMAND, this);	
					}
					break;
			}
		}
	}

	public ItemListCanvas(String title, Skelton host)
	{
		setFullScreenMode(true);
		this.title = title;
		this.host = host;
		screenWidth = 240;
        screenHeight = 320;
        // With screenHeight 320, listTop is 64+70 = 134 and rowGap is 15+15 = 30 after integer
        // division, so row k is drawn at 134 + k*(fontHeight+30).
        listTop = screenHeight/5 + 70;
        rowGap = screenHeight/21 +15;
        visibleRows = 3;
        // Rows and their text share the x position 110, with both drawn horizontally centred on
        // it.
        itemCenterX = screenWidth/2 -10;
    	textX = screenWidth/2 - 10; 
    	softKeyY = screenHeight -5;
		initialOffset = 0;
	}

	/**
	 * Clears the host's menu and splash images and asks the other screens to release theirs before
	 * loading this screen's images, so only one screen's images need to be held at a time. Each
	 * image is loaded only if it is null, so later shows reuse it. A failed load is swallowed and
	 * leaves that image null, and paint's own catch then stops drawing at the first use of it.
	 */
	public final void showNotify() 
	{
		
		setFullScreenMode(true);
		
		host.textScreen.showMenu = false;

		if(host.splashScreen.menu != null)
			host.splashScreen.menu = null;
		
    	host.splashScreen.backgroundImage=host.splashScreen.logoImage=host.splashScreen.frontImage=host.splashScreen.downBarImage=null;
		
		System.gc();	
		host.textScreen.releaseImages();
		host.game.releaseImages();

		

		try
		{
			if(background==null)
				background = Image.createImage("/bg.jpg");
			if(selectOnImage==null)
				selectOnImage = Image.createImage("/selectON.png");
			if(selectOffImage==null)
				selectOffImage = Image.createImage("/selectOFF.png");
			
			if(bubblesImage==null)
				bubblesImage = Image.createImage("/bubbles.png");
			if(downBarImage==null)
				downBarImage = Image.createImage("/downbar.png");
			if(seekImage==null)
				seekImage = Image.createImage("/seek.png");
			
			if(arrowImage==null)
				arrowImage = Image.createImage("/downArrow.png");
			if(upHeartImage==null)
				upHeartImage = Image.createImage("/upheart.png");
			if(downHeartImage==null)
				downHeartImage = Image.createImage("/downheart.png");
		}catch(Exception e)
		{
		}
        shown=true;
        // The first show starts the animation thread; later shows wake the thread waiting in run.
        if(thread==null)
		{
        	thread = new Thread(this);
        	thread.start();
		}
        else
        {
        	synchronized(this)
			{
        		this.notify();	
			}
        }
	}
	
	 public final void hideNotify()
	 {  
		 shown=false;
	 }
	
	 public final void releaseImages()
	 {
		 // Every image, including the static arrow, is reloaded by the next showNotify.
		 background=selectOnImage=selectOffImage=seekImage=downBarImage=bubblesImage=upHeartImage=downHeartImage=arrowImage=null;
		 System.gc();
	 }
	 
	 /**
	  * Runs for as long as the thread field still refers to this thread. frame goes from 0 to 125
	  * and resets; since 126 is a multiple of 3, frame%3 in paint moves on from 2 to 0 with no
	  * skipped step.
	  */
	 public final void run()
     {   
           while(Thread.currentThread() == thread)
           { 
        	         if(shown)
        	         {
                         {
                    	 frame++;                     
                    	 if(frame==126)
           				  {           				  
           					  frame = 0;
           				  }
                            
                         try
                         {
                         Thread.sleep(200);
                         }catch(InterruptedException e){e.printStackTrace();} 
                         repaint();
                         }
        	         }
                else
        	     {
            	  
                  // shown is checked again while holding the lock, so a showNotify that set shown
                  // before this point cannot leave the thread waiting.
                  try{ synchronized( this ) { if(!shown) this.wait(); } }catch(Exception e){}
        	     }
          }
     }

	public final void paint(Graphics g) 
	{  
		// Any exception, such as drawing an image that failed to load, is printed and ends this
		// paint early.
		try
		{
		g.setFont(font);	
			
		int k=0;        
        if(background!=null)
        	g.drawImage(background,0,0,Graphics.TOP|Graphics.LEFT);
        
        if(host.exitRequested)
        {
        	 // The front image is loaded on demand for the exit prompt and dropped again at the
        	 // else branch once the prompt is gone.
        	 if(host.splashScreen.frontImage==null)
         		host.splashScreen.frontImage = Image.createImage("/front.jpg");
         	g.drawImage(host.splashScreen.frontImage,screenWidth/2,host.splashScreen.frontY,Graphics.BOTTOM|Graphics.HCENTER);
        	g.drawImage(downBarImage, 0, screenHeight, Graphics.BOTTOM|Graphics.LEFT);
     		host.splashScreen.fontRenderer.drawString(g, "Exit ?", host.splashScreen.centerX, host.splashScreen.soundY, Graphics.TOP|Graphics.HCENTER);
     		host.splashScreen.fontRenderer.drawString(g, "Yes",5 , softKeyY, Graphics.BOTTOM|Graphics.LEFT);
     		host.splashScreen.fontRenderer.drawString(g, "No",screenWidth-5 , softKeyY, Graphics.BOTTOM|Graphics.RIGHT);
        }
        else
		{
			if(host.splashScreen.frontImage!=null)
			host.splashScreen.frontImage=null;
			
			g.setColor(0,0,0);
			if(itemCount<=0)
			{
				g.drawString("No Data", (screenWidth-g.getFont().stringWidth("No Data"))/2+1, listTop,Graphics.TOP|Graphics.LEFT);
			}
			else
			{
				for(int i=firstVisible;i<=lastVisible;++i)
				{
					if(selectedIndex==i)
					{
					g.drawImage(selectOnImage, itemCenterX, listTop + k*(fontHeight+rowGap), Graphics.TOP|Graphics.HCENTER);
					// Show one animation frame of the bubbles strip
					g.setClip(itemCenterX-selectOnImage.getWidth()/2,listTop + k*(fontHeight+rowGap),  bubblesImage.getWidth()/3, bubblesImage.getHeight());
					g.drawImage(bubblesImage, itemCenterX-selectOnImage.getWidth()/2 -(frame%3)*(bubblesImage.getWidth()/3), listTop + k*(fontHeight+rowGap), 0);
					// Restores the full-screen clip so later drawing is not cut to the bubble
					// cell.
					g.setClip(0,0,screenWidth,screenHeight);
					g.setColor(36,130,3);
					}
					else
					{
					g.drawImage(selectOffImage, itemCenterX, listTop + k*(fontHeight+rowGap) , Graphics.TOP|Graphics.HCENTER);
					g.setColor(128,128,128);
					}
					// Text is offset by half the difference between the row image height and the
					// height of the host's text image, so it sits vertically centred in the row.
					host.splashScreen.fontRenderer.drawString(g, items[i], textX,listTop + k*(fontHeight+rowGap)+(selectOnImage.getHeight()/2-host.splashScreen.yellowTextImage.getHeight()/2) , Graphics.TOP|Graphics.HCENTER);
					++k;
				}

			}	
			// The scroll bar appears only when there are more items than rows that fit.
			if(itemCount>visibleRows)
			{
				int barBottom = screenHeight -downBarImage.getHeight();
				g.drawImage(seekImage, screenWidth, barBottom, Graphics.BOTTOM|Graphics.RIGHT);
				
				if(selectedIndex==itemCount-1)
					g.drawImage(downHeartImage, screenWidth, barBottom, Graphics.BOTTOM|Graphics.RIGHT);
				if(selectedIndex==0)
					g.drawImage(upHeartImage, screenWidth, barBottom-seekImage.getHeight(), Graphics.TOP|Graphics.RIGHT);
				// The arrow moves down a track equal to the seek bar minus both heart heights, one
				// step per item. With a bar 100 high, hearts 10 high and 8 items, each step is
				// 80/8 = 10, so index 3 sits 30 below the top of the track.
				g.drawImage(arrowImage, screenWidth-6, barBottom-seekImage.getHeight()+upHeartImage.getHeight() + (selectedIndex* ((seekImage.getHeight()-(2*upHeartImage.getHeight()))/itemCount)), Graphics.TOP|Graphics.RIGHT);
			}
			
			g.drawImage(downBarImage, 0, screenHeight, Graphics.BOTTOM|Graphics.LEFT);
    		if(leftCommand!=null)
    		host.splashScreen.fontRenderer.drawString(g, leftCommand.getLabel(), 5, softKeyY, Graphics.BOTTOM|Graphics.LEFT);
    		if(rightCommand!=null)
    		host.splashScreen.fontRenderer.drawString(g, rightCommand.getLabel(), screenWidth-5, softKeyY, Graphics.BOTTOM|Graphics.RIGHT);
        }
		}catch(Exception e){e.printStackTrace();}  	  
	}
	
	public final void removeCommand(Command comm)
	{
		if(comm == leftCommand)
			leftCommand = null;
		else if(comm == rightCommand)
			rightCommand = null;
	}

	/**
	 * BACK, CANCEL and EXIT commands take the right soft key and all others the left; a new
	 * command replaces whatever held that slot.
	 */
	public final void addCommand(Command comm)
	{
		int type = comm.getCommandType();
		if(type==Command.BACK||type==Command.CANCEL||type==Command.EXIT)
			rightCommand = comm;
		else
			leftCommand = comm;
	}

	public final void setCommandListener(CommandListener listener)
	{
		this.listener = listener;
	}

	/**
	 * Grows the window by one row until it holds visibleRows rows. Starting empty with 3 rows,
	 * lastVisible stays 0 after the first append, then becomes 1 and then 2, and later appends
	 * leave it at 2.
	 */
	public final void appendItem(String value)
	{
		items[itemCount] = value;
        ++itemCount;
       if(lastVisible-firstVisible<visibleRows-1 && lastVisible<itemCount-1)
				++lastVisible;
	}

	public final void setTitle(String title)
	{
		this.title = title;
	}

	public final void removeItem(int index)
	{
		if(0<itemCount&&itemCount>0)
		{
			// Every entry moves down one slot, so items[0] is dropped; the index argument is not
			// read.
			for(int i=0;i<itemCount-1;i++){
            items[i]=items[i+1];
            }
			items[itemCount-1]=null;
            itemCount--;
           
			clampWindow();
			repaint();
		}
	}	
}

/*
 * Edits a short text of at most six characters with phone-keypad multi-tap entry and draws it
 * inside a box at posX,posY. handleKeyCode dispatches each key: digit and pound keys go to
 * pressKey, which adds or cycles a character at the cursor, the left and right game actions move
 * the cursor through stepCursor and moveCursor, and key codes -7 and -22 delete the character at
 * the cursor. start and end mark the slice of text that fits the box width, and adjustVisibleRange
 * re-fits that slice after each change; displayText, caretX and caretWidth are then recomputed for
 * paint. mode picks letters (0), letters without each key's last choice (1), or digits only (2 and
 * 3).
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class TextInputCanvas extends Canvas {
	
	/**
	 * cursor -1 means the caret is before the first character; start and end are inclusive indices
	 * of the visible slice, and end -1 means the slice is empty.
	 */
	private int posX,posY, boxWidth, boxHeight,maxLength  = 0,paddingX = 5,cursor = -1,caretX,start = 0,end = -1,caretWidth=1;

	private String displayText = "";
	/**
	 * lastKey is the key whose character is still being cycled, and pressCount counts its presses;
	 * handleKeyCode increments pressCount after each key.
	 */
	private int lastKey = -1, pressCount=-1;
	private boolean shift = false;
	private long lastKeyPressTime = 0;
	private int mode = 0; 
	StringBuffer text;
	private Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
	private boolean caretShow = true;	
	
	public TextInputCanvas(int posX, int posY, int boxWidth, int boxHeight,int start, int end){
		this.posX = posX;
		this.posY = posY;
		this.boxWidth = boxWidth;
		this.boxHeight = boxHeight;
		// The limit is six characters, checked in pressKey before a new character is added.
		maxLength = 6;
		caretX=posX + 1 ;
		text= new StringBuffer(maxLength);
		mode = 0;
		setFullScreenMode(true);
	
	}
	
	/**
	 * Usable text width is the box width less 2, 1 and the 5-pixel padding; a box 100 wide leaves
	 * 92.
	 */
	private int getMaxTextWidth(){
		return boxWidth - 2 - 1 - paddingX; 
	}
	/**
	 * While the slice is too wide, characters are dropped from the left when the cursor is at its
	 * right edge, otherwise from the right, with the cursor pulled back inside. Then the slice
	 * grows rightward while the next character still fits.
	 */
	private void adjustVisibleRange() {
		for(int width = font.stringWidth(getVisibleText(start, end + 1)); 
	    		width >= getMaxTextWidth(); width = font.stringWidth(getVisibleText(start, end + 1))) {
			if(end == cursor) {
				++start;
			}else {
				--end;
				if(cursor > end) {
					--cursor;
				}
			}
		}
		int localWidth = font.stringWidth(getVisibleText(start, end + 1));
		while(end < text.length() - 1 && 
	    		localWidth + font.charWidth(text.charAt(end + 1)) <= getMaxTextWidth()) {
			++end;
			localWidth += font.charWidth(text.charAt(end));
		}
	}
	/**
	 * Only ASCII a to z are changed, so all letters are entered as capitals.
	 */
	private static char toUpperChar(char c) {
		return (c >= 'a' && c <= 'z') ? (char)(c - 'a' + 'A') : c;
	}
	// Multi-tap entry: repeated presses of the same key cycle through its characters.
	private void pressKey(int i, int numberOfCharPerKey,char ch1, char ch2, char ch3, char ch4, char ch5){
		char cha1 = toUpperChar(ch1);
		char cha2 = toUpperChar(ch2);
		char cha3 = toUpperChar(ch3);
		char cha4 = toUpperChar(ch4);
		char cha5 = toUpperChar(ch5);
		lastKeyPressTime = System.currentTimeMillis();
		
		
		if(mode == 1) {
			numberOfCharPerKey--;
		} else if(mode == 2 || mode == 3){
			// In digit modes the key code itself is the character, as the MIDP key codes
			// KEY_NUM0..KEY_NUM9 and KEY_POUND equal '0'..'9' and '#'; pound becomes '.'. Mode 3
			// rejects the dot, and mode 2 allows only one.
			cha1 = (i == '#'? '.':(char) i);
			numberOfCharPerKey = 1;
			// Clearing lastKey makes each digit press start a new character instead of cycling.
			lastKey = -1;
			if((mode == 3 && i == '#') || (i=='#' && text.toString().indexOf(".") != -1))
				return;
		}
		
		// A different key with room left starts a new character. If the cursor is inside the slice
		// or was moved with the arrows, the character is inserted at the cursor; otherwise it is
		// appended or written at the cursor.
		if(text.length() < maxLength && lastKey != i) {
			lastKey = i;
			pressCount = 0;
			moveCursor(1);
			if(shift || cursor < end) {
				text.insert(cursor, cha1);
				end++;
				adjustVisibleRange();
			}

			if(cursor >= text.length())
				text.append(cha1);
			else  
				text.setCharAt(cursor, cha1);
			adjustVisibleRange();
		} else {

			// When the text is full, a new key restarts the count, so the character at the cursor
			// is replaced rather than a new one added.
			if(text.length() >= maxLength && lastKey != i){
				lastKey = i; 
				pressCount = 0;
			}
			if(mode == 0 || mode == 1) {
				// The press count picks the character: KEY_NUM2 pressed once gives A, then B, C,
				// '2', and the fifth press is back at A.
				if(pressCount % numberOfCharPerKey == 0)
					text.setCharAt(cursor, cha1);
				else if(pressCount % numberOfCharPerKey == 1)
					text.setCharAt(cursor, cha2);
				else if(pressCount % numberOfCharPerKey == 2)
					text.setCharAt(cursor, cha3);
				else if(pressCount % numberOfCharPerKey == 3)
					text.setCharAt(cursor, cha4);
				else if(pressCount % numberOfCharPerKey == 4)
					text.setCharAt(cursor, cha5);
			}
			// Trims the slice from the right until it fits, keeping the cursor inside it.
			while(font.stringWidth(getVisibleText(start, end)) >= getMaxTextWidth() ) {
				end--;
				if(cursor > end)
					cursor--; 
			}
			adjustVisibleRange();
			
		}
		
		if(text.length() > 0) {
			displayText = getVisibleText(start, end + 1);
		} 
		
		// The caret sits 2 pixels past posX plus the width of the visible text before the cursor,
		// and is as wide as the character at the cursor.
		caretX = 2 + posX + font.stringWidth(getVisibleText(start, cursor));
		caretWidth = font.charWidth(text.charAt(cursor));
		
		
	}
	

	/**
	 * Moving right past end extends the slice and drops characters from the left until it fits;
	 * moving left before start shifts the slice back one.
	 */
	private void moveCursor(int direction) {
		if(direction > 0) {
			cursor++;
			if(cursor > end) {
				end++;
				while(font.stringWidth(getVisibleText(start, end + 1)) >= getMaxTextWidth())
					start++;
			}
		}else if(direction < 0){
			cursor--;
			if(cursor < start)
				start--;
			adjustVisibleRange();
		}
	}
	
	/**
	 * Returns true only when the cursor moved. Stepping left from 0 sets the cursor to -1, before
	 * the first character, and resets multi-tap state, but returns false so the caller does not
	 * recompute the caret from a character at -1.
	 */
	private boolean stepCursor(int direction){
		if(direction > 0){           
			if((cursor < text.length() - 1 )) {
				moveCursor(1);
				return true;
			}
		} else {           
			if(cursor > 0) {
				moveCursor(-1);
				return true;
			}else if(cursor == 0){
				lastKey = -1;
				pressCount = 0;
				cursor = -1;
			}
		}
		return false;
	}	
	
	/**
	 * Both bounds are clamped to at least 0, and end also to at most the text length.
	 */
	private String getVisibleText(int start, int end) {
		if(start < 0)
			start = 0;
		if(end < 0)
			end = 0;
		if(end > text.length())
			end = text.length();
		return text.toString().substring(start, end);
	}
	/**
	 * Returns false for keys it does not use so the caller can handle them; an exception is
	 * printed and still counts as handled.
	 */
	public final boolean handleKeyCode(int key) {
		boolean handle = true;
		try {
			switch (key) {
			
			
			case -22:
			case -7:
				if(text.length() > 0 && cursor >= 0) {
					
						// The cursor and any slice edge that sat on the deleted character move
						// back one.
						text.deleteCharAt(cursor);
						if(end == cursor) {
							end--;
						}
						if(start == cursor) {
							start--;
						}
						cursor--;
						lastKey = -1;
						pressCount = 0;
						adjustVisibleRange();
						displayText = getVisibleText(start, end + 1);
						// With no character left before the caret, it returns to the start of the
						// box at the default width.
						if(cursor == -1){
							caretWidth = 1;
							caretX = posX + 1;
						}
						else{						
							caretWidth = font.charWidth(text.charAt(cursor));					
							caretX = 2 + posX + font.stringWidth(getVisibleText(start, cursor));
						}	
				}
				break;
			case Canvas.KEY_POUND:
			pressKey(Canvas.KEY_POUND, 1, '.', '\uffff', '\uffff', '\uffff', '\uffff');
			break;
			case Canvas.KEY_NUM0: pressKey(Canvas.KEY_NUM0, 2,  ' ', '0', '\uffff', '\uffff', '\uffff');break;
		   
			case Canvas.KEY_NUM1: pressKey(Canvas.KEY_NUM1, 2,'.', '1', '\uffff', '\uffff', '\uffff');break; 
			case Canvas.KEY_NUM2: pressKey(Canvas.KEY_NUM2, 4,'a', 'b', 'c', '2', '\uffff');break; 
			case Canvas.KEY_NUM3: pressKey(Canvas.KEY_NUM3, 4,'d', 'e', 'f', '3', '\uffff');break;
			case Canvas.KEY_NUM4: pressKey(Canvas.KEY_NUM4, 4,'g', 'h', 'i', '4', '\uffff');break;
			case Canvas.KEY_NUM5: pressKey(Canvas.KEY_NUM5, 4,'j', 'k', 'l', '5', '\uffff');break;
			case Canvas.KEY_NUM6: pressKey(Canvas.KEY_NUM6, 4,'m', 'n', 'o', '6', '\uffff');break;
			case Canvas.KEY_NUM7: pressKey(Canvas.KEY_NUM7, 5,'p', 'q', 'r', 's', '7');break;
			case Canvas.KEY_NUM8: pressKey(Canvas.KEY_NUM8, 4,'t', 'u', 'v', '8', '\uffff');break;
			case Canvas.KEY_NUM9: pressKey(Canvas.KEY_NUM9, 5,'w', 'x', 'y', 'z', '9');break;
		   
			default:
				final int gameCode = this.getGameAction(key);
				if(gameCode == Canvas.LEFT) {
					if(stepCursor(-1)) {
						// Marks that the cursor was moved, so the next typed character is inserted
						// rather than overwriting.
						shift = true;
						displayText = getVisibleText(start, end + 1);
						caretX = 2 + posX + font.stringWidth(getVisibleText(start, cursor));
						caretWidth = font.charWidth(text.charAt(cursor));
					}
					break;
				} else if(gameCode == Canvas.RIGHT) {
					if(stepCursor(1)) {
						shift = true;
						displayText = getVisibleText(start, end + 1);
						caretX = 2 + posX + font.stringWidth(getVisibleText(start, cursor));
						caretWidth = font.charWidth(text.charAt(cursor));
					}
					break;
				}
				handle = false;
				break;
			}
			// Runs after every key, including arrows and keys that are not handled.
			this.pressCount++;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return handle;
	}

	
	
	public final void paint(Graphics g) {
		g.setFont(font);

		try {
			g.setColor(255, 255, 255);
			g.setFont(Font.getFont (Font.FACE_SYSTEM , Font.STYLE_BOLD ,Font.SIZE_SMALL ));

			g.setColor(0,0,0);
			g.fillRect(posX,posY-5,boxWidth, boxHeight+5);
			g.setColor(255, 255, 255);
			g.drawRect(posX,posY-5,boxWidth, boxHeight+5);
			
			g.setColor(255, 255, 255);
		
			int new_y=posY+boxHeight-6;

			// For one second after a keypress, a box outlines the character being cycled; after
			// that the caret blinks, toggling on each repaint.
			if(System.currentTimeMillis() - lastKeyPressTime <= 1000){
	    		g.drawRect(caretX+3,new_y-19,caretWidth,19); 
	    	} else {
				if( cursor > -1){
					if(caretShow) {
						g.drawLine(caretX+caretWidth+3,new_y-19, caretX+caretWidth+3,new_y);
						caretShow = false;
					} else {
						caretShow = true;
			    	}
				} else {
					if(caretShow) {
						g.drawLine(posX + 1 +3,new_y-19+10, posX + 1 +3, new_y + 4);
					 	caretShow = false;
					} else {
						caretShow = true;
				 	}
				}
				// Clearing lastKey after the timeout makes the next press of the same key begin a
				// new character instead of cycling the old one.
				lastKey = -1;
			}			

			g.setFont(Font.getFont (Font.FACE_SYSTEM , Font.STYLE_PLAIN ,Font.SIZE_SMALL ));
			g.drawString(displayText,posX+2+3, new_y, Graphics.LEFT|Graphics.BOTTOM);
		
		} catch(Exception e) {
			System.out.println("Error in Atextbox");
			e.printStackTrace();
		}
	}

}

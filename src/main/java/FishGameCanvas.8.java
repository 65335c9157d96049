import com.nokia.mid.ui.DirectGraphics;
import com.nokia.mid.ui.DirectUtils;
import com.nokia.mid.ui.FullCanvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class FishGameCanvas extends FullCanvas implements Runnable {
	public Image[] spriteImages;
	private int paintState;
	private int lichenLevel;

	private int animFrame;
	int animFrame2;
	private int bubbleTimer;
	private int keyCode;
	/** Delay before the next key press is accepted */
	private int delayTimer;
	private int animStep;
	public int difficulty;
	private int fishRemaining;
	private int waterLevel;
	private int cameraX, cameraY; // offset subtracted from fish positions when drawing
	Image backgroundImage;
	private int bonus;
	private int dayTicks;
	private boolean active;
	private StringBuffer messageBuilder;
	private String[] hintTexts;
	private int bombCount;
	private int[][] fishData;
	private final int boardSize;
	/** Indexes into fishData of fish that died and are not yet reported. */
	private int[] deadFishIndexes;
	/** Number of entries in deadFishIndexes still to be reported. */
	private int deadCount;
	private final int fishCapacity;
	/** Fish names, indexed by fish type */
	private String[] fishNames;
	/**
	 * Type tallies: category1Count counts types 0 to 4, bigFishCount 5 to 7 and bonusEvents type
	 * 8; kindZeroCount, feedCount and alertLevel count kinds 0, 1 and 2.
	 */
	private int category1Count, bigFishCount, bonusEvents, kindZeroCount, feedCount, alertLevel;
	private DirectGraphics directGraphics;
	long currentTimeSeconds;

	int errorCode;

	private boolean hasFocus;

	private int cursor;
	private int fishCount;
	private int maxRows;

	private void handleKeyInput(int sizeX) {
		errorCode = 115;

		// left soft key
		if (keyCode == -6 && delayTimer == 0) {
			delayTimer = 4;
			// animFrame wraps from sizeX-1 back to 0, so sizeX must be at least 1.
			if (animFrame < sizeX-1) {
				animFrame++;
			} else {
				animFrame = 0;
			}
		} else if ((keyCode == -2 || keyCode == 56) && delayTimer == 0) {
			delayTimer = 4;
			bombCount = 1;
			if (animStep < 8) {
				animStep++;
				bombCount = 1;
			} else if (animStep == 8) {
				animStep = 0;
			}
			animFrame = 0;
		} else if ((keyCode == -1 || keyCode == 50) && (delayTimer == 0)) {
			delayTimer = 4;
			bombCount = 1;
			if (animStep > 0) {
				animStep--;
				bombCount = 1;
			} else if (animStep == 0) {
				animStep = 8;
			}
			animFrame = 0;
		}
	}

	private void drawFish(int fish, Graphics g) {
		errorCode = 1010;

		directGraphics = DirectUtils.getDirectGraphics(g);

		// pick the sprite from the fish's state and type
		switch (fishData[fish][4]) {
		case 1:
			switch (fishData[fish][2]) {
			case 0:
				directGraphics.drawImage(spriteImages[19+fishData[fish][8]], fishData[fish][0] - cameraX, fishData[fish][1] - cameraY, Graphics.LEFT|Graphics.TOP, DirectGraphics.FLIP_HORIZONTAL);
				break;
			case 1:
				directGraphics.drawImage(spriteImages[27+fishData[fish][8]], fishData[fish][0] - cameraX, fishData[fish][1] - cameraY, Graphics.LEFT|Graphics.TOP, DirectGraphics.FLIP_HORIZONTAL);
				break;
			case 2:
				directGraphics.drawImage(spriteImages[33+fishData[fish][8]], fishData[fish][0] - cameraX, fishData[fish][1] - cameraY, Graphics.LEFT|Graphics.TOP, DirectGraphics.FLIP_HORIZONTAL);
				break;
			case 3:
				directGraphics.drawImage(spriteImages[41+fishData[fish][8]], fishData[fish][0] - cameraX, fishData[fish][1] - cameraY, Graphics.LEFT|Graphics.TOP, DirectGraphics.FLIP_HORIZONTAL);
				break;
			case 4:
				directGraphics.drawImage(spriteImages[48+fishData[fish][8]], fishData[fish][0] - cameraX, fishData[fish][1] - cameraY, Graphics.LEFT|Graphics.TOP, DirectGraphics.FLIP_HORIZONTAL);
				break;
			case 5:
				directGraphics.drawImage(spriteImages[52+fishData[fish][8]], fishData[fish][0] - cameraX, fishData[fish][1] - cameraY, Graphics.LEFT|Graphics.TOP, DirectGraphics.FLIP_HORIZONTAL);
				break;
			case 6:
				directGraphics.drawImage(spriteImages[61+fishData[fish][8]], fishData[fish][0] - cameraX, fishData[fish][1] - cameraY, Graphics.LEFT|Graphics.TOP, DirectGraphics.FLIP_HORIZONTAL);
				break;
			case 7:
				directGraphics.drawImage(spriteImages[70+fishData[fish][8]], fishData[fish][0] - cameraX, fishData[fish][1] - cameraY, Graphics.LEFT|Graphics.TOP, DirectGraphics.FLIP_HORIZONTAL);
				break;
			case 8:
				directGraphics.drawImage(spriteImages[83+fishData[fish][8]], fishData[fish][0] - cameraX, fishData[fish][1] - cameraY, Graphics.LEFT|Graphics.TOP, DirectGraphics.FLIP_HORIZONTAL);
				break;
			}
			break;
		case 2:
			switch (fishData[fish][2]) {
			case 0:
				directGraphics.drawImage(spriteImages[22+fishData[fish][8]], fishData[fish][0] - cameraX, fishData[fish][1] - cameraY, Graphics.LEFT|Graphics.TOP, DirectGraphics.FLIP_HORIZONTAL);
				break;
			case 1:
				directGraphics.drawImage(spriteImages[29+fishData[fish][8]], fishData[fish][0] - cameraX, fishData[fish][1] - cameraY, Graphics.LEFT|Graphics.TOP, DirectGraphics.FLIP_HORIZONTAL);
				break;
			case 2:
				directGraphics.drawImage(spriteImages[37+fishData[fish][8]], fishData[fish][0] - cameraX, fishData[fish][1] - cameraY, Graphics.LEFT|Graphics.TOP, DirectGraphics.FLIP_HORIZONTAL);
				break;
			case 3:
				directGraphics.drawImage(spriteImages[44+fishData[fish][8]], fishData[fish][0] - cameraX, fishData[fish][1] - cameraY, Graphics.LEFT|Graphics.TOP, DirectGraphics.FLIP_HORIZONTAL);
				break;
			case 4:
				directGraphics.drawImage(spriteImages[50+fishData[fish][8]], fishData[fish][0] - cameraX, fishData[fish][1] - cameraY, Graphics.LEFT|Graphics.TOP, DirectGraphics.FLIP_HORIZONTAL);
				break;
			case 5:
				directGraphics.drawImage(spriteImages[55+fishData[fish][8]], fishData[fish][0] - cameraX, fishData[fish][1] - cameraY, Graphics.LEFT|Graphics.TOP, DirectGraphics.FLIP_HORIZONTAL);
				break;
			case 6:
				directGraphics.drawImage(spriteImages[65+fishData[fish][8]], fishData[fish][0] - cameraX, fishData[fish][1] - cameraY, Graphics.LEFT|Graphics.TOP, DirectGraphics.FLIP_HORIZONTAL);
				break;
			case 7:
				directGraphics.drawImage(spriteImages[73+fishData[fish][8]], fishData[fish][0] - cameraX, fishData[fish][1] - cameraY, Graphics.LEFT|Graphics.TOP, DirectGraphics.FLIP_HORIZONTAL);
				break;
			case 8:
				directGraphics.drawImage(spriteImages[86+fishData[fish][8]], fishData[fish][0] - cameraX, fishData[fish][1] - cameraY, Graphics.LEFT|Graphics.TOP, DirectGraphics.FLIP_HORIZONTAL);
				break;
			}
			break;
		case 0:
			if (fishData[fish][8] == 0) {
				directGraphics.drawImage(spriteImages[79], fishData[fish][0] - cameraX, fishData[fish][1] - cameraY, Graphics.LEFT|Graphics.TOP, DirectGraphics.FLIP_HORIZONTAL);
			} else if (fishData[fish][8] == 1) {
				// This sprite shows for a single paint only, because the frame offset is reset to
				// 0 right after drawing it.
				directGraphics.drawImage(spriteImages[80], fishData[fish][0] - cameraX, fishData[fish][1] - cameraY, Graphics.LEFT|Graphics.TOP, DirectGraphics.FLIP_HORIZONTAL);
				fishData[fish][8] = 0;
			}
		}
	}

	private void buildReminderText() {
		messageBuilder = new StringBuffer();
		hintTexts = new String[100];

		// print out all the dead fish to inform the user.
		hintTexts[0] = "The system remind: ";
		// fishRemaining counts the filled lines, and so is always the next free index; each dead
		// fish adds 4 lines and each listed fish 3, all within the 100 slots.
		fishRemaining = 1;

		errorCode = 300;
		while (deadCount > 0) {
			// Always reports the head of the list and then shifts the rest left, so dead fish are
			// reported in the order they were queued and each one is reported once.
			hintTexts[fishRemaining] = fishNames[fishData[deadFishIndexes[0]][2]];
			fishRemaining++;
			hintTexts[fishRemaining] = "already died because of ";
			fishRemaining++;
			hintTexts[fishRemaining] = "your carelessness to ";
			fishRemaining++;
			hintTexts[fishRemaining] = "look after. ";
			fishRemaining++;
			// Lowers the tallies for the dead fish's kind and type before its index is dropped
			// from the list.
			if (fishData[deadFishIndexes[0]][4] == 0) { kindZeroCount--; }
			else if (fishData[deadFishIndexes[0]][4] == 1){ feedCount--; }
			else if (fishData[deadFishIndexes[0]][4] == 2){ alertLevel--; }

			switch (fishData[deadFishIndexes[0]][2]) {
			case 0:case 1:case 2:case 3:case 4:
				category1Count--;
				break;
			case 5:case 6:case 7:
				bigFishCount--;
				break;
			case 8:
				bonusEvents--;
			}	// End of switch for subtracting from fish subtype tally
			for (int i = 0; i < deadCount - 1; i++) {
				deadFishIndexes[i] = deadFishIndexes[i+1];
			}
			deadCount--;
		}	// End of dead fish broadcast

		for (int i = 0; i < fishCount; i++) {
			if (fishData[i][3] < 0) {
				// Removes a fish with column 3 below zero by shifting the later rows down one; the
				// inner loop reads row j+1 up to fishCount, so fishData needs at least fishCount+1
				// rows. Setting j ends the shift after one pass, and i = -1 restarts the scan from
				// row 0 after every removal.
				for (int j = i; j < fishCount; j++) {
					fishData[j][0] = fishData[j + 1][0];
					fishData[j][1] = fishData[j + 1][1];
					fishData[j][2] = fishData[j + 1][2];
					fishData[j][3] = fishData[j + 1][3];
					fishData[j][4] = fishData[j + 1][4];
					fishData[j][6] = fishData[j + 1][6];
					fishData[j][7] = fishData[j + 1][7];
					fishData[j][9] = fishData[j + 1][9];
					fishData[j][8] = fishData[j + 1][8];
					fishData[j][10] = fishData[j + 1][10];
					fishData[j][11] = fishData[j + 1][11];
					fishData[j][5] = fishData[j + 1][5];
					fishData[j][13] = fishData[j + 1][13];
					j = fishCount -1; i = -1;
					fishCount--;
				}
			}
		}

		errorCode = 301;

		if (lichenLevel > 0) {
			hintTexts[fishRemaining] = "The lichen is growing,";
			fishRemaining++;
			hintTexts[fishRemaining] = " please cleaning it.";
			fishRemaining++;
		}

		errorCode = 302;

		if (waterLevel == 0) {
			hintTexts[fishRemaining] = "It is time to change ";
			fishRemaining++;
			hintTexts[fishRemaining] = "the water!";
			fishRemaining++;
		}

		errorCode = 303;

		for (int i = 0; i < fishCount-1; i++) {
			if (fishData[i][7] < 720) {
				hintTexts[fishRemaining] = "The baby fish seems ";
				fishRemaining++;
				hintTexts[fishRemaining] = "hungery,it is time to ";
				fishRemaining++;
				hintTexts[fishRemaining] = "feed them.";
				fishRemaining++;
				// Pushing i past the end stops the loop, so the hunger message appears at most
				// once.
				i = fishCount+1;
			}
		}

		errorCode = 304;

		for (int i = 0; i < fishCount; i++) {
			String desert = "fish";
			if (fishData[i][12] != 1) {
				hintTexts[fishRemaining] = "congratulations:";
				fishRemaining++;
				hintTexts[fishRemaining] = fishNames[fishData[i][2]];
				fishRemaining++;
				hintTexts[fishRemaining] = "      is healthy";
				fishRemaining++;
			}
			else {
				hintTexts[fishRemaining] = "Bad news:";
				fishRemaining++;
				hintTexts[fishRemaining] = fishNames[fishData[i][2]];
				fishRemaining++;
				hintTexts[fishRemaining] = " is ill";
				fishRemaining++;
				// Stops at the first ill fish, after its message.
				i = fishCount+1;
			}
		}
		errorCode = 305;
	}

	private void advanceTime() {
		currentTimeSeconds = System.currentTimeMillis();
		currentTimeSeconds /= 1000;

		// Integer division: a bubbleTimer below 10 adds nothing. dayTicks is capped at 180*360 =
		// 64800.
		dayTicks = dayTicks + (bubbleTimer / 10);
		if (dayTicks > (180 * 360)) {
			dayTicks = 180*360;
		}
		bonus = bonus + (bubbleTimer/10);
		for (int i = 0; i < fishCount; i++) {
			fishData[i][13] = fishData[i][13] + (bubbleTimer/10);
		}
		// Called last so that the saved state includes the updates above.
		saveGame();
	}

	private void drawMessageList(Graphics g, String[] messageList, int sbpos) {
		//draw messages about the fishes.
		g.setColor(0x000000);
		// Draws maxRows lines from sbpos, 16 pixels apart; messageList needs at least sbpos +
		// maxRows entries, and null entries are skipped.
		for (byte i=0;i<maxRows;i++){
			if (messageList[sbpos+i]!=null){
				g.drawString(messageList[sbpos+i], 9, 10+i*16, 20);
			}
		}
		//draw scroll bar.
		g.drawRect(170, 12, 5, 170);
		g.setColor(0xfef2d2);
		g.fillRect(170, 12, 4, 170);
		g.setColor(0xdd1f00);
		// Bar height shrinks with the number of lines that do not fit; for example 12 lines and
		// maxRows 8 give 170 / (12 - 7) = 34 pixels, and any count up to maxRows - 1 gives the
		// full 170.
		int bar_height = fishRemaining <= (maxRows-1) ? 170 : 170 / (fishRemaining - (maxRows - 1));
		if (sbpos == 0) {
			g.fillRect(170, 16, 4, bar_height);
		} else if (sbpos == (fishRemaining - (maxRows - 1))) {
			g.fillRect(170, 107-bar_height, 4, bar_height);
		} else {
			g.fillRect(170, 26 - 11 + bar_height*sbpos, 4, bar_height);
		}
	}

	protected void playSplashAnimation(Graphics g) {
		// per logo section: source x, source y, width, height, x offset, y offset
		int[][] imageDimensions = { { 0 , 15, 85, 13, 16, 0 }, { 92 , 0, 16, 14, 16, 0 }, { 0 , 0, 89, 15, 14, 0 }, { 0 , 28, 118, 10, 0, 70 } };
		int startX = 29;
		int startY = 80;

		g.setColor(0x000000);
		g.fillRect(0, 0, 176, 208);
		if (null == backgroundImage) {
			backgroundImage = loadImage("/logo.png");
		}

		for (int i = 0; i < imageDimensions.length; i++) {
			if (i == 1) {
				if (animFrame2 > 18 && animFrame2 < 33) {
					imageDimensions[i][4] = imageDimensions[i][4]+((animFrame2-18)*5);
				} else {
					// An offset of -500 puts the section off screen outside its active frames.
					imageDimensions[i][4] = -500;
				}
			} else if (i == 3) {
				if (animFrame2 >= 45) {
					imageDimensions[i][5] = 25;
				} else if (animFrame2 > 40 && animFrame2 < 47) {
					// Drop-in curve: frame 41 gives 25 + 6*6*3 = 133, falling to 25 + 3*3*3 = 52
					// at frame 44; from frame 45 the section rests at y offset 25.
					imageDimensions[i][5] = 25 + (7 - (animFrame2-40))*(7 - (animFrame2-40))*3;
				} else {
					imageDimensions[i][5] = -500;
				}
			}

			g.setClip(startX + imageDimensions[i][4], startY + imageDimensions[i][5], imageDimensions[i][2], imageDimensions[i][3]);
			g.drawImage(backgroundImage, startX-imageDimensions[i][0] + imageDimensions[i][4], startY-imageDimensions[i][1] + imageDimensions[i][5], Graphics.LEFT|Graphics.TOP);

			if (i == 0) {
				if (animFrame2 < 5) {
					g.fillRect(startX + imageDimensions[i][4], startY + imageDimensions[i][5], imageDimensions[i][2], imageDimensions[i][3]);
				} else if (animFrame2 >= 5 && animFrame2 < 13) {
					// Uncovers the section from the middle, one pixel more at the top and bottom
					// per frame.
					g.fillRect(startX + imageDimensions[i][4], startY + imageDimensions[i][5]+(animFrame2-5), imageDimensions[i][2], imageDimensions[i][3]-((animFrame2-5)*2));
				}
			} else if (i == 12) {
				if (animFrame2 < 15) {
					g.setColor(0x000000 + 0x11000000 * (15 - (animFrame2)));
					g.fillRect(0, 0, 176, 208);
				}
			// Close the screen from both sides at the end
			} else if (i == 3) {
				// Restores the full screen clip so the closing bars are not cut to this section.
				g.setClip(0, 0, 176, 208);
				if (animFrame2 == 50) {
				}
				if (animFrame2 > 50 && animFrame2 < 59) {
					// Each bar grows by 176/16 = 11 pixels per frame from both edges.
					g.fillRect(0, 0, (176*(animFrame2-50))/16, 208);
					g.fillRect(176-((176*(animFrame2-50))/16), 0, (176*(animFrame2-50))/16, 208);
				} else if (animFrame2 >= 59) {
					g.fillRect(0, 0, (176*(animFrame2-50))/16, 208);
					g.fillRect(176-((176*(animFrame2-50))/16), 0, (176*(animFrame2-50))/16, 208);
					backgroundImage = null;
					// animFrame2 is incremented after the loop, so the next call starts at 1, not
					// 0.
					animFrame2 = 0;
					paintState = 1;
				}
			}
		}	// End of for loop running through image sections
		animFrame2++;
	}	// End of method

	protected void drawAboutScreen(Graphics g, String imeiStr, String withVersion) {
		int imageHeight = 14;
		int[] imageDimensions = { 0 , 15, 85, 13 };
		if (null == backgroundImage) {
			backgroundImage = loadImage("/logo.png");
		}
		g.setColor(0x000000);
		g.fillRect(0, 0, 176, 208);

		g.setColor(0xffff00);
		// The three text lines stack upward by imageHeight+2 = 16 pixels, with baselines at 58, 74
		// and 90 above the logo.
		g.drawString(imeiStr, 176/2, 208/2-imageDimensions[3]/2-8-(2*(imageHeight+2)), Graphics.HCENTER|Graphics.BOTTOM);
		g.drawString("Version: "+withVersion, 176 / 2, 208/2-imageDimensions[3]/2-8-(1*(imageHeight+2)), Graphics.HCENTER|Graphics.BOTTOM);
		g.drawString("www.fishgame.example", 176 / 2, 208/2-imageDimensions[3]/2-8-(0*(imageHeight+2)), Graphics.HCENTER|Graphics.BOTTOM);

		// Shows only the 85 by 13 logo section centred on screen; the clip is reset right after.
		g.setClip(176 / 2 - imageDimensions[2]/2, 208/2-imageDimensions[3]/2+4, imageDimensions[2], imageDimensions[3]);
		g.drawImage(backgroundImage, 176/2-imageDimensions[2]/2-imageDimensions[0], 208/2-imageDimensions[3]/2-imageDimensions[1]+4, Graphics.LEFT|Graphics.TOP);
		g.setClip(0,0,176,208);

		g.drawString("Copyright Sample Studio 2004", 176 / 2, 208/2+imageDimensions[3]/2+16+0*(imageHeight+2), Graphics.HCENTER|Graphics.TOP);
		g.drawString("All Rights Reserved", 176 / 2, 208/2+imageDimensions[3]/2+16+1*(imageHeight+2), Graphics.HCENTER|Graphics.TOP);
	}

	protected void hideNotify() {
		active = false;
		hasFocus = false;
	}
}

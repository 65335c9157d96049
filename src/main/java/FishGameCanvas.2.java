import com.nokia.mid.sound.Sound;
import com.nokia.mid.ui.DirectGraphics;
import com.nokia.mid.ui.DirectUtils;
import com.nokia.mid.ui.FullCanvas;
import java.util.Random;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class FishGameCanvas extends FullCanvas implements Runnable {
	int errorCode;
	String errorText;
	int animFrame2; // menu cursor animation frame
	int loadProgress;
	private Font font;
	byte[] imageData;
	int frameTick;
	private int bubbleTimer;
	Sound music;
	private boolean blinkToggle;
	private int currentLevel; // ticks until the sound may be replayed
	aquaticMIDlet midlet;
	private DirectGraphics directGraphics;
	public Image[] spriteImages;
	private int[][] slotTimers;
	private Image backBuffer;
	private int gameState;
	private int menuState;
	private int helpPage; // index of the help page shown
	public int mode;
	private boolean exitRequested;
	private boolean active;
	private int keyCode;
	private int delayTimer;
	private boolean hasFocus;
	private Random random;
	private String[] hintTexts;
	private int cursorRow;
	private int menuCursor; // index of the selected menu option (0-4)
	private int fadeTimer;
	private Image[] backgrounds;
	private int feedAmount;
	private int feedingState;
	private int deadCount;
	private int dayCounter;
	private int eventState;
	private int partnerIndex;
	private int frameIndex;
	private int fishCount;
	private int smallFishCount;
	private int bigFishCount;
	private int bonusEvents;
	private int wormEaterCount;
	private int fishEaterCount;
	private int alertLevel;
	private int[][] fishData;
	private final int boardSize;
	private int blinkPhase;
	private int cameraX;
	private int cameraY;
	private int alarmState;
	private int panelMode;
	private int panelVisible;
	private int ready;
	private int elapsed;
	private int lichenLevel;
	private int[][] foodPositions;
	private int eventTimer;
	private int eventCount;
	private int foodState;
	private int bonusCount;
	private int ageLimit;
	private int fishIndex;
	private final int bufferSize;
	private final int startOffset;
	private final int offset;
	Image cachedImage;
	Image[] cachedMenuImages; // menu labels

	protected final void paint(Graphics graphics) {
		font = graphics.getFont();
		directGraphics = DirectUtils.getDirectGraphics(graphics);
		try {
			switch (gameState) {
				case 0:
					drawSplash(graphics);
					break;
				case 3: // Normal game
					directGraphics = DirectUtils.getDirectGraphics(graphics);
					graphics.setColor(0xFF7607);
					graphics.fillRect(0, 0, 176, 208);
					paintScene(graphics);
					drawFishes(graphics);
					if (bonusCount > 0) {
						drawBonuses(graphics);
					}
					if (elapsed > 0) {
						drawPickups(graphics);
					}
					for (int i = 0; i < lichenLevel; i++) {
						graphics.drawImage(spriteImages[107], foodPositions[i][0] - cameraX, foodPositions[i][1] - cameraY, Graphics.TOP | Graphics.LEFT);
					}
					paintHud(graphics);
					if (panelMode == 0) {
						if (foodState == 1 && lichenLevel > 0) {
							graphics.drawImage(spriteImages[108], eventTimer - cameraX, eventCount - cameraY, Graphics.TOP | Graphics.LEFT);
						}
					} else if (panelVisible != 0) {
						drawPanel(graphics);
					}
					// This flips between 0 and 1 on every painted game frame.
					blinkPhase ^= 1;
					break;
				case 6: // Menu state
					switch (menuState) {
						case 0:
							graphics.fillRect(0, 0, 176, 208);
							// fadeTimer counts down once per painted frame. While it is positive,
							// the title art shows instead of the options.
							if (fadeTimer > 0) {
								graphics.drawImage(backgrounds[1],
										0, 0, Graphics.TOP | Graphics.LEFT);
								graphics.drawImage(spriteImages[103], 2, 13, Graphics.TOP | Graphics.LEFT);
								graphics.drawImage(spriteImages[104], 0, 186, Graphics.TOP | Graphics.LEFT);
								graphics.drawImage(spriteImages[105], 88, 189, Graphics.HCENTER | Graphics.TOP);
								// The clip stops pickups from drawing over the bottom bar, which
								// is as tall as sprite 105. The full clip is restored afterwards.
								graphics.setClip(0, 0, 176, 208 - spriteImages[105].getHeight());
								fadeTimer--;
								if (elapsed > 0) {
									drawPickups(graphics);
								}
								graphics.setClip(0, 0, 176, 208);
							} else // Display menu
							{
								graphics.drawImage(backgrounds[1],
										0, 0, Graphics.TOP | Graphics.LEFT);
								graphics.drawImage(spriteImages[102], 29 + 29, 29, Graphics.TOP | Graphics.LEFT);
								graphics.drawImage(spriteImages[102], 29 + 29, 29 + 28, Graphics.TOP | Graphics.LEFT);
								graphics.drawImage(spriteImages[102], 29 + 29, 29 + 28 + 28, Graphics.TOP | Graphics.LEFT);
								graphics.drawImage(spriteImages[102], 29 + 29, 29 + 28 + 28 + 28, Graphics.TOP | Graphics.LEFT);
								graphics.drawImage(spriteImages[102], 29 + 29, 29 + 28 + 28 + 28 + 28, Graphics.TOP | Graphics.LEFT);
								/* highlight the selected option */
								switch (menuCursor) {
									case 0:
										graphics.drawImage(spriteImages[101], 29 + 29, 29, Graphics.TOP | Graphics.LEFT);
										break;
									case 1:
										graphics.drawImage(spriteImages[101], 29 + 29, 29 + 28, Graphics.TOP | Graphics.LEFT);
										break;
									case 2:
										graphics.drawImage(spriteImages[101], 29 + 29, 29 + 28 + 28, Graphics.TOP | Graphics.LEFT);
										break;
									case 3:
										graphics.drawImage(spriteImages[101], 29 + 29, 29 + 28 + 28 + 28 - 1, Graphics.TOP | Graphics.LEFT);
										break;
									case 4:
										graphics.drawImage(spriteImages[101], 29 + 29, 29 + 28 + 28 + 28 + 28, Graphics.TOP | Graphics.LEFT);
										break;
								}
								// These are label tops, drawn 30 pixels lower. The brackets use
								// the same offset so they follow the selected label.
								final byte[] yPositions = {-1, 27, 55, 81, 111};
								for (int i = 0; i < 5; i++) {
									graphics.drawImage(cachedMenuImages[i], 88, yPositions[i] + 30, Graphics.HCENTER | Graphics.TOP);
								}
								graphics.drawImage(cachedImage, 0, 0, Graphics.TOP | Graphics.LEFT);
								loadProgress++;
								// The bracket frame advances on every second paint and cycles
								// 0..5. The corners drift outward up to 5 pixels over 12 paints,
								// then snap back.
								if (loadProgress % 2 == 0) {
									animFrame2++;
									if (animFrame2 > 5) {
										animFrame2 = 0;
									}
								}
								final int vp = 30;
								final int hp = 10;
								final int arrowLength = 6;
								final int triangleHeight = 15;
								int midX = 87;
								// With midX 87, the brackets span x 57-animFrame2 to
								// 123+animFrame2, and from 6 above the label top to 21 below it.
								int midY = yPositions[menuCursor] + 30;
								graphics.setColor(0xFFFF00);
								/* top left corner */
								graphics.drawLine(midX - vp - animFrame2, midY - arrowLength - animFrame2,
										midX - vp + arrowLength - animFrame2, midY - arrowLength - animFrame2);
								graphics.drawLine(midX - vp - animFrame2, midY - arrowLength - animFrame2,
										midX - vp - animFrame2, midY - animFrame2);
								/* top right corner */
								graphics.drawLine(midX + vp + animFrame2, midY - arrowLength - animFrame2,
										midX + vp + arrowLength + animFrame2, midY - arrowLength - animFrame2);
								graphics.drawLine(midX + vp + arrowLength + animFrame2, midY - arrowLength - animFrame2,
										midX + vp + arrowLength + animFrame2, midY - animFrame2);
								/* bottom left corner */
								graphics.drawLine(midX - vp - animFrame2, midY + triangleHeight + arrowLength + animFrame2,
										midX - vp + arrowLength - animFrame2, midY + triangleHeight + arrowLength + animFrame2);
								graphics.drawLine(midX - vp - animFrame2, midY + triangleHeight + arrowLength + animFrame2,
										midX - vp - animFrame2, midY + triangleHeight + animFrame2);
								/* bottom right corner */
								graphics.drawLine(midX + vp + animFrame2, midY + triangleHeight + arrowLength + animFrame2,
										midX + vp + arrowLength + animFrame2, midY + triangleHeight + arrowLength + animFrame2);
								graphics.drawLine(midX + vp + arrowLength + animFrame2, midY + triangleHeight + arrowLength + animFrame2,
										midX + vp + arrowLength + animFrame2, midY + triangleHeight + animFrame2);
								graphics.drawImage(cachedImage, 0, 0, Graphics.TOP | Graphics.LEFT);
							}
							break;
						case 2: // Help screen
							graphics.setColor(0);
							graphics.setClip(0, 0, 176, 208);
							graphics.fillRect(0, 0, 176, 208);
							graphics.setColor(0xFFFFFF);
							// The frame runs from x 4 to 172, centred on x 88. It ends at y 184,
							// clear of the footer bar drawn at 189.
							graphics.drawRect(4, 22, 2 * (88 - 4), 184 - 22);
							graphics.drawImage(spriteImages[105], 88, 189, Graphics.HCENTER | Graphics.TOP);
							graphics.drawString("Back", 174, 190, Graphics.RIGHT | Graphics.TOP);
							int topPadding = 23;
							int leftPadding = 7;
							if (helpPage == 0) {
								graphics.drawString("Description", 88, 4, Graphics.HCENTER | Graphics.TOP);
								graphics.drawString("Your own aquatic animals", leftPadding, topPadding + 0, Graphics.LEFT | Graphics.TOP);
								graphics.drawString("box! All kinds of cute ", leftPadding, topPadding + 14, Graphics.LEFT | Graphics.TOP);
								graphics.drawString("tropical fish will be ", leftPadding, topPadding + 28, Graphics.LEFT | Graphics.TOP);
								graphics.drawString("growing up under your", leftPadding, topPadding + 42, Graphics.LEFT | Graphics.TOP);
								graphics.drawString("patient watch, well you", leftPadding, topPadding + 56, Graphics.LEFT | Graphics.TOP);
								graphics.drawString("have to feed the fish,", leftPadding, topPadding + 70, Graphics.LEFT | Graphics.TOP);
								graphics.drawString("clean the lichen,change", leftPadding, topPadding + 84, Graphics.LEFT | Graphics.TOP);
								graphics.drawString("water and fertilize on", leftPadding, topPadding + 98, Graphics.LEFT | Graphics.TOP);
								graphics.drawString("the grass, none of them", leftPadding, topPadding + 112, Graphics.LEFT | Graphics.TOP);
								graphics.drawString("can be short.just take", leftPadding, topPadding + 126, Graphics.LEFT | Graphics.TOP);
								graphics.drawString("your time to take good", leftPadding, topPadding + 140, Graphics.LEFT | Graphics.TOP);
							} else if (helpPage == 1) {
								graphics.drawString("Description", 88, 4, Graphics.HCENTER | Graphics.TOP);
								graphics.drawString("care of your \"baby fish\"!", leftPadding, topPadding + 0, Graphics.LEFT | Graphics.TOP);
								graphics.drawString("Feeding:food are divided", leftPadding, topPadding + 14, Graphics.LEFT | Graphics.TOP);
								graphics.drawString("into worm and little fish,", leftPadding, topPadding + 28, Graphics.LEFT | Graphics.TOP);
								graphics.drawString("a reminder: choose the", leftPadding, topPadding + 42, Graphics.LEFT | Graphics.TOP);
								graphics.drawString("right food and right", leftPadding, topPadding + 56, Graphics.LEFT | Graphics.TOP);
								graphics.drawString("quantity to feed or else", leftPadding, topPadding + 70, Graphics.LEFT | Graphics.TOP);
								graphics.drawString("you' re gonna make the", leftPadding, topPadding + 84, Graphics.LEFT | Graphics.TOP);
								graphics.drawString("fish die because of being", leftPadding, topPadding + 98, Graphics.LEFT | Graphics.TOP);
								graphics.drawString("feed overmuch food. ", leftPadding, topPadding + 112, Graphics.LEFT | Graphics.TOP);
								graphics.drawString("Changing water: keep the", leftPadding, topPadding + 126, Graphics.LEFT | Graphics.TOP);
								graphics.drawString("water clean, change one", leftPadding, topPadding + 140, Graphics.LEFT | Graphics.TOP);
							} else if (helpPage == 2) {
								graphics.drawString("Description", 88, 4, Graphics.HCENTER | Graphics.TOP);
								graphics.drawString("third of the water in fish", leftPadding, topPadding + 0, Graphics.LEFT | Graphics.TOP);
								graphics.drawString("jar, at least once a day.", leftPadding, topPadding + 14, Graphics.LEFT | Graphics.TOP);
								graphics.drawString("Cleaning:the lichen is", leftPadding, topPadding + 28, Graphics.LEFT | Graphics.TOP);
								graphics.drawString("showing up which is the", leftPadding, topPadding + 42, Graphics.LEFT | Graphics.TOP);
								graphics.drawString("natural enemy of the alga", leftPadding, topPadding + 56, Graphics.LEFT | Graphics.TOP);
								graphics.drawString(",so please get rid of them", leftPadding, topPadding + 70, Graphics.LEFT | Graphics.TOP);
								graphics.drawString("by using cleaning board!", leftPadding, topPadding + 84, Graphics.LEFT | Graphics.TOP);
								graphics.drawString("Adding fish: the award for", leftPadding, topPadding + 98, Graphics.LEFT | Graphics.TOP);
								graphics.drawString(" excellent performance", leftPadding, topPadding + 112, Graphics.LEFT | Graphics.TOP);
								graphics.drawString("is to give you the chance", leftPadding, topPadding + 126, Graphics.LEFT | Graphics.TOP);
								graphics.drawString("to feed more fish.", leftPadding, topPadding + 140, Graphics.LEFT | Graphics.TOP);
							} else if (helpPage == 3) {
								graphics.drawString("Description", 88, 4, Graphics.HCENTER | Graphics.TOP);
								graphics.drawString("Medicine:for sure the", leftPadding, topPadding + 0, Graphics.LEFT | Graphics.TOP);
								graphics.drawString("lovely fish also can get ", leftPadding, topPadding + 14, Graphics.LEFT | Graphics.TOP);
								graphics.drawString("sick, well see the", leftPadding, topPadding + 28, Graphics.LEFT | Graphics.TOP);
								graphics.drawString("quantity of the pills", leftPadding, topPadding + 42, Graphics.LEFT | Graphics.TOP);
								graphics.drawString("should you put into fish", leftPadding, topPadding + 56, Graphics.LEFT | Graphics.TOP);
								graphics.drawString("jar is depending on how", leftPadding, topPadding + 70, Graphics.LEFT | Graphics.TOP);
								graphics.drawString("many fish get sick, don't", leftPadding, topPadding + 84, Graphics.LEFT | Graphics.TOP);
								graphics.drawString("put more than that.", leftPadding, topPadding + 98, Graphics.LEFT | Graphics.TOP);
							} else if (helpPage == 4) {
								// The instruction page moves its text 10 pixels down and 8 pixels
								// right of the description pages.
								topPadding += 10;
								leftPadding += 8;
								graphics.drawString("Instruction for play", 88, 4, Graphics.HCENTER | Graphics.TOP);
								graphics.drawString("Direction key and Key 2,", leftPadding, topPadding + 0, Graphics.LEFT | Graphics.TOP);
								graphics.drawString("4,6,8: controlling the ", leftPadding, topPadding + 14, Graphics.LEFT | Graphics.TOP);
								graphics.drawString("the direction.", leftPadding, topPadding + 28, Graphics.LEFT | Graphics.TOP);
								graphics.drawString("Middle key and Key 5 ", leftPadding, topPadding + 42, Graphics.LEFT | Graphics.TOP);
								graphics.drawString(": choose ", leftPadding, topPadding + 56, Graphics.LEFT | Graphics.TOP);
								graphics.drawString("Left menu key : back ", leftPadding, topPadding + 70, Graphics.LEFT | Graphics.TOP);
								graphics.drawString("to menu or select", leftPadding, topPadding + 84, Graphics.LEFT | Graphics.TOP);
								graphics.drawString("Right menu key : back", leftPadding, topPadding + 98, Graphics.LEFT | Graphics.TOP);
								graphics.drawString("key * controls Sound", leftPadding, topPadding + 112, Graphics.LEFT | Graphics.TOP);
							}
							break;
						case 3: // About
							drawAboutScreen(graphics, "Mini Aquarium", "1.1");
							graphics.setColor(0xFFFFFF);
							graphics.drawString("Back", 174, 190, Graphics.RIGHT | Graphics.TOP);
							break;
					}
					break;
				case 7: // Game prompts
					graphics.setColor(0xFF7607);
					graphics.fillRect(0, 0, 176, 208);
					graphics.drawImage(spriteImages[2], 0, 208, Graphics.LEFT | Graphics.BOTTOM);
					graphics.setColor(0xFFFFFF);
					drawMessageList(graphics, hintTexts, cursorRow);
					paintHud(graphics);
					break;
				case 8: // Fish event
					paintScene(graphics);
					switch (eventState) {
						case 1:
							drawFish(fishIndex, graphics);
							drawFish(partnerIndex, graphics);
							break;
						case 2:
							drawFish(fishIndex, graphics);
							switch (frameIndex) {
								case 0:
									graphics.drawImage(spriteImages[109],
											(fishData[partnerIndex][0] - 29) - cameraX,
											(fishData[partnerIndex][1] - 32) - cameraY,
											Graphics.TOP | Graphics.LEFT);
									break;
								case 1:
									graphics.drawImage(spriteImages[110],
											(fishData[partnerIndex][0] - 29) - cameraX,
											(fishData[partnerIndex][1] - 32) - cameraY,
											Graphics.TOP | Graphics.LEFT);
									break;
								case 2:
									graphics.drawImage(spriteImages[111],
											(fishData[partnerIndex][0] - 29) - cameraX,
											(fishData[partnerIndex][1] - 32) - cameraY,
											Graphics.TOP | Graphics.LEFT);
									break;
							}
							break;
					}
					paintHud(graphics);
					break;
				case 9: // Loading screen with progress bar
					drawAboutScreen(graphics, "Mini Aquarium", "1.1");
					graphics.setColor(0x0000FF);
					graphics.drawRect(47, 187, 85, 2);
					graphics.setColor(0xFFFF00);
					// The fill is loadProgress/2 pixels wide. The outline's interior is 84 pixels,
					// filled when loadProgress reaches 168.
					graphics.fillRect(48, 188, (loadProgress / 2), 1);
					break;
				case 999: // Error screen
					graphics.setColor(0xFF0000);
					// StringBuffer.append writes "null" for a null errorText.
					graphics.drawString(new StringBuffer().append("").append(errorText).toString(), 20, 40, Graphics.TOP | Graphics.LEFT);
					break;
			}
		} catch (Exception ex) {
			System.out.println(new StringBuffer().append("paint: ").append(ex).toString());
			ex.printStackTrace();
			graphics.setClip(0, 0, 176, 208);
			graphics.setColor(0x0000FF);
			graphics.drawString(new StringBuffer().append(ex.toString()).append(errorCode).append("game").append(gameState).toString(),
					-10, 20, Graphics.TOP | Graphics.LEFT);
			// This holds the paint call while the last key pressed is 35, the '#' key code.
			// keyCode is not cleared on release.
			while (keyCode == 35) {
			}
			// Setting this makes the game loop stop at its next check.
			exitRequested = true;
		}
	}

	/**
	 * serviceRepaints blocks until paint has run, so each pass draws the state it has just updated
	 * before sleeping.
	 */
	void repaintNow() {
		repaint();
		serviceRepaints();
	}

	public final void run() {
		long timeA = 0L;
		long timeB = 0L;
		try {
			// Game loop
			while (!exitRequested) {
				long startTime = System.currentTimeMillis();
				if (active) {
					updateState();
				}
				switch (gameState) {
					case 0:
						if (animFrame2 == 13) {
							loadUiImages(0, 25);
						}
						repaintNow();
						break;
					case 1: // Prepare game resources
						// The state becomes 9 and a repaint is forced before the blocking load, so
						// the loading screen is visible while loadResources runs. The next pass
						// then handles state 9.
						gameState = 9;
						repaint();
						serviceRepaints();
						loadResources();
						backBuffer = null;
						break;
					case 2: // Apply initial game state
						// 412-208 = 204, which puts the bottom edge of the 208-pixel-high view at
						// y=412.
						cameraY = 412 - 208;
						// The order of checks decides the next screen. Lichen, dead fish or ready
						// of 0 go to prompts first. Only then does day 1 with fish start the fish
						// event. Otherwise pending hint text shows prompts, and play starts only
						// when none of these apply.
						if (lichenLevel > 0 || deadCount > 0 || ready == 0) {
							cursorRow = 0;
							gameState = 7;
						} else if (dayCounter == 1 && fishCount > 0) {
							gameState = 8;
							loadSound("/shui16.wav", 6956);
							fishIndex = 0;
						} else if (hintTexts[1] != null) {
							cursorRow = 0;
							gameState = 7;
						} else {
							loadSound("/shui16.wav", 6956);
							gameState = 3;
						}
						break;
					case 3: // Normal game loop
						initSound(music, 500, 200);
						if (blinkToggle && music.getState() == 1) {
							if (currentLevel == 0) {
								// nextInt() can be negative, so the remainder spans -14..14 and
								// the replay delay lands in 1..29 loop passes; at the 80 ms pace
								// that is roughly 0.08 to 2.3 seconds.
								currentLevel = ((random.nextInt() % 15) + 15);
								music.setGain(255);
								music.play(1);
							}
						}

						if (currentLevel > 0) {
							currentLevel--;
						}
						frameTick++;
						// frameTick wraps to 0 on reaching 10000, so it stays within 0..9999.
						if (frameTick == 10000) {
							frameTick = 0;
						}
						if (fishCount > 0) {
							bubbleTimer++;
						}
						// Particles are seeded along y=358 across the visible width whenever none
						// remain.
						if (elapsed == 0) {
							initParticles(cameraX, cameraX + 176, 358, 358);
						}
						if (elapsed > 0) {
							updateParticles();
						}
						updateFish();
						if (bonusCount > 0) {
							removeExpiredItems();
						}
						for (int k = 0; k < 5; k++) {
							if (slotTimers[k][0] > 0) {
								slotTimers[k][0]--;
							}
						}
						// The alarm is raised only from 0. It needs a positive alertLevel and
						// either big fish or bonus events. Nothing in this loop lowers it again.
						if ((alarmState == 0)
								&& (alertLevel > 0)
								&& ((bigFishCount > 0) || (bonusEvents > 0))) {
							alarmState = 1;
						}
						if (foodState == 1) {
							// remove entries lying within 8 pixels of (eventTimer, eventCount)
							for (int i = 0; i < lichenLevel; i++) {
								// The squared distance is compared with 64 (8*8), so no square
								// root is needed. An offset of (5,6) gives 25+36=61 and is
								// removed; (6,6) gives 72 and stays.
								if ((foodPositions[i][0] - eventTimer)
										* (foodPositions[i][0] - eventTimer)
										+ (foodPositions[i][1] - eventCount)
												* (foodPositions[i][1] - eventCount)
										< 64) {
									// Later entries shift down one slot so the first lichenLevel
									// entries stay contiguous, because drawing reads only indices
									// below lichenLevel.
									for (int j = i; j < lichenLevel - 1; j++) {
										foodPositions[j][0] = foodPositions[j + 1][0];
										foodPositions[j][1] = foodPositions[j + 1][1];
									}
									lichenLevel--;
								}
							}
							if (lichenLevel == 0) {
								foodState = 0;
							}
						}
						repaintNow();
						break;
					case 6: // Menu state
						if (elapsed == 0) {
							// In the menu, particles are seeded across the view, inset 10 pixels
							// on the left and 20 on the right.
							initParticles(cameraX + 10, cameraX + 156, cameraY, cameraY + 204);
						}
						if (elapsed > 0) {
							updateParticles();
						}
						repaintNow();
						break;
					case 7: // Game prompts
						repaintNow();
						break;
					case 8: // Fish event
						switch (eventState) {
							case 0: {
								int i;
								for (i = fishIndex + 1; i < fishCount; i++) {
									fishIndex = i;
									// A fish qualifies only with [13] above 14400, [2] of at least
									// 5 and [4] equal to 2. The scan resumes after the last fish
									// handled, so each event pass moves forward through the list.
									if (fishData[i][13] > 14400 && fishData[i][2] >= 5 && fishData[i][4] == 2) {
										for (int j = 0; j < fishCount; j++) {
											// The partner is the first other fish whose [2] is not
											// 8. This is why the size switch below needs no case
											// for 8.
											if (j != i && fishData[j][2] != 8) {
												partnerIndex = j;
												eventState = 1;
												break;
											}
										}
										// Both fish are placed 100 pixels apart on one row, and
										// the camera is reset so the pair starts on screen.
										if (eventState == 1) {
											fishData[fishIndex][0] = 0;
											fishData[fishIndex][1] = 308;
											fishData[partnerIndex][0] = 100;
											fishData[partnerIndex][1] = 313;
											cameraX = 0;
											cameraY = 204;
											break;
										}
									}
								}
								// Running past the last fish without a match ends the event and
								// returns to normal play.
								if (i == fishCount) {
									loadSound("/shui16.wav", 6956);
									fishIndex = 0;
									gameState = 3;
								}
								break;
							}
							case 1:
								// The gap is tested before the fish move, so one more step follows
								// a successful test. The gap starts at 100 and closes by 5 per
								// pass (10 against 5), so the test first passes on the 13th pass
								// and the pair end 35 pixels apart.
								if (fishData[fishIndex][0] >= fishData[partnerIndex][0] - 40) {
									eventState = 2;
									frameIndex = -1;
								}
								fishData[fishIndex][0] += 10;
								fishData[partnerIndex][0] += 5;
								// The camera pans at the partner's speed, so the partner holds
								// still on screen while the other fish swims toward it.
								cameraX += 5;
								if (fishData[fishIndex][8] < fishData[fishIndex][10] - 1) {
									fishData[fishIndex][8]++;
								} else {
									fishData[fishIndex][8] = 0;
								}
								if (fishData[partnerIndex][8] < fishData[partnerIndex][10] - 1) {
									fishData[partnerIndex][8]++;
								} else {
									fishData[partnerIndex][8] = 0;
								}
								break;
							case 2:
								// frameIndex starts at -1, so the first two passes give 0 and 1.
								// The third pass reaches 2, which completes the event for this
								// fish.
								frameIndex++;
								if (frameIndex >= 2) {
									if (fishIndex == fishCount - 1) {
										loadSound("/shui16.wav", 6956);
										fishIndex = 0;
										gameState = 3;
									} else {
										eventState = 0;
									}
								}
								if (frameIndex == 2) {
									// Clearing [13] means this fish cannot qualify again until
									// [13] climbs back past 14400.
									fishData[fishIndex][3] = 720;
									fishData[fishIndex][13] = 0;
									// The eater-type and size tallies are reduced for the removed
									// partner so they keep matching the rows in fishData.
									if (fishData[partnerIndex][4] == 0) {
										wormEaterCount--;
									} else if (fishData[partnerIndex][4] == 1) {
										fishEaterCount--;
									}
									switch (fishData[partnerIndex][2]) {
										case 0:
										case 1:
										case 2:
										case 3:
										case 4:
											smallFishCount--;
											break;
										case 5:
										case 6:
										case 7:
											bigFishCount--;
											break;
									}
									// remove the partner from the fish list
									for (int k = partnerIndex; k < fishCount - 1; k++) {
										fishData[k][0] = fishData[k + 1][0];
										fishData[k][1] = fishData[k + 1][1];
										fishData[k][2] = fishData[k + 1][2];
										fishData[k][3] = fishData[k + 1][3];
										fishData[k][4] = fishData[k + 1][4];
										fishData[k][6] = fishData[k + 1][6];
										fishData[k][7] = fishData[k + 1][7];
										fishData[k][9] = fishData[k + 1][9];
										fishData[k][8] = fishData[k + 1][8];
										fishData[k][10] = fishData[k + 1][10];
										fishData[k][11] = fishData[k + 1][11];
										fishData[k][5] = fishData[k + 1][5];
										fishData[k][13] = fishData[k + 1][13];
									}
									fishCount--;
								}
								break;
						}
						repaintNow();
						break;
					case 9: // Loading screen
						frameTick = 6;
						loadUiImages(26, 120);
						imageData = null;
						gameState = 6;
						repaintNow();
						break;
				}
				if (delayTimer > 0) delayTimer--;
				System.gc();
				long elapsedTime = System.currentTimeMillis() - startTime;
				// Each pass is padded to at least 80 ms, which caps the loop near 12.5 passes per
				// second. A pass that already took 80 ms or more does not sleep.
				if (elapsedTime < 80) {
					Thread.sleep(80 - elapsedTime);
				}
			}
		} catch (Exception ex) {
			System.out.println(new StringBuffer().append("game error").append(ex.toString()).append(";game_state=").append(gameState).append("error").append(errorCode).toString());
			errorText = new StringBuffer().append(ex.toString()).append(";game_state=").append(gameState).append(";Error=").append(errorCode).toString();
			ex.printStackTrace();
			gameState = 999;
			repaint();
			serviceRepaints();
			// run() does not return until the last key pressed is '0'. keyCode is updated by
			// keyPressed on the event thread.
			while (keyCode != '0') {
			}
		}
	}

	/**
	 * Handle key press events.
	 *
	 * @param keyCode int
	 */
	protected final void keyPressed(int keyCode) {
		// This key code stops the loop and shuts the MIDlet down. The code is still stored and
		// active is still set afterwards.
		if (keyCode == -10) {
			exitRequested = true;
			midlet.shutdown();
		}
		// active stays true from press until release, so updateState runs once per pass only while
		// a key is held.
		active = true;
		hasFocus = true;
		this.keyCode = keyCode;
	}

	protected final void keyReleased(int keyCode) {
		active = false;
	}

}

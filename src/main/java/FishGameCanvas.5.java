import com.nokia.mid.ui.DirectGraphics;
import com.nokia.mid.ui.FullCanvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class FishGameCanvas extends FullCanvas implements Runnable
{
	int errorCode;
	private DirectGraphics directGraphics;
	public Image[] spriteImages;
	public int mode;
	private int fishCount;
	private int feedCount;
	private int alertLevel;
	private int[][] fishData;
	private int blinkPhase;
	private int alarmState;
	private int bubbleCount;
	private int foodCount;
	private int bombCount;
	private int waterState;
	private int lichenLevel;
	private int animStep;
	private int animFrame;
	private int fishIndex;

	private void paintContent(Graphics g)
	{
		// errorCode reads 103 from here on, including after an exception thrown by any draw call
		// below.
		this.errorCode= 103;
		// bubbleCount picks the topic (0 feed, 1 water, 2 cleaning, 3 adding fish, 4 status, 5
		// knowledge, 6 exit) and foodCount picks the page within it. foodCount 0, or any value
		// without a case, draws nothing.
		switch(this.bubbleCount)
		{
		case 0:
			switch(this.foodCount)
			{
			case 0:
				break;
			case 1:
				// Anchor 20 is TOP|LEFT. Every dialog draws sprite 11 at 35,13 as its backdrop,
				// then puts its text at x 42 from y 29 in 14-pixel steps.
				g.drawImage(this.spriteImages[11],35, 13, 20);
				g.setColor(0xcc0000);
				g.drawString("Feed", 78, 15, 20);
				g.setColor(0xffffff);
				g.drawString("Worm,little fish (", 42, 29, 20);
				g.drawString("Chosen only after", 42, 43, 20);
				g.drawString("the hidden fish ", 42, 57, 20);
				g.drawString("grow up),medicine. ", 42, 71, 20);
				g.drawString("Are you sure?", 42, 85, 20);
				g.setColor(0xcc0000);
				// bombCount 1 highlights Y and 2 highlights N in red; any other value draws
				// neither choice. The same rule holds in every Y/N dialog below.
				if (this.bombCount == 1)
				{
					g.setColor(0xcc0000);
					g.drawString("Y", 66, 101, 20);
					g.setColor(0xffffff);
					g.drawString("N", 118, 101, 20);
				}
				else if (this.bombCount == 2)
				{
					g.setColor(0xffffff);
					g.drawString("Y", 66, 101, 20);
					g.setColor(0xcc0000);
					g.drawString("N", 118, 101, 20);
				}
				break;
			case 2:
				g.drawImage(this.spriteImages[11],35, 13, 20);

				if (this.bombCount == 1)
				{
					g.setColor(0xcc0000);
				}
				else
				{
					g.setColor(0xffffff);
				}

				g.drawString("1.worm", 64, 22, 20);

				// "little fish" is red when selected, grey when alarmState is 0 and white when it
				// is 1. With any other alarmState it keeps the colour set for the "worm" line.
				if (this.bombCount == 2)
				{
					g.setColor(0xcc0000);
				}
				else if (this.alarmState == 1)
				{
					g.setColor(0xffffff);
				}
				else if (this.alarmState == 0)
				{
					g.setColor(0xcccccc);
				}

				g.drawString("2.little fish", 64, 38, 20);

				if (this.bombCount == 3)
				{
					g.setColor(0xcc0000);
				}
				else
				{
					g.setColor(0xffffff);
				}

				g.drawString("3.medicine", 64, 54, 20);

				if (this.bombCount == 4)
				{
					g.setColor(0xcc0000);
				}
				else
				{
					g.setColor(0xffffff);
				}

				g.drawString("4.exit", 64, 70, 20);
				break;
			}

			break;
		case 1:
			switch(this.foodCount)
			{
			case 0:
				break;
			case 1:
				g.drawImage(this.spriteImages[11],35, 13, 20);
				g.setColor(0xcc0000);
				g.drawString("Changing water", 54, 15, 20);
				g.setColor(0xffffff);
				if (this.waterState == 0)
				{
					g.drawString("change one third", 42, 29, 20);
					g.drawString("of the water in", 42, 43, 20);
					g.drawString("fish jar at least", 42, 57, 20);
					g.drawString("once a day, are", 42, 71, 20);
					g.drawString("you sure ?", 42, 85, 20);

					if (this.bombCount == 1)
					{
						g.setColor(0xcc0000);
						g.drawString("Y", 66, 101, 20);
						g.setColor(0xffffff);
						g.drawString("N", 118, 101, 20);
					}
					else if (this.bombCount == 2)
					{
						g.setColor(0xffffff);
						g.drawString("Y", 66, 101, 20);
						g.setColor(0xcc0000);
						g.drawString("N", 118, 101, 20);
					}
				}
				else if (this.waterState == 1)
				{
					// Only Y is drawn here, so this page is an acknowledgement with no choice,
					// like the no-lichen, no-fish and fish-limit pages.
					g.drawString("You have changed", 42, 43, 20);
					g.drawString("water today", 42, 57, 20);
					g.setColor(0xcc0000);
					g.drawString("Y", 66, 101, 20);
				}

				break;
			}

			break;
		case 2:
			switch(this.foodCount)
			{
			case 0:
				break;
			case 1:
				g.drawImage(this.spriteImages[11], 35, 13, 20);
				g.setColor(0xcc0000);
				g.drawString("Cleaning", 78, 15, 20);
				g.setColor(0xffffff);
				if (this.lichenLevel > 0)
				{
					g.drawString("Clean the lichen", 42, 29, 20);
					g.drawString("in the jar by using", 42, 43, 20);
					g.drawString("the cleaning board.", 42, 57, 20);
					g.drawString("once a day, are", 42, 71, 20);
					g.drawString("you sure ?", 42, 85, 20);

					if (this.bombCount == 1)
					{
						g.setColor(0xcc0000);
						g.drawString("Y", 66, 101, 20);
						g.setColor(0xffffff);
						g.drawString("N", 118, 101, 20);
					}
					else if (this.bombCount == 2)
					{
						g.setColor(0xffffff);
						g.drawString("Y", 66, 101, 20);
						g.setColor(0xcc0000);
						g.drawString("N", 118, 101, 20);
					}
				}
				else
				{
					g.drawString("It is clean,no lichen. ", 42, 43, 20);
					g.setColor(0xcc0000);
					g.drawString("Y", 66, 101, 20);
				}

				break;
			}

			break;
		case 3:
			switch(this.foodCount)
			{
			case 0:
				break;
			case 1:
				g.drawImage(this.spriteImages[11], 35, 13, 20);
				g.setColor(0xcc0000);
				g.drawString("Adding fish", 54, 15, 20);
				g.setColor(0xffffff);
				g.drawString("It is operational", 42, 29, 20);
				g.drawString("under certain", 42, 43, 20);
				g.drawString("condition", 42, 57, 20);
				g.drawString("Are you sure?", 42, 71, 20);

				if (this.bombCount == 1)
				{
					g.setColor(0xcc0000);
					g.drawString("Y", 66, 101, 20);
					g.setColor(0xffffff);
					g.drawString("N", 118, 101, 20);
				}
				else if (this.bombCount == 2)
				{
					g.setColor(0xffffff);
					g.drawString("Y", 66, 101, 20);
					g.setColor(0xcc0000);
					g.drawString("N", 118, 101, 20);
				}

				break;
			case 2:
				// The orange band covers y 168 to 208, behind the help text and the exit label
				// drawn between y 168 and 190.
				g.setColor(0xff7607);
				g.fillRect(0, 168, 176, 40);

				// bombCount is the cursor over this grid: 1 to 9 are fish entries and 10 is exit.
				// The selected entry's frame is drawn only when blinkPhase is 0, so it blinks, and
				// its larger image appears in the bottom band. Unselected frames are drawn on
				// every pass.
				if (this.bombCount == 1)
				{
					if (this.blinkPhase == 0)
					{
						g.drawImage(this.spriteImages[95],27, 16, 20);
					}

					g.drawImage(this.spriteImages[22],79, 140, 20);
				}
				else
				{
					g.drawImage(this.spriteImages[95],27, 16, 20);
				}

				// Each frame is drawn before its fish icon so the icon sits on top of it.
				g.drawImage(this.spriteImages[19],31, 24, 20);
				if (this.bombCount == 2)
				{
					if (this.blinkPhase == 0)
					{
						g.drawImage(this.spriteImages[95],52, 16, 20);
					}

					g.drawImage(this.spriteImages[29],74, 138, 20);
				}
				else
				{
					g.drawImage(this.spriteImages[95],52, 16, 20);
				}

				g.drawImage(this.spriteImages[27],57, 23, 20);
				if (this.bombCount == 3)
				{
					if (this.blinkPhase == 0)
					{
						g.drawImage(this.spriteImages[95],77, 16, 20);
					}

					g.drawImage(this.spriteImages[37],75, 138, 20);
				}
				else
				{
					g.drawImage(this.spriteImages[95],77, 16, 20);
				}

				g.drawImage(this.spriteImages[33],80, 23, 20);
				if (this.bombCount == 4)
				{
					if (this.blinkPhase == 0)
					{
						g.drawImage(this.spriteImages[95],102, 16, 20);
					}

					g.drawImage(this.spriteImages[44],75, 136, 20);
				}
				else
				{
					g.drawImage(this.spriteImages[95],102, 16, 20);
				}

				g.drawImage(this.spriteImages[41],106, 22, 20);
				if (this.bombCount == 5)
				{
					if (this.blinkPhase == 0)
					{
						g.drawImage(this.spriteImages[95],127, 16, 20);
					}

					g.drawImage(this.spriteImages[50],73, 138, 20);
				}
				else
				{
					g.drawImage(this.spriteImages[95],127, 16, 20);
				}

				g.drawImage(this.spriteImages[48],130, 23, 20);
				// Entries 6 to 8 take the highlight and preview only once feedCount is at least 3.
				// Below that they are drawn like unselected entries, even while bombCount points
				// at them.
				if (this.bombCount == 6 && this.feedCount >= 3)
				{
					if (this.blinkPhase == 0)
					{
						g.drawImage(this.spriteImages[96],27, 45, 20);
					}

					g.drawImage(this.spriteImages[55],68, 135, 20);
				}
				else
				{
					g.drawImage(this.spriteImages[96],27, 45, 20);
				}

				g.drawImage(this.spriteImages[52],36, 59, 20);
				if (this.bombCount == 7 && this.feedCount >= 3)
				{
					if (this.blinkPhase == 0)
					{
						g.drawImage(this.spriteImages[96],68, 45, 20);
					}

					g.drawImage(this.spriteImages[65],70, 131, 20);
				}
				else
				{
					g.drawImage(this.spriteImages[96],68, 45, 20);
				}

				g.drawImage(this.spriteImages[61],78, 60, 20);
				if (this.bombCount == 8 && this.feedCount >= 3)
				{
					if (this.blinkPhase == 0)
					{
						g.drawImage(this.spriteImages[96],109, 45, 20);
					}

					g.drawImage(this.spriteImages[73],55, 137, 20);
				}
				else
				{
					g.drawImage(this.spriteImages[96],109, 45, 20);
				}

				g.drawImage(this.spriteImages[97],114, 62, 20);
				// Entry 9 likewise needs alertLevel above 4 before it blinks and shows a preview.
				if (this.bombCount == 9 && this.alertLevel > 4)
				{
					if (this.blinkPhase == 0)
					{
						g.drawImage(this.spriteImages[94],72, 93, 20);
					}

					g.drawImage(this.spriteImages[86],65, 134, 20);
				}
				else
				{
					g.drawImage(this.spriteImages[94],72, 93, 20);
				}

				// Frame 94 and sprite 98 share x 72, y 93; the frame must be drawn first to stay
				// underneath.
				g.drawImage(this.spriteImages[98],72, 93, 20);
				if (this.bombCount == 10)
				{
					g.setColor(0xcc0000);
				}
				else
				{
					g.setColor(0xffffff);
				}

				g.drawString("exit", 139, 190, 20);
				g.setColor(0xffffff);
				g.drawString("Navi keys for selecting", 10, 168, 20);
				g.drawString("fish,5 for confirm", 10, 182, 20);
				break;
			case 3:
				g.drawImage(this.spriteImages[11],35, 13, 20);
				g.setColor(0xcc0000);
				g.drawString("Confirm", 70, 15, 20);
				g.setColor(0xffffff);
				g.drawString("Confirm you want ", 42, 29, 20);
				g.drawString("to feed the fish", 42, 43, 20);
				g.drawString("Are you sure?", 42, 57, 20);

				if (this.bombCount == 1)
				{
					g.setColor(0xcc0000);
					g.drawString("Y", 66, 101, 20);
					g.setColor(0xffffff);
					g.drawString("N", 118, 101, 20);
				}
				else if (this.bombCount == 2)
				{
					g.setColor(0xffffff);
					g.drawString("Y", 66, 101, 20);
					g.setColor(0xcc0000);
					g.drawString("N", 118, 101, 20);
				}

				break;
			case 4:
				g.drawImage(this.spriteImages[11],35, 13, 20);
				g.setColor(0xcc0000);
				g.drawString("Reminder", 70, 15, 20);
				g.setColor(0xffffff);
				g.drawString("Fish can\u2019t be ", 42, 29, 20);
				g.drawString("added while the ", 42, 43, 20);
				g.drawString("quantity of fish", 42, 57, 20);
				g.drawString("in the vase reach", 42, 71, 20);
				g.drawString("the limit.", 42, 85, 20);
				g.setColor(0xcc0000);
				g.drawString("Y", 66, 101, 20);
				break;
			}

			break;
		case 4:
			switch(this.foodCount)
			{
			case 0:
				break;
			case 1:
				g.drawImage(this.spriteImages[11],35, 13, 20);
				g.setColor(0xcc0000);
				g.drawString("Status", 78, 17, 20);
				g.setColor(0xffffff);
				g.drawString("about the healthy", 42, 29, 20);
				g.drawString("status of the fish.", 42, 43, 20);

				if (this.fishCount > 0)
				{
					g.drawString("Are you sure?", 42, 57, 20);

					if (this.bombCount == 1)
					{
						g.setColor(0xcc0000);
						g.drawString("Y", 66, 101, 20);
						g.setColor(0xffffff);
						g.drawString("N", 118, 101, 20);
					}
					else if (this.bombCount == 2)
					{
						g.setColor(0xffffff);
						g.drawString("Y", 66, 101, 20);
						g.setColor(0xcc0000);
						g.drawString("N", 118, 101, 20);
					}
				}
				else
				{
					g.drawString("Currently no fish", 42, 57, 20);
					g.drawString("is being feed.", 42, 71, 20);
					g.setColor(0xcc0000);
					g.drawString("Y", 66, 101, 20);
				}

				break;
			case 2:
				g.drawImage(this.spriteImages[11],35, 13, 20);
				g.setColor(0xffffff);
				// The position is shown one-based: fishIndex 1 with fishCount 5 reads "2/5".
				g.drawString((this.fishIndex + 1) + "/" + this.fishCount,70, 101, 20);
				g.drawString("Full", 41, 23, 20);
				g.drawString("Healthy", 41, 49, 20);
				g.drawString("Shape", 41, 76, 20);
				// The colour set in this block is used by the "exit" label drawn after it, so exit
				// is red only when bombCount is 1. Both copies of sprite 92 are drawn here
				// whatever bombCount is.
				if (this.bombCount == 1)
				{
					g.setColor(0x0cc00000);
					g.drawImage(this.spriteImages[92],136, 23, 20);
					// 16384 is DirectGraphics.FLIP_VERTICAL, so the same sprite is drawn mirrored
					// at the lower position.
					this.directGraphics.drawImage(this.spriteImages[92],136, 79, 20, 16384);
				}
				else
				{
					g.setColor(0xffffff);
					g.drawImage(this.spriteImages[92],136, 23, 20);
					// Flipped vertically
					this.directGraphics.drawImage(this.spriteImages[92],136, 79, 20, 16384);
				}

				g.drawString("exit", 110, 101, 20);
				// For 2 or 3 the matching sprite is redrawn over the one already drawn above,
				// switching between sprites 92 and 93 with blinkPhase.
				if (this.bombCount == 2)
				{
					if (this.blinkPhase == 0)
					{
						g.drawImage(this.spriteImages[92],136, 23, 20);
					}
					else
					{
						g.drawImage(this.spriteImages[93],136, 23, 20);
					}

					this.directGraphics.drawImage(this.spriteImages[92],136, 79, 20, 16384);
				}
				else if (this.bombCount == 3)
				{
					g.drawImage(this.spriteImages[92],136, 23, 20);
					if (this.blinkPhase == 0)
					{
						// Flipped vertically
						this.directGraphics.drawImage(this.spriteImages[92],136, 79, 20, 16384);
					}
					else
					{
						// Flipped vertically
						this.directGraphics.drawImage(this.spriteImages[93],136, 79, 20, 16384);
					}
				}

				// Column 2 holds the species, 0 to 8, in the same order as the knowledge pages.
				// Any other value draws no icon here.
				switch(this.fishData[this.fishIndex][2])
				{
				case 0:
					g.drawImage(this.spriteImages[22],132, 50, 20);
					break;
				case 1:
					g.drawImage(this.spriteImages[29],129, 48, 20);
					break;
				case 2:
					g.drawImage(this.spriteImages[37],130, 48, 20);
					break;
				case 3:
					g.drawImage(this.spriteImages[44],134, 51, 20);
					break;
				case 4:
					g.drawImage(this.spriteImages[50],128, 47, 20);
					break;
				case 5:
					g.drawImage(this.spriteImages[52],133, 50, 20);
					break;
				case 6:
					g.drawImage(this.spriteImages[61],132, 50, 20);
					break;
				case 7:
					g.drawImage(this.spriteImages[70],123, 51, 20);
					break;
				case 8:
					g.drawImage(this.spriteImages[83],129, 49, 20);
					break;
				}

				// Each bar has ten 5-pixel slots from x 74 to 119, with rows at y 39, 65 and 91
				// for full, healthy and shape. Empty slots go down first so the filled ones drawn
				// next cover them.
				int max1 = 0;
				int max2 = 0;
				int slot = 0;

				// Empty bar segments
				while(slot < 10)
				{
					g.drawImage(this.spriteImages[100],74 + slot * 5, 39, 20);
					g.drawImage(this.spriteImages[100],74 + slot * 5, 65, 20);
					g.drawImage(this.spriteImages[100],74 + slot * 5, 91, 20);
					++slot;
				}

				// Fullness uses 72 per segment: 720 fills all ten slots and 360 fills five.
				// Integer division drops the remainder, so 71 shows no segment.
				int fullSegments = this.fishData[this.fishIndex][7] / 72;
				slot = 0;

				while(slot < fullSegments)
				{
					g.drawImage(this.spriteImages[99],74 + slot * 5, 39, 20);
					++slot;
				}

				// Health uses the same 72-per-segment scale as fullness, so 500 gives 6 filled
				// segments.
				int healthSegments = this.fishData[this.fishIndex][3] / 72;
				slot = 0;

				while(slot < healthSegments)
				{
					g.drawImage(this.spriteImages[99],74 + slot * 5, 65, 20);
					++slot;
				}

				// Shape is a stage, not a scaled amount: 0 gives 2 segments, 1 gives 6 and 2 gives
				// all 10.
				int shapeSegments = this.fishData[this.fishIndex][4] * 4 + 2;
				slot = 0;

				while(slot < shapeSegments)
				{
					g.drawImage(this.spriteImages[99],74 + slot * 5, 91, 20);
					++slot;
				}

				break;
			}

			break;
		case 5:
			switch(this.foodCount)
			{
			case 0:
				break;
			case 1:
				g.drawImage(this.spriteImages[11],35, 13, 20);
				g.setColor(0xcc0000);
				g.drawString("Knowledge", 63, 15, 20);
				g.setColor(0xffffff);
				g.drawString("Fish knowledge", 42, 29, 20);
				g.drawString("are you sure?", 42, 43, 20);

				if (this.bombCount == 1)
				{
					g.setColor(0xcc0000);
					g.drawString("Y", 66, 101, 20);
					g.setColor(0xffffff);
					g.drawString("N", 118, 101, 20);
				}
				else if (this.bombCount == 2)
				{
					g.setColor(0xffffff);
					g.drawString("Y", 66, 101, 20);
					g.setColor(0xcc0000);
					g.drawString("N", 118, 101, 20);
				}

				break;
			case 2:
				g.drawImage(this.spriteImages[11],35, 13, 20);
				// animStep is the species, in the same 0 to 8 order as fishData column 2, and
				// animFrame is the text page of up to six 14-pixel lines. An animFrame without a
				// branch draws the sprite and menu but no text.
				switch(this.animStep)
				{
				case 0:
					// Anchor 17 is TOP|HCENTER, so x is the image's centre, not its left edge.
					g.drawImage(this.spriteImages[22],148, 50, 17);
					if (this.animFrame == 0)
					{
						g.setColor(0xffffff);
						g.drawString("Blue-star fish:", 42, 15, 20);
						g.drawString("Originally from", 42, 29, 20);
						g.drawString("Asia,gentle and", 42, 43, 20);
						g.drawString("quiet, don\u2019t ", 42, 57, 20);
						g.drawString("ther with fish", 42, 71, 20);
						g.drawString("which are apt", 42, 85, 20);
					}
					else if (this.animFrame == 1)
					{
						g.setColor(0xffffff);
						g.drawString("to move.", 42, 15, 20);
					}

					// The argument equals the highest animFrame that has text for this species: 1
					// for two pages, 2 for three and 3 for species 7's four.
					this.drawMenu(g, 1);
					break;
				case 1:
					g.drawImage(this.spriteImages[29],146, 48, 17);
					if (this.animFrame == 0)
					{
						g.setColor(0xffffff);
						g.drawString("Red-tail shark: ", 42, 15, 20);
						g.drawString("originally from", 42, 29, 20);
						g.drawString("Thailand, A ", 42, 43, 20);
						g.drawString("cyprinoid fish", 42, 57, 20);
						g.drawString(",though it is", 42, 71, 20);
						g.drawString("called \u201cshark\u201d", 42, 85, 20);
					}
					else if (this.animFrame == 1)
					{
						g.setColor(0xffffff);
						g.drawString("it is still gentle", 42, 15, 20);
						g.drawString(",it can deal with ", 42, 29, 20);
						g.drawString("other fish ", 42, 43, 20);
						g.drawString("peacefully,", 42, 57, 20);
						g.drawString("however,do not ", 42, 71, 20);
						g.drawString("feed more than ", 42, 85, 20);
					}
					else if (this.animFrame == 2)
					{
						g.setColor(0xffffff);
						g.drawString("one of this ", 42, 15, 20);
						g.drawString("kind of fish,", 42, 29, 20);
						g.drawString("because they", 42, 43, 20);
						g.drawString("may fight fish", 42, 57, 20);
						g.drawString("peacefully", 42, 71, 20);
						g.drawString("each other.", 42, 85, 20);
					}

					this.drawMenu(g, 2);
					break;
				case 2:
					g.drawImage(this.spriteImages[37],146, 48, 17);
					if (this.animFrame == 0)
					{
						g.setColor(0xffffff);
						g.drawString("Black Mary: ", 42, 15, 20);
						g.drawString("can be found in ", 42, 29, 20);
						g.drawString("Mexico, it", 42, 43, 20);
						g.drawString("becomes the ", 42, 57, 20);
						g.drawString("best toner in", 42, 71, 20);
						g.drawString("aquatic animals", 42, 85, 20);
					}
					else if (this.animFrame == 1)
					{
						g.setColor(0xffffff);
						g.drawString("box because of", 42, 15, 20);
						g.drawString("can be found in ", 42, 29, 20);
						g.drawString("color. ", 42, 43, 20);
					}

					this.drawMenu(g, 1);
					break;
				case 3:
					g.drawImage(this.spriteImages[44],148, 48, 17);
					if (this.animFrame == 0)
					{
						g.setColor(0xffffff);
						g.drawString("Fairy fish: in", 42, 15, 20);
						g.drawString("fresh water, ", 42, 29, 20);
						g.drawString("because they", 42, 43, 20);
						g.drawString("originally from", 42, 57, 20);
						g.drawString("Amazon,it ", 42, 71, 20);
						g.drawString("always makes  ", 42, 85, 20);
					}
					else if (this.animFrame == 1)
					{
						g.setColor(0xffffff);
						g.drawString("you think a  ", 42, 15, 20);
						g.drawString("lot while the  ", 42, 29, 20);
						g.drawString("pretty body  ", 42, 43, 20);
						g.drawString("swims in fish ", 42, 57, 20);
						g.drawString("jar.", 42, 71, 20);
					}

					this.drawMenu(g, 1);
					break;
				case 4:
					g.drawImage(this.spriteImages[49],146, 47, 17);
					if (this.animFrame == 0)
					{
						g.setColor(0xffffff);
						g.drawString("Pigboat fish:", 42, 15, 20);
						g.drawString("also called", 42, 29, 20);
						g.drawString("depth charge,", 42, 43, 20);
						g.drawString("originally from", 42, 57, 20);
						g.drawString("south-east of", 42, 71, 20);
						g.drawString("Asia, it seems", 42, 85, 20);
					}
					else if (this.animFrame == 1)
					{
						g.setColor(0xffffff);
						g.drawString("like a ball with ", 42, 15, 20);
						g.drawString("two big and", 42, 29, 20);
						g.drawString("round eyes,it", 42, 43, 20);
						g.drawString("is brutal and", 42, 57, 20);
						g.drawString("apt to attack", 42, 71, 20);
						g.drawString("other type of fish.", 42, 85, 20);
					}

					this.drawMenu(g, 1);
					break;
				case 5:
					g.drawImage(this.spriteImages[52],149, 50, 17);
					if (this.animFrame == 0)
					{
						g.setColor(0xffffff);
						g.drawString("Seven-star ", 42, 15, 20);
						g.drawString("saury: it is", 42, 29, 20);
						g.drawString("more active at ", 42, 43, 20);
						g.drawString("night,during ", 42, 57, 20);
						g.drawString("daytime it will ", 42, 71, 20);
						g.drawString("wander back ", 42, 85, 20);
					}
					else if (this.animFrame == 1)
					{
						g.setColor(0xffffff);
						g.drawString(",forth leisurely, ", 42, 15, 20);
						g.drawString("when it comes ", 42, 29, 20);
						g.drawString("to nighttime it ", 42, 43, 20);
						g.drawString("will actively ", 42, 57, 20);
						g.drawString("move like a ", 42, 71, 20);
						g.drawString("swift knife, ", 42, 85, 20);
					}
					else if (this.animFrame == 2)
					{
						g.setColor(0xffffff);
						g.drawString("eats meal e.g. ", 42, 15, 20);
						g.drawString("dogmeat,little", 42, 29, 20);
						g.drawString("piece of fish, ", 42, 43, 20);
						g.drawString("and it loves ", 42, 57, 20);
						g.drawString("alive fish and  ", 42, 71, 20);
						g.drawString("shrimp most.", 42, 85, 20);
					}

					this.drawMenu(g, 2);
					break;
				case 6:
					g.drawImage(this.spriteImages[61],146, 50, 17);
					if (this.animFrame == 0)
					{
						g.setColor(0xffffff);
						g.drawString("Map fish: ", 42, 15, 20);
						g.drawString("originally from ", 42, 29, 20);
						g.drawString("South America", 42, 43, 20);
						g.drawString(",it is called", 42, 57, 20);
						g.drawString("piglet fish as ", 42, 71, 20);
						g.drawString("well,can eat a", 42, 85, 20);
					}
					else if (this.animFrame == 1)
					{
						g.setColor(0xffffff);
						g.drawString("lot with big ", 42, 15, 20);
						g.drawString("body,it loves", 42, 29, 20);
						g.drawString("to eat alive", 42, 43, 20);
						g.drawString("little fish and ", 42, 57, 20);
						g.drawString("shrimp most, ", 42, 71, 20);
						g.drawString("after it is full", 42, 85, 20);
					}
					else if (this.animFrame == 2)
					{
						g.setColor(0xffffff);
						g.drawString("it will lay on  ", 42, 15, 20);
						g.drawString("one side on", 42, 29, 20);
						g.drawString("the bottom of", 42, 43, 20);
						g.drawString("fish jar to ", 42, 57, 20);
						g.drawString("have a rest. ", 42, 71, 20);
					}

					this.drawMenu(g, 2);
					break;
				case 7:
					g.drawImage(this.spriteImages[70],146, 51, 17);
					if (this.animFrame == 0)
					{
						g.setColor(0xffffff);
						g.drawString("Silver-Dragon", 42, 15, 20);
						g.drawString("fish: it is consi-", 42, 29, 20);
						g.drawString("dered as an", 42, 43, 20);
						g.drawString("auspicious fish", 42, 57, 20);
						g.drawString("which can bring", 42, 71, 20);
						g.drawString("people good luck", 42, 85, 20);
					}
					else if (this.animFrame == 1)
					{
						g.setColor(0xffffff);
						g.drawString("in Hongkong", 42, 15, 20);
						g.drawString("and southeast", 42, 29, 20);
						g.drawString("of Asia, it is ", 42, 43, 20);
						g.drawString("strong and big ", 42, 57, 20);
						g.drawString("because of ", 42, 71, 20);
						g.drawString("eating a lot ", 42, 85, 20);
					}
					else if (this.animFrame == 2)
					{
						g.setColor(0xffffff);
						g.drawString("and growing ", 42, 15, 20);
						g.drawString("rapidly  and ", 42, 29, 20);
						g.drawString("easy to look ", 42, 43, 20);
						g.drawString("after,at the ", 42, 57, 20);
						g.drawString("same time it ", 42, 71, 20);
						g.drawString("is ferocious", 42, 85, 20);
					}
					else if (this.animFrame == 3)
					{
						g.setColor(0xffffff);
						g.drawString("and can eat ", 42, 15, 20);
						g.drawString("little fish. ", 42, 29, 20);
					}

					this.drawMenu(g, 3);
					break;
				case 8:
					g.drawImage(this.spriteImages[83],146, 49, 17);
					if (this.animFrame == 0)
					{
						g.setColor(0xffffff);
						g.drawString("Anthropophagy", 42, 15, 20);
						g.drawString("fish: originally ", 42, 29, 20);
						g.drawString("from Amazon, ", 42, 43, 20);
						g.drawString("the typical one ", 42, 57, 20);
						g.drawString("is red-abdomen", 42, 71, 20);
						g.drawString("anthropophagy", 42, 85, 20);
					}
					else if (this.animFrame == 1)
					{
						g.setColor(0xffffff);
						g.drawString("fish, it is ", 42, 15, 20);
						g.drawString("ferocious, once", 42, 29, 20);
						g.drawString("the quarry is", 42, 43, 20);
						g.drawString("bitten bloodily", 42, 57, 20);
						g.drawString("it will crazily", 42, 71, 20);
						g.drawString("worry the ", 42, 85, 20);
					}
					else if (this.animFrame == 2)
					{
						g.setColor(0xffffff);
						g.drawString("quarry till", 42, 15, 20);
						g.drawString("only one bone", 42, 29, 20);
						g.drawString("left. ", 42, 43, 20);
					}

					this.drawMenu(g, 2);
				}

				break;
			}

			break;
		case 6:
			switch(this.foodCount)
			{
			case 0:
				break;
			case 1:
				g.drawImage(this.spriteImages[11],35, 13, 20);
				g.setColor(0xcc0000);
				g.drawString("Exit", 78, 15, 20);
				g.setColor(0xffffff);
				g.drawString("closing Game ", 42 + 10, 45, 20);
				g.drawString("autosave. ", 42 + 10, 61, 20);
				if (this.bombCount == 1)
				{
					g.setColor(0xcc0000);
					g.drawString("Y", 66, 101, 20);
					g.setColor(0xffffff);
					g.drawString("N", 118, 101, 20);
				}
				else if (this.bombCount == 2)
				{
					g.setColor(0xffffff);
					g.drawString("Y", 66, 101, 20);
					g.setColor(0xcc0000);
					g.drawString("N", 118, 101, 20);
				}
			}

			break;
		}

	}
}

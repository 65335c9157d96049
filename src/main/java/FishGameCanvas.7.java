import com.nokia.mid.ui.FullCanvas;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Random;
import javax.microedition.rms.RecordStore;

/**
 * Canvas holding fish, food items and bubbles, with state kept in the "FISH" record store.
 * errorCode is overwritten at each step, so its value shows the last step reached.
 */
public final class FishGameCanvas extends FullCanvas implements Runnable
{
	private final int PLOTLEFT;
	long currentTimeSeconds;
	private Random random;
	private boolean hasFocus;
	RecordStore recordStore;
	int errorCode;
	private int bubbleTimer;//timer,用来做和时间相关的事，比如鱼的成长阶段切换

	private final int boardSize;

	//鱼有关变量
	private int[][] fishData;
	private int fishCount;//鱼的条数
	private int cursor;//作为分界线的鱼的年龄，如果大于该岁数，大鱼就会长成更大的鱼
	private int lowAgeLimit;
	private int eveningTime;
	private int midAgeLimit;
	private int adultAgeLimit;
	private int duskTime;
	private int deadCount;
	private int category1Count;
	private int bigFishCount;
	private int bonusEvents;
	private int kindZeroCount;
	private int feedCount;
	private int alertLevel;
	private String[] fishNames;
	//背景有关变量
	private int cameraX;//视角x坐标，左上角为0,0
	private int cameraY;//视角y坐标，左上角为0,0
	private int cameraMode;
	//气泡有关变量
	private int[][] bubbles;//气泡x坐标和y坐标偏移和速度
	private int particleStep;//粒子步骤
	private int elapsedMinutes;
	private int bonus;
	private int dayTicks;
	private int lichenLevel;
	private int[][] foodPositions;
	//食物有关变量，每项依次为x坐标、y坐标、类型、剩余存活时间（为0时被移除）
	private int[][] bonusTable;
	private int bonusCount;//bonusTable中有效项的数量
	private int elapsed;
	public int difficulty;
	private final int bufferSize;
	int lastUpdateTick;

	/**
	 * Advances every fish by one tick. Row layout: [0] x, [1] y, [2] kind index 0..8, [4] growth
	 * stage 0..2, [5] speed, [6] 0 wander or 1 chase, [8] frame, [9] direction (0 left, 1 right, 2
	 * up, 3 down), [10] frame count, [11] age. [3] and [7] are capped at 720.
	 */
	private void updateFish()
	{

		this.errorCode = 106;
		int i;
		int dx;
		//每600个计时单位所有鱼成长一次
		boolean ageTick = bubbleTimer % 600 == 0 && lastUpdateTick != bubbleTimer;
		for(i = 0; i < fishCount; ++i)
		{
			if(ageTick)
			{
				lastUpdateTick = bubbleTimer;
				// Each age step adds 60 to [11]. Stage 0 moves to 1 past the first limit for its
				// kind and 1 moves to 2 past the second. [10] becomes the frame count for the new
				// stage.
				fishData[i][11] = fishData[i][11] + 60;
				label165:
					switch (fishData[i][2])
					{
					case 0:
						switch (fishData[i][4])
						{
							case 1:
							{
								if (fishData[i][11] > eveningTime)
								{
									fishData[i][10] = 5;
									fishData[i][4] = 2;
									alertLevel++;
									category1Count++;
								}
								break label165;
							}
							case 0:
							{
								if (fishData[i][11] > lowAgeLimit)
								{
									fishData[i][10] = 3;
									fishData[i][4] = 1;
									feedCount++;
									category1Count++;
								}
							}
						}
						break;
					case 1:
						switch (fishData[i][4])
						{
							case 1:
							{
								if (fishData[i][11] > eveningTime)
								{
									fishData[i][10] = 4;
									fishData[i][4] = 2;
									alertLevel++;
									category1Count++;
								}
								break label165;
							}
							case 0:
							{
								if (fishData[i][11] > lowAgeLimit)
								{
									fishData[i][10] = 2;
									fishData[i][4] = 1;
									feedCount++;
									category1Count++;
								}
							}
						}
						break;
					case 2:
						switch (fishData[i][4])
						{
							case 1:
							{
								if (fishData[i][11] > eveningTime)
								{
									fishData[i][10] = 4;
									fishData[i][4] = 2;
									alertLevel++;
									category1Count++;
								}
								break label165;
							}
							case 0:
							{
								if (fishData[i][11] > lowAgeLimit)
								{
									fishData[i][10] = 4;
									fishData[i][4] = 1;
									feedCount++;
									category1Count++;
								}
							}
						}
						break;
					case 3:
						switch (fishData[i][4])
						{
							case 1:
							{
								if (fishData[i][11] > eveningTime)
								{
									fishData[i][10] = 4;
									fishData[i][4] = 2;
									alertLevel++;
									category1Count++;
								}
								break label165;
							}
							case 0:
							{
								if (fishData[i][11] > lowAgeLimit)
								{
									fishData[i][10] = 3;
									fishData[i][4] = 1;
									feedCount++;
									category1Count++;
								}
							}
						}
						break;
					case 4:
						switch (fishData[i][4])
						{
							case 1:
							{
								if (fishData[i][11] > eveningTime)
								{
									fishData[i][10] = 2;
									fishData[i][4] = 2;
									alertLevel++;
									category1Count++;
								}
								break label165;
							}
							case 0:
							{
								if (fishData[i][11] > lowAgeLimit)
								{
									fishData[i][10] = 2;
									fishData[i][4] = 1;
									feedCount++;
									category1Count++;
								}
							}
						}
						break;
					case 5:
						switch (fishData[i][4])
						{
							case 1:
							{
								if (fishData[i][11] > midAgeLimit)
								{
									fishData[i][10] = 6;
									fishData[i][4] = 2;
									alertLevel++;
									bigFishCount++;
								}
								break label165;
							}
							case 0:
							{
								if (fishData[i][11] > cursor)
								{
									fishData[i][10] = 3;
									fishData[i][4] = 1;
									feedCount++;
									bigFishCount++;
								}
							}
						}
						break;
					case 6:
						switch (fishData[i][4])
						{
							case 1:
							{
								if (fishData[i][11] > midAgeLimit)
								{
									fishData[i][10] = 5;
									fishData[i][4] = 2;
									alertLevel++;
									bigFishCount++;
								}
								break label165;
							}
							case 0:
							{
								if (fishData[i][11] > cursor)
								{
									fishData[i][10] = 4;
									fishData[i][4] = 1;
									feedCount++;
									bigFishCount++;
								}
							}
						}
						break;
					case 7:
						switch (fishData[i][4])
						{
							case 1:
							{
								if (fishData[i][11] > midAgeLimit)
								{
									fishData[i][10] = 6;
									fishData[i][4] = 2;
									alertLevel++;
									bigFishCount++;
								}
								break label165;
							}
							case 0:
							{
								if (fishData[i][11] > cursor)
								{
									fishData[i][10] = 3;
									fishData[i][4] = 1;
									feedCount++;
									bigFishCount++;
								}
							}
						}
						break;
					case 8:
						switch (fishData[i][4])
						{
							case 1:
							{
								if (fishData[i][11] > duskTime)
								{
									fishData[i][10] = 6;
									fishData[i][4] = 2;
									alertLevel++;
									bonusEvents++;
								}
								break label165;
							}
							case 0:
							{
								if (fishData[i][11] > adultAgeLimit)
								{
									fishData[i][10] = 3;
									fishData[i][4] = 1;
									feedCount++;
									bonusEvents++;
								}
							}
						}
				}
				// 600 is a multiple of 4, so on every age tick [7] and [3] both drop by one here.
				if(bubbleTimer % 6000 % 4 == 0)
				{
					--fishData[i][7];
					--fishData[i][3];
				}
				// With elapsed == 1 this undoes the drop above, leaving [3] unchanged apart from
				// the 720 cap. Otherwise [3] falls by 2 per age step, e.g. 720 reaches 98 after
				// 311 steps.
				if(elapsed == 1)
				{
					++fishData[i][3];
					if(fishData[i][3] > 720)
					{
						fishData[i][3] = 720;
					}
				}
				else
				{
					--fishData[i][3];
				}
				// A value of [3] in 1..99 marks the fish to seek type 2 items. Eating one clears
				// the mark.
				if(fishData[i][3] < 100 && fishData[i][3] > 0)
				{
					fishData[i][12] = 1;
				}
			}
			switch (fishData[i][6])
			{
				case 0:
					// A wandering fish starts chasing as soon as any item exists and [7] is below
					// its 720 cap.
					if(bonusCount > 0 && fishData[i][7] < 720)
					{
						fishData[i][6] = 1;
					}
					// [8] cycles 0..[10]-1, e.g. with [10] = 3 it runs 0,1,2,0.
					if(fishData[i][8] < fishData[i][10] - 1)
					{
						++fishData[i][8];
					}
					else
					{
						fishData[i][8] = 0;
					}
					label159:
						switch (fishData[i][9])
						{
							case 0:
								fishData[i][0] -= fishData[i][5];
								if(fishData[i][0] <= 3)
								{
									fishData[i][0] = 3;
									// Shifting left then unsigned right clears the sign bit, so
									// the remainder is 0..4. At the wall, 0 or 1 turns vertical (2
									// or 3), 2 keeps the direction so the fish stays pinned for
									// another tick, and 3 or 4 reverses.
									int turn = (random.nextInt()<<1>>>1) % 5;
									if(turn <= 2)
									{
										if(turn <= 1)
										{
											fishData[i][9] = turn + 2;
										}
									}
									else
									{
										if(fishData[i][4] == 0)
										{
											fishData[i][8] = 2;
										}
										fishData[i][9] = 1;
									}
								}
								else
								{
									// Five of 150 values act, about once in 30 ticks: 4 reverses,
									// and 0..3 map through turn/2+2 to 2,2,3,3, so up and down are
									// equally likely.
									int turn = (random.nextInt()<<1>>>1) % 150;
									if(turn < 5)
									{

										if(turn == 4)
										{
											if(fishData[i][4] == 0)
											{
												fishData[i][8] = 2;
											}
											fishData[i][9] = 1;
										}
										else
										{
											fishData[i][9] = turn/2 + 2;
										}
									}
								}
								break label159;
							case 1:
								fishData[i][0] += fishData[i][5];
								if(fishData[i][0] >= 349)
								{
									fishData[i][0] = 349;
									int turn = (random.nextInt()<<1>>>1) % 5;
									if(turn <= 2)
									{
										if(turn <= 1)
										{
											fishData[i][9] = turn + 2;
										}
									}
									else
									{
										if(fishData[i][4] == 0)
										{
											fishData[i][8] = 2;
										}
										fishData[i][9] = 0;
									}
								}
								else
								{
									int turn = (random.nextInt()<<1>>>1) % 150;
									if(turn < 5)
									{

										if(turn == 4)
										{
											if(fishData[i][4] == 0)
											{
												fishData[i][8] = 2;
											}
											fishData[i][9] = 0;
										}
										else
										{
											fishData[i][9] = turn/2 + 2;
										}
									}
								}
								break label159;
							case 2:
							{
								// Upward moves subtract speed and add 0 or 1, so a speed-1 fish
								// sometimes holds still. Afterwards 2 ticks in 5 return it to
								// horizontal movement.
								fishData[i][1] = fishData[i][1] - fishData[i][5]+(random.nextInt()<<1>>>1) % 2;
								if(fishData[i][1] < 7)
								{
									fishData[i][1] = 7;
								}
								int turn = (random.nextInt()<<1>>>1) % 5;
								if(turn <= 1)
								{
									fishData[i][9] = turn;
								}
								break label159;
							}
							case 3:
							{
								fishData[i][1] += fishData[i][5];
								if(fishData[i][1] > 308)
								{
									fishData[i][1] = 308;
								}
								int turn = (random.nextInt()<<1>>>1) % 5;
								if(turn <= 1)
								{
									fishData[i][9] = turn;
								}
							}
						}
					break;
				case 1:
					if(bonusCount != 0 && fishData[i][7] != 720)
					{
						if(fishData[i][8] < fishData[i][10] - 1)
						{
							++fishData[i][8];
						}
						else
						{
							fishData[i][8] = 0;
						}
						int target = -1;
						dx = 0;
						int dy = 0;
						// A squared distance below 40000 means within 200 units. Marked fish look
						// for type 2, stage-2 fish with kind index 5 or more look for type 1, and
						// all others look for type 0.
						int maxDistance = 40000;
						//按鱼的状态选择食物类型，取距离平方小于maxDistance的最后一个
						if(fishData[i][12] == 1)
						{
							for(int j = 0; j < bonusCount; ++j)
							{
								if(bonusTable[j][2] == 2)
								{

									if((fishData[i][0] - bonusTable[j][0]) * (fishData[i][0] - bonusTable[j][0]) + (fishData[i][1] - bonusTable[j][1]) * (fishData[i][1] - bonusTable[j][1]) < maxDistance)
									{

										target = j;
									}
								}
							}
						}
						else
						{
							if(fishData[i][2] >= 5 && fishData[i][4] == 2)
							{
								for(int j = 0; j < bonusCount; ++j)
								{
									if(bonusTable[j][2] == 1)
									{
										if((fishData[i][0] - bonusTable[j][0]) * (fishData[i][0] - bonusTable[j][0]) + (fishData[i][1] - bonusTable[j][1]) * (fishData[i][1] - bonusTable[j][1]) < maxDistance)
										{
											target = j;
										}
									}
								}
							}
							else
							{
								for(int j = 0; j < bonusCount; ++j)
								{
									if(bonusTable[j][2] == 0)
									{
										if((fishData[i][0] - bonusTable[j][0]) * (fishData[i][0] - bonusTable[j][0]) + (fishData[i][1] - bonusTable[j][1]) * (fishData[i][1] - bonusTable[j][1]) < maxDistance)
										{
											target = j;
										}
									}
								}
							}
						}
						this.errorCode = 555;
						// With no matching item in range the fish goes back to wandering in a
						// random direction 0..3.
						if(target == -1)
						{
							fishData[i][6] = 0;
							fishData[i][9] = (random.nextInt()<<1>>>1) % 4;
						}
						else
						{
							// A squared distance below 10 counts as reaching the item: offsets
							// (3,0) or (2,2) qualify, (3,1) does not.
							if((fishData[i][0] - bonusTable[target][0]) * (fishData[i][0] - bonusTable[target][0]) + (fishData[i][1] - bonusTable[target][1]) * (fishData[i][1] - bonusTable[target][1]) < 10)
							{
								errorCode = 556;
								if(bonusTable[target][2] == 2)
								{
									errorCode = 5567;
									fishData[i][7] += 50;
									fishData[i][3] += 50;
									if(fishData[i][3] > 720)
									{
										fishData[i][3] = 720;
									}
									if(fishData[i][7] > 720)
									{
										fishData[i][7] = 720;
										fishData[i][6] = 0;
									}
									fishData[i][12] = 0;
									// Setting remaining life to 0 lets removeExpiredItems drop the
									// item on its next pass.
									bonusTable[target][3] = 0;
									// This break leaves the switch on [6] and ends this fish's
									// turn.
									break;
								}
								errorCode = 558;
								fishData[i][7] += 50;
								fishData[i][3] += 50;
								fishData[i][13] = 0;
								if(fishData[i][3] > 720)
								{
									fishData[i][3] = 720;
								}
								if(fishData[i][7] > 720)
								{
									fishData[i][7] = 720;
									fishData[i][6] = 0;
								}
								bonusTable[target][3] = 0;
							}
							else
							{
								errorCode = 559;
								// Steering moves y first, then x. When both differ, [9] ends on
								// the horizontal direction.
								if(fishData[i][1] > bonusTable[target][1])
								{
									fishData[i][1] = fishData[i][1] - fishData[i][5];
									fishData[i][9] = 2;
								}
								else if(fishData[i][1] < bonusTable[target][1])
								{
									fishData[i][1] += fishData[i][5];
									fishData[i][9] = 3;
								}
								if(fishData[i][0] > bonusTable[target][0])
								{
									fishData[i][0] = fishData[i][0] - fishData[i][5];
									fishData[i][9] = 0;
									break;
								}
								if(fishData[i][0] < bonusTable[target][0])
								{
									fishData[i][0] += fishData[i][5];
									fishData[i][9] = 1;
								}
							}
						}
					}
					else
					{
						fishData[i][6] = 0;
					}
					break;
			}
		}
		
	}

	private void initParticles(int minX, int maxX, int minY, int maxY)
	{
		// The outer loop body runs once and returns.
		for(errorCode = 107;;)
		{
			// Only entries 0..9 are filled here. elapsedMinutes (40) sets how many entries
			// updateParticles walks, and that method re-seeds any entry whose y is 0 or less.
			for(int n = 0; n < 10; ++n)
			{
				int value;
				// Equal bounds skip the remainder, which would otherwise divide by zero.
				if(maxX != minX)
				{
					value = (random.nextInt()<<1>>>1) % (maxX - minX) + minX;
				}
				else
				{
					value = minX;
				}
				bubbles[n][0] = value;
				if(maxY != minY)
				{
					value = (random.nextInt()<<1>>>1) % (maxY - minY) + minY;
				}
				else
				{
					value = minY;
				}
				bubbles[n][1] = value;
				// Type 0 bubbles move 4 or 5 per step and type 1 bubbles move 1 or 2. [4] keeps
				// the starting x.
				if((random.nextInt()<<1>>>1) % 100 > 50)
				{
					bubbles[n][3] = 0;
					int speed = (random.nextInt() & 0x7fffffff) % 2 + 4;
					bubbles[n][2] = speed;
				}
				else
				{
					bubbles[n][3] = 1;
					int speed = (random.nextInt() & 0x7fffffff) % 2 + 1;
					bubbles[n][2] = speed;
				}
				bubbles[n][4] = bubbles[n][0];
			}
			particleStep = 0;
			elapsedMinutes = 40;
			return;
		}
	}

	private void updateParticles() {

		errorCode = 108;

		int baseY = 416;

		int left = cameraX;
        int right = cameraX + 176;

		int minY = 358;
		int maxY = 566;
		for(int i = 0; i < elapsedMinutes; ++i)
		{
			if(bubbles[i][1] > 0)
			{
				bubbles[i][0] += bubbles[i][2];
				bubbles[i][1] -= bubbles[i][2];
				// Bubbles drift up and right by their speed. On steps 2 and 5 of the 0..5 cycle, x
				// snaps back to [4], which gives a sway.
				if(particleStep != 2 && particleStep != 5)
				{
                    continue;
                }
				bubbles[i][0] = bubbles[i][4];
			}
			else
			{
                // A respawned bubble takes an x inside the 176-wide view, a y of 358..565 and a
                // speed of 2..4.
                int value = cameraX + (random.nextInt()&268435455)%176;
                bubbles[i][0] = value;
				value = (random.nextInt()<<1>>>1) % (maxY - minY) + minY;
				bubbles[i][1] = value;
				value = (random.nextInt()<<1>>>1) % 3 + 2;
				bubbles[i][2] = value;
				if((random.nextInt()<<1>>>1) % 100 > 50)
				{
					bubbles[i][3] = 0;
				}
				else
				{
					bubbles[i][3] = 1;
				}
				bubbles[i][4] = bubbles[i][0];
			}
		}
		particleStep++;
		if(particleStep > 5)
		{
			particleStep = 0;
		}
	}

	private void spawnItems(int type)
	{
		errorCode = 109;
		int count = 5;
		int start = 0;
		// The table is capped at 10 entries. With 10 already present, nothing is added.
		if(10 - bonusCount < count)
		{
			count = 10 - bonusCount;
		}
		for(int n = 0; n < count; ++n)
		{
            // x lands at cameraX+20..159 and y at cameraY+10..59. The stored type is type-1, and
            // life starts at 150 ticks.
            int offset = (random.nextInt()<<1>>>1) % 140 + 20;
            bonusTable[bonusCount + n][0] = cameraX + offset;
			offset = (random.nextInt()<<1>>>1) % 50 + 10;
            bonusTable[bonusCount + n][1] = cameraY + offset;
			bonusTable[bonusCount + n][2] = type - 1;
			bonusTable[bonusCount + n][3] = 150;
		}
		bonusCount += count;
	}

	private void removeExpiredItems()
	{
		errorCode = 110;
		for(int i = 0; i < bonusCount; ++i)
		{
			// Life drops by one per call. Expired entries are removed by shifting later ones down,
			// so entries 0..bonusCount-1 stay packed.
			bonusTable[i][3] -= 1;
			if(bonusTable[i][3] <= 0)
			{
				for(int j = i; j < bonusCount - 1; ++j)
				{
					bonusTable[j][0] = bonusTable[j + 1][0];
					bonusTable[j][1] = bonusTable[j + 1][1];
					bonusTable[j][2] = bonusTable[j + 1][2];
					bonusTable[j][3] = bonusTable[j + 1][3];
				}
				--bonusCount;
			}
		}
	}

	private void spawnFish(int kind, int state)
	{
		{
			this.errorCode = 10011;
			// x is cameraX plus 0..70 in steps of 10, and y is cameraY plus 30..150 in steps of 8.
			// kind is 1-based and stored as kind-1. Nothing checks that fishCount is below the row
			// count of fishData.
			fishData[fishCount][0] = cameraX + (random.nextInt()&268435455)%8*10;
			fishData[fishCount][1] = (random.nextInt()&268435455)%16*8+30+cameraY;
			fishData[fishCount][2] = kind - 1;
			fishData[fishCount][3] = 720;
			fishData[fishCount][4] = state;
			fishData[fishCount][6] = 0;
			fishData[fishCount][7] = 720;
			fishData[fishCount][9] = 0;
			fishData[fishCount][8] = 0;
			fishData[fishCount][10] = 2;
			fishData[fishCount][11] = 0;
			fishData[fishCount][13] = 0;
			// Kinds above 9 leave speed [5] as the row already held it.
			if(kind <= 5)
			{
				fishData[fishCount][5] = 1;
			}
			else if(kind <= 8)
			{
				fishData[fishCount][5] = 2;
			}
			else if(kind == 9)
			{
				fishData[fishCount][5] = 3;
			}
			switch (kind)
			{
				case 1:
					category1Count++;
					break;
				case 2:
					category1Count++;
					break;
				case 3:
					category1Count++;
					break;
				case 4:
					category1Count++;
					break;
				case 5:
					category1Count++;
					break;
				case 6:
					bigFishCount++;
					break;
				case 7:
					bigFishCount++;
					break;
				case 8:
					bigFishCount++;
					break;
				case 9:
					bonusEvents++;
					break;
			}
			if(state == 0)
			{
				kindZeroCount++;
			}
			else if(state == 1)
			{
				feedCount++;
			}
			else
			{
				alertLevel++;
			}
			fishCount++;
		}
	}

	private void resetRecordStore()
	{
		errorCode = 112;
		int i = 0;
		int unused = 0;
		try
		{
			ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
			DataOutputStream dataOutputStream = new DataOutputStream(byteArrayOutputStream);
			// Record 1 holds a single int 0, which loadGame reads as zero fish.
			dataOutputStream.writeInt(i);
			byte[] is = byteArrayOutputStream.toByteArray();
			recordStore.addRecord(is, 0, is.length);
			byteArrayOutputStream.close();
			dataOutputStream.close();
		}
		catch(Exception exception)
		{
			if(recordStore != null)
			{
				try
				{
					recordStore.closeRecordStore();
				}
				catch(Exception ignored)
				{
				}
				recordStore = null;
			}
		}
	}

	private void loadGame()
	{

		try
		{
			recordStore = RecordStore.openRecordStore("FISH", true);
			
			byte[] is;
			// A new store gets one record holding fishCount 0. MIDP numbers the first record 1,
			// and both getRecord here and setRecord in saveGame use that id.
			if(recordStore.getNumRecords() == 0)
			{
				resetRecordStore();
			}
			is = recordStore.getRecord(1);
			ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(is);
			DataInputStream dataInputStream = new DataInputStream(byteArrayInputStream);
			this.fishCount = dataInputStream.readInt();
			bubbleTimer = 0;
			this.elapsed = 0;
			// System.currentTimeMillis() is in milliseconds. A saved game replaces this value
			// below.
			this.currentTimeSeconds = System.currentTimeMillis();
			this.dayTicks = 0;
			this.lichenLevel = 0;
			this.bonus = 0;
			this.category1Count = 0;
			this.bigFishCount = 0;
			this.bonusEvents = 0;
			this.kindZeroCount = 0;
			this.feedCount = 0;
			this.alertLevel = 0;
			this.deadCount = 0;
			this.cameraMode = 1;
			// With no fish only the count is read, and the rest keeps the defaults above. The read
			// order must match saveGame field for field.
			if(fishCount > 0)
			{
				this.currentTimeSeconds = dataInputStream.readLong();
				this.elapsed = dataInputStream.readInt();
				this.dayTicks = dataInputStream.readInt();
				this.lichenLevel = dataInputStream.readInt();
				for(int i = 0; i < lichenLevel; ++i)
				{
					for(int j = 0; j < 2; ++j)
					{
						this.foodPositions[i][j] = dataInputStream.readInt();
					}
				}
				this.bonus = dataInputStream.readInt();
				this.category1Count = dataInputStream.readInt();
				this.bigFishCount = dataInputStream.readInt();
				this.bonusEvents = dataInputStream.readInt();
				this.kindZeroCount = dataInputStream.readInt();
				this.feedCount = dataInputStream.readInt();
				this.alertLevel = dataInputStream.readInt();
				for(int i = 0; i < fishCount; ++i)
				{
					for(int j = 0; j < 14; ++j)
					{
						this.fishData[i][j] = dataInputStream.readInt();
					}

				}
			}
			byteArrayInputStream.close();
			dataInputStream.close();
			recordStore.closeRecordStore();
			recordStore = null;
		}
		catch(Exception exception)
		{
			recordStore = null;
		}
	}

	private void saveGame()
	{

		try
		{
			recordStore = RecordStore.openRecordStore("FISH", true);

			ByteArrayOutputStream data = new ByteArrayOutputStream();
			DataOutputStream dataOutputStream = new DataOutputStream(data);
			// The layout is count, long time, elapsed, dayTicks, lichenLevel, that many x/y pairs,
			// bonus, six counters, then 14 ints per fish. For example, two fish and one pair take
			// 172 bytes.
			dataOutputStream.writeInt(this.fishCount);
			dataOutputStream.writeLong(this.currentTimeSeconds);
			dataOutputStream.writeInt(this.elapsed);
			dataOutputStream.writeInt(this.dayTicks);
			dataOutputStream.writeInt(this.lichenLevel);
			for(int i = 0; i < lichenLevel; ++i)
			{
				for(int j = 0; j < 2; ++j)
				{
					dataOutputStream.writeInt(this.foodPositions[i][j]);
				}
			}
			dataOutputStream.writeInt(this.bonus);
			dataOutputStream.writeInt(this.category1Count);
			dataOutputStream.writeInt(this.bigFishCount);
			dataOutputStream.writeInt(this.bonusEvents);
			dataOutputStream.writeInt(this.kindZeroCount);
			dataOutputStream.writeInt(this.feedCount);
			dataOutputStream.writeInt(this.alertLevel);
			for(int i = 0; i < fishCount; ++i)
			{
				for(int j = 0; j < 14; ++j)
				{
					dataOutputStream.writeInt(this.fishData[i][j]);

				}
			}
			byte[] is = data.toByteArray();
			// setRecord needs record 1 to exist. loadGame creates it when the store is empty;
			// otherwise the call throws and the store is closed below.
			recordStore.setRecord(1, is, 0, is.length);
			data.close();
			dataOutputStream.close();
			recordStore.closeRecordStore();
			recordStore = null;
			return;
		}
		catch(Exception exception)
		{
			System.out.println(exception);
			System.out.println("saveRecordStore Error");
		}
		if(recordStore != null)
		{
			try
			{
				recordStore.closeRecordStore();
			}
			catch(Exception ignored)
			{
			}
			recordStore = null;
		}
	}
}

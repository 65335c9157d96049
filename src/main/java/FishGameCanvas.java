/*
 * Drives a virtual fish tank through a state machine held in gameState. The splash (0) hands over
 * to loading (1, then 9 with a progress bar) and then to the menu (6). From the menu the player
 * either continues the saved game through a start-up check (2) or starts a new one. After the
 * check, play (3) may be preceded by the reminder list (7), or by an event (8) in which a stage-2
 * fish of kind 5 or above that has gone unfed for over four hours takes another fish. run ticks
 * about every 80 ms: it applies the held key through updateState, advances the current state and
 * repaints synchronously, while paint only draws. loadGame reads the save inside updateGrowth,
 * which also ages the tank by the time spent away, and saveGame writes it through advanceTime when
 * play is left.
 */
import com.nokia.mid.sound.Sound;
import com.nokia.mid.ui.DirectGraphics;
import com.nokia.mid.ui.DirectUtils;
import com.nokia.mid.ui.FullCanvas;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Random;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/**
 * Full-screen canvas that runs the aquarium on its own thread and holds all fish, food and bubble
 * state in plain int tables.
 *
 * Full-screen game canvas. All play state lives in int fields whose values select the screen, the
 * dialog and the highlighted option.
 *
 * Full-screen canvas that draws into a fixed 176x208 area. Images come from resources holding
 * several images packed back to back and cut apart using tables of byte lengths.
 *
 * Game screen on a Nokia full-screen canvas. The object draw helpers keep positions in world
 * coordinates and subtract cameraX and cameraY when drawing. They pass anchor 20 (TOP | LEFT), so
 * each x and y is a sprite's top-left corner on screen.
 *
 * Canvas holding fish, food items and bubbles, with state kept in the "FISH" record store.
 * errorCode is overwritten at each step, so its value shows the last step reached.
 */
public final class FishGameCanvas extends FullCanvas
  implements Runnable
{
  /**
   * Appended to the exception text both by paint's fallback drawing and by the errorText that
   * run's catch block builds.
   */
  int errorCode;
  /**
   * Built only in run's catch block, and drawn by the gameState 999 screen.
   */
  String errorText;
  final int maxTime = 999;
  int animFrame1;

  /**
   * Loaded on demand from /logo.png by the splash and about screens. The splash sets it back to
   * null when it ends, so a later drawAboutScreen loads it again.
   */
  Image logoImage;
  Image fishImage;
  private Font font;

  /**
   * Raw bytes of /MissionOne.dat. loadUiImages cuts sprites out of it, and run's state 9 drops the
   * reference once sprites 26 to 120 are built.
   */
  byte[] imageData;
  /**
   * Wall clock in milliseconds, read in updateGrowth to measure the time spent away.
   */
  long currentTimeMillis;
  /**
   * Time stamp saved with the game. advanceTime stores whole seconds here, and updateGrowth
   * subtracts it from the current second to find how long the player was away.
   */
  long currentTimeSeconds;
  /**
   * Counts play frames in state 3 and wraps to 0 at 10000. State 9 sets it to 6.
   */
  int frameTick;
  /**
   * The single Sound object. loadSound builds it from a resource only while it is still null, and
   * initSound creates a tone Sound if it is null.
   */
  Sound music;
  /**
   * Flipped by the star key in play. While it is false, state 3 starts no new playback.
   */
  private boolean soundEnabled;


  /**
   * Open only during loadGame, saveGame or resetRecordStore. loadGame and saveGame close it and
   * set it back to null before returning, on success and on failure alike.
   */
  RecordStore recordStore;
  /**
   * Owner MIDlet. Its shutdown is called for key -10 and for the menu's fifth entry.
   */
  aquaticMIDlet midlet;


  /**
   * Twelve images cut from /number. Entries 0 to 9 serve as digits in paintHud, and entries 10 and
   * 11 are drawn as fixed HUD pieces.
   */
  Image[] digitImages;
  /**
   * Nine frames cut from /main.png after its 26 map tiles, and cycled by drawAnimated.
   */
  private Image[] plantSprites;
  private int[][] animFrames;
  private Image backBuffer;
  private Thread gameThread;
  private int screenState;
  private int menuSelection;
  private int subMenuSelection;
  public int difficulty;
  /**
   * Checked at the top of each game loop pass. stopGame, key -10, the menu's exit entry and
   * paint's error path all set it.
   */
  private boolean exitRequested;
  /**
   * True from keyPressed until keyReleased or hideNotify. run calls updateState only while it is
   * true, so a held key is applied every pass, slowed only by delayTimer. Some menu actions clear
   * it so that the same press is not applied again.
   */
  private boolean active;
  private int scrollOffset;
  private boolean paused;

  /**
   * Every full-screen fill, clip reset and background image uses this 176 by 208 size.
   */
  private final int screenWidth = 176;
  private final int screenHeight = 208;
  private final int tileSize = 14;
  private final int buttonHeight = 80;
  private int messageTimer;
  private boolean isGameOver;
  private int selectedIndex;

  /**
   * Shared by fish movement, spawning, bubbles and the page-label flicker. (nextInt() << 1 >>> 1)
   * and the masks 0x7fffffff and 268435455 clear the sign bit, so the following % gives a value
   * from 0 up.
   */
  private Random random;
  private String[] textLines;
  private StringBuffer textBuffer;
  private int messageIndex;
  private int rowOffset;
  private int rowCount;
  /**
   * Counts down once per menu paint while the intro picture with bubbles shows, starting from 40.
   * A confirm key during it cuts it to 5, and the five menu entries appear once it reaches 0.
   */
  private int fadeTimer;
  /**
   * Three 176x208 images filled by loadMap. 0 and 1 are the left and right halves of a tank 352
   * pixels wide. 2 is a scratch image holding the light strip and the dark lower band, copied into
   * both halves.
   */
  private Image[] backgrounds;

  private final int secondsPerStep = 1800;
  /**
   * Age thresholds in seconds, compared with fishData column 11. Kinds 0 to 4 reach stage 1 past
   * 43200 and stage 2 past 86400, kinds 5 to 7 past 28800 and 57600, and kind 8 past 14400 and
   * 43200.
   */
  private int smallStageOneAge;
  private int smallStageTwoAge;
  private int bigStageOneAge;
  private int bigStageTwoAge;
  private int anthropophagyStageOneAge;
  private int anthropophagyStageTwoAge;

  private int bonusScore;
  private int deathCount;
  private int totalScore;
  private int coinCount;
  /**
   * Stays 0 until state 3 sees a positive stageTwoCount together with a big or kind 8 fish. While
   * it is 0, the feed list greys out option 2 and skips over it.
   */
  private int littleFishUnlocked;

  // fishData 列下标
  private final int fishPosX = 0;
  private final int fishPosY = 1;
  private final int fishKind = 2;
  private final int fishHealth = 3;
  private final int fishStage = 4;
  private final int fishFrameA = 5;
  private final int fishFrameB = 6;
  private final int fishHunger = 7;
  private final int fishDirection = 8;
  private final int fishAnimFrame = 9;
  private final int fishSize = 10;
  private final int fishAge = 11;
  private final int fishSick = 12;
  private final int fishCareTimer = 13;

  private int levelOne;

  private final int tabCount = 3;
  private final int maxTabs = 7;

  private int boardY;
  private int boardX;
  private int selectedMenuItem;
  private int menuCursor;
  private int menuState;
  private int pageIndex;
  private int shopIndex;
  private int cameraMode;
  private int spawnTimer;
  private int idleSeconds;
  private int lichenSeconds;
  private int lichenCount;
  private int[][] lichenPositions;
  private int cursorX;
  private int cursorY;
  private int cursorFrame;
  private int tableIndex;
  private int soundIndex;
  private int vibrateTimer;
  private int effectTimer;
  private int selectedFish;

  private final int dirNone = 0;
  private final int dirUp = 1;
  private final int dirDown = 2;
  private final int dirLeft = 3;
  private final int dirRight = 4;
  private final int itemSlot1 = 5;
  private final int itemSlot2 = 6;
  private final int itemSlot3 = 7;
  private final int itemSlot4 = 8;
  private final int itemSlot5 = 9;

  private final int levelZero = 0;
  private final int levelTwo = 2;
  private final int levelThree = 3;

  private final int modeNormal = 0;
  private final int modeHard = 2;
  private final int modeEasy = 1;
  private final int modeBonus = 3;
  private final int modeTimed = 4;

  private final int effectNone = 0;
  private final int effectBubble = 1;

  private final int stateIdle = 0;
  private final int stateSwim = 1;
  private final int stateEat = 2;
  private final int stateSleep = 3;
  private final int stateRest = 4;
  private final int stateAlert = 5;
  private final int stateGrow = 6;
  private final int stateWin = 7;
  private final int stateLose = 8;
  private final int stateMenu = 9;
  private final int stateHelp = 10;
  private final int stateScores = 11;
  private final int stateOptions = 12;
  private final int stateAbout = 13;
  private final int stateExit = 14;

  private final int ledFlag = 15;
  private final int soundOn = 16;
  private final int musicOff = 17;
  private final int musicOn = 18;
  private final int vibrateOff = 19;
  private final int vibrateOn = 20;
  private final int ledOff = 21;
  private final int ledOn = 22;
  private final int hintOff = 23;
  private final int hintOn = 24;
  private final int timerOff = 25;
  private final int timerOn = 26;
  private final int hapticOn = 27;
  private final int hapticOff = 28;
  private final int hapticFlag = 29;

  private final int rankFirst = 30;
  private final int rankSecond = 31;
  private final int rankThird = 32;
  private final int rankFourth = 33;
  private final int rankFifth = 34;
  private final int rankSixth = 35;
  private final int rankSeventh = 36;
  private final int rankEighth = 37;
  private final int rankNinth = 38;
  private final int rankTenth = 39;
  private final int rankEleventh = 40;
  private final int rankTwelfth = 41;

  private final int iconHeart = 42;
  private final int iconStar = 43;
  private final int iconCoin = 44;
  private final int iconBubble = 45;
  private final int iconFood = 46;
  private final int iconBomb = 47;
  private final int iconKey = 48;
  private final int iconShell = 49;
  private final int iconPearl = 50;
  private final int iconFin = 51;
  private final int iconTail = 52;
  private final int iconEye = 53;
  private final int iconMouth = 54;
  private final int iconScale = 55;
  private final int iconWave = 56;
  private final int iconRock = 57;
  private final int iconWeed = 58;
  private final int iconSand = 59;
  private final int iconCloud = 60;
  private final int iconSun = 61;
  private final int iconMoon = 62;
  private final int iconStar2 = 63;
  private final int iconGem = 64;
  private final int iconChest = 65;
  private final int iconAnchor = 66;

  private final int hudX = 67;
  private final int hudY = 68;
  private final int hudWidth = 69;
  private final int hudHeight = 70;
  private final int hudPadding = 71;
  private final int hudSpacing = 72;
  private final int hudMargin = 73;
  private final int hudBorder = 74;
  private final int hudShadow = 75;
  private final int hudGlow = 76;
  private final int hudPulse = 77;
  private final int hudFade = 78;
  private final int hudBlink = 79;
  private final int hudScroll = 80;
  private final int hudWobble = 81;

  private final int shakeX = 83;
  private final int shakeY = 84;
  private final int shakeAmount = 85;
  private final int shakeDecay = 86;
  private final int flashAlpha = 87;
  private final int bufferSize = 88;
  private final int fadeSteps = 89;
  private final int fadeDelay = 90;
  private final int fadeLevel = 91;
  private final int bubbleSpeed = 92;
  private final int bubbleRise = 93;
  private final int wobbleRate = 94;
  private final int startOffset = 95;
  private final int swimSpeed = 96;
  private final int turnRate = 97;
  private final int fleeDistance = 98;
  private final int huntDistance = 99;
  private final int eatDistance = 100;
  private final int growDistance = 101;
  private final int sleepDuration = 102;
  private final int restDuration = 103;
  private final int alertDuration = 104;
  private final int winScore = 105;
  private final int loseScore = 106;
  private final int timeLimit = 107;
  private final int pauseDuration = 108;
  private final int respawnDelay = 109;
  private final int spawnInterval = 110;
  private final int maxFish = 111;

  /**
   * /imy(b).png, drawn across the whole screen from 0,0 on top of the main menu entries.
   */
  Image cachedImage;
  /**
   * The playTicks value at the last aging pass in updateFish. A later frame that still has the
   * same playTicks does not age the fish twice.
   */
  int lastUpdateTick;
  /**
   * Upper end of the fish-choice cursor in slot 3, recomputed at the start of every state 3 key
   * pass from stageOneCount and bigFishCount.
   */
  int maxOption;

	/**
	 * Also the splash frame counter. playSplashAnimation advances it once per paint, the splash
	 * ends at frame 59, and run cuts sprites 0 to 25 when it equals 13.
	 */
	int animFrame2; // menu cursor animation frame
	/**
	 * Rises by one for each image cut in the loaders, where every fourth one forces a repaint, and
	 * once per menu paint. The state 9 bar is loadProgress / 2 pixels wide.
	 */
	int loadProgress;
	private int soundDelay; // ticks until the sound may be replayed
	/**
	 * Selects the screen in paint, the per-frame work in run and the key handling in updateState:
	 * 0 splash, 1 and 9 loading, 6 menu, 2 choice of the first screen, 3 play, 7 reminders, 8 fish
	 * event, 999 error.
	 */
	private int gameState;
	private int helpPage; // index of the help page shown
	private boolean hasFocus;
	/**
	 * Reminder lines built by buildReminderText, 100 slots with the unused ones null. State 2
	 * tests slot 1 to learn whether any reminder was added after the heading.
	 */
	private String[] hintTexts;
	/**
	 * 1 while the bottom toolbar has focus. 0 while the arrows move the view, or the cleaning
	 * board when cleaningMode is 1.
	 */
	private int toolbarShown;
	/**
	 * Set to 1 by updateGrowth when any fish's column 13 passes 14400 s, and it routes start-up
	 * into state 8. State 7 clears it only when it goes straight on to play.
	 */
	private int careOverdue;
	/**
	 * Phase of state 8: 0 searches for the next eater, 1 moves both fish right until they close
	 * in, 2 plays three eating frames and then removes the partner.
	 */
	private int eventState;
	/**
	 * Row in fishData of the fish that the state 8 event removes.
	 */
	private int partnerIndex;
	/**
	 * Selects sprite 109, 110 or 111, drawn at the partner during eventState 2. It starts at -1,
	 * which draws no sprite.
	 */
	private int frameIndex;
	/**
	 * 1 while the cleaning board at boardX, boardY is on screen and the arrows move it. State 3
	 * removes lichen near the board each frame and sets this back to 0 once none is left.
	 */
	private int cleaningMode;
	/**
	 * Reused by several screens: in state 8 the row being checked, in slot 3 the chosen entry 1 to
	 * 9 that is handed to spawnFish as the kind, and in slot 4 the row shown on the status page.
	 */
	private int fishIndex;
	Image[] menuLabelImages; // menu labels
    private int keyCode; // 上一次按下的键
    private int cursorRow; // 列表移动光标
    private int maxRows; // 列表显示行数
    /**
     * Number of filled entries in hintTexts. It limits scrolling on the reminder screen and sets
     * the size of its scroll bar.
     */
    private int hintLineCount;
    /**
     * The arrow keys keep it within 0 to 176, so the 176-pixel view slides across the two
     * 176-pixel background halves.
     */
    private int cameraX; // 镜头x坐标
    private int cameraY; // 镜头y坐标
    /**
     * selectedSlot is the selected toolbar slot, 0 to 6. dialogStep is the step inside that slot's
     * dialog, and selectedOption is its highlighted option.
     */
    private int selectedSlot;
    /**
     * dialogOpen is 1 while a slot's dialog is open and 0 otherwise.
     */
    private int dialogOpen;
    private int dialogStep;
    /**
     * 1 after a water change and after loadGame, 0 once updateGrowth finds waterAge above 7200 s.
     * While it is 0, the water dialog offers the change and a reminder is listed.
     */
    private int waterFresh;
    /**
     * Seconds since the last water change. It grows by the time away in updateGrowth and by
     * playTicks / 10 in advanceTime, and a water change resets it to 0.
     */
    private int waterAge;
    private int knowledgeTopic;
    /**
     * Nokia DirectGraphics wrapper for the current Graphics, refreshed at the start of every paint
     * and by drawFish. It is used wherever a sprite is drawn mirrored.
     */
    private DirectGraphics directGraphics;
    /**
     * 121 sprites cut from imageData by loadUiImages. Slot 82 is never filled, and every index
     * used by the drawing code depends on the packed order.
     */
    public Image[] spriteImages;
    /**
     * Number of live rows at the front of fishData, at most 20. Removals shift later rows down, so
     * rows 0 to fishCount - 1 stay packed.
     */
    private int fishCount;
    /**
     * Up to 20 rows of 14 ints, read by literal column number: 0 x and 1 y in world pixels, 2 kind
     * 0 to 8, 3 health up to 720, 4 stage 0 to 2, 5 pixels per move, 6 mode (0 wander, 1 seek
     * food), 7 fullness up to 720, 8 animation frame, 9 heading (0 left, 1 right, 2 up, 3 down),
     * 10 frame count, 11 age in seconds, 12 sick flag, 13 seconds since last fed.
     */
    private int[][] fishData;
    /**
     * drawFoodItems shows the second sprite for any nonzero value, but drawPageControls draws a
     * blinking arrow only for 0 and 1.
     */
    private int blinkPhase;
    // The bouncing marker; its y position moves between 161 and 171.
    private int bounceX,  bounceY;
    /**
     * 0 while the marker rises toward y 161, 1 while it falls back to 171.
     */
    private int bounceState;
    /**
     * The highlighted option of the open dialog. drawPageControls reads it as the selected
     * control, 1 to 4; any other value draws no controls at all.
     */
    private int selectedOption;
    /**
     * 40 rows of x, y, step per frame, sprite choice (0 or 1), and the x that updateParticles
     * snaps back to.
     */
    private int[][] bubbles;
    /**
     * 0 until initParticles first runs, then 40. It is shared between play and the menu, so
     * whichever runs first seeds the bubbles.
     */
    private int bubbleCount;
    /**
     * Rows hold world x at 0, world y at 1 and the food type at 2 (0 worm, 1 little fish, 2
     * medicine).
     */
    private int[][] foodItems;
    /**
     * Compared with the page argument in drawPageControls to pick the page label.
     */
    private int knowledgePage;
	private int playTicks;//timer,用来做和时间相关的事，比如鱼的成长阶段切换
	private int particleStep;//粒子步骤
	private int foodItemCount;//foodItems中有效项的数量
	/**
	 * Saved and restored with the game. When it is 1, each aging pass in updateFish gives back one
	 * health point instead of taking a second one away.
	 */
	private int elapsed;
	/** Delay before the next key press is accepted */
	private int delayTimer;
	private StringBuffer messageBuilder;
	/** Indexes into fishData of fish that died and are not yet reported. */
	private int[] deadFishIndexes;
	/** Number of entries in deadFishIndexes still to be reported. */
	private int deadCount;
	/** Fish names, indexed by fish type */
	private String[] fishNames;
	/**
	 * Type tallies: smallFishCount counts types 0 to 4, bigFishCount 5 to 7 and
	 * anthropophagyFishCount type 8; stageZeroCount, stageOneCount and stageTwoCount count stages
	 * 0, 1 and 2.
	 */
	private int smallFishCount, bigFishCount, anthropophagyFishCount, stageZeroCount, stageOneCount, stageTwoCount;

  /**
   * Only sets fields and reads the packed sprite resource. Every image is created later on the
   * game thread, and spriteImages, backgrounds and digitImages are allocated here so the loaders
   * can fill them.
   */
  public FishGameCanvas(aquaticMIDlet midlet) {
    this.animFrame1 = 0;
    this.animFrame2 = 0;
    this.currentTimeMillis = 0L;
    this.currentTimeSeconds = 0L;
    this.frameTick = 0;
    this.playTicks = 0;
    this.soundEnabled = true;
    this.soundDelay = 0;
    this.recordStore = null;
    this.digitImages = null;
    // One row per animated item for drawAnimated: column 0 counts down once per play frame in run,
    // column 1 is the frame counter, and column 2 is the value column 0 reloads to. Row 3 reloads
    // to 3 and row 4 to 2, so in play their frames advance every third and every second frame.
    this.animFrames = new int[][] {
      {
        6, 0, 6
      }, {
        5, 2, 5
      }, {
        4, 4, 4
      }, {
        3, 1, 3
      }, {
        2, 3, 2
      }
    };
    this.difficulty = 0;
    this.exitRequested = false;
    this.messageTimer = 0;
    this.isGameOver = false;
    this.random = new Random();
    this.messageIndex = 0;
    this.maxRows = 10;
    this.rowOffset = 0;
    this.fadeTimer = 40;
    this.smallStageOneAge = 43200;
    this.smallStageTwoAge = 86400;
    this.bigStageOneAge = 28800;
    this.bigStageTwoAge = 57600;
    this.anthropophagyStageOneAge = 14400;
    this.anthropophagyStageTwoAge = 43200;
    this.deadCount = 0;
    this.careOverdue = 0;
    this.bonusScore = 0;
    this.deathCount = 0;
    this.totalScore = 0;
    this.fishCount = 0;
    this.coinCount = 0;
    this.selectedOption = 0;
    this.anthropophagyFishCount = 0;
    this.stageZeroCount = 0;
    this.stageOneCount = 0;
    this.littleFishUnlocked = 0;
    this.fishNames = new String[] {"Blue-star fish", "Red-tail shark", "Black Mary", "Fairy fish", "Pigboat fish",
      "Seven-star saury", "Map fish", "Silver-Dragon fish", "Anthropophagy fish"};
    this.levelOne = 0;
    this.cameraX = 0;
    this.cameraY = 0;
    this.dialogOpen = 0;
    this.boardY = 0;
    this.boardX = 0;
    this.foodItemCount = 0;
    this.selectedMenuItem = 0;
    this.menuCursor = 0;
    this.menuState = 0;
    this.pageIndex = 0;
    this.shopIndex = 0;
    this.waterFresh = 1;
    this.selectedSlot = 0;
    this.idleSeconds = 0;
    this.lichenSeconds = 0;
    this.lichenCount = 0;
    this.cursorX = 0;
    this.cursorY = 0;
    this.cursorFrame = 0;
    this.soundIndex = 0;
    this.vibrateTimer = 0;
    this.effectTimer = 0;
    this.selectedFish = -1;
    this.cachedImage = null;
    this.menuLabelImages = new Image[5];
    this.lastUpdateTick = 5;
    this.midlet = midlet;
    // readFully keeps reading until the 56229-byte buffer is full. Any exception, including a
    // missing resource, is swallowed so construction still completes.
    this.imageData = new byte[56229];
    try {
      InputStream resourceAsStream = getClass().getResourceAsStream("/MissionOne.dat");
      new DataInputStream(resourceAsStream).readFully(this.imageData);
      resourceAsStream.close();
    } catch (Exception e) {
    }
    // 121 slots so that loadUiImages can fill indices 0 to 120.
    this.spriteImages = new Image[121];
    this.backgrounds = new Image[3];
    this.digitImages = new Image[12];
  }

  /**
   * Brings a loaded game up to date with the real time that passed since it was saved. It ages
   * lichen, water and every fish by the whole minutes away, moves stages on, flags sick fish, and
   * queues rows whose health went negative so buildReminderText can report and remove them.
   */
  private void updateGrowth() {
    // Runs before anything below reads fishCount, currentTimeSeconds or fishData. With fishCount 0
    // only playTicks is reset.
    loadGame();
    if (this.fishCount > 0)
    {
      this.currentTimeMillis = System.currentTimeMillis();
      // Whole minutes since the saved second. For example, 10,000 s away gives 166 minutes, which
      // counts as 9960 s below, so any part of a minute is dropped.
      long elapsedMinutes = (this.currentTimeMillis / 1000L - this.currentTimeSeconds) / 60L;

      this.lichenSeconds = (int)(this.lichenSeconds + elapsedMinutes * 60L);
      // The cap limits one update to 36 new lichen entries (64800 / 1800).
      if (this.lichenSeconds > 64800) {
        this.lichenSeconds = 64800;
      }
      // 离线期间每1800秒新增一个随机位置
      if (this.lichenSeconds > 1800) {
        // One entry per full 1800 s, e.g. 5400 s gives 3. lichenCount stops at 150, though
        // lichenPositions has 200 rows.
        for (int i = 0; i < this.lichenSeconds / 1800; ++i) {
          if (this.lichenCount < 150) {  // 最多150个
            // World coordinates with x from 22 to 329 and y from 115 to 362; y is the offset 22 +
            // 104 - 11 = 115 plus a value from 0 to 247.
            this.lichenPositions[this.lichenCount][0] = (this.random.nextInt() << 1 >>> 1) % 308 + 22;
            this.lichenPositions[this.lichenCount][1] = (this.random.nextInt() << 1 >>> 1) % 248 + 22 + 104 - 11;
            ++this.lichenCount;
          }
        }
        // Cleared even when lichenCount has already stopped at 150, and any remainder below 1800 s
        // is dropped with it. 2000 s adds one entry and leaves 0.
        this.lichenSeconds = 0;
      }
      this.waterAge = (int)(this.waterAge + elapsedMinutes * 60L);
      // More than 7200 s (2 h) since the last water change switches waterFresh to 0.
      if (this.waterAge > 7200) {
        this.waterFresh = 0;
      }
      for (int id = 0; id < this.fishCount; ++id) {
        // Age and the care timer gain the full time away in seconds. Fullness and health each lose
        // one point per 4 minutes, so 8 hours away (480 minutes) costs 120 of the 720 points.
        fishData[id][11] = (int)(fishData[id][11] + elapsedMinutes * 60L);

        fishData[id][7] = (int)(fishData[id][7] - elapsedMinutes / 4L);
        fishData[id][3] = (int)(fishData[id][3] - elapsedMinutes / 4L);
        fishData[id][13] = (int)(fishData[id][13] + elapsedMinutes * 60L);

        // A single fish unfed for more than 14400 s (4 hours) is enough to set the flag for the
        // whole tank.
        if (fishData[id][13] > 14400) {
          this.careOverdue = 1;
        }

        // Each kind has its own thresholds and its own frame count (column 10) for the new stage.
        // A fish moves at most one stage per call: a stage-0 fish long past both thresholds
        // reaches stage 1 here, and stage 2 only later in updateFish.
        switch (fishData[id][2]) {
          case 0:
            if (fishData[id][4] == 1 && fishData[id][11] > this.smallStageTwoAge) {
              fishData[id][10] = 5;
              fishData[id][4] = 2;
              // stageTwoCount counts every move to stage 2. smallFishCount, bigFishCount and
              // anthropophagyFishCount split the same moves by kinds 0-4, 5-7 and 8.
              this.stageTwoCount += 1;
              ++this.smallFishCount;
            }
            else if (fishData[id][4] == 0 && fishData[id][11] > this.smallStageOneAge) {
              fishData[id][10] = 3;
              fishData[id][4] = 1;
              ++this.stageOneCount;
              ++this.smallFishCount;
            }
            break;
          case 1:
            if (fishData[id][4] == 1 && fishData[id][11] > this.smallStageTwoAge) {
              fishData[id][10] = 4;
              fishData[id][4] = 2;
              this.stageTwoCount += 1;
              ++this.smallFishCount;
            }
            else if (fishData[id][4] == 0 && fishData[id][11] > this.smallStageOneAge) {
              fishData[id][10] = 2;
              fishData[id][4] = 1;
              ++this.stageOneCount;
              ++this.smallFishCount;
            }
            break;
          case 2:
            if (fishData[id][4] == 1 && fishData[id][11] > this.smallStageTwoAge) {
              fishData[id][10] = 4;
              fishData[id][4] = 2;
              this.stageTwoCount += 1;
              ++this.smallFishCount;
            }
            else if (fishData[id][4] == 0 && fishData[id][11] > this.smallStageOneAge) {
              fishData[id][10] = 4;
              fishData[id][4] = 1;
              ++this.stageOneCount;
              ++this.smallFishCount;
            }
            break;
          case 3:
            if (fishData[id][4] == 1 && fishData[id][11] > this.smallStageTwoAge) {
              fishData[id][10] = 4;
              fishData[id][4] = 2;
              this.stageTwoCount += 1;
              ++this.smallFishCount;
            }
            else if (fishData[id][4] == 0 && fishData[id][11] > this.smallStageOneAge) {
              fishData[id][10] = 3;
              fishData[id][4] = 1;
              ++this.stageOneCount;
              ++this.smallFishCount;
            }
            break;
          case 4:
            if (fishData[id][4] == 1 && fishData[id][11] > this.smallStageTwoAge) {
              fishData[id][10] = 2;
              fishData[id][4] = 2;
              this.stageTwoCount += 1;
              ++this.smallFishCount;
            }
            else if (fishData[id][4] == 0 && fishData[id][11] > this.smallStageOneAge) {
              fishData[id][10] = 2;
              fishData[id][4] = 1;
              ++this.stageOneCount;
              ++this.smallFishCount;
            }
            break;
          case 5:
            if (fishData[id][4] == 1 && fishData[id][11] > this.bigStageTwoAge) {
              fishData[id][10] = 6;
              fishData[id][4] = 2;
              this.stageTwoCount += 1;
              ++this.bigFishCount;
            }
            else if (fishData[id][4] == 0 && fishData[id][11] > this.bigStageOneAge) {
              fishData[id][10] = 3;
              fishData[id][4] = 1;
              ++this.stageOneCount;
              ++this.bigFishCount;
            }
            break;
          case 6:
            if (fishData[id][4] == 1 && fishData[id][11] > this.bigStageTwoAge) {
              fishData[id][10] = 5;
              fishData[id][4] = 2;
              this.stageTwoCount += 1;
              ++this.bigFishCount;
            }
            else if (fishData[id][4] == 0 && fishData[id][11] > this.bigStageOneAge) {
              fishData[id][10] = 4;
              fishData[id][4] = 1;
              ++this.stageOneCount;
              ++this.bigFishCount;
            }
            break;
          case 7:
            if (fishData[id][4] == 1 && fishData[id][11] > this.bigStageTwoAge) {
              fishData[id][10] = 6;
              fishData[id][4] = 2;
              this.stageTwoCount += 1;
              ++this.bigFishCount;
            }
            else if (fishData[id][4] == 0 && fishData[id][11] > this.bigStageOneAge) {
              fishData[id][10] = 3;
              fishData[id][4] = 1;
              ++this.stageOneCount;
              ++this.bigFishCount;
            }
            break;
          case 8:
            if (fishData[id][4] == 1 && fishData[id][11] > this.anthropophagyStageTwoAge) {
              fishData[id][10] = 6;
              fishData[id][4] = 2;
              this.stageTwoCount += 1;
              ++this.anthropophagyFishCount;
            }
            else if (fishData[id][4] == 0 && fishData[id][11] > this.anthropophagyStageOneAge) {
              fishData[id][10] = 3;
              fishData[id][4] = 1;
              ++this.stageOneCount;
              ++this.anthropophagyFishCount;
            }
          default:
          }

        // Health strictly between 0 and 100 sets the sick flag. Nothing here clears it again;
        // eating medicine in updateFish does that.
        if ((fishData[id][3] < 100) && (fishData[id][3] > 0))
        {
          fishData[id][12] = 1;
        }

        // Negative health queues the row. Each fish is checked once, and loadGame has just reset
        // deadCount, so the queue holds at most fishCount entries of its 20 slots.
        if (fishData[id][3] < 0) {
          this.deadFishIndexes[this.deadCount] = id;
          ++this.deadCount;
        }
      }
    }
    // Restarted so that advanceTime later adds only the frames played since this load.
    this.playTicks = 0;
  }

  /**
   * Runs once from run's state 1 while the state 9 progress bar shows. It builds backgrounds,
   * digits and the map first, then allocates the game tables, loads the saved game through
   * updateGrowth, and finally loads the menu labels.
   */
  private final void loadResources() //开始加载图片资源
  {
    for (int i = 0; i < 3; ++i) {
      // Mutable blank images, so that loadMap can draw tiles into them.
      this.backgrounds[i] = Image.createImage(screenWidth, screenHeight);
    }

    loadNumberImages();
    loadMap();

    this.animFrame1 = 0;

    // The 20 rows set the fish limit that slot 3 enforces with fishCount < 20.
    this.fishData = new int[20][14];
    // 鱼类数据表
    // 2 - 种类
    // 3 - 血量
    // 4 - 成长阶段
    // 7 - 饥饿度
    // 11 - 成长时间(秒)
    this.deadFishIndexes = new int[20];
    // 40 bubbles of 5 ints, and 10 food items of 4 ints (x, y, type, remaining life), matching the
    // 10-item cap in spawnItems.
    this.bubbles = new int[40][5];
    this.foodItems = new int[10][4];

    // 200 rows for lichen positions, of which updateGrowth fills at most 150.
    this.lichenPositions = new int[200][2];
    // Must follow the allocations above, because updateGrowth writes into fishData,
    // deadFishIndexes and lichenPositions.
    updateGrowth();

    for (int i = 0; i < 5; ++i) {
      // menu0.png to menu4.png, one label for each main menu entry in cursor order.
      this.menuLabelImages[i] = loadImage("/menu" + i + ".png");
    }
    this.cachedImage = loadImage("/imy(b).png");
  }

  /**
   * Each call starts another thread running run over the same fields.
   */
  public final void startGame() {
    this.gameThread = new Thread(this);
    this.gameThread.start();
  }

  public final void stopGame() {
    // Stops the game loop at its next check, then clears both references so the sprites can be
    // collected when gc is requested. Any later read of spriteImages will throw
    // NullPointerException.
    this.exitRequested = true;
    this.spriteImages = null;
    this.gameThread = null;

    System.gc();
  }


	/**
	 * Draws the screen for gameState. Any exception while drawing is printed, shown on screen
	 * together with errorCode and gameState, and stops the game loop by setting exitRequested.
	 */
	protected final void paint(Graphics graphics) {
		font = graphics.getFont();
		// Wrapped again on every paint, because the wrapper belongs to the Graphics object passed
		// in.
		directGraphics = DirectUtils.getDirectGraphics(graphics);
		try {
			switch (gameState) {
				case 0:
					playSplashAnimation(graphics);
					break;
				case 3: // Normal game
					directGraphics = DirectUtils.getDirectGraphics(graphics);
					graphics.setColor(0xFF7607);
					graphics.fillRect(0, 0, screenWidth, screenHeight);
					// The drawing order sets the layering: background and plants, fish, food,
					// bubbles, lichen, HUD, and last the cleaning board or an open dialog.
					paintScene(graphics);
					drawFishes(graphics);
					if (foodItemCount > 0) {
						drawFoodItems(graphics);
					}
					if (bubbleCount > 0) {
						drawBubbles(graphics);
					}
					for (int i = 0; i < lichenCount; i++) {
						// Lichen uses sprite 107 at its stored world position, moved by the camera
						// like every other object.
						graphics.drawImage(spriteImages[107], lichenPositions[i][0] - cameraX, lichenPositions[i][1] - cameraY, Graphics.TOP | Graphics.LEFT);
					}
					paintHud(graphics);
					// The cleaning board is drawn only while the toolbar is hidden, and a dialog
					// only while the toolbar is shown with dialogOpen nonzero.
					if (toolbarShown == 0) {
						if (cleaningMode == 1 && lichenCount > 0) {
							graphics.drawImage(spriteImages[108], boardX - cameraX, boardY - cameraY, Graphics.TOP | Graphics.LEFT);
						}
					} else if (dialogOpen != 0) {
						drawDialog(graphics);
					}
					// Flipped after every play paint. Blinking sprites therefore alternate between
					// paints, since drawFoodItems, drawDialog and drawPageControls read it.
					blinkPhase ^= 1;
					break;
				case 6: // Menu state
					switch (menuState) {
						case 0:
							graphics.fillRect(0, 0, screenWidth, screenHeight);
							// While fadeTimer runs down, the intro picture with rising bubbles is
							// shown. At 0 it gives way to the five menu entries.
							if (fadeTimer > 0) {
								graphics.drawImage(backgrounds[1],
										0, 0, Graphics.TOP | Graphics.LEFT);
								graphics.drawImage(spriteImages[103], 2, 13, Graphics.TOP | Graphics.LEFT);
								graphics.drawImage(spriteImages[104], 0, 186, Graphics.TOP | Graphics.LEFT);
								graphics.drawImage(spriteImages[105], 88, 189, Graphics.HCENTER | Graphics.TOP);
								// The clip stops bubbles from drawing over the bottom bar, which
								// is as tall as sprite 105. The full clip is restored afterwards.
								graphics.setClip(0, 0, screenWidth, screenHeight - spriteImages[105].getHeight());
								fadeTimer--;
								if (bubbleCount > 0) {
									drawBubbles(graphics);
								}
								graphics.setClip(0, 0, screenWidth, screenHeight);
							} else // Display menu
							{
								graphics.drawImage(backgrounds[1],
										0, 0, Graphics.TOP | Graphics.LEFT);
								// Five entry frames at x 58, 28 pixels apart from y 29. Sprite 101
								// is then drawn over the frame of the selected entry.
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
								// Label tops measured from y 30. The same values place the corner
								// brackets around the selected label.
								final byte[] yPositions = {-1, 27, 55, 81, 111};
								for (int i = 0; i < 5; i++) {
									graphics.drawImage(menuLabelImages[i], 88, yPositions[i] + 30, Graphics.HCENTER | Graphics.TOP);
								}
								graphics.drawImage(cachedImage, 0, 0, Graphics.TOP | Graphics.LEFT);
								// Every second menu paint moves animFrame2 through 0 to 5, so the
								// brackets spread out by up to 5 pixels and then snap back.
								loadProgress++;
								if (loadProgress % 2 == 0) {
									animFrame2++;
									if (animFrame2 > 5) {
										animFrame2 = 0;
									}
								}
								// vp is the horizontal distance from x 87 to each bracket,
								// arrowLength is the arm length, and triangleHeight is the extra
								// drop to the lower brackets. With cursor 2, midY is 55 + 30 = 85,
								// so the top arms lie at y 79 - animFrame2.
								final int vp = 30;
								final int arrowLength = 6;
								final int triangleHeight = 15;
								int midX = 87;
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
							graphics.setClip(0, 0, screenWidth, screenHeight);
							graphics.fillRect(0, 0, screenWidth, screenHeight);
							graphics.setColor(0xFFFFFF);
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
								// The last page moves its text 10 pixels down and 8 pixels right.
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
							// About screen: the title block from drawAboutScreen, with a Back
							// label on top.
							drawAboutScreen(graphics, "Mini Aquarium", "1.1");
							graphics.setColor(0xFFFFFF);
							graphics.drawString("Back", 174, 190, Graphics.RIGHT | Graphics.TOP);
							break;
					}
					break;
				case 7: // Game prompts
					// Reminder screen: the hintTexts lines from row cursorRow, drawn over the
					// bottom strip and toolbar.
					graphics.setColor(0xFF7607);
					graphics.fillRect(0, 0, screenWidth, screenHeight);
					graphics.drawImage(spriteImages[2], 0, 208, Graphics.LEFT | Graphics.BOTTOM);
					graphics.setColor(0xFFFFFF);
					drawMessageList(graphics, hintTexts, cursorRow);
					paintHud(graphics);
					break;
				case 8: // Fish event
					// eventState 1 draws both fish swimming. eventState 2 draws the moving fish
					// plus, at the partner's position, one of sprites 109 to 111 chosen by
					// frameIndex; the -1 right after the switch draws nothing there.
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
					// Loading screen: the about text, plus a bar filling loadProgress / 2 pixels
					// of the 84-pixel track. If every image loads, the count reaches 26 + 12 + 35
					// + 94 = 167 by the end, which fills 83 pixels.
					drawAboutScreen(graphics, "Mini Aquarium", "1.1");
					graphics.setColor(0x0000FF);
					graphics.drawRect(47, 187, 85, 2);
					graphics.setColor(0xFFFF00);
					graphics.fillRect(48, 188, (loadProgress / 2), 1);
					break;
				case 999: // Error screen
					graphics.setColor(0xFF0000);
					// Shows the text run built when it caught the exception.
					graphics.drawString(new StringBuffer().append("").append(errorText).toString(), 20, 40, Graphics.TOP | Graphics.LEFT);
					break;
			}
		} catch (Exception ex) {
			// errorCode and gameState are appended to the drawn text, so the screen shows the last
			// step that was reached.
			System.out.println(new StringBuffer().append("paint: ").append(ex).toString());
			ex.printStackTrace();
			graphics.setClip(0, 0, screenWidth, screenHeight);
			graphics.setColor(0x0000FF);
			graphics.drawString(new StringBuffer().append(ex.toString()).append(errorCode).append("game").append(gameState).toString(),
					-10, 20, Graphics.TOP | Graphics.LEFT);
			exitRequested = true;
		}
	}

	/**
	 * Queues a repaint and waits until paint has run, so the frame drawn shows this pass's updates
	 * before the loop sleeps.
	 */
	void repaintNow() {
		repaint();
		serviceRepaints();
	}

	/**
	 * Fixed-step loop of about 80 ms. It applies the held key, advances the current gameState,
	 * repaints synchronously, and sleeps whatever is left of the 80 ms. Any exception switches to
	 * the error screen.
	 */
	public final void run() {
		try {
			// Game loop
			while (!exitRequested) {
				long startTime = System.currentTimeMillis();
				if (active) {
					// updateState runs before the state's own step, so a key that changes
					// gameState lets the new state's step run in the same pass.
					updateState();
				}
				switch (gameState) {
					case 0:
						// Sprites 0 to 25 are cut while the splash is still playing, on splash
						// frame 13.
						if (animFrame2 == 13) {
							loadUiImages(0, 25);
						}
						repaintNow();
						break;
					case 1: // Prepare game resources
						// State 9 is set and painted first, so the progress bar is visible while
						// loadResources runs on this thread. The next pass then runs state 9's own
						// step.
						gameState = 9;
						repaint();
						serviceRepaints();
						loadResources();
						backBuffer = null;
						break;
					case 2: // Apply initial game state
						// cameraY 204 is the lowest view the arrow keys allow. cameraX keeps its
						// value.
						cameraY = 412 - 208;
						// The order of checks decides the next screen. Lichen, dead fish or
						// waterFresh of 0 go to prompts first. Only then does overdue care with
						// fish start the fish event. Otherwise pending hint text shows prompts, and play starts only
						// when none of these apply.
						if (lichenCount > 0 || deadCount > 0 || waterFresh == 0) {
							cursorRow = 0;
							gameState = 7;
						} else if (careOverdue == 1 && fishCount > 0) {
							gameState = 8;
							// loadSound keeps the first Sound it builds, so repeated calls only
							// read the resource again.
							loadSound("/shui16.wav", 6956);
							// -1 makes state 8's scan start at row 0.
							fishIndex = -1;
						} else if (hintTexts[1] != null) {
							cursorRow = 0;
							gameState = 7;
						} else {
							loadSound("/shui16.wav", 6956);
							gameState = 3;
						}
						break;
					case 3: // Normal game loop
						// initSound makes a simple tone Sound only while music is still null.
						// Otherwise the sound loaded from the resource is kept.
						initSound(music, 500, 200);
						// A new start happens only when getState reports 1 and the previous delay
						// has run out. It plays once at full gain.
						if (soundEnabled && music.getState() == 1) {
							if (soundDelay == 0) {
								// random.nextInt() % 15 lies between -14 and 14, so soundDelay
								// becomes 1 to 29 frames.
								soundDelay = ((random.nextInt() % 15) + 15);
								music.setGain(255);
								music.play(1);
							}
						}

						if (soundDelay > 0) {
							soundDelay--;
						}
						frameTick++;
						if (frameTick == 10000) {
							frameTick = 0;
						}
						if (fishCount > 0) {
							// Counts play frames only while there are fish. updateFish ages the
							// fish on every 600th value, and advanceTime turns the count into
							// offline time.
							playTicks++;
						}
						if (bubbleCount == 0) {
							// With no bubbles yet, ten start at y 358, spread over the visible x
							// range. The count of 40 makes updateParticles re-seed the other rows,
							// whose y is still 0.
							initParticles(cameraX, cameraX + 176, 358, 358);
						}
						if (bubbleCount > 0) {
							updateParticles();
						}
						updateFish();
						if (foodItemCount > 0) {
							removeExpiredItems();
						}
						// The countdown for drawAnimated happens only here, so plant animation
						// holds its frame outside play.
						for (int k = 0; k < 5; k++) {
							if (animFrames[k][0] > 0) {
								animFrames[k][0]--;
							}
						}
						// Little fish food is unlocked only from 0. It needs a positive
						// stageTwoCount and either big fish or anthropophagy fish. Nothing in this
						// loop locks it again.
						if ((littleFishUnlocked == 0)
								&& (stageTwoCount > 0)
								&& ((bigFishCount > 0) || (anthropophagyFishCount > 0))) {
							littleFishUnlocked = 1;
						}
						if (cleaningMode == 1) {
							// remove entries lying within 8 pixels of (boardX, boardY)
							for (int i = 0; i < lichenCount; i++) {
								if ((lichenPositions[i][0] - boardX)
										* (lichenPositions[i][0] - boardX)
										+ (lichenPositions[i][1] - boardY)
												* (lichenPositions[i][1] - boardY)
										< 64) {
									// Later entries shift down one slot so the first lichenCount
									// entries stay contiguous, because drawing reads only indices
									// below lichenCount.
									for (int j = i; j < lichenCount - 1; j++) {
										lichenPositions[j][0] = lichenPositions[j + 1][0];
										lichenPositions[j][1] = lichenPositions[j + 1][1];
									}
									lichenCount--;
								}
							}
							if (lichenCount == 0) {
								cleaningMode = 0;
							}
						}
						repaintNow();
						break;
					case 6: // Menu state
						// Menu bubbles start anywhere from x cameraX + 10 to cameraX + 155 and
						// over the full view height.
						if (bubbleCount == 0) {
							initParticles(cameraX + 10, cameraX + 156, cameraY, cameraY + 204);
						}
						if (bubbleCount > 0) {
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
								// Scans forward from the row after fishIndex for a stage-2 fish of
								// kind 5 or above that has been unfed for more than 14400 s. It
								// pairs that fish with the first other row whose kind is not 8; a
								// candidate without such a partner is passed over.
								for (i = fishIndex + 1; i < fishCount; i++) {
									fishIndex = i;
									if (fishData[i][13] > 14400 && fishData[i][2] >= 5 && fishData[i][4] == 2) {
										for (int j = 0; j < fishCount; j++) {
											if (j != i && fishData[j][2] != 8) {
												partnerIndex = j;
												eventState = 1;
												break;
											}
										}
										if (eventState == 1) {
											// The pair is placed at fixed world positions 100
											// pixels apart, with the view at x 0, y 204, for the
											// approach.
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
								// When the scan reaches fishCount without finding a pair, the
								// event ends and play starts.
								if (i == fishCount) {
									loadSound("/shui16.wav", 6956);
									fishIndex = 0;
									gameState = 3;
								}
								break;
							}
							case 1:
								// Each frame the eater moves 10 pixels and the partner 5, and the
								// view follows the partner. The starting gap of 100 shrinks by 5
								// per frame, so the test passes on the 13th frame at a gap of 40,
								// and that frame still moves them on to 35.
								if (fishData[fishIndex][0] >= fishData[partnerIndex][0] - 40) {
									eventState = 2;
									frameIndex = -1;
								}
								fishData[fishIndex][0] += 10;
								fishData[partnerIndex][0] += 5;
								cameraX += 5;
								// Column 8 steps through 0 to column 10 minus 1 for both fish, the
								// same frame rule updateFish uses.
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
								// frameIndex goes 0, 1, 2 over three frames. At 2 the eater gets
								// full health and a cleared care timer, and the partner is
								// removed.
								frameIndex++;
								if (frameIndex == 2) {
									fishData[fishIndex][3] = 720;
									fishData[fishIndex][13] = 0;
								}
								if (frameIndex >= 2) {
									if (fishIndex == fishCount - 1) {
										loadSound("/shui16.wav", 6956);
										fishIndex = 0;
										gameState = 3;
									} else {
										eventState = 0;
									}
								}
								// The partner's stage and kind tallies are lowered. The scan above
								// never picks kind 8, so that kind needs no case.
								if (frameIndex == 2) {
									if (fishData[partnerIndex][4] == 0) {
										stageZeroCount--;
									} else if (fishData[partnerIndex][4] == 1) {
										stageOneCount--;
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
										fishData[k][12] = fishData[k + 1][12];
									}
									// The test above for the last row ran before this removal, on
									// the old fishCount.
									fishCount--;
									// The eater moved up one row with the rows behind the partner,
									// so the next scan resumes right after it.
									if (partnerIndex < fishIndex) {
										fishIndex--;
									}
								}
								break;
						}
						repaintNow();
						break;
					case 9: // Loading screen
						// Cuts sprites 26 to 120, drops imageData so its bytes can be reclaimed,
						// and opens the menu.
						frameTick = 6;
						loadUiImages(26, 120);
						imageData = null;
						gameState = 6;
						repaintNow();
						break;
				}
				// Counts down one per pass. Key handlers set it to 4 and test for 0, so a held key
				// acts once every four passes, about 320 ms.
				if (delayTimer > 0) delayTimer--;
				System.gc();
				long elapsedTime = System.currentTimeMillis() - startTime;
				// A pass that takes 80 ms or more goes straight into the next one without
				// sleeping.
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
			// Spins until keyPressed stores the code of '0' (Canvas.KEY_NUM0). Then run returns
			// and the thread ends.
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
		// -10 shuts the MIDlet down at once. Every key, that one included, is then stored as
		// keyCode for updateState.
		if (keyCode == -10) {
			exitRequested = true;
			midlet.shutdown();
		}
		active = true;
		hasFocus = true;
		this.keyCode = keyCode;
	}

	/**
	 * Stops updateState being called. keyCode still holds the last key.
	 */
	protected final void keyReleased(int keyCode) {
		active = false;
	}


    /**
     * Applies the held keyCode to the current gameState. Almost every action first checks
     * delayTimer == 0 and then sets it to 4. In play the handling is layered: toolbar hidden,
     * toolbar shown with no dialog, or a dialog open.
     */
    private final void updateState() {
        errorCode = 2;

        switch (gameState) {
			case 3:
            // The star key flips soundEnabled.
            if (this.keyCode == Canvas.KEY_STAR && this.delayTimer == 0) {
                this.soundEnabled = !this.soundEnabled;
                this.delayTimer = 4;
            }

            // maxOption bounds the fish list in slot 3. Fewer than 5 fish at stage 1 allow 5
            // options. 5 or more with no big fish allow 8, and 5 or more with a big fish allow 9.
            if (this.stageOneCount < 5) {
                this.maxOption = 5;
            } else if (this.stageOneCount >= 5 && this.bigFishCount <= 0) {
                this.maxOption = 8;
            } else if (this.stageOneCount >= 5 && this.bigFishCount > 0) {
                this.maxOption = 9;
            }

            // -6 with no dialog open saves through advanceTime, hides the toolbar and returns to
            // the menu.
            if (this.keyCode == -6 && this.delayTimer == 0 && this.dialogOpen != 1) {
                this.delayTimer = 4;
                advanceTime();
                this.toolbarShown = 0;
                this.cursorRow = 0;
                this.gameState = 6;
            }

            // Keys 1, 3, 7 and 9 jump straight into the option list of a toolbar slot. bounceX is
            // 3 + 25 * slot, so slot 0 gives 3, slot 3 gives 78, slot 4 gives 103 and slot 5 gives
            // 128. Setting dialogOpen to 1 and dialogStep to 2 skips the yes/no step that the
            // confirm key goes through.
            if (this.keyCode == Canvas.KEY_NUM1 && this.delayTimer == 0) {
                this.delayTimer = 4;
                this.bounceX = 3;
                this.bounceY = 171;
                this.bounceState = 0;
                this.toolbarShown = 1;
                this.selectedSlot = 0;
                this.dialogOpen = 1;
                this.selectedOption = 1;
                this.dialogStep = 2;
            }

            if (this.keyCode == Canvas.KEY_NUM3 && this.delayTimer == 0) {
                this.delayTimer = 4;
                this.bounceX = 78;
                this.bounceY = 171;
                this.bounceState = 0;
                this.toolbarShown = 1;
                this.selectedSlot = 3;
                this.dialogOpen = 1;
                this.selectedOption = 1;
                this.dialogStep = 2;
            }

            if (this.keyCode == Canvas.KEY_NUM7 && this.delayTimer == 0) {
                this.delayTimer = 4;
                // Key 7 opens the status list only when there is a fish to show.
                if (this.fishCount > 0) {
                    this.fishIndex = 0;
                    this.bounceX = 103;
                    this.bounceY = 171;
                    this.bounceState = 0;
                    this.toolbarShown = 1;
                    this.selectedSlot = 4;
                    this.dialogOpen = 1;
                    this.selectedOption = 1;
                    this.dialogStep = 2;
                }
            }

            if (this.keyCode == Canvas.KEY_NUM9 && this.delayTimer == 0) {
                this.delayTimer = 4;
                this.bounceX = 128;
                this.bounceY = 171;
                this.bounceState = 0;
                this.toolbarShown = 1;
                this.selectedSlot = 5;
                this.dialogOpen = 1;
                this.selectedOption = 1;
                this.dialogStep = 2;
            }

            // toolbarShown 0 means the toolbar is hidden and the arrows move the view, or the
            // cleaning cursor when cleaningMode is 1. Each case returns, so at most one key is
            // handled per call.
            if (this.toolbarShown == 0) {
                switch (this.keyCode) {
                    case -7:
                        if (this.delayTimer == 0) {
                            this.delayTimer = 4;
                            this.toolbarShown = 1;
                            this.bounceX = 3;
                            this.bounceY = 171;
                            this.bounceState = 0;
                            this.selectedSlot = 0;
                        }
                        return;
                    case -3:
                    case Canvas.KEY_NUM4: // 左
                        if (this.cleaningMode == 0) {
                            this.cameraX -= 4;
                            if (this.cameraX < 0) {
                                this.cameraX = 0;
                            }
                        } else if (this.cleaningMode == 1) {
                            // In cursor mode, moving left scrolls the view together with the
                            // cursor only while the view is not at x 0 and the cursor is below
                            // 256; otherwise only the cursor moves. boardX stays within 0 to
                            // 330.
                            if (this.cameraX != 0 && this.boardX < 256) {
                                this.cameraX -= 4;
                                if (this.cameraX < 0) {
                                    this.cameraX = 0;
                                }

                                this.boardX -= 4;
                                if (this.boardX < 0) {
                                    this.boardX = 0;
                                }

                                return;
                            }

                            this.boardX -= 4;
                            if (this.boardX < 0) {
                                this.boardX = 0;
                            }
                        }
                        return;
                    case -4:
                    case Canvas.KEY_NUM6: // 右
                        if (this.cleaningMode == 0) {
                            this.cameraX += 4;
                            if (this.cameraX > 176) {
                                this.cameraX = 176;
                            }
                        } else if (this.cleaningMode == 1) {
                            if (this.cameraX != 176 && this.boardX > 80) {
                                this.cameraX += 4;
                                if (this.cameraX > 176) {
                                    this.cameraX = 176;
                                }

                                this.boardX += 4;
                                if (this.boardX > 330) {
                                    this.boardX = 330;
                                }

                                return;
                            }

                            this.boardX += 4;
                            if (this.boardX > 330) {
                                this.boardX = 330;
                            }
                        }
                        return;
                    case -1:
                    case Canvas.KEY_NUM2: // 上
                        if (this.cleaningMode == 0) {
                            this.cameraY -= 4;
                            // Scrolling the view stops at cameraY 104 going up and 204 going down.
                            if (this.cameraY < 104) {
                                this.cameraY = 104;
                            }
                        } else if (this.cleaningMode == 1) {
                            // Vertically the cursor, boardY, stays within 104 to 363, and the
                            // view scrolls with it only while the cursor is below 244.
                            if (this.cameraY != 0 && this.boardY < 244) {
                                this.cameraY -= 4;
                                if (this.cameraY < 104) {
                                    this.cameraY = 104;
                                }

                                this.boardY -= 4;
                                if (this.boardY < 104) {
                                    this.boardY = 104;
                                }

                                return;
                            }

                            this.boardY -= 4;
                            if (this.boardY < 104) {
                                this.boardY = 104;
                            }
                        }
                        return;
                    case -2:
                    case Canvas.KEY_NUM8: // 下
                        if (this.cleaningMode == 0) {
                            this.cameraY += 4;
                            if (this.cameraY > 204) {
                                this.cameraY = 204;
                            }
                        } else if (this.cleaningMode == 1) {
                            if (this.cameraY != 208 && this.boardY > 148) {
                                this.cameraY += 4;
                                if (this.cameraY > 204) {
                                    this.cameraY = 204;
                                }

                                this.boardY += 4;
                                if (this.boardY > 363) {
                                    this.boardY = 363;
                                }

                                return;
                            }

                            this.boardY += 4;
                            if (this.boardY > 363) {
                                this.boardY = 363;
                            }
                        }
                        return;
                    case Canvas.KEY_NUM5:
                        // Key 5 in cleaning mode puts the board away, and the arrows scroll the
                        // view again.
                        if (this.cleaningMode == 1 && this.delayTimer == 0) {
                            this.delayTimer = 4;
                            this.cleaningMode = 0;
                        }
                        return;
                }
            } else if (this.dialogOpen == 0) {
                // With the toolbar shown and no dialog, left and right move selectedSlot around 0
                // to 6 and move bounceX by 25 to match. Up and down hide the toolbar, confirm
                // opens the slot's yes/no step, and -7 hides the toolbar and resets the marker.
                switch (this.keyCode) {
                    case -7:
                        if (this.delayTimer == 0) {
                            this.delayTimer = 4;
                            this.toolbarShown = 0;
                            this.selectedSlot = 0;
                            this.bounceX = 0;
                            this.bounceY = 0;
                            this.bounceState = 0;
                        }
                        return;
                    case -5:
                    case Canvas.KEY_NUM5: // 确认
                        if (this.delayTimer == 0) {
                            this.delayTimer = 4;
                            this.dialogOpen = 1;
                            this.dialogStep = 1;
                            this.selectedOption = 1;
                        }
                        return;
                    case -3:
                    case Canvas.KEY_NUM4: // 左
                        if (this.delayTimer == 0) {
                            this.delayTimer = 4;
                            if (this.selectedSlot == 0) {
                                // Wrapping from slot 0 sets bounceX straight to 153, the x of the
                                // seventh slot.
                                this.selectedSlot = 6;
                                this.bounceX = 153;
                                this.bounceY = 171;
                                this.bounceState = 0;
                                return;
                            }

                            this.selectedSlot--;
                            this.bounceX -= 25;
                            this.bounceY = 171;
                            this.bounceState = 0;
                        }
                        return;
                    case -2:
                    case Canvas.KEY_NUM8: // 下
                        this.toolbarShown = 0;
                        return;
                    case -1:
                    case Canvas.KEY_NUM2: // 上
                        this.toolbarShown = 0;
                        return;
                    case -4:
                    case Canvas.KEY_NUM6: // 右
                        if (this.delayTimer == 0) {
                            this.delayTimer = 4;
                            if (this.selectedSlot == 6) {
                                this.selectedSlot = 0;
                                this.bounceX = 3;
                                this.bounceY = 171;
                                this.bounceState = 0;
                                return;
                            }

                            this.selectedSlot++;
                            this.bounceX += 25;
                            this.bounceY = 171;
                            this.bounceState = 0;
                        }
                }
            } else {
                // -7 closes any open dialog first. The slot code below still sees this keyCode in
                // the same pass, but delayTimer is now 4, so its own -7 tests do nothing.
                if (this.keyCode == -7 && this.delayTimer == 0) {
                    this.delayTimer = 4;
                    this.dialogOpen = 0;
                    this.fishIndex = 0;
                }

                // dialogOpen 1 means a slot's dialog is open. In every slot, dialogStep 1 is a
                // yes/no step: left and right swap selectedOption between 1 and 2, and confirming 2
                // closes the dialog.
                switch (this.selectedSlot) {
                    case 0:
                        if (this.keyCode == -7 && this.delayTimer == 0) {
                            this.delayTimer = 4;
                            this.dialogOpen = 0;
                        }

                        switch (this.dialogStep) {
                            case 1:
                                // The yes/no step returns early unless delayTimer is 0. After
                                // that, any key other than confirm, left or right still uses up
                                // the delay.
                                if (this.delayTimer != 0) {
                                    return;
                                }

                                this.delayTimer = 4;
                                if (this.keyCode != -5 && this.keyCode != Canvas.KEY_NUM5) {
                                    if (this.keyCode != -3 && this.keyCode != Canvas.KEY_NUM4 && this.keyCode != -4 && this.keyCode != Canvas.KEY_NUM6) {
                                        return;
                                    }

                                    if (this.selectedOption == 2) {
                                        this.selectedOption = 1;
                                        return;
                                    }

                                    this.selectedOption = 2;
                                    return;
                                }

                                // Yes moves on to the food list with option 1 highlighted, and No
                                // closes the dialog.
                                if (this.selectedOption == 1) {
                                    this.dialogStep = 2;
                                    this.selectedOption = 1;
                                    return;
                                }

                                if (this.selectedOption == 2) {
                                    this.dialogOpen = 0;
                                    return;
                                }

                                return;
                            case 2:
                                if (this.keyCode == -7 && this.delayTimer == 0) {
                                    this.delayTimer = 4;
                                    this.dialogOpen = 0;
                                }

                                if (this.keyCode == -5 || this.keyCode == Canvas.KEY_NUM5) {
                                    if (this.delayTimer == 0) {
                                        this.delayTimer = 4;
                                        // Options 1 to 3 go straight to spawnItems, which stores
                                        // type option - 1: 0 worm, 1 little fish, 2 medicine.
                                        // Option 4 only closes the dialog.
                                        switch (this.selectedOption) {
                                            case 1:
                                                spawnItems(this.selectedOption);
                                                this.dialogOpen = 0;
                                                return;
                                            case 2:
                                                spawnItems(this.selectedOption);
                                                this.dialogOpen = 0;
                                                return;
                                            case 3:
                                                spawnItems(this.selectedOption);
                                                this.dialogOpen = 0;
                                                return;
                                            case 4:
                                                this.dialogOpen = 0;
                                                return;
                                            default:
                                                return;
                                        }
                                    }

                                    return;
                                }

                                // Up and down walk options 1 to 4 and wrap at both ends. While
                                // littleFishUnlocked is 0, option 2 is skipped: down goes from 1 to
                                // 3 and up goes from 3 to 1.
                                if (this.keyCode != -1 && this.keyCode != Canvas.KEY_NUM2) {
                                    if ((this.keyCode == -2 || this.keyCode == Canvas.KEY_NUM8) && this.delayTimer == 0) {
                                        this.delayTimer = 4;
                                        if (this.littleFishUnlocked == 0 && this.selectedOption == 1) {
                                            this.selectedOption += 2;
                                            return;
                                        }

                                        if (this.selectedOption == 4) {
                                            this.selectedOption = 1;
                                            return;
                                        }

                                        this.selectedOption++;
                                        return;
                                    }

                                    return;
                                }

                                if (this.delayTimer == 0) {
                                    this.delayTimer = 4;
                                    if (this.littleFishUnlocked == 0 && this.selectedOption == 3) {
                                        this.selectedOption -= 2;
                                        return;
                                    }

                                    if (this.selectedOption == 1) {
                                        this.selectedOption = 4;
                                        return;
                                    }

                                    this.selectedOption--;
                                    return;
                                }

                                return;
                            default:
                                return;
                        }
                    case 1:
                        if (this.keyCode == -7 && this.delayTimer == 0) {
                            this.delayTimer = 4;
                            this.dialogOpen = 0;
                        }

                        switch (this.dialogStep) {
                            case 1:
                                if (this.keyCode == -5 || this.keyCode == Canvas.KEY_NUM5) {
                                    if (this.delayTimer == 0) {
                                        this.delayTimer = 4;
                                        // waterFresh allows only one water change. Once it is
                                        // set, confirming just closes the dialog.
                                        if (this.waterFresh == 0) {
                                            if (this.selectedOption == 1) {
                                                this.waterFresh = 1;
                                                this.dialogOpen = 0;
                                                this.waterAge = 0;
                                                if (this.fishCount > 0) {
                                                    // A water change also fills the current view with
                                                    // bubbles.
                                                    initParticles(cameraX, this.cameraX + 176, this.cameraY, this.cameraY + 204);

                                                    for (int i = 0; i < this.fishCount; i++) {
                                                        // Each fish gains 50, capped at 720, so 700
                                                        // becomes 720.
                                                        this.fishData[i][3] += 50;
                                                        if (this.fishData[i][3] > 720) {
                                                            this.fishData[i][3] = 720;
                                                        }
                                                    }

                                                    return;
                                                }

                                                return;
                                            }

                                            if (this.selectedOption == 2) {
                                                this.dialogOpen = 0;
                                            }

                                            return;
                                        }

                                        if (this.waterFresh == 1) {
                                            this.dialogOpen = 0;
                                            return;
                                        }

                                        return;
                                    }

                                    return;
                                }

                                if (this.keyCode != -3 && this.keyCode != Canvas.KEY_NUM4 && this.keyCode != -4 && this.keyCode != Canvas.KEY_NUM6) {
                                    return;
                                }

                                // After a water change the yes/no choice no longer toggles.
                                if (this.waterFresh == 0 && this.delayTimer == 0) {
                                    this.delayTimer = 4;
                                    if (this.selectedOption == 2) {
                                        this.selectedOption = 1;
                                        return;
                                    }

                                    this.selectedOption = 2;
                                    return;
                                }

                                return;
                            default:
                                return;
                        }
                    case 2:
                        if (this.keyCode == -7 && this.delayTimer == 0) {
                            this.delayTimer = 4;
                            this.dialogOpen = 0;
                        }

                        switch (this.dialogStep) {
                            case 1:
                                if (this.keyCode == -5 || this.keyCode == Canvas.KEY_NUM5) {
                                    if (this.delayTimer == 0) {
                                        this.delayTimer = 4;
                                        if (this.selectedOption == 1) {
                                            // The cleaning cursor is offered only while
                                            // lichenCount is above 0. Otherwise confirming just
                                            // closes the dialog.
                                            if (this.lichenCount > 0) {
                                                this.cleaningMode = 1;
                                                // The board starts 80 pixels right of and 100 pixels
                                                // below the view's top-left corner, in world
                                                // coordinates.
                                                this.boardX = 80 + this.cameraX;
                                                this.boardY = 100 + this.cameraY;
                                                this.dialogOpen = 0;
                                                this.toolbarShown = 0;
                                                return;
                                            }

                                            this.dialogOpen = 0;
                                            return;
                                        }

                                        if (this.selectedOption == 2) {
                                            this.dialogOpen = 0;
                                            return;
                                        }

                                        return;
                                    }

                                    return;
                                }

                                if (this.keyCode != -3 && this.keyCode != Canvas.KEY_NUM4 && this.keyCode != -4 && this.keyCode != Canvas.KEY_NUM6) {
                                    return;
                                }

                                if (this.delayTimer == 0) {
                                    this.delayTimer = 4;
                                    // With no lichen, left and right keep option 1, because the
                                    // dialog then shows only Y.
                                    if (this.lichenCount > 0) {
                                        if (this.selectedOption == 2) {
                                            this.selectedOption = 1;
                                            return;
                                        }

                                        this.selectedOption = 2;
                                        return;
                                    }

                                    this.selectedOption = 1;
                                    return;
                                }

                                return;
                            default:
                                return;
                        }
                    case 3:
                        if (this.keyCode == -7 && this.delayTimer == 0) {
                            this.delayTimer = 4;
                            this.dialogOpen = 0;
                        }

                        switch (this.dialogStep) {
                            case 1:
                                if (this.keyCode == -5 || this.keyCode == Canvas.KEY_NUM5) {
                                    if (this.delayTimer == 0) {
                                        this.delayTimer = 4;
                                        if (this.selectedOption == 1) {
                                            this.dialogStep = 2;
                                            this.selectedOption = 1;
                                            // Opening the fish list also moves the view to x 85, y
                                            // 148.
                                            this.cameraX = 85;
                                            this.cameraY = 148;
                                            return;
                                        }

                                        if (this.selectedOption == 2) {
                                            this.dialogOpen = 0;
                                        }

                                        return;
                                    }

                                    return;
                                }

                                if (this.keyCode != -3 && this.keyCode != Canvas.KEY_NUM4 && this.keyCode != -4 && this.keyCode != Canvas.KEY_NUM6) {
                                    return;
                                }

                                if (this.delayTimer == 0) {
                                    this.delayTimer = 4;
                                    if (this.selectedOption == 2) {
                                        this.selectedOption = 1;
                                        return;
                                    }

                                    this.selectedOption = 2;
                                    return;
                                }

                                return;
                            case 2:
                                if (this.keyCode == -5 || this.keyCode == Canvas.KEY_NUM5) {
                                    if (this.delayTimer == 0) {
                                        this.delayTimer = 4;
                                        if (this.selectedOption == 10) {
                                            this.dialogOpen = 0;
                                            return;
                                        }

                                        // Options 1 to 5 are always open. Options 6 to 8 need a
                                        // stageOneCount of at least 3, and option 9 needs an
                                        // stageTwoCount above 4. Every option also needs fewer than
                                        // 20 fish. A locked choice does nothing, and with 20 or
                                        // more fish the list gives way to step 4.
                                        if (this.selectedOption >= 1 && this.selectedOption <= 5) {
                                            if (this.fishCount < 20) {
                                                this.fishIndex = this.selectedOption;
                                                this.dialogStep = 3;
                                                this.selectedOption = 1;
                                            }
                                        } else if (this.selectedOption >= 6 && this.selectedOption <= 8) {
                                            if (this.stageOneCount >= 3 && this.fishCount < 20) {
                                                this.fishIndex = this.selectedOption;
                                                this.dialogStep = 3;
                                                this.selectedOption = 1;
                                            }
                                        } else if (this.selectedOption == 9 && this.stageTwoCount > 4 && this.fishCount < 20) {
                                            this.fishIndex = this.selectedOption;
                                            this.dialogStep = 3;
                                            this.selectedOption = 1;
                                        }

                                        // At 20 or more fish, any confirm in the list opens the
                                        // limit notice.
                                        if (this.fishCount >= 20) {
                                            this.dialogStep = 4;
                                        }

                                        return;
                                    }

                                    return;
                                }

                                // The cursor wraps over 1 to maxOption. While the cursor sits
                                // above maxOption, right does nothing.
                                if ((this.keyCode == Canvas.KEY_NUM4 || this.keyCode == -3) && this.delayTimer == 0) {
                                    this.delayTimer = 4;
                                    if (this.selectedOption > 1) {
                                        this.selectedOption--;
                                        return;
                                    }

                                    if (this.selectedOption == 1) {
                                        this.selectedOption = this.maxOption;
                                        return;
                                    }

                                    return;
                                }

                                if ((this.keyCode == Canvas.KEY_NUM6 || this.keyCode == -4) && this.delayTimer == 0) {
                                    this.delayTimer = 4;
                                    if (this.selectedOption < this.maxOption) {
                                        this.selectedOption++;
                                        return;
                                    }

                                    if (this.selectedOption == this.maxOption) {
                                        this.selectedOption = 1;
                                    }

                                    return;
                                }

                                return;
                            case 3:
                                // Option 1 buys the fish, and either answer returns to the list on
                                // the same type.
                                if ((this.keyCode == Canvas.KEY_NUM5 || this.keyCode == -5) && this.delayTimer == 0) {
                                    this.delayTimer = 4;
                                    if (this.selectedOption == 1) {
                                        spawnFish(this.fishIndex, 0);
                                        this.dialogStep = 2;
                                        this.selectedOption = this.fishIndex;
                                        return;
                                    }

                                    if (this.selectedOption == 2) {
                                        this.dialogStep = 2;
                                        this.selectedOption = this.fishIndex;
                                        return;
                                    }

                                    return;
                                }

                                if ((this.keyCode == Canvas.KEY_NUM6 || this.keyCode == -4 || this.keyCode == Canvas.KEY_NUM4 || this.keyCode == -3) && this.delayTimer == 0) {
                                    this.delayTimer = 4;
                                    if (this.selectedOption == 1) {
                                        this.selectedOption = 2;
                                        return;
                                    }

                                    this.selectedOption = 1;
                                    return;
                                }

                                return;
                            case 4:
                                // Any key, once delayTimer is 0, dismisses the limit notice, hides
                                // the toolbar and resets the marker.
                                if (this.delayTimer == 0) {
                                    this.delayTimer = 4;
                                    this.dialogStep = 0;
                                    this.toolbarShown = 0;
                                    this.selectedSlot = 0;
                                    this.bounceX = 0;
                                    this.bounceY = 0;
                                    this.bounceState = 0;
                                    this.dialogOpen = 0;
                                    return;
                                }

                                return;
                            default:
                                return;
                        }
                    case 4:
                        if (this.keyCode == -7 && this.delayTimer == 0) {
                            this.delayTimer = 4;
                            this.dialogOpen = 0;
                        }

                        switch (this.dialogStep) {
                            case 1:
                                // With no fish, only confirm is handled, and it closes the notice.
                                if (this.fishCount > 0) {
                                    if (this.keyCode != -5 && this.keyCode != Canvas.KEY_NUM5) {
                                        if (this.keyCode != -3 && this.keyCode != Canvas.KEY_NUM4 && this.keyCode != -4 && this.keyCode != Canvas.KEY_NUM6) {
                                            return;
                                        }

                                        if (this.delayTimer == 0) {
                                            this.delayTimer = 4;
                                            if (this.selectedOption == 2) {
                                                this.selectedOption = 1;
                                                return;
                                            }

                                            this.selectedOption = 2;
                                            return;
                                        }

                                        return;
                                    }

                                    if (this.delayTimer == 0) {
                                        this.delayTimer = 4;
                                        if (this.selectedOption == 1) {
                                            // Yes opens the status page on row 0.
                                            this.dialogStep = 2;
                                            this.selectedOption = 1;
                                            this.fishIndex = 0;
                                            return;
                                        }

                                        if (this.selectedOption == 2) {
                                            this.dialogOpen = 0;
                                            return;
                                        }

                                        return;
                                    }

                                    return;
                                } else {
                                    if ((this.keyCode != -5 && this.keyCode != Canvas.KEY_NUM5) || this.delayTimer != 0) {
                                        return;
                                    }

                                    this.delayTimer = 4;
                                    this.dialogOpen = 0;
                                    return;
                                }
                            case 2:
                                // -6 also closes the status page.
                                if (this.keyCode == -6 && this.delayTimer == 0) {
                                    this.delayTimer = 4;
                                    this.dialogOpen = 0;
                                }

                                // Up steps back, while 8, down, 6 or right step forward. fishIndex
                                // stays within 0 and fishCount - 1. selectedOption records the last
                                // direction: 2 after a step back, 3 after a step forward.
                                if (this.keyCode != -1 && this.keyCode != Canvas.KEY_NUM2 || this.delayTimer != 0) {
                                    if (this.keyCode != Canvas.KEY_NUM8 && this.keyCode != -2 && this.keyCode != Canvas.KEY_NUM6 && this.keyCode != -4 || this.delayTimer != 0) {
                                        return;
                                    }

                                    this.delayTimer = 4;
                                    this.selectedOption = 3;
                                    if (this.fishIndex < this.fishCount - 1) {
                                        this.fishIndex++;
                                    }

                                    return;
                                }

                                this.delayTimer = 4;
                                this.selectedOption = 2;
                                if (this.fishIndex > 0) {
                                    this.fishIndex--;
                                }

                                return;
                            default:
                                return;
                        }
                    case 5:
                        if (this.keyCode == -7 && this.delayTimer == 0) {
                            this.delayTimer = 4;
                            this.dialogOpen = 0;
                        }

                        switch (this.dialogStep) {
                            case 1:
                                if (this.keyCode != -5 && this.keyCode != Canvas.KEY_NUM5) {
                                    if (this.keyCode != -3 && this.keyCode != Canvas.KEY_NUM4 && this.keyCode != -4 && this.keyCode != Canvas.KEY_NUM6) {
                                        return;
                                    }

                                    if (this.delayTimer == 0) {
                                        this.delayTimer = 4;
                                        if (this.selectedOption == 2) {
                                            this.selectedOption = 1;
                                            return;
                                        }

                                        this.selectedOption = 2;
                                        return;
                                    }

                                    return;
                                }

                                if (this.delayTimer == 0) {
                                    this.delayTimer = 4;
                                    // Opening slot 5 starts the knowledge pages on species 0, page 0.
                                    if (this.selectedOption == 1) {
                                        this.dialogStep = 2;
                                        this.selectedOption = 1;
                                        this.knowledgeTopic = 0;
                                        this.knowledgePage = 0;
                                        return;
                                    }

                                    if (this.selectedOption == 2) {
                                        this.dialogOpen = 0;
                                        return;
                                    }

                                    return;
                                }

                                return;
                            case 2:
                                if (this.keyCode == -7 && this.delayTimer == 0) {
                                    this.delayTimer = 4;
                                    this.dialogOpen = 0;
                                }

                                // knowledgeTopic 0 breaks out of this switch instead of returning,
                                // so it runs handleKnowledgeKeys(2) and then handleKnowledgeKeys(3),
                                // in that order. knowledgeTopic 1 runs only handleKnowledgeKeys(3).
                                // Every other topic calls exactly one handler.
                                switch (this.knowledgeTopic) {
                                    case 0:
                                        handleKnowledgeKeys(2);
                                        break;
                                    case 1:
                                        break;
                                    case 2:
                                        handleKnowledgeKeys(2);
                                        return;
                                    case 3:
                                        handleKnowledgeKeys(2);
                                        return;
                                    case 4:
                                        handleKnowledgeKeys(2);
                                        return;
                                    case 5:
                                        handleKnowledgeKeys(3);
                                        return;
                                    case 6:
                                        handleKnowledgeKeys(3);
                                        return;
                                    case 7:
                                        handleKnowledgeKeys(4);
                                        return;
                                    case 8:
                                        handleKnowledgeKeys(3);
                                        return;
                                    default:
                                        return;
                                }

                                handleKnowledgeKeys(3);
                                return;
                            default:
                                return;
                        }
                    case 6:
                        if (this.keyCode == -7 && this.delayTimer == 0) {
                            this.delayTimer = 4;
                            this.dialogOpen = 0;
                        }

                        switch (this.dialogStep) {
                            case 1:
                                if (this.keyCode != -5 && this.keyCode != Canvas.KEY_NUM5) {
                                    if (this.keyCode != -3 && this.keyCode != Canvas.KEY_NUM4 && this.keyCode != -4 && this.keyCode != Canvas.KEY_NUM6) {
                                        return;
                                    }

                                    if (this.delayTimer == 0) {
                                        this.delayTimer = 4;
                                        if (this.selectedOption == 2) {
                                            this.selectedOption = 1;
                                            return;
                                        }

                                        this.selectedOption = 2;
                                        return;
                                    }

                                    return;
                                }

                                if (this.delayTimer == 0) {
                                    this.delayTimer = 4;
                                    if (this.selectedOption == 1) {
                                        // Yes saves through advanceTime, hides the toolbar and
                                        // returns to the menu. The menu paint counter restarts at
                                        // 0.
                                        advanceTime();
                                        this.toolbarShown = 0;
                                        this.cursorRow = 0;
                                        this.loadProgress = 0;
                                        this.gameState = 6;
                                        return;
                                    }

                                    if (this.selectedOption == 2) {
                                        this.dialogOpen = 0;
                                        return;
                                    }

                                    return;
                                }

                                return;
                            default:
                                return;
                        }
                }

                return;
            }

            return;
            case 6:
            // delayTimer is checked and set before any key is examined, so in the menu every key
            // press, acted on or not, uses up the delay.
            if (this.delayTimer != 0) {
                return;
            }

            this.delayTimer = 4;
            switch (this.menuState) {
                case 0:
                    // During the intro, a confirm key shortens fadeTimer to 5 instead of choosing
                    // an entry.
                    if (this.keyCode == Canvas.KEY_NUM5 || this.keyCode == -6 || this.keyCode == -5) {
                        if (this.menuState == 0 && this.fadeTimer > 0) {
                            this.delayTimer = 4;
                            this.fadeTimer = 5;
                        }
                    }

                    if (this.fadeTimer <= 0) {
                        if (this.keyCode == -6 || this.keyCode == Canvas.KEY_NUM5 || this.keyCode == -5) {
                            // Entry 0 continues the saved game through state 2 after building the
                            // reminder text. Entry 1 opens help, entry 2 starts a new game, entry
                            // 3 opens about, and entry 4 exits.
                            if (this.menuCursor == 0) {
                                this.menuState = 0;
                                this.gameState = 2;
                                buildReminderText();
                                return;
                            }

                            if (this.menuCursor == 4) {
                                this.exitRequested = true;
                                this.midlet.shutdown();
                                return;
                            }

                            if (this.menuCursor == 1) {
                                this.menuState = 2;
                                this.active = false;
                                return;
                            }

                            if (this.menuCursor == 2) {
                                // A new game deletes the FISH store first. updateGrowth's loadGame
                                // then creates an empty one and resets fishCount and every tally
                                // to 0.
                                try {
                                    if (this.recordStore != null) {
                                        this.recordStore.closeRecordStore();
                                        this.recordStore = null;
                                    }

                                    RecordStore.deleteRecordStore("FISH");
                                } catch (RecordStoreException e) {
                                    e.printStackTrace();
                                }

                                // A new game resets the view, food items and menu, loads the sound
                                // and enters state 3 before the starting fish are added.
                                updateGrowth();
                                this.cameraY = 208;
                                this.foodItemCount = 0;
                                this.menuState = 0;
                                this.menuCursor = 0;
                                loadSound("/shui16.wav", 6956);
                                this.gameState = 3;

                                // Starting fish are kinds 1 to 5 (stored as 0 to 4) at stage 1 or
                                // 2. The loop bound is drawn again on each test, so the first fish
                                // always appears and a second one follows with even odds.
                                for (int i = 0; i < (this.random.nextInt() & 268435455) % 2 + 1; i++) {
                                    spawnFish((this.random.nextInt() & 268435455) % 5 + 1, (this.random.nextInt() & 268435455) % 2 + 1);
                                }

                                // Cleared so that confirm must be pressed again before updateState
                                // runs in play.
                                this.active = false;
                                return;
                            }

                            if (this.menuCursor == 3) {
                                this.menuState = 3;
                                this.active = false;
                                return;
                            }
                        }

                        if (this.keyCode == Canvas.KEY_NUM2 || this.keyCode == -1) {
                            if (this.menuCursor == 0) {
                                this.menuCursor = 4;
                                return;
                            }

                            this.menuCursor--;
                            return;
                        }

                        if (this.keyCode == Canvas.KEY_NUM8 || this.keyCode == -2) {
                            if (this.menuCursor == 4) {
                                this.menuCursor = 0;
                                return;
                            }

                            this.menuCursor++;
                            return;
                        }
                    }

                    return;
                case 2:
                    // Confirm and the soft keys leave help on page 0. Up and down wrap through
                    // pages 0 to 4.
                    if (this.keyCode == -5 || this.keyCode == Canvas.KEY_NUM5 || this.keyCode == -7 || this.keyCode == -6) {
                        this.menuState = 0;
                        this.helpPage = 0;
                    }

                    if (this.keyCode == Canvas.KEY_NUM2 || this.keyCode == -1) {
                        if (this.helpPage == 0) {
                            this.helpPage = 4;
                            return;
                        }

                        this.helpPage--;
                        return;
                    }

                    if (this.keyCode == Canvas.KEY_NUM8 || this.keyCode == -2) {
                        if (this.helpPage == 4) {
                            this.helpPage = 0;
                            return;
                        }

                        this.helpPage++;
                        return;
                    }

                    return;
                case 3:
                    if (this.keyCode != -5 && this.keyCode != Canvas.KEY_NUM5 && this.keyCode != -7 && this.keyCode != -6) {
                        return;
                    }

                    this.menuState = 0;
                    return;
                default:
                    return;
            }
        case 7:
            // Up stops at row 0. Down stops once cursorRow reaches hintLineCount - maxRows: 14
            // lines with 10 rows allow first rows 0 to 4, and 10 lines or fewer allow no
            // scrolling.
            if ((this.keyCode == Canvas.KEY_NUM2 || this.keyCode == -1) && this.delayTimer == 0) {
                this.delayTimer = 4;
                if (this.cursorRow > 0) {
                    this.cursorRow--;
                }
            } else if ((this.keyCode == Canvas.KEY_NUM8 || this.keyCode == -2) && this.delayTimer == 0) {
                this.delayTimer = 4;
                if (this.cursorRow <= this.hintLineCount - this.maxRows - 1) {
                    this.cursorRow++;
                }
            } else if ((this.keyCode == Canvas.KEY_NUM5 || this.keyCode == -6) && this.delayTimer == 0) {
                this.delayTimer = 4;
                // Confirm leaves the reminders. The sound is loaded first, because both possible
                // next states play it.
                loadSound("/shui16.wav", 6956);
                // careOverdue 1 with fish present opens state 8 on the first fish. Otherwise
                // careOverdue is cleared and play resumes in state 3.
                if (this.careOverdue == 1 && this.fishCount > 0) {
                    this.cameraY = 204;
                    this.gameState = 8;
                    this.fishIndex = -1;
                } else {
                    this.careOverdue = 0;
                    this.gameState = 3;
                }
            }
        case 8:
        default:
            return;
        case 9:
            if (this.delayTimer == 0) {
                this.delayTimer = 4;
                if (this.keyCode == -6) {
                }
            }

            return;
        }
    }


    /**
     * Cuts sprites begin to end, inclusive, from imageData, starting at the sum of the lengths
     * before begin. Slot 82 is skipped without using up a length, so the table has one length
     * fewer than the 121 slots.
     */
    private void loadUiImages(int begin, int end) {
        // byte lengths of the images packed one after another in imageData
        int image_size[] = {859, 261, 241, 555, 393, 405, 407, 418, 378, 535, 449, 706, 166,
        166, 204, 202, 159, 214, 189, 248,
        255, 243, 320,317, 296, 283, 267,
        213, 213, 373,371, 378, 378, 291,
        286, 288, 296,400, 392, 395, 400,
        322, 319, 327,570, 568, 561, 551,
        262, 257, 505,505, 381, 385, 386,
        595, 575, 602,592, 594, 586, 367,
        365, 369, 374,676, 670, 647, 667,
        678, 356, 346,352, 2118, 2251, 1933,
        2162, 1951, 928,204, 202, 220, 515,
        512, 512, 726,730, 723, 716, 721,
        719, 218, 211,333, 289, 428, 321,
        335, 175, 175,419, 458, 1161, 247,
        353, 201, 288,317, 496, 496, 479,
        191, 199, 177,220, 227, 211, 214,
        209, 218};
        try {
            int dataOffs = 0;
            // Offset of the first requested image: the sum of every length before begin. Both
            // calls use a begin below 82, so that index needs no adjustment.
            for (int zz = 0; zz < begin; zz++) {
                dataOffs += image_size[zz];
            }
            int num = begin;
           
            for (int i = 0; i < end - begin + 1; i++){
                // slot 82 is skipped
                if(i+begin!=82){
                    // Past slot 82, num trails the slot index by one, so slot 83 is cut with
                    // length entry 82.
                    spriteImages[i + begin] = Image.createImage(imageData, dataOffs, image_size[num]);
                    dataOffs += image_size[num++];
                    // Every fourth image forces a synchronous repaint, which moves the loading bar
                    // while this runs on the game thread.
                    loadProgress++;
                    if (loadProgress % 4 == 0) {
                        repaintNow();
                    }
                }
            }
            
            return;
        } catch (Exception e) {
        }
    }


    /**
     * Returns null instead of throwing when the resource cannot be read as an image.
     */
    private Image loadImage(String name) {
        errorCode = 10;
        try {
            return Image.createImage(name);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Reads the 2518-byte /number resource and cuts it into the twelve digitImages in table order.
     * The twelve lengths add up to exactly 2518.
     */
    private void loadNumberImages() {
        int image_size[] = {207, 205, 223, 203, 216, 210, 215, 207, 226, 217, 181, 208};
        try {
            InputStream is = getClass().getResourceAsStream("/number");
            byte[] data = new byte[2518];
            new DataInputStream(is).readFully(data);
            is.close();
            int dataOffs = 0;
                       
            for (int l = 0; l <= image_size.length - 1; l++) {
                digitImages[l] = Image.createImage(data, dataOffs, image_size[l]);
                dataOffs += image_size[l];
                loadProgress++;
                if(loadProgress%4==0){
                    repaintNow();
                }
            }

        } catch (Exception ex) {}
    }

    /**
     * Cuts the 35 images packed in /main.png into 26 map tiles and 9 plant frames. It then reads
     * /map.map and paints the tiles into backgrounds 0 and 1, which together form the
     * 352-pixel-wide tank.
     */
    private final void loadMap() {
        DataInputStream dataStm = null;
        InputStream stream = null;
        Graphics g, g2;
        Image lightImage;
        int ii;
        int entryCount;
        Image tiles[] = new Image[26];
        lightImage = null;
        try {
            plantSprites = new Image[9];
            int image_size[] = {847, 621, 607, 1311, 1082, 985, 653,
                665, 634, 2093, 870, 734, 1470, 596,379,
                1167, 825, 848, 844, 739, 636, 2547,
                2412, 624, 427, 1139, 699, 706, 692,
                730, 757, 738, 730, 731, 735};
            try{
                InputStream is = getClass().getResourceAsStream("/main.png");               
                byte[] data = new byte[32273];
                new DataInputStream(is).readFully(data);
                is.close();
                int dataOffs = 0;            
                for (int l = 0; l <= image_size.length - 1; l++) {
                    // the first 26 images are map tiles, the rest animation frames
                    if(l<26){
                        tiles[l] = Image.createImage(data, dataOffs, image_size[l]);
                    }else{
                        plantSprites[l-26] = Image.createImage(data, dataOffs, image_size[l]);
                    }
                    dataOffs += image_size[l];
                    loadProgress++;
                    if (loadProgress % 4 == 0) {
                        repaintNow();
                    }
                }
            } catch (Exception ex) {
                System.out.println("crate image "+ ex.toString());
            }
            // The light strip image that is tiled across the top of the scratch background.
            lightImage = Image.createImage("/light.png");
        } catch (IOException e) {
        }

        try {
            stream = getClass().getResourceAsStream("/map.map");
            dataStm = new DataInputStream(stream);
            // /map.map starts with an entry count, followed by three ints per entry: tile index, x
            // and y in world pixels.
            entryCount = dataStm.readInt();
            int[] entry = new int[3];
            g2 = backgrounds[2].getGraphics();
            g2.setClip(0, 0, screenWidth, screenHeight);
            // The strip is drawn at every x from 0 to 175. The bottom 66 rows are then filled
            // black.
            for (int ix = 0; ix < 176; ix++) {
                g2.drawImage(lightImage, ix, 0, 20);
            }

            g2.setClip(0, 142, 176, 66);
            g2.setColor(0x0);
            g2.fillRect(0, 142, 176, 66);
            
            g = backgrounds[0].getGraphics();
            g.setColor(0x9CF7);
            g.fillRect(0, 0, screenWidth, screenHeight);

            // Both halves start with the water colour and the scratch image placed 51 pixels down.
            g.drawImage(backgrounds[2], 0, 51, 20);
            
            g.setClip(0, 0, screenWidth, screenHeight);
            
            g2 = backgrounds[1].getGraphics();
            g2.setColor(0x9CF7);
            g2.fillRect(0, 0, screenWidth, screenHeight);
            g2.drawImage(backgrounds[2], 0, 51, 20);
            g2.setClip(0, 0, screenWidth, screenHeight);
            
            // each entry: tile index, x, y
            for (ii = 0; ii < entryCount; ii++) {
                entry[0] = dataStm.readInt();
                entry[1] = dataStm.readInt();
                entry[2] = dataStm.readInt();

                // Tile indexes 1 and 2 are not drawn.
                if ((entry[0] <= 2 && entry[0] >= 1)) {
                    continue;
                }
                // An x outside 0 to 175 belongs to the right half and is shifted left by 176. A
                // left-half tile that reaches x 176 is drawn into the right half as well, so it
                // shows on both sides of the seam. Every y is moved up by 208.
                if (entry[1] < 0 || entry[1] >= 176) {
                    g2.drawImage(tiles[entry[0]], entry[1] - 176, entry[2] - 208, 20);
                } else {
                    g.drawImage(tiles[entry[0]], entry[1], entry[2] - 208, 20);
                    if (entry[1] + tiles[entry[0]].getWidth() >= 176) {
                        g2.drawImage(tiles[entry[0]], entry[1] - 176, entry[2] - 208, 20);
                    }
                }
            }            
            dataStm.close();

            g.drawImage(tiles[21], -tiles[entry[0]].getWidth() + 1, 208 - tiles[21].getHeight(), 20);
        } catch (IOException e) {
            try {
                dataStm.close();
            } catch (Exception ex) {
            }
        }
        // Drops the tile and light images; only the two composed backgrounds keep them on screen.
        tiles = null;
        g = g2 = null;
        lightImage = null;
        System.gc();
    }

    /**
     * Reads exactly length bytes of the named resource and builds a Sound with type code 5. Only
     * the first successful call creates music.
     */
    private void loadSound(String name, int length) {
        InputStream is = null;
        try {
            is = getClass().getResourceAsStream(name);
            byte[] data = new byte[length];
            new DataInputStream(is).readFully(data);
            is.close();
            if (music == null) {
                music = new Sound(data, 5);
            }
            is = null;
        } catch (Exception exception) {
        }
    }

    /**
     * Tests its argument rather than the field, so passing music creates a tone Sound of 500 and
     * 200 only while music is null.
     */
    private void initSound(Sound sound, int length, int type) {
        try {
            if (sound == null) {
                music = new Sound(length, type);
            }
        } catch (Exception Ex) {
        }
    }

    /**
     * Fills the water colour, draws the two background halves offset by the camera, and then the
     * animated plants.
     */
    private void paintScene(Graphics graphics) {
        errorCode=102;
        graphics.setColor(0x9CF7);
        graphics.fillRect(0, 0, screenWidth, screenHeight);
        
        // A background pixel at image row v appears at screen y v + 197 - cameraY; with cameraY
        // 204, image row 7 is at the top of the screen.
        if (cameraX >= 0 && cameraX <= 176) {
            graphics.drawImage(backgrounds[0], -cameraX, 208 - cameraY - 11, 20);
            graphics.drawImage(backgrounds[1], 176 - cameraX, 208 - cameraY - 11, 20);
        } else if (cameraX >= 176 && cameraX < 352) {
            graphics.drawImage(backgrounds[1], 176 - cameraX, 208 - cameraY - 11, 20);
        }


        // Plant positions are world coordinates timed by animFrames rows 3 and 4. The two calls
        // for row 3 at 190,262 differ only in frame offset, and the one at 93,266 is drawn
        // mirrored vertically.
        drawAnimated(graphics, 56, 262, 3, 6, 0, 0, false);
        drawAnimated(graphics, 93, 266, 4, 3, 6, 0, true);

        drawAnimated(graphics, 190, 262, 3, 6, 0, 1, false);
        drawAnimated(graphics, 190, 262, 3, 6, 0, 3, false);

        drawAnimated(graphics, 313, 256, 4, 2, 6, 2, false);
    }

    /**
     * Draws the current frame of an animation; animFrames[id] holds the delay counter,
     * the frame counter and the delay reload value.
     */
    private void drawAnimated(Graphics g, int x, int y, int id, int frames, int firstFrame, int offset, boolean flip) {
        // The first call for an id in a frame where its counter is 0 reloads the counter and
        // advances the frame, so a second call with that id draws without advancing. The frame is
        // (counter + offset) % frames + firstFrame: counter 7 with offset 1 over 6 frames from 0
        // gives plantSprites[2].
        if (animFrames[id][0] == 0) {
            animFrames[id][0] = animFrames[id][2];
            animFrames[id][1]++;
            if (animFrames[id][1] > 100) {
                animFrames[id][1] = 0;
            }
            if (flip) {
                directGraphics.drawImage(plantSprites[(animFrames[id][1] + offset) % frames + firstFrame], x - cameraX, y - cameraY, 20, DirectGraphics.FLIP_VERTICAL);
            } else {
                g.drawImage(plantSprites[(animFrames[id][1] + offset) % frames + firstFrame], x - cameraX, y - cameraY, 20);
            }
        } else {
            if (flip) {
                directGraphics.drawImage(plantSprites[(animFrames[id][1] + offset) % frames + firstFrame], x - cameraX, y - cameraY, 20, DirectGraphics.FLIP_VERTICAL);
            } else {
                g.drawImage(plantSprites[(animFrames[id][1] + offset) % frames + firstFrame], x - cameraX, y - cameraY, 20);
            }
        }
    }

    /**
     * Draws the bottom strip, sprite 2 anchored at its bottom-left corner. In play it adds sprites
     * 112 and 113 at the lower corners and the fish count, then draws the seven toolbar icons with
     * the selected one bouncing.
     */
    private void paintHud(Graphics graphics) {
        graphics.drawImage(spriteImages[2], 0, 208, 4 | 32);

        if (gameState == 3) {
            graphics.drawImage(spriteImages[112], 6, 198, 20);
            graphics.drawImage(spriteImages[113], 137, 198, 20);
            graphics.drawImage(digitImages[11], 117, 2, 20);
            graphics.drawImage(digitImages[10], 148, 4, 20);
            // digitImages 0..9 are used as digits, so this count is drawn correctly only for 0..99.
            // The ones digit is right-aligned at x 149.
            graphics.drawImage(digitImages[fishCount % 10], 149, 4, 8 | 16);
            // The tens digit is drawn from fishCount 10 upward. For example, 23 draws 2 at x 142
            // and 3 at x 149.
            if (fishCount >= 10) {
                graphics.drawImage(digitImages[fishCount / 10], 142, 4, 8 | 16);
            }
            graphics.drawImage(digitImages[2], 152, 4, 20);
            graphics.drawImage(digitImages[0], 159, 4, 20);
        }


        // selectedSlot 0..6 picks the one slot to highlight while toolbarShown is 1. Its caption is
        // spriteImages[114 + selectedSlot]. The idle slots sit 25 pixels apart, from x 3 to x 153.
        if (toolbarShown == 1 && selectedSlot == 0) {
            drawBounce(6, graphics);
            graphics.drawImage(spriteImages[114], 88, 198, 1 | 16);
        } else {
            graphics.drawImage(spriteImages[6], 3, 171, 20);
        }
        if (toolbarShown == 1 && selectedSlot == 1) {
            drawBounce(10, graphics);
            graphics.drawImage(spriteImages[115], 88, 198, 1 | 16);
        } else {
            graphics.drawImage(spriteImages[10], 28, 171, 20);
        }

        if (toolbarShown == 1 && selectedSlot == 2) {
            drawBounce(7, graphics);
            graphics.drawImage(spriteImages[116], 88, 198, 1 | 16);
        } else {
            graphics.drawImage(spriteImages[7], 53, 171, 20);
        }

        if (toolbarShown == 1 && selectedSlot == 3) {
            drawBounce(4, graphics);
            graphics.drawImage(spriteImages[117], 88, 198, 1 | 16);
        } else {
            graphics.drawImage(spriteImages[4], 78, 171, 20);
        }
        if (toolbarShown == 1 && selectedSlot == 4) {
            drawBounce(5, graphics);
            graphics.drawImage(spriteImages[118], 88, 198, 1 | 16);
        } else {
            graphics.drawImage(spriteImages[5], 103, 171, 20);
        }

        if (toolbarShown == 1 && selectedSlot == 5) {
            drawBounce(8, graphics);
            graphics.drawImage(spriteImages[119], 88, 198, 1 | 16);
        } else {
            graphics.drawImage(spriteImages[8], 128, 171, 20);
        }
        if (toolbarShown == 1 && selectedSlot == 6) {
            drawBounce(9, graphics);
            graphics.drawImage(spriteImages[120], 88, 198, 1 | 16);
        } else {
            graphics.drawImage(spriteImages[9], 153, 171, 20);
        }
    }

	private void drawDialog(Graphics g)
	{
		this.errorCode= 103;
		// selectedSlot picks the topic (0 feed, 1 water, 2 cleaning, 3 adding fish, 4 status, 5
		// knowledge, 6 exit) and dialogStep picks the page within it. dialogStep 0, or any value
		// without a case, draws nothing.
		switch(this.selectedSlot)
		{
		case 0:
			switch(this.dialogStep)
			{
			case 0:
				break;
			case 1:
				// Sprite 11 is the panel drawn behind every text page of the dialogs.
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
				// selectedOption 1 highlights Y and 2 highlights N in red; any other value draws
				// neither choice. The same rule holds in every Y/N dialog below.
				if (this.selectedOption == 1)
				{
					g.setColor(0xcc0000);
					g.drawString("Y", 66, 101, 20);
					g.setColor(0xffffff);
					g.drawString("N", 118, 101, 20);
				}
				else if (this.selectedOption == 2)
				{
					g.setColor(0xffffff);
					g.drawString("Y", 66, 101, 20);
					g.setColor(0xcc0000);
					g.drawString("N", 118, 101, 20);
				}
				break;
			case 2:
				g.drawImage(this.spriteImages[11],35, 13, 20);

				if (this.selectedOption == 1)
				{
					g.setColor(0xcc0000);
				}
				else
				{
					g.setColor(0xffffff);
				}

				g.drawString("1.worm", 64, 22, 20);

				// "little fish" is red when selected, grey when littleFishUnlocked is 0 and white
				// when it is 1. With any other littleFishUnlocked it keeps the colour set for the
				// "worm" line.
				if (this.selectedOption == 2)
				{
					g.setColor(0xcc0000);
				}
				else if (this.littleFishUnlocked == 1)
				{
					g.setColor(0xffffff);
				}
				else if (this.littleFishUnlocked == 0)
				{
					g.setColor(0xcccccc);
				}

				g.drawString("2.little fish", 64, 38, 20);

				if (this.selectedOption == 3)
				{
					g.setColor(0xcc0000);
				}
				else
				{
					g.setColor(0xffffff);
				}

				g.drawString("3.medicine", 64, 54, 20);

				if (this.selectedOption == 4)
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
			switch(this.dialogStep)
			{
			case 0:
				break;
			case 1:
				g.drawImage(this.spriteImages[11],35, 13, 20);
				g.setColor(0xcc0000);
				g.drawString("Changing water", 54, 15, 20);
				g.setColor(0xffffff);
				if (this.waterFresh == 0)
				{
					g.drawString("change one third", 42, 29, 20);
					g.drawString("of the water in", 42, 43, 20);
					g.drawString("fish jar at least", 42, 57, 20);
					g.drawString("once a day, are", 42, 71, 20);
					g.drawString("you sure ?", 42, 85, 20);

					if (this.selectedOption == 1)
					{
						g.setColor(0xcc0000);
						g.drawString("Y", 66, 101, 20);
						g.setColor(0xffffff);
						g.drawString("N", 118, 101, 20);
					}
					else if (this.selectedOption == 2)
					{
						g.setColor(0xffffff);
						g.drawString("Y", 66, 101, 20);
						g.setColor(0xcc0000);
						g.drawString("N", 118, 101, 20);
					}
				}
				else if (this.waterFresh == 1)
				{
					g.drawString("You have changed", 42, 43, 20);
					g.drawString("water today", 42, 57, 20);
					g.setColor(0xcc0000);
					g.drawString("Y", 66, 101, 20);
				}

				break;
			}

			break;
		case 2:
			switch(this.dialogStep)
			{
			case 0:
				break;
			case 1:
				g.drawImage(this.spriteImages[11], 35, 13, 20);
				g.setColor(0xcc0000);
				g.drawString("Cleaning", 78, 15, 20);
				g.setColor(0xffffff);
				if (this.lichenCount > 0)
				{
					g.drawString("Clean the lichen", 42, 29, 20);
					g.drawString("in the jar by using", 42, 43, 20);
					g.drawString("the cleaning board.", 42, 57, 20);
					g.drawString("once a day, are", 42, 71, 20);
					g.drawString("you sure ?", 42, 85, 20);

					if (this.selectedOption == 1)
					{
						g.setColor(0xcc0000);
						g.drawString("Y", 66, 101, 20);
						g.setColor(0xffffff);
						g.drawString("N", 118, 101, 20);
					}
					else if (this.selectedOption == 2)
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
			switch(this.dialogStep)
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

				if (this.selectedOption == 1)
				{
					g.setColor(0xcc0000);
					g.drawString("Y", 66, 101, 20);
					g.setColor(0xffffff);
					g.drawString("N", 118, 101, 20);
				}
				else if (this.selectedOption == 2)
				{
					g.setColor(0xffffff);
					g.drawString("Y", 66, 101, 20);
					g.setColor(0xcc0000);
					g.drawString("N", 118, 101, 20);
				}

				break;
			case 2:
				// The fish list covers the bottom band in the HUD colour, under the preview image
				// and the help lines.
				g.setColor(0xff7607);
				g.fillRect(0, 168, 176, 40);

				// selectedOption is the cursor over this grid: 1 to 9 are fish entries and 10 is
				// exit.
				// The selected entry's frame is drawn only when blinkPhase is 0, so it blinks, and
				// its larger image appears in the bottom band. Unselected frames are drawn on
				// every pass.
				if (this.selectedOption == 1)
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

				g.drawImage(this.spriteImages[19],31, 24, 20);
				if (this.selectedOption == 2)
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
				if (this.selectedOption == 3)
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
				if (this.selectedOption == 4)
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
				if (this.selectedOption == 5)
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
				// Entries 6 to 8 take the highlight and preview only once stageOneCount is at least
				// 3.
				// Below that they are drawn like unselected entries, even while selectedOption
				// points at them.
				if (this.selectedOption == 6 && this.stageOneCount >= 3)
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
				if (this.selectedOption == 7 && this.stageOneCount >= 3)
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
				if (this.selectedOption == 8 && this.stageOneCount >= 3)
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
				// Entry 9 likewise needs stageTwoCount above 4 before it blinks and shows a
				// preview.
				if (this.selectedOption == 9 && this.stageTwoCount > 4)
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

				g.drawImage(this.spriteImages[98],72, 93, 20);
				if (this.selectedOption == 10)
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

				if (this.selectedOption == 1)
				{
					g.setColor(0xcc0000);
					g.drawString("Y", 66, 101, 20);
					g.setColor(0xffffff);
					g.drawString("N", 118, 101, 20);
				}
				else if (this.selectedOption == 2)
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
			switch(this.dialogStep)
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

					if (this.selectedOption == 1)
					{
						g.setColor(0xcc0000);
						g.drawString("Y", 66, 101, 20);
						g.setColor(0xffffff);
						g.drawString("N", 118, 101, 20);
					}
					else if (this.selectedOption == 2)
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
				// One-based position over the fish count: row 0 of 3 fish reads 1/3.
				g.drawString((this.fishIndex + 1) + "/" + this.fishCount,70, 101, 20);
				g.drawString("Full", 41, 23, 20);
				g.drawString("Healthy", 41, 49, 20);
				g.drawString("Shape", 41, 76, 20);
				// The colour set in this block is used by the "exit" label drawn after it, so exit
				// is red only when selectedOption is 1. Both copies of sprite 92 are drawn here
				// whatever selectedOption is.
				if (this.selectedOption == 1)
				{
					g.setColor(0x0cc00000);
					g.drawImage(this.spriteImages[92],136, 23, 20);
					// The same sprite is drawn mirrored at the lower position.
					this.directGraphics.drawImage(this.spriteImages[92],136, 79, 20, DirectGraphics.FLIP_VERTICAL);
				}
				else
				{
					g.setColor(0xffffff);
					g.drawImage(this.spriteImages[92],136, 23, 20);
					// Flipped vertically
					this.directGraphics.drawImage(this.spriteImages[92],136, 79, 20, DirectGraphics.FLIP_VERTICAL);
				}

				g.drawString("exit", 110, 101, 20);
				if (this.selectedOption == 2)
				{
					if (this.blinkPhase == 0)
					{
						g.drawImage(this.spriteImages[92],136, 23, 20);
					}
					else
					{
						g.drawImage(this.spriteImages[93],136, 23, 20);
					}

					this.directGraphics.drawImage(this.spriteImages[92],136, 79, 20, DirectGraphics.FLIP_VERTICAL);
				}
				else if (this.selectedOption == 3)
				{
					g.drawImage(this.spriteImages[92],136, 23, 20);
					if (this.blinkPhase == 0)
					{
						// Flipped vertically
						this.directGraphics.drawImage(this.spriteImages[92],136, 79, 20, DirectGraphics.FLIP_VERTICAL);
					}
					else
					{
						// Flipped vertically
						this.directGraphics.drawImage(this.spriteImages[93],136, 79, 20, DirectGraphics.FLIP_VERTICAL);
					}
				}

				// The species image comes from column 2 of the row shown, in the same order as
				// fishNames.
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

				int slot = 0;

				// Empty bar segments
				while(slot < 10)
				{
					g.drawImage(this.spriteImages[100],74 + slot * 5, 39, 20);
					g.drawImage(this.spriteImages[100],74 + slot * 5, 65, 20);
					g.drawImage(this.spriteImages[100],74 + slot * 5, 91, 20);
					++slot;
				}

				// Each bar has 10 segments of 72 points, matching the 720 cap. Fullness 500 fills
				// 6 segments (500 / 72), and health 720 fills all 10.
				int fullSegments = this.fishData[this.fishIndex][7] / 72;
				slot = 0;

				while(slot < fullSegments)
				{
					g.drawImage(this.spriteImages[99],74 + slot * 5, 39, 20);
					++slot;
				}

				int healthSegments = this.fishData[this.fishIndex][3] / 72;
				slot = 0;

				while(slot < healthSegments)
				{
					g.drawImage(this.spriteImages[99],74 + slot * 5, 65, 20);
					++slot;
				}

				// Shape shows 2, 6 or 10 segments for stages 0, 1 and 2.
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
			switch(this.dialogStep)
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

				if (this.selectedOption == 1)
				{
					g.setColor(0xcc0000);
					g.drawString("Y", 66, 101, 20);
					g.setColor(0xffffff);
					g.drawString("N", 118, 101, 20);
				}
				else if (this.selectedOption == 2)
				{
					g.setColor(0xffffff);
					g.drawString("Y", 66, 101, 20);
					g.setColor(0xcc0000);
					g.drawString("N", 118, 101, 20);
				}

				break;
			case 2:
				g.drawImage(this.spriteImages[11],35, 13, 20);
				// knowledgeTopic is the species, in the same 0 to 8 order as fishData column 2, and
				// knowledgePage is the text page of up to six 14-pixel lines. A knowledgePage
				// without a branch draws the sprite and menu but no text.
				switch(this.knowledgeTopic)
				{
				case 0:
					// Anchor 17 (HCENTER | TOP) centres each species image on its x.
					g.drawImage(this.spriteImages[22],148, 50, 17);
					if (this.knowledgePage == 0)
					{
						g.setColor(0xffffff);
						g.drawString("Blue-star fish:", 42, 15, 20);
						g.drawString("Originally from", 42, 29, 20);
						g.drawString("Asia,gentle and", 42, 43, 20);
						g.drawString("quiet, don\u2019t ", 42, 57, 20);
						g.drawString("ther with fish", 42, 71, 20);
						g.drawString("which are apt", 42, 85, 20);
					}
					else if (this.knowledgePage == 1)
					{
						g.setColor(0xffffff);
						g.drawString("to move.", 42, 15, 20);
					}

					// The argument equals the highest knowledgePage that has text for this
					// species: 1 for two pages, 2 for three and 3 for species 7's four.
					this.drawPageControls(g, 1);
					break;
				case 1:
					g.drawImage(this.spriteImages[29],146, 48, 17);
					if (this.knowledgePage == 0)
					{
						g.setColor(0xffffff);
						g.drawString("Red-tail shark: ", 42, 15, 20);
						g.drawString("originally from", 42, 29, 20);
						g.drawString("Thailand, A ", 42, 43, 20);
						g.drawString("cyprinoid fish", 42, 57, 20);
						g.drawString(",though it is", 42, 71, 20);
						g.drawString("called \u201cshark\u201d", 42, 85, 20);
					}
					else if (this.knowledgePage == 1)
					{
						g.setColor(0xffffff);
						g.drawString("it is still gentle", 42, 15, 20);
						g.drawString(",it can deal with ", 42, 29, 20);
						g.drawString("other fish ", 42, 43, 20);
						g.drawString("peacefully,", 42, 57, 20);
						g.drawString("however,do not ", 42, 71, 20);
						g.drawString("feed more than ", 42, 85, 20);
					}
					else if (this.knowledgePage == 2)
					{
						g.setColor(0xffffff);
						g.drawString("one of this ", 42, 15, 20);
						g.drawString("kind of fish,", 42, 29, 20);
						g.drawString("because they", 42, 43, 20);
						g.drawString("may fight fish", 42, 57, 20);
						g.drawString("peacefully", 42, 71, 20);
						g.drawString("each other.", 42, 85, 20);
					}

					this.drawPageControls(g, 2);
					break;
				case 2:
					g.drawImage(this.spriteImages[37],146, 48, 17);
					if (this.knowledgePage == 0)
					{
						g.setColor(0xffffff);
						g.drawString("Black Mary: ", 42, 15, 20);
						g.drawString("can be found in ", 42, 29, 20);
						g.drawString("Mexico, it", 42, 43, 20);
						g.drawString("becomes the ", 42, 57, 20);
						g.drawString("best toner in", 42, 71, 20);
						g.drawString("aquatic animals", 42, 85, 20);
					}
					else if (this.knowledgePage == 1)
					{
						g.setColor(0xffffff);
						g.drawString("box because of", 42, 15, 20);
						g.drawString("can be found in ", 42, 29, 20);
						g.drawString("color. ", 42, 43, 20);
					}

					this.drawPageControls(g, 1);
					break;
				case 3:
					g.drawImage(this.spriteImages[44],148, 48, 17);
					if (this.knowledgePage == 0)
					{
						g.setColor(0xffffff);
						g.drawString("Fairy fish: in", 42, 15, 20);
						g.drawString("fresh water, ", 42, 29, 20);
						g.drawString("because they", 42, 43, 20);
						g.drawString("originally from", 42, 57, 20);
						g.drawString("Amazon,it ", 42, 71, 20);
						g.drawString("always makes  ", 42, 85, 20);
					}
					else if (this.knowledgePage == 1)
					{
						g.setColor(0xffffff);
						g.drawString("you think a  ", 42, 15, 20);
						g.drawString("lot while the  ", 42, 29, 20);
						g.drawString("pretty body  ", 42, 43, 20);
						g.drawString("swims in fish ", 42, 57, 20);
						g.drawString("jar.", 42, 71, 20);
					}

					this.drawPageControls(g, 1);
					break;
				case 4:
					g.drawImage(this.spriteImages[49],146, 47, 17);
					if (this.knowledgePage == 0)
					{
						g.setColor(0xffffff);
						g.drawString("Pigboat fish:", 42, 15, 20);
						g.drawString("also called", 42, 29, 20);
						g.drawString("depth charge,", 42, 43, 20);
						g.drawString("originally from", 42, 57, 20);
						g.drawString("south-east of", 42, 71, 20);
						g.drawString("Asia, it seems", 42, 85, 20);
					}
					else if (this.knowledgePage == 1)
					{
						g.setColor(0xffffff);
						g.drawString("like a ball with ", 42, 15, 20);
						g.drawString("two big and", 42, 29, 20);
						g.drawString("round eyes,it", 42, 43, 20);
						g.drawString("is brutal and", 42, 57, 20);
						g.drawString("apt to attack", 42, 71, 20);
						g.drawString("other type of fish.", 42, 85, 20);
					}

					this.drawPageControls(g, 1);
					break;
				case 5:
					g.drawImage(this.spriteImages[52],149, 50, 17);
					if (this.knowledgePage == 0)
					{
						g.setColor(0xffffff);
						g.drawString("Seven-star ", 42, 15, 20);
						g.drawString("saury: it is", 42, 29, 20);
						g.drawString("more active at ", 42, 43, 20);
						g.drawString("night,during ", 42, 57, 20);
						g.drawString("daytime it will ", 42, 71, 20);
						g.drawString("wander back ", 42, 85, 20);
					}
					else if (this.knowledgePage == 1)
					{
						g.setColor(0xffffff);
						g.drawString(",forth leisurely, ", 42, 15, 20);
						g.drawString("when it comes ", 42, 29, 20);
						g.drawString("to nighttime it ", 42, 43, 20);
						g.drawString("will actively ", 42, 57, 20);
						g.drawString("move like a ", 42, 71, 20);
						g.drawString("swift knife, ", 42, 85, 20);
					}
					else if (this.knowledgePage == 2)
					{
						g.setColor(0xffffff);
						g.drawString("eats meal e.g. ", 42, 15, 20);
						g.drawString("dogmeat,little", 42, 29, 20);
						g.drawString("piece of fish, ", 42, 43, 20);
						g.drawString("and it loves ", 42, 57, 20);
						g.drawString("alive fish and  ", 42, 71, 20);
						g.drawString("shrimp most.", 42, 85, 20);
					}

					this.drawPageControls(g, 2);
					break;
				case 6:
					g.drawImage(this.spriteImages[61],146, 50, 17);
					if (this.knowledgePage == 0)
					{
						g.setColor(0xffffff);
						g.drawString("Map fish: ", 42, 15, 20);
						g.drawString("originally from ", 42, 29, 20);
						g.drawString("South America", 42, 43, 20);
						g.drawString(",it is called", 42, 57, 20);
						g.drawString("piglet fish as ", 42, 71, 20);
						g.drawString("well,can eat a", 42, 85, 20);
					}
					else if (this.knowledgePage == 1)
					{
						g.setColor(0xffffff);
						g.drawString("lot with big ", 42, 15, 20);
						g.drawString("body,it loves", 42, 29, 20);
						g.drawString("to eat alive", 42, 43, 20);
						g.drawString("little fish and ", 42, 57, 20);
						g.drawString("shrimp most, ", 42, 71, 20);
						g.drawString("after it is full", 42, 85, 20);
					}
					else if (this.knowledgePage == 2)
					{
						g.setColor(0xffffff);
						g.drawString("it will lay on  ", 42, 15, 20);
						g.drawString("one side on", 42, 29, 20);
						g.drawString("the bottom of", 42, 43, 20);
						g.drawString("fish jar to ", 42, 57, 20);
						g.drawString("have a rest. ", 42, 71, 20);
					}

					this.drawPageControls(g, 2);
					break;
				case 7:
					g.drawImage(this.spriteImages[70],146, 51, 17);
					if (this.knowledgePage == 0)
					{
						g.setColor(0xffffff);
						g.drawString("Silver-Dragon", 42, 15, 20);
						g.drawString("fish: it is consi-", 42, 29, 20);
						g.drawString("dered as an", 42, 43, 20);
						g.drawString("auspicious fish", 42, 57, 20);
						g.drawString("which can bring", 42, 71, 20);
						g.drawString("people good luck", 42, 85, 20);
					}
					else if (this.knowledgePage == 1)
					{
						g.setColor(0xffffff);
						g.drawString("in Hongkong", 42, 15, 20);
						g.drawString("and southeast", 42, 29, 20);
						g.drawString("of Asia, it is ", 42, 43, 20);
						g.drawString("strong and big ", 42, 57, 20);
						g.drawString("because of ", 42, 71, 20);
						g.drawString("eating a lot ", 42, 85, 20);
					}
					else if (this.knowledgePage == 2)
					{
						g.setColor(0xffffff);
						g.drawString("and growing ", 42, 15, 20);
						g.drawString("rapidly  and ", 42, 29, 20);
						g.drawString("easy to look ", 42, 43, 20);
						g.drawString("after,at the ", 42, 57, 20);
						g.drawString("same time it ", 42, 71, 20);
						g.drawString("is ferocious", 42, 85, 20);
					}
					else if (this.knowledgePage == 3)
					{
						g.setColor(0xffffff);
						g.drawString("and can eat ", 42, 15, 20);
						g.drawString("little fish. ", 42, 29, 20);
					}

					this.drawPageControls(g, 3);
					break;
				case 8:
					g.drawImage(this.spriteImages[83],146, 49, 17);
					if (this.knowledgePage == 0)
					{
						g.setColor(0xffffff);
						g.drawString("Anthropophagy", 42, 15, 20);
						g.drawString("fish: originally ", 42, 29, 20);
						g.drawString("from Amazon, ", 42, 43, 20);
						g.drawString("the typical one ", 42, 57, 20);
						g.drawString("is red-abdomen", 42, 71, 20);
						g.drawString("anthropophagy", 42, 85, 20);
					}
					else if (this.knowledgePage == 1)
					{
						g.setColor(0xffffff);
						g.drawString("fish, it is ", 42, 15, 20);
						g.drawString("ferocious, once", 42, 29, 20);
						g.drawString("the quarry is", 42, 43, 20);
						g.drawString("bitten bloodily", 42, 57, 20);
						g.drawString("it will crazily", 42, 71, 20);
						g.drawString("worry the ", 42, 85, 20);
					}
					else if (this.knowledgePage == 2)
					{
						g.setColor(0xffffff);
						g.drawString("quarry till", 42, 15, 20);
						g.drawString("only one bone", 42, 29, 20);
						g.drawString("left. ", 42, 43, 20);
					}

					this.drawPageControls(g, 2);
				}

				break;
			}

			break;
		case 6:
			switch(this.dialogStep)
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
				if (this.selectedOption == 1)
				{
					g.setColor(0xcc0000);
					g.drawString("Y", 66, 101, 20);
					g.setColor(0xffffff);
					g.drawString("N", 118, 101, 20);
				}
				else if (this.selectedOption == 2)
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

    // Move the marker by 2 or 4 pixels at a time and draw image 3 under the given
    // image, so the marker visually goes up and down.
    private void drawBounce(int imageIndex, Graphics graphics) {
        // From 171 the marker goes 169, 165, 161, holds for one frame at 161, then comes back 163,
        // 167, 171 and holds again, which repeats every eight frames.
        if (bounceState == 0) {
            if (bounceY <= 161) {
                bounceState = 1;
                graphics.drawImage(spriteImages[3], bounceX, bounceY, 20);
                graphics.drawImage(spriteImages[imageIndex], bounceX, bounceY, 20);
            } else if (bounceY > 169 && bounceY <= 171) {
                bounceY -= 2;
                graphics.drawImage(spriteImages[3], bounceX, bounceY, 20);
                graphics.drawImage(spriteImages[imageIndex], bounceX, bounceY, 20);
            } else if (bounceY > 161 && bounceY <= 169) {
                bounceY -= 4;
                graphics.drawImage(spriteImages[3], bounceX, bounceY, 20);
                graphics.drawImage(spriteImages[imageIndex], bounceX, bounceY, 20);
            }
        } else if (bounceState == 1) {
            if (bounceY >= 171) {
                bounceState = 0;
                graphics.drawImage(spriteImages[3], bounceX, bounceY, 20);
                graphics.drawImage(spriteImages[imageIndex], bounceX, bounceY, 20);
            } else if (bounceY >= 161 && bounceY < 163) {
                bounceY += 2;
                graphics.drawImage(spriteImages[3], bounceX, bounceY, 20);
                graphics.drawImage(spriteImages[imageIndex], bounceX, bounceY, 20);
            } else if (bounceY >= 163 && bounceY < 171) {
                bounceY += 4;
                graphics.drawImage(spriteImages[3], bounceX, bounceY, 20);
                graphics.drawImage(spriteImages[imageIndex], bounceX, bounceY, 20);
            }
        }
    }

    // Picks each object's sprite from its kind (column 4), its type (column 2) and
    // its animation frame (column 8); direction 1 (column 9) is drawn mirrored.
    private void drawFishes(Graphics graphics) {
        for (int i = 0; i < fishCount; i++) {
            // A sick fish gets sprite 106 drawn 18 pixels above it.
            if (fishData[i][12] == 1) {
                graphics.drawImage(spriteImages[106], fishData[i][0] - cameraX, fishData[i][1] - 18 - cameraY, 20);
            }
            // Stage 0 uses the shared sprites 79 to 81 for every kind. Frame 2 is shown once and
            // then set back to 0.
            switch (fishData[i][4]) {
                case 0:
                    switch (fishData[i][6]) {
                        case 0:
                        case 1:
                            switch (fishData[i][9]) {
                                case 0:
                                    if (fishData[i][8] == 0) {
                                        graphics.drawImage(spriteImages[79], fishData[i][0] - cameraX, fishData[i][1] - cameraY, 20);
                                    } else if (fishData[i][8] == 1) {
                                        graphics.drawImage(spriteImages[80], fishData[i][0] - cameraX, fishData[i][1] - cameraY, 20);
                                    } else if (fishData[i][8] == 2) {
                                        graphics.drawImage(spriteImages[81], fishData[i][0] - cameraX, fishData[i][1] - cameraY, 20);
                                        fishData[i][8] = 0;
                                    }
                                    break;
                                case 1:
                                    if (fishData[i][8] == 0) {
                                        // Direction 1 reuses the same sprite facing the other way.
                                        directGraphics.drawImage(spriteImages[79], fishData[i][0] - cameraX, fishData[i][1] - cameraY, 20, DirectGraphics.FLIP_HORIZONTAL);
                                    } else if (fishData[i][8] == 1) {
                                        directGraphics.drawImage(spriteImages[80], fishData[i][0] - cameraX, fishData[i][1] - cameraY, 20, DirectGraphics.FLIP_HORIZONTAL);
                                    } else if (fishData[i][8] == 2) {
                                        directGraphics.drawImage(spriteImages[81], fishData[i][0] - cameraX, fishData[i][1] - cameraY, 20, DirectGraphics.FLIP_HORIZONTAL);
                                        fishData[i][8] = 0;
                                    }
                                    break;
                                case 2:
                                case 3:
                                    if (fishData[i][8] == 0) {
                                        graphics.drawImage(spriteImages[79], fishData[i][0] - cameraX, fishData[i][1] - cameraY, 20);
                                    } else if (fishData[i][8] == 1) {
                                        graphics.drawImage(spriteImages[80], fishData[i][0] - cameraX, fishData[i][1] - cameraY, 20);
                                    }
                                    break;
                            }
                            break;
                    }
                    break;
                // Stage 1 base indexes by kind are 19, 27, 33, 41, 48, 52, 61, 70 and 83, plus
                // column 8. Headings 2 and 3 draw the unmirrored image.
                case 1:
                    switch (fishData[i][6]) {
                        case 0:
                        case 1:
                            switch (fishData[i][2]) {
                                case 0:
                                    switch (fishData[i][9]) {
                                        case 0:
                                            graphics.drawImage(spriteImages[19 + fishData[i][8]],
                                                fishData[i][0] - cameraX, fishData[i][1] - cameraY, 20);
                                            break;
                                        case 1:
                                            directGraphics.drawImage(spriteImages[19 + fishData[i][8]],
                                                fishData[i][0] - cameraX, fishData[i][1] - cameraY, 20, DirectGraphics.FLIP_HORIZONTAL);
                                            break;
                                        case 2:
                                        case 3:
                                            graphics.drawImage(spriteImages[19 + fishData[i][8]],
                                                fishData[i][0] - cameraX, fishData[i][1] - cameraY, 20);
                                            break;
                                    }
                                    break;
                                case 1:
                                    switch (fishData[i][9]) {
                                        case 0:
                                            graphics.drawImage(spriteImages[27 + fishData[i][8]],
                                                fishData[i][0] - cameraX, fishData[i][1] - cameraY, 20);
                                            break;
                                        case 1:
                                            directGraphics.drawImage(spriteImages[27 + fishData[i][8]],
                                                fishData[i][0] - cameraX, fishData[i][1] - cameraY, 20, DirectGraphics.FLIP_HORIZONTAL);
                                            break;
                                        case 2:
                                        case 3:
                                            graphics.drawImage(spriteImages[27 + fishData[i][8]],
                                                fishData[i][0] - cameraX, fishData[i][1] - cameraY, 20);
                                            break;
                                    }
                                    break;
                                case 2:
                                    switch (fishData[i][9]) {
                                        case 0:
                                            graphics.drawImage(spriteImages[33 + fishData[i][8]],
                                                fishData[i][0] - cameraX, fishData[i][1] - cameraY, 20);
                                            break;
                                        case 1:
                                            directGraphics.drawImage(spriteImages[33 + fishData[i][8]],
                                                fishData[i][0] - cameraX, fishData[i][1] - cameraY, 20, DirectGraphics.FLIP_HORIZONTAL);
                                            break;
                                        case 2:
                                        case 3:
                                            graphics.drawImage(spriteImages[33 + fishData[i][8]],
                                                fishData[i][0] - cameraX, fishData[i][1] - cameraY, 20);
                                            break;
                                    }
                                    break;
                                case 3:
                                    switch (fishData[i][9]) {
                                        case 0:
                                            graphics.drawImage(spriteImages[41 + fishData[i][8]],
                                                fishData[i][0] - cameraX, fishData[i][1] - cameraY, 20);
                                            break;
                                        case 1:
                                            directGraphics.drawImage(spriteImages[41 + fishData[i][8]],
                                                fishData[i][0] - cameraX, fishData[i][1] - cameraY, 20, DirectGraphics.FLIP_HORIZONTAL);
                                            break;
                                        case 2:
                                        case 3:
                                            graphics.drawImage(spriteImages[41 + fishData[i][8]],
                                                fishData[i][0] - cameraX, fishData[i][1] - cameraY, 20);
                                            break;
                                    }
                                    break;
                                case 4:
                                    switch (fishData[i][9]) {
                                        case 0:
                                            graphics.drawImage(spriteImages[48 + fishData[i][8]],
                                                fishData[i][0] - cameraX, fishData[i][1] - cameraY, 20);
                                            break;
                                        case 1:
                                            directGraphics.drawImage(spriteImages[48 + fishData[i][8]],
                                                fishData[i][0] - cameraX, fishData[i][1] - cameraY, 20, DirectGraphics.FLIP_HORIZONTAL);
                                            break;
                                        case 2:
                                        case 3:
                                            graphics.drawImage(spriteImages[48 + fishData[i][8]],
                                                fishData[i][0] - cameraX, fishData[i][1] - cameraY, 20);
                                            break;
                                    }
                                    break;
                                case 5:
                                    switch (fishData[i][9]) {
                                        case 0:
                                            graphics.drawImage(spriteImages[52 + fishData[i][8]],
                                                fishData[i][0] - cameraX, fishData[i][1] - cameraY, 20);
                                            break;
                                        case 1:
                                            directGraphics.drawImage(spriteImages[52 + fishData[i][8]],
                                                fishData[i][0] - cameraX, fishData[i][1] - cameraY, 20, DirectGraphics.FLIP_HORIZONTAL);
                                            break;
                                        case 2:
                                        case 3:
                                            graphics.drawImage(spriteImages[52 + fishData[i][8]],
                                                fishData[i][0] - cameraX, fishData[i][1] - cameraY, 20);
                                            break;
                                    }
                                    break;
                                case 6:
                                    switch (fishData[i][9]) {
                                        case 0:
                                            graphics.drawImage(spriteImages[61 + fishData[i][8]],
                                                fishData[i][0] - cameraX, fishData[i][1] - cameraY, 20);
                                            break;
                                        case 1:
                                            directGraphics.drawImage(spriteImages[61 + fishData[i][8]],
                                                fishData[i][0] - cameraX, fishData[i][1] - cameraY, 20, DirectGraphics.FLIP_HORIZONTAL);
                                            break;
                                        case 2:
                                        case 3:
                                            graphics.drawImage(spriteImages[61 + fishData[i][8]],
                                                fishData[i][0] - cameraX, fishData[i][1] - cameraY, 20);
                                            break;
                                    }
                                    break;
                                case 7:
                                    switch (fishData[i][9]) {
                                        case 0:
                                            graphics.drawImage(spriteImages[70 + fishData[i][8]],
                                                fishData[i][0] - cameraX, fishData[i][1] - cameraY, 20);
                                            break;
                                        case 1:
                                            directGraphics.drawImage(spriteImages[70 + fishData[i][8]],
                                                fishData[i][0] - cameraX, fishData[i][1] - cameraY, 20, DirectGraphics.FLIP_HORIZONTAL);
                                            break;
                                        case 2:
                                        case 3:
                                            graphics.drawImage(spriteImages[70 + fishData[i][8]],
                                                fishData[i][0] - cameraX, fishData[i][1] - cameraY, 20);
                                            break;
                                    }
                                    break;
                                case 8:
                                    switch (fishData[i][9]) {
                                        case 0:
                                            graphics.drawImage(spriteImages[83 + fishData[i][8]],
                                                fishData[i][0] - cameraX, fishData[i][1] - cameraY, 20);
                                            break;
                                        case 1:
                                            directGraphics.drawImage(spriteImages[83 + fishData[i][8]],
                                                fishData[i][0] - cameraX, fishData[i][1] - cameraY, 20, DirectGraphics.FLIP_HORIZONTAL);
                                            break;
                                        case 2:
                                        case 3:
                                            graphics.drawImage(spriteImages[83 + fishData[i][8]],
                                                fishData[i][0] - cameraX, fishData[i][1] - cameraY, 20);
                                            break;
                                    }
                                    break;
                            }
                            break;
                    }
                    break;
                // Stage 2 base indexes by kind are 22, 29, 37, 44, 50, 55, 65, 73 and 86, plus
                // column 8.
                case 2:
                    switch (fishData[i][6]) {
                        case 0:
                        case 1:
                            switch (fishData[i][2]) {
                                case 0:
                                    switch (fishData[i][9]) {
                                        case 0:
                                            graphics.drawImage(spriteImages[22 + fishData[i][8]],
                                                fishData[i][0] - cameraX, fishData[i][1] - cameraY, 20);
                                            break;
                                        case 1:
                                            directGraphics.drawImage(spriteImages[22 + fishData[i][8]],
                                                fishData[i][0] - cameraX, fishData[i][1] - cameraY, 20, DirectGraphics.FLIP_HORIZONTAL);
                                            break;
                                        case 2:
                                        case 3:
                                            graphics.drawImage(spriteImages[22 + fishData[i][8]],
                                                fishData[i][0] - cameraX, fishData[i][1] - cameraY, 20);
                                            break;
                                    }
                                    break;
                                case 1:
                                    switch (fishData[i][9]) {
                                        case 0:
                                            graphics.drawImage(spriteImages[29 + fishData[i][8]],
                                                fishData[i][0] - cameraX, fishData[i][1] - cameraY, 20);
                                            break;
                                        case 1:
                                            directGraphics.drawImage(spriteImages[29 + fishData[i][8]],
                                                fishData[i][0] - cameraX, fishData[i][1] - cameraY, 20, DirectGraphics.FLIP_HORIZONTAL);
                                            break;
                                        case 2:
                                        case 3:
                                            graphics.drawImage(spriteImages[29 + fishData[i][8]],
                                                fishData[i][0] - cameraX, fishData[i][1] - cameraY, 20);
                                            break;
                                    }
                                    break;
                                case 2:
                                    switch (fishData[i][9]) {
                                        case 0:
                                            graphics.drawImage(spriteImages[37 + fishData[i][8]],
                                                fishData[i][0] - cameraX, fishData[i][1] - cameraY, 20);
                                            break;
                                        case 1:
                                            directGraphics.drawImage(spriteImages[37 + fishData[i][8]],
                                                fishData[i][0] - cameraX, fishData[i][1] - cameraY, 20, DirectGraphics.FLIP_HORIZONTAL);
                                            break;
                                        case 2:
                                        case 3:
                                            graphics.drawImage(spriteImages[37 + fishData[i][8]],
                                                fishData[i][0] - cameraX, fishData[i][1] - cameraY, 20);
                                            break;
                                    }
                                    break;
                                case 3:
                                    switch (fishData[i][9]) {
                                        case 0:
                                            graphics.drawImage(spriteImages[44 + fishData[i][8]],
                                                fishData[i][0] - cameraX, fishData[i][1] - cameraY, 20);
                                            break;
                                        case 1:
                                            directGraphics.drawImage(spriteImages[44 + fishData[i][8]],
                                                fishData[i][0] - cameraX, fishData[i][1] - cameraY, 20, DirectGraphics.FLIP_HORIZONTAL);
                                            break;
                                        case 2:
                                        case 3:
                                            graphics.drawImage(spriteImages[44 + fishData[i][8]],
                                                fishData[i][0] - cameraX, fishData[i][1] - cameraY, 20);
                                            break;
                                    }
                                    break;
                                case 4:
                                    switch (fishData[i][9]) {
                                        case 0:
                                            graphics.drawImage(spriteImages[50 + fishData[i][8]],
                                                fishData[i][0] - cameraX, fishData[i][1] - cameraY, 20);
                                            break;
                                        case 1:
                                            directGraphics.drawImage(spriteImages[50 + fishData[i][8]],
                                                fishData[i][0] - cameraX, fishData[i][1] - cameraY, 20, DirectGraphics.FLIP_HORIZONTAL);
                                            break;
                                        case 2:
                                        case 3:
                                            graphics.drawImage(spriteImages[50 + fishData[i][8]],
                                                fishData[i][0] - cameraX, fishData[i][1] - cameraY, 20);
                                            break;
                                    }
                                    break;
                                case 5:
                                    switch (fishData[i][9]) {
                                        case 0:
                                            graphics.drawImage(spriteImages[55 + fishData[i][8]],
                                                fishData[i][0] - cameraX, fishData[i][1] - cameraY, 20);
                                            break;
                                        case 1:
                                            directGraphics.drawImage(spriteImages[55 + fishData[i][8]],
                                                fishData[i][0] - cameraX, fishData[i][1] - cameraY, 20, DirectGraphics.FLIP_HORIZONTAL);
                                            break;
                                        case 2:
                                        case 3:
                                            graphics.drawImage(spriteImages[55 + fishData[i][8]],
                                                fishData[i][0] - cameraX, fishData[i][1] - cameraY, 20);
                                            break;
                                    }
                                    break;
                                case 6:
                                    switch (fishData[i][9]) {
                                        case 0:
                                            graphics.drawImage(spriteImages[65 + fishData[i][8]],
                                                fishData[i][0] - cameraX, fishData[i][1] - cameraY, 20);
                                            break;
                                        case 1:
                                            directGraphics.drawImage(spriteImages[65 + fishData[i][8]],
                                                fishData[i][0] - cameraX, fishData[i][1] - cameraY, 20, DirectGraphics.FLIP_HORIZONTAL);
                                            break;
                                        case 2:
                                        case 3:
                                            graphics.drawImage(spriteImages[65 + fishData[i][8]],
                                                fishData[i][0] - cameraX, fishData[i][1] - cameraY, 20);
                                            break;
                                    }
                                    break;
                                case 7:
                                    switch (fishData[i][9]) {
                                        case 0:
                                            graphics.drawImage(spriteImages[73 + fishData[i][8]],
                                                fishData[i][0] - cameraX, fishData[i][1] - cameraY, 20);
                                            break;
                                        case 1:
                                            directGraphics.drawImage(spriteImages[73 + fishData[i][8]],
                                                fishData[i][0] - cameraX, fishData[i][1] - cameraY, 20, DirectGraphics.FLIP_HORIZONTAL);
                                            break;
                                        case 2:
                                        case 3:
                                            graphics.drawImage(spriteImages[73 + fishData[i][8]],
                                                fishData[i][0] - cameraX, fishData[i][1] - cameraY, 20);
                                            break;
                                    }
                                    break;
                                case 8:
                                    switch (fishData[i][9]) {
                                        case 0:
                                            graphics.drawImage(spriteImages[86 + fishData[i][8]],
                                                fishData[i][0] - cameraX, fishData[i][1] - cameraY, 20);
                                            break;
                                        case 1:
                                            directGraphics.drawImage(spriteImages[86 + fishData[i][8]],
                                                fishData[i][0] - cameraX, fishData[i][1] - cameraY, 20, DirectGraphics.FLIP_HORIZONTAL);
                                            break;
                                        case 2:
                                        case 3:
                                            graphics.drawImage(spriteImages[86 + fishData[i][8]],
                                                fishData[i][0] - cameraX, fishData[i][1] - cameraY, 20);
                                            break;
                                    }
                                    break;
                            }
                            break;
                    }
                    break;
            }
        }
    }

    // Only entries below the top edge (y > 0) are drawn.
    private void drawBubbles(Graphics graphics) {
        // Only the first bubbleCount rows are read, so bubbles must hold at least that many.
        for (int i = 0; i < bubbleCount; i++) {
            if (bubbles[i][1] > 0) {
                if (bubbles[i][3] == 0) {
                    graphics.drawImage(spriteImages[17], bubbles[i][0] - cameraX, bubbles[i][1] - cameraY, 20);
                } else if (bubbles[i][3] == 1) {
                    graphics.drawImage(spriteImages[18], bubbles[i][0] - cameraX, bubbles[i][1] - cameraY, 20);
                }
            }
        }
    }

    /**
     * Worm and little-fish items swap between two sprites as blinkPhase flips. Medicine is drawn
     * with sprite 16 only.
     */
    private void drawFoodItems(Graphics graphics) {
        for (int i = 0; i < foodItemCount; i++) {
            switch (foodItems[i][2]) {
                case 0:
                    if (blinkPhase == 0) {
                        graphics.drawImage(spriteImages[12], foodItems[i][0] - cameraX, foodItems[i][1] - cameraY, 20);
                    } else {
                        graphics.drawImage(spriteImages[13], foodItems[i][0] - cameraX, foodItems[i][1] - cameraY, 20);
                    }
                    break;
                case 1:
                    if (blinkPhase == 0) {
                        graphics.drawImage(spriteImages[14], foodItems[i][0] - cameraX, foodItems[i][1] - cameraY, 20);
                    } else {
                        graphics.drawImage(spriteImages[15], foodItems[i][0] - cameraX, foodItems[i][1] - cameraY, 20);
                    }
                    break;
                case 2:
                    graphics.drawImage(spriteImages[16], foodItems[i][0] - cameraX, foodItems[i][1] - cameraY, 20);
                    break;
            }
        }
    }

    /**
     * Draws the page label, exit and two arrows at fixed screen positions, chosen by
     * selectedOption. With 1 the page label flickers and with 2 exit is red. With 3 the top arrow
     * blinks, and with 4 the bottom arrow blinks.
     */
    private void drawPageControls(Graphics graphics, int page) {
        switch (selectedOption) {
            case 1:
                if (random.nextInt() % 2 == 0) {
                    graphics.setColor(0xffffff);
                } else {
                    graphics.setColor(0xcc0000);
                }
                // The label reads page dn while knowledgePage is below page and page up when it
                // equals page. Once knowledgePage is past page, no label is drawn.
                if (knowledgePage < page) {
                    graphics.drawString("page dn", 50, 101, 20);
                } else if (knowledgePage == page) {
                    graphics.drawString("page up", 50, 101, 20);
                }
                graphics.setColor(0xffffff);
                graphics.drawString("exit", 110, 101, 20);
                graphics.drawImage(spriteImages[92], 144, 23, 20);
                // The lower arrow is the upper sprite turned upside down, drawn 56 pixels
                // lower (79 - 23).
                directGraphics.drawImage(spriteImages[92], 144, 79, 20, DirectGraphics.FLIP_VERTICAL);
                break;
            case 2:
                graphics.setColor(0xffffff);
                graphics.drawString("page up", 50, 101, 20);
                graphics.setColor(0xcc0000);
                graphics.drawString("exit", 110, 101, 20);
                graphics.drawImage(spriteImages[92], 144, 23, 20);
                directGraphics.drawImage(spriteImages[92], 144, 79, 20, DirectGraphics.FLIP_VERTICAL);
                break;
            case 3:
                graphics.setColor(0xffffff);
                graphics.drawString("page up", 50, 101, 20);
                graphics.drawString("exit", 110, 101, 20);
                if (blinkPhase == 0) {
                    graphics.drawImage(spriteImages[92], 144, 23, 20);
                } else if (blinkPhase == 1) {
                    graphics.drawImage(spriteImages[93], 144, 23, 20);
                }
                directGraphics.drawImage(spriteImages[92], 144, 79, 20, DirectGraphics.FLIP_VERTICAL);
                break;
            case 4:
                graphics.setColor(0xffffff);
                graphics.drawString("page up", 50, 101, 20);
                graphics.drawString("exit", 110, 101, 20);
                graphics.drawImage(spriteImages[92], 144, 23, 20);
                if (blinkPhase == 0) {
                    directGraphics.drawImage(spriteImages[92], 144, 79, 20, DirectGraphics.FLIP_VERTICAL);
                } else if (blinkPhase == 1) {
                    directGraphics.drawImage(spriteImages[93], 144, 79, 20, DirectGraphics.FLIP_VERTICAL);
                }
                break;
        }
    }


	/**
	 * One fish step per play frame. On every 600th play tick each fish ages 60 s, may move a
	 * stage, and loses fullness and health. Then each fish either wanders (mode 0) or heads for a
	 * matching food item (mode 1), eating it once within about 3 pixels.
	 */
	private void updateFish()
	{

		this.errorCode = 106;
		int i;
		//每600个计时单位所有鱼成长一次
		boolean ageTick = playTicks % 600 == 0 && lastUpdateTick != playTicks;
		for(i = 0; i < fishCount; ++i)
		{
			if(ageTick)
			{
				lastUpdateTick = playTicks;
				// 60 seconds of age per 600 ticks. At 80 ms per pass, 600 ticks take about 48 s.
				fishData[i][11] = fishData[i][11] + 60;
				// Same thresholds and frame counts as updateGrowth. break growth leaves the kind
				// switch after the stage-1 test, so at most one stage is gained per aging tick.
				growth:
					switch (fishData[i][2])
					{
					case 0:
						switch (fishData[i][4])
						{
							case 1:
							{
								if (fishData[i][11] > smallStageTwoAge)
								{
									fishData[i][10] = 5;
									fishData[i][4] = 2;
									stageTwoCount++;
									smallFishCount++;
								}
								break growth;
							}
							case 0:
							{
								if (fishData[i][11] > smallStageOneAge)
								{
									fishData[i][10] = 3;
									fishData[i][4] = 1;
									stageOneCount++;
									smallFishCount++;
								}
							}
						}
						break;
					case 1:
						switch (fishData[i][4])
						{
							case 1:
							{
								if (fishData[i][11] > smallStageTwoAge)
								{
									fishData[i][10] = 4;
									fishData[i][4] = 2;
									stageTwoCount++;
									smallFishCount++;
								}
								break growth;
							}
							case 0:
							{
								if (fishData[i][11] > smallStageOneAge)
								{
									fishData[i][10] = 2;
									fishData[i][4] = 1;
									stageOneCount++;
									smallFishCount++;
								}
							}
						}
						break;
					case 2:
						switch (fishData[i][4])
						{
							case 1:
							{
								if (fishData[i][11] > smallStageTwoAge)
								{
									fishData[i][10] = 4;
									fishData[i][4] = 2;
									stageTwoCount++;
									smallFishCount++;
								}
								break growth;
							}
							case 0:
							{
								if (fishData[i][11] > smallStageOneAge)
								{
									fishData[i][10] = 4;
									fishData[i][4] = 1;
									stageOneCount++;
									smallFishCount++;
								}
							}
						}
						break;
					case 3:
						switch (fishData[i][4])
						{
							case 1:
							{
								if (fishData[i][11] > smallStageTwoAge)
								{
									fishData[i][10] = 4;
									fishData[i][4] = 2;
									stageTwoCount++;
									smallFishCount++;
								}
								break growth;
							}
							case 0:
							{
								if (fishData[i][11] > smallStageOneAge)
								{
									fishData[i][10] = 3;
									fishData[i][4] = 1;
									stageOneCount++;
									smallFishCount++;
								}
							}
						}
						break;
					case 4:
						switch (fishData[i][4])
						{
							case 1:
							{
								if (fishData[i][11] > smallStageTwoAge)
								{
									fishData[i][10] = 2;
									fishData[i][4] = 2;
									stageTwoCount++;
									smallFishCount++;
								}
								break growth;
							}
							case 0:
							{
								if (fishData[i][11] > smallStageOneAge)
								{
									fishData[i][10] = 2;
									fishData[i][4] = 1;
									stageOneCount++;
									smallFishCount++;
								}
							}
						}
						break;
					case 5:
						switch (fishData[i][4])
						{
							case 1:
							{
								if (fishData[i][11] > bigStageTwoAge)
								{
									fishData[i][10] = 6;
									fishData[i][4] = 2;
									stageTwoCount++;
									bigFishCount++;
								}
								break growth;
							}
							case 0:
							{
								if (fishData[i][11] > bigStageOneAge)
								{
									fishData[i][10] = 3;
									fishData[i][4] = 1;
									stageOneCount++;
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
								if (fishData[i][11] > bigStageTwoAge)
								{
									fishData[i][10] = 5;
									fishData[i][4] = 2;
									stageTwoCount++;
									bigFishCount++;
								}
								break growth;
							}
							case 0:
							{
								if (fishData[i][11] > bigStageOneAge)
								{
									fishData[i][10] = 4;
									fishData[i][4] = 1;
									stageOneCount++;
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
								if (fishData[i][11] > bigStageTwoAge)
								{
									fishData[i][10] = 6;
									fishData[i][4] = 2;
									stageTwoCount++;
									bigFishCount++;
								}
								break growth;
							}
							case 0:
							{
								if (fishData[i][11] > bigStageOneAge)
								{
									fishData[i][10] = 3;
									fishData[i][4] = 1;
									stageOneCount++;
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
								if (fishData[i][11] > anthropophagyStageTwoAge)
								{
									fishData[i][10] = 6;
									fishData[i][4] = 2;
									stageTwoCount++;
									anthropophagyFishCount++;
								}
								break growth;
							}
							case 0:
							{
								if (fishData[i][11] > anthropophagyStageOneAge)
								{
									fishData[i][10] = 3;
									fishData[i][4] = 1;
									stageOneCount++;
									anthropophagyFishCount++;
								}
							}
						}
				}
				// On an aging tick playTicks is a multiple of 600, which 4 divides, so this test
				// passes every time and fullness and health each lose 1.
				if(playTicks % 6000 % 4 == 0)
				{
					--fishData[i][7];
					--fishData[i][3];
				}
				// With elapsed 1, a health point comes back, capped at 720, cancelling the loss
				// above. Otherwise health loses another point, 2 per aging tick in all.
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
				// The sick band matches updateGrowth. Health at 0 or below sets no flag.
				if(fishData[i][3] < 100 && fishData[i][3] > 0)
				{
					fishData[i][12] = 1;
				}
			}
			switch (fishData[i][6])
			{
				case 0:
					// A wandering fish below 720 fullness starts seeking as soon as any food
					// exists; it still moves this frame.
					if(foodItemCount > 0 && fishData[i][7] < 720)
					{
						fishData[i][6] = 1;
					}
					// Column 8 steps through 0 to column 10 minus 1. With 3 frames it runs 0, 1,
					// 2, 0.
					if(fishData[i][8] < fishData[i][10] - 1)
					{
						++fishData[i][8];
					}
					else
					{
						fishData[i][8] = 0;
					}
					move:
						switch (fishData[i][9])
						{
							case 0:
								fishData[i][0] -= fishData[i][5];
								// At the left wall, x 3, a roll of 0 to 4 decides: 0 or 1 turns up
								// or down (heading 2 or 3), 2 keeps the heading, and 3 or 4 turns
								// right, with a stage-0 fish showing frame 2.
								if(fishData[i][0] <= 3)
								{
									fishData[i][0] = 3;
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
									// Away from the wall, a roll of 0 to 149 turns the fish on 5
									// values: 4 turns right, and 0 to 3 map through turn / 2 + 2
									// to heading 2 or 3.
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
								break move;
							case 1:
								fishData[i][0] += fishData[i][5];
								// Mirror of the left wall, at x 349.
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
								break move;
							case 2:
							{
								// Rising adds 0 or 1 random pixel, so the fish moves up by its
								// speed or by speed - 1, stopping at y 7. A roll of 0 or 1 out of
								// 5 then sets heading 0 or 1.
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
								break move;
							}
							case 3:
							{
								// Sinking stops at y 308.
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
					// Seeking continues only while food exists and fullness is not exactly 720.
					// Otherwise the fish goes back to wandering.
					if(foodItemCount != 0 && fishData[i][7] != 720)
					{
						if(fishData[i][8] < fishData[i][10] - 1)
						{
							++fishData[i][8];
						}
						else
						{
							fishData[i][8] = 0;
						}
						// A sick fish looks only for medicine (type 2), a stage-2 fish of kind 5
						// or above only for little fish (type 1), and every other fish only for
						// worms (type 0).
						int target = -1;
						// A squared distance, so only items within 200 pixels count.
						int maxDistance = 40000;
						//按鱼的状态选择食物类型，取距离平方小于maxDistance的最后一个
						if(fishData[i][12] == 1)
						{
							for(int j = 0; j < foodItemCount; ++j)
							{
								if(foodItems[j][2] == 2)
								{

									if((fishData[i][0] - foodItems[j][0]) * (fishData[i][0] - foodItems[j][0]) + (fishData[i][1] - foodItems[j][1]) * (fishData[i][1] - foodItems[j][1]) < maxDistance)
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
								for(int j = 0; j < foodItemCount; ++j)
								{
									if(foodItems[j][2] == 1)
									{
										if((fishData[i][0] - foodItems[j][0]) * (fishData[i][0] - foodItems[j][0]) + (fishData[i][1] - foodItems[j][1]) * (fishData[i][1] - foodItems[j][1]) < maxDistance)
										{
											target = j;
										}
									}
								}
							}
							else
							{
								for(int j = 0; j < foodItemCount; ++j)
								{
									if(foodItems[j][2] == 0)
									{
										if((fishData[i][0] - foodItems[j][0]) * (fishData[i][0] - foodItems[j][0]) + (fishData[i][1] - foodItems[j][1]) * (fishData[i][1] - foodItems[j][1]) < maxDistance)
										{
											target = j;
										}
									}
								}
							}
						}
						this.errorCode = 555;
						// With nothing in reach, the fish wanders again in a random heading 0 to
						// 3.
						if(target == -1)
						{
							fishData[i][6] = 0;
							fishData[i][9] = (random.nextInt()<<1>>>1) % 4;
						}
						else
						{
							// A squared distance below 10 counts as eating, that is within 3
							// pixels. Both kinds of meal add 50 to fullness and to health, each
							// capped at 720, and going over 720 fullness ends seeking. Medicine
							// also clears the sick flag, while other food clears the care timer
							// instead. The item's life is set to 0 so removeExpiredItems drops it.
							if((fishData[i][0] - foodItems[target][0]) * (fishData[i][0] - foodItems[target][0]) + (fishData[i][1] - foodItems[target][1]) * (fishData[i][1] - foodItems[target][1]) < 10)
							{
								errorCode = 556;
								if(foodItems[target][2] == 2)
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
									foodItems[target][3] = 0;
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
								foodItems[target][3] = 0;
							}
							else
							{
								errorCode = 559;
								// Otherwise the fish moves its speed toward the item on each axis.
								// The horizontal step sets the heading last, so while moving
								// diagonally the sprite faces left or right.
								if(fishData[i][1] > foodItems[target][1])
								{
									fishData[i][1] = fishData[i][1] - fishData[i][5];
									fishData[i][9] = 2;
								}
								else if(fishData[i][1] < foodItems[target][1])
								{
									fishData[i][1] += fishData[i][5];
									fishData[i][9] = 3;
								}
								if(fishData[i][0] > foodItems[target][0])
								{
									fishData[i][0] = fishData[i][0] - fishData[i][5];
									fishData[i][9] = 0;
									break;
								}
								if(fishData[i][0] < foodItems[target][0])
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

	/**
	 * Seeds the first ten bubble rows inside the given rectangle, with x from minX to maxX - 1 and
	 * y from minY to maxY - 1. Column 4 keeps the starting x for updateParticles.
	 */
	private void initParticles(int minX, int maxX, int minY, int maxY)
	{
		for(errorCode = 107;;)
		{
			// Only entries 0..9 are filled here. bubbleCount (40) sets how many entries
			// updateParticles walks, and that method re-seeds any entry whose y is 0 or less.
			for(int n = 0; n < 10; ++n)
			{
				int value;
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
				// Rolls of 51 to 99 give sprite 0 with a step of 4 or 5, and the rest give sprite
				// 1 with a step of 1 or 2.
				if((random.nextInt()<<1>>>1) % 100 > 50)
				{
					bubbles[n][3] = 0;
					bubbles[n][2] = (random.nextInt() & 0x7fffffff) % 2 + 4;
				}
				else
				{
					bubbles[n][3] = 1;
					bubbles[n][2] = (random.nextInt() & 0x7fffffff) % 2 + 1;
				}
				bubbles[n][4] = bubbles[n][0];
			}
			particleStep = 0;
			bubbleCount = 40;
			return;
		}
	}

	/**
	 * Moves each live bubble up and to the right by its step. On steps 2 and 5 of a 0 to 5 cycle,
	 * x snaps back to its start, so bubbles drift sideways and jump back twice every six frames.
	 */
	private void updateParticles() {

		errorCode = 108;

		int minY = 358;
		int maxY = 566;
		for(int i = 0; i < bubbleCount; ++i)
		{
			// A bubble at y 0 or above is seeded again below the view.
			if(bubbles[i][1] > 0)
			{
				bubbles[i][0] += bubbles[i][2];
				bubbles[i][1] -= bubbles[i][2];
				if(particleStep != 2 && particleStep != 5)
				{
                    continue;
                }
				bubbles[i][0] = bubbles[i][4];
			}
			else
			{
                // New x somewhere in the current view, y from 358 to 565, and a step of 2 to 4.
                bubbles[i][0] = cameraX + (random.nextInt()&268435455)%176;
				bubbles[i][1] = (random.nextInt()<<1>>>1) % (maxY - minY) + minY;
				bubbles[i][2] = (random.nextInt()<<1>>>1) % 3 + 2;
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

	/**
	 * Adds up to five items of type type - 1 at random places near the top of the view: x from
	 * cameraX + 20 to + 159, y from cameraY + 10 to + 59, each with a life of 150.
	 */
	private void spawnItems(int type)
	{
		errorCode = 109;
		int count = 5;
		// The count is clipped to the free rows: with 8 items only 2 are added, and with 10 none.
		if(10 - foodItemCount < count)
		{
			count = 10 - foodItemCount;
		}
		for(int n = 0; n < count; ++n)
		{
            foodItems[foodItemCount + n][0] = cameraX + (random.nextInt()<<1>>>1) % 140 + 20;
			foodItems[foodItemCount + n][1] = cameraY + (random.nextInt()<<1>>>1) % 50 + 10;
			foodItems[foodItemCount + n][2] = type - 1;
			foodItems[foodItemCount + n][3] = 150;
		}
		foodItemCount += count;
	}

	/**
	 * Runs once per play frame while items exist, so a life of 150 lasts 150 frames, about 12 s.
	 */
	private void removeExpiredItems()
	{
		errorCode = 110;
		for(int i = 0; i < foodItemCount; ++i)
		{
			// Life drops by one per call. Expired entries are removed by shifting later ones down,
			// so entries 0..foodItemCount-1 stay packed.
			foodItems[i][3] -= 1;
			if(foodItems[i][3] <= 0)
			{
				for(int j = i; j < foodItemCount - 1; ++j)
				{
					foodItems[j][0] = foodItems[j + 1][0];
					foodItems[j][1] = foodItems[j + 1][1];
					foodItems[j][2] = foodItems[j + 1][2];
					foodItems[j][3] = foodItems[j + 1][3];
				}
				--foodItemCount;
				// The entry shifted into slot i is aged on the next turn of the loop.
				--i;
			}
		}
	}

	/**
	 * Appends a fish in row fishCount with full health and fullness, age 0, 2 animation frames,
	 * heading left and mode 0. kind is 1-based and stored as kind - 1, and state is the starting
	 * stage. The caller must keep fishCount below 20.
	 */
	private void spawnFish(int kind, int state)
	{
		{
			this.errorCode = 10011;
			// Starts at x cameraX + 0 to 70 in steps of 10, and y cameraY + 30 to 150 in steps of
			// 8.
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
			// Kinds 1 to 5 move 1 pixel per step, kinds 6 to 8 move 2, and kind 9 moves 3.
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
					smallFishCount++;
					break;
				case 2:
					smallFishCount++;
					break;
				case 3:
					smallFishCount++;
					break;
				case 4:
					smallFishCount++;
					break;
				case 5:
					smallFishCount++;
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
					anthropophagyFishCount++;
					break;
			}
			// Any state other than 0 or 1 is counted as stage 2.
			if(state == 0)
			{
				stageZeroCount++;
			}
			else if(state == 1)
			{
				stageOneCount++;
			}
			else
			{
				stageTwoCount++;
			}
			fishCount++;
		}
	}

	/**
	 * Writes the first record of a new store, holding only a fish count of 0, which loadGame then
	 * reads back as record 1. It expects recordStore to be open, and on failure closes it and sets
	 * it to null.
	 */
	private void resetRecordStore()
	{
		errorCode = 112;
		try
		{
			ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
			DataOutputStream dataOutputStream = new DataOutputStream(byteArrayOutputStream);
			dataOutputStream.writeInt(0);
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

	/**
	 * Opens or creates the FISH store and reads record 1 in the order saveGame writes it. Every
	 * counter is reset first, so a count of 0 leaves only those defaults. fishData and
	 * lichenPositions must already be allocated.
	 */
	private void loadGame()
	{

		try
		{
			recordStore = RecordStore.openRecordStore("FISH", true);
			
			byte[] is;
			// A store with no records gets one through resetRecordStore, so getRecord(1) below has
			// something to read.
			if(recordStore.getNumRecords() == 0)
			{
				resetRecordStore();
			}
			is = recordStore.getRecord(1);
			ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(is);
			DataInputStream dataInputStream = new DataInputStream(byteArrayInputStream);
			this.fishCount = dataInputStream.readInt();
			playTicks = 0;
			this.elapsed = 0;
			// saveGame is reached only through advanceTime, which replaces this stamp with whole
			// seconds before writing.
			this.currentTimeSeconds = System.currentTimeMillis();
			this.lichenSeconds = 0;
			this.lichenCount = 0;
			this.waterAge = 0;
			this.smallFishCount = 0;
			this.bigFishCount = 0;
			this.anthropophagyFishCount = 0;
			this.stageZeroCount = 0;
			this.stageOneCount = 0;
			this.stageTwoCount = 0;
			this.deadCount = 0;
			this.waterFresh = 1;
			if(fishCount > 0)
			{
				// Read in the same order saveGame writes: the long stamp, then ints, then 14 per
				// fish.
				this.currentTimeSeconds = dataInputStream.readLong();
				this.elapsed = dataInputStream.readInt();
				this.lichenSeconds = dataInputStream.readInt();
				this.lichenCount = dataInputStream.readInt();
				for(int i = 0; i < lichenCount; ++i)
				{
					for(int j = 0; j < 2; ++j)
					{
						this.lichenPositions[i][j] = dataInputStream.readInt();
					}
				}
				this.waterAge = dataInputStream.readInt();
				this.smallFishCount = dataInputStream.readInt();
				this.bigFishCount = dataInputStream.readInt();
				this.anthropophagyFishCount = dataInputStream.readInt();
				this.stageZeroCount = dataInputStream.readInt();
				this.stageOneCount = dataInputStream.readInt();
				this.stageTwoCount = dataInputStream.readInt();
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
			if(recordStore != null)
			{
				try
				{
					recordStore.closeRecordStore();
				}
				catch(Exception ignored)
				{
				}
			}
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
			// The layout is count, long time, elapsed, lichenSeconds, lichenCount, that many x/y
			// pairs, waterAge, six counters, then 14 ints per fish. For example, two fish and one
			// pair take 172 bytes.
			dataOutputStream.writeInt(this.fishCount);
			dataOutputStream.writeLong(this.currentTimeSeconds);
			dataOutputStream.writeInt(this.elapsed);
			dataOutputStream.writeInt(this.lichenSeconds);
			dataOutputStream.writeInt(this.lichenCount);
			for(int i = 0; i < lichenCount; ++i)
			{
				for(int j = 0; j < 2; ++j)
				{
					dataOutputStream.writeInt(this.lichenPositions[i][j]);
				}
			}
			dataOutputStream.writeInt(this.waterAge);
			dataOutputStream.writeInt(this.smallFishCount);
			dataOutputStream.writeInt(this.bigFishCount);
			dataOutputStream.writeInt(this.anthropophagyFishCount);
			dataOutputStream.writeInt(this.stageZeroCount);
			dataOutputStream.writeInt(this.stageOneCount);
			dataOutputStream.writeInt(this.stageTwoCount);
			for(int i = 0; i < fishCount; ++i)
			{
				for(int j = 0; j < 14; ++j)
				{
					dataOutputStream.writeInt(this.fishData[i][j]);

				}
			}
			byte[] is = data.toByteArray();
			// Replaces record 1 in place; loadGame creates that record.
			recordStore.setRecord(1, is, 0, is.length);
			data.close();
			dataOutputStream.close();
			recordStore.closeRecordStore();
			recordStore = null;
			return;
		}
		catch(Exception exception)
		{
			// A failed save is only printed. The store is then closed and the reference cleared
			// below.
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

	/**
	 * Handles keys on a knowledge page. -6 moves knowledgePage on, down and up move to the next or
	 * previous species, wrapping between 0 and 8, and each species change returns to page 0 with
	 * option 1 selected.
	 */
	private void handleKnowledgeKeys(int pageCount) {
		errorCode = 115;

		// left soft key
		if (keyCode == -6 && delayTimer == 0) {
			delayTimer = 4;
			// knowledgePage wraps from pageCount-1 back to 0, so pageCount must be at least 1.
			if (knowledgePage < pageCount-1) {
				knowledgePage++;
			} else {
				knowledgePage = 0;
			}
		} else if ((keyCode == -2 || keyCode == Canvas.KEY_NUM8) && delayTimer == 0) {
			delayTimer = 4;
			selectedOption = 1;
			// Species 8 wraps to 0 going down, and species 0 wraps to 8 going up.
			if (knowledgeTopic < 8) {
				knowledgeTopic++;
				selectedOption = 1;
			} else if (knowledgeTopic == 8) {
				knowledgeTopic = 0;
			}
			knowledgePage = 0;
		} else if ((keyCode == -1 || keyCode == Canvas.KEY_NUM2) && (delayTimer == 0)) {
			delayTimer = 4;
			selectedOption = 1;
			if (knowledgeTopic > 0) {
				knowledgeTopic--;
				selectedOption = 1;
			} else if (knowledgeTopic == 0) {
				knowledgeTopic = 8;
			}
			knowledgePage = 0;
		}
	}

	/**
	 * Draws one fish mirrored for the fish event, in which both fish swim right. The sprite bases
	 * match drawFishes for the same stage and kind.
	 */
	private void drawFish(int fish, Graphics g) {
		errorCode = 1010;

		// Rewraps the given Graphics, so mirrored drawing goes to the right target.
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
		// A stage-0 fish uses the shared sprites 79 and 80. Frame 1 is set back to 0 after
		// drawing.
		case 0:
			if (fishData[fish][8] == 0) {
				directGraphics.drawImage(spriteImages[79], fishData[fish][0] - cameraX, fishData[fish][1] - cameraY, Graphics.LEFT|Graphics.TOP, DirectGraphics.FLIP_HORIZONTAL);
			} else if (fishData[fish][8] == 1) {
				directGraphics.drawImage(spriteImages[80], fishData[fish][0] - cameraX, fishData[fish][1] - cameraY, Graphics.LEFT|Graphics.TOP, DirectGraphics.FLIP_HORIZONTAL);
				fishData[fish][8] = 0;
			}
		}
	}

	/**
	 * Builds the start-up reminder list and removes dead fish. Each queued death adds four lines
	 * and lowers the tallies. Rows with negative health are then removed, and lines follow for
	 * lichen, water, hunger and each fish's health.
	 */
	private void buildReminderText() {
		messageBuilder = new StringBuffer();
		hintTexts = new String[100];

		// print out all the dead fish to inform the user.
		hintTexts[0] = "The system remind: ";
		// hintLineCount counts the filled lines, and so is always the next free index; each dead
		// fish adds 4 lines and each listed fish 3, all within the 100 slots.
		hintLineCount = 1;

		errorCode = 300;
		while (deadCount > 0) {
			// Names are read before the removal loop below runs, while the queued row indexes
			// still point at the dead fish. The front entry is reported and the rest shift
			// forward, so deaths come out in the order updateGrowth found them.
			hintTexts[hintLineCount] = fishNames[fishData[deadFishIndexes[0]][2]];
			hintLineCount++;
			hintTexts[hintLineCount] = "already died because of ";
			hintLineCount++;
			hintTexts[hintLineCount] = "your carelessness to ";
			hintLineCount++;
			hintTexts[hintLineCount] = "look after. ";
			hintLineCount++;
			if (fishData[deadFishIndexes[0]][4] == 0) { stageZeroCount--; }
			else if (fishData[deadFishIndexes[0]][4] == 1){ stageOneCount--; }
			else if (fishData[deadFishIndexes[0]][4] == 2){ stageTwoCount--; }

			switch (fishData[deadFishIndexes[0]][2]) {
			case 0:case 1:case 2:case 3:case 4:
				smallFishCount--;
				break;
			case 5:case 6:case 7:
				bigFishCount--;
				break;
			case 8:
				anthropophagyFishCount--;
			}	// End of switch for subtracting from fish subtype tally
			for (int i = 0; i < deadCount - 1; i++) {
				deadFishIndexes[i] = deadFishIndexes[i+1];
			}
			deadCount--;
		}	// End of dead fish broadcast

		for (int i = 0; i < fishCount; i++) {
			if (fishData[i][3] < 0) {
				// Removes a fish with column 3 below zero by shifting every later row down one;
				// i = -1 restarts the scan from row 0 after every removal.
				for (int j = i; j < fishCount - 1; j++) {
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
					fishData[j][12] = fishData[j + 1][12];
				}
				i = -1;
				fishCount--;
			}
		}

		errorCode = 301;

		// Lichen and water reminders each add two lines.
		if (lichenCount > 0) {
			hintTexts[hintLineCount] = "The lichen is growing,";
			hintLineCount++;
			hintTexts[hintLineCount] = " please cleaning it.";
			hintLineCount++;
		}

		errorCode = 302;

		if (waterFresh == 0) {
			hintTexts[hintLineCount] = "It is time to change ";
			hintLineCount++;
			hintTexts[hintLineCount] = "the water!";
			hintLineCount++;
		}

		errorCode = 303;

		// Only the first hungry fish adds the feeding lines; i = fishCount + 1 ends the loop.
		for (int i = 0; i < fishCount; i++) {
			if (fishData[i][7] < 720) {
				hintTexts[hintLineCount] = "The baby fish seems ";
				hintLineCount++;
				hintTexts[hintLineCount] = "hungery,it is time to ";
				hintLineCount++;
				hintTexts[hintLineCount] = "feed them.";
				hintLineCount++;
				i = fishCount+1;
			}
		}

		errorCode = 304;

		// Each healthy fish gets three lines until the first sick one, whose lines end the list.
		for (int i = 0; i < fishCount; i++) {
			if (fishData[i][12] != 1) {
				hintTexts[hintLineCount] = "congratulations:";
				hintLineCount++;
				hintTexts[hintLineCount] = fishNames[fishData[i][2]];
				hintLineCount++;
				hintTexts[hintLineCount] = "      is healthy";
				hintLineCount++;
			}
			else {
				hintTexts[hintLineCount] = "Bad news:";
				hintLineCount++;
				hintTexts[hintLineCount] = fishNames[fishData[i][2]];
				hintLineCount++;
				hintTexts[hintLineCount] = " is ill";
				hintLineCount++;
				i = fishCount+1;
			}
		}
		errorCode = 305;
	}

	/**
	 * Stamps the current second, adds playTicks / 10 to lichen, water and each care timer, and
	 * saves. For example, 1800 play frames (about 144 s) add 180. It is called when play is left
	 * for the menu.
	 */
	private void advanceTime() {
		currentTimeSeconds = System.currentTimeMillis();
		currentTimeSeconds /= 1000;

		// Integer division: a playTicks below 10 adds nothing. lichenSeconds is capped at 180*360 =
		// 64800.
		lichenSeconds = lichenSeconds + (playTicks / 10);
		if (lichenSeconds > (180 * 360)) {
			lichenSeconds = 180*360;
		}
		// Unlike lichenSeconds, waterAge and the care timers have no cap here.
		waterAge = waterAge + (playTicks/10);
		for (int i = 0; i < fishCount; i++) {
			fishData[i][13] = fishData[i][13] + (playTicks/10);
		}
		saveGame();
	}

	/**
	 * Draws the reminder lines and a scroll bar at x 170.
	 */
	private void drawMessageList(Graphics g, String[] messageList, int firstRow) {
		//draw messages about the fishes.
		g.setColor(0x000000);
		// Draws maxRows lines from firstRow, 16 pixels apart; messageList needs at least firstRow +
		// maxRows entries, and null entries are skipped.
		for (byte i=0;i<maxRows;i++){
			if (messageList[firstRow+i]!=null){
				g.drawString(messageList[firstRow+i], 9, 10+i*16, 20);
			}
		}
		//draw scroll bar.
		g.drawRect(170, 12, 5, 170);
		g.setColor(0xfef2d2);
		g.fillRect(170, 12, 4, 170);
		g.setColor(0xdd1f00);
		// With 10 or more lines the thumb is 170 / (hintLineCount - 9) pixels tall: 14 lines give
		// 34. Fewer lines fill the whole 170-pixel track.
		int barHeight = hintLineCount <= (maxRows-1) ? 170 : 170 / (hintLineCount - (maxRows - 1));
		if (firstRow == 0) {
			g.fillRect(170, 16, 4, barHeight);
		} else if (firstRow == (hintLineCount - (maxRows - 1))) {
			g.fillRect(170, 107-barHeight, 4, barHeight);
		} else {
			g.fillRect(170, 26 - 11 + barHeight*firstRow, 4, barHeight);
		}
	}

	/**
	 * Draws one intro frame per paint. Four pieces clipped from /logo.png are placed at startX,
	 * startY plus offsets that change with animFrame2, and after frame 50 black bars close in from
	 * both sides. At frame 59 the logo is released, animFrame2 restarts and gameState becomes 1.
	 */
	protected void playSplashAnimation(Graphics g) {
		// per logo section: source x, source y, width, height, x offset, y offset
		int[][] imageDimensions = { { 0 , 15, 85, 13, 16, 0 }, { 92 , 0, 16, 14, 16, 0 }, { 0 , 0, 89, 15, 14, 0 }, { 0 , 28, 118, 10, 0, 70 } };
		int startX = 29;
		int startY = 80;

		g.setColor(0x000000);
		g.fillRect(0, 0, screenWidth, screenHeight);
		// The table above is built again on every call, so the offsets below start from fixed
		// values and never add up across frames.
		if (null == logoImage) {
			logoImage = loadImage("/logo.png");
		}

		for (int i = 0; i < imageDimensions.length; i++) {
			// Piece 1 shows only on frames 19 to 32, moving right 5 pixels per frame from x offset
			// 21 to 86. On other frames it is pushed off screen to -500.
			if (i == 1) {
				if (animFrame2 > 18 && animFrame2 < 33) {
					imageDimensions[i][4] = imageDimensions[i][4]+((animFrame2-18)*5);
				} else {
					imageDimensions[i][4] = -500;
				}
			} else if (i == 3) {
				// Piece 3 appears at frame 41 and moves up from offset 133 (25 + 6 * 6 * 3) to 52
				// by frame 44, then rests at 25 from frame 45.
				if (animFrame2 >= 45) {
					imageDimensions[i][5] = 25;
				} else if (animFrame2 > 40 && animFrame2 < 47) {
					imageDimensions[i][5] = 25 + (7 - (animFrame2-40))*(7 - (animFrame2-40))*3;
				} else {
					imageDimensions[i][5] = -500;
				}
			}

			// Each piece is drawn through a clip the size of its source rectangle, shifting the
			// whole logo so only that part shows.
			g.setClip(startX + imageDimensions[i][4], startY + imageDimensions[i][5], imageDimensions[i][2], imageDimensions[i][3]);
			g.drawImage(logoImage, startX-imageDimensions[i][0] + imageDimensions[i][4], startY-imageDimensions[i][1] + imageDimensions[i][5], Graphics.LEFT|Graphics.TOP);

			// Piece 0 is hidden behind a black box until frame 5, and then uncovered from the
			// middle out, 2 rows per frame, until frame 13.
			if (i == 0) {
				if (animFrame2 < 5) {
					g.fillRect(startX + imageDimensions[i][4], startY + imageDimensions[i][5], imageDimensions[i][2], imageDimensions[i][3]);
				} else if (animFrame2 >= 5 && animFrame2 < 13) {
					g.fillRect(startX + imageDimensions[i][4], startY + imageDimensions[i][5]+(animFrame2-5), imageDimensions[i][2], imageDimensions[i][3]-((animFrame2-5)*2));
				}
			} else if (i == 12) {
				if (animFrame2 < 15) {
					g.setColor(0x000000 + 0x11000000 * (15 - (animFrame2)));
					g.fillRect(0, 0, screenWidth, screenHeight);
				}
			// Close the screen from both sides at the end
			} else if (i == 3) {
				g.setClip(0, 0, screenWidth, screenHeight);
				if (animFrame2 == 50) {
				}
				// Each bar is 176 * (animFrame2 - 50) / 16 wide: 11 pixels at frame 51 and 88 at
				// frame 58, where the two halves meet.
				if (animFrame2 > 50 && animFrame2 < 59) {
					g.fillRect(0, 0, (176*(animFrame2-50))/16, 208);
					g.fillRect(176-((176*(animFrame2-50))/16), 0, (176*(animFrame2-50))/16, 208);
				} else if (animFrame2 >= 59) {
					g.fillRect(0, 0, (176*(animFrame2-50))/16, 208);
					g.fillRect(176-((176*(animFrame2-50))/16), 0, (176*(animFrame2-50))/16, 208);
					logoImage = null;
					animFrame2 = 0;
					gameState = 1;
				}
			}
		}	// End of for loop running through image sections
		animFrame2++;
	}	// End of method

	/**
	 * Black screen with the title, the version and a third line stacked above a strip of
	 * /logo.png, and two more lines below, spaced 16 pixels apart.
	 */
	protected void drawAboutScreen(Graphics g, String title, String version) {
		int imageHeight = 14;
		int[] imageDimensions = { 0 , 15, 85, 13 };
		if (null == logoImage) {
			logoImage = loadImage("/logo.png");
		}
		g.setColor(0x000000);
		g.fillRect(0, 0, screenWidth, screenHeight);

		g.setColor(0xffff00);
		// Lines end at y 58, 74 and 90 above the strip, which is clipped to 85 by 13 pixels at y
		// 102. The lower lines start at y 126 and 142.
		g.drawString(title, screenWidth/2, screenHeight/2-imageDimensions[3]/2-8-(2*(imageHeight+2)), Graphics.HCENTER|Graphics.BOTTOM);
		g.drawString("Version: "+version, screenWidth / 2, screenHeight/2-imageDimensions[3]/2-8-(1*(imageHeight+2)), Graphics.HCENTER|Graphics.BOTTOM);
		g.drawString("www.fishgame.example", screenWidth / 2, screenHeight/2-imageDimensions[3]/2-8-(0*(imageHeight+2)), Graphics.HCENTER|Graphics.BOTTOM);

		g.setClip(screenWidth / 2 - imageDimensions[2]/2, screenHeight/2-imageDimensions[3]/2+4, imageDimensions[2], imageDimensions[3]);
		g.drawImage(logoImage, screenWidth/2-imageDimensions[2]/2-imageDimensions[0], screenHeight/2-imageDimensions[3]/2-imageDimensions[1]+4, Graphics.LEFT|Graphics.TOP);
		g.setClip(0, 0, screenWidth, screenHeight);

		g.drawString("Copyright Sample Studio 2004", screenWidth / 2, screenHeight/2+imageDimensions[3]/2+16+0*(imageHeight+2), Graphics.HCENTER|Graphics.TOP);
		g.drawString("All Rights Reserved", screenWidth / 2, screenHeight/2+imageDimensions[3]/2+16+1*(imageHeight+2), Graphics.HCENTER|Graphics.TOP);
	}

	/**
	 * Called when the canvas leaves the screen; key handling stops until the next key press.
	 */
	protected void hideNotify() {
		active = false;
		hasFocus = false;
	}
}

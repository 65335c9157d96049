import com.nokia.mid.sound.Sound;
import com.nokia.mid.ui.DirectGraphics;
import com.nokia.mid.ui.FullCanvas;
import java.io.InputStream;
import java.util.Random;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

/**
 * Full-screen canvas that runs the aquarium on its own thread and holds all fish, food and bubble
 * state in plain int tables.
 */
public final class FishGameCanvas extends FullCanvas
  implements Runnable
{
  int errorCode;
  String errorText;
  final int maxTime = 999;
  int animFrame1;
  int animFrame2;

  Image backgroundImage;
  Image fishImage;
  private Font font;

  byte[] imageData;
  long currentTimeMillis;
  long currentTimeSeconds;
  int frameTick;
  private int bubbleTimer;
  Sound music;
  private boolean blinkToggle;

  private int currentLevel;

  RecordStore recordStore;
  aquaticMIDlet midlet;

  private DirectGraphics directGraphics;

  public Image[] spriteImages;
  Image[] menuImages;
  private Image[] fishSprites;
  private int[][] animFrames;
  private Image backBuffer;
  private Thread gameThread;
  private int screenState;
  private int menuSelection;
  private int subMenuSelection;
  public int difficulty;
  private boolean exitRequested;
  private boolean active;
  private int scrollOffset;
  private boolean paused;

  private final int screenWidth = 176;
  private final int screenHeight = 208;
  private final int tileSize = 14;
  private final int buttonHeight = 80;
  private int messageTimer;
  private boolean isGameOver;
  private int selectedIndex;

  private Random random;
  private String[] textLines;
  private StringBuffer textBuffer;
  private int messageIndex;
  private int maxRows;
  private int rowOffset;
  private int rowCount;
  private int fadeTimer;
  private Image[] backgrounds;

  /**
   * Matches the 1800 s step used for offline food entries in updateGrowth.
   */
  private final int secondsPerStep = 1800;
  private int lowAgeLimit;
  private int eveningTime;
  private int juvenileAgeLimit;
  private int midAgeLimit;
  private int adultAgeLimit;
  private int duskTime;

  private int[] deadFishIndexes;
  private int deadCount;
  private int careOverdue;
  private int bonusScore;
  private int deathCount;
  private int totalScore;
  private int fishCount;
  private int coinCount;
  private int bombCount;
  private int bonusEvents;
  private int kindZeroCount;
  private int feedCount;
  private int alarmState;
  private int[][] fishData;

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
  private String[] fishNames;
  private final int fishAnimFrame = 9;
  private final int fishSize = 10;
  private final int fishAge = 11;
  private final int fishSick = 12;
  private final int fishCareTimer = 13;

  private int levelOne;
  private int cameraX;
  private int cameraY;

  private final int tabCount = 3;
  private final int maxTabs = 7;

  private int feedAmount;
  private int eventCount;
  private int eventTimer;
  private int bonusCount;
  private int selectedMenuItem;
  private int selectedOption;
  private int menuCursor;
  private int menuState;
  private int pageIndex;
  private int shopIndex;
  private int cameraMode;
  private int[][] bubbles;
  private int bubbleCount;
  private int spawnTimer;
  private int idleSeconds;
  private int dayTicks;
  private int lichenLevel;
  private int[][] foodPositions;
  private int cursorX;
  private int cursorY;
  private int cursorFrame;
  private int[][] bonusTable;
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

  Image cachedImage;
  Image[] cachedMenuImages;
  int lastUpdateTick;
  int maxOption;

  public FishGameCanvas(aquaticMIDlet midlet) {
    this.animFrame1 = 0;
    this.animFrame2 = 0;
    this.currentTimeMillis = 0L;
    this.currentTimeSeconds = 0L;
    this.frameTick = 0;
    this.bubbleTimer = 0;
    this.blinkToggle = true;
    this.currentLevel = 0;
    this.recordStore = null;
    this.menuImages = null;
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
    // Age limits are in seconds. 43200 is 12 h, 86400 is 24 h, 28800 is 8 h, 57600 is 16 h and
    // 14400 is 4 h.
    this.lowAgeLimit = 43200;
    this.eveningTime = 86400;
    this.juvenileAgeLimit = 28800;
    this.midAgeLimit = 57600;
    this.adultAgeLimit = 14400;
    this.duskTime = 43200;
    this.deadCount = 0;
    this.careOverdue = 0;
    this.bonusScore = 0;
    this.deathCount = 0;
    this.totalScore = 0;
    this.fishCount = 0;
    this.coinCount = 0;
    this.bombCount = 0;
    this.bonusEvents = 0;
    this.kindZeroCount = 0;
    this.feedCount = 0;
    this.alarmState = 0;
    this.fishNames = new String[] {"Blue-star fish", "Red-tail shark", "Black Mary", "Fairy fish", "Pigboat fish",
      "Seven-star saury", "Map fish", "Silver-Dragon fish", "Anthropophagy fish"};
    this.levelOne = 0;
    this.cameraX = 0;
    this.cameraY = 0;
    this.feedAmount = 0;
    this.eventCount = 0;
    this.eventTimer = 0;
    this.bonusCount = 0;
    this.selectedMenuItem = 0;
    this.selectedOption = 0;
    this.menuCursor = 0;
    this.menuState = 0;
    this.pageIndex = 0;
    this.shopIndex = 0;
    this.cameraMode = 1;
    this.bubbleCount = 0;
    this.idleSeconds = 0;
    this.dayTicks = 0;
    this.lichenLevel = 0;
    this.cursorX = 0;
    this.cursorY = 0;
    this.cursorFrame = 0;
    this.soundIndex = 0;
    this.vibrateTimer = 0;
    this.effectTimer = 0;
    this.selectedFish = -1;
    this.cachedImage = null;
    this.cachedMenuImages = new Image[5];
    this.lastUpdateTick = 5;
    this.midlet = midlet;
    // One read call. InputStream.read may return before the 56229-byte buffer is full, and any
    // exception, including a missing resource, is swallowed so construction still completes.
    this.imageData = new byte[56229];
    try {
      InputStream resourceAsStream = getClass().getResourceAsStream("/MissionOne.dat");
      resourceAsStream.read(this.imageData);
      resourceAsStream.close();
    } catch (Exception e) {
    }
    this.spriteImages = new Image[121];
    this.backgrounds = new Image[3];
    this.menuImages = new Image[12];
  }

  private void updateGrowth() {
    // Runs before anything below reads fishCount, currentTimeSeconds or fishData. With fishCount 0
    // only bubbleTimer is reset.
    loadGame();
    if (this.fishCount > 0)
    {
      this.currentTimeMillis = System.currentTimeMillis();
      // Whole minutes since currentTimeSeconds. The partial minute is dropped, so 59 s offline
      // ages nothing.
      long elapsedMinutes = (this.currentTimeMillis / 1000L - this.currentTimeSeconds) / 60L;

      this.dayTicks = (int)(this.dayTicks + elapsedMinutes * 60L);
      // Caps the offline credit at 64800 s, so one call adds at most 64800 / 1800 = 36 entries.
      if (this.dayTicks > 64800) {
        this.dayTicks = 64800;
      }
      // 离线期间每1800秒新增一个随机位置
      if (this.dayTicks > 1800) {
        // One entry per full 1800 s, e.g. 5400 s gives 3. lichenLevel stops at 150, though
        // foodPositions has 200 rows.
        for (int i = 0; i < this.dayTicks / 1800; ++i) {
          if (this.lichenLevel < 150) {  // 最多150个
            // Shifting left then unsigned right clears the sign bit, so the remainder is never
            // negative. The x range is 22..329.
            this.foodPositions[this.lichenLevel][0] = (this.random.nextInt() << 1 >>> 1) % 308 + 22;
            // The y range is 22 + 104 - 11 = 115 plus 0..247, so 115..362.
            this.foodPositions[this.lichenLevel][1] = (this.random.nextInt() << 1 >>> 1) % 248 + 22 + 104 - 11;
            ++this.lichenLevel;
          }
        }
        // Any remainder is discarded, e.g. 2700 s gives one entry and the other 900 s are lost.
        this.dayTicks = 0;
      }
      this.idleSeconds = (int)(this.idleSeconds + elapsedMinutes * 60L);
      // More than 7200 s (2 h) of accumulated idle time switches cameraMode to 0.
      if (this.idleSeconds > 7200) {
        this.cameraMode = 0;
      }
      for (int id = 0; id < this.fishCount; ++id) {
        fishData[id][11] = (int)(fishData[id][11] + elapsedMinutes * 60L);

        // Hunger and health each drop by one per 4 whole offline minutes, e.g. 60 min takes off
        // 15. Under 4 minutes costs nothing.
        fishData[id][7] = (int)(fishData[id][7] - elapsedMinutes / 4L);
        fishData[id][3] = (int)(fishData[id][3] - elapsedMinutes / 4L);
        fishData[id][13] = (int)(fishData[id][13] + elapsedMinutes * 60L);

        // A care timer past 14400 s (4 h) sets the shared careOverdue flag. It is not cleared
        // here.
        if (fishData[id][13] > 14400) {
          this.careOverdue = 1;
        }

        // Age thresholds in seconds by kind. Kinds 0-4 reach stage 1 past 43200 and stage 2 past
        // 86400, kinds 5-7 past 28800 and 57600, kind 8 past 14400 and 43200. The else-if allows
        // only one stage step per call, so a fish far past both limits still needs two calls to
        // reach stage 2.
        switch (fishData[id][2]) {
          case 0:
            if (fishData[id][4] == 1 && fishData[id][11] > this.eveningTime) {
              fishData[id][10] = 5;
              fishData[id][4] = 2;
              // alarmState counts every move to stage 2. coinCount, bombCount and bonusEvents
              // split the same moves by kinds 0-4, 5-7 and 8.
              this.alarmState += 1;
              ++this.coinCount;
            }
            else if (fishData[id][4] == 0 && fishData[id][11] > this.lowAgeLimit) {
              fishData[id][10] = 3;
              fishData[id][4] = 1;
              ++this.feedCount;
              ++this.coinCount;
            }
            break;
          case 1:
            if (fishData[id][4] == 1 && fishData[id][11] > this.eveningTime) {
              fishData[id][10] = 4;
              fishData[id][4] = 2;
              this.alarmState += 1;
              ++this.coinCount;
            }
            else if (fishData[id][4] == 0 && fishData[id][11] > this.lowAgeLimit) {
              fishData[id][10] = 2;
              fishData[id][4] = 1;
              ++this.feedCount;
              ++this.coinCount;
            }
            break;
          case 2:
            if (fishData[id][4] == 1 && fishData[id][11] > this.eveningTime) {
              fishData[id][10] = 4;
              fishData[id][4] = 2;
              this.alarmState += 1;
              ++this.coinCount;
            }
            else if (fishData[id][4] == 0 && fishData[id][11] > this.lowAgeLimit) {
              fishData[id][10] = 4;
              fishData[id][4] = 1;
              ++this.feedCount;
              ++this.coinCount;
            }
            break;
          case 3:
            if (fishData[id][4] == 1 && fishData[id][11] > this.eveningTime) {
              fishData[id][10] = 4;
              fishData[id][4] = 2;
              this.alarmState += 1;
              ++this.coinCount;
            }
            else if (fishData[id][4] == 0 && fishData[id][11] > this.lowAgeLimit) {
              fishData[id][10] = 3;
              fishData[id][4] = 1;
              ++this.feedCount;
              ++this.coinCount;
            }
            break;
          case 4:
            if (fishData[id][4] == 1 && fishData[id][11] > this.eveningTime) {
              fishData[id][10] = 2;
              fishData[id][4] = 2;
              this.alarmState += 1;
              ++this.coinCount;
            }
            else if (fishData[id][4] == 0 && fishData[id][11] > this.lowAgeLimit) {
              fishData[id][10] = 2;
              fishData[id][4] = 1;
              ++this.feedCount;
              ++this.coinCount;
            }
            break;
          case 5:
            if (fishData[id][4] == 1 && fishData[id][11] > this.midAgeLimit) {
              fishData[id][10] = 6;
              fishData[id][4] = 2;
              this.alarmState += 1;
              ++this.bombCount;
            }
            else if (fishData[id][4] == 0 && fishData[id][11] > this.juvenileAgeLimit) {
              fishData[id][10] = 3;
              fishData[id][4] = 1;
              ++this.feedCount;
              ++this.bombCount;
            }
            break;
          case 6:
            if (fishData[id][4] == 1 && fishData[id][11] > this.midAgeLimit) {
              fishData[id][10] = 5;
              fishData[id][4] = 2;
              this.alarmState += 1;
              ++this.bombCount;
            }
            else if (fishData[id][4] == 0 && fishData[id][11] > this.juvenileAgeLimit) {
              fishData[id][10] = 4;
              fishData[id][4] = 1;
              ++this.feedCount;
              ++this.bombCount;
            }
            break;
          case 7:
            if (fishData[id][4] == 1 && fishData[id][11] > this.midAgeLimit) {
              fishData[id][10] = 6;
              fishData[id][4] = 2;
              this.alarmState += 1;
              ++this.bombCount;
            }
            else if (fishData[id][4] == 0 && fishData[id][11] > this.juvenileAgeLimit) {
              fishData[id][10] = 3;
              fishData[id][4] = 1;
              ++this.feedCount;
              ++this.bombCount;
            }
            break;
          case 8:
            if (fishData[id][4] == 1 && fishData[id][11] > this.duskTime) {
              fishData[id][10] = 6;
              fishData[id][4] = 2;
              this.alarmState += 1;
              ++this.bonusEvents;
            }
            else if (fishData[id][4] == 0 && fishData[id][11] > this.adultAgeLimit) {
              fishData[id][10] = 3;
              fishData[id][4] = 1;
              ++this.feedCount;
              ++this.bonusEvents;
            }
          default:
          }

        // Health 1..99 marks the fish sick. This code never resets the flag.
        if ((fishData[id][3] < 100) && (fishData[id][3] > 0))
        {
          fishData[id][12] = 1;
        }

        // Only negative health counts as dead, so a fish at exactly 0 is neither sick nor listed
        // dead. deadFishIndexes has 20 slots, matching the 20 fishData rows.
        if (fishData[id][3] < 0) {
          this.deadFishIndexes[this.deadCount] = id;
          ++this.deadCount;
        }
      }
    }
    this.bubbleTimer = 0;
  }

  private final void loadResources() //开始加载图片资源
  {
    for (int i = 0; i < 3; ++i) {
      // Screen-sized 176x208 mutable images, one per background slot.
      this.backgrounds[i] = Image.createImage(screenWidth, screenHeight);
    }

    loadNumberImages();
    initGameData();

    this.animFrame1 = 0;

    // Fish table with 20 rows, so at most 20 fish. Its 14 columns are indexed by fishPosX (0)
    // through fishCareTimer (13).
    this.fishData = new int[20][14];
    // 鱼类数据表
    // 2 - 种类
    // 3 - 血量
    // 4 - 成长阶段
    // 7 - 饥饿度
    // 11 - 成长时间(秒)
    this.deadFishIndexes = new int[20];
    this.bubbles = new int[40][5];
    this.bonusTable = new int[10][4];

    // Each row holds an x,y pair. updateGrowth fills rows 0..149 only.
    this.foodPositions = new int[200][2];
    // Must follow the allocations above, because updateGrowth writes into fishData,
    // deadFishIndexes and foodPositions.
    updateGrowth();

    for (int i = 0; i < 5; ++i) {
      this.cachedMenuImages[i] = loadImage("/menu" + i + ".png");
    }
    this.cachedImage = loadImage("/imy(b).png");
  }

  /**
   * Each call creates and starts another thread running this canvas.
   */
  public final void startGame() {
    this.gameThread = new Thread(this);
    this.gameThread.start();
  }

  public final void stopGame() {
    // Clears both references so the sprites can be collected when gc is requested. Any later read
    // of spriteImages will throw NullPointerException.
    this.spriteImages = null;
    this.gameThread = null;

    System.gc();
  }

}

/*
 * Drives the game's menu, select and result screens. newNode builds the custom widget types a
 * layout names. attach takes each newly opened form, keyed by its objectId: it stores the form in
 * a static field, fills its labels from saved preferences and starts its entrance tween.
 * handleCode turns button action bytes into screen changes, often by starting an exit tween whose
 * callback object takes over when it ends. Progress lives in preference arrays: 270 puzzle slots
 * split into three worlds of 90, and 90 arcade slots, each loaded or created with defaults on
 * demand. Widgets are shared through static fields, so attach must bind a form's children before
 * handlers, timers or other screens touch them.
 */
package com.game.scene;

import android.graphics.Point;
import android.util.Log;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.equations.Elastic;
import aurelienribon.tweenengine.equations.Linear;

import com.cybetix.screen.ArcadeScreen;
import com.cybetix.screen.PuzzleScreen;
import com.cybetix.game.level.ArcadeLevelButton;
import com.cybetix.game.level.LevelButton;
import com.cybetix.game.level.ArcadeProLabel;
import com.cybetix.game.level.WorldSelectPage;
import com.zenbevex.TimerUtil;
import com.zenbevex.Updatable;
import com.evnenex.PopBubble.TouchState;
import com.garrilio.lib.HlgeActivity;
import com.garrilio.lib.HlgeConfig;
import com.garrilio.lib.HlgeGlobals;
import com.garrilio.lib.font.AnimatedTexture;
import com.garrilio.lib.font.BaseHandler;
import com.garrilio.lib.font.Component;
import com.garrilio.lib.font.Node;
import com.garrilio.lib.font.TextTexture;
import com.garrilio.lib.tween.ScaleTween;
import com.garrilio.lib.tween.SlideTween;
import com.garrilio.lib.tween.AlphaTween;
import com.garrilio.lib.ui.ScreenManager;
import com.garrilio.lib.ui.ScrollList;
import com.garrilio.lib.util.ExternalHelper;
import com.garrilio.lib.util.Language;
import com.garrilio.lib.util.Prefs;
import com.garrilio.lib.util.SoundManager;
import com.risesdk.main.RiseSdk;

import java.util.Vector;

/**
 * Passed as this to TimerUtil.schedule during main-menu setup, so fired timer ids come back
 * through onTimer. handleCode reads currentParent, inherited from BaseHandler, to tell which form
 * the pressed button belongs to.
 */
public class ScreenScript extends BaseHandler implements Updatable {

    /**
     * Form ids compared with form.objectId in attach and with currentParent.objectId in
     * handleCode. The non-private ones are package-visible to other classes in this package; id 16
     * is used in handleCode as a bare number with no constant here.
     */
    private static final short CONTROL_ID_ARCADE_GAME =           1;
    private static final short CONTROL_ID_ARCADE_SELECT =         2;
    static final short CONTROL_ID_LEVEL_COMPLETE =                3;
    private static final short CONTROL_ID_CONFIRM_MODAL =         4;
    static final short CONTROL_ID_QUIT_PANEL =                    5;
    private static final short CONTROL_ID_FAIL_PANEL =            6;
    private static final short CONTROL_ID_PUZZLE_SCREEN =         7;
    static final short CONTROL_ID_HELP_PAGE =                     9;
    private static final short CONTROL_ID_MAIN_MENU =            11;
    static final short CONTROL_ID_PAUSE_MENU =                   12;
    private static final short CONTROL_ID_PUZZLE_SELECT =        13;
    private static final short CONTROL_ID_SPLASH =               14;
    static final short CONTROL_ID_PUZZLE_COMPLETE =              15;
    static final short CONTROL_ID_VOTE_PANEL =                   17;
    private static final short CONTROL_ID_WORLD_SELECT =         18;

    /**
     * Asset names handed to SoundManager. The main theme is played with looping set to true, while
     * the win and fail themes are played with it set to false.
     */
    private static final String SOUND_BUTTON_CLICK      = "menu_buttonclick.mp3";
    private static final String SOUND_MAIN_BGM          = "menu_main.mp3";
    private static final String SOUND_WIN_BGM           = "game_complete.mp3";
    private static final String SOUND_FAIL_BGM          = "game_failed.mp3";

    /**
     * Preference key for the flag that lets the vote confirm button open the vote page. The
     * confirm branch writes false under it after its first press.
     */
    private static final String PREF_VOTE_SHOW = "voteShow";

    /**
     * Action bytes compared with handleCode's action argument inside the branch for the current
     * form, so a value only has meaning together with that form. Codes 50 and 53 to 55 appear in
     * handleCode as bare numbers.
     */
    private static final byte ACTION_ARCADE_BACK =            15;
    private static final byte ACTION_ARCADE_REPLAY =          16;
    private static final byte ACTION_ARCADE_MENU =            17;
    private static final byte ACTION_ARCADE_NEXT =            18;
    private static final byte ACTION_CONFIRM_NO =             20;
    private static final byte ACTION_CONFIRM_YES =            21;
    private static final byte ACTION_QUIT_RESUME =            22;
    private static final byte ACTION_FAIL_REPLAY =            24;
    private static final byte ACTION_FAIL_MENU =              25;
    private static final byte ACTION_CLOSE_HELP =             30;
    private static final byte ACTION_ARCADE_MODE =            31;
    private static final byte ACTION_HELP =                   32;
    private static final byte ACTION_MORE_GAME =              33;
    private static final byte ACTION_MUSIC_TOGGLE =           34;
    private static final byte ACTION_SOUND_TOGGLE =           35;
    private static final byte ACTION_PUZZLE_MODE =            36;
    private static final byte ACTION_PAUSE_REPLAY =           37;
    private static final byte ACTION_PAUSE_QUIT =             38;
    private static final byte ACTION_PAUSE_RESUME =           39;
    private static final byte ACTION_PAUSE_HELP =             40;
    private static final byte ACTION_TOGGLE_BGM =             41;
    private static final byte ACTION_TOGGLE_SFX =             42;
    private static final byte ACTION_SELECT_BACK =            45;
    private static final byte ACTION_PUZZLE_REPLAY =          46;
    private static final byte ACTION_PUZZLE_MENU =            47;
    private static final byte ACTION_PUZZLE_NEXT =            48;
    private static final byte ACTION_VOTE_CANCEL =            51;
    private static final byte ACTION_VOTE_CONFIRM =           52;
    private static final byte ACTION_WORLD_BACK =             56;

    /**
     * World keys stored under PREF_CURRENT_WORLD. w1 maps to puzzle slots 0-89, w2 to 90-179 and
     * w3 to 180-269 wherever a world offset is computed.
     */
    private static final String WORLD_KEY_W1 =            "w1";
    private static final String WORLD_KEY_W2 =            "w2";
    private static final String WORLD_KEY_W3 =            "w3";

    /**
     * Keys of saved progress arrays and values. The puzzle arrays hold 270 entries, three worlds
     * of 90, and the arcade arrays hold 90; the three world-level keys give the level the puzzle
     * list scrolls to for each world.
     */
    private static final String PREF_BEST_SHOOT_ARR = "currentBestShootArr";
    private static final String PREF_PUZZLE_STAR_ARR = "puzzleStarArr";
    private static final String PREF_PUZZLE_UNLOCK_LEVEL_ARR = "puzzleUnlockLevelArr";
    private static final String PREF_PUZZLE_LEVEL =  "PuzzleLevel";
    private static final String PREF_PUZZLE_SHOOT_ARR =  "puzzleShootArr";
    private static final String PREF_WORLD_LEVEL_W1 =   "world1level";
    private static final String PREF_WORLD_LEVEL_W2 =   "world2level";
    private static final String PREF_WORLD_LEVEL_W3 =   "world3level";
    private static final String PREF_ARCADE_SCORE_ARR =   "arcadeScoreArr";
    private static final String PREF_ARCADE_UNLOCK_LEVEL_ARR =   "arcadeUnlockLevelArr";
    private static final String PREF_ARCADE_STAR_ARR =   "arcadeStarArr";
    private static final String PREF_ARCADE_BEST_SCORE_ARR =   "arcadeBestScoreArr";
    private static final String PREF_ARCADE_LEVEL =   "arcadeLevel";
    private static final String PREF_GAME_GOLD =   "gameGold";

    /**
     * Ad placement requested on every button press in the arcade level-complete panel, before the
     * pressed action is even matched.
     */
    private static final String AD_SKIP_KEY =        "passlevel";

    /**
     * Static references to the last form of each kind that attach saw. They are replaced, never
     * cleared, in this class, so after a form closes they still point at it until the next one of
     * that id attaches.
     */
    public static boolean quitPending = false;
    public static Component quitPanel = null;
    public static Component helpPanel = null;

    public static boolean busy = false;
    public static Component puzzleForm = null;
    public static Component adventureForm = null;

    public static Component pausePanel = null;
    public static Component worldSelectForm = null;
    public static Component confirmPanel = null;
    public static Component votePanel = null;

    /**
     * Children of the puzzle game form, bound by bindPuzzleWidgets. The puzzle-screen branch of
     * attach calls it before any label is written.
     */
    public static Component puzzleBg = null;
    public static Component puzzlePreBg = null;
    public static Component puzzleLevelLabel = null;
    public static Component puzzleShootLabel = null;
    public static Component puzzleBestShootLabel = null;
    public static Component puzzleGoldLabel = null;
    public static Component puzzleMenuBtn = null;
    public static Component puzzlePercentLabel = null;
    public static Component puzzleChangeBtn = null;

    /**
     * Children of the arcade game form, bound in attach's arcade-game case and again by
     * bindAdventureWidgets.
     */
    public static Component advLevelLabel = null;
    public static Component advScoreLabel = null;
    public static Component advBestScoreLabel = null;
    public static Component advMenuBar = null;
    public static Component advGoldLabel = null;
    public static Component advPercentLabel = null;
    public static Component spareLayer = null;
    public static Component adventurePreBg = null;

    public static Component mainMenu = null;
    public static Component selectCoinLabel = null;

    /**
     * Main-menu children found in attach. playMainExit and onTimer dereference them, so they need
     * the main menu to have been attached first.
     */
    private static Component puzzleBtn = null;
    private static Component classicBtn = null;
    private static Component moreGameBtn = null;
    private static Component mainSoundBtn = null;
    private static Component mainMusicBtn = null;
    private static Component mainHelpBtn = null;
    private static Component yutouIcon = null;
    private static Component yuweiIcon = null;

    /**
     * World select children cached by showWorldSelect and reused by transitionWorld and the world
     * pulse timer branch.
     */
    private static WorldSelectPage worldBar1 = null;
    private static WorldSelectPage worldBar2 = null;
    private static WorldSelectPage worldBar3 = null;

    private static Component worldBackBtn = null;

    private static Component topLabel = null;

    private static Component quitLabel = null;

    private static Component yesBtn = null;
    private static Component noBtn = null;

    private static Component helpLabel = null;
    static Component helpButton = null;
    private static Component puzSelectBack = null;
    private static Component selectFrame = null;

    /**
     * Children of the arcade result, fail and puzzle result panels, looked up fresh each time
     * their panel attaches.
     */
    private static Component afLevelLabel = null;

    static Component afStarIcon = null;
    private static Component afReplayBtn = null;
    private static Component afMenuBtn = null;
    private static Component afNextBtn = null;

    private static Component flevelLabel = null;

    private static Component fdReplayBtn = null;
    private static Component fdMenuBtn = null;
    public static Component arcadeCoinLabel = null;

    public static Component puzzleCompleteLevel = null;
    public static Component puzzleCompleteShoot = null;
    public static Component puzzleBestShoot = null;
    public static Component puzzleStarIcon = null;
    public static Component puzzleCompleteMenu = null;
    public static Component puzzleCompleteReplay = null;
    public static Component puzzleCompleteNext = null;

    public static Component afScoreLabel = null;
    public static Component afBestScoreLabel = null;
    /**
     * Copies of the arcade progress arrays, reloaded from Prefs by initArcadeBars,
     * refreshArcadeBars and several attach cases. Each is indexed by level minus one.
     */
    public static int[] arcadeBestScores = null;
    public static int[] arcadeScores = null;
    public static int[] arcadeStars = null;
    public static int[] arcadeUnlocks = null;
    public static Component psBgMusic = null;
    public static Component psTxMusic = null;
    public static Component levelProLabel = null;

    /**
     * Puzzle progress arrays indexed by world offset plus level minus one; worldUnlocks holds one
     * flag per world, three in all.
     */
    public static int[] currentBestShoots = null;
    public static int[] puzzleShoots = null;
    public static int[] puzzleStars = null;
    public static int[] puzzleUnlocks = null;
    public static int[] worldUnlocks = null;
    public static int[] puzzleShowStars = null;

    public static Component failForm = null;
    public static Component puzzleCompleteForm = null;
    public static Component arcadeCompleteForm = null;
    public static Component coinSelectForm = null;
    public static Component arcadeForm = null;
    /**
     * Level numbers and progress percentages mirrored from preferences; puzzleLevel counts within
     * the current world, from 1 to 90.
     */
    public static int pendingLevel = 0;
    public static int puzzleLevel = 0;
    public static int arcadeLevel = 0;
    public static int arcadePercent = 0;
    public static int puzzlePercent = 0;

    /**
     * Timer ids matched in onTimer. eventPulse and eventShake start at distinct negative markers;
     * the main-menu setup swaps in the id TimerUtil.schedule returns only while the marker is
     * still there, so reopening the menu starts no second timer.
     */
    public static short eventPulse = -1;
    public static short eventShake = -2;
    public static short eventSpin = -3;
    public static short eventWorld = -4;
    public static short eventSelect = -5;

    private static final String PREF_CURRENT_WORLD = "worldString";
    /**
     * Current world key; w1 is used until a stored world string is read.
     */
    public static String currentWorld = WORLD_KEY_W1;
    /**
     * Rows of the current puzzle world list and of the arcade list, cleared and rebuilt by
     * initPuzzleBars and initArcadeBars, then walked by the slide-in, slide-out and refresh code.
     */
    private static Vector puzzleBars = new Vector();
    private static Vector arcadeBars = new Vector();
    /**
     * Stored under "gameMode": the puzzle button saves 0 and the arcade button saves 1, and the
     * fail and pause code branches on those two values.
     */
    public static int gameMode = 0;

    public static int gold = 0;
    static boolean canTransition = true;

    public static boolean voteShow = true;

    /**
     * Latches set true when the arcade result, fail, vote or puzzle result panel attaches, and set
     * false by the matching clear method when that form's cleanup callback runs.
     */
    static boolean puzzleWon = false;
    static boolean arcadeWon = false;
    static boolean gameFailed = false;
    static boolean voteShown = false;
    private boolean active = true;

    /**
     * Sum of all 270 puzzle star entries, recomputed each time the world select form attaches and
     * compared with the world unlock thresholds.
     */
    public int totalStars = 0;

    private int dragStartX = 0;
    private int dragStartY = 0;

    private Vector worldBars = new Vector();
    private float moreGameX = 0.0F;
    private float moreGameY = 0.0F;
    /**
     * Label positions captured the first time the puzzle select or arcade select form attaches;
     * later attaches keep the first value because capture is skipped once they are set.
     */
    private Point coinLabelPos = null;
    private Point label0Pos = null;
    int[] levelMarks = new int[]{10, 20, 30, 40};
    int[] levelOffsets = new int[]{0, 60, 120, 240};

    /**
     * Scales about the bar's centre in the same coordinates as posX and posY. A bar at x 100 with
     * width 200 scales about x 200. It grows to 1.001 by 1.0005 over 0.25 s, and NudgeCallback
     * gets this handler and the bar when the tween ends.
     */
    private void pulseWorldBar(WorldSelectPage bar)
    {
        bar.setOriginScale(bar.posX + (bar.width * 0.5f), bar.posY + (bar.height * 0.5f), 1.0f, 1.0f);
        ScaleTween
                .create(bar, 1.0f + 0.001f, 1.0f + 0.0005f, 0.25f)
                .setCallback(new NudgeCallback(this, bar));
    }

    /**
     * Unlike pulseWorldBar, the origin here is half the width and height without the position
     * added. Deltas of 0.01 shrink the host to 0.99 of its size over 0.25 s before PulseCallback
     * receives the host and deltaX.
     */
    private void pulseButton(Component host, float deltaX, float deltaY)
    {
        host.setOriginScale(host.width * 0.5f, host.height * 0.5f, 1.0f, 1.0f);
        ScaleTween
                .create(host, 1.0f - deltaX, 1.0f - deltaY, 0.25f)
                .setCallback(new PulseCallback(this, host, deltaX));
    }

    /**
     * Re-reads the five world select children on every call, so cached fields always reflect the
     * form passed in. With immediate false it first pushes each widget off its spot, so the slides
     * end back where the layout placed it.
     */
    private static void showWorldSelect(Component form, boolean immediate)
    {
        if (form == null)
        {
            return;
        }

        // The casts need world_1 to world_3 to be built as WorldSelectPage, which newNode does for
        // the "WorldBar" type.
        worldBar1 = (WorldSelectPage) form.findChild("world_1");
        worldBar2 = (WorldSelectPage) form.findChild("world_2");
        worldBar3 = (WorldSelectPage) form.findChild("world_3");

        worldBackBtn = form.findChild("worldbackbtn");
        topLabel = form.findChild("toplabel");

        // Only the first world bar is null-checked; the other two bars, the back button and the
        // top label are then dereferenced as if they exist too.
        if (worldBar1 != null)
        {
            // Example: bar 1 laid out at x 40 is moved to x 640 here, and the slide below targets
            // 640 - 600, returning it to 40 with an elastic overshoot.
            if (!immediate)
            {
                worldBar1.moveTo(worldBar1.posX + 600.0f, worldBar1.posY);
                worldBar2.moveTo(worldBar2.posX - 600.0f, worldBar2.posY);
                worldBar3.moveTo(worldBar3.posX + 600.0f, worldBar3.posY);
                worldBackBtn.moveTo(worldBackBtn.posX, worldBackBtn.posY + 300.0f);
                topLabel.moveTo(topLabel.posX, topLabel.posY - 300.0f);
            }

            // Each target is the widget's position at this moment plus the reverse of the
            // pre-shift. When immediate is true there is no pre-shift, so the widgets travel from
            // wherever transitionWorld left them; bar 1 pushed +600 there comes back by -600 here.
            SlideTween
                    .create(worldBar1, worldBar1.posX - 600.0f, worldBar1.posY, 1.5f)
                    .ease(Elastic.OUT);
            SlideTween
                    .create(worldBar2, worldBar2.posX + 600.0f, worldBar2.posY, 1.5f)
                    .ease(Elastic.OUT);
            SlideTween
                    .create(worldBar3, worldBar3.posX - 600.0f, worldBar3.posY, 1.5f)
                    .ease(Elastic.OUT);

            SlideTween
                    .create(worldBackBtn, worldBackBtn.posX, worldBackBtn.posY - 300.0f, 1.5f)
                    .ease(Elastic.OUT);

            // The top label is tweened with a plain Tween and type 0 toward posY + 300, undoing
            // the -300 shift above, and is started on the shared tween manager itself.
            Tween labelTween =
                    Tween.to(topLabel, 0, 1.5f);
            labelTween
                    .target(topLabel.posX, topLabel.posY + 300.0f)
                    .ease(Elastic.OUT)
                    .start(HlgeGlobals.tweenManager);
        }
    }

    /**
     * Slides the confirm panel 800 units up over 0.5 s; PurchaseLevelCallback gets the "yes" or
     * "no" key only after the slide ends. Nothing happens if no confirm panel has attached.
     */
    private void hideConfirm(String key)
    {
        if (confirmPanel != null)
        {
            SlideTween.create(confirmPanel, confirmPanel.posX, confirmPanel.posY - 800.0f, 0.5f)
                    .setCallback(new PurchaseLevelCallback(this, key));
        }
    }

    /**
     * Rebuilds the puzzle select list for the stored world: one row for each of its 90 levels
     * inside a ScrollList, then scrolls to that world's saved level. The form needs a LevelButton
     * child named "selectBar", which is used as the first row and as the template for the rest.
     */
    private static void initPuzzleBars(Component form)
    {
        puzzleBars.clear();
        // Each of the four progress arrays is either read back or created with 270 zeros and saved
        // at once, so later reads in attach find the key present.
        if (Prefs.hasObject(PREF_BEST_SHOOT_ARR))
        {
            currentBestShoots = (int[]) Prefs.getObject(PREF_BEST_SHOOT_ARR);
        }
        else
        {
            currentBestShoots = new int[270];
            for (int i = 0; i < 270; i++)
            {
                currentBestShoots[i] = 0;
            }

            Prefs.putObject(PREF_BEST_SHOOT_ARR, currentBestShoots);
            Prefs.save();
        }

        if (Prefs.hasObject(PREF_PUZZLE_SHOOT_ARR))
        {
            puzzleShoots = (int[]) Prefs.getObject(PREF_PUZZLE_SHOOT_ARR);
        }
        else
        {
            puzzleShoots = new int[270];
            for (int i = 0; i < 270; i++)
            {
                puzzleShoots[i] = 0;
            }

            Prefs.putObject(PREF_PUZZLE_SHOOT_ARR, puzzleShoots);
            Prefs.save();
        }

        if (Prefs.hasObject(PREF_PUZZLE_STAR_ARR))
        {
            puzzleStars = (int[]) Prefs.getObject(PREF_PUZZLE_STAR_ARR);
        }
        else
        {
            puzzleStars = new int[270];
            for (int i = 0; i < 270; i++)
            {
                puzzleStars[i] = 0;
            }

            Prefs.putObject(PREF_PUZZLE_STAR_ARR, puzzleStars);
            Prefs.save();
        }

        if (Prefs.hasObject(PREF_PUZZLE_UNLOCK_LEVEL_ARR))
        {
            puzzleUnlocks = (int[]) Prefs.getObject(PREF_PUZZLE_UNLOCK_LEVEL_ARR);
        }
        else
        {
            puzzleUnlocks = new int[270];
            for (int i = 0; i < 270; i++)
            {
                puzzleUnlocks[i] = 0;
            }

            // Each world owns 90 consecutive slots; its first level is open, the second next in line.
            puzzleUnlocks[0] = 1;
            puzzleUnlocks[1] = 2;
            puzzleUnlocks[90] = 1;
            puzzleUnlocks[91] = 2;
            puzzleUnlocks[180] = 1;
            puzzleUnlocks[181] = 2;

            Prefs.putObject(PREF_PUZZLE_UNLOCK_LEVEL_ARR, puzzleUnlocks);
            Prefs.save();
        }

        // The layout's template row; its position and height set the scroll list's origin and the
        // spacing between rows.
        LevelButton selectBar = (LevelButton) form.findChild("selectBar");

        if (Prefs.hasString(PREF_CURRENT_WORLD))
        {
            currentWorld = Prefs.getString(PREF_CURRENT_WORLD);
        }
        else
        {
            currentWorld = WORLD_KEY_W1;
        }

        int worldOffset;

        // Any world string other than w1 or w2 falls to offset 180, the third world's slots.
        if (currentWorld.equals(WORLD_KEY_W1))
        {
            worldOffset = 0;
        }
        else if (currentWorld.equals(WORLD_KEY_W2))
        {
            worldOffset = 90;
        }
        else
        {
            worldOffset = 180;
        }

        // The template shows level 1 of the world and is always passed true for unlocked. In world
        // 2 its data come from slot 90.
        selectBar.setLevel(
                (byte) 1,
                true,
                (byte) puzzleStars[worldOffset + 0],
                puzzleShoots[worldOffset + 0],
                currentBestShoots[worldOffset + 0]);
        // The template leaves the form and becomes the scroll list's first child, as every copy
        // made below does.
        form.removeChild(selectBar);

        // The list spans the screen width and is seven rows tall, starting at the template's y.
        ScrollList scroll = new ScrollList(form);
        scroll.posX = 0.0F;
        scroll.posY = selectBar.posY;
        scroll.width = HlgeConfig.CONF_SCREEN_WIDTH;
        scroll.height = (selectBar.height) * 7;
        scroll.addChild(selectBar);
        puzzleBars.addElement(selectBar);

        // Makes the other 89 rows. The shown number is i + 1 - worldOffset, so in world 3 slot 185
        // is labelled 6. A row is shown unlocked only for the value 1; the value 2 used for the
        // next level in line is shown locked.
        for (int i = worldOffset + 1; i < worldOffset + 90; i++)
        {
            LevelButton levelBar = new LevelButton(form);
            levelBar.copyFrom(selectBar);

            if (puzzleUnlocks[i] == 1)
            {
                levelBar.setLevel(
                    (byte)(i + 1 - worldOffset), true, (byte) puzzleStars[i], puzzleShoots[i],
                    currentBestShoots[i]);
            }
            else
            {
                levelBar.setLevel(
                    (byte)(i + 1 - worldOffset), false, (byte) puzzleStars[i], puzzleShoots[i],
                    currentBestShoots[i]);
            }

            // Row k of the world sits k template heights below the first row; the second row moves
            // down one height.
            levelBar.scrollBy((float) (selectBar.height * (i - worldOffset)));
            scroll.addChild(levelBar);
            puzzleBars.addElement(levelBar);
        }

        form.addChild(scroll);

        // Runs once all rows are children, so the list lays out the full set of 90.
        scroll.layoutItems(new boolean[0]);

        if (Prefs.hasInt(PREF_PUZZLE_LEVEL))
        {
            puzzleLevel = Prefs.getInt(PREF_PUZZLE_LEVEL);
        }

        // Without a saved level for the current world the list stays at level 1.
        int targetLevel = 1;

        if (currentWorld.equals(WORLD_KEY_W1))
        {
            if (Prefs.hasInt(PREF_WORLD_LEVEL_W1))
            {
                targetLevel = Prefs.getInt(PREF_WORLD_LEVEL_W1);
            }
        }
        else if (currentWorld.equals(WORLD_KEY_W2))
        {
            if (Prefs.hasInt(PREF_WORLD_LEVEL_W2))
            {
                targetLevel = Prefs.getInt(PREF_WORLD_LEVEL_W2);
            }
        }
        else if (currentWorld.equals(WORLD_KEY_W3))
        {
            if (Prefs.hasInt(PREF_WORLD_LEVEL_W3))
            {
                targetLevel = Prefs.getInt(PREF_WORLD_LEVEL_W3);
            }
        }

        Log.e("tag", "   templevel ==  " + targetLevel);
        Log.e("tag", "   ScriptLib.selectBars.firstElement().height() ==  "
                + ((LevelButton) puzzleBars.firstElement()).getHeight());

        // Scrolls up one row height per level before the target. Rows 100 tall with saved level 4
        // give scrollBy(-300).
        if ((puzzleBars != null) && (puzzleBars.size() > 0))
        {
            int baseHeight = -((LevelButton) puzzleBars.firstElement()).getHeight();
            scroll.scrollBy((float) (baseHeight * (targetLevel - 1)));
        }
    }

    /**
     * Plays the world select exit, mirroring the entrance in showWorldSelect. Only bar 1's tween
     * carries MainMenuCallback with the target screen name, and it lasts 1.0 s against 1.5 s for
     * the rest, so the callback fires before the other widgets finish moving.
     */
    private void transitionWorld(Component form, String target)
    {
        if (form == null)
        {
            return;
        }

        // All five widgets must have been cached by showWorldSelect; otherwise the method does
        // nothing.
        if (worldBar1 == null || worldBar2 == null || worldBar3 == null || worldBackBtn == null
                || topLabel == null)
        {
            return;
        }

        Tween animation =
                Tween.to(worldBar1, 0, 1.0f);
        animation.ease(Linear.INOUT).target(worldBar1.posX + 600.0f, worldBar1.posY);
        animation.start(HlgeGlobals.tweenManager).setCallback(new MainMenuCallback(this, target));

        SlideTween.create(worldBar2, worldBar2.posX - 600.0f, worldBar2.posY, 1.5f)
                .ease(Linear.INOUT);
        SlideTween.create(worldBar3, worldBar3.posX + 600.0f, worldBar3.posY, 1.5f)
                .ease(Linear.INOUT);

        // The back button's slide gets no easing call, unlike the other exit slides.
        SlideTween.create(worldBackBtn, worldBackBtn.posX, worldBackBtn.posY + 300.0f, 1.5f);

        SlideTween.create(topLabel, topLabel.posX, topLabel.posY - 300.0f, 1.5f)
                .ease(Linear.INOUT);
    }

    /**
     * Re-applies saved gold and the four arcade arrays to the existing rows without rebuilding
     * them. When gold is saved, arcadeCoinLabel must already be bound, as the arcade-select attach
     * does on the line before it calls this.
     */
    public static void refreshArcadeBars()
    {
        if (Prefs.hasInt(PREF_GAME_GOLD))
        {
            gold = Prefs.getInt(PREF_GAME_GOLD);
            ((TextTexture) arcadeCoinLabel.renderer).setText(String.valueOf(gold));
        }

        arcadeBestScores = (int[]) Prefs.getObject(PREF_ARCADE_BEST_SCORE_ARR);
        arcadeScores = (int[]) Prefs.getObject(PREF_ARCADE_SCORE_ARR);
        arcadeStars = (int[]) Prefs.getObject(PREF_ARCADE_STAR_ARR);
        arcadeUnlocks = (int[]) Prefs.getObject(PREF_ARCADE_UNLOCK_LEVEL_ARR);

        // If any array is missing, the method stops here; the gold label has already been updated.
        if ((arcadeBestScores == null) || (arcadeScores == null) || (arcadeStars == null)
                || (arcadeUnlocks == null))
        {
            return;
        }

        int bestLen = arcadeBestScores.length;
        int scoreLen = arcadeScores.length;
        int starLen = arcadeStars.length;
        int unlockLen = arcadeUnlocks.length;
        int barCount = arcadeBars.size();

        // Stops at the shortest of the bar list and the four arrays. With 90 rows and a 60-entry
        // star array, rows 61-90 keep their old data.
        for (int i = 0; i < barCount; i++)
        {
            if ((i >= bestLen) || (i >= scoreLen) || (i >= unlockLen) || (i >= starLen))
            {
                break;
            }

            ArcadeLevelButton bar = (ArcadeLevelButton) arcadeBars.elementAt(i);

            if (arcadeUnlocks[i] == 1)
            {
                bar.setLevelData((byte)(i + 1), true, (byte) arcadeStars[i], arcadeScores[i],
                        arcadeBestScores[i]);
            }
            else
            {
                bar.setLevelData((byte)(i + 1), false, (byte) arcadeStars[i], arcadeScores[i],
                        arcadeBestScores[i]);
            }
        }
    }

    /**
     * Builds the 90-row arcade list inside a ScrollList from the "arcadeBar" template child, then
     * scrolls it to the saved arcade level. Missing arrays are created with 90 entries; only the
     * best-score array is followed by Prefs.save() in this method.
     */
    private static void initArcadeBars(Component form)
    {
        arcadeBars.clear();

        if (Prefs.hasObject(PREF_ARCADE_BEST_SCORE_ARR))
        {
            arcadeBestScores = (int[]) Prefs.getObject(PREF_ARCADE_BEST_SCORE_ARR);
        }
        else
        {
            arcadeBestScores = new int[90];
            for (int i = 0; i < 90; i++)
            {
                arcadeBestScores[i] = 0;
            }

            Prefs.putObject(PREF_ARCADE_BEST_SCORE_ARR, arcadeBestScores);
            Prefs.save();
        }

        if (Prefs.hasObject(PREF_ARCADE_SCORE_ARR))
        {
            arcadeScores = (int[]) Prefs.getObject(PREF_ARCADE_SCORE_ARR);
        }
        else
        {
            arcadeScores = new int[90];
            for (int i = 0; i < 90; i++)
            {
                arcadeScores[i] = 0;
            }

            Prefs.putObject(PREF_ARCADE_SCORE_ARR, arcadeScores);
        }

        if (Prefs.hasObject(PREF_ARCADE_STAR_ARR))
        {
            arcadeStars = (int[]) Prefs.getObject(PREF_ARCADE_STAR_ARR);
        }
        else
        {
            arcadeStars = new int[90];
            for (int i = 0; i < 90; i++)
            {
                arcadeStars[i] = 0;
            }

            Prefs.putObject(PREF_ARCADE_STAR_ARR, arcadeStars);
        }

        if (Prefs.hasObject(PREF_ARCADE_UNLOCK_LEVEL_ARR))
        {
            arcadeUnlocks = (int[]) Prefs.getObject(PREF_ARCADE_UNLOCK_LEVEL_ARR);
        }
        else
        {
            arcadeUnlocks = new int[90];
            // With the unlock-all flag every level starts at 1, but the two assignments below run
            // after the loop, so index 1 ends at 2 in both branches.
            if (TouchState.unlockAllLevels)
            {
                for (int i = 0; i < 90; i++)
                {
                    arcadeUnlocks[i] = 1;
                }
            }

            // Level 1 opens and level 2 is marked next in line; as with puzzle rows, only the
            // value 1 shows a row unlocked.
            arcadeUnlocks[0] = 1;
            arcadeUnlocks[1] = 2;

            Prefs.putObject(PREF_ARCADE_UNLOCK_LEVEL_ARR, arcadeUnlocks);
        }

        // The template shows level 1 with saved data from slot 0, always unlocked, and is moved
        // from the form into the scroll list as its first row.
        ArcadeLevelButton arcadeBar = (ArcadeLevelButton) form.findChild("arcadeBar");
        arcadeBar.setLevelData((byte) 1, true, (byte) arcadeStars[0], arcadeScores[0],
                arcadeBestScores[0]);
        form.removeChild(arcadeBar);

        ScrollList scroller = new ScrollList(form);
        scroller.posX = 0.0F;
        scroller.posY = arcadeBar.posY;
        scroller.width = HlgeConfig.CONF_SCREEN_WIDTH;
        scroller.height = (arcadeBar.height) * 7;
        scroller.addChild(arcadeBar);

        arcadeBars.addElement(arcadeBar);

        // Copies for levels 2 to 90; the row number is i + 1, and a row is unlocked only when its
        // unlock value is exactly 1.
        for (int i = 1; i < 90; i++)
        {
            ArcadeLevelButton levelBar = new ArcadeLevelButton(form);
            levelBar.copyFrom(arcadeBar);

            if (arcadeUnlocks[i] == 1)
            {
                levelBar.setLevelData(
                        (byte)(i + 1), true, (byte) arcadeStars[i], arcadeScores[i],
                        arcadeBestScores[i]);
            }
            else
            {
                levelBar.setLevelData(
                        (byte)(i + 1), false, (byte) arcadeStars[i], arcadeScores[i],
                        arcadeBestScores[i]);
            }

            // Row i is shifted i template heights down; the puzzle list does the same spacing with
            // scrollBy instead.
            levelBar.translateY((float) (arcadeBar.height * i));

            scroller.addChild(levelBar);

            arcadeBars.addElement(levelBar);
        }

        form.addChild(scroller);
        scroller.layoutItems(new boolean[0]);

        if (Prefs.hasInt(PREF_ARCADE_LEVEL))
        {
            arcadeLevel = Prefs.getInt(PREF_ARCADE_LEVEL);
        }

        // Scrolls up one bar per level before the saved arcade level; with none saved the list
        // stays at level 1.
        if ((arcadeBars != null) && (arcadeBars.size() > 0))
        {
            int scrollStep = -((ArcadeLevelButton) arcadeBars.firstElement()).height;
            scroller.scrollBy((float) (scrollStep * Math.max(arcadeLevel - 1, 0)));
        }
    }

    /**
     * canTransition latches false on the first call, so repeated taps during the exit animation
     * start no second transition, until onScreenOpened sets it back once the next screen is open.
     * Only the puzzle button's tween carries the callback that opens the next screen.
     */
    static void onScreenOpened()
    {
        canTransition = true;
    }

    // Each cleanup runs when its panel's form is disposed and clears the latch its attach set.
    static void clearArcadeWon()
    {
        arcadeWon = false;
    }

    static void clearGameFailed()
    {
        gameFailed = false;
    }

    static void clearVoteShown()
    {
        voteShown = false;
    }

    static void clearPuzzleWon()
    {
        puzzleWon = false;
    }

    /**
     * Starts the main-menu exit and hands the second argument, which callers pass as a screen name
     * such as "world", to ScreenTransitionCallback.
     */
    private void playMainExit(Component form, String sound)
    {
        if (!canTransition)
        {
            return;
        }

        canTransition = false;

        if (form != null)
        {
            // Each widget leaves by the reverse of its entrance in attach: the puzzle button goes
            // right 600, the classic button left 600, the more-games button down 300, and the
            // three small buttons down 100 over 0.8 s.
            SlideTween.create(puzzleBtn, puzzleBtn.posX + 600.0f, puzzleBtn.posY, 1.0f)
                    .setCallback(new ScreenTransitionCallback(this, sound));

            SlideTween.create(classicBtn, classicBtn.posX - 600.0f, classicBtn.posY, 1.0f);

            SlideTween.create(moreGameBtn, moreGameBtn.posX, moreGameBtn.posY + 300.0f, 1.0f);

            SlideTween.create(mainSoundBtn, mainSoundBtn.posX, mainSoundBtn.posY + 100.0f, 0.8f);

            SlideTween.create(mainMusicBtn, mainMusicBtn.posX, mainMusicBtn.posY + 100.0f, 0.8f);

            SlideTween.create(mainHelpBtn, mainHelpBtn.posX, mainHelpBtn.posY + 100.0f, 0.8f);

            // The two icons fade to alpha 0.001 over 0.4 s rather than exactly 0.
            AlphaTween.create(yutouIcon, 0.001f, 0.4f);
            AlphaTween.create(yuweiIcon, 0.001f, 0.4f);
        }
    }

    /**
     * Public so other classes can re-bind the puzzle form's children from the stored puzzleForm;
     * it does nothing until a puzzle screen has attached.
     */
    public static void bindPuzzleWidgets()
    {
        if (puzzleForm != null)
        {
            puzzleBg = puzzleForm.findChild("puzzlebg");
            puzzlePreBg = puzzleForm.findChild("puzzleprebg");
            puzzleLevelLabel = puzzleForm.findChild("gamepuzlelevel");
            puzzleShootLabel = puzzleForm.findChild("gamepuzzleshoot");
            puzzleBestShootLabel = puzzleForm.findChild("gamepuzzlebestshoot");
            puzzleGoldLabel = puzzleForm.findChild("puzzlegoldnum");
            puzzleMenuBtn = puzzleForm.findChild("gamepuzzlemenu");
            puzzlePercentLabel = puzzleForm.findChild("puzprecent");
            puzzleChangeBtn = puzzleForm.findChild("puzchangebtn");
        }
    }

    /**
     * Slides each puzzle row in from alternating sides and brings the back button up from below.
     * puzSelectBack and selectFrame must be bound first, which the puzzle-select attach does just
     * before calling this.
     */
    private static void animatePuzzleBarsIn(Component form)
    {
        if (form != null)
        {
            // The back button drops 400 now and slides back up 400 over 1 s at the end of the
            // method.
            puzSelectBack.moveTo(puzSelectBack.posX, puzSelectBack.posY + 400.0f);
            selectFrame.setAlpha(1.0f);

            int size = puzzleBars.size();

            for (int i = 0; i < size; i++)
            {
                Component bar = (Component) puzzleBars.elementAt(i);
                if (bar == null)
                {
                    // A null row ends the whole method, so the back button's return slide is not
                    // started either.
                    return;
                }
                // Even-indexed rows start 600 to the left and odd ones 600 to the right, and each
                // slides back to its layout x over 1.5 s with elastic easing.
                if (i % 2 == 0)
                {
                    bar.moveTo(bar.posX - 600.0f, bar.posY);
                    SlideTween.create(bar, bar.posX + 600.0f, bar.posY, 1.5f)
                            .ease(Elastic.OUT);
                }
                else
                {
                    bar.moveTo(bar.posX + 600.0f, bar.posY);
                    SlideTween.create(bar, bar.posX - 600.0f, bar.posY, 1.5f)
                            .ease(Elastic.OUT);
                }
            }

            SlideTween.create(
                    puzSelectBack,
                    puzSelectBack.posX,
                    puzSelectBack.posY - 400.0f,
                    1.0f);
        }
    }

    /**
     * Used by both the arcade and puzzle result panels: slides the panel 800 up over 0.5 s, then
     * LevelNavigationCallback receives the target, such as "arcadenext" or "puzzlereplay".
     */
    private void hideAdventurePanel(Component form, String target)
    {
        if (form != null)
        {
            Tween animation =
                    Tween.to(form, 0, 0.5f);
            animation.target(form.posX, form.posY - 800.0f);
            animation.start(HlgeGlobals.tweenManager).setCallback(new LevelNavigationCallback(this, target));
        }
    }

    /**
     * Same lookups as the arcade-game branch of attach, reading the stored adventureForm; it does
     * nothing until that form exists.
     */
    public static void bindAdventureWidgets()
    {
        if (adventureForm != null)
        {
            advLevelLabel = adventureForm.findChild("advlevel");
            advScoreLabel = adventureForm.findChild("advscore");
            advBestScoreLabel = adventureForm.findChild("advbestscore");
            advMenuBar = adventureForm.findChild("gamadventuremenu");
            adventurePreBg = adventureForm.findChild("adventureprebg");
            advGoldLabel = adventureForm.findChild("advgoldNum");
            advPercentLabel = adventureForm.findChild("afprecent");
        }
    }

    /**
     * Lifts the panel 800 above its layout spot and drops it back over 2.5 s with elastic easing;
     * ModeSelectCallback runs when the drop ends.
     */
    private void dropInPanel(Component form)
    {
        if (form != null)
        {
            form.moveTo(form.posX, form.posY - 800.0f);
            SlideTween.create(form, form.posX, form.posY + 800.0f, 2.5f)
                    .ease(Elastic.OUT)
                    .setCallback(new ModeSelectCallback(this));
        }
    }

    /**
     * The pause panel rises 800 over 1.5 s before PauseMenuCallback gets the target, one of
     * "replay", "continue", "select" or "arcadeselect".
     */
    private void hidePanel(Component form, String target)
    {
        if (form != null)
        {
            Tween animation =
                    Tween.to(form, 0, 1.5f);
            animation.target(form.posX, form.posY - 800.0f);
            animation.start(HlgeGlobals.tweenManager).setCallback(new PauseMenuCallback(this, target));
        }
    }

    /**
     * Tweens the form's type-1 values toward 0.98 each over 0.3 s; BounceInCallback receives the
     * form afterwards.
     */
    private void pulsePanel(Component form)
    {
        Tween task =
                Tween.to(form, 1, 0.3f);
        task.target(0.98f, 0.98f);
        task.start(HlgeGlobals.tweenManager).setCallback(new BounceInCallback(this, form));
    }

    /**
     * Same alternating slide-in as animatePuzzleBarsIn but without easing, and a null row only
     * stops the loop.
     */
    private static void animateArcadeBars()
    {
        int size = arcadeBars.size();
        for (int i = 0; i < size; i++)
        {
            Component bar = (Component) arcadeBars.elementAt(i);
            if (bar == null)
            {
                break;
            }
            if (i % 2 == 0)
            {
                bar.moveTo(bar.posX - 600.0f, bar.posY);
                SlideTween.create(bar, bar.posX + 600.0f, bar.posY, 1.5f);
            }
            else
            {
                bar.moveTo(bar.posX + 600.0f, bar.posY);
                SlideTween.create(bar, bar.posX - 600.0f, bar.posY, 1.5f);
            }
        }
    }

    /**
     * Maps a layout object type to the custom class for it. An unknown name, or an exception
     * thrown while constructing, yields null; the exception's stack trace is printed.
     */
    @Override
    public final Component newNode(Component parent, String objectType)
    {
        try
        {
            if (objectType.equals("GameForm"))
            {
                return new PuzzleScreen(parent);
            }

            if (objectType.equals("ArcadeForm"))
            {
                return new ArcadeScreen(parent);
            }

            if (objectType.equals("SelectBar"))
            {
                return new LevelButton(parent);
            }

            if (objectType.equals("WorldBar"))
            {
                return new WorldSelectPage(parent);
            }

            if (objectType.equals("ArcadeBar"))
            {
                return new ArcadeLevelButton(parent);
            }

            if (objectType.equals("LoadBar"))
            {
                return new ArcadeProLabel(parent);
            }
        }
        catch (final Exception e)
        {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * First pass: stores the form in the static field for its id and sets its ad and banner calls.
     * Then it disables the optional "moregame" and "reward_level" children. Finally it runs the
     * per-form setup in the switch below.
     */
    @Override
    public final void attach(Component form)
    {
        // Closed for every form before the branches, so the only banner left showing is the one a
        // branch requests.
        RiseSdk.Instance().closeBanner();

        if (form.objectId == CONTROL_ID_MAIN_MENU)
        {
            RiseSdk.Instance().showAd("custom");
            RiseSdk.Instance().showBanner("MT", null);
            mainMenu = form;
        }
        else if (form.objectId == CONTROL_ID_QUIT_PANEL)
        {
            RiseSdk.Instance().showBanner("MB", null);
            quitPanel = form;
        }
        else if (form.objectId == CONTROL_ID_FAIL_PANEL)
        {
            RiseSdk.Instance().showAd("custom");
            RiseSdk.Instance().showBanner("MB", null);
            failForm = form;
        }
        else if (form.objectId == CONTROL_ID_PUZZLE_COMPLETE)
        {
            RiseSdk.Instance().showAd("custom");
            RiseSdk.Instance().showBanner("MB", null);
            puzzleCompleteForm = form;
        }
        else if (form.objectId == CONTROL_ID_LEVEL_COMPLETE)
        {
            RiseSdk.Instance().showAd("custom");
            RiseSdk.Instance().showBanner("MB", null);
            arcadeCompleteForm = form;
        }
        else if (form.objectId == CONTROL_ID_PUZZLE_SCREEN)
        {
            puzzleForm = form;
            RiseSdk.Instance().showAd("custom");
            RiseSdk.Instance().closeBanner();
        }
        else if (form.objectId == CONTROL_ID_ARCADE_GAME)
        {
            adventureForm = form;
            RiseSdk.Instance().showAd("custom");
            RiseSdk.Instance().closeBanner();
        }
        else if (form.objectId == CONTROL_ID_PUZZLE_SELECT)
        {
            RiseSdk.Instance().showBanner("MB", null);
            coinSelectForm = form;
        }
        else if (form.objectId == CONTROL_ID_ARCADE_SELECT)
        {
            RiseSdk.Instance().showBanner("MB", null);
            arcadeForm = form;
        }
        else if (form.objectId == CONTROL_ID_PAUSE_MENU)
        {
            pausePanel = form;
        }
        else if (form.objectId == CONTROL_ID_HELP_PAGE)
        {
            RiseSdk.Instance().showAd("custom");
            helpPanel = form;
        }
        else if (form.objectId == CONTROL_ID_WORLD_SELECT)
        {
            RiseSdk.Instance().showBanner("MB", null);
            worldSelectForm = form;
        }
        else if (form.objectId == CONTROL_ID_CONFIRM_MODAL)
        {
            RiseSdk.Instance().showAd("custom");
            RiseSdk.Instance().showBanner("MB", null);
            confirmPanel = form;
        }
        else if (form.objectId == CONTROL_ID_VOTE_PANEL)
        {
            votePanel = form;
        }

        // Each child is disabled only if it exists and has a renderer, on any form.
        if (form.findChild("moregame") != null)
        {
            if (form.findChild("moregame").renderer != null)
            {
                form.findChild("moregame").setEnabled(false);
            }
        }

        if (form.findChild("reward_level") != null)
        {
            if (form.findChild("reward_level").renderer != null)
            {
                form.findChild("reward_level").setEnabled(false);
            }
        }

        // Per-form setup. Forms with cleanup work register it with onComplete under code 4, as the
        // other cases below do.
        switch (form.objectId)
        {
            case CONTROL_ID_ARCADE_GAME:
                advLevelLabel = form.findChild("advlevel");
                advScoreLabel = form.findChild("advscore");
                advBestScoreLabel = form.findChild("advbestscore");
                advMenuBar = form.findChild("gamadventuremenu");
                adventurePreBg = form.findChild("adventureprebg");
                advGoldLabel = form.findChild("advgoldNum");
                advPercentLabel = form.findChild("afprecent");

                // Reloads level, scores and gold, then writes them to the labels. The score index
                // is arcadeLevel - 1 clamped at 0, so level 0 reads slot 0 and level 7 reads slot
                // 6.
                if (Prefs.hasInt(PREF_ARCADE_LEVEL))
                {
                    arcadeLevel = Prefs.getInt(PREF_ARCADE_LEVEL);
                }

                if (Prefs.hasObject(PREF_ARCADE_SCORE_ARR))
                {
                    arcadeScores = (int[]) Prefs.getObject(PREF_ARCADE_SCORE_ARR);
                }

                if (Prefs.hasObject(PREF_ARCADE_BEST_SCORE_ARR))
                {
                    arcadeBestScores = (int[]) Prefs.getObject(PREF_ARCADE_BEST_SCORE_ARR);
                }

                if (Prefs.hasInt(PREF_GAME_GOLD))
                {
                    gold = Prefs.getInt(PREF_GAME_GOLD);
                }

                ((TextTexture) advLevelLabel.renderer).setText(String.valueOf(arcadeLevel));
                ((TextTexture) advScoreLabel.renderer).setText(String
                        .valueOf(arcadeScores[(arcadeLevel - 1) < 0 ? 0 : (arcadeLevel - 1)]));
                ((TextTexture) advBestScoreLabel.renderer).setText(String
                        .valueOf(arcadeBestScores[(arcadeLevel - 1) >= 0 ? (arcadeLevel - 1) : 0]));
                ((TextTexture) advGoldLabel.renderer).setText(String.valueOf(gold));

                // ArcadeFormDisposer is attached under code 4, the same code every form here
                // uses for its cleanup callback.
                form.onComplete(4, new ArcadeFormDisposer(this));
                break;

            // The splash form only gets a log line.
            case CONTROL_ID_SPLASH:
                {
                    Log.i("tag", "      进入splash！！！！");
                }
                break;

            case CONTROL_ID_MAIN_MENU:
                {
                    // Saved sound settings load before musicEnabled and soundEnabled are read
                    // further down.
                    SoundManager.loadSettings();
                    puzzleBtn = form.findChild("puzzle");
                    classicBtn = form.findChild("classic");
                    moreGameBtn = form.findChild("moregame1");
                    // Records the more-games button's layout position before the entrance offset
                    // below moves it.
                    moreGameX = moreGameBtn.posX;
                    moreGameY = moreGameBtn.posY;
                    mainSoundBtn = form.findChild("mainSound");
                    mainMusicBtn = form.findChild("mainMusic");
                    mainHelpBtn = form.findChild("help");
                    yutouIcon = form.findChild("yutou");
                    yuweiIcon = form.findChild("yuwei");

                    if (form != null)
                    {
                        if (puzzleBtn != null)
                        {
                            // Entrance: each widget is pushed off by the reverse of its exit in
                            // playMainExit, then slid back to its layout spot over 1.5 s.
                            puzzleBtn.moveTo(puzzleBtn.posX + 600.0f, puzzleBtn.posY);
                            classicBtn.moveTo(classicBtn.posX - 600.0f, classicBtn.posY);
                            moreGameBtn.moveTo(moreGameBtn.posX, moreGameBtn.posY + 300.0f);
                            mainSoundBtn.moveTo(mainSoundBtn.posX, mainSoundBtn.posY + 100.0f);
                            mainMusicBtn.moveTo(mainMusicBtn.posX, mainMusicBtn.posY + 100.0f);
                            mainHelpBtn.moveTo(mainHelpBtn.posX, mainHelpBtn.posY + 100.0f);

                            SlideTween.create(puzzleBtn, puzzleBtn.posX - 600.0f,
                                    puzzleBtn.posY, 1.5f);
                            SlideTween.create(classicBtn, classicBtn.posX + 600.0f,
                                    classicBtn.posY, 1.5f);
                            SlideTween.create(moreGameBtn, moreGameBtn.posX, moreGameBtn.posY
                                    - 300.0f, 1.5f);
                            SlideTween.create(mainSoundBtn, mainSoundBtn.posX, mainSoundBtn.posY
                                    - 100.0f, 1.5f);
                            SlideTween.create(mainMusicBtn, mainMusicBtn.posX, mainMusicBtn.posY
                                    - 100.0f, 1.5f);
                            SlideTween.create(mainHelpBtn, mainHelpBtn.posX, mainHelpBtn.posY
                                    - 100.0f, 1.5f);
                        }
                    }

                    // Restarts the looping main theme every time the main menu attaches.
                    SoundManager.playMusic(SOUND_MAIN_BGM, true);

                    // Frame 0 marks a setting as on and frame 1 as off, for both toggles;
                    // handleCode's main-menu toggles write the same frames.
                    if (SoundManager.musicEnabled)
                    {
                        ((AnimatedTexture) mainMusicBtn.renderer).setFlags((byte) 4, new short[]
                            { 0 });
                    }
                    else
                    {
                        ((AnimatedTexture) mainMusicBtn.renderer).setFlags((byte) 4, new short[]
                            { 1 });
                    }

                    if (SoundManager.soundEnabled)
                    {
                        ((AnimatedTexture) mainSoundBtn.renderer).setFlags((byte) 4, new short[]
                            { 0 });
                    }
                    else
                    {
                        ((AnimatedTexture) mainSoundBtn.renderer).setFlags((byte) 4, new short[]
                            { 1 });
                    }

                    ((AnimatedTexture) yutouIcon.renderer).setFlags((byte) 1, new short[]
                        { });
                    ((AnimatedTexture) yuweiIcon.renderer).setFlags((byte) 1, new short[]
                        { });

                    // Pulse fires every 1500 ms and shake every 1000 ms, each scheduled only while
                    // its field still holds the initial marker.
                    if (eventPulse == -1)
                    {
                        eventPulse = TimerUtil.schedule(this, 1500, (byte) 2);
                    }
                    if (eventShake == -2)
                    {
                        eventShake = TimerUtil.schedule(this, 1000, (byte) 2);
                    }

                    form.onComplete(4, new MainFormDisposer(this));
                }
                break;

            // Only the quit panel stored by the first pass is animated: it drops 800 from above
            // over 0.5 s.
            case CONTROL_ID_QUIT_PANEL:
                {
                quitLabel = form.findChild("quitlabel");
                noBtn = form.findChild("no");
                yesBtn = form.findChild("yes");

                if (quitPanel != null)
                {
                    quitPanel.moveTo(quitPanel.posX, quitPanel.posY - 800.0f);

                    SlideTween.create(quitPanel, quitPanel.posX, quitPanel.posY + 800.0f,
                            0.5f);
                }
                }
                break;

            case CONTROL_ID_PUZZLE_SCREEN:
                // Binding runs first because every label written below comes from these fields.
                bindPuzzleWidgets();

                if (Prefs.hasInt(PREF_PUZZLE_LEVEL))
                {
                    puzzleLevel = Prefs.getInt(PREF_PUZZLE_LEVEL);
                }

                // The same clamp as in the arcade case: level 0 reads slot 0.
                if (Prefs.hasObject(PREF_BEST_SHOOT_ARR))
                {
                    currentBestShoots = (int[]) Prefs.getObject(PREF_BEST_SHOOT_ARR);

                    ((TextTexture) puzzleBestShootLabel.renderer).setText(String
                            .valueOf(currentBestShoots[(puzzleLevel - 1) < 0
                                    ? 0
                                    : (puzzleLevel - 1)]));
                }
                else
                {
                    ((TextTexture) puzzleBestShootLabel.renderer).setText(String
                        .valueOf(0));
                }

                if (Prefs.hasInt(PREF_GAME_GOLD))
                {
                    gold = Prefs.getInt(PREF_GAME_GOLD);
                }

                // Picks the background for the stored world; an unrecognised key leaves the
                // renderer as it was.
                if(Prefs.hasString(PREF_CURRENT_WORLD)){
                    currentWorld = Prefs.getString(PREF_CURRENT_WORLD);
                }
                if(currentWorld.equals(WORLD_KEY_W1)){
                    puzzleBg.setRenderer(Node.createTyped("UI_bg1", 0));
                 }else if(currentWorld.equals(WORLD_KEY_W2)){
                    puzzleBg.setRenderer(Node.createTyped("UI_bg2", 0));
                 }else if(currentWorld.equals(WORLD_KEY_W3)){
                    puzzleBg.setRenderer(Node.createTyped("UI_bg3", 0));
                 }
                ((TextTexture) puzzleLevelLabel.renderer).setText(String
                        .valueOf(puzzleLevel));
                ((TextTexture) puzzleShootLabel.renderer).setText(String
                        .valueOf(0));
                ((TextTexture) puzzleBestShootLabel.renderer).setText(String
                        .valueOf(0));
                ((TextTexture) puzzleGoldLabel.renderer).setText(String
                        .valueOf(gold));
                ((TextTexture) puzzlePercentLabel.renderer).setText(String
                        .valueOf(0));

                ((AnimatedTexture) form.findChild("jinbi").renderer).setFlags((byte) 1, new short[]
                    { });

                // GameFormDisposer is registered under code 4 as this form's cleanup.
                form.onComplete(4, new GameFormDisposer(this));
                break;

            case CONTROL_ID_ARCADE_SELECT:
                // Captured once; on later attaches the first position is kept.
                if (label0Pos == null)
                {
                    Component coinLabel = form.findChild("label0");
                    if (coinLabel != null)
                    {
                        label0Pos = new Point((int)coinLabel.posX, (int)coinLabel.posY);
                    }
                }

                // The coin label is bound before refreshArcadeBars, which writes to it when gold
                // is saved, and the rows are built before they are refreshed and animated.
                arcadeCoinLabel = form.findChild("arcadecoin");
                initArcadeBars(form);
                refreshArcadeBars();
                animateArcadeBars();

                if (Prefs.hasInt(PREF_GAME_GOLD))
                {
                    gold = Prefs.getInt(PREF_GAME_GOLD);
                }

                ((TextTexture) arcadeCoinLabel.renderer)
                        .setText(String.valueOf(gold));
                break;

            case CONTROL_ID_LEVEL_COMPLETE:
                {
                // The latch stays true until the ClearArcadeWon callback registered at the end of
                // this case runs.
                arcadeWon = true;

                SoundManager.playMusic(SOUND_WIN_BGM, false);

                if (Prefs.hasInt(PREF_ARCADE_LEVEL))
                {
                    arcadeLevel = Prefs.getInt(PREF_ARCADE_LEVEL);
                }

                if (Prefs.hasObject(PREF_ARCADE_SCORE_ARR))
                {
                    arcadeScores = (int[]) Prefs
                            .getObject(PREF_ARCADE_SCORE_ARR);
                }

                if (Prefs.hasObject(PREF_ARCADE_BEST_SCORE_ARR))
                {
                    arcadeBestScores = (int[]) Prefs
                            .getObject(PREF_ARCADE_BEST_SCORE_ARR);
                }

                int[] starArr = null;

                if (Prefs.hasObject("arcadeShowStarArr"))
                {
                    starArr = (int[]) Prefs.getObject("arcadeShowStarArr");
                }

                afLevelLabel = form.findChild("aflevel");
                afStarIcon = form.findChild("afstar");
                afScoreLabel = form.findChild("afscore");
                afBestScoreLabel = form.findChild("afbestscore");
                afReplayBtn = form.findChild("afreplay");
                afMenuBtn = form.findChild("afmenu");
                afNextBtn = form.findChild("afnext");

                // Level 90 is the last arcade level, so the next button is disabled and the menu
                // button takes its x position.
                if (arcadeLevel == 90)
                {
                    afNextBtn.setEnabled(false);
                    afMenuBtn.posX = afNextBtn.posX;
                }

                ((TextTexture) afLevelLabel.renderer)
                        .setText(String.valueOf(arcadeLevel));
                ((TextTexture) afScoreLabel.renderer)
                        .setText(String.valueOf(arcadeScores[arcadeLevel - 1]));
                ((TextTexture) afBestScoreLabel.renderer)
                        .setText(String.valueOf(arcadeBestScores[arcadeLevel - 1]));

                // Without a shown-star array the image offset is 2; otherwise it is the level's
                // star count minus one, so 3 stars give offset 2 and 1 star gives 0.
                int starImage;

                if (starArr == null)
                {
                    starImage = 2;
                }
                else
                {
                    starImage = starArr[arcadeLevel -1] - 1;
                }

                // Star images start at frame 23 of the shared UI sheet.
                afStarIcon.setRenderer(Node.createTyped(
                        "UI_public", (short) (23 + starImage)));
                ((AnimatedTexture) afStarIcon.renderer).setFlags((byte) 2,
                        new short[] { 1 });
                afStarIcon.setEnabled(false);

                // The panel drops in from 800 above, as in dropInPanel.
                dropInPanel(form);
                form.onComplete(4, new ClearArcadeWon(this));
                }
                break;

            case CONTROL_ID_FAIL_PANEL:
                // The latch stays true until ClearGameFailed runs when this form is disposed.
                gameFailed = true;
                SoundManager.playMusic(SOUND_FAIL_BGM, false);

                if (Prefs.hasInt("gameMode"))
                {
                    gameMode = Prefs.getInt("gameMode");
                }

                if (Prefs.hasInt("puzzleprecent"))
                {
                    puzzlePercent = Prefs.getInt("puzzleprecent");
                }

                if (Prefs.hasInt("arcadeprecent"))
                {
                    arcadePercent = Prefs.getInt("arcadeprecent");
                }
                flevelLabel = form.findChild("flevel");
                levelProLabel = form.findChild("levelpro");
                fdReplayBtn = form.findChild("fdreplay");
                fdMenuBtn = form.findChild("fdmenu");

                // Mode 0 shows the puzzle level and percent and stops the puzzle game; mode 1
                // shows the arcade values and blocks arcade shooting.
                if (gameMode == 0)
                {
                    if (Prefs.hasInt(PREF_PUZZLE_LEVEL))
                    {
                        puzzleLevel = Prefs.getInt(PREF_PUZZLE_LEVEL);
                    }

                    if (Prefs.hasString(PREF_CURRENT_WORLD))
                    {
                        currentWorld = Prefs.getString(PREF_CURRENT_WORLD);
                    }

                    ((TextTexture) flevelLabel.renderer).setText(String
                            .valueOf(puzzleLevel));
                    ((TextTexture) levelProLabel.renderer).setText(String
                            .valueOf(puzzlePercent));

                    PuzzleScreen.gameRunning = false;
                }

                if (gameMode == 1)
                {
                    if (Prefs.hasInt(PREF_ARCADE_LEVEL))
                    {
                        arcadeLevel = Prefs.getInt(PREF_ARCADE_LEVEL);
                    }

                    ((TextTexture) flevelLabel.renderer).setText(String
                            .valueOf(arcadeLevel));
                    ((TextTexture) levelProLabel.renderer).setText(String
                            .valueOf(arcadePercent));

                    ArcadeScreen.canShoot = false;
                }

                form.onComplete(4, new ClearGameFailed(this));
                break;

            case CONTROL_ID_CONFIRM_MODAL:
                // Drops the confirm panel from 800 above over 1.5 s with elastic easing.
                if (confirmPanel != null)
                {
                    confirmPanel.moveTo(confirmPanel.posX, confirmPanel.posY - 800.0f);

                    SlideTween.create(confirmPanel, confirmPanel.posX,
                            confirmPanel.posY + 800.0f, 1.5f)
                            .ease(Elastic.OUT);
                }
                break;

            case CONTROL_ID_PAUSE_MENU:
                psBgMusic = form.findChild("psbgmusic");
                psTxMusic = form.findChild("pstxmusic");

                // The pause toggles use frames 6 and 7 for music on and off and 8 and 15 for sound
                // on and off; the matching handleCode toggles write the same frames.
                if (SoundManager.musicEnabled)
                {
                    ((AnimatedTexture) psBgMusic.renderer)
                            .setIndex((short) 6);
                }
                else
                {
                    ((AnimatedTexture) psBgMusic.renderer)
                            .setIndex((short) 7);
                }
                if (SoundManager.soundEnabled)
                {
                    ((AnimatedTexture) psTxMusic.renderer)
                            .setIndex((short) 8);
                }
                else
                {
                    ((AnimatedTexture) psTxMusic.renderer)
                            .setIndex((short) 15);
                }

                // Drops the pause panel from 800 above over 2.5 s.
                if (pausePanel != null)
                {
                    pausePanel.moveTo(pausePanel.posX, pausePanel.posY - 800.0f);

                    SlideTween.create(pausePanel, pausePanel.posX, pausePanel.posY + 800.0f,
                            2.5f)
                            .ease(Elastic.OUT);
                }

                // Freezes the running game: for mode 0 the puzzle game stops; otherwise one arcade
                // flag is cleared, chosen by whether the drop counter is zero, and shooting is
                // blocked.
                if (Prefs.hasInt("gameMode"))
                {
                    gameMode = Prefs.getInt("gameMode");
                }

                if (gameMode == 0)
                {
                    PuzzleScreen.gameRunning = false;
                }
                else
                {
                    if (ArcadeScreen.dropCounter == 0)
                    {
                        ArcadeScreen.descending = false;
                    }
                    else
                    {
                        ArcadeScreen.pushing = false;
                    }

                    ArcadeScreen.canShoot = false;
                }
                break;

            case CONTROL_ID_VOTE_PANEL:
                // Starts 600 to the right and slides back to its layout x over 1 s with elastic
                // easing.
                if (form != null)
                {
                    form.moveTo(form.posX + 600.0f, form.posY);
                    Tween slide =
                        Tween.to(form, 0,
                                1.0f);
                    slide.ease(Elastic.OUT).target(form.posX - 600.0f, form.posY)
                            .start(HlgeGlobals.tweenManager);
                }
                voteShown = true;
                form.onComplete(4, new ClearVoteShown(this));
                break;

            case CONTROL_ID_HELP_PAGE:
                // The help button is left 400 to the right, and the label grows from 0.1 scale
                // about its centre to full size over 1 s; SlideOutCallback receives control when
                // that ends.
                if (form != null)
                {
                    helpLabel = form.findChild("helplabel");
                    helpButton = form.findChild("helpbtn");

                    helpButton.moveTo(helpButton.posX + 400.0F, helpButton.posY);
                    helpLabel.setOriginScale(helpLabel.getCenterX(), helpLabel.getCenterY(), 0.1F, 0.1F);
                    ScaleTween.create(helpLabel, 1.0F, 1.0F, 1.0F)
                            .setCallback(new SlideOutCallback(this));
                }
                break;

            case CONTROL_ID_PUZZLE_SELECT:
            {
                // Reloads the stored world, defaulting to w1, and tells TouchState which world to
                // load; an unrecognised key loads none.
                if (Prefs.hasString(PREF_CURRENT_WORLD))
                {
                    currentWorld = Prefs.getString(PREF_CURRENT_WORLD);
                }
                else
                {
                    currentWorld = WORLD_KEY_W1;
                }

                if (currentWorld.equals(WORLD_KEY_W1))
                {
                    TouchState.loadWorld(WORLD_KEY_W1);
                }
                else if (currentWorld.equals(WORLD_KEY_W2))
                {
                    TouchState.loadWorld(WORLD_KEY_W2);
                }
                else if (currentWorld.equals(WORLD_KEY_W3))
                {
                    TouchState.loadWorld(WORLD_KEY_W3);
                }

                if (coinLabelPos == null)
                {
                    Component coinLabel = form.findChild("coinlabel");
                    if (coinLabel != null)
                    {
                        coinLabelPos = new Point((int)coinLabel.posX, (int)coinLabel.posY);
                    }
                }
                // These three are bound before initPuzzleBars and animatePuzzleBarsIn, and the
                // slide-in needs the back button and frame.
                selectCoinLabel = form.findChild("selectCoin");
                puzSelectBack = form.findChild("puzselectback");
                selectFrame = form.findChild("selectframe");

                initPuzzleBars(form);

                animatePuzzleBarsIn(form);

                if (Prefs.hasInt(PREF_GAME_GOLD))
                {
                    gold = Prefs.getInt(PREF_GAME_GOLD);
                }

                ((TextTexture) selectCoinLabel.renderer).setText(String
                    .valueOf(gold));
            }
            break;

            case CONTROL_ID_PUZZLE_COMPLETE:
            {
                // The latch stays true until ClearPuzzleWon runs on this form's disposal.
                puzzleWon = true;
                SoundManager.playMusic(SOUND_WIN_BGM, false);

                if (Prefs.hasString(PREF_CURRENT_WORLD))
                {
                    currentWorld = Prefs.getString(PREF_CURRENT_WORLD);
                }

                // Here an unknown world key falls to offset 0.
                int worldOffset;
                if (currentWorld.equals(WORLD_KEY_W2))
                {
                    worldOffset = 90;
                }
                else if (currentWorld.equals(WORLD_KEY_W3))
                {
                    worldOffset = 180;
                }
                else
                {
                    worldOffset = 0;
                }

                if (Prefs.hasObject(PREF_BEST_SHOOT_ARR))
                {
                    currentBestShoots = (int[]) Prefs.getObject(PREF_BEST_SHOOT_ARR);
                }

                if (Prefs.hasInt(PREF_PUZZLE_LEVEL))
                {
                    puzzleLevel = Prefs.getInt(PREF_PUZZLE_LEVEL);
                }

                if (Prefs.hasObject(PREF_PUZZLE_SHOOT_ARR))
                {
                    puzzleShoots = (int[]) Prefs.getObject(PREF_PUZZLE_SHOOT_ARR);
                }

                if (Prefs.hasObject("puzzleShowStarArr"))
                {
                    puzzleShowStars = (int[]) Prefs.getObject("puzzleShowStarArr");
                }

                puzzleCompleteLevel = form.findChild("puzzlecompletelevel");
                puzzleCompleteShoot = form.findChild("puzzlecompleteshoot");
                puzzleBestShoot = form.findChild("puzbestshoot");
                puzzleStarIcon = form.findChild("puzzlestar");
                puzzleCompleteMenu = form.findChild("puzcompletemenu");
                puzzleCompleteReplay = form.findChild("puzcompletereplay");
                puzzleCompleteNext = form.findChild("puzcompletenext");

                // The last level of a world has no next level.
                if (puzzleLevel + worldOffset == 90 || puzzleLevel + worldOffset == 180
                        || puzzleLevel + worldOffset == 270)
                {
                    puzzleCompleteNext.setEnabled(false);
                    puzzleCompleteMenu.posX = puzzleCompleteNext.posX;
                }

                ((TextTexture) puzzleCompleteLevel.renderer)
                        .setText(String.valueOf(puzzleLevel));
                ((TextTexture) puzzleCompleteShoot.renderer)
                        .setText(String.valueOf(puzzleShoots[puzzleLevel - 1 + worldOffset]));
                ((TextTexture) puzzleBestShoot.renderer)
                        .setText(String.valueOf(currentBestShoots[puzzleLevel - 1 + worldOffset]));

                // Same star choice as the arcade panel, but read from the shown-star entry at
                // world offset plus level minus one.
                int starImage;

                if (puzzleShowStars == null)
                {
                    starImage = 2;
                }
                else
                {
                    starImage = puzzleShowStars[worldOffset + (puzzleLevel - 1)] - 1;
                }

                puzzleStarIcon.setRenderer(Node.createTyped("UI_public", 23 + starImage));
                ((AnimatedTexture) puzzleStarIcon.renderer).setFlags((byte) 2,
                        new short[] { 1 });
                puzzleStarIcon.setEnabled(false);

                dropInPanel(form);
                form.onComplete(4, new ClearPuzzleWon(this));
            }
            break;

            case CONTROL_ID_WORLD_SELECT:
                // Runs the delayed entrance, then computes which worlds are open.
                showWorldSelect(form, false);
                if (form.objectId == CONTROL_ID_WORLD_SELECT)
                {
                    worldBars.clear();
                    totalStars = 0;

                    // Sums all 270 star entries; with no saved array the total stays 0.
                    if (Prefs.hasObject(PREF_PUZZLE_STAR_ARR))
                    {
                        puzzleStars = (int[]) Prefs.getObject(PREF_PUZZLE_STAR_ARR);
                        for (int i = 0; i < 270; i++)
                        {
                            totalStars += puzzleStars[i];
                        }
                    }
                    else
                    {
                        totalStars = 0;
                    }

                    if (Prefs.hasObject("puzzleWorld"))
                    {
                        worldUnlocks = (int[]) Prefs.getObject("puzzleWorld");
                    }
                    else
                    {
                        worldUnlocks = new int[3];
                        for (int i = 0; i < 3; i++)
                        {
                            worldUnlocks[i] = 0;
                        }

                        Prefs.putObject("puzzleWorld", worldUnlocks);
                        Prefs.save();
                    }

                    // Missing unlocks are rebuilt as in initPuzzleBars; with the unlock-all flag
                    // the six fixed assignments still run after the loop, so slots 1, 91 and 181
                    // end at 2.
                    if (Prefs.hasObject(PREF_PUZZLE_UNLOCK_LEVEL_ARR))
                    {
                        puzzleUnlocks = (int[]) Prefs.getObject(PREF_PUZZLE_UNLOCK_LEVEL_ARR);
                    }
                    else
                    {
                        puzzleUnlocks = new int[270];
                        if (TouchState.unlockAllLevels)
                        {
                            for (int i = 0; i < 270; i++)
                            {
                                puzzleUnlocks[i] = 1;
                            }
                        }

                        puzzleUnlocks[0] = 1;
                        puzzleUnlocks[1] = 2;
                        puzzleUnlocks[90] = 1;
                        puzzleUnlocks[91] = 2;
                        puzzleUnlocks[180] = 1;
                        puzzleUnlocks[181] = 2;

                        Prefs.putObject(PREF_PUZZLE_UNLOCK_LEVEL_ARR, puzzleUnlocks);
                        Prefs.save();
                    }

                    // The first world opens whenever the star sum is not negative.
                    if (totalStars >= 0)
                    {
                        worldUnlocks[0] = 1;
                    }

                    // A world opens with enough stars or once the previous world's last level is unlocked.
                    if (totalStars < 180 && puzzleUnlocks[89] != 1)
                    {
                        worldUnlocks[1] = 0;
                    }
                    else
                    {
                        worldUnlocks[1] = 1;
                    }

                    if (totalStars < 360 && puzzleUnlocks[179] != 1)
                    {
                        worldUnlocks[2] = 0;
                    }
                    else
                    {
                        worldUnlocks[2] = 1;
                    }

                    // Each world_N child gets its number, whether it is open, and the raw flag
                    // value, and is kept in worldBars.
                    for (byte i = 0; i < 3; i++)
                    {
                        WorldSelectPage worldBar = (WorldSelectPage) form.findChild("world_" + (i + 1));
                        worldBar.setWorld((byte) (i + 1), worldUnlocks[i] == 1, (byte) worldUnlocks[i]);
                        worldBars.addElement(worldBar);
                    }
                }
                break;

            default:
                break;
        }
    }

    /**
     * Runs when a scheduled timer fires; each branch compares the fired id with one stored event
     * field, so one call can serve several branches only if their fields hold the same id.
     */
    @Override
    public final void onTimer(short timerId)
    {
        if (eventPulse == timerId)
        {
            if (puzzleBtn != null)
            {
                // Math.random() * 4 truncates to 0-3, and every case calls pulsePanel on the same
                // button, so each pulse tick pulses all three main buttons that are bound.
                int roll = (int) (Math.random() * 4.0);
                switch (roll)
                {
                    case 0:
                    {
                        pulsePanel(puzzleBtn);
                    }
                    break;

                    case 1:
                    {
                        pulsePanel(puzzleBtn);
                    }
                    break;

                    case 2:
                    {
                        pulsePanel(puzzleBtn);
                    }
                    break;

                    case 3:
                    {
                        pulsePanel(puzzleBtn);
                    }
                    break;
                }
            }

            if (classicBtn != null)
            {
                int roll = (int) (Math.random() * 4.0);
                switch (roll)
                {
                    case 0:
                    {
                        pulsePanel(classicBtn);
                    }
                    break;

                    case 1:
                    {
                        pulsePanel(classicBtn);
                    }
                    break;

                    case 2:
                    {
                        pulsePanel(classicBtn);
                    }
                    break;

                    case 3:
                    {
                        pulsePanel(classicBtn);
                    }
                    break;
                }
            }

            if (moreGameBtn != null)
            {
                int roll = (int) (Math.random() * 4.0);
                switch (roll)
                {
                    case 0:
                    {
                        pulsePanel(moreGameBtn);
                    }
                    break;

                    case 1:
                    {
                        pulsePanel(moreGameBtn);
                    }
                    break;

                    case 2:
                    {
                        pulsePanel(moreGameBtn);
                    }
                    break;

                    case 3:
                    {
                        pulsePanel(moreGameBtn);
                    }
                    break;
                }
            }
        }
        // Shake pulses the three small main-menu buttons by 0.01 and the icon by 0.005 and 0.003.
        if (eventShake == timerId)
        {
            if (mainSoundBtn != null)
            {
                pulseButton(mainSoundBtn, 0.01f, 0.01f);
            }
            if (mainMusicBtn != null)
            {
                pulseButton(mainMusicBtn, 0.01f, 0.01f);
            }
            if (mainHelpBtn != null)
            {
                pulseButton(mainHelpBtn, 0.01f, 0.01f);
            }
            if (yutouIcon != null)
            {
                pulseButton(yutouIcon, 0.005f, 0.003f);
            }
        }
        if (eventSpin == timerId)
        {
        }
        // Pulses the cached world select widgets; after any world select has been shown, the
        // fields stay set, so this still works on them later.
        if (eventWorld == timerId)
        {
            if (worldBar1 != null)
            {
                pulseWorldBar(worldBar1);
            }
            if (worldBar2 != null)
            {
                pulseWorldBar(worldBar2);
            }
            if (worldBar3 != null)
            {
                pulseWorldBar(worldBar3);
            }
            if (worldBackBtn != null)
            {
                pulseButton(worldBackBtn, 0.01f, 0.01f);
            }
        }

        if (eventSelect == timerId)
        {
            if (puzSelectBack != null)
            {
                pulseButton(puzSelectBack, 0.01f, 0.01f);
            }
        }
    }

    /**
     * Plays the click sound, then dispatches the action by the id of the form the button belongs
     * to. Returns false once any listed form has been handled, even if the action matched none of
     * its cases, and true only when the form id matches no case.
     */
    @Override
    protected final boolean handleCode(byte action)
    {
        if (SoundManager.soundEnabled)
        {
            SoundManager.playSound(SOUND_BUTTON_CLICK);
        }

        switch (currentParent.objectId)
        {
            // Buttons on the two game screens are not handled here.
            case CONTROL_ID_ARCADE_GAME:
            case CONTROL_ID_PUZZLE_SCREEN:
                break;

            case CONTROL_ID_ARCADE_SELECT:
                switch (action)
                {
                    case ACTION_ARCADE_BACK:
                        ScreenManager.openScreen(null, "main", false);
                        break;
                }
                break;

            // The level and the ad request run on every press in this panel, before the action is
            // matched.
            case CONTROL_ID_LEVEL_COMPLETE:
                if (Prefs.hasInt(PREF_ARCADE_LEVEL))
                {
                    arcadeLevel = Prefs.getInt(PREF_ARCADE_LEVEL);
                }
                RiseSdk.Instance().showAd(AD_SKIP_KEY);

                switch (action)
                {
                    case ACTION_ARCADE_REPLAY:
                    {
                        hideAdventurePanel(arcadeCompleteForm, "arcadereplay");
                    }
                    break;

                    case ACTION_ARCADE_MENU:
                    {
                        SoundManager.playMusic(SOUND_MAIN_BGM, true);
                        hideAdventurePanel(arcadeCompleteForm, "arcademenu");
                    }
                    break;

                    case ACTION_ARCADE_NEXT:
                    {
                        hideAdventurePanel(arcadeCompleteForm, "arcadenext");
                    }
                    break;
                }
                break;

            // Both answers only slide the panel away; the chosen key reaches PurchaseLevelCallback
            // when the slide ends.
            case CONTROL_ID_CONFIRM_MODAL:
                switch (action)
                {
                    case ACTION_CONFIRM_NO:
                        hideConfirm("no");
                        break;

                    case ACTION_CONFIRM_YES:
                        hideConfirm("yes");
                        break;
                }
                break;

            case CONTROL_ID_QUIT_PANEL:
                switch (action)
                {
                    case ACTION_QUIT_RESUME:
                    {
                        // Resume clears the pending quit and resumes music; the panel slides up
                        // over 1 s and QuitPanelCloseCallback runs after, or the panel is closed
                        // at once when no reference is stored.
                        quitPending = false;
                        SoundManager.resumeMusic();
                        if (quitPanel != null)
                        {
                            SlideTween.create(quitPanel, quitPanel.posX, quitPanel.posY - 800.0f, 1.0f)
                                    .setCallback(new QuitPanelCloseCallback(this));
                        }
                        else
                        {
                            ScreenManager.closeById(CONTROL_ID_QUIT_PANEL);
                        }

                        if (Prefs.hasInt("gameMode"))
                        {
                            gameMode = Prefs.getInt("gameMode");
                        }
                    }
                    break;
                }
                break;

            case CONTROL_ID_FAIL_PANEL:
                // All three values are reloaded so replay and menu act on the saved level of the
                // saved mode.
                if (Prefs.hasInt(PREF_PUZZLE_LEVEL))
                {
                    puzzleLevel = Prefs.getInt(PREF_PUZZLE_LEVEL);
                }
                if (Prefs.hasInt(PREF_ARCADE_LEVEL))
                {
                    arcadeLevel = Prefs.getInt(PREF_ARCADE_LEVEL);
                }
                if (Prefs.hasInt("gameMode"))
                {
                    gameMode = Prefs.getInt("gameMode");
                }

                switch (action)
                {
                    case ACTION_FAIL_REPLAY:
                    {
                        // The fail panel closes before the level restarts; for arcade, the
                        // continue flag is set before startLevel.
                        ScreenManager.closeById(CONTROL_ID_FAIL_PANEL);
                        if (gameMode == 0)
                        {
                            PuzzleScreen.startLevel(puzzleLevel);
                        }
                        else
                        {
                            ArcadeScreen.canContinue = true;
                            ArcadeScreen.startLevel(arcadeLevel);
                        }
                    }
                    break;

                    case ACTION_FAIL_MENU:
                    {
                        SoundManager.playMusic(SOUND_MAIN_BGM, true);

                        // Mode 0 resets the puzzle level and opens "select"; otherwise the arcade
                        // level resets and "arcadeselect" opens.
                        if (gameMode == 0)
                        {
                            PuzzleScreen.resetLevel();
                            ScreenManager.openScreen(null, "select", false);
                        }
                        else
                        {
                            ArcadeScreen.resetLevel();
                            ScreenManager.openScreen(null, "arcadeselect", false);
                        }
                    }
                    break;
                }
                break;

            case CONTROL_ID_HELP_PAGE:
            {
                switch (action)
                {
                case ACTION_CLOSE_HELP:
                {
                     // The panel's label fades out over 1s and HelpCloseCallback leaves afterwards.
                     // Without a panel the page is closed directly.
                     if (helpPanel != null)
                     {
                         Component panel = helpPanel;
                         if (panel != null)
                         {
                             helpLabel = panel.findChild("helplabel");
                             helpButton = panel.findChild("helpbtn");
                             helpButton.moveTo(helpButton.posX, helpButton.posY);
                             helpLabel.setAlpha(1.0F);
                             AlphaTween.create(helpLabel, 0.0F, 1.0F)
                                     .setCallback(new HelpCloseCallback(this));
                             SlideTween.create(helpButton, helpButton.posX + 400.0F, helpButton.posY, 0.8F);
                         }
                     }else{
                         ScreenManager.closeById(CONTROL_ID_HELP_PAGE);
                     }
                }
                break;
                }
            }
            break;

            case CONTROL_ID_MAIN_MENU:
                switch (action)
                {
                    case ACTION_ARCADE_MODE:
                    {
                        // The mode is saved before the exit starts, so the next screen's attach
                        // reads arcade mode; TouchState loads arcade data right after.
                        Prefs.putInt("gameMode", 1);
                        Prefs.save();

                        playMainExit(mainMenu, "arcadeselect");
                        Prefs.save();
                        TouchState.loadArcade();
                        break;
                    }
                    case ACTION_HELP:
                    {
                        ScreenManager.pushScreen(null, "help");
                        break;
                    }
                    // Opens the more-games view through the activity's static method.
                    case ACTION_MORE_GAME:
                    {
                        HlgeActivity cx = HlgeActivity.instance;
                        HlgeActivity.showMore2();
                        break;
                    }
                    case ACTION_MUSIC_TOGGLE:
                    {
                            // Flips music, shows frame 1 when turning it off and 0 when turning it
                            // on, and saves preferences; it does nothing if the button was never
                            // bound.
                            Component placement = mainMusicBtn;
                            if (placement != null)
                            {
                                if (SoundManager.musicEnabled)
                                {
                                    ((AnimatedTexture) placement.renderer).setFlags(
                                            (byte) 4,
                                            new short[]
                                                { 1 });
                                    SoundManager.setMusicEnabled(false);
                                    Prefs.save();
                                }
                                else
                                {
                                    ((AnimatedTexture) placement.renderer).setFlags(
                                            (byte) 4,
                                            new short[]
                                                { 0 });
                                    SoundManager.setMusicEnabled(true);
                                    Prefs.save();
                                }
                            }
                        }
                        break;
                    case ACTION_SOUND_TOGGLE:
                    {
                            // Same as the music toggle but for sound effects, and this branch
                            // makes no Prefs.save() call.
                            Component placement = mainSoundBtn;
                            if (placement != null)
                            {
                                if (SoundManager.soundEnabled)
                                {
                                    ((AnimatedTexture) placement.renderer).setFlags(
                                            (byte) 4,
                                            new short[]
                                                { 1 });
                                    SoundManager.setSoundEnabled(false);
                                }
                                else
                                {
                                    ((AnimatedTexture) placement.renderer).setFlags(
                                            (byte) 4,
                                            new short[]
                                                { 0 });
                                    SoundManager.setSoundEnabled(true);
                                }
                            }
                        }
                        break;
                    case ACTION_PUZZLE_MODE:
                    {
                        // Saves puzzle mode, then plays the menu exit toward "world".
                        Prefs.putInt("gameMode", 0);
                        Prefs.save();
                        playMainExit(mainMenu, "world");
                    }
                    break;
                }
                break;

            case CONTROL_ID_PAUSE_MENU:
                // Mode and both level values are reloaded before the action, so quit sends the
                // player to the select screen of the saved mode.
                if (Prefs.hasInt("gameMode"))
                {
                    gameMode = Prefs.getInt("gameMode");
                }
                if (Prefs.hasInt(PREF_PUZZLE_LEVEL))
                {
                    puzzleLevel = Prefs.getInt(PREF_PUZZLE_LEVEL);
                }
                if (Prefs.hasInt(PREF_ARCADE_LEVEL))
                {
                    arcadeLevel = Prefs.getInt(PREF_ARCADE_LEVEL);
                }

                switch (action)
                {
                    case ACTION_PAUSE_REPLAY:
                        hidePanel(pausePanel, "replay");
                        break;

                    case ACTION_PAUSE_QUIT:
                    {
                        SoundManager.playMusic(SOUND_MAIN_BGM, true);
                        if (gameMode == 0)
                        {
                            PuzzleScreen.resetLevel();
                            hidePanel(pausePanel, "select");
                        }
                        else
                        {
                            ArcadeScreen.resetLevel();
                            hidePanel(pausePanel, "arcadeselect");
                        }
                    }
                    break;

                    case ACTION_PAUSE_RESUME:
                        // Music resumes at once, while the panel slides out before
                        // PauseMenuCallback gets "continue".
                        SoundManager.resumeMusic();
                        hidePanel(pausePanel, "continue");
                        break;

                    case ACTION_PAUSE_HELP:
                    {
                        ScreenManager.pushScreen(null, "help");
                        break;
                    }

                    case ACTION_TOGGLE_BGM:
                    {
                        // Flips the music setting and shows frame 7 for off or 6 for on, matching
                        // the frames set when the pause panel attached.
                        if (SoundManager.musicEnabled)
                        {
                            ((AnimatedTexture) psBgMusic.renderer)
                                    .setIndex((short) 7);
                            SoundManager.setMusicEnabled(false);
                        }
                        else
                        {
                            ((AnimatedTexture) psBgMusic.renderer)
                                    .setIndex((short) 6);
                            SoundManager.setMusicEnabled(true);
                        }
                    }
                    break;

                    case ACTION_TOGGLE_SFX:
                    {
                        // Flips sound effects, showing frame 15 for off and 8 for on.
                        if (SoundManager.soundEnabled)
                        {
                            ((AnimatedTexture) psTxMusic.renderer)
                                    .setIndex((short) 15);
                            SoundManager.setSoundEnabled(false);
                        }
                        else
                        {
                            ((AnimatedTexture) psTxMusic.renderer)
                                    .setIndex((short) 8);
                            SoundManager.setSoundEnabled(true);
                        }
                    }
                    break;
                }
                break;

            case CONTROL_ID_PUZZLE_SELECT:
                switch (action)
                {
                case ACTION_SELECT_BACK:
                    // Labelled block: a null row breaks out of it, skipping the remaining row
                    // slides and the back button slide, but showWorldSelect after the block still
                    // runs.
                    slideOut:
                    {
                        if (coinSelectForm != null)
                        {
                            // The frame is set fully visible, then its type-3 value tweens to 0
                            // over 2 s; WorldNavigateCallback runs when that ends.
                            selectFrame.setAlpha(1.0f);

                            coinSelectForm.findChild("selectCoin").setEnabled(false);
                            coinSelectForm.findChild("label00").setEnabled(false);
                            Tween task =
                                   Tween.to(selectFrame, 3, 2.0f).target(0f);
                            task.start(HlgeGlobals.tweenManager).setCallback(new WorldNavigateCallback(this));

                            int barCount = puzzleBars.size();
                            for (int i = 0; i < barCount; i++)
                            {
                                Component puzzleBar = (Component) puzzleBars.elementAt(i);
                                if (puzzleBar == null)
                                {
                                    break slideOut;
                                }
                                // Each row is moved 600 and then slid a further 600 from its new
                                // position, since posX has already changed. Even rows end 1200
                                // right of their list position and odd rows 1200 left.
                                if (i % 2 == 0)
                                {
                                    puzzleBar.moveTo(puzzleBar.posX + 600.0f, puzzleBar.posY);
                                    SlideTween.create(puzzleBar, puzzleBar.posX + 600.0f, puzzleBar.posY,
                                            2.0f);
                                }
                                else
                                {
                                    puzzleBar.moveTo(puzzleBar.posX - 600.0f, puzzleBar.posY);
                                    SlideTween.create(puzzleBar, puzzleBar.posX - 600.0f, puzzleBar.posY,
                                            2.0f);
                                }
                            }
                            SlideTween.create(puzSelectBack, puzSelectBack.posX,
                                    puzSelectBack.posY + 400.0f, 1.0f);
                        }
                    }
                    // Brings the world select widgets back with no pre-shift, from where
                    // transitionWorld pushed them when this world was chosen.
                    showWorldSelect(worldSelectForm, true);
                break;
                }
                break;

            case CONTROL_ID_PUZZLE_COMPLETE:
                // The level is reloaded before the panel slides out toward the chosen target.
                if (Prefs.hasInt(PREF_PUZZLE_LEVEL))
                {
                    puzzleLevel = Prefs.getInt(PREF_PUZZLE_LEVEL);
                }

                switch (action)
                {
                case ACTION_PUZZLE_REPLAY:
                    hideAdventurePanel(puzzleCompleteForm, "puzzlereplay");
                break;

                case ACTION_PUZZLE_MENU:
                    SoundManager.playMusic(SOUND_MAIN_BGM, true);
                    hideAdventurePanel(puzzleCompleteForm, "puzzlemenu");
                break;

                case ACTION_PUZZLE_NEXT:
                    hideAdventurePanel(puzzleCompleteForm, "puzzlenext");
                break;
                }
                break;

            // Form id 16 with action 50 closes that form.
            case 16:
                switch (action)
                {
                    case 50:
                        ScreenManager.closeById(16);
                        break;
                }
                break;

            case CONTROL_ID_VOTE_PANEL:
                if (Prefs.hasInt("gameMode"))
                {
                    gameMode = Prefs.getInt("gameMode");
                }

                switch (action)
                {
                    case ACTION_VOTE_CANCEL:
                    {
                        // The vote panel slides 600 left over 0.5 s and VoteCloseCallback gets
                        // "voteclose".
                        Component panel = votePanel;
                        if (panel != null)
                        {
                            Tween task =
                                    Tween.to(panel,
                                            0, 0.5f);
                            task.target(panel.posX - 600.0f, panel.posY);
                            task.start(HlgeGlobals.tweenManager).setCallback(new VoteCloseCallback(this, "voteclose"));
                        }
                    }
                    break;

                    case ACTION_VOTE_CONFIRM:
                    {
                        // The page opens only while the saved flag is true; this branch then
                        // stores false, so a second confirm opens nothing.
                        if (Prefs.hasBoolean(PREF_VOTE_SHOW))
                        {
                            voteShow = Prefs.getBoolean(PREF_VOTE_SHOW);
                        }

                        if (voteShow)
                        {
                            // The vote link is a format string with the current language filled
                            // in.
                            String url = String.format(HlgeConfig.voteUrl, Language.getLanguage());
                            ExternalHelper.openUrl(url);
                        }

                        Prefs.putBoolean(PREF_VOTE_SHOW, false);
                        Prefs.save();
                    }
                    break;
                }
                break;

            case CONTROL_ID_WORLD_SELECT:
                switch (action)
                {
                    // Actions 53 and 54 choose worlds 2 and 3 only when their unlock flag is 1,
                    // and a locked world does nothing. Action 55 always picks world 1. The chosen
                    // key is saved before the exit so the select screen reads it.
                    case 53:
                        if (worldUnlocks != null)
                        {
                            if (worldUnlocks[1] == 1)
                            {
                                Prefs.putString(PREF_CURRENT_WORLD, WORLD_KEY_W2);
                                Prefs.save();
                                transitionWorld(worldSelectForm, "select");
                            }
                        }
                        break;
                    case 54:
                        if (worldUnlocks != null)
                        {
                            if (worldUnlocks[2] == 1)
                            {
                                Prefs.putString(PREF_CURRENT_WORLD, WORLD_KEY_W3);
                                Prefs.save();
                                transitionWorld(worldSelectForm, "select");
                            }
                        }
                        break;
                    case 55:
                        Prefs.putString(PREF_CURRENT_WORLD, WORLD_KEY_W1);
                        Prefs.save();
                        transitionWorld(worldSelectForm, "select");
                        break;
                    // Back saves preferences and exits toward the main menu.
                    case ACTION_WORLD_BACK:
                        Prefs.save();
                        transitionWorld(worldSelectForm, "main");
                        break;
                }
                break;

            default:
                // The only path that returns true: the current form id matched no case.
                return true;
        }

        return false;
    }
}

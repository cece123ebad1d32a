/*
 * Runs the arcade mode of a bubble-shooting game. startLevel fills a 10-column grid from the saved
 * level layout, places the cannon and the next-ball preview, and sets descending so that the board
 * rises into place before checkDanger turns shooting on. drawAt is the per-frame loop: it aims and
 * fires on a recorded tap, releases popped bubbles one per frame, scores them, moves the board,
 * saves the results once the board is cleared, and draws every layer. Nearly all state is static
 * and is shared with bubbles, tween callbacks and other screens through methods such as
 * collectBubble, dropBubble, popBubble and the clear hooks. The touch handlers only record a
 * position and a tapped flag for drawAt to use on its next frame, and onTimer counts the score
 * label up and runs the bonus lift.
 */
package com.cybetix.screen;

import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;

import com.cybetix.game.level.BubbleParticle;
import com.game.scene.ScreenScript;
import com.evnenex.PopBubble.GameConfig;
import com.evnenex.PopBubble.TouchState;
import com.garrilio.lib.HlgeConfig;
import com.garrilio.lib.HlgeGlobals;
import com.garrilio.lib.font.AnimatedTexture;
import com.garrilio.lib.font.Component;
import com.garrilio.lib.font.Node;
import com.garrilio.lib.font.TextTexture;
import com.garrilio.lib.tween.ScaleTween;
import com.garrilio.lib.tween.SlideTween;
import com.garrilio.lib.ui.LayoutRoot;
import com.garrilio.lib.ui.ScreenManager;
import com.garrilio.lib.util.Prefs;
import com.garrilio.lib.util.SoundManager;
import com.zenbevex.TimerUtil;
import com.zenbevex.Updatable;

import java.lang.reflect.Array;
import java.util.Random;
import java.util.Vector;

/**
 * Arcade-mode play screen: bubble grid, cannon, scoring and level results.
 */
public final class ArcadeScreen extends LayoutRoot implements Updatable {

    /**
     * Registers the single page name "pause" with the global state. The game state itself is
     * static and is built by startLevel, not here.
     */
    public ArcadeScreen(Component host) {
        super(host);
        HlgeGlobals.setPage(new String[] {"pause"});
    }


    /**
     * Animates a swap between the cannon ball and the next ball. A temporary ball of the current
     * type slides from the cannon to the preview slot while one of the next type slides the other
     * way, each over 0.2 s, and SwapBallsEnd and SwapNextBallEnd run when the slides finish.
     * GameState.canDraw is cleared first so that drawAt hides the static preview while the sprites
     * move. touchDown calls this on a press over the cannon.
     */
    public static void prepareBalls() {
        GameState.canDraw = false;

        // This is the centre of the preview box that startLevel places at half the screen width
        // plus 36. With bubbleSize 46 the x is half the width plus 59, and the +23 is half a
        // bubble, matching the offset drawAt uses for swapSprite.
        int startX = (int)(HlgeConfig.CONF_SCREEN_WIDTH * 0.5F + ArcadeScreen.bubbleSize - 10.0F + 23.0F);
        // The preview box top is the screen height minus 88; adding half a bubble (23) gives its
        // vertical centre at height minus 65.
        int startY = HlgeConfig.CONF_SCREEN_HEIGHT - 88 + 23;

        ArcadeScreen.launchSprite = new Ball(ArcadeScreen.currentBubbleType);
        ArcadeScreen.launchSprite.moveTo(ArcadeScreen.cannon.drawX, ArcadeScreen.cannon.drawY);

        ArcadeScreen.nextSprite = new Ball(ArcadeScreen.nextBubbleType);
        ArcadeScreen.nextSprite.moveTo(startX, startY);

        SlideTween.create(ArcadeScreen.launchSprite, startX, startY, 0.2F)
                  .setCallback(new SwapBallsEnd());

        SlideTween.create(ArcadeScreen.nextSprite, ArcadeScreen.cannon.drawX, ArcadeScreen.cannon.drawY, 0.2F)
                  .setCallback(new SwapNextBallEnd());
    }


    public static Bubble[][] getBubbleGrid() {
        return ArcadeScreen.bubbleGrid;
    }


    public static Random getRandom() {
        return ArcadeScreen.random;
    }


    /**
     * Walks the grid from the last row and column back to the first. Each bubble whose hasMoved()
     * is true is pushed down by dropDist, and every bubble's bounds are resynced to its float
     * position. dropDist becomes bubbleSize (46) at the first moved bubble, so if any bubble moved
     * the whole board shifts down by 46 px, otherwise it stays put.
     */
    public static void dropBoard() {
        int maxX = ArcadeScreen.bubbleGrid.length - 1;
        int maxY = ArcadeScreen.bubbleGrid[0].length - 1;

        int dropDist = 0;

        for (int row = maxY; row >= 0; --row) {
            for (int col = maxX; col >= 0; --col) {
                Bubble ball = ArcadeScreen.bubbleGrid[col][row];
                if (ball == null) continue;

                if (ball.hasMoved()) {
                    if (dropDist <= 0) {
                        dropDist = ArcadeScreen.bubbleSize;
                    }
                    ball.posY2 += (float)dropDist;
                }

                // Bounds use the truncated float position, so 120.9 becomes 120. This keeps hit
                // tests and drawing on the same pixel as posX2/posY2.
                Point target = new Point((int)ball.posX2, (int)ball.posY2);
                ball.moveBoundsTo(target);
            }
        }

        // dropDistance and boardY change by the same amount so that the board art in boardView
        // stays lined up with the bubbles.
        ArcadeScreen.dropDistance += (float)dropDist;
        ArcadeScreen.boardY += dropDist;

        ArcadeScreen.boardView.moveTo(0.0F, (float)ArcadeScreen.boardY);
    }


    /**
     * Zeros the burst and pop counters behind the rising pop score, but only once burstParticles
     * has been created. While that list is still null the counters keep their values.
     */
    public static void resetPopCounts() {
        if (ArcadeScreen.burstParticles != null) {
            ArcadeScreen.burstCountA = 0;
            ArcadeScreen.burstCount  = 0;
            ArcadeScreen.popCount    = 0;
        }
    }


    /**
     * Same as resetPopCounts for the drop counters; it acts only once sinkParticles exists.
     */
    public static void resetSinkCounts() {
        if (ArcadeScreen.sinkParticles != null) {
            ArcadeScreen.sinkCountA = 0;
            ArcadeScreen.sinkCount  = 0;
        }
    }


    /**
     * End hooks of the ball tweens. Each releases the temporary ball its tween moved, since the
     * cannon and the next-ball preview draw their own ball once the tween is done.
     */
    static void clearShotSprite() {
        ArcadeScreen.shotSprite = null;
    }

    static void clearSwapSprite() {
        ArcadeScreen.swapSprite = null;
    }

    static void clearLaunchSprite() {
        ArcadeScreen.launchSprite = null;
    }

    static void clearNextSprite() {
        ArcadeScreen.nextSprite = null;
    }


    /**
     * The last shot effect has played, so the next pop run starts with its idle frame again.
     */
    static void resetEffectTick(ArcadeScreen screen) {
        screen.effectTick = 0;
    }


    /**
     * The bomb effect has played, so it is no longer drawn.
     */
    static void hideBombEffect() {
        ArcadeScreen.bombAimed = false;
    }


    /**
     * drawAt calls this every pushInterval + 1 frames while pushing is set. It moves the board
     * view down 1 px and nudges every bubble down, scanning from the last row to the first. The
     * first bubble found decides which banner shows and how fast the push runs. Any bubble whose
     * top reaches 623 px while shooting is on ends the round as lost. The method leaves only
     * through the return at the top of the row loop.
     */
    private static void checkDanger() {
        ArcadeScreen.dropDistance += 1.0F;
        ArcadeScreen.boardY += 1;

        ArcadeScreen.boardView.moveTo(0.0F, (float)ArcadeScreen.boardY);

        // These flags make the banner choice and the speed choice use only the first non-null
        // bubble of the scan, which is the rightmost bubble of the lowest occupied row.
        boolean top = false;
        boolean bottom = false;

        int maxX = ArcadeScreen.bubbleGrid.length - 1;
        int maxY = ArcadeScreen.bubbleGrid[0].length - 1;

        int row = maxY;
        while (true) {
            if (row < 0) return;

            int col = maxX;

            while (col >= 0) {
                Bubble ball = ArcadeScreen.bubbleGrid[col][row];
                if (ball != null) {
                    ball.nudgeDown();

                    if (!top) {
                        int ty = ball.bounds.top;
                        // Example: a lowest bubble whose top is at 520 shows the right banner and
                        // hides the left one; a top at 480 does the opposite.
                        if (ty >= 500) { ArcadeScreen.showLeftBoundary = false; ArcadeScreen.showRightBoundary = true;  top = true; }
                        else            { ArcadeScreen.showLeftBoundary = true;  ArcadeScreen.showRightBoundary = false; top = true; }
                    }

                    // At 613 px, 10 px short of the loss line, canContinue is cleared while play
                    // goes on.
                    if (ArcadeScreen.canShoot && ball.bounds.top >= 613) ArcadeScreen.canContinue = false;

                    // A loss pushes the "failed" screen, stops both board motions and hides the
                    // board and banners. Because canShoot is cleared here, no later bubble in the
                    // same call can trigger it again.
                    if (ArcadeScreen.canShoot && ball.bounds.top >= 623) {
                        ArcadeScreen.lost = true;
                        ArcadeScreen.boardVisible = false;
                        ArcadeScreen.showRightBoundary = false;
                        ArcadeScreen.showLeftBoundary = false;
                        ArcadeScreen.descending = false;
                        ArcadeScreen.pushing = false;
                        ScreenManager.pushScreen(null, "failed");
                        ArcadeScreen.canShoot = false;
                        ArcadeScreen.roundOver = false;
                        // Leaves this row only; the remaining rows are still moved.
                        break;
                    }

                    // Push speed from the lowest bubble's top: below 350 px pushInterval is 1, so
                    // checkDanger runs every 2nd frame; at 350 or more it is 6, every 7th frame.
                    // Both branches also restart pushTicks and keep pushing on.
                    if (!bottom) {
                        int bTy = ball.bounds.top;
                        if (bTy < 350) {
                            ArcadeScreen.nearBottom = true;
                            // On the first call after startLevel, firstShot is still true. This is
                            // where shooting is enabled, once the board has finished rising.
                            if (ArcadeScreen.firstShot) { ArcadeScreen.firstShot = false; ArcadeScreen.canShoot = true; }
                            ArcadeScreen.pushing = true; ArcadeScreen.pushTicks = 0; ArcadeScreen.pushInterval = 1;
                        }
                        if (bTy >= 350) {
                            ArcadeScreen.nearBottom = true;
                            if (ArcadeScreen.firstShot) { ArcadeScreen.firstShot = false; ArcadeScreen.canShoot = true; }
                            ArcadeScreen.pushing = true; ArcadeScreen.pushTicks = 0; ArcadeScreen.pushInterval = 6;
                        }
                        bottom = true;
                    }
                }
                col--;
            }
            row--;
        }
    }


    /**
     * Runs each frame while descending is set, which startLevel does. It lifts the board view by 5
     * px and nudges every bubble up. Once any bubble's top is at or above dangerLine, descending
     * stops and pushing starts with pushInterval 1, which hands the board over to checkDanger. It
     * does nothing while roundOver is set.
     */
    private static void raiseBoard() {
        if (ArcadeScreen.roundOver) return;

        ArcadeScreen.boardY -= 5;
        ArcadeScreen.boardView.moveTo(0.0F, (float)ArcadeScreen.boardY);

        int maxX = ArcadeScreen.bubbleGrid.length;
        int maxY = ArcadeScreen.bubbleGrid[0].length;

        for (int col = 0; col < maxX; ++col) {
            for (int row = 0; row < maxY; ++row) {
                Bubble ball = ArcadeScreen.bubbleGrid[col][row];
                if (ball == null) continue;

                ball.nudgeUp();
                // Every bubble past the line writes the same values, so it does not matter which
                // one is found first.
                if (ball.bounds.top <= ArcadeScreen.dangerLine) {
                    ArcadeScreen.nearBottom = true;
                    ArcadeScreen.descending = false;
                    ArcadeScreen.pushing = true;
                    ArcadeScreen.dropCounter = 1;
                    ArcadeScreen.pushInterval = 1;
                }
            }
        }
    }


    /**
     * For each bubble in the grid, adds one to the GameState counter chosen by its type (10 to 25
     * and 28); other types are not counted. startLevel calls this after resetLevel has zeroed all
     * of these counters and after the grid is filled, so they hold the make-up of the starting
     * layout.
     */
    private static void countBubbleTypes() {
        for (Bubble[] col : ArcadeScreen.bubbleGrid) {
            for (Bubble bubble : col) {
                if (bubble == null) continue;

                int type = bubble.getType();
                switch (type) {
                    case 10: GameState.shotCount++;       break;
                    case 11: GameState.hitCount++;        break;
                    case 12: GameState.missCount++;       break;
                    case 13: GameState.chainCount++;      break;
                    case 14: GameState.rowsCleared++;     break;
                    case 15: GameState.ballsLeft++;       break;
                    case 16: GameState.turnCount++;       break;
                    case 17: GameState.maxTurns++;        break;
                    case 18: GameState.lastScore++;       break;
                    case 19: GameState.bonusScore++;      break;
                    case 20: GameState.comboBonus++;      break;
                    case 21: GameState.levelIndex++;      break;
                    case 22: GameState.comboMultiplier++; break;
                    case 23: GameState.lastCombo++;       break;
                    case 24: GameState.stageNumber++;     break;
                    case 25: GameState.comboCount++;      break;
                    case 28: GameState.bestCombo++;       break;
                    default: break;
                }
            }
        }
    }


    /**
     * Places the bomb animation at the given point and restarts it through two setFlags calls.
     * HideBombEffect clears bombAimed when the animation completes. bombAimed is set even when
     * bombEffect is null, but animateBubbles draws the bomb only when both are present.
     */
    public static void showBombAt(double posX, double posY) {
        ArcadeScreen.bombAimed = true;
        if (ArcadeScreen.bombEffect == null) return;

        ArcadeScreen.bombEffect.moveTo((float)posX, (float)posY);
        ((AnimatedTexture)ArcadeScreen.bombEffect.renderer).setFlags((byte)4, new short[] {0});
        ((AnimatedTexture)ArcadeScreen.bombEffect.renderer).setFlags((byte)2, new short[] {0});

        ArcadeScreen.bombEffect.onComplete(2, new HideBombEffect());
    }


    /**
     * Removing the bubble first keeps each bubble in the list once and moves it to the end.
     * animateBubbles draws in list order, so the bubble ends up drawn on top of the others.
     */
    public static void addActiveBubble(Bubble bubble) {
        ArcadeScreen.activeBubbles.removeElement(bubble);
        ArcadeScreen.activeBubbles.addElement(bubble);
    }


    /**
     * Removing a bubble that is not listed does nothing, so this can be called more than once for
     * the same bubble.
     */
    public static void removeActiveBubble(Bubble bubble) {
        if (ArcadeScreen.activeBubbles.contains(bubble)) {
            ArcadeScreen.activeBubbles.removeElement(bubble);
        }
    }


    /**
     * First applies one wobble step to the bubbles in swayLeft and swayRight around swayAnchor,
     * then draws the active bubbles and the bomb effect. wobbleStep indexes the 10-entry offset
     * tables. Bubbles left of the anchor get the offset added and bubbles right of it get it
     * subtracted, so the negative half of each table pushes them away from the anchor and the
     * positive half brings them back. Bubbles in the anchor's row move only sideways.
     */
    private void animateBubbles(com.badlogic.gdx.graphics.g2d.SpriteBatch batch) {
        // Once all 10 steps have played, the sway lists and the anchor are dropped, which ends the
        // wobble until something sets them again.
        if (this.wobbleStep >= this.leftOffsetX.length) {
            this.wobbleStep = 0;
            ArcadeScreen.swayLeft  = null;
            ArcadeScreen.swayRight = null;
            ArcadeScreen.swayAnchor = null;
        }

        // All three must be set. Otherwise the step goes back to 0 and no bubble is moved.
        if (ArcadeScreen.swayLeft != null && ArcadeScreen.swayRight != null && ArcadeScreen.swayAnchor != null) {
            boolean moved = false;

            for (int i = ArcadeScreen.swayLeft.size() - 1; i >= 0; --i) {
                Bubble ball = (Bubble)ArcadeScreen.swayLeft.elementAt(i);
                if (ball == null) continue;

                // Example for the left table at step 2 (offset -3): a bubble up-left of the anchor
                // moves 3 px left and 3 px up, and a bubble down-right of it moves 3 px right and
                // 3 px down.
                if (ball.gridY != ArcadeScreen.swayAnchor.gridY) {
                    if (ball.posX2 < ArcadeScreen.swayAnchor.posX2) {
                        ball.posX2 = (float)((double)ball.posX2 + this.leftOffsetX[this.wobbleStep]);
                    } else {
                        ball.posX2 = (float)((double)ball.posX2 - this.leftOffsetX[this.wobbleStep]);
                    }

                    if (ball.gridY < ArcadeScreen.swayAnchor.gridY) {
                        ball.posY2 = (float)((double)ball.posY2 + this.leftOffsetY[this.wobbleStep]);
                    } else {
                        ball.posY2 = (float)((double)ball.posY2 - this.leftOffsetY[this.wobbleStep]);
                    }
                } else if (ball.posX2 < ArcadeScreen.swayAnchor.posX2) {
                    ball.posX2 = (float)((double)ball.posX2 + this.leftOffsetX[this.wobbleStep]);
                } else {
                    ball.posX2 = (float)((double)ball.posX2 - this.leftOffsetX[this.wobbleStep]);
                }

                Point target = new Point((int)ball.posX2, (int)ball.posY2);
                ball.moveBoundsTo(target);
                moved = true;
            }

            if (this.wobbleStep < this.rightOffsetX.length) {
                for (int i = ArcadeScreen.swayRight.size() - 1; i >= 0; --i) {
                    Bubble ball = (Bubble)ArcadeScreen.swayRight.elementAt(i);
                    if (ball == null) continue;

                    if (ball.gridY != ArcadeScreen.swayAnchor.gridY) {
                        if (ball.posX2 < ArcadeScreen.swayAnchor.posX2) {
                            ball.posX2 = (float)((double)ball.posX2 + this.rightOffsetX[this.wobbleStep]);
                        } else {
                            ball.posX2 = (float)((double)ball.posX2 - this.rightOffsetX[this.wobbleStep]);
                        }

                        if (ball.gridY < ArcadeScreen.swayAnchor.gridY) {
                            ball.posY2 = (float)((double)ball.posY2 + this.rightOffsetY[this.wobbleStep]);
                        } else {
                            ball.posY2 = (float)((double)ball.posY2 - this.rightOffsetY[this.wobbleStep]);
                        }
                    } else if (ball.posX2 < ArcadeScreen.swayAnchor.posX2) {
                        ball.posX2 = (float)((double)ball.posX2 + this.rightOffsetX[this.wobbleStep]);
                    } else {
                        ball.posX2 = (float)((double)ball.posX2 - this.rightOffsetX[this.wobbleStep]);
                    }

                    Point target = new Point((int)ball.posX2, (int)ball.posY2);
                    ball.moveBoundsTo(target);
                }
            }

            // Only swayLeft bubbles set moved, so the step advances only when at least one of them
            // was moved; otherwise it restarts at 0.
            if (moved) {
                this.wobbleStep++;
            } else {
                this.wobbleStep = 0;
            }
        } else {
            this.wobbleStep = 0;
        }

        // Bubbles whose bottom edge is above the top of the screen (bounds.bottom < 0) are
        // skipped. Bubbles without bounds are still drawn.
        for (int k = 0; k < ArcadeScreen.activeBubbles.size(); ++k) {
            Bubble ball = (Bubble)ArcadeScreen.activeBubbles.elementAt(k);
            if (ball == null) continue;
            if (ball.bounds != null) {
                if (ball.bounds.bottom < 0) continue;
                ball.draw(batch);
            } else {
                ball.draw(batch);
            }
        }

        // The bomb is drawn only between showBombAt and its completion hook.
        if (ArcadeScreen.bombAimed && ArcadeScreen.bombEffect != null) {
            ArcadeScreen.bombEffect.drawAt(batch,
                                           ArcadeScreen.bombEffect.posX,
                                           ArcadeScreen.bombEffect.posY);
        }
    }


    /**
     * Identical to addActiveBubble: it moves the bubble to the end of the draw list so that it is
     * drawn last, on top.
     */
    public static void reorderActiveBubble(Bubble bubble) {
        ArcadeScreen.activeBubbles.removeElement(bubble);
        ArcadeScreen.activeBubbles.addElement(bubble);
    }


    /**
     * sinkCount counts the drops this round, and each drop scores sinkCount * 100, so the 4th
     * bubble dropped adds 400. popBubble shows sinkCount * 100 over each sunk bubble.
     */
    public static void dropBubble(Bubble bubble) {
        reorderActiveBubble(bubble);
        // The bubble stays in fallingBubbles until popBubble removes it. Meanwhile drawAt advances
        // it with fallOutLow each frame and holds back the level result.
        ArcadeScreen.fallingBubbles.addElement(bubble);
        ArcadeScreen.sinkCount++;
        ArcadeScreen.score += ArcadeScreen.sinkCount * 100;
    }


    /**
     * Spawns a spark at the bubble's centre. It then shows the sink's price, sinkCount * 100, in
     * a score popup.
     */
    public static void popBubble(Bubble bubble) {
        // The spark uses the "effect" animation and is centred on the bubble: left + 23 and top +
        // 23 with bubbleSize 46.
        Component component = new Component(null);
        component.setRenderer(Node.createTyped("effect", 0));
        ((AnimatedTexture)component.renderer).setFlags((byte)2, new short[] {1});

        int ax = bubble.bounds.left + ArcadeScreen.bubbleSize / 2;
        int ay = bubble.bounds.top  + ArcadeScreen.bubbleSize / 2;
        component.moveTo(ax, ay);

        // Each spark is appended, but only the newest one gets the ClearSparkEffects hook, and it
        // is re-registered on every call.
        ArcadeScreen.sparkEffects.addElement(component);

        if (ArcadeScreen.sparkEffects.size() > 0) {
            Component last = (Component)ArcadeScreen.sparkEffects.lastElement();
            last.onComplete(2, new ClearSparkEffects());
        }

        ArcadeScreen.sinkBonus = ArcadeScreen.sinkCount * 100;

        // The first call only creates the list, so no score popup is shown for that bubble.
        // resetLevel later clears this list without nulling it, so in later levels every call
        // shows a popup.
        if (ArcadeScreen.sinkParticles == null) {
            ArcadeScreen.sinkParticles = new Vector();
        } else {
            BubbleParticle particle = new BubbleParticle(
                (float)bubble.bounds.left + (float)bubble.getSprite().width * 0.5F,
                (float)bubble.bounds.top  + (float)bubble.getSprite().width * 0.5F);

            particle.setScore(ArcadeScreen.sinkBonus);
            // The popup's origin is its centre, so its scaling happens in place.
            particle.setOriginScale(
                particle.width / 2, particle.height / 2,
                0.65F, 0.9F);
            particle.animateFrom(particle);
            ArcadeScreen.sinkParticles.addElement(particle);
        }

        // Taking the bubble out of both lists stops it being drawn and lets the result wait in
        // drawAt proceed.
        ArcadeScreen.removeActiveBubble(bubble);
        ArcadeScreen.fallingBubbles.removeElement(bubble);
    }


    /**
     * Builds and starts a level. level is 1-based: levelRows[level - 1] gives its row count. The
     * order of steps matters. resetLevel nulls GameState.balls, so initBalls must follow it.
     * dangerLine is needed before the grid and the board are placed. The grid must be filled
     * before countBubbleTypes and before the shot types are picked. The level ends with shooting
     * off and descending on, so the board rises first and checkDanger then enables shooting.
     */
    public static void startLevel(int level) {
        Prefs.putObject("arcadeLevel", Integer.valueOf(level));

        resetLevel();
        // Runs after resetLevel because resetLevel sets GameState.balls to null, and the balls are
        // read below for every bubble and for the preview.
        GameState.initBalls();

        ArcadeScreen.deadZone = new com.badlogic.gdx.math.Rectangle(300.0F, 400.0F, 350.0F, 450.0F);
        ArcadeScreen.leftBoundary = new MessageBanner("boundary");
        ArcadeScreen.leftBoundary.placeAtLeftEdge();
        ArcadeScreen.rightBoundary = new MessageBanner("boundary2");
        // Both banners start at the left edge. Which one is drawn is chosen by showLeftBoundary
        // and showRightBoundary, which checkDanger sets.
        ArcadeScreen.rightBoundary.placeAtLeftEdge();
        ArcadeScreen.lightningEffect = new Component(null);

        ArcadeScreen.lightningEffect.setRenderer(Node.createTyped("lightning", 0));
        // The lightning effect is parked far off-screen. The coin effect below is parked at x
        // -100, and drawAt draws it only when its x is 0 or more, so it stays hidden.
        ArcadeScreen.lightningEffect.moveTo(-900.0F, -900.0F);
        ArcadeScreen.coinEffect = new Component(null);
        ArcadeScreen.coinEffect.setRenderer(Node.createTyped("coin", 0));
        ArcadeScreen.coinEffect.moveTo(-100.0F, 100.0F);
        // Seeding from the current time gives a different shot-colour sequence on each run.
        long seed = System.currentTimeMillis();
        ArcadeScreen.random = new Random(seed);
        ArcadeScreen.boardView = new CompressorSprite();
        ArcadeScreen.poppedBubbles = new Vector();
        ArcadeScreen.fallingBubbles = new Vector();
        ArcadeScreen.aimAngle = 0.0;
        ArcadeScreen.bombEffect = new Component(null);
        ArcadeScreen.bombEffect.setRenderer(Node.createTyped("bomb", 0));
        SoundManager.playMusic("arcade1.mp3", true);

        // levelRows is read only from the saved "levelRowArray". Its entry for this level drives
        // the danger line, the grid height and the start position.
        if (Prefs.hasObject("levelRowArray")) {
            ArcadeScreen.levelRows = (int[])Prefs.getObject("levelRowArray");
        }

        // The danger line is 43 px higher for each row beyond 11. Example: 8 rows gives 67 - (8 -
        // 11) * 43 = 196; 11 rows gives 67; 14 rows gives -62.
        ArcadeScreen.dangerLine = 67 - (ArcadeScreen.levelRows[level - 1] - 3 - 8) * 43;

        // The grid is Bubble[10][rows + 5], indexed [col][row], with five rows more than the
        // layout fills.
        int[] dims = new int[]{10, ArcadeScreen.levelRows[level - 1] + 5};
        ArcadeScreen.bubbleGrid = (Bubble[][])Array.newInstance(Bubble.class, dims);

        // This is a first placement; if the layout exists, the board is moved again below, once
        // startY is known.
        ArcadeScreen.boardY = ArcadeScreen.dangerLine - 75;
        ArcadeScreen.boardView.moveTo(0.0F, (float)ArcadeScreen.boardY);

        // The label widgets are bound first, so the level, score, best score, gold and percent
        // labels below can be set. Each label is skipped when it is null.
        ScreenScript.bindAdventureWidgets();

        if (ScreenScript.advLevelLabel != null) {
            ((TextTexture)ScreenScript.advLevelLabel.renderer).setText(String.valueOf(level));
        }
        if (ScreenScript.advScoreLabel != null) {
            ((TextTexture)ScreenScript.advScoreLabel.renderer).setText(String.valueOf(0));
        }

        // The best score for this level comes from the saved array at index level - 1, or shows 0
        // if none is saved.
        if (Prefs.hasObject("arcadeBestScoreArr")) {
            ScreenScript.arcadeBestScores = (int[])Prefs.getObject("arcadeBestScoreArr");
            if (ScreenScript.advBestScoreLabel != null) {
                ((TextTexture)ScreenScript.advBestScoreLabel.renderer).setText(String.valueOf(ScreenScript.arcadeBestScores[level - 1]));
            }
        } else if (ScreenScript.advBestScoreLabel != null) {
            ((TextTexture)ScreenScript.advBestScoreLabel.renderer).setText(String.valueOf(0));
        }

        if (Prefs.hasInt("gameGold")) {
            ScreenScript.gold = Prefs.getInt("gameGold");
        }

        if (ScreenScript.advGoldLabel != null) {
            ((TextTexture)ScreenScript.advGoldLabel.renderer).setText(String.valueOf(ScreenScript.gold));
        }
        if (ScreenScript.advPercentLabel != null) {
            ((TextTexture)ScreenScript.advPercentLabel.renderer).setText(String.valueOf(0));
        }

        int lvl = level;
        // The layout for the level comes from TouchState.arcadeLevel, and getLevel takes the
        // 0-based index lvl - 1.
        ArcadeScreen.levelLayout = TouchState.arcadeLevel;

        if (lvl < 0) { lvl = 0; }
        if (ArcadeScreen.levelState == null) { ArcadeScreen.levelState = new GameState(); }

        // One GameState object is kept across levels. It is reset and then given the freshly built
        // GameState.balls.
        ArcadeScreen.levelState.reset();
        ArcadeScreen.levelState.setLevel(GameState.balls);
        ArcadeScreen.bubbleSize = 46;

        int[][] levelData = ArcadeScreen.levelLayout.getLevel(lvl - 1);
        // If the layout has no entry for this level, the method returns before the grid, the shot
        // types, the cannon and the preview are set up.
        if (levelData == null) return;

        // The layout starts rows * 40 px below the danger line, and raiseBoard lifts it until a
        // bubble reaches that line. Example: dangerLine 196 with 8 rows gives startY 516 and
        // boardY 441.
        int startY = ArcadeScreen.dangerLine + ArcadeScreen.levelRows[lvl - 1] * 40;
        ArcadeScreen.boardY = startY - 75;
        ArcadeScreen.boardView.moveTo(0.0F, (float)ArcadeScreen.boardY);

        for (int row = 0; row < ArcadeScreen.levelRows[lvl - 1]; ++row) {
            // Rows are 43 px apart (bubbleSize - 3), the same pitch as in the dangerLine formula.
            int rowY = startY + (ArcadeScreen.bubbleSize - 3) * row;
            // Odd rows start at column 1, so their column 0 is never filled from the layout.
            int col = row % 2;

            for (; col < 10; ++col) {
                // A value of -1 marks an empty cell. Any other value is both the bubble's type and
                // its index into GameState.balls.
                if (levelData[col][row] != -1) {
                    // Odd rows are shifted left by half a bubble.
                    int baseX = col * ArcadeScreen.bubbleSize + 10;
                    int offsetX = row % 2 * ArcadeScreen.bubbleSize;
                    // Example with bubbleSize 46: row 0 col 1 sits at x 56, while row 1 col 1 has
                    // baseX 56 and offsetX 46, giving x 33, halfway between row 0's x 10 and x 56.
                    int x = (int)((float)baseX - (float)offsetX * 0.5F);
                    int y = rowY;

                    Rect spawnRect = new Rect(x, y, ArcadeScreen.bubbleSize + x, ArcadeScreen.bubbleSize + y);
                    Ball ball = (Ball)GameState.balls.elementAt(levelData[col][row]);
                    Bubble bubble = new Bubble(spawnRect, levelData[col][row], ball, ArcadeScreen.levelState, col, row);

                    ArcadeScreen.bubbleGrid[col][row] = bubble;

                    ArcadeScreen.addActiveBubble(bubble);

                    // totalBubbles is the starting count that drawAt uses for the cleared
                    // percentage and the star thresholds.
                    ArcadeScreen.totalBubbles++;
                }
            }
        }

        ArcadeScreen.currentBubbleType = ArcadeScreen.levelState.pickBallType(ArcadeScreen.random);
        ArcadeScreen.nextBubbleType = ArcadeScreen.levelState.pickBallType(ArcadeScreen.random);

        // The cannon is created on the first level only; later levels just change its ball.
        if (ArcadeScreen.cannon == null) {
            ArcadeScreen.cannon = new Launcher(ArcadeScreen.currentBubbleType);
            ArcadeScreen.cannon.placeBottomCentre();
            ArcadeScreen.cannon.placeArrow();
        } else {
            ArcadeScreen.cannon.setIndex(ArcadeScreen.currentBubbleType);
        }

        // The preview box is 46 x 46 at x = half the screen width + 36 and y = screen height - 88.
        // prepareBalls and drawAt aim their sprites at its centre.
        int nextX = (int)((float)HlgeConfig.CONF_SCREEN_WIDTH * 0.5F + (float)ArcadeScreen.bubbleSize - 10.0F);
        int nextY = HlgeConfig.CONF_SCREEN_HEIGHT - 88;
        int nextW = ArcadeScreen.bubbleSize + nextX;
        int nextH = ArcadeScreen.bubbleSize + nextY;

        Rect nextRect = new Rect(nextX, nextY, nextW, nextH);
        Ball nextBall = (Ball)GameState.balls.elementAt(ArcadeScreen.nextBubbleType);
        ArcadeScreen.nextBallPreview = new CenteredBallSprite(nextRect, nextBall);

        // The round starts with shooting off and the board rising. checkDanger turns shooting on
        // when the rise hands over to the push.
        ArcadeScreen.canShoot = false;
        ArcadeScreen.descending = true;
        ArcadeScreen.dropCounter = 0;
        ArcadeScreen.roundOver = false;
        ArcadeScreen.pendingResult = false;

        // The effect lists are emptied rather than replaced, so any code still holding them sees
        // the same objects.
        if (ArcadeScreen.shotEffects == null) { ArcadeScreen.shotEffects = new Vector(); }
        else { ArcadeScreen.shotEffects.clear(); }

        if (ArcadeScreen.bubbleEffects == null) { ArcadeScreen.bubbleEffects = new Vector(); }
        else { ArcadeScreen.bubbleEffects.clear(); }

        if (ArcadeScreen.floatEffects == null) { ArcadeScreen.floatEffects = new Vector(); }
        else { ArcadeScreen.floatEffects.clear(); }

        ArcadeScreen.countBubbleTypes();
        ArcadeScreen.bonusTick = 0;

        ArcadeScreen.cannon.setAngle(0.0F);
        // Seeds the aim point 20 px left of the cannon's centre, so the first computed aim angle
        // has a defined target.
        TouchState.setTapX(ArcadeScreen.cannon.centerX - 20.0F);

        // firstShot lets the first checkDanger call enable shooting. resultReady false makes the
        // win result wait for waitTicks in drawAt.
        ArcadeScreen.firstShot = true;
        ArcadeScreen.resultReady = false;
    }


    /**
     * Queues the bubble for the pop effect in drawAt and scores it by its position in the current
     * pop run. The first three bubbles give 100 each, and the nth after that gives (n - 2) * 100,
     * so a run of 5 scores 100 + 100 + 100 + 200 + 300 = 800. With comboLevel 3, each bubble also
     * adds 200. consecutivePops feeds the bonus lift check in drawAt.
     */
    public static void collectBubble(Bubble bubble) {
        reorderActiveBubble(bubble);
        poppedBubbles.addElement(bubble);
        popCount++;
        consecutivePops++;

        if (popCount > 3) {
            score += (popCount - 2) * 100;
        } else {
            score += 100;
        }

        if (comboLevel >= 2) {
            score += (comboLevel - 1) * 100;
        }
    }


    /**
     * drawAt calls this once per effect. Removing the bubble from poppedBubbles is what moves the
     * pop queue on to the next bubble.
     */
    public static void releaseBubble(Bubble bubble) {
        ArcadeScreen.removeActiveBubble(bubble);
        ArcadeScreen.poppedBubbles.removeElement(bubble);
    }


    /**
     * Clears the grid cells and takes their bubbles, the shot, and the falling and popped bubbles
     * out of the draw list. It then zeros the scores, counters and GameState tallies and restores
     * the starting flags. The falling and popped vectors themselves are not emptied here;
     * startLevel replaces them with new vectors afterwards.
     */
    public static void resetLevel() {
        if (ArcadeScreen.bubbleGrid != null) {
            for (Bubble[] col : ArcadeScreen.bubbleGrid) {
                for (int row = 0; row < col.length; ++row) {
                    if (col[row] != null) {
                        ArcadeScreen.removeActiveBubble(col[row]);
                        col[row] = null;
                    }
                }
            }
        }

        // 30 is the resting board offset; startLevel overwrites it when it places a level.
        ArcadeScreen.boardY = 30;

        if (ArcadeScreen.shotBubble != null) {
            ArcadeScreen.removeActiveBubble(ArcadeScreen.shotBubble);
            ArcadeScreen.shotBubble = null;
        }

        if (ArcadeScreen.nextBallPreview != null) {
            ArcadeScreen.nextBallPreview = null;
        }

        // The saved cleared percentage goes back to 0 together with the in-memory one.
        Prefs.putInt("arcadeprecent", 0);
        ArcadeScreen.lost = false;
        ScreenScript.arcadePercent = 0;
        ArcadeScreen.totalBubbles = 0;
        ArcadeScreen.dropDistance = 0.0F;

        if (ArcadeScreen.fallingBubbles != null && ArcadeScreen.fallingBubbles.size() > 0) {
            for (Bubble ball : (Iterable<Bubble>)fallingBubbles) {
                if (ball != null) {
                    ball.removeFromTally();
                    ArcadeScreen.removeActiveBubble(ball);
                }
            }
        }

        if (ArcadeScreen.poppedBubbles != null && ArcadeScreen.poppedBubbles.size() > 0) {
            for (Bubble ball : (Iterable<Bubble>)poppedBubbles) {
                if (ball != null) {
                    ball.removeFromTally();
                    ArcadeScreen.removeActiveBubble(ball);
                }
            }
        }

        if (ArcadeScreen.burstParticles != null) { ArcadeScreen.burstParticles.clear(); }
        if (ArcadeScreen.sinkParticles  != null) { ArcadeScreen.sinkParticles.clear(); }

        ArcadeScreen.canShoot = false;
        ArcadeScreen.pendingResult = false;
        ArcadeScreen.nearBottom = false;
        ArcadeScreen.descending = false;
        ArcadeScreen.pushing = false;
        ArcadeScreen.roundOver = false;
        ArcadeScreen.dropCounter = 0;

        if (ArcadeScreen.lightningEffect != null) {
            ArcadeScreen.lightningEffect.moveTo(-900.0F, 900.0F);
            ArcadeScreen.lightningEffect.setEnabled(true);
        }
        if (ArcadeScreen.coinEffect != null) {
            ArcadeScreen.coinEffect.moveTo(-100.0F, 100.0F);
        }

        ArcadeScreen.score = 0;
        ArcadeScreen.lastScore = 0;
        ArcadeScreen.popCount = 0;
        ArcadeScreen.sinkCount = 0;
        ArcadeScreen.comboLevel = 0;
        GameState.comboCount = 0;
        GameState.bestCombo = 0;

        GameState.shotCount = 0;
        GameState.hitCount  = 0;
        GameState.missCount = 0;
        GameState.chainCount = 0;
        GameState.rowsCleared = 0;
        GameState.ballsLeft = 0;
        GameState.turnCount = 0;
        GameState.maxTurns  = 0;
        GameState.lastScore = 0;
        GameState.bonusScore = 0;
        GameState.comboBonus = 0;
        GameState.levelIndex = 0;
        GameState.comboMultiplier = 0;
        GameState.lastCombo = 0;
        GameState.stageNumber = 0;

        ArcadeScreen.deadZone = null;
        ArcadeScreen.waitTicks = 0;
        // Nulling balls means GameState.initBalls must run before any bubble or preview is built
        // again, as startLevel does.
        GameState.balls = null;

        if (ArcadeScreen.levelState != null) {
            ArcadeScreen.levelState.clearLevel();
        }

        // These GameState flags let the next-ball preview draw again and allow a new shot and
        // swap.
        GameState.canShoot = true;
        GameState.canSwap = true;
        GameState.canDraw = true;
        ArcadeScreen.showLeftBoundary = true;
        ArcadeScreen.showRightBoundary = false;
        ArcadeScreen.pushTicks = 0;
        ArcadeScreen.pushInterval = 5;
        ArcadeScreen.boardVisible = true;
        ArcadeScreen.scoreTickAcc = 0;
        // The score counter in onTimer adds its steps to displayScore, which starts here at 1.
        ArcadeScreen.displayScore = 1;
        ArcadeScreen.scoreDelta = 0;
        ArcadeScreen.bonusDelay = 0;
        ArcadeScreen.cannonFired = false;
        ArcadeScreen.boardActive = true;
        ArcadeScreen.canContinue = true;

        ArcadeScreen.particles.clear();
        // The -4 sentinel means no bonus timer is running, which lets drawAt schedule a new one
        // after the next run of three pops.
        ArcadeScreen.bonusTimerId = -4;
        ArcadeScreen.bonusSteps = 0;
    }


    /**
     * The per-frame update and draw. It draws the base layout, moves the shot, aims and fires,
     * plays one pop effect, handles a settled shot (win check and saving, score timer, bonus lift,
     * percentage, colour refresh), moves the board, then draws the layers from back to front:
     * bubbles, board, effects, particles, banners, combo labels, child widgets, ball sprites and
     * finally the cannon.
     */
    @Override
    public final void drawAt(com.badlogic.gdx.graphics.g2d.SpriteBatch batch, float x, float y) {
        // The screen's own position is used and the x and y passed in are ignored.
        super.drawAt(batch, this.posX, this.posY);

        if (ArcadeScreen.shotBubble != null) {
            // The shot moves 20 sub-steps per frame. The null check inside the loop skips the
            // remaining steps once shotBubble is cleared.
            for (int step = 0; step < 20; step++) {
                if (ArcadeScreen.shotBubble == null) continue;
                ArcadeScreen.shotBubble.updateSliding();
            }
        }

        if (ArcadeScreen.canShoot) {
            if (ArcadeScreen.cannon != null) {
                // The aim reference point is the cannon's horizontal centre, one bubble below its
                // top. It is divided by the scale factors to match touch coordinates.
                int aimDX = (int)((float)ArcadeScreen.cannon.drawX + (float)(ArcadeScreen.bubbleSize / 2));
                int aimDY = (int)((float)ArcadeScreen.cannon.drawY + (float)ArcadeScreen.bubbleSize);
                float dx = (float)TouchState.tapX - (float)aimDX / HlgeGlobals.scaleX;
                float dy = (float)aimDY / HlgeGlobals.scaleY - (float)TouchState.tapY;
                // The angle is in degrees measured from straight up. A tap directly above the
                // reference point gives 0, and one level with it to the right gives 90.
                ArcadeScreen.aimAngle = Math.atan2(dx, dy) * 180.0 / Math.PI;
            } else {
                ArcadeScreen.aimAngle = 0.0;
            }

            if (TouchState.tapped) {
                // The tap is used up here even while a shot is in flight, so a tap made during a
                // flight does not fire later.
                TouchState.tapped = false;
                if (ArcadeScreen.shotBubble == null) {
                    ArcadeScreen.cannonFired = true;
                    GameState.canShoot = false;
                    GameState.canSwap = false;

                    // Shot direction from the cannon towards the touch point.
                    int angle = (int)((Math.PI - Math.atan2(
                                    ArcadeScreen.cannon.drawY / HlgeGlobals.scaleY - TouchState.tapY,
                                    TouchState.tapX - ArcadeScreen.cannon.drawX / HlgeGlobals.scaleX))
                                    * ArcadeScreen.bubbleSize / Math.PI);
                    // Example: a tap straight above the cannon gives atan2 of π/2, so (π - π/2) *
                    // 46 / π = 23. A tap level to the right gives 46, and one level to the left
                    // gives 0, which is raised to 1, so direction stays within 1..46.
                    int direction = angle <= 0 ? 1 : angle;

                    Rect spawnRect = new Rect(
                        ArcadeScreen.cannon.drawX,
                        ArcadeScreen.cannon.drawY,
                        ArcadeScreen.cannon.drawX + ArcadeScreen.bubbleSize,
                        ArcadeScreen.cannon.drawY + ArcadeScreen.bubbleSize);
                    // The shot spawns over the cannon with the current type. It joins the draw
                    // list and is then moved 20 sub-steps a frame by the loop above.
                    ArcadeScreen.shotBubble = new Bubble(spawnRect, direction,
                        ArcadeScreen.currentBubbleType,
                        (Ball)GameState.balls.elementAt(ArcadeScreen.currentBubbleType),
                        ArcadeScreen.levelState);
                    ArcadeScreen.addActiveBubble(ArcadeScreen.shotBubble);

                    // The next type moves into the cannon and a new next type is drawn below, so
                    // the queue advances by one per shot.
                    ArcadeScreen.currentBubbleType = ArcadeScreen.nextBubbleType;
                    int shotColor = ArcadeScreen.currentBubbleType;

                    int shotX = (int)(HlgeConfig.CONF_SCREEN_WIDTH * 0.5F
                                   + ArcadeScreen.bubbleSize - 10.0F);
                    int shotY = HlgeConfig.CONF_SCREEN_HEIGHT - ArcadeScreen.cannon.height + 10;
                    ArcadeScreen.shotSprite = new Ball(shotColor);
                    ArcadeScreen.shotSprite.moveTo(shotX, shotY);
                    // shotSprite slides from below the preview to the fixed point (260, 680) in
                    // 0.2 s, and AnimateStart runs when it arrives.
                    SlideTween.create(ArcadeScreen.shotSprite, 260.0F, 680.0F, 0.2F)
                              .setCallback(new AnimateStart(this));

                    // Refill next ball.
                    ArcadeScreen.nextBubbleType =
                        ArcadeScreen.levelState.pickBallType(ArcadeScreen.random);
                    int nextOffsetX = (int)(HlgeConfig.CONF_SCREEN_WIDTH * 0.5F
                                     + ArcadeScreen.bubbleSize - 10.0F + 23.0F);
                    int nextOffsetY = HlgeConfig.CONF_SCREEN_HEIGHT
                                     - ArcadeScreen.cannon.height + 10 + 23;
                    // The new next ball grows from scale 0 to 1 over 0.2 s at the preview centre,
                    // and PreviewGrowEnd runs at the end.
                    ArcadeScreen.swapSprite = new Ball(ArcadeScreen.nextBubbleType);
                    ArcadeScreen.swapSprite.moveTo(nextOffsetX, nextOffsetY);
                    ArcadeScreen.swapSprite.setOriginScale(
                        ArcadeScreen.swapSprite.width / 2,
                        ArcadeScreen.swapSprite.height / 2,
                        0.0F, 0.0F);
                    ScaleTween.create(
                        ArcadeScreen.swapSprite,
                        1.0F, 1.0F, 0.2F)
                             .setCallback(new PreviewGrowEnd(this));

                    ArcadeScreen.nextBallPreview.setBall((Ball)GameState.balls.elementAt(ArcadeScreen.nextBubbleType));
                    ArcadeScreen.cannon.setIndex(ArcadeScreen.currentBubbleType);
                    // No firing sound plays when the ball now loaded in the cannon is of type 9.
                    if (SoundManager.soundEnabled && ArcadeScreen.currentBubbleType != 9) {
                        SoundManager.playSound("cannon_shoot.mp3");
                    }
                }
            }

            // The cannon follows the aim on every frame while shooting is allowed, whether or not
            // a shot fired.
            if (ArcadeScreen.cannon != null) {
                ArcadeScreen.cannon.setAngle((float)ArcadeScreen.aimAngle);
            }
        }

        // Pop-effect block.
        if (ArcadeScreen.poppedBubbles.size() > 0) {
            // Each frame handles only the head of the pop queue. Releasing it lets the next frame
            // take the following bubble, so a run of 5 takes 5 frames.
            Bubble bubble = (Bubble)ArcadeScreen.poppedBubbles.elementAt(0);
            if (ArcadeScreen.shotEffects == null) {
                ArcadeScreen.shotEffects = new Vector();
                this.effectTick = 0;
            } else {
                // While effectTick is 0, a frame only counts up. The first bubble of a run is
                // therefore released one frame after the queue fills.
                if (this.effectTick > 0) {
                    Component c = new Component(this);
                    ArcadeScreen.shotEffects.addElement(c);
                    c.setRenderer(Node.createTyped("effect", 0));
                    ((AnimatedTexture)c.renderer)
                        .setFlags((byte)2, new short[] {1});

                    float pcx = bubble.bounds.left + ArcadeScreen.bubbleSize * 0.5F;
                    float pcy = bubble.bounds.top  + ArcadeScreen.bubbleSize * 0.5F;
                    c.moveTo(pcx, pcy);

                    ArcadeScreen.releaseBubble(bubble);

                    // Impact sound by bubble type; on GT-I9100 only once per shot.
                    if (SoundManager.soundEnabled) {
                        // cannonFired is set when a shot is fired, so on that one device model
                        // only the first generic burst after each shot plays a sound. Types 26 and
                        // 27 always play their own sounds.
                        if (bubble.getType() == 26) {
                            SoundManager.playSound("bubble_burst_wooden.mp3");
                        } else if (bubble.getType() == 27) {
                            SoundManager.playSound("bubble_burst_stone.mp3");
                        } else if (Build.MODEL.equals("GT-I9100")) {
                            if (ArcadeScreen.cannonFired) {
                                ArcadeScreen.cannonFired = false;
                                SoundManager.playSound("bubble_burst.mp3");
                            }
                        } else {
                            SoundManager.playSound("bubble_burst.mp3");
                        }
                    }

                    // As in popBubble, the first call only creates the list, and later calls add a
                    // score particle.
                    if (ArcadeScreen.burstParticles == null) {
                        ArcadeScreen.burstParticles = new Vector();
                    } else {
                        BubbleParticle particle = new BubbleParticle(
                            bubble.bounds.left + ArcadeScreen.bubbleSize * 0.5F,
                            bubble.bounds.top + ArcadeScreen.bubbleSize * 0.5F);
                        particle.setAlpha(1.0F);

                        ArcadeScreen.burstCount++;
                        // These popup values repeat the collectBubble formula without the combo
                        // part: the 4th burst shows 200 and the 5th shows 300. The score itself
                        // was already added in collectBubble.
                        if (ArcadeScreen.burstCount <= 3) this.burstScore = 100;
                        else this.burstScore = (ArcadeScreen.burstCount - 2) * 100;

                        particle.setScore(this.burstScore);
                        particle.animateFrom(particle);
                        ArcadeScreen.burstParticles.addElement(particle);
                    }
                }
                this.effectTick++;
            }

            // Only the newest shot effect carries the ClearShotEffects hook, and it is
            // re-registered on every frame while pops remain.
            if (ArcadeScreen.shotEffects != null && ArcadeScreen.shotEffects.size() > 0) {
                Component s = (Component)ArcadeScreen.shotEffects.lastElement();
                s.onComplete(2, new ClearShotEffects(this));
            }
        }

        if (ArcadeScreen.shotBubble != null) {
            if (ArcadeScreen.bubbleEffects != null && ArcadeScreen.bubbleEffects.size() > 0) {
                Component s = (Component)ArcadeScreen.bubbleEffects.lastElement();
                s.onComplete(2, new ClearBubbleEffects(this));
            }

            // Runs once per shot, when the shot reports it has moved. shotBubble is nulled further
            // down, so the next frame does not repeat this block.
            if (ArcadeScreen.shotBubble.hasMoved()) {
                // An empty board means the level is won. Each progress array is loaded from the
                // saved values, or created with 90 zero entries and saved. The results are then
                // written and pendingResult is set so the success screen can follow.
                if (ArcadeScreen.levelState.getFilledCount() <= 0) {
                    if (Prefs.hasInt("arcadeLevel")) {
                        ScreenScript.arcadeLevel = Prefs.getInt("arcadeLevel");
                    }
                    if (Prefs.hasObject("arcadeUnlockLevelArr")) {
                        ScreenScript.arcadeUnlocks = (int[])Prefs.getObject("arcadeUnlockLevelArr");
                    } else {
                        ScreenScript.arcadeUnlocks = new int[90];
                        for (int i = 0; i < 90; ++i) ScreenScript.arcadeUnlocks[i] = 0;
                        // A fresh unlock array holds 1 at index 0, 2 at index 1 and 0 elsewhere.
                        ScreenScript.arcadeUnlocks[0] = 1;
                        ScreenScript.arcadeUnlocks[1] = 2;
                        Prefs.putObject("arcadeUnlockLevelArr", ScreenScript.arcadeUnlocks);
                        Prefs.save();
                    }

                    if (Prefs.hasObject("arcadeScoreArr")) {
                        ScreenScript.arcadeScores = (int[])Prefs.getObject("arcadeScoreArr");
                    } else {
                        ScreenScript.arcadeScores = new int[90];
                        for (int i = 0; i < 90; ++i) ScreenScript.arcadeScores[i] = 0;
                        Prefs.putObject("arcadeScoreArr", ScreenScript.arcadeScores);
                        Prefs.save();
                    }

                    if (Prefs.hasObject("arcadeBestScoreArr")) {
                        ScreenScript.arcadeBestScores = (int[])Prefs.getObject("arcadeBestScoreArr");
                    } else {
                        ScreenScript.arcadeBestScores = new int[90];
                        for (int i = 0; i < 90; ++i) ScreenScript.arcadeBestScores[i] = 0;
                        Prefs.putObject("arcadeBestScoreArr", ScreenScript.arcadeBestScores);
                        Prefs.save();
                    }

                    if (Prefs.hasObject("arcadeStarArr")) {
                        ScreenScript.arcadeStars = (int[])Prefs.getObject("arcadeStarArr");
                    } else {
                        ScreenScript.arcadeStars = new int[90];
                        for (int i = 0; i < 90; ++i) ScreenScript.arcadeStars[i] = 0;
                        Prefs.putObject("arcadeStarArr", ScreenScript.arcadeStars);
                        Prefs.save();
                    }

                    if (Prefs.hasObject("arcadeShowStarArr")) {
                        this.showStars = (int[])Prefs.getObject("arcadeShowStarArr");
                    } else {
                        this.showStars = new int[90];
                        for (int i = 0; i < 90; ++i) this.showStars[i] = 0;
                        Prefs.putObject("arcadeShowStarArr", this.showStars);
                        Prefs.save();
                    }

                    // The unlock array is indexed by arcadeLevel itself, while scores and stars
                    // use arcadeLevel - 1. Level 89 writes only index 89, because index 90 would
                    // be past the 90-entry array, and level 90 writes no unlock. Otherwise the
                    // level's entry becomes 1 and the next one becomes 2 unless it already holds
                    // 1.
                    if (ScreenScript.arcadeLevel == 89) {
                        ScreenScript.arcadeUnlocks[ScreenScript.arcadeLevel] = 1;
                    } else if (ScreenScript.arcadeLevel != 90) {
                        ScreenScript.arcadeUnlocks[ScreenScript.arcadeLevel] = 1;
                        if (ScreenScript.arcadeUnlocks[ScreenScript.arcadeLevel + 1] != 1) {
                            ScreenScript.arcadeUnlocks[ScreenScript.arcadeLevel + 1] = 2;
                        }
                    }

                    // The last score is stored for every win. The best score is replaced when it
                    // is 0 or lower than this score.
                    ScreenScript.arcadeScores[ScreenScript.arcadeLevel - 1] = ArcadeScreen.score;
                    if (ScreenScript.arcadeBestScores[ScreenScript.arcadeLevel - 1] == 0
                        || ScreenScript.arcadeBestScores[ScreenScript.arcadeLevel - 1] < ArcadeScreen.score) {
                        ScreenScript.arcadeBestScores[ScreenScript.arcadeLevel - 1] = ArcadeScreen.score;
                        Prefs.putObject("arcadeBestScoreArr", ScreenScript.arcadeBestScores);
                        Prefs.save();
                    }

                    this.threeStarScore = 0;
                    this.twoStarScore = 0;
                    // Star thresholds depend on the starting bubble count. With 30 bubbles, 18000
                    // points earn 3 stars, 12000 earn 2, and anything less earns 1.
                    this.threeStarScore = ArcadeScreen.totalBubbles * 100 * 6;
                    this.twoStarScore = ArcadeScreen.totalBubbles * 100 * 4;

                    if (ArcadeScreen.score >= this.threeStarScore) {
                        this.showStars[ScreenScript.arcadeLevel - 1] = 3;
                    } else if (ArcadeScreen.score >= this.twoStarScore) {
                        this.showStars[ScreenScript.arcadeLevel - 1] = 2;
                    } else {
                        this.showStars[ScreenScript.arcadeLevel - 1] = 1;
                    }

                    // The saved stars keep the best result. The shown stars for the last play are
                    // saved separately as arcadeShowStarArr.
                    if (this.showStars[ScreenScript.arcadeLevel - 1]
                        > ScreenScript.arcadeStars[ScreenScript.arcadeLevel - 1]) {
                        ScreenScript.arcadeStars[ScreenScript.arcadeLevel - 1]
                            = this.showStars[ScreenScript.arcadeLevel - 1];
                    }

                    Prefs.putObject("arcadeUnlockLevelArr", ScreenScript.arcadeUnlocks);
                    Prefs.putObject("arcadeScoreArr", ScreenScript.arcadeScores);
                    Prefs.putObject("arcadeStarArr", ScreenScript.arcadeStars);
                    Prefs.putObject("arcadeShowStarArr", this.showStars);
                    Prefs.save();

                    // Shooting stops, and the result then waits at the end of drawAt for the
                    // effects to finish.
                    ArcadeScreen.canShoot = false;
                    ArcadeScreen.pendingResult = true;
                }

                // scoreDelta is the score gained since the last settled shot. The counting timer
                // is scheduled only when no count is running, which the -2 sentinel shows.
                ArcadeScreen.scoreDelta = ArcadeScreen.score - ArcadeScreen.lastScore;
                ArcadeScreen.lastScore = ArcadeScreen.score;
                if (ArcadeScreen.scoreTimerId == -2) {
                    ArcadeScreen.scoreTimerId =
                        TimerUtil.schedule(this, 1, (byte)2);
                }

                // At least three pops in a row start the 8-tick bonus lift in onTimer, unless a
                // lift is already running.
                if (ArcadeScreen.consecutivePops >= 3 && ArcadeScreen.bonusTimerId == -4) {
                    ArcadeScreen.bonusTimerId =
                        TimerUtil.schedule(this, 50, (byte)2);
                }

                // Example: 40 starting bubbles with 10 left gives (40 - 10) * 100 / 40 = 75. It is
                // 0 when as many or more bubbles remain than the level started with, and it is
                // capped at 100.
                if (ArcadeScreen.totalBubbles <= ArcadeScreen.levelState.getFilledCount()) {
                    ScreenScript.arcadePercent = 0;
                } else {
                    ScreenScript.arcadePercent = (ArcadeScreen.totalBubbles
                        - ArcadeScreen.levelState.getFilledCount()) * 100 / ArcadeScreen.totalBubbles;
                }

                if (ScreenScript.arcadePercent >= 100) {
                    ScreenScript.arcadePercent = 100;
                }
                Prefs.putInt("arcadeprecent", ScreenScript.arcadePercent);

                if (ScreenScript.advPercentLabel != null) {
                    ((TextTexture)ScreenScript.advPercentLabel.renderer)
                        .setText(String.valueOf(ScreenScript.arcadePercent));
                }

                // The "afprogress" child is looked up only once and is removed from the children,
                // so the child loop below does not draw it.
                if (this.progressLabel == null) {
                    this.progressLabel = this.findChild("afprogress");
                    if (this.progressLabel != null) {
                        this.removeChild(this.progressLabel);
                    }
                }

                com.badlogic.gdx.math.Rectangle deadZone = ArcadeScreen.deadZone;
                // Clearing the shot lets the next tap fire a new one.
                ArcadeScreen.shotBubble = null;

                // If the loaded or next type no longer appears on the board, a new one is drawn
                // from levelState, so shots keep to colours still in play. Types 7, 8 and 9 are
                // never replaced here.
                if (ArcadeScreen.canShoot) {
                    if (ArcadeScreen.currentBubbleType != 9 && ArcadeScreen.currentBubbleType != 7
                        && ArcadeScreen.currentBubbleType != 8
                        && !ArcadeScreen.levelState.hasBallOfType(ArcadeScreen.currentBubbleType)) {
                        ArcadeScreen.currentBubbleType = ArcadeScreen.levelState.pickBallType(ArcadeScreen.random);
                        ArcadeScreen.cannon.setIndex(ArcadeScreen.currentBubbleType);
                    }
                    if (ArcadeScreen.nextBubbleType != 9 && ArcadeScreen.nextBubbleType != 7
                        && ArcadeScreen.nextBubbleType != 8
                        && !ArcadeScreen.levelState.hasBallOfType(ArcadeScreen.nextBubbleType)) {
                        ArcadeScreen.nextBubbleType = ArcadeScreen.levelState.pickBallType(ArcadeScreen.random);
                        ArcadeScreen.nextBallPreview.setBall(
                            (Ball)GameState.balls.elementAt(ArcadeScreen.nextBubbleType));
                    }
                }
            }
        }

        // After a loss, every grid bubble gets fallOut on each frame.
        if (ArcadeScreen.lost) {
            int maxX = ArcadeScreen.bubbleGrid.length;
            int maxY = ArcadeScreen.bubbleGrid[0].length;
            for (int col = 0; col < maxX; ++col) {
                for (int r = 0; r < maxY; ++r) {
                    if (ArcadeScreen.bubbleGrid[col][r] != null) {
                        ArcadeScreen.bubbleGrid[col][r].fallOut();
                    }
                }
            }
        }

        // The rise runs before the push in each frame. raiseBoard ends the rise and turns on the
        // push in the same step.
        if (ArcadeScreen.descending) {
            ArcadeScreen.raiseBoard();
        }

        if (ArcadeScreen.pushing) {
            // With pushInterval 5, checkDanger runs on every 6th frame while pushing.
            if (++ArcadeScreen.pushTicks > ArcadeScreen.pushInterval) {
                ArcadeScreen.pushTicks = 0;
                ArcadeScreen.checkDanger();
            }
        }

        if (ScreenScript.spareLayer != null) {
            ScreenScript.spareLayer.drawAt(batch,
                ScreenScript.spareLayer.posX,
                ScreenScript.spareLayer.posY);
        }

        this.animateBubbles(batch);

        if (ArcadeScreen.boardView != null && ArcadeScreen.boardVisible) {
            ArcadeScreen.boardView.drawAt(batch,
                ArcadeScreen.boardView.posX,
                ArcadeScreen.boardView.posY);
        }

        if (ScreenScript.adventurePreBg != null) {
            ScreenScript.adventurePreBg.drawAt(batch,
                ScreenScript.adventurePreBg.posX,
                ScreenScript.adventurePreBg.posY);
        }

        if (ArcadeScreen.shotEffects != null) {
            for (int i = ArcadeScreen.shotEffects.size() - 1; i >= 0; --i) {
                // The index is rechecked because the list can shrink while the effects are being
                // drawn.
                if (i >= ArcadeScreen.shotEffects.size()) continue;

                Component effect = (Component)ArcadeScreen.shotEffects.elementAt(i);
                if (effect != null) {
                    effect.drawAt(batch, effect.posX, effect.posY);
                }
            }
        }

        if (ArcadeScreen.burstParticles != null) {
            for (int i = 0; i < ArcadeScreen.burstParticles.size(); ++i) {
                BubbleParticle particle = (BubbleParticle)ArcadeScreen.burstParticles.elementAt(i);
                if (particle == null) continue;
                particle.drawAt(batch, particle.posX, particle.posY);
                // A particle is dropped once it fades to alpha 0.1 or less. The index is stepped
                // back so the element that shifts into its place is not skipped.
                if (particle.getAlpha() <= 0.1) {
                    ArcadeScreen.burstParticles.removeElement(particle);
                    --i;
                }
            }
        }

        if (ArcadeScreen.sinkParticles != null) {
            for (int i = 0; i < ArcadeScreen.sinkParticles.size(); ++i) {
                BubbleParticle particle = (BubbleParticle)ArcadeScreen.sinkParticles.elementAt(i);
                if (particle == null) continue;
                particle.drawAt(batch, particle.posX, particle.posY);
                if (particle.getAlpha() <= 0.1) {
                    ArcadeScreen.sinkParticles.removeElement(particle);
                    --i;
                }
            }
        }

        // The result is shown only after the pop and fall queues are empty. It also waits about 50
        // more frames (waitTicks) before resultReady lets it through.
        if (ArcadeScreen.fallingBubbles.size() <= 0 && ArcadeScreen.poppedBubbles.size() <= 0) {
            if (ArcadeScreen.pendingResult) {
                if (ArcadeScreen.resultReady) {
                    ArcadeScreen.pendingResult = false;
                    ArcadeScreen.showLeftBoundary = false;
                    ArcadeScreen.showRightBoundary = false;
                    ArcadeScreen.boardVisible = false;

                    if (ScreenScript.advPercentLabel != null) {
                        ((TextTexture)ScreenScript.advPercentLabel.renderer)
                            .setText(String.valueOf(100));
                    }

                    // voteShow is read from storage before the success screen is pushed and again
                    // after it.
                    if (Prefs.hasBoolean("voteShow")) {
                        ScreenScript.voteShow = Prefs.getBoolean("voteShow");
                    }
                    if (Prefs.hasInt("arcadeLevel")) {
                        ScreenScript.arcadeLevel = Prefs.getInt("arcadeLevel");
                    }

                    ArcadeScreen.scoreTimerId = -2;

                    if (ScreenScript.advScoreLabel != null) {
                        ((TextTexture)ScreenScript.advScoreLabel.renderer)
                            .setText(String.valueOf(ArcadeScreen.score));
                    }

                    ScreenManager.pushScreen(null, "arcadesuccess");

                    if (Prefs.hasBoolean("voteShow")) {
                        ScreenScript.voteShow = Prefs.getBoolean("voteShow");
                    }
                    if (ScreenScript.voteShow) {
                        // The vote screen appears for the base level and every 20 levels after it,
                        // up to the base + 80.
                        if (ScreenScript.arcadeLevel == GameConfig.voteLevelBase
                            || ScreenScript.arcadeLevel == GameConfig.voteLevelBase + 20
                            || ScreenScript.arcadeLevel == GameConfig.voteLevelBase + 40
                            || ScreenScript.arcadeLevel == GameConfig.voteLevelBase + 60
                            || ScreenScript.arcadeLevel == GameConfig.voteLevelBase + 80) {
                            ScreenManager.pushScreen(null, "vote");
                            Prefs.putBoolean("voteShow", ScreenScript.voteShow);
                            Prefs.save();
                        }
                    }
                    // Disabling the lightning effect on a win keeps it hidden until resetLevel
                    // enables it again.
                    ArcadeScreen.lightningEffect.setEnabled(false);
                } else {
                    // Trace: waitTicks runs from 0, and resultReady is set on the frame where it
                    // is already 50, that is the 51st qualifying frame, so the result shows on the
                    // 52nd. waitTicks is zeroed only by resetLevel.
                    if (ArcadeScreen.waitTicks >= 50) {
                        ArcadeScreen.resultReady = true;
                    }
                    ArcadeScreen.waitTicks++;
                }
            }
        }

        if (ArcadeScreen.bubbleEffects != null) {
            for (int i = ArcadeScreen.bubbleEffects.size() - 1; i >= 0; --i) {
                if (ArcadeScreen.bubbleEffects == null) continue;
                if (i >= ArcadeScreen.bubbleEffects.size()) continue;

                Component effect = (Component)ArcadeScreen.bubbleEffects.elementAt(i);
                if (effect != null) {
                    effect.drawAt(batch, effect.posX, effect.posY);
                }
            }
        }

        if (ArcadeScreen.floatEffects != null) {
            for (int i = ArcadeScreen.floatEffects.size() - 1; i >= 0; --i) {
                if (ArcadeScreen.floatEffects == null) continue;

                Component effect = (Component)ArcadeScreen.floatEffects.elementAt(i);
                if (effect != null) {
                    effect.drawAt(batch, effect.posX, effect.posY);
                }
            }
        }

        // Falling bubbles are advanced from the last one to the first.
        if (ArcadeScreen.fallingBubbles.size() > 0) {
            for (int i = ArcadeScreen.fallingBubbles.size() - 1; i >= 0; --i) {
                Bubble b = (Bubble)ArcadeScreen.fallingBubbles.get(i);
                b.fallOutLow();
            }
        }

        // At most one banner is set visible at a time by checkDanger, and a loss or win hides
        // both.
        if (ArcadeScreen.leftBoundary != null && ArcadeScreen.showLeftBoundary) {
            ArcadeScreen.leftBoundary.drawAt(batch,
                ArcadeScreen.leftBoundary.posX,
                ArcadeScreen.leftBoundary.posY);
        }
        if (ArcadeScreen.rightBoundary != null && ArcadeScreen.showRightBoundary) {
            ArcadeScreen.rightBoundary.drawAt(batch,
                ArcadeScreen.rightBoundary.posX,
                ArcadeScreen.rightBoundary.posY);
        }

        if (ArcadeScreen.particles != null && ArcadeScreen.particles.size() > 0) {
            for (int i = 0; i < ArcadeScreen.particles.size(); ++i) {
                ComboLabel label = (ComboLabel)ArcadeScreen.particles.elementAt(i);
                if (label == null) continue;
                label.drawAt(batch, label.posX, label.posY);
                ComboLabel current = (ComboLabel)ArcadeScreen.particles.elementAt(i);
                // A combo label is removed once its alpha drops to 0.001 or less.
                if (current.getAlpha() <= 0.001F) {
                    ArcadeScreen.particles.remove(label);
                }
            }
        }

        if (ArcadeScreen.lightningEffect != null) {
            ArcadeScreen.lightningEffect.drawAt(batch,
                ArcadeScreen.lightningEffect.posX,
                ArcadeScreen.lightningEffect.posY);
        }

        // The coin is drawn only while its x is 0 or more and its y is below 735. This is how
        // startLevel and resetLevel keep it hidden at x -100.
        if (ArcadeScreen.coinEffect.posX >= 0.0F && ArcadeScreen.coinEffect.posY < 735.0F) {
            ArcadeScreen.coinEffect.drawAt(batch,
                ArcadeScreen.coinEffect.posX,
                ArcadeScreen.coinEffect.posY);
        }

        // Child widgets except the adventure backgrounds.
        if (this.children != null) {
            // Children are drawn from the last one to the first, so the first child ends up on
            // top.
            for (int idx = this.children.size - 1; idx >= 0; --idx) {
                Component child = this.children.get((short)idx);
                if (child == null) continue;
                if (child.name != null) {
                    if (child.name.equals("adventurebg") || child.name.equals("adventureprebg")) continue;
                }
                child.drawAt(batch, child.posX, child.posY);
            }
        }

        // The ball sprites and the cannon are drawn after everything else, so they sit above the
        // board and effects.
        if (ArcadeScreen.shotSprite != null) {
            ArcadeScreen.shotSprite.drawAt(batch,
                ArcadeScreen.shotSprite.posX,
                ArcadeScreen.shotSprite.posY);
        }
        // The static preview hides while firing has cleared GameState.canSwap or a swap has
        // cleared GameState.canDraw, so the animating sprites take its place.
        if (ArcadeScreen.nextBallPreview != null
            && GameState.canSwap
            && GameState.canDraw) {
            ArcadeScreen.nextBallPreview.draw(batch);
        }
        if (ArcadeScreen.swapSprite != null) {
            ArcadeScreen.swapSprite.drawAt(batch,
                ArcadeScreen.swapSprite.posX,
                ArcadeScreen.swapSprite.posY);
        }
        if (ArcadeScreen.overlaySprite != null) {
            ArcadeScreen.overlaySprite.drawAt(batch,
                ArcadeScreen.overlaySprite.posX,
                ArcadeScreen.overlaySprite.posY);
        }
        if (ArcadeScreen.launchSprite != null) {
            ArcadeScreen.launchSprite.drawAt(batch,
                ArcadeScreen.launchSprite.posX,
                ArcadeScreen.launchSprite.posY);
        }
        if (ArcadeScreen.nextSprite != null) {
            ArcadeScreen.nextSprite.drawAt(batch,
                ArcadeScreen.nextSprite.posX,
                ArcadeScreen.nextSprite.posY);
        }
        if (ArcadeScreen.cannon != null) {
            ArcadeScreen.cannon.drawAt(batch,
                ArcadeScreen.cannon.posX,
                ArcadeScreen.cannon.posY);
        }

        com.badlogic.gdx.math.Rectangle deadZone = ArcadeScreen.deadZone;
    }


    @Override
    public final void onTimer(short timerId) {
        // Trace for a gain of 230: the step stays 50, the running total goes 50, 100, 150, 200,
        // with the label showing the old score plus displayScore, and at 250 the label is set to
        // the final score. For a gain of 80 the step becomes 30, so the count finishes on the
        // third tick. Gains of 50 or less do not run this branch.
        int step = 50;
        // Counts the score label up towards the new score in steps of at most 50.
        if (ArcadeScreen.scoreTimerId == timerId && ArcadeScreen.scoreDelta > 50) {
            if (ArcadeScreen.scoreDelta - 50 <= 50) {
                step = ArcadeScreen.scoreDelta - 50;
            }
            if ((ArcadeScreen.scoreTickAcc += step) >= ArcadeScreen.scoreDelta) {
                ArcadeScreen.scoreTimerId = -2;
                ArcadeScreen.scoreTickAcc = 0;
                ArcadeScreen.displayScore = 0;
                if (ScreenScript.advScoreLabel != null) {
                    ((TextTexture)ScreenScript.advScoreLabel.renderer)
                        .setText(String.valueOf(ArcadeScreen.score));
                }
            } else {
                ArcadeScreen.displayScore = step + ArcadeScreen.displayScore;
                if (ScreenScript.advScoreLabel != null) {
                    ((TextTexture)ScreenScript.advScoreLabel.renderer)
                        .setText(String.valueOf(ArcadeScreen.score - ArcadeScreen.scoreDelta + ArcadeScreen.displayScore));
                }
            }
        }
        // Lifts the board by 4 px per tick for up to 8 ticks.
        if (ArcadeScreen.bonusTimerId == timerId) {
            // Eight ticks lift the board and every grid bubble by 32 px in total, and the ninth
            // tick ends the lift. consecutivePops is zeroed on each lift tick, so another run of
            // three pops is needed before the next bonus.
            if (++ArcadeScreen.bonusSteps > 8) {
                ArcadeScreen.bonusSteps = 0;
                ArcadeScreen.bonusTimerId = -4;
            } else {
                ArcadeScreen.dropDistance -= 4.0F;
                ArcadeScreen.boardY -= 4;
                ArcadeScreen.boardView.moveTo(0.0F, (float)ArcadeScreen.boardY);
                ArcadeScreen.consecutivePops = 0;
                int maxX = ArcadeScreen.bubbleGrid.length;
                int maxY = ArcadeScreen.bubbleGrid[0].length;
                for (int col = 0; col < maxX; ++col) {
                    for (int row = 0; row < maxY; ++row) {
                        Bubble ball = ArcadeScreen.bubbleGrid[col][row];
                        if (ball != null) {
                            ball.posY2 = (float)(ball.posY2 - 4.0);
                            ball.moveBoundsTo(new Point((int)ball.posX2, (int)ball.posY2));
                        }
                    }
                }
            }
        }
    }


    /**
     * Acts only while shooting is allowed. A press on the cannon, with its rectangle converted to
     * touch coordinates by the scale factors, starts a swap. A touch inside the play band is
     * recorded with tapped set, and drawAt fires on it. Touches outside that state return true
     * without doing anything.
     */
    @Override
    public final boolean touchDown(int touchX, int touchY, int pointer, int button) {
        if (ArcadeScreen.canShoot) {
            // A press on the cannon starts the swap animation. swapPending keeps this to one swap
            // until it is released elsewhere.
            if (ArcadeScreen.cannon != null
                && Ball.containsPoint(touchX, touchY,
                                ArcadeScreen.cannon.posX / HlgeGlobals.scaleX,
                                ArcadeScreen.cannon.posY / HlgeGlobals.scaleY,
                                ArcadeScreen.cannon.width / HlgeGlobals.scaleX,
                                ArcadeScreen.cannon.height / HlgeGlobals.scaleY)
                && !TouchState.swapPending) {
                TouchState.swapPending = true;
                ArcadeScreen.prepareBalls();
            }

            // The play band lies between 67 and 650 virtual pixels. With scaleY 1.5, touches at y
            // 433.3 or more, or at 44.7 or less, go to the base layout for its buttons and do not
            // fire.
            if (touchY >= 650.0 / HlgeGlobals.scaleY || touchY <= 67.0F / HlgeGlobals.scaleY) {
                TouchState.tapped = false;
                return super.touchDown(touchX, touchY, pointer, button);
            } else {
                TouchState.tapX = touchX;
                TouchState.tapY = touchY;
                TouchState.tapped = true;
            }
        }
        return true;
    }


    /**
     * Dragging inside the band only moves the aim target and sets wasTouched; it does not fire,
     * because only touchDown sets tapped.
     */
    @Override
    public final boolean touchDragged(int touchX, int touchY, int pointer) {
        if (ArcadeScreen.canShoot) {
            if (touchY < 650.0 / HlgeGlobals.scaleY && touchY > 67.0F / HlgeGlobals.scaleY) {
                TouchState.tapX = touchX;
                TouchState.tapY = touchY;
                TouchState.wasTouched = true;
            } else {
                return super.touchDragged(touchX, touchY, pointer);
            }
        }
        return true;
    }


    /**
     * Release inside the band stores the final aim point. Firing was already queued by touchDown.
     */
    @Override
    public final boolean touchUp(int touchX, int touchY, int pointer, int button) {
        if (ArcadeScreen.canShoot) {
            if (touchY < 650.0 / HlgeGlobals.scaleY && touchY > 67.0F / HlgeGlobals.scaleY) {
                TouchState.tapX = touchX;
                TouchState.tapY = touchY;
            } else {
                return super.touchUp(touchX, touchY, pointer, button);
            }
        }
        return true;
    }


    /** Per-level row counts. */
    private static int[] levelRows;
    /** 10 columns × N rows of resident bubbles. */
    public static Bubble[][] bubbleGrid;

    /**
     * Created once in startLevel and reused. Its draw position is where shots spawn and where
     * aiming is measured from.
     */
    public static Launcher cannon;

    /**
     * Moved to (0, boardY) whenever boardY changes, so the board art follows the bubbles.
     */
    public static CompressorSprite boardView;

    /**
     * Cleared by each startLevel. ClearBubbleEffects is hooked onto the last element while a shot
     * is in flight.
     */
    public static Vector bubbleEffects;
    public static Vector floatEffects;
    /**
     * Bubbles that dropBubble handed over, until popBubble takes them out. The win result waits
     * for this list to empty.
     */
    private static Vector fallingBubbles;
    /** Accumulated vertical board offset. */
    public static float dropDistance;

    public static Component lightningEffect;
    public static Component coinEffect;
    /**
     * popBubble appends one spark per sunk bubble here.
     */
    static Vector sparkEffects = new Vector();

    /**
     * A libGDX Rectangle (x, y, width, height) set by startLevel and nulled by resetLevel.
     */
    public static com.badlogic.gdx.math.Rectangle deadZone;

    /** Gameplay RNG seeded from system time. */
    private static Random random;
    private static Vector spareList = null;
    private static Bubble shotBubble; // Propagating shot.
    /** Number of bubbles dropped this round. */
    private static int sinkCount;
    private static int sinkCountA;
    private static MessageBanner leftBoundary;
    private static MessageBanner rightBoundary;
    /**
     * Chosen by checkDanger from the lowest bubble's height, and both cleared on a win or loss.
     */
    private static boolean showLeftBoundary = true;
    private static boolean showRightBoundary = true;
    /**
     * The position in the current pop run, which sets each bubble's score in collectBubble.
     */
    private static int popCount;
    private static int sinkBonus = 0;
    private static int burstCount;
    private static Vector sinkParticles;
    /**
     * Gates aiming, firing and touch recording. The first checkDanger call sets it, and a win or a
     * loss clears it.
     */
    public static boolean canShoot = false;
    /**
     * Set outside this class; animateBubbles nulls all three after the 10th wobble step.
     */
    public static Vector swayLeft = null;
    public static Vector swayRight = null;
    public static Bubble swayAnchor = null;
    private static boolean nearBottom = false;
    private static boolean firstShot = true;
    /**
     * descending drives raiseBoard each frame; pushing drives checkDanger every pushInterval + 1
     * frames.
     */
    public static boolean descending = false;
    public static boolean pushing = false;

    /**
     * pendingResult marks a won level; resultReady becomes true after the waitTicks delay in
     * drawAt and lets the success screen be pushed.
     */
    private static boolean pendingResult;
    public static boolean resultReady = true;
    private static boolean roundOver = false;

    /**
     * From 2 upward, each collected bubble gains (comboLevel - 1) * 100 extra.
     */
    public static int comboLevel = 0;
    public static boolean canContinue = true;
    public static boolean startEnabled = true;
    private static int score = 0;

    /**
     * Screen y of the line where the rising board stops. startLevel derives it from the level's
     * row count.
     */
    public static int dangerLine = 0;

    /**
     * The score at the last settled shot, so that the next settle can compute scoreDelta.
     */
    private static int lastScore = 0;

    private static boolean boardVisible = true;

    private static boolean lost = false;

    /**
     * The draw list of bubbles. Its order is the draw order, and moving a bubble to the end puts
     * it on top.
     */
    public static Vector activeBubbles = new Vector();
    /**
     * ComboLabel objects, drawn and removed by drawAt once they fade out.
     */
    public static Vector particles = new Vector();

    /**
     * Queue of bubbles waiting for their pop effect. drawAt releases one per frame.
     */
    private static Vector poppedBubbles;
    static Vector shotEffects;
    private static Vector burstParticles;
    /**
     * Each is a type that doubles as an index into GameState.balls.
     */
    static int currentBubbleType;
    static int nextBubbleType;
    private static Ball overlaySprite;

    /**
     * Temporary sprites for the swap and shot tweens. Each is drawn while it is non-null and is
     * cleared by its end hook.
     */
    static Ball launchSprite;
    static Ball nextSprite;
    static Ball swapSprite;
    static Ball shotSprite;

    static CenteredBallSprite nextBallPreview;
    /**
     * Raised by each collected bubble and zeroed by the bonus lift ticks.
     */
    private static int consecutivePops = 0;
    private static int burstCountA;
    /**
     * Negative sentinels meaning no timer. drawAt compares scoreTimerId with -2 and bonusTimerId
     * with -4 before scheduling, and onTimer matches them against the firing id.
     */
    private static short idleTimerId = -1;
    private static short scoreTimerId = -2;
    private static short hintTimerId = -3;
    private static short bonusTimerId = -4;
    private static int bonusSteps = 0;

    /**
     * The stars earned by the last play of each level, indexed by level - 1.
     */
    private int[] showStars;
    private Component progressLabel;
    /**
     * Set on each win to 600 and 400 points per starting bubble.
     */
    private int threeStarScore;
    private int twoStarScore;

    /**
     * Bubble width and height in pixels, fixed at 46, which sets the grid spacing and the shot
     * direction scale.
     */
    public static int bubbleSize = 46;
    private int gridPadX = 25;
    private int gridPadY = 45;
    private int burstScore = 0;

    /**
     * Package-visible so that resetEffectTick can restart the pop-effect sequence.
     */
    int effectTick = 0;
    /**
     * Created once and reset for each level; supplies the ball types and the count of filled
     * cells.
     */
    private static GameState levelState;
    private static LevelData levelLayout;

    private int wobbleStep = 0;
    /**
     * The left table swings out to 3 px and back; its entries sum to 0 (-8 then +8), so after the
     * 10 steps the bubbles return to where they started.
     */
    private double[] leftOffsetX = {
        (double)-1.0F, (double)-2.0F, (double)-3.0F, (double)-1.0F, (double)-1.0F,
        (double)1.0F,  (double)2.0F,  (double)3.0F,  (double)1.0F,  (double)1.0F
    };
    private double[] leftOffsetY = {
        (double)-1.0F, (double)-2.0F, (double)-3.0F, (double)-1.0F, (double)-1.0F,
        (double)1.0F,  (double)2.0F,  (double)3.0F,  (double)1.0F,  (double)1.0F
    };
    /**
     * The right table peaks at 2 px; its entries also sum to 0 (-6 then +6).
     */
    private double[] rightOffsetX = {
        (double)-1.0F, (double)-1.0F, (double)-2.0F, (double)-1.0F, (double)-1.0F,
        (double)1.0F,  (double)1.0F,  (double)2.0F,  (double)1.0F,  (double)1.0F
    };
    private double[] rightOffsetY = {
        (double)-1.0F, (double)-1.0F, (double)-2.0F, (double)-1.0F, (double)-1.0F,
        (double)1.0F,  (double)1.0F,  (double)2.0F,  (double)1.0F,  (double)1.0F
    };

    private float defaultX = 30.0F;
    private float defaultY = 15.0F;
    private float defaultScale = 15.0F;

    public static int dropCounter = 0;
    /**
     * Bubbles placed by startLevel, used for the percentage and the star thresholds.
     */
    private static int totalBubbles = 0;

    private static int bonusTick = 0;
    /**
     * Aim direction in degrees from straight up, applied to the cannon each frame while shooting
     * is allowed.
     */
    private static double aimAngle = 0.0;
    static boolean bombAimed = false;

    private static Component bombEffect = null;
    /**
     * Counts the frames spent waiting before the win result. resetLevel zeroes it.
     */
    private static int waitTicks = 0;
    /**
     * pushTicks counts frames up to pushInterval between checkDanger calls. checkDanger sets the
     * interval to 1 or 6, raiseBoard sets it to 1, and resetLevel sets it to 5.
     */
    private static int pushTicks = 0;
    private static int pushInterval = 5;
    /**
     * State of the score counter in onTimer: the amount counted so far, the amount added to the
     * label, and the total gain being shown.
     */
    private static int scoreTickAcc = 0;
    private static int displayScore = 1;
    private static int scoreDelta = 0;

    private static int bonusDelay = 0;
    /**
     * Set when a shot fires and cleared by the first generic burst sound on one device model.
     */
    private static boolean cannonFired = false;
    private static boolean boardActive = true;
    /**
     * The board's y offset: dropBoard adds 46, checkDanger adds 1, raiseBoard subtracts 5 and each
     * bonus tick subtracts 4.
     */
    private static int boardY = 30;
}

/*
 * Models one bubble of the grid in ArcadeScreen.bubbleGrid, which is indexed [column][row] with
 * odd rows shifted half a bubble left. A bubble is either a shot in flight or a settled cell. Each
 * frame updateSliding moves a shot, bounces it off the walls, maps its pixel position to a cell
 * with getGridPoint and checks special neighbour types found by getNeighbors. On contact the shot
 * snaps to a cell, moves to a free cell if that one is taken, then gathers a matching group with
 * collectGroup and removeMatches. A group of three or more is removed, and clearFromRow then drops
 * bubbles no longer linked to an anchor row through markConnected. Static gameState, minRow and
 * comboPending are shared across these passes, as are the per-bubble resolved and visited flags
 * that draw clears.
 */
package com.cybetix.screen;

import android.graphics.Point;
import android.graphics.Rect;

import com.garrilio.lib.HlgeConfig;
import com.garrilio.lib.font.AnimatedTexture;
import com.garrilio.lib.font.Component;
import com.garrilio.lib.font.Node;
import com.garrilio.lib.font.TextTexture;
import com.garrilio.lib.tween.SlideTween;
import com.garrilio.lib.util.Prefs;
import com.garrilio.lib.util.SoundManager;
import com.game.scene.ScreenScript;

import java.util.Iterator;
import java.util.Vector;

/**
 * A Component whose first constructor builds a moving shot with gridX and gridY unset. The second
 * constructor builds a settled bubble at a known cell and counts it in the game state at once.
 */
public final class Bubble extends Component
{
    /**
     * Cell column, -1 until the bubble is placed. While gridX and gridY are both non-negative,
     * getGridPoint returns them instead of deriving a cell from the pixel position. They are set
     * by the cell constructor, on landing and by collectFruit.
     */
    public int gridX = -1;
    public int gridY = -1;
    /**
     * Per-frame pixel steps that updateSliding and the fall methods add to posY2 and posX2;
     * landing and collectFruit set both to zero.
     */
    private double velY;
    private double velX;
    /**
     * Added to velY on every fall frame, so a falling bubble's downward step grows by 0.4 px each
     * frame.
     */
    private static double gravity = 0.4D;
    /**
     * For a shot, false while in flight and set true once it lands, is consumed or leaves the
     * board; cell bubbles start true. nudgeDown and nudgeUp only shift bubbles with this set, and
     * the fall methods treat true as the first fall frame and then clear it.
     */
    private boolean moved;
    /**
     * Float top-left position used for all motion and grid mapping; draw copies it into posX and
     * posY, and moveBoundsTo receives it truncated to int.
     */
    public float posX2;
    public float posY2;
    private Ball sprite;
    private int type;
    /**
     * Limits for posX2. updateSliding clamps to them and reverses velX; the fall methods only
     * reverse velX.
     */
    private float rightWall = 425.0F;
    private float leftWall = 10.0F;
    /**
     * x of the last wall the shot hit, 220 before any bounce. When the landing cell is taken,
     * comparing posX2 with it decides which same-row side the free-cell search offers.
     */
    private float lastWallX = 220.0F;
    /**
     * Every cell computed during flight, in order and possibly repeated. The relocation search
     * falls back to it, and it is cleared once a contact is resolved.
     */
    private Vector path = new Vector();
    /**
     * Chooses the neighbour order in getNeighbors and the accepted side in the strict test of
     * isValidMove. It starts true and changes only when a shot lands on a taken cell.
     */
    private boolean movingLeft = true;
    /**
     * Set once the shot touches either wall; the strict test in isValidMove accepts a different
     * side after a bounce.
     */
    private boolean bounced = false;
    /**
     * Marks bubbles reached from the anchor row during clearFromRow, and bubbles popped in a
     * group. clearFromRow clears it on every remaining bubble when it finishes, and draw clears it
     * each frame.
     */
    private boolean resolved;
    /**
     * Guard for the collectGroup flood fill. It is cleared only in draw, so a second group search
     * in the same frame would skip bubbles the first one reached.
     */
    private boolean visited;
    /**
     * Lets a type-8 shot reset the pop and sink counts only on its first sweeping frame.
     */
    private boolean hitBottom = false;
    /**
     * Shared by every bubble and replaced by each constructor call. Used for the ball tally in
     * removeFromTally, changeType and landing.
     */
    private static GameState gameState;
    /**
     * Screen rectangle. moveBoundsTo swaps in a moved copy rather than changing the Rect given to
     * the constructor.
     */
    protected Rect bounds;
    /**
     * Multiplies the launch velocity computed in the shot constructor.
     */
    private static double speedScale = 1.0D;
    /**
     * Topmost row the last clearFromRow worked on. markConnected and the drop pass ignore bubbles
     * whose gridY is below it, and each new shot resets it to -1.
     */
    private static int minRow = -1;
    /**
     * Set when collectGroup runs with wildMode; updateSliding then filters the group through
     * removeMatches. Each new shot resets it.
     */
    private static boolean comboPending = false;

    /**
     * Returns the stored cell when both grid coordinates are set. Otherwise it rounds the pixel
     * position to the nearest cell and clamps that cell into the grid. Each call returns a new
     * Point, so callers may change it in place.
     */
    private Point getGridPoint()
    {
        if (gridX >= 0 && gridY >= 0)
        {
            return new Point(gridX, gridY);
        }
        else
        {
            // Rows start at dangerLine + dropDistance and are bubbleSize - 3 px apart; subtracting
            // half a bubble first makes the floor round to the nearest row. For example, with
            // bubbleSize 40, dangerLine 50 and dropDistance 0, a top at 124 gives floor((124 - 30)
            // / 37) = 2, and the row-2 top is 50 + 2 * 37 = 124.
            int i = (int)Math.floor((posY2 - (ArcadeScreen.dangerLine - ArcadeScreen.bubbleSize * 0.5F) - ArcadeScreen.dropDistance) / (ArcadeScreen.bubbleSize - 3));
            // Even-row cells start at column * bubbleSize + 10, so adding half a bubble before
            // dividing rounds to the nearest column: with bubbleSize 40, a left edge of 130 gives
            // floor(140 / 40) = 3.
            double column = (posX2 - (10.0F - ArcadeScreen.bubbleSize * 0.5F)) / ArcadeScreen.bubbleSize;
            // Odd rows sit half a bubble further left, so flooring gives one column less and one
            // is added back. For example, odd-row cell 3 with bubbleSize 40 has left edge 110, and
            // floor((110 - 10) / 40) + 1 = 3.
            double shiftedColumn = Math.floor((posX2 - 10.0F) / ArcadeScreen.bubbleSize);
            int j;

            // Parity is tested before the row is clamped. A negative odd row gives -1 from Java's
            // %, so it takes the even-row formula and is then clamped to row 0.
            if (i % 2 == 1)
            {
                j = (int)shiftedColumn + 1;
            }
            else
            {
                j = (int)Math.floor(column);
            }

            // The first grid index is the column count and the second the row count; both
            // coordinates are clamped into them.
            if (j > ArcadeScreen.bubbleGrid.length - 1)
            {
                j = ArcadeScreen.bubbleGrid.length - 1;
            }

            if (j < 0)
            {
                j = 0;
            }

            if (i < 0)
            {
                i = 0;
            }

            if (i > ArcadeScreen.bubbleGrid[0].length - 1)
            {
                i = ArcadeScreen.bubbleGrid[0].length - 1;
            }

            // Column 0 is not used on odd rows, so such a cell moves one column right.
            // applyCounterPower skips the same cells.
            if (i % 2 != 0 && j == 0)
            {
                j++;
            }

            return new Point(j, i);
        }
    }

    /**
     * Flood fill from this bubble that sets resolved on every bubble reachable through occupied
     * neighbours whose gridY is at least minRow. The resolved test on entry and before each
     * recursion stops it from revisiting cells, and recursion can go as deep as the chain of
     * linked bubbles.
     */
    private void markConnected()
    {
        if (!resolved)
        {
            resolved = true;
            Point point = getGridPoint();
            // With false the list holds only Bubble or null, so the cast below holds.
            Vector vector = getNeighbors(point, Boolean.valueOf(false));

            for (int i = vector.size() - 1; i >= 0; --i)
            {
                Bubble bubble = (Bubble)vector.elementAt(i);

                if (bubble != null && bubble.gridY >= minRow && !bubble.resolved)
                {
                    bubble.markConnected();
                }
            }
        }
    }

    /**
     * Lists up to six cells touching gridPos, skipping cells off the grid. Even rows touch columns
     * x and x + 1 in the rows above and below; odd rows, being shifted left, touch x - 1 and x.
     * Empty cells appear as null, or as a Point with their coordinates when wantCoords is set.
     * Such a list mixes Bubble and Point entries and must be read with instanceof. wantCoords is
     * unboxed, so it must not be null.
     */
    private Vector getNeighbors(Point gridPos, Boolean wantCoords)
    {
        Bubble[][] grid = ArcadeScreen.getBubbleGrid();
        Vector bubbles = new Vector();
        Vector coords = null;
        int maxX = grid.length;
        int maxY = grid[0].length;
        if (wantCoords)
        {
            coords = new Vector();
        }

        // The order of the neighbours depends on movingLeft and on row parity. Callers that walk
        // the list backwards and stop at the first hit therefore prefer different neighbours
        // depending on the travel direction.
        if (movingLeft)
        {
            if (gridPos.y % 2 == 0)
            {
                // At the rightmost column the x + 1 cells are skipped, leaving the cells directly
                // above and below and the one to the left.
                if (gridPos.x < maxX - 1)
                {
                    bubbles.addElement(grid[gridPos.x + 1][gridPos.y]);

                    if (wantCoords)
                    {
                        coords.addElement(new Point(gridPos.x + 1, gridPos.y));
                    }

                    if (gridPos.y < maxY - 1)
                    {
                        bubbles.addElement(grid[gridPos.x + 1][gridPos.y + 1]);
                        bubbles.addElement(grid[gridPos.x][gridPos.y + 1]);

                        if (wantCoords)
                        {
                            coords.addElement(new Point(gridPos.x + 1, gridPos.y + 1));
                            coords.addElement(new Point(gridPos.x, gridPos.y + 1));
                        }
                    }

                    if (gridPos.y > 0)
                    {
                        bubbles.addElement(grid[gridPos.x + 1][gridPos.y - 1]);
                        bubbles.addElement(grid[gridPos.x][gridPos.y - 1]);

                        if (wantCoords)
                        {
                            coords.addElement(new Point(gridPos.x + 1, gridPos.y - 1));
                            coords.addElement(new Point(gridPos.x, gridPos.y - 1));
                        }
                    }
                }
                else
                {
                    if (gridPos.y < maxY - 1)
                    {
                        bubbles.addElement(grid[gridPos.x][gridPos.y + 1]);

                        if (wantCoords)
                        {
                            coords.addElement(new Point(gridPos.x, gridPos.y + 1));
                        }
                    }

                    if (gridPos.y > 0)
                    {
                        bubbles.addElement(grid[gridPos.x][gridPos.y - 1]);

                        if (wantCoords)
                        {
                            coords.addElement(new Point(gridPos.x, gridPos.y - 1));
                        }
                    }
                }

                if (gridPos.x > 0)
                {
                    bubbles.addElement(grid[gridPos.x - 1][gridPos.y]);

                    if (wantCoords)
                    {
                        coords.addElement(new Point(gridPos.x - 1, gridPos.y));
                    }
                }
            }
            else
            {
                if (gridPos.x < maxX - 1)
                {
                    bubbles.addElement(grid[gridPos.x + 1][gridPos.y]);

                    if (wantCoords)
                    {
                        coords.addElement(new Point(gridPos.x + 1, gridPos.y));
                    }
                }

                // At column 0 of an odd row every x - 1 cell is skipped, leaving the right cell
                // and the cells directly above and below.
                if (gridPos.x > 0)
                {
                    if (gridPos.y < maxY - 1)
                    {
                        bubbles.addElement(grid[gridPos.x][gridPos.y + 1]);
                        bubbles.addElement(grid[gridPos.x - 1][gridPos.y + 1]);

                        if (wantCoords)
                        {
                            coords.addElement(new Point(gridPos.x, gridPos.y + 1));
                            coords.addElement(new Point(gridPos.x - 1, gridPos.y + 1));
                        }
                    }

                    if (gridPos.y > 0)
                    {
                        bubbles.addElement(grid[gridPos.x][gridPos.y - 1]);
                        bubbles.addElement(grid[gridPos.x - 1][gridPos.y - 1]);

                        if (wantCoords)
                        {
                            coords.addElement(new Point(gridPos.x, gridPos.y - 1));
                            coords.addElement(new Point(gridPos.x - 1, gridPos.y - 1));
                        }
                    }

                    bubbles.addElement(grid[gridPos.x - 1][gridPos.y]);

                    if (wantCoords)
                    {
                        coords.addElement(new Point(gridPos.x - 1, gridPos.y));
                    }
                }
                else
                {
                    if (gridPos.y < maxY - 1)
                    {
                        bubbles.addElement(grid[gridPos.x][gridPos.y + 1]);

                        if (wantCoords)
                        {
                            coords.addElement(new Point(gridPos.x, gridPos.y + 1));
                        }
                    }

                    if (gridPos.y > 0)
                    {
                        bubbles.addElement(grid[gridPos.x][gridPos.y - 1]);

                        if (wantCoords)
                        {
                            coords.addElement(new Point(gridPos.x, gridPos.y - 1));
                        }
                    }
                }
            }
        }
        else if (gridPos.y % 2 == 0)
        {
            if (gridPos.x > 0)
            {
                bubbles.addElement(grid[gridPos.x - 1][gridPos.y]);

                if (wantCoords)
                {
                    coords.addElement(new Point(gridPos.x - 1, gridPos.y));
                }
            }

            if (gridPos.x < maxX - 1)
            {
                if (gridPos.y < maxY - 1)
                {
                    bubbles.addElement(grid[gridPos.x][gridPos.y + 1]);
                    bubbles.addElement(grid[gridPos.x + 1][gridPos.y + 1]);

                    if (wantCoords)
                    {
                        coords.addElement(new Point(gridPos.x, gridPos.y + 1));
                        coords.addElement(new Point(gridPos.x + 1, gridPos.y + 1));
                    }
                }

                if (gridPos.y > 0)
                {
                    bubbles.addElement(grid[gridPos.x + 1][gridPos.y - 1]);
                    bubbles.addElement(grid[gridPos.x][gridPos.y - 1]);

                    if (wantCoords)
                    {
                        coords.addElement(new Point(gridPos.x + 1, gridPos.y - 1));
                        coords.addElement(new Point(gridPos.x, gridPos.y - 1));
                    }
                }

                bubbles.addElement(grid[gridPos.x + 1][gridPos.y]);

                if (wantCoords)
                {
                    coords.addElement(new Point(gridPos.x + 1, gridPos.y));
                }
            }
            else
            {
                if (gridPos.y < maxY - 1)
                {
                    bubbles.addElement(grid[gridPos.x][gridPos.y + 1]);

                    if (wantCoords)
                    {
                        coords.addElement(new Point(gridPos.x, gridPos.y + 1));
                    }
                }

                if (gridPos.y > 0)
                {
                    bubbles.addElement(grid[gridPos.x][gridPos.y - 1]);

                    if (wantCoords)
                    {
                        coords.addElement(new Point(gridPos.x, gridPos.y - 1));
                    }
                }
            }
        }
        else
        {
            if (gridPos.x < maxX - 1)
            {
                bubbles.addElement(grid[gridPos.x + 1][gridPos.y]);

                if (wantCoords)
                {
                    coords.addElement(new Point(gridPos.x + 1, gridPos.y));
                }
            }

            if (gridPos.x > 0)
            {
                if (gridPos.y < maxY - 1)
                {
                    bubbles.addElement(grid[gridPos.x - 1][gridPos.y + 1]);
                    bubbles.addElement(grid[gridPos.x][gridPos.y + 1]);

                    if (wantCoords)
                    {
                        coords.addElement(new Point(gridPos.x - 1, gridPos.y + 1));
                        coords.addElement(new Point(gridPos.x, gridPos.y + 1));
                    }
                }

                if (gridPos.y > 0)
                {
                    bubbles.addElement(grid[gridPos.x - 1][gridPos.y - 1]);
                    bubbles.addElement(grid[gridPos.x][gridPos.y - 1]);

                    if (wantCoords)
                    {
                        coords.addElement(new Point(gridPos.x - 1, gridPos.y - 1));
                        coords.addElement(new Point(gridPos.x, gridPos.y - 1));
                    }
                }

                bubbles.addElement(grid[gridPos.x - 1][gridPos.y]);

                if (wantCoords)
                {
                    coords.addElement(new Point(gridPos.x - 1, gridPos.y));
                }
            }
            else
            {
                if (gridPos.y < maxY - 1)
                {
                    bubbles.addElement(grid[gridPos.x][gridPos.y + 1]);

                    if (wantCoords)
                    {
                        coords.addElement(new Point(gridPos.x, gridPos.y + 1));
                    }
                }

                if (gridPos.y > 0)
                {
                    bubbles.addElement(grid[gridPos.x][gridPos.y - 1]);

                    if (wantCoords)
                    {
                        coords.addElement(new Point(gridPos.x, gridPos.y - 1));
                    }
                }
            }
        }

        // empty neighbour cells are replaced by their grid coordinates
        if (wantCoords)
        {
            // coords was filled in step with bubbles, so both lists have the same length and
            // matching indices; j < k only guards that pairing.
            int j = bubbles.size() - 1;

            for (int k = coords.size(); j >= 0; --j)
            {
                if (bubbles.elementAt(j) == null && j < k)
                {
                    bubbles.set(j, coords.elementAt(j));
                }
            }
        }

        return bubbles;
    }

    /**
     * Drops every bubble at or below row that is no longer linked to that row. First each bubble
     * in the anchor row starts a markConnected fill. Then every unresolved bubble with gridY >=
     * row is passed to ArcadeScreen.dropBubble, taken out of the tally and counters, and cleared
     * from the grid. Rows above the anchor are not touched: after a pop at row 7, clearFromRow(2)
     * keeps everything linked to row 2 and drops the rest of rows 2 and higher.
     */
    private static void clearFromRow(int row)
    {
        minRow = row;
        Bubble[][] grid = ArcadeScreen.bubbleGrid;
        int maxX = grid.length;
        // A negative row starts the anchor pass at row 0, while minRow stays negative so every row
        // is eligible.
        int startY = minRow >= 0 ? (minRow > grid[0].length ? grid[0].length : minRow) : 0;

        for (int i = 0; i < maxX; ++i)
        {
            Bubble bubble = grid[i][startY];

            if (bubble != null && !bubble.resolved)
            {
                bubble.markConnected();
            }
        }

        int maxY = grid[0].length;
        int count = 0;

        for (int i = 0; i < maxX; ++i)
        {
            for (int j = 0; j < maxY; ++j)
            {
                Bubble bubble = grid[i][j];

                if (bubble != null && bubble.gridY >= minRow && !bubble.resolved)
                {
                    ++count;

                    // Sink counts are reset once, just before the first bubble of this pass falls;
                    // when nothing drops they are left alone.
                    if (count == 1)
                    {
                        ArcadeScreen.resetSinkCounts();
                    }

                    // The bubble is dropped, untallied and its counter lowered before its cell is
                    // cleared.
                    ArcadeScreen.dropBubble(bubble);
                    bubble.removeFromTally();
                    consumeCounter(bubble.type, true);
                    grid[i][j] = null;
                }
            }
        }

        // Clears resolved on the survivors so the next clearFromRow or group search starts from
        // false.
        for (int i = 0; i < maxX; ++i)
        {
            for (int j = 0; j < maxY; ++j)
            {
                Bubble bubble = grid[i][j];

                if (bubble != null)
                {
                    bubble.resolved = false;
                }
            }
        }
    }

    /**
     * Depth-first collection of this bubble and linked bubbles of the same colour into group.
     * Types 17 to 23 compare equal to base types 0 to 6, a type-7 neighbour is always followed,
     * and in wildMode every neighbour is followed. Each neighbour is marked visited before its own
     * recursion, which stops the fill from looping.
     */
    private void collectGroup(Vector group, Vector neighbors, boolean wildMode)
    {
        // The caller's bubble goes in first; updateSliding relies on element 0 being the shot when
        // it skips untallying that element.
        group.addElement(this);

        if (wildMode)
        {
            // Any wild-mode call makes updateSliding run removeMatches on the finished group.
            comboPending = true;
        }

        int size = neighbors.size();

        for (int i = 0; i < size; ++i)
        {
            Bubble bubble = (Bubble)neighbors.elementAt(i);

            if (bubble != null)
            {
                // In wild mode every unvisited neighbour is followed whatever its type.
                if (wildMode)
                {
                    if (!bubble.visited)
                    {
                        bubble.visited = true;
                        bubble.collectGroup(group, bubble.getNeighbors(bubble.getGridPoint(), Boolean.valueOf(false)), bubble.type == 7);
                    }
                }
                else
                {
                    // A type-7 neighbour is treated as matching this bubble's type.
                    int wildType = bubble.type == 7 ? type : -1;

                    if (!bubble.visited)
                    {
                        bubble.visited = true;
                        Vector vector;
                        boolean flag;

                        if (wildType >= 0)
                        {
                            vector = bubble.getNeighbors(bubble.getGridPoint(), Boolean.valueOf(false));
                            flag = true;
                        }
                        else
                        {
                            // Types 17 to 23 map to 0 to 6 by (t - 3) % 7: type 17 gives 14 % 7 =
                            // 0, and type 23 gives 20 % 7 = 6.
                            int typeA = bubble.type;
                            int typeB = type;

                            if (typeA >= 17 && typeA <= 23)
                            {
                                typeA -= 3;
                                typeA %= 7;
                            }

                            if (typeB >= 17 && typeB <= 23)
                            {
                                typeB -= 3;
                                typeB %= 7;
                            }

                            if (typeA != typeB)
                            {
                                // A different colour leaves the neighbour marked visited but
                                // neither added nor searched.
                                continue;
                            }

                            vector = bubble.getNeighbors(bubble.getGridPoint(), Boolean.valueOf(false));
                            // A neighbour of type 7 makes its own search wild.
                            flag = bubble.type == 7;
                        }

                        bubble.collectGroup(group, vector, flag);
                    }
                }
            }
        }
    }

    // Type 13 always decrements; returns true for the counted special types.
    private static boolean consumeCounter(int type, boolean decrement)
    {
        // Links counted bubble types to their GameState counters. Types 10 to 12, 14 to 23, 25 and
        // 28 return true and, with decrement set, lower their counter by one. Types 24, 26 and any
        // unlisted type return false and change nothing. With decrement false the call acts as a
        // membership test for removeMatches, apart from the type-13 case noted above.
        boolean result = true;

        switch (type)
        {
            case 10:
                if (decrement)
                {
                    --GameState.shotCount;
                }

                break;

            case 11:
                if (decrement)
                {
                    --GameState.hitCount;
                }

                break;

            case 12:
                if (decrement)
                {
                    --GameState.missCount;
                }

                break;

            case 13:
                --GameState.chainCount;
                result = false;
                break;

            case 14:
                if (decrement)
                {
                    --GameState.rowsCleared;
                }

                break;

            case 15:
                if (decrement)
                {
                    --GameState.ballsLeft;
                }

                break;

            case 16:
                if (decrement)
                {
                    --GameState.turnCount;
                }

                break;

            case 17:
                if (decrement)
                {
                    --GameState.maxTurns;
                }

                break;

            case 18:
                if (decrement)
                {
                    --GameState.lastScore;
                }

                break;

            case 19:
                if (decrement)
                {
                    --GameState.bonusScore;
                }

                break;

            case 20:
                if (decrement)
                {
                    --GameState.comboBonus;
                }

                break;

            case 21:
                if (decrement)
                {
                    --GameState.levelIndex;
                }

                break;

            case 22:
                if (decrement)
                {
                    --GameState.comboMultiplier;
                }

                break;

            case 23:
                if (decrement)
                {
                    --GameState.lastCombo;
                }

                break;

            case 24:
            case 26:
            default:
                result = false;
                break;

            case 25:
                if (decrement)
                {
                    --GameState.comboCount;
                }

                break;

            case 28:
                if (decrement)
                {
                    --GameState.bestCombo;
                }

                break;
        }

        return result;
    }

    /**
     * Handles type-25 neighbours of the shot's current cell, doing nothing if that cell already
     * holds a bubble of another type. Otherwise each type-25 neighbour gets an effect at its
     * centre and lowers GameState.comboCount, and it leaves the tally, the active list and the
     * grid. Returns whether any was removed.
     */
    private boolean triggerBomb(Vector neighbors)
    {
        Point point = getGridPoint();
        Bubble existing = ArcadeScreen.bubbleGrid[point.x][point.y];

        if (existing != null && existing.type != 25)
        {
            return false;
        }
        else
        {
            boolean result = false;

            for (int i = neighbors.size() - 1; i >= 0; --i)
            {
                Bubble bubble = (Bubble)neighbors.elementAt(i);

                if (bubble != null && bubble.type == 25)
                {
                    if (ArcadeScreen.bubbleEffects == null)
                    {
                        ArcadeScreen.bubbleEffects = new Vector();
                    }

                    // A new effect Component is queued in ArcadeScreen.bubbleEffects, which is
                    // created on demand just above.
                    Component effect = new Component(null);
                    effect.setRenderer(Node.createTyped("effect", 0));
                    ((AnimatedTexture)effect.renderer).setFlags((byte)2, new short[]{1});
                    effect.moveTo(bubble.bounds.left + ArcadeScreen.bubbleSize * 0.5F, bubble.bounds.top + ArcadeScreen.bubbleSize * 0.5F);
                    ArcadeScreen.bubbleEffects.addElement(effect);
                    bubble.removeFromTally();
                    --GameState.comboCount;
                    ArcadeScreen.removeActiveBubble(bubble);
                    Point bp = bubble.getGridPoint();
                    ArcadeScreen.bubbleGrid[bp.x][bp.y] = null;
                    // Nulling the slot keeps later checks on the same neighbour list from seeing
                    // the removed bubble.
                    neighbors.set(i, (Object)null);
                    result = true;
                }
            }

            return result;
        }
    }

    /**
     * Scans the list for Point entries, which mark free cells, and compares each with coord;
     * Bubble and null entries are skipped. updateSliding uses it only after every isValidMove
     * search has failed.
     */
    private static boolean anyOutside(Vector neighbors, Point coord)
    {
        Iterator i = neighbors.iterator();

        while (i.hasNext())
        {
            Object elem = i.next();

            if (elem instanceof Point && (((Point)elem).x >= coord.x || ((Point)elem).y >= coord.y || ((Point)elem).x <= coord.x || ((Point)elem).y <= coord.y))
            {
                return true;
            }
        }

        return false;
    }

    /**
     * Checks coord against occupied, a getNeighbors list of the landing cell built with
     * coordinates. The loose test only needs coord to appear there as a Point, meaning a free
     * cell. The strict test also needs that cell on origin's row, on the side chosen by bounced
     * and movingLeft, so cells in other rows can pass only the loose test.
     */
    private boolean isValidMove(Vector neighbors, Point coord, Point origin, boolean strict)
    {
        if (!strict)
        {
            Iterator i = neighbors.iterator();

            while (i.hasNext())
            {
                Object elem = i.next();

                if (elem instanceof Point && ((Point)elem).x == coord.x && ((Point)elem).y == coord.y)
                {
                    return true;
                }
            }

            return false;
        }
        else
        {
            Iterator i = neighbors.iterator();

            while (i.hasNext())
            {
                Object elem = i.next();

                if (elem instanceof Point)
                {
                    // Before the first wall bounce, and after a bounce while moving right, only a
                    // free cell to the left of origin is accepted. After a bounce while moving
                    // left, only a cell to the right is accepted.
                    if (!this.bounced)
                    {
                        // For example, with origin (5, 4) and a free (4, 4) in the list, coord (4,
                        // 4) passes here, while (6, 4) or (5, 5) does not.
                        if (origin.x > ((Point)elem).x && origin.y == ((Point)elem).y && ((Point)elem).x == coord.x && ((Point)elem).y == coord.y)
                        {
                            return true;
                        }
                    }
                    else if (!this.movingLeft)
                    {
                        if (origin.x > ((Point)elem).x && origin.y == ((Point)elem).y && ((Point)elem).x == coord.x && ((Point)elem).y == coord.y)
                        {
                            return true;
                        }
                    }
                    else if (origin.x < ((Point)elem).x && origin.y == ((Point)elem).y && ((Point)elem).x == coord.x && ((Point)elem).y == coord.y)
                    {
                        return true;
                    }
                }
            }

            return false;
        }
    }

    /**
     * Handles a type-29 neighbour. With fromLanding set it does nothing when the current cell
     * holds a bubble of another type. For the type-29 entry nearest the end of the list it starts
     * the lightning effect and moves this bubble into that cell. It then collects every bubble of
     * row 0 and drops every unresolved bubble in the lower rows. Returns whether one was found.
     */
    private boolean triggerLightning(Vector neighbors, boolean fromLanding)
    {
        Point point = getGridPoint();
        Bubble existing = ArcadeScreen.bubbleGrid[point.x][point.y];

        if (fromLanding && existing != null && existing.type != 29)
        {
            return false;
        }
        else
        {
            Bubble[][] grid = ArcadeScreen.getBubbleGrid();
            boolean found = false;

            for (int i = neighbors.size() - 1; i >= 0; --i)
            {
                Bubble bubble = (Bubble)neighbors.elementAt(i);

                if (bubble != null && bubble.type == 29)
                {
                    found = true;
                    // Pop and sink counts are reset and resultReady is cleared. A MarkResultReady
                    // holding this bubble is registered to run when the effect completes.
                    ArcadeScreen.resetPopCounts();
                    ArcadeScreen.resetSinkCounts();
                    ArcadeScreen.resultReady = false;
                    ArcadeScreen.lightningEffect.moveTo(GameState.centerX, bubble.bounds.top + ArcadeScreen.bubbleSize * 0.5F);
                    ((AnimatedTexture)ArcadeScreen.lightningEffect.renderer).setFlags((byte)4, new short[]{0});
                    ((AnimatedTexture)ArcadeScreen.lightningEffect.renderer).setFlags((byte)2, new short[]{0});
                    ArcadeScreen.lightningEffect.onComplete(2, new MarkResultReady(this));

                    if (SoundManager.soundEnabled)
                    {
                        SoundManager.playSound("bubble_burst_lightning.mp3");
                    }

                    bubble.removeFromTally();
                    ArcadeScreen.removeActiveBubble(bubble);
                    Point bp = bubble.getGridPoint();
                    // This bubble takes over the removed bubble's grid cell and screen position.
                    ArcadeScreen.bubbleGrid[bp.x][bp.y] = this;
                    moveBoundsTo(new Point(bubble.bounds.left, bubble.bounds.top));
                    int maxX = grid.length;
                    int maxY = grid[0].length;

                    // Row 0 goes to collectBubble, while lower rows go to dropBubble, where only
                    // bubbles not marked resolved are dropped.
                    for (int x = 0; x < maxX; ++x)
                    {
                        Bubble top = grid[x][0];

                        if (top != null)
                        {
                            ArcadeScreen.collectBubble(top);
                            top.removeFromTally();
                            grid[x][0] = null;
                        }
                    }

                    for (int x = 0; x < maxX; ++x)
                    {
                        for (int y = 1; y < maxY; ++y)
                        {
                            if (grid[x][y] != null && !grid[x][y].resolved)
                            {
                                ArcadeScreen.dropBubble(grid[x][y]);
                                grid[x][y].removeFromTally();
                                grid[x][y] = null;
                            }
                        }
                    }

                    // Only the first type-29 neighbour found, scanning from the end, is handled.
                    neighbors.set(i, (Object)null);
                    break;
                }
            }

            return found;
        }
    }

    /**
     * Recolours this bubble. Types above 6 are reduced to 0 to 6 by (t - 3) % 7, the tally moves
     * from the old type to the new one, and the sprite is swapped; changeType(12) gives (12 - 3) %
     * 7 = 2. The bound check uses the value before reduction, so a type not below
     * GameState.balls.size() leaves the bubble unchanged.
     */
    private void changeType(int newType)
    {
        if (newType < GameState.balls.size())
        {
            if (newType > 6)
            {
                newType -= 3;
                newType %= 7;
            }

            gameState.removeBall(type, false);
            gameState.addBall(newType, false);
            sprite = (Ball)GameState.balls.elementAt(newType);
            type = newType;
        }
    }

    /**
     * Clears the cell at centerPoint and every neighbour except type 27, untallying each and
     * taking it off the active list. It then removes this shot from the active list and drops
     * bubbles cut loose below an anchor five rows up. Finally it shows the bomb effect one bubble
     * size past the shot's position and plays its sound.
     */
    private void explode(Vector neighbors, Point centerPoint)
    {
        Bubble[][] grid = ArcadeScreen.bubbleGrid;
        Bubble center = grid[centerPoint.x][centerPoint.y];

        if (center != null)
        {
            center.removeFromTally();
            ArcadeScreen.removeActiveBubble(center);
            grid[centerPoint.x][centerPoint.y] = null;
        }

        for (int i = neighbors.size() - 1; i >= 0; --i)
        {
            Bubble bubble = (Bubble)neighbors.elementAt(i);

            if (bubble != null && bubble.type != 27)
            {
                Point bp = bubble.getGridPoint();
                bubble.removeFromTally();
                ArcadeScreen.removeActiveBubble(bubble);
                grid[bp.x][bp.y] = null;
            }
        }

        moved = true;
        ArcadeScreen.removeActiveBubble(this);
        int k = centerPoint.y;
        // Anchoring five rows above the blast row leaves rows above that untouched while bubbles
        // left hanging below fall; a blast at row 9 calls clearFromRow(4).
        clearFromRow(k - 5);
        moveBoundsTo(new Point((int)posX2, (int)posY2));
        ArcadeScreen.showBombAt(posX2 + ArcadeScreen.bubbleSize, posY2 + ArcadeScreen.bubbleSize);

        if (SoundManager.soundEnabled)
        {
            SoundManager.playSound("bubble_burst_bomb.mp3");
        }
    }

    /**
     * Handles type-28 neighbours as triggerBomb handles type 25: nothing happens if the current
     * cell holds another type. Otherwise each type-28 neighbour is removed with an effect and a
     * sound. Each one also starts a SlideTween on the shared coinEffect, adds one to the stored
     * gold and lowers GameState.bestCombo.
     */
    private boolean collectCoin(Vector neighbors)
    {
        Point point = getGridPoint();
        Bubble existing = ArcadeScreen.bubbleGrid[point.x][point.y];

        if (existing != null && existing.type != 28)
        {
            return false;
        }
        else
        {
            boolean result = false;

            for (int i = neighbors.size() - 1; i >= 0; --i)
            {
                Bubble bubble = (Bubble)neighbors.elementAt(i);

                if (bubble != null && bubble.type == 28)
                {
                    if (ArcadeScreen.bubbleEffects == null)
                    {
                        ArcadeScreen.bubbleEffects = new Vector();
                    }

                    ArcadeScreen.coinEffect.moveTo(bubble.bounds.left, bubble.bounds.top);
                    SlideTween.create(ArcadeScreen.coinEffect, 450.0F, 740.0F, 0.9F);

                    // The stored value, when present, replaces the in-memory gold before the
                    // increment, and the result is written back and saved at once.
                    if (Prefs.hasInt("gameGold"))
                    {
                        ScreenScript.gold = Prefs.getInt("gameGold");
                    }

                    ++ScreenScript.gold;
                    Prefs.putInt("gameGold", ScreenScript.gold);
                    Prefs.save();

                    if (ScreenScript.advGoldLabel != null)
                    {
                        ((TextTexture)ScreenScript.advGoldLabel.renderer).setText(String.valueOf(ScreenScript.gold));
                    }

                    Component effect = new Component(null);
                    effect.setRenderer(Node.createTyped("effect", 0));
                    ((AnimatedTexture) effect.renderer).setFlags((byte)2, new short[]{1});
                    effect.moveTo(bubble.bounds.left + ArcadeScreen.bubbleSize * 0.5F, bubble.bounds.top + ArcadeScreen.bubbleSize * 0.5F);
                    ArcadeScreen.bubbleEffects.addElement(effect);
                    bubble.removeFromTally();
                    --GameState.bestCombo;
                    ArcadeScreen.removeActiveBubble(bubble);
                    Point bp = bubble.getGridPoint();
                    ArcadeScreen.bubbleGrid[bp.x][bp.y] = null;
                    neighbors.set(i, (Object)null);

                    if (SoundManager.soundEnabled)
                    {
                        SoundManager.playSound("bubble_burst_coin.mp3");
                    }

                    result = true;
                }
            }

            return result;
        }
    }

    /**
     * Per-frame clearing for a type-8 shot: the bubble in its current cell and every neighbour go
     * to collectBubble and leave the grid. A type-29 neighbour instead ends the shot: the shot
     * leaves the active list, triggerLightning runs on the same list, and the loop stops.
     * Afterwards the shot is reordered in the active list.
     */
    private void sweepDown(Vector neighbors, Point neighborPoint)
    {
        Bubble[][] grid = ArcadeScreen.bubbleGrid;
        Bubble center = grid[neighborPoint.x][neighborPoint.y];

        if (center != null)
        {
            ArcadeScreen.collectBubble(center);
            center.removeFromTally();
            grid[neighborPoint.x][neighborPoint.y] = null;
        }

        for (int i = neighbors.size() - 1; i >= 0; --i)
        {
            Bubble bubble = (Bubble)neighbors.elementAt(i);

            if (bubble != null)
            {
                if (bubble.type == 29)
                {
                    moved = true;
                    ArcadeScreen.removeActiveBubble(this);
                    triggerLightning(neighbors, false);
                    break;
                }

                Point bp = bubble.getGridPoint();
                ArcadeScreen.collectBubble(bubble);
                bubble.removeFromTally();
                grid[bp.x][bp.y] = null;
            }
        }

        ArcadeScreen.reorderActiveBubble(this);
    }

    /**
     * True when any neighbour's top-left lies within bubbleSize - 6 px of this one's. For example,
     * with bubbleSize 40 the limit is 34, or 1156 squared; an offset of (20, 30) gives 400 + 900 =
     * 1300, so that neighbour does not count yet.
     */
    private boolean touchesOther(Vector neighbors)
    {
        boolean result = false;

        for (int i = 0; i < neighbors.size(); ++i)
        {
            Bubble bubble = (Bubble)neighbors.elementAt(i);

            if (bubble != null)
            {
                boolean close = Math.pow(Math.abs(bubble.posX2 - posX2), 2.0D) + Math.pow(Math.abs(bubble.posY2 - posY2), 2.0D) <= (ArcadeScreen.bubbleSize - 3.0D - 3.0D) * (ArcadeScreen.bubbleSize - 3.0D - 3.0D);

                if (close)
                {
                    result = true;
                    break;
                }
            }
        }

        return result;
    }

    /**
     * For each occupied neighbour, collects up to two cells one step further out in that
     * neighbour's direction from this bubble's cell. Entries are grid contents, so empty cells
     * appear as null. For example, on an even row a neighbour directly left at (x - 1, y) adds (x
     * - 2, y) and (x - 1, y + 1). The result becomes ArcadeScreen.swayRight.
     */
    private Vector getSupporters(Vector neighbors)
    {
        Vector vector = new Vector();
        Bubble[][] grid = ArcadeScreen.bubbleGrid;
        int maxX = grid.length - 1;
        int maxY = grid[0].length - 1;
        Point point = getGridPoint();

        for (int i = neighbors.size() - 1; i >= 0; --i)
        {
            Bubble bubble = (Bubble)neighbors.elementAt(i);

            if (bubble != null)
            {
                Point bp = bubble.getGridPoint();

                // The branch depends first on this bubble's row parity, then on where the
                // neighbour lies; a neighbour in none of the listed directions adds nothing.
                if (point.y % 2 == 0)
                {
                    if (bp.x < point.x && bp.y == point.y)
                    {
                        if (bp.x > 0)
                        {
                            vector.addElement(grid[bp.x - 1][bp.y]);
                        }

                        if (bp.y < maxY)
                        {
                            vector.addElement(grid[bp.x][bp.y + 1]);
                        }
                    }
                    else if (bp.x == point.x && bp.y > point.y)
                    {
                        if (bp.y < maxY)
                        {
                            vector.addElement(grid[bp.x][bp.y + 1]);

                            if (bp.x > 0)
                            {
                                vector.addElement(grid[bp.x - 1][bp.y + 1]);
                            }
                        }
                    }
                    else if (bp.x > point.x && bp.y > point.y)
                    {
                        if (bp.y < maxY)
                        {
                            vector.addElement(grid[bp.x][bp.y + 1]);
                        }

                        if (bp.x < maxX)
                        {
                            vector.addElement(grid[bp.x + 1][bp.y]);
                        }
                    }
                    else if (bp.x > point.x && bp.y == point.y)
                    {
                        if (bp.x < maxX)
                        {
                            vector.addElement(grid[bp.x + 1][bp.y]);

                            if (bp.y > 0)
                            {
                                vector.addElement(grid[bp.x + 1][bp.y - 1]);
                            }
                        }
                    }
                    else if (bp.x > point.x && bp.y < point.y)
                    {
                        if (bp.y > 0)
                        {
                            vector.addElement(grid[bp.x][bp.y - 1]);

                            if (bp.x > 0)
                            {
                                vector.addElement(grid[bp.x - 1][bp.y - 1]);
                            }
                        }
                    }
                    else if (bp.x == point.x && bp.y < point.y)
                    {
                        if (bp.x > 0)
                        {
                            vector.addElement(grid[bp.x - 1][bp.y]);

                            if (bp.y > 0)
                            {
                                vector.addElement(grid[bp.x - 1][bp.y - 1]);
                            }
                        }
                    }
                }
                else if (bp.x < point.x && bp.y == point.y)
                {
                    if (bp.x > 0)
                    {
                        vector.addElement(grid[bp.x - 1][bp.y]);

                        if (bp.y < maxY)
                        {
                            vector.addElement(grid[bp.x - 1][bp.y + 1]);
                        }
                    }
                }
                else if (bp.x < point.x && bp.y > point.y)
                {
                    if (bp.y < maxY)
                    {
                        vector.addElement(grid[bp.x][bp.y + 1]);

                        if (bp.x < maxX)
                        {
                            vector.addElement(grid[bp.x + 1][bp.y + 1]);
                        }
                    }
                }
                else if (bp.x == point.x && bp.y > point.y)
                {
                    if (bp.x < maxX)
                    {
                        vector.addElement(grid[bp.x + 1][bp.y]);

                        if (bp.y < maxY)
                        {
                            vector.addElement(grid[bp.x + 1][bp.y + 1]);
                        }
                    }
                }
                else if (bp.x > point.x && bp.y == point.y)
                {
                    if (bp.x < maxX)
                    {
                        vector.addElement(grid[bp.x + 1][bp.y]);
                    }

                    if (bp.y > 0)
                    {
                        vector.addElement(grid[bp.x][bp.y - 1]);
                    }
                }
                else if (bp.x == point.x && bp.y < point.y)
                {
                    if (bp.y > 0)
                    {
                        vector.addElement(grid[bp.x][bp.y - 1]);

                        if (bp.x < maxX)
                        {
                            vector.addElement(grid[bp.x + 1][bp.y - 1]);
                        }
                    }
                }
                else if (bp.x < point.x && bp.y < point.y)
                {
                    if (bp.x > 0)
                    {
                        vector.addElement(grid[bp.x - 1][bp.y]);

                        if (bp.y > 0)
                        {
                            vector.addElement(grid[bp.x][bp.y - 1]);
                        }
                    }
                }
            }
        }

        return vector;
    }

    /**
     * Applies the first available counter effect among the landed shot's neighbours. Scanning from
     * the end, the first bubble of type 10 to 23 whose GameState counter is above zero lowers that
     * counter by one. Types 10 to 16 then recolour the bubbles around it, and types 17 to 23 fill
     * the empty cells around it. If no neighbour qualifies, neither flag is set and nothing
     * changes.
     */
    private static void applyCounterPower(Vector neighbors)
    {
        Bubble source = null;
        int counterType = -1;
        boolean mutate = false;
        boolean spawnSelf = false;

        for (int i = neighbors.size() - 1; i >= 0; --i)
        {
            source = (Bubble)neighbors.elementAt(i);

            if (source != null)
            {
                counterType = source.type;

                if (counterType == 10)
                {
                    if (GameState.shotCount > 0)
                    {
                        --GameState.shotCount;
                        mutate = true;
                        break;
                    }
                }
                else if (counterType == 11)
                {
                    if (GameState.hitCount > 0)
                    {
                        --GameState.hitCount;
                        mutate = true;
                        break;
                    }
                }
                else if (counterType == 12)
                {
                    if (GameState.missCount > 0)
                    {
                        --GameState.missCount;
                        mutate = true;
                        break;
                    }
                }
                else if (counterType == 13)
                {
                    if (GameState.chainCount > 0)
                    {
                        --GameState.chainCount;
                        mutate = true;
                        break;
                    }
                }
                else if (counterType == 14)
                {
                    if (GameState.rowsCleared > 0)
                    {
                        --GameState.rowsCleared;
                        mutate = true;
                        break;
                    }
                }
                else if (counterType == 15)
                {
                    if (GameState.ballsLeft > 0)
                    {
                        --GameState.ballsLeft;
                        mutate = true;
                        break;
                    }
                }
                else if (counterType == 16)
                {
                    if (GameState.turnCount > 0)
                    {
                        --GameState.turnCount;
                        mutate = true;
                        break;
                    }
                }
                else if (counterType == 17)
                {
                    if (GameState.maxTurns > 0)
                    {
                        --GameState.maxTurns;
                        spawnSelf = true;
                        break;
                    }
                }
                else if (counterType == 18)
                {
                    if (GameState.lastScore > 0)
                    {
                        --GameState.lastScore;
                        spawnSelf = true;
                        break;
                    }
                }
                else if (counterType == 19)
                {
                    if (GameState.bonusScore > 0)
                    {
                        --GameState.bonusScore;
                        spawnSelf = true;
                        break;
                    }
                }
                else if (counterType == 20)
                {
                    if (GameState.comboBonus > 0)
                    {
                        --GameState.comboBonus;
                        spawnSelf = true;
                        break;
                    }
                }
                else if (counterType == 21)
                {
                    if (GameState.levelIndex > 0)
                    {
                        --GameState.levelIndex;
                        spawnSelf = true;
                        break;
                    }
                }
                else if (counterType == 22)
                {
                    if (GameState.comboMultiplier > 0)
                    {
                        --GameState.comboMultiplier;
                        spawnSelf = true;
                        break;
                    }
                }
                else if (counterType == 23)
                {
                    if (GameState.lastCombo > 0)
                    {
                        --GameState.lastCombo;
                        spawnSelf = true;
                        break;
                    }
                }
            }
        }

        // source and counterType keep the last entry examined even when the scan ends without a
        // match, so the two flags alone decide whether anything happens.
        if (source != null && counterType >= 0)
        {
            Vector around;
            int k;
            int mx;
            int my;

            // recolour the touching bubbles
            if (mutate)
            {
                // The source is recoloured first, for example type 12 to (12 - 3) % 7 = 2. Each
                // touching bubble that is not already counterType and not type 24, 26, 27 or 29
                // then gives up its own counter and is recoloured.
                source.changeType(counterType);
                around = source.getNeighbors(source.getGridPoint(), Boolean.valueOf(false));
                k = around.size() - 1;

                while (k >= 0)
                {
                    Bubble copy = (Bubble)around.elementAt(k);

                    if (copy != null && copy.type != counterType && copy.type != 26 && copy.type != 24 && copy.type != 29 && copy.type != 27)
                    {
                        consumeCounter(copy.type, true);
                        copy.changeType(counterType);
                    }

                    --k;
                }
            }

            // fill the empty cells around the source with new bubbles
            if (spawnSelf)
            {
                // Here the neighbour list is built with coordinates, so free cells arrive as
                // Points and are filled with new cell bubbles.
                source.changeType(counterType);
                around = source.getNeighbors(source.getGridPoint(), Boolean.valueOf(true));
                k = around.size() - 1;
                Bubble[][] grid = ArcadeScreen.bubbleGrid;

                while (k >= 0)
                {
                    Object element = around.elementAt(k);

                    // The check against GameState.balls.size() uses counterType as it stands: the
                    // first filled cell reduces it, and later cells see the reduced value.
                    if (element != null && element instanceof Point && counterType < GameState.balls.size())
                    {
                        // For example, 19 becomes (19 - 3) % 7 = 2.
                        if (counterType > 6)
                        {
                            counterType -= 3;
                            counterType %= 7;
                        }

                        Point coord = (Point)element;

                        // Odd rows have no bubble in column 0, matching getGridPoint.
                        if (coord.y % 2 != 0 && coord.x <= 0)
                        {
                            --k;
                            continue;
                        }

                        // Cell to pixels, as on landing: with bubbleSize 40, cell (3, 1) gets x =
                        // 3 * 40 + 10 - 20 = 110 and y = dangerLine + 37 + dropDistance.
                        mx = (int)(coord.x * ArcadeScreen.bubbleSize + 10 - coord.y % 2 * ArcadeScreen.bubbleSize * 0.5F);
                        my = (int)(ArcadeScreen.dangerLine + coord.y * (ArcadeScreen.bubbleSize - 3) + ArcadeScreen.dropDistance);
                        // The cell constructor adds the new bubble to the tally itself.
                        Bubble spawned = new Bubble(new Rect(mx, my, ArcadeScreen.bubbleSize + mx, ArcadeScreen.bubbleSize + my), counterType, (Ball)GameState.balls.elementAt(counterType), gameState, coord.x, coord.y);
                        grid[coord.x][coord.y] = spawned;
                        ArcadeScreen.addActiveBubble(spawned);
                    }

                    --k;
                }
            }
        }
    }

    /**
     * Trims a group found in wild mode. Members are counted by type, with counted special types
     * forced to -5 and type-7 members counted apart. Then every type whose count plus the wild
     * count is below three is taken out of the group. Groups smaller than three, and groups with
     * no type-7 member, are left as they are.
     */
    private static void removeMatches(Vector group)
    {
        if (group.size() >= 3)
        {
            Bubble firstWild = null;
            int size = group.size() - 1;
            int[] counts = new int[GameState.balls.size()];
            int wildCount = 0;

            while (size >= 0)
            {
                Bubble bubble = (Bubble)group.elementAt(size);

                if (bubble != null)
                {
                    if (bubble.type == 7)
                    {
                        if (firstWild == null)
                        {
                            ++wildCount;
                            firstWild = bubble;
                        }
                        else
                        {
                            // further wild bubbles count only when within 46 px of the first one
                            wildCount = (firstWild.bounds.left - bubble.bounds.left) * (firstWild.bounds.left - bubble.bounds.left) + (firstWild.bounds.top - bubble.bounds.top) * (firstWild.bounds.top - bubble.bounds.top) <= 2116 ? wildCount + 1 : wildCount;
                        }
                    }
                    else
                    {
                        if (bubble.type < counts.length)
                        {
                            ++counts[bubble.type];

                            // -5 stops counted special types from reaching three through wild
                            // bubbles unless at least eight wild bubbles are counted.
                            if (consumeCounter(bubble.type, false))
                            {
                                counts[bubble.type] = -5;
                            }
                        }
                    }
                }

                --size;
            }

            if (wildCount > 0)
            {
                // For example, a group of one wild, three of type 0 and one of type 1 keeps type 0
                // (3 + 1 = 4) and loses type 1 (1 + 1 = 2). Types absent from the group have count
                // 0 and match nothing to remove.
                for (int i = counts.length - 1; i >= 0; --i)
                {
                    if (counts[i] + wildCount < 3)
                    {
                        for (int v = group.size() - 1; v >= 0; --v)
                        {
                            Bubble bubble = (Bubble)group.elementAt(v);

                            // i != 7 keeps type-7 members; types at or above counts.length are
                            // never counted or removed.
                            if (bubble != null && i != 7 && bubble.type == i)
                            {
                                group.removeElementAt(v);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Handles the type-24 neighbour nearest the end of the list, doing nothing if the current cell
     * holds a bubble whose type is not 25. That bubble is removed with an effect and lowers
     * GameState.stageNumber. Unless this shot is type 8 or 9, the shot stops and takes over that
     * bubble's cell and position. ArcadeScreen.dropBoard then runs and the search ends.
     */
    private boolean collectFruit(Vector neighbors)
    {
        Point point = getGridPoint();
        Bubble existing = ArcadeScreen.bubbleGrid[point.x][point.y];

        if (existing != null && existing.type != 25)
        {
            return false;
        }
        else
        {
            boolean found = false;

            for (int i = neighbors.size() - 1; i >= 0; --i)
            {
                Bubble bubble = (Bubble)neighbors.elementAt(i);

                if (bubble != null && bubble.type == 24)
                {
                    found = true;

                    if (ArcadeScreen.bubbleEffects == null)
                    {
                        ArcadeScreen.bubbleEffects = new Vector();
                    }

                    Component effect = new Component(null);
                    effect.setRenderer(Node.createTyped("effect", 0));
                    ((AnimatedTexture)effect.renderer).setFlags((byte)2, new short[]{1});
                    effect.moveTo(bubble.bounds.left + ArcadeScreen.bubbleSize * 0.5F, bubble.bounds.top + ArcadeScreen.bubbleSize * 0.5F);
                    ArcadeScreen.bubbleEffects.addElement(effect);
                    bubble.removeFromTally();
                    --GameState.stageNumber;
                    ArcadeScreen.removeActiveBubble(bubble);
                    Point bp = bubble.getGridPoint();
                    ArcadeScreen.bubbleGrid[bp.x][bp.y] = null;
                    if (type != 8 && type != 9)
                    {
                        moved = true;
                        velY = 0.0D;
                        velX = 0.0D;
                        // Setting gridX and gridY makes later getGridPoint calls return this cell,
                        // which is why the callers re-read their point afterwards.
                        gridX = bp.x;
                        gridY = bp.y;
                        posX2 = bubble.posX2;
                        posY2 = bubble.posY2;
                    }

                    ArcadeScreen.dropBoard();
                    break;
                }
            }

            return found;
        }
    }

    /**
     * Copies bounds before moving it, keeping its size, so the Rect handed to a constructor is
     * never changed here.
     */
    public final void moveBoundsTo(Point pt)
    {
        bounds = new Rect(bounds);
        bounds.offsetTo(pt.x, pt.y);
    }

    @Override
    public final void draw(com.badlogic.gdx.graphics.g2d.SpriteBatch spriteBatch)
    {
        // Clearing visited and resolved here makes the next frame's group and clear passes start
        // with both false for this bubble.
        visited = false;
        resolved = false;
        this.posX = this.posX2;
        this.posY = this.posY2;
        sprite.moveAndDrawAt(spriteBatch, (float)this.posX, (float)this.posY);
    }

    /**
     * Takes this bubble's type out of the game state's ball tally.
     */
    public void removeFromTally()
    {
        gameState.removeBall(type, true);
    }

    /**
     * Builds a shot in flight. gridX and gridY stay -1, so its cell comes from its position. It is
     * added to the tally only if it settles without popping a group.
     */
    public Bubble(Rect pos, int angle, int type, Ball sprite, GameState state)
    {
        super(null);
        this.bounds = pos;
        this.type = type;
        this.sprite = sprite;
        // gameState is static, so the last bubble built sets the game state for every bubble.
        gameState = state;
        // The velocity comes from angle through cosine and sine, negated and scaled by speedScale.
        velX = speedScale * -Math.cos(angle * Math.PI / ArcadeScreen.bubbleSize);
        velY = speedScale * -Math.sin(angle * Math.PI / ArcadeScreen.bubbleSize);
        // A non-negative vertical step is replaced by -1, so a shot always travels toward smaller
        // y, where the grid's top line is.
        if (velY >= 0.0)
        {
            velY = -1.0;
        }

        posX2 = (float)pos.left;
        posY2 = (float)pos.top;
        // Each new shot also resets the shared minRow and comboPending.
        moved = false;
        minRow = -1;
        comboPending = false;
    }

    /**
     * Builds a bubble already placed at cell (gridX, gridY). It counts as moved, is added to the
     * tally at once, and its sprite takes the rectangle's bounds.
     */
    public Bubble(Rect pos, int type, Ball sprite, GameState state, int gridX, int gridY)
    {
        super(null);
        this.bounds = pos;
        this.type = type;
        this.sprite = sprite;
        gameState = state;
        posX2 = (float)pos.left;
        posY2 = (float)pos.top;
        this.gridX = gridX;
        this.gridY = gridY;
        moved = true;
        state.addBall(type, true);
        sprite.setBounds(pos.left, pos.top, pos.width(), pos.height());
    }

    public boolean hasMoved()
    {
        return moved;
    }

    /**
     * Shifts a settled bubble down 1 px; a shot still in flight keeps its position, but every call
     * refreshes the bounds.
     */
    public void nudgeDown()
    {
        if (moved)
        {
            posY2 = (float)((double)posY2 + 1.0D);
        }

        moveBoundsTo(new Point((int)posX2, (int)posY2));
    }

    /**
     * As nudgeDown, but moves a settled bubble up 5 px.
     */
    public void nudgeUp()
    {
        if (moved)
        {
            posY2 -= 5.0F;
        }

        moveBoundsTo(new Point((int)posX2, (int)posY2));
    }

    /**
     * One frame of a shot in flight: move and bounce, record the cell, then try the special
     * neighbour effects. If none applies, a type-8 shot sweeps and any other shot checks for
     * contact. On contact it snaps to a cell and finds a free one if needed. It then reruns the
     * special checks there and either pops a group of three or more or stays in the grid.
     */
    public void updateSliding()
    {
        posX2 = (float)((double)posX2 + velX);
        posY2 = (float)((double)posY2 + velY);

        // Hitting a wall clamps the position, reverses the horizontal step and records which wall
        // was hit, for the landing search.
        if (posX2 >= rightWall)
        {
            velX = -velX;
            posX2 = rightWall;
            lastWallX = rightWall;
            bounced = true;
        }
        else if (posX2 <= leftWall)
        {
            velX = -velX;
            posX2 = leftWall;
            lastWallX = leftWall;
            bounced = true;
        }

        Point point = getGridPoint();
        // The cell is stored before any effect runs, so path lists every cell the shot has passed.
        path.add(point);
        Vector neighbors = getNeighbors(point, Boolean.valueOf(false));

        // At most one of these effects runs this frame. Bomb and coin checks run only while their
        // counters are above zero and then drop bubbles from five rows above; in those cases the
        // frame ends without a contact check.
        if (GameState.comboCount > 0 && triggerBomb(neighbors))
        {
            clearFromRow(point.y - 5);
            moveBoundsTo(new Point((int)posX2, (int)posY2));
        }
        else if (GameState.bestCombo > 0 && collectCoin(neighbors))
        {
            clearFromRow(point.y - 5);
            moveBoundsTo(new Point((int)posX2, (int)posY2));
        }
        else if (triggerLightning(neighbors, true))
        {
            moved = true;
        }
        else
        {
            // If the fruit check moved this shot into the removed cell, point is re-read from
            // gridX and gridY.
            if (GameState.stageNumber > 0 && collectFruit(neighbors))
            {
                point = getGridPoint();
            }

            // A type-8 shot has no landing: it clears around itself every frame until it reaches
            // the top line or goes a bubble size past y 0.
            if (type == 8)
            {
                // At the top it triggers any type-29 neighbour, then removes itself through
                // removeActiveBubble and collectBubble.
                if (posY2 <= ArcadeScreen.dangerLine + ArcadeScreen.dropDistance || posY2 <= -ArcadeScreen.bubbleSize)
                {
                    moved = true;
                    triggerLightning(neighbors, false);
                    ArcadeScreen.removeActiveBubble(this);
                    ArcadeScreen.collectBubble(this);
                    hitBottom = false;
                }
                else
                {
                    if (!hitBottom)
                    {
                        ArcadeScreen.resetPopCounts();
                        ArcadeScreen.resetSinkCounts();
                        hitBottom = true;
                    }

                    // Clears the current cell and its neighbours, then drops bubbles left hanging
                    // below an anchor five rows up.
                    sweepDown(neighbors, point);
                    clearFromRow(point.y - 5);
                    moveBoundsTo(new Point((int)posX2, (int)posY2));
                }
            }
            else
            {
                // Contact means either a neighbour within touching distance or reaching the top
                // line.
                if (touchesOther(neighbors) || posY2 < ArcadeScreen.dangerLine + ArcadeScreen.dropDistance)
                {
                    velY = 0.0D;
                    velX = 0.0D;
                    moved = true;
                    point = getGridPoint();
                    Bubble[][] grid = ArcadeScreen.getBubbleGrid();
                    Bubble landing = grid[point.x][point.y];
                    // Snap to the cell's pixel position; with bubbleSize 40, cell (2, 0) gets x =
                    // 2 * 40 + 10 = 90 and y = dangerLine + dropDistance.
                    posX2 = point.x * ArcadeScreen.bubbleSize + 10 - point.y % 2 * ArcadeScreen.bubbleSize * 0.5F;
                    posY2 = ArcadeScreen.dangerLine + point.y * (ArcadeScreen.bubbleSize - 3) + ArcadeScreen.dropDistance;

                    // Bounds follow here only when the cell is taken; the last moveBoundsTo of the
                    // frame covers every route that does not return early.
                    if (landing != null)
                    {
                        moveBoundsTo(new Point((int)posX2, (int)posY2));
                    }

                    if (landing != null)
                    {
                        int landingType = landing.type;

                        // Types 25 and 28 are popped so the shot can take their cell; any other
                        // occupant sends the shot to a nearby free cell.
                        if (landingType != 25 && landingType != 28)
                        {
                            // the cell is taken: look for a free cell next to it
                            Vector candidates = new Vector();
                            Bubble[][] board = ArcadeScreen.bubbleGrid;

                            // The side to search is chosen by comparing with the last wall hit.
                            // Right of it means the bubble is travelling right. movingLeft is
                            // updated to match, and it also changes the neighbour order from
                            // getNeighbors.
                            if (posX2 > lastWallX)
                            {
                                movingLeft = false;

                                // Candidates are listed in preference order: the cells in the row
                                // below, then the same-row cell on the side of lastWallX. When
                                // posX2 equals lastWallX, the last two branches offer both sides.
                                // On odd rows the left cell needs x > 1, since column 0 is unused
                                // there.
                                if (point.y % 2 == 0)
                                {
                                    if (point.y < board[0].length - 1)
                                    {
                                        if (point.x > 0)
                                        {
                                            candidates.addElement(new Point(point.x, point.y + 1));
                                        }

                                        if (point.x < board.length - 1)
                                        {
                                            candidates.addElement(new Point(point.x + 1, point.y + 1));
                                        }
                                    }

                                    if (point.x > 0)
                                    {
                                        candidates.addElement(new Point(point.x - 1, point.y));
                                    }
                                }
                                else
                                {
                                    if (point.y < board[0].length - 1)
                                    {
                                        if (point.x > 0)
                                        {
                                            candidates.addElement(new Point(point.x - 1, point.y + 1));
                                        }

                                        candidates.addElement(new Point(point.x, point.y + 1));
                                    }

                                    if (point.x > 1)
                                    {
                                        candidates.addElement(new Point(point.x - 1, point.y));
                                    }
                                }
                            }
                            else if (posX2 < lastWallX)
                            {
                                movingLeft = true;

                                if (point.y % 2 == 0)
                                {
                                    if (point.y < board[0].length - 1)
                                    {
                                        if (point.x < board.length - 1)
                                        {
                                            candidates.addElement(new Point(point.x + 1, point.y + 1));
                                        }

                                        if (point.x > 0)
                                        {
                                            candidates.addElement(new Point(point.x, point.y + 1));
                                        }
                                    }

                                    if (point.x < board.length - 1)
                                    {
                                        candidates.addElement(new Point(point.x + 1, point.y));
                                    }
                                }
                                else
                                {
                                    if (point.y < board[0].length - 1)
                                    {
                                        candidates.addElement(new Point(point.x, point.y + 1));

                                        if (point.x > 0)
                                        {
                                            candidates.addElement(new Point(point.x - 1, point.y + 1));
                                        }
                                    }

                                    if (point.x < board.length - 1)
                                    {
                                        candidates.addElement(new Point(point.x + 1, point.y));
                                    }
                                }
                            }
                            else if (point.y % 2 == 0)
                            {
                                if (point.y < board[0].length - 1)
                                {
                                    if (point.x > 0)
                                    {
                                        candidates.addElement(new Point(point.x, point.y + 1));
                                    }

                                    if (point.x < board.length - 1)
                                    {
                                        candidates.addElement(new Point(point.x + 1, point.y + 1));
                                    }

                                    if (point.x > 0)
                                    {
                                        candidates.addElement(new Point(point.x - 1, point.y));
                                    }
                                }

                                if (point.x < board.length - 1)
                                {
                                    candidates.addElement(new Point(point.x + 1, point.y));
                                }
                            }
                            else
                            {
                                if (point.y < board[0].length - 1)
                                {
                                    candidates.addElement(new Point(point.x, point.y + 1));

                                    if (point.x > 0)
                                    {
                                        candidates.addElement(new Point(point.x - 1, point.y + 1));
                                    }
                                }

                                if (point.x < board.length - 1)
                                {
                                    candidates.addElement(new Point(point.x + 1, point.y));
                                }

                                if (point.x > 1)
                                {
                                    candidates.addElement(new Point(point.x - 1, point.y));
                                }
                            }

                            // occupied lists the landing cell's neighbours with free cells as
                            // Points, in the order set by the movingLeft value just updated.
                            Vector occupied = getNeighbors(point, Boolean.valueOf(true));
                            boolean relocated = false;
                            Iterator it = candidates.iterator();

                            // Fallback order: candidates under the strict test, then the flight
                            // path under the strict test, then candidates under the loose test,
                            // then candidates and path under anyOutside. The first accepted cell
                            // overwrites point.
                            while (it.hasNext())
                            {
                                Point candidate = (Point)it.next();

                                if (isValidMove(occupied, candidate, point, true))
                                {
                                    point.x = candidate.x;
                                    point.y = candidate.y;
                                    relocated = true;
                                    break;
                                }
                            }

                            if (!relocated)
                            {
                                it = path.iterator();

                                while (it.hasNext())
                                {
                                    Point candidate = (Point)it.next();

                                    if (isValidMove(occupied, candidate, point, true))
                                    {
                                        point.x = candidate.x;
                                        point.y = candidate.y;
                                        relocated = true;
                                        break;
                                    }
                                }
                            }

                            if (!relocated)
                            {
                                it = candidates.iterator();

                                while (it.hasNext())
                                {
                                    Point candidate = (Point)it.next();

                                    if (isValidMove(occupied, candidate, point, false))
                                    {
                                        point.x = candidate.x;
                                        point.y = candidate.y;
                                        relocated = true;
                                        break;
                                    }
                                }
                            }

                            if (!relocated)
                            {
                                it = candidates.iterator();

                                while (it.hasNext())
                                {
                                    Point candidate = (Point)it.next();

                                    if (anyOutside(occupied, candidate))
                                    {
                                        point.x = candidate.x;
                                        point.y = candidate.y;
                                        relocated = true;
                                        break;
                                    }
                                }
                            }

                            if (!relocated)
                            {
                                it = path.iterator();

                                while (it.hasNext())
                                {
                                    Point candidate = (Point)it.next();

                                    if (anyOutside(occupied, candidate))
                                    {
                                        point.x = candidate.x;
                                        point.y = candidate.y;
                                        relocated = true;
                                        break;
                                    }
                                }
                            }

                            // With no cell accepted, the shot stops and leaves the active list
                            // without entering the grid or the tally.
                            if (!relocated)
                            {
                                velY = 0.0D;
                                velX = 0.0D;
                                ArcadeScreen.removeActiveBubble(this);
                                return;
                            }
                        }
                        else
                        {
                            // An occupying type-25 or type-28 bubble is popped with an effect.
                            // Type 25 lowers comboCount; type 28 awards gold as collectCoin does,
                            // with a shorter tween. Either way its cell is emptied and bubbles
                            // hanging below an anchor five rows up drop.
                            if (ArcadeScreen.bubbleEffects == null)
                            {
                                ArcadeScreen.bubbleEffects = new Vector();
                            }

                            Component effect = new Component(null);
                            effect.setRenderer(Node.createTyped("effect", 0));
                            ((AnimatedTexture)effect.renderer).setFlags((byte)2, new short[]{1});
                            effect.moveTo(landing.bounds.left + ArcadeScreen.bubbleSize * 0.5F, landing.bounds.top + ArcadeScreen.bubbleSize * 0.5F);
                            ArcadeScreen.bubbleEffects.addElement(effect);
                            landing.removeFromTally();
                            ArcadeScreen.removeActiveBubble(landing);

                            if (landingType == 25)
                            {
                                --GameState.comboCount;
                            }
                            else
                            {
                                ArcadeScreen.coinEffect.moveTo(landing.bounds.left, landing.bounds.top);
                                SlideTween.create(ArcadeScreen.coinEffect, 450.0F, 740.0F, 0.5F);

                                if (Prefs.hasInt("gameGold"))
                                {
                                    ScreenScript.gold = Prefs.getInt("gameGold");
                                }

                                ++ScreenScript.gold;
                                Prefs.putInt("gameGold", ScreenScript.gold);
                                Prefs.save();

                                if (ScreenScript.advGoldLabel != null)
                                {
                                    ((TextTexture)ScreenScript.advGoldLabel.renderer).setText(String.valueOf(ScreenScript.gold));
                                }

                                --GameState.bestCombo;

                                if (SoundManager.soundEnabled)
                                {
                                    SoundManager.playSound("bubble_burst_coin.mp3");
                                }
                            }

                            Point lp = landing.getGridPoint();
                            ArcadeScreen.bubbleGrid[lp.x][lp.y] = null;
                            int k = lp.y;
                            clearFromRow(k - 5);
                        }
                    }

                    // From here on getGridPoint returns this cell directly.
                    gridX = point.x;
                    gridY = point.y;
                    posX2 = point.x * ArcadeScreen.bubbleSize + 10 - point.y % 2 * ArcadeScreen.bubbleSize * 0.5F;
                    posY2 = ArcadeScreen.dangerLine + point.y * (ArcadeScreen.bubbleSize - 3) + ArcadeScreen.dropDistance;
                    if (landing != null)
                    {
                        moveBoundsTo(new Point((int)posX2, (int)posY2));
                    }

                    // The special checks repeat around the final cell. Bomb and coin may both run
                    // here, and a lightning hit ends the frame.
                    Vector neighbors2 = getNeighbors(point, Boolean.valueOf(false));
                    if (GameState.comboCount > 0 && triggerBomb(neighbors2))
                    {
                        clearFromRow(gridY - 5);
                    }

                    if (GameState.bestCombo > 0 && collectCoin(neighbors2))
                    {
                        clearFromRow(gridY - 5);
                    }

                    if (triggerLightning(neighbors2, true))
                    {
                        moved = true;
                        return;
                    }

                    if (GameState.stageNumber > 0 && collectFruit(neighbors2))
                    {
                        point = getGridPoint();
                    }

                    // A type-9 shot explodes instead of matching.
                    if (type == 9)
                    {
                        explode(neighbors2, point);
                        return;
                    }

                    // group starts with this shot and then gathers linked matching bubbles; the
                    // search starts in wildMode when the shot is type 7.
                    Vector group = new Vector();
                    collectGroup(group, neighbors2, type == 7);

                    if (comboPending)
                    {
                        removeMatches(group);
                    }

                    int size = group.size();

                    // A group of three or more pops. Each consecutive pop raises comboLevel, and
                    // from level 2 on a sound and a ComboLabel play.
                    if (size >= 3)
                    {
                        if (++ArcadeScreen.comboLevel >= 2)
                        {
                            if (SoundManager.soundEnabled)
                            {
                                // Levels 2 to 5 play combo_1 to combo_4, and level 6 or more plays
                                // combo_5.
                                if (ArcadeScreen.comboLevel == 2)
                                {
                                    SoundManager.playSound("combo_1.mp3");
                                }

                                if (ArcadeScreen.comboLevel == 3)
                                {
                                    SoundManager.playSound("combo_2.mp3");
                                }

                                if (ArcadeScreen.comboLevel == 4)
                                {
                                    SoundManager.playSound("combo_3.mp3");
                                }

                                if (ArcadeScreen.comboLevel == 5)
                                {
                                    SoundManager.playSound("combo_4.mp3");
                                }

                                if (ArcadeScreen.comboLevel >= 6)
                                {
                                    SoundManager.playSound("combo_5.mp3");
                                }
                            }

                            ComboLabel label = new ComboLabel();
                            label.moveTo(HlgeConfig.CONF_SCREEN_WIDTH * 0.5F - label.width * 0.5F, HlgeConfig.CONF_SCREEN_HEIGHT * 0.5F - label.height * 0.5F);

                            // The label frame is comboLevel - 2 for levels 2 to 10, which gives
                            // frames 0 to 8, and frame 10 from level 11 on.
                            if (ArcadeScreen.comboLevel >= 11)
                            {
                                ArcadeScreen.startEnabled = true;
                                ((AnimatedTexture)label.renderer).setFlags((byte)4, new short[]{10});
                            }
                            else
                            {
                                ArcadeScreen.startEnabled = true;
                                ((AnimatedTexture)label.renderer).setFlags((byte)4, new short[]{(short)(ArcadeScreen.comboLevel - 2)});
                            }

                            label.slideIn(label);
                            ArcadeScreen.particles.addElement(label);
                        }

                        ArcadeScreen.resetPopCounts();
                        // j starts at the row count and ends as the smallest row among the popped
                        // bubbles.
                        int j = grid[0].length;

                        for (int i = 0; i < size; ++i)
                        {
                            Bubble others = (Bubble)group.elementAt(i);
                            Point bx = others.getGridPoint();
                            ArcadeScreen.collectBubble(others);

                            // Element 0 is the shot, which was never added to the tally, so only
                            // the other members are untallied and have their counters lowered.
                            if (i > 0)
                            {
                                others.removeFromTally();
                                consumeCounter(others.type, true);
                            }

                            if (bx.y < j)
                            {
                                j = bx.y;
                            }

                            others.resolved = true;
                            grid[bx.x][bx.y] = null;
                        }

                        // Anchors five rows above the highest popped row; pops in rows 6 to 8 give
                        // clearFromRow(1).
                        clearFromRow(j - 5);
                    }
                    else
                    {
                        // Without a pop the combo streak ends. The shot joins the tally and its
                        // cell, and neighbouring counter bubbles may act.
                        ArcadeScreen.comboLevel = 0;
                        gameState.addBall(type, true);
                        velY = 0.0D;
                        velX = 0.0D;
                        grid[point.x][point.y] = this;
                        applyCounterPower(neighbors2);
                        // The shot, its neighbours and the cells beyond them are handed to
                        // ArcadeScreen as the sway data.
                        ArcadeScreen.swayAnchor = this;
                        ArcadeScreen.swayLeft = getNeighbors(point, Boolean.valueOf(false));
                        ArcadeScreen.swayRight = getSupporters(neighbors2);
                    }

                    // path is cleared only on this contact route; early returns leave it as it
                    // was.
                    path.clear();
                }

                // Bounds follow posX2 and posY2 every frame, whether the shot landed or is still
                // moving.
                moveBoundsTo(new Point((int)posX2, (int)posY2));
            }
        }
    }

    /**
     * Animates a bubble falling off the board. On the first call, while moved is still true, it
     * picks a random push with velX in [-10, 10) and velY in (-6, -5]. Every call then adds
     * gravity, moves, reflects at the walls and updates the bounds. At y 650 or more it hands the
     * bubble to ArcadeScreen.releaseBubble.
     */
    public void fallOut()
    {
        if (moved)
        {
            velX = -10.0D + ArcadeScreen.getRandom().nextDouble() * 20.0D;
            velY = -5.0D - ArcadeScreen.getRandom().nextDouble();
        }

        moved = false;
        velY += gravity;
        posY2 = (float)((double)posY2 + velY);
        posX2 = (float)((double)posX2 + velX);

        // Walls only reverse velX here; the position is not clamped, so it can pass a wall by one
        // step.
        if ((double)posX2 >= rightWall)
        {
            velX = -velX;
        }
        else if ((double)posX2 <= leftWall)
        {
            velX = -velX;
        }

        moveBoundsTo(new Point((int)posX2, (int)posY2));

        if (posY2 >= 650.0F)
        {
            ArcadeScreen.releaseBubble(this);
        }
    }

    /**
     * The same fall as fallOut, but it ends at y 623 or more through ArcadeScreen.popBubble.
     */
    public void fallOutLow()
    {
        if (moved)
        {
            velX = -10.0D + ArcadeScreen.getRandom().nextDouble() * 20.0D;
            velY = -5.0D - ArcadeScreen.getRandom().nextDouble();
        }

        moved = false;
        velY += gravity;
        posY2 = (float)((double)posY2 + velY);
        posX2 = (float)((double)posX2 + velX);

        if ((double)posX2 >= rightWall)
        {
            velX = -velX;
        }
        else if ((double)posX2 <= leftWall)
        {
            velX = -velX;
        }

        moveBoundsTo(new Point((int)posX2, (int)posY2));

        if (posY2 >= 623.0F)
        {
            ArcadeScreen.popBubble(this);
        }
    }

    public Ball getSprite()
    {
        return sprite;
    }

    public int getType()
    {
        return type;
    }
}

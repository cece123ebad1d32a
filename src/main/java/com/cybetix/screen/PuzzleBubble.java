/*
 * Models one bubble of a hex-grid shooter. A bubble is either a shot in flight or a bubble fixed
 * in PuzzleScreen's grid, which is indexed [column][row] with odd rows drawn half a bubble further
 * left. Each frame the screen calls updateMovement on a shot, which moves and bounces it and turns
 * its pixel position into a cell through gridCell. On contact it tries to snap the shot into a
 * free cell, then uses collect to find a same-coloured group of three or more and clearFrom to
 * drop bubbles no longer joined to the anchor row. Special types are handled on the way by
 * detonateBombs, attachToSpecial and activateBonus, which adjust the GameState counters through
 * decrementCounter. The visited flags used by collect are reset only in draw, so each search
 * relies on a draw since the previous one.
 */
package com.cybetix.screen;

import android.graphics.Point;
import android.graphics.Rect;

import com.garrilio.lib.HlgeConfig;
import com.garrilio.lib.font.AnimatedTexture;
import com.garrilio.lib.font.Component;
import com.garrilio.lib.font.Node;
import com.garrilio.lib.util.SoundManager;

import java.util.Iterator;
import java.util.Vector;

public final class PuzzleBubble extends Component {
	/**
	 * Displacement in pixels applied on each update; a negative velocityY moves the bubble up
	 * toward the top line at 67 plus dropDistance.
	 */
	private double velocityX;
	private double velocityY;
	/**
	 * Exact position kept as doubles; posX/posY and bounds are derived from these by truncation.
	 */
	public double posX3;
	public double posY3;

	private Ball sprite;
	private boolean landed;
	/**
	 * Index into GameState.balls for the sprite, also compared against fixed values to pick
	 * special behaviour such as 24, 25 or the 10 to 23 bonus range.
	 */
	private int type;

	/**
	 * Cell once placed; -1 means not placed yet, which makes gridCell derive the cell from the
	 * pixel position instead.
	 */
	public int gridX = -1;
	public int gridY = -1;
	/**
	 * visited guards collect and marked guards markGroup and clearFrom, so that a bubble reached
	 * twice by a search is processed once.
	 */
	private boolean visited;
	private boolean marked;
	/**
	 * Static, so every bubble shares the state passed to the most recently constructed bubble.
	 */
	private static GameState gameState;
	private static double gravity = 0.3;
	private static double speed = 1.0;
	/**
	 * Topmost row clearFrom works on: paths through rows above it are not followed and bubbles
	 * there are not removed. Each new shot resets it to -1.
	 */
	private static int dropRow = -1;

	private double residual = 0;

	/**
	 * x of the last wall bounce, starting at 220. On landing against an occupied cell, posX3 is
	 * compared with it to choose which side's cells to try.
	 */
	private float bounceX = 220;
	/**
	 * Walls for posX3: a flying shot is clamped onto them, a falling bubble only has its x
	 * velocity reversed.
	 */
	private float rightBound = 425;
	private float leftBound = 10;
	/**
	 * Cells the shot passed through, one entry per updateMovement call with repeats, used as
	 * fallback landing cells and cleared once the shot lands.
	 */
	private Vector history = new Vector();
	/**
	 * Changes only the order of the cells neighbors returns and which side canMoveTo's strict test
	 * accepts. It is set when a shot lands on an occupied cell, unless posX3 equals bounceX.
	 */
	private boolean movingLeft = true;
	/**
	 * Becomes true at the first wall bounce and stays true; canMoveTo reads it to decide whether
	 * movingLeft matters.
	 */
	private boolean bounced = false;

	protected Rect bounds;

	/**
	 * Create a free-flying ball.
	 */
	public PuzzleBubble(Rect bounds, int angle, int type, GameState state) {
		super(null);

		this.bounds = bounds;
		this.type = type;
		this.sprite = (Ball) GameState.balls.elementAt(this.type);
		gameState = state;

		// The angle is scaled by pi over bubbleSize, so an angle of bubbleSize/2 gives an argument
		// of pi/2, cos 0 and sin 1, which makes the velocity (0, -1), straight up at speed 1.
		velocityX = speed * -Math.cos(angle * 3.141592653589793 / PuzzleScreen.bubbleSize);
		velocityY = speed * -Math.sin(angle * 3.141592653589793 / PuzzleScreen.bubbleSize);
		// A shot must always rise: an angle of 0 gives sin 0, a velocityY of -0.0, which passes
		// this test and becomes -1.
		if (velocityY >= 0)
			velocityY = -1;

		posX3 = bounds.left;
		posY3 = bounds.top;

		landed = false;
		// Each new shot starts clearFrom's bookkeeping afresh.
		dropRow = -1;
	}

	/**
	 * Create a ball fixed at grid cell (x, y).
	 */
	public PuzzleBubble(Rect bounds, int type, GameState state, int x, int y) {
		super(null);

		this.bounds = bounds;
		this.type = type;
		gameState = state;

		posX3 = bounds.left;
		posY3 = bounds.top;
		gridX = x;
		gridY = y;
		landed = true;
		// A fixed bubble is counted in the tally at once, whereas a shot is counted only when it
		// lands without completing a match.
		state.addBall(type, true);
		// Bubbles of one type share the same Ball object, so setting its bounds here affects them
		// all until draw moves it again.
		this.sprite = (Ball) (GameState.balls.elementAt(this.type));
		sprite.setBounds((int) posX3, (int) posY3, bounds.width(),
				bounds.height());
	}

	/**
	 * Depth-first flood fill that sets marked on every bubble reachable from this one through
	 * occupied neighbour cells at or below dropRow. The early return on marked stops the endless
	 * loop that mutual hex neighbours would cause; recursion depth can reach the size of the
	 * connected group.
	 */
	private void markGroup() {
		if (marked)
			return;
		marked = true;
		Vector list = neighbors(gridCell(), Boolean.valueOf(false));
		for (int i = list.size() - 1; i >= 0; i--) {
			PuzzleBubble b = (PuzzleBubble) list.elementAt(i);
			if (b == null) {
				continue;
			}
			if (b.gridY < dropRow) {
				continue;
			}
			if (b.marked) {
				continue;
			}
			b.markGroup();
		}
	}

	/**
	 * Returns the up to six hex neighbours of gridPos as grid contents, null for empty cells. For
	 * even row (3,4) they are (2,4), (4,4), (3,3), (4,3), (3,5) and (4,5); odd rows use columns
	 * x-1 and x on the diagonals instead of x and x+1. Cells off the grid are left out rather than
	 * added as null.
	 */
	private Vector neighbors(Point gridPos, Boolean includeGhosts) {
		PuzzleBubble[][] grid = PuzzleScreen.getGrid();
		int i, j, rows, cols;
		Vector nearby = new Vector();
		Vector ghosts = null;
		cols = grid.length;
		// Row count is read from column 0, so the grid must have at least one column.
		rows = grid[0].length;

		if (includeGhosts.booleanValue())
			ghosts = new Vector();

		// Both direction branches produce the same set of cells and differ only in order, which
		// decides which candidate later first-match searches meet first.
		if (movingLeft) {

			if (gridPos.y % 2 == 0) {

				if (gridPos.x < cols - 1) {
					nearby.addElement(grid[gridPos.x + 1][gridPos.y]);
					if (includeGhosts.booleanValue())
						ghosts.addElement(new Point(gridPos.x + 1, gridPos.y));
					if (gridPos.y < rows - 1) {
						nearby.addElement(grid[gridPos.x + 1][gridPos.y + 1]);
						nearby.addElement(grid[gridPos.x][gridPos.y + 1]);
						if (includeGhosts.booleanValue()) {
							ghosts.addElement(new Point(gridPos.x + 1,
									gridPos.y + 1));
							ghosts.addElement(new Point(gridPos.x, gridPos.y + 1));
						}
					}
					if (gridPos.y > 0) {
						nearby.addElement(grid[gridPos.x + 1][gridPos.y - 1]);
						nearby.addElement(grid[gridPos.x][gridPos.y - 1]);
						if (includeGhosts.booleanValue()) {
							ghosts.addElement(new Point(gridPos.x + 1,
									gridPos.y - 1));
							ghosts.addElement(new Point(gridPos.x, gridPos.y - 1));
						}
					}
				} else {
					if (gridPos.y < rows - 1) {
						nearby.addElement(grid[gridPos.x][gridPos.y + 1]);
						if (includeGhosts.booleanValue())
							ghosts.addElement(new Point(gridPos.x, gridPos.y + 1));
					}
					if (gridPos.y > 0) {
						nearby.addElement(grid[gridPos.x][gridPos.y - 1]);
						if (includeGhosts.booleanValue())
							ghosts.addElement(new Point(gridPos.x, gridPos.y - 1));
					}
				}

				if (gridPos.x > 0) {
					nearby.addElement(grid[gridPos.x - 1][gridPos.y]);
					if (includeGhosts.booleanValue())
						ghosts.addElement(new Point(gridPos.x - 1, gridPos.y));
				}
			}

			else {

				if (gridPos.x < cols - 1) {
					nearby.addElement(grid[gridPos.x + 1][gridPos.y]);
					if (includeGhosts.booleanValue())
						ghosts.addElement(new Point(gridPos.x + 1, gridPos.y));
				}

				if (gridPos.x > 0) {
					if (gridPos.y < rows - 1) {
						nearby.addElement(grid[gridPos.x][gridPos.y + 1]);
						nearby.addElement(grid[gridPos.x - 1][gridPos.y + 1]);
						if (includeGhosts.booleanValue()) {
							ghosts.addElement(new Point(gridPos.x,
									gridPos.y + 1));
							ghosts.addElement(new Point(gridPos.x - 1,
									gridPos.y + 1));
						}
					}
					if (gridPos.y > 0) {
						nearby.addElement(grid[gridPos.x][gridPos.y - 1]);
						nearby.addElement(grid[gridPos.x - 1][gridPos.y - 1]);
						if (includeGhosts.booleanValue()) {
							ghosts.addElement(new Point(gridPos.x,
									gridPos.y - 1));
							ghosts.addElement(new Point(gridPos.x - 1,
									gridPos.y - 1));
						}
					}
					nearby.addElement(grid[gridPos.x - 1][gridPos.y]);
					if (includeGhosts.booleanValue())
						ghosts.addElement(new Point(gridPos.x - 1, gridPos.y));
				} else {
					if (gridPos.y < rows - 1) {
						nearby.addElement(grid[gridPos.x][gridPos.y + 1]);
						if (includeGhosts.booleanValue())
							ghosts.addElement(new Point(gridPos.x, gridPos.y + 1));
					}
					if (gridPos.y > 0) {
						nearby.addElement(grid[gridPos.x][gridPos.y - 1]);
						if (includeGhosts.booleanValue())
							ghosts.addElement(new Point(gridPos.x, gridPos.y - 1));
					}
				}
			}
		}

		else {

			if (gridPos.y % 2 == 0) {
				if (gridPos.x > 0) {
					nearby.addElement(grid[gridPos.x - 1][gridPos.y]);
					if (includeGhosts.booleanValue())
						ghosts.addElement(new Point(gridPos.x - 1, gridPos.y));
				}
				if (gridPos.x < cols - 1) {
					if (gridPos.y < rows - 1) {
						nearby.addElement(grid[gridPos.x][gridPos.y + 1]);
						nearby.addElement(grid[gridPos.x + 1][gridPos.y + 1]);
						if (includeGhosts.booleanValue()) {
							ghosts.addElement(new Point(gridPos.x,
									gridPos.y + 1));
							ghosts.addElement(new Point(gridPos.x + 1,
									gridPos.y + 1));
						}
					}
					if (gridPos.y > 0) {
						nearby.addElement(grid[gridPos.x + 1][gridPos.y - 1]);
						nearby.addElement(grid[gridPos.x][gridPos.y - 1]);
						if (includeGhosts.booleanValue()) {
							ghosts.addElement(new Point(gridPos.x + 1,
									gridPos.y - 1));
							ghosts.addElement(new Point(gridPos.x, gridPos.y - 1));
						}
					}
					nearby.addElement(grid[gridPos.x + 1][gridPos.y]);
					if (includeGhosts.booleanValue())
						ghosts.addElement(new Point(gridPos.x + 1, gridPos.y));
				} else {
					if (gridPos.y < rows - 1) {
						nearby.addElement(grid[gridPos.x][gridPos.y + 1]);
						if (includeGhosts.booleanValue())
							ghosts.addElement(new Point(gridPos.x, gridPos.y + 1));
					}
					if (gridPos.y > 0) {
						nearby.addElement(grid[gridPos.x][gridPos.y - 1]);
						if (includeGhosts.booleanValue())
							ghosts.addElement(new Point(gridPos.x, gridPos.y - 1));
					}
				}
			}

			else {

				if (gridPos.x < cols - 1) {
					nearby.addElement(grid[gridPos.x + 1][gridPos.y]);
					if (includeGhosts.booleanValue())
						ghosts.addElement(new Point(gridPos.x + 1, gridPos.y));
				}
				if (gridPos.x > 0) {

					if (gridPos.y < rows - 1) {
						nearby.addElement(grid[gridPos.x - 1][gridPos.y + 1]);
						nearby.addElement(grid[gridPos.x][gridPos.y + 1]);
						if (includeGhosts.booleanValue()) {
							ghosts.addElement(new Point(gridPos.x - 1,
									gridPos.y + 1));
							ghosts.addElement(new Point(gridPos.x, gridPos.y + 1));
						}
					}

					if (gridPos.y > 0) {
						nearby.addElement(grid[gridPos.x - 1][gridPos.y - 1]);
						nearby.addElement(grid[gridPos.x][gridPos.y - 1]);
						if (includeGhosts.booleanValue()) {
							ghosts.addElement(new Point(gridPos.x - 1,
									gridPos.y - 1));
							ghosts.addElement(new Point(gridPos.x, gridPos.y - 1));
						}
					}
					nearby.addElement(grid[gridPos.x - 1][gridPos.y]);
					if (includeGhosts.booleanValue())
						ghosts.addElement(new Point(gridPos.x - 1, gridPos.y));
				} else {

					if (gridPos.y < rows - 1) {
						nearby.addElement(grid[gridPos.x][gridPos.y + 1]);
						if (includeGhosts.booleanValue())
							ghosts.addElement(new Point(gridPos.x, gridPos.y + 1));
					}

					if (gridPos.y > 0) {
						nearby.addElement(grid[gridPos.x][gridPos.y - 1]);
						if (includeGhosts.booleanValue())
							ghosts.addElement(new Point(gridPos.x, gridPos.y - 1));
					}
				}
			}
		}

		// empty neighbour slots are replaced by their cell coordinates
		if (includeGhosts.booleanValue()) {
			// nearby and ghosts are filled in lockstep, so index i of each names the same cell and
			// a null bubble can be swapped for its coordinates; i < j only keeps the lookup inside
			// ghosts.
			for (i = nearby.size() - 1, j = ghosts.size(); i >= 0; i--) {
				if (nearby.elementAt(i) == null && i < j) {
					nearby.set(i, ghosts.elementAt(i));
				}
			}
		}

		// With includeGhosts true the vector mixes PuzzleBubble and Point, so callers that cast every
		// entry to PuzzleBubble must pass false.
		return nearby;
	}

	/**
	 * Drops floating bubbles. Every bubble joined to the anchor row (dropRow clamped to 0 or
	 * above) through rows at or below dropRow is marked, and every unmarked bubble at or below
	 * dropRow is removed. For example, a match whose top row is 7 calls this with 2: bubbles in
	 * rows 2 and lower that cannot reach row 2 are dropped, and rows 0 and 1 are untouched.
	 */
	private static void clearFrom(int row) {
		// An argument below -2 keeps the previous dropRow; -2 and -1 store a negative value, so
		// the anchor becomes row 0 and the whole grid is checked.
		if (row >= -2) {
			dropRow = row;
		}
		PuzzleBubble[][] list = PuzzleScreen.grid;
		int cols = list.length;
		int rows = dropRow < 0 ? 0 : dropRow < list[0].length ? dropRow
				: list[0].length;
		int i, j, count;
		PuzzleBubble b;
		// Seeds the flood fill from every bubble in the anchor row.
		for (i = 0; i < cols; i++) {
			b = list[i][rows];
			if (b == null) {
				continue;
			}
			if (b.gridY < dropRow) {
				continue;
			}
			if (b.marked) {
				continue;
			}
			b.markGroup();
		}
		rows = list[0].length;
		// count only detects the first removal, so resetBurstCount runs once per call, before the
		// first bubble is added.
		for (i = 0, count = 0; i < cols; i++) {
			for (j = 0; j < rows; j++) {
				b = list[i][j];
				if (b == null) {
					continue;
				}
				if (b.gridY < dropRow) {
					continue;
				}
				if (b.marked) {
					continue;
				}
				count++;
				if (count == 1) {
					PuzzleScreen.resetBurstCount();
				}
				PuzzleScreen.addBurstBubble(b);
				// A removed bubble leaves the tally and its special counter, then its cell is
				// emptied.
				b.removeFromTally();
				decrementCounter(b.type);
				list[i][j] = null;
			}
		}
		// Clears the marks so the next call starts with none set; draw also clears them each
		// frame.
		for (i = 0; i < cols; i++) {
			for (j = 0; j < rows; j++) {
				b = list[i][j];
				if (b == null) {
					continue;
				}
				b.marked = false;
			}
		}
	}

	/**
	 * Adds this bubble to matched, then recurses into each unvisited neighbour of the same colour.
	 * The shot that starts the search is not in the grid yet, so it never turns up as a neighbour
	 * and appears once, at index 0.
	 */
	private void collect(Vector matched, Vector nearby) {
		matched.addElement(this);
		int i = 0, j = nearby.size();
		for (i = 0; i < j; i++) {
			PuzzleBubble b = (PuzzleBubble) nearby.elementAt(i);
			if (b == null)
				continue;
			if (b.visited)
				continue;
			// A neighbour is flagged before its colour is compared, so a bubble of another colour
			// is looked at only once per search.
			b.visited = true;
			int type1 = b.type;
			int type2 = this.type;

			// Types 17 to 23 fold onto colours 0 to 6: 17 gives (17 - 3) % 7 = 0 and 23 gives 20 %
			// 7 = 6.
			if (type1 >= 17 && type1 <= 23) {
				type1 -= 3;
				type1 = type1 % 7;
			}

			if (type2 >= 17 && type2 <= 23) {
				type2 -= 3;
				type2 = type2 % 7;
			}

			if (type1 != type2) {
				continue;
			}
			b.collect(matched, b.neighbors(b.gridCell(), Boolean.valueOf(false)));
		}

	}

	/**
	 * Removes each type-25 bubble in v from the tally, the moving list and the grid, spawns an
	 * effect at its centre and lowers GameState.comboCount once per bubble. Returns whether any
	 * were removed.
	 */
	private boolean detonateBombs(Vector v) {

		boolean detonated = false;
		PuzzleBubble[][] grid;
		PuzzleBubble b;
		Component ef;
		Point p;

		grid = PuzzleScreen.grid;
		p = gridCell();
		b = grid[p.x][p.y];
		// Nothing happens while this shot's current cell holds a bubble of any other type.
		if (b != null && b.type != 25)
			return false;
		for (int i = v.size() - 1; i >= 0; i--) {
			PuzzleBubble ball = (PuzzleBubble) v.elementAt(i);
			if (ball == null)
				continue;

			if (ball.type == 25) {
				if (PuzzleScreen.hitEffects == null)
					PuzzleScreen.hitEffects = new Vector();

				ef = new Component(null);
				ef.setRenderer(Node.createTyped("effect", 0));
				((AnimatedTexture) ef.renderer).setFlags((byte) 2,
						new short[] { 1 });

				// Centres the effect on the removed bubble: its top-left corner plus half a
				// bubble.
				ef.moveTo(ball.bounds.left + PuzzleScreen.bubbleSize * 0.5f,
						ball.bounds.top + PuzzleScreen.bubbleSize * 0.5f);
				PuzzleScreen.hitEffects.addElement(ef);
				ball.removeFromTally();
				GameState.comboCount--;
				PuzzleScreen.removeMovingBubble(ball);
				p = ball.gridCell();
				PuzzleScreen.grid[p.x][p.y] = null;
				// Nulling the slot makes later passes over the same vector in this update skip the
				// removed bubble.
				v.set(i, null);
				detonated = true;
			}

		}
		return detonated;
	}

	/**
	 * True when v holds a Point equal to bubble; each pair of >= and <= tests amounts to equality.
	 * PuzzleBubble entries are skipped, so only cells that were empty when v was built can match.
	 */
	private static boolean anyPoint(Vector v, Point bubble) {
		Iterator itex = v.iterator();
		Object ex;
		while (itex.hasNext()) {

			ex = itex.next();

			if (!(ex instanceof Point))
				continue;
			if (((Point) ex).x >= bubble.x && ((Point) ex).y >= bubble.y
					&& ((Point) ex).x <= bubble.x && ((Point) ex).y <= bubble.y) {
				return true;
			}
		}
		return false;
	}

	/**
	 * The loose pass (secondPass false) is the same equality test as anyPoint. The strict pass
	 * also requires the candidate to be on the obstacle's row and on one side of it: left of the
	 * obstacle, or right of it once the shot has bounced and movingLeft is true. With obstacle
	 * (4,6), candidate (3,6) passes before any bounce and (5,6) passes only after a bounce with
	 * movingLeft; candidates on other rows never pass.
	 */
	private boolean canMoveTo(Vector v, Point bubble, Point obstacle,
			boolean secondPass) {
		if (!secondPass) {
			Iterator itex = v.iterator();
			Object ex;
			while (itex.hasNext()) {

				ex = itex.next();

				if (!(ex instanceof Point))
					continue;
				if (((Point) ex).x != bubble.x || ((Point) ex).y != bubble.y) {
					continue;
				}
				return true;
			}
		} else {

			Iterator itex = v.iterator();
			Object ex;
			while (itex.hasNext()) {
				ex = itex.next();
				if (!(ex instanceof Point))
					continue;

				if (!bounced) {
					if (obstacle.x > ((Point) ex).x
							&& obstacle.y == ((Point) ex).y
							&& ((Point) ex).x == bubble.x
							&& ((Point) ex).y == bubble.y) {
						return true;
					}
				} else {
					if (!movingLeft) {

						if (obstacle.x > ((Point) ex).x
								&& obstacle.y == ((Point) ex).y
								&& ((Point) ex).x == bubble.x
								&& ((Point) ex).y == bubble.y) {
							return true;
						}

					} else {
						if (obstacle.x < ((Point) ex).x
								&& obstacle.y == ((Point) ex).y
								&& ((Point) ex).x == bubble.x
								&& ((Point) ex).y == bubble.y) {
							return true;
						}
					}
				}
			}
		}
		return false;
	}

	/**
	 * Recolours this bubble and moves its count in the tally to the new type. Values above 6 fold
	 * into 0 to 6, so 12 becomes (12 - 3) % 7 = 2 and 17 becomes 0; values of
	 * GameState.balls.size() or more are ignored.
	 */
	private void changeType(int type) {
		if (type >= GameState.balls.size()) {
			return;
		}

		if (type > 6) {
			type -= 3;
			type = type % 7;
		}

		gameState.removeBall(this.type, false);
		gameState.addBall(type, false);
		this.sprite = (Ball) GameState.balls.elementAt(type);
		this.type = type;
	}

	/**
	 * Contact test on pixel positions: two bubbles touch when their top-left corners are within
	 * bubbleSize - 6. With bubbleSize 40 the limit is 34, squared 1156, so dx 30 and dy 15 give
	 * 900 + 225 = 1125 and count as a touch.
	 */
	private boolean touchesAny(Vector neighbors) {
		PuzzleBubble s;
		double dx, dy;
		boolean touch;
		for (Iterator iter = neighbors.iterator(); iter.hasNext();) {
			s = (PuzzleBubble) iter.next();
			if (s == null)
				continue;
			dx = s.posX3 - posX3;
			dx = Math.abs(dx);
			dy = s.posY3 - posY3;
			dy = Math.abs(dy);
			touch = Math.pow(dx, 2) + Math.pow(dy, 2) <= (PuzzleScreen.bubbleSize - 3. - 3.)
					* (PuzzleScreen.bubbleSize - 3. - 3.) ? true : false;
			if (touch)
				return true;
		}
		return false;
	}

	/**
	 * For each non-null bubble in the list, picks one or two cells next to it, chosen by the
	 * direction from this bubble's cell to that bubble's cell and by the parity of this bubble's
	 * row. On an even row, a bubble directly to the left at c adds (c.x-1, c.y) and (c.x, c.y+1).
	 * Entries are grid contents, may be null and may repeat.
	 */
	private Vector nearbyCells(Vector bubbles) {
		Vector nearby = new Vector();
		PuzzleBubble[][] grid = PuzzleScreen.getGrid();
		int cols_minus, rows_minus, i;
		PuzzleBubble s;
		Point p, c;

		i = bubbles.size() - 1;

		cols_minus = grid.length - 1;
		rows_minus = grid[0].length - 1;
		// The direction tests below compare each bubble's cell with this one, so this bubble's own
		// cell must already be set.
		p = gridCell();

		for (; i >= 0; i--) {

			s = (PuzzleBubble) bubbles.elementAt(i);
			if (s == null) {
				continue;
			}

			c = s.gridCell();

			if (p.y % 2 == 0) {
				if (c.x < p.x && c.y == p.y) {
					if (c.x > 0) {
						nearby.addElement(grid[c.x - 1][c.y]);
					}
					if (c.y < rows_minus) {
						nearby.addElement(grid[c.x][c.y + 1]);
					}
				} else if (c.x == p.x && c.y > p.y) {
					if (c.y < rows_minus) {
						nearby.addElement(grid[c.x][c.y + 1]);
						if (c.x > 0) {
							nearby.addElement(grid[c.x - 1][c.y + 1]);
						}
					}
				} else if (c.x > p.x && c.y > p.y) {
					if (c.y < rows_minus) {
						nearby.addElement(grid[c.x][c.y + 1]);
					}
					if (c.x < cols_minus) {
						nearby.addElement(grid[c.x + 1][c.y]);
					}
				} else if (c.x > p.x && c.y == p.y) {
					if (c.x < cols_minus) {
						nearby.addElement(grid[c.x + 1][c.y]);
						if (c.y > 0) {
							nearby.addElement(grid[c.x + 1][c.y - 1]);
						}

					}
				} else if (c.x > p.x && c.y < p.y) {
					if (c.y > 0) {
						nearby.addElement(grid[c.x][c.y - 1]);
						if (c.x > 0) {
							nearby.addElement(grid[c.x - 1][c.y - 1]);
						}
					}

				} else if (c.x == p.x && c.y < p.y) {
					if (c.x > 0) {
						nearby.addElement(grid[c.x - 1][c.y]);
						if (c.y > 0) {
							nearby.addElement(grid[c.x - 1][c.y - 1]);
						}
					}
				}
			} else {
				if (c.x < p.x && c.y == p.y) {
					if (c.x > 0) {
						nearby.addElement(grid[c.x - 1][c.y]);
						if (c.y < rows_minus) {
							nearby.addElement(grid[c.x - 1][c.y + 1]);
						}
					}
				} else if (c.x < p.x && c.y > p.y) {
					if (c.y < rows_minus) {
						nearby.addElement(grid[c.x][c.y + 1]);
						if (c.x < cols_minus) {
							nearby.addElement(grid[c.x + 1][c.y + 1]);
						}
					}
				} else if (c.x == p.x && c.y > p.y) {
					if (c.x < cols_minus) {
						nearby.addElement(grid[c.x + 1][c.y]);
						if (c.y < rows_minus) {
							nearby.addElement(grid[c.x + 1][c.y + 1]);
						}
					}
				} else if (c.x > p.x && c.y == p.y) {
					if (c.x < cols_minus) {
						nearby.addElement(grid[c.x + 1][c.y]);
					}
					if (c.y > 0) {
						nearby.addElement(grid[c.x][c.y - 1]);
					}

				} else if (c.x == p.x && c.y < p.y) {
					if (c.y > 0) {
						nearby.addElement(grid[c.x][c.y - 1]);
						if (c.x < cols_minus) {
							nearby.addElement(grid[c.x + 1][c.y - 1]);
						}
					}
				} else if (c.x < p.x && c.y < p.y) {
					if (c.x > 0) {
						nearby.addElement(grid[c.x - 1][c.y]);
						if (c.y > 0) {
							nearby.addElement(grid[c.x][c.y - 1]);
						}
					}
				}
			}
		}
		return nearby;
	}

	/**
	 * Scans from the end for the first bubble of a type from 10 to 23 whose GameState counter is
	 * positive and uses that counter up. Types 10 to 16 recolour the neighbours; types 17 to 23
	 * fill empty neighbour cells with new bubbles. Only the first qualifying bubble acts.
	 */
	private static void activateBonus(Vector list) {
		PuzzleBubble bubble;
		PuzzleBubble[][] grid;
		Vector nearby;
		boolean activated, moved;
		int type, i;
		Point p;

		type = -1;
		bubble = null;
		activated = moved = false;
		for (i = list.size() - 1; i >= 0; i--) {
			bubble = (PuzzleBubble) list.elementAt(i);
			if (bubble == null)
				continue;
			type = bubble.type;
			if (type == 10 && GameState.shotCount > 0) {
				activated = true;
				decrementCounter(type);
				break;
			} else if (type == 11 && GameState.hitCount > 0) {
				activated = true;
				decrementCounter(type);
				break;
			} else if (type == 12 && GameState.missCount > 0) {
				activated = true;
				decrementCounter(type);
				break;
			} else if (type == 13 && GameState.chainCount > 0) {
				activated = true;
				decrementCounter(type);
				break;
			} else if (type == 14 && GameState.rowsCleared > 0) {
				activated = true;
				decrementCounter(type);
				break;
			} else if (type == 15 && GameState.ballsLeft > 0) {
				activated = true;
				decrementCounter(type);
				break;
			} else if (type == 16 && GameState.turnCount > 0) {
				activated = true;
				decrementCounter(type);
				break;
			} else if (type == 17 && GameState.maxTurns > 0) {
				moved = true;
				decrementCounter(type);
				break;
			} else if (type == 18 && GameState.lastScore > 0) {
				moved = true;
				decrementCounter(type);
				break;
			} else if (type == 19 && GameState.bonusScore > 0) {
				moved = true;
				decrementCounter(type);
				break;
			} else if (type == 20 && GameState.comboBonus > 0) {
				moved = true;
				decrementCounter(type);
				break;
			} else if (type == 21 && GameState.levelIndex > 0) {
				moved = true;
				decrementCounter(type);
				break;
			} else if (type == 22 && GameState.comboMultiplier > 0) {
				moved = true;
				decrementCounter(type);
				break;
			} else if (type == 23 && GameState.lastCombo > 0) {
				moved = true;
				decrementCounter(type);
				break;
			}

		}

		// If the scan finds nothing, bubble and type are left from the last entry examined and
		// neither flag is set, so the method does nothing more.
		if (bubble == null || type < 0)
			return;
		if (activated) {
			// recolour the bonus bubble and its direct neighbours
			bubble.changeType(type);
			nearby = bubble.neighbors(bubble.gridCell(), Boolean.valueOf(false));
			for (int j = nearby.size() - 1; j >= 0; j--) {
				PuzzleBubble ball = (PuzzleBubble) nearby.elementAt(j);
				if (ball == null)
					continue;
				if (ball.type == type)
					continue;
				// Types 24, 26 and 27 keep their type when a recolour spreads past them.
				if (ball.type == 26)
					continue;
				if (ball.type == 24)
					continue;
				if (ball.type == 27)
					continue;
				// The counter for the neighbour's old type goes down before it is recoloured, so
				// GameState still counts only special bubbles on the board.
				decrementCounter(ball.type);
				ball.changeType(type);
			}
		}

		else if (moved) {
			// fill the empty neighbour cells with new bubbles of the bonus colour
			bubble.changeType(type);
			nearby = bubble.neighbors(bubble.gridCell(), Boolean.valueOf(true));
			int q = nearby.size() - 1;
			grid = PuzzleScreen.grid;
			for (; q >= 0; q--) {
				Object ne = nearby.elementAt(q);
				if (ne == null)
					continue;
				if (!(ne instanceof Point))
					continue;
				if (type >= GameState.balls.size()) {
					continue;
				}

				// The first pass folds type into 0 to 6, after which the test fails, so each new
				// bubble gets the same colour as the bonus bubble.
				if (type > 6) {
					type -= 3;
					type = type % 7;
				}
				p = (Point) ne;
				// Odd rows never use column 0, matching gridCell, which moves odd-row cells off
				// that column.
				if (p.y % 2 != 0 && p.x <= 0)
					continue;
				// Cell-to-pixel layout. For example, with bubbleSize 40, cell (2,1) is x = 80 + 10
				// - 20 = 70 and y = 37 + 67 + dropDistance.
				int x = (int) (p.x * PuzzleScreen.bubbleSize
						+ 10 - p.y % 2
						* PuzzleScreen.bubbleSize * 0.5f);

				int y2 = (int) (p.y * (PuzzleScreen.bubbleSize - 3)
						+ 67 + PuzzleScreen.dropDistance);
				// The grid constructor adds the new bubble to the tally itself, so no separate
				// addBall is needed here.
				bubble = new PuzzleBubble(new Rect(x, y2, x
						+ PuzzleScreen.bubbleSize, y2
						+ PuzzleScreen.bubbleSize), type, gameState,
						p.x, p.y);
				grid[p.x][p.y] = bubble;
				PuzzleScreen.addMovingBubble(bubble);
			}
		}

	}

	/**
	 * When this shot's cell is empty or holds a type-25 bubble, the first type-24 neighbour is
	 * removed with an effect and GameState.stageNumber goes down by one. Unless this shot is of
	 * type 8 or 9, the shot then stops in the freed cell and clears the combo streak. dropBoard
	 * runs after any removal, and the result is true exactly when a bubble was removed.
	 */
	private boolean attachToSpecial(Vector neighbors) {
		boolean attached;

		attached = false;
		Point p = gridCell();
		PuzzleBubble ball = PuzzleScreen.grid[p.x][p.y];
		if (ball != null && ball.type != 25)
			return false;
		Component ef = null;
		PuzzleBubble b;
		for (int i = neighbors.size() - 1; i >= 0; i--) {
			b = (PuzzleBubble) neighbors.elementAt(i);
			if (b == null)
				continue;

			if (b.type == 24) {
				if (PuzzleScreen.hitEffects == null)
					PuzzleScreen.hitEffects = new Vector();

				ef = new Component(null);
				ef.setRenderer(Node.createTyped("effect", 0));
				((AnimatedTexture) ef.renderer).setFlags((byte) 2,
						new short[] { 1 });

				ef.moveTo(b.bounds.left + PuzzleScreen.bubbleSize * 0.5f,
						b.bounds.top + PuzzleScreen.bubbleSize * 0.5f);
				PuzzleScreen.hitEffects.addElement(ef);

				b.removeFromTally();
				GameState.stageNumber--;
				PuzzleScreen.removeMovingBubble(b);
				p = b.gridCell();
				PuzzleScreen.grid[p.x][p.y] = null;
				// The cell comes from p, which now holds the removed bubble's cell, so the shot
				// takes that bubble's place and pixel position.
				if (type != 8 && type != 9) {
					landed = true;
					PuzzleScreen.pendingDrops = 0;
					velocityY = 0;
					velocityX = 0;
					gridX = p.x;
					gridY = p.y;
					posX3 = b.posX3;
					posY3 = b.posY3;
				}

				PuzzleScreen.dropBoard();
				return true;
			}
		}

		return attached;
	}

	/**
	 * Each of types 10 to 23, 25 and 28 has its own GameState counter; any other type leaves every
	 * counter alone. Callers decrement only when a bubble of that type leaves the board or changes
	 * type.
	 */
	private static void decrementCounter(int type) {
		switch (type) {
		case 10: {
			GameState.shotCount--;
			break;
		}
		case 11: {
			GameState.hitCount--;
			break;
		}
		case 12: {
			GameState.missCount--;
			break;
		}
		case 13: {
			GameState.chainCount--;
			break;
		}
		case 14: {
			GameState.rowsCleared--;
			break;
		}
		case 15: {
			GameState.ballsLeft--;
			break;
		}
		case 16: {
			GameState.turnCount--;
			break;
		}
		case 17: {
			GameState.maxTurns--;
			break;
		}
		case 18: {
			GameState.lastScore--;
			break;
		}
		case 19: {
			GameState.bonusScore--;
			break;
		}
		case 20: {
			GameState.comboBonus--;
			break;
		}
		case 21: {
			GameState.levelIndex--;
			break;
		}
		case 22: {
			GameState.comboMultiplier--;
			break;
		}
		case 23: {
			GameState.lastCombo--;
			break;
		}
		case 25: {
			GameState.comboCount--;
			break;
		}
		case 28: {
			GameState.bestCombo--;
			break;
		}
		default:
			break;
		}

	}

	/**
	 * Turns the pixel position into a cell. The row is floor((posY3 - (67 - bubbleSize/2) -
	 * dropDistance) / (bubbleSize - 3)); with bubbleSize 40 and dropDistance 0, posY3 110 gives 63
	 * / 37 = 1.7, so row 1. On that odd row, posX3 75 gives floor(65 / 40) + 1 = column 2; on an
	 * even row it would be floor(85 / 40) = 2 as well.
	 */
	private Point gridCell() {
		int h, rows;
		if (gridX >= 0 && gridY >= 0) {
			return new Point(gridX, gridY);
		}

		rows = ((int) Math.floor((posY3 - (67.0f - PuzzleScreen.bubbleSize
				* 0.5f) - PuzzleScreen.dropDistance) / (PuzzleScreen.bubbleSize - 3)));

		double evenCol = (posX3 - (10.0f - PuzzleScreen.bubbleSize * 0.5f)) / PuzzleScreen.bubbleSize;
		double oddCol = Math.floor((posX3 - 10.0) / PuzzleScreen.bubbleSize);

		// odd rows are shifted by half a bubble
		if (rows % 2 == 1) {
			h = (int) oddCol + 1;
		} else {
			h = (int) Math.floor(evenCol);
		}

		PuzzleBubble[][] grid = PuzzleScreen.grid;

		// Clamping keeps a shot near a wall or the top edge inside the array.
		if (h > grid.length - 1) {
			h = grid.length - 1;
		}

		if (h < 0) {
			h = 0;
		}

		if (rows < 0) {
			rows = 0;
		}

		if (rows > grid[0].length - 1) {
			rows = grid[0].length - 1;
		}

		// Column 0 is not used on odd rows, so a position there moves to column 1.
		if (rows % 2 != 0 && h == 0) {
			++h;
		}

		return new Point(h, rows);
	}

	public final void setPosition(Point pos) {
		// Copying before the offset leaves the previous Rect object as it was, including the Rect
		// passed to the constructor.
		bounds = new Rect(bounds);
		bounds.offsetTo(pos.x, pos.y);
	}

	@Override
	public final void draw(com.badlogic.gdx.graphics.g2d.SpriteBatch g) {
		// Clears the search flags once per frame; collect and markGroup rely on this to start with
		// them unset.
		visited = false;
		marked = false;
		this.posX = (float) posX3;
		this.posY = (float) posY3;
		// The Ball is shared by type, so it is moved to this bubble's position right before each
		// draw.
		this.sprite.moveAndDrawAt(g, this.posX, this.posY);
	}

	public final void removeFromTally() {
		gameState.removeBall(type, true);
	}

	public final boolean isLanded() {
		return landed;
	}

	/**
	 * A landed bubble moves down one pixel per call; a flying one only has its bounds refreshed.
	 */
	public final void descend() {
		if (landed)
			posY3++;
		setPosition(new Point((int) posX3, (int) posY3));
	}

	/**
	 * One step of a flying shot. Move, bounce, and handle bombs and special bubbles around the
	 * current cell. On contact, pick a landing cell (shifting to a free one if it is taken),
	 * commit it, and either clear a group of three or more or place the shot in the grid and apply
	 * bonuses.
	 */
	public final void updateMovement() {

		posX3 += velocityX;
		posY3 += velocityY;

		// The shot is clamped onto the wall, and bounceX records where it turned for the landing
		// side choice.
		if (posX3 >= rightBound) {
			velocityX = -velocityX;
			posX3 = rightBound;
			bounceX = (float) posX3;
			bounced = true;
		} else if (posX3 <= leftBound) {
			velocityX = -velocityX;
			posX3 = leftBound;
			bounceX = (float) posX3;
			bounced = true;
		}

		Point p = gridCell();

		// Added before any landing, so the cell of the current frame is itself a fallback
		// candidate.
		history.add(p);
		Vector neighborhood = neighbors(p, Boolean.valueOf(false));

		boolean bombHit = false;
		if (GameState.comboCount > 0)
			bombHit = detonateBombs(neighborhood);
		// A detonation ends this step before the contact test, so the shot cannot land in the same
		// frame.
		if (bombHit) {
			clearFrom(p.y - 5);
			setPosition(new Point((int) posX3, (int) posY3));
		} else {

			boolean special = false;
			if (GameState.stageNumber > 0)
				special = attachToSpecial(neighborhood);
			if (special)
				gridCell();

			// A shot lands when it touches a neighbour or passes the top line. The top line is 67
			// plus dropDistance, so it moves down along with the grid offset.
			if (touchesAny(neighborhood)
					|| (posY3 < (67.0 + PuzzleScreen.dropDistance))) {

				landed = true;
				// Snaps the shot to the centre line of its cell with the same layout formula used
				// for new grid bubbles.
				Point start = gridCell();
				PuzzleBubble[][] grid = PuzzleScreen.getGrid();
				PuzzleBubble b = grid[start.x][start.y];
				posX3 = start.x * PuzzleScreen.bubbleSize + 10 - (start.y % 2)
						* PuzzleScreen.bubbleSize * 0.5f;
				posY3 = start.y * (PuzzleScreen.bubbleSize - 3) + 67
						+ PuzzleScreen.dropDistance;
				if (b != null) {
					setPosition(new Point((int) posX3, (int) posY3));
				}

				if (b != null) {
					if (b.type != 25) {

						// find a free cell next to the occupied one
						Vector neighborCells = new Vector();
						PuzzleBubble bubble = this;
						// obstacle is the same Point object as start, so assigning obstacle.x and
						// y below moves the landing cell used after this block.
						Point obstacle = start;
						PuzzleBubble[][] cells = PuzzleScreen.grid;
						Iterator it;
						Point pointToTestForBlockage;

						// A shot right of its last bounce point tries cells on the left and lower
						// side of the obstacle; one left of it tries the right and lower side; one
						// exactly on it tries both sides.
						if (bubble.posX3 > bubble.bounceX) {
							bubble.movingLeft = false;

							if (obstacle.y % 2 == 0) {
								if (obstacle.y < cells[0].length - 1) {
									if (obstacle.x > 0) {
										neighborCells.addElement(new Point(
												obstacle.x, obstacle.y + 1));
									}
									if (obstacle.x < cells.length - 1) {
										neighborCells.addElement(new Point(
												obstacle.x + 1, obstacle.y + 1));
									}
								}
								if (obstacle.x > 0) {
									neighborCells.addElement(new Point(
											obstacle.x - 1, obstacle.y));
								}
							}

							else {
								if (obstacle.y < cells[0].length - 1) {
									if (obstacle.x > 0) {
										neighborCells.addElement(new Point(
												obstacle.x - 1, obstacle.y + 1));
									}
									neighborCells.addElement(new Point(
											obstacle.x, obstacle.y + 1));
								}
								// Column 0 is unused on odd rows, so the left neighbour is offered
								// only when it would be column 1 or more.
								if (obstacle.x > 1) {
									neighborCells.addElement(new Point(
											obstacle.x - 1, obstacle.y));
								}
							}
						} else if (bubble.posX3 < bubble.bounceX) {
							bubble.movingLeft = true;

							if (obstacle.y % 2 == 0) {

								if (obstacle.y < cells[0].length - 1) {
									if (obstacle.x < cells.length - 1) {
										neighborCells.addElement(new Point(
												obstacle.x + 1, obstacle.y + 1));
									}
									if (obstacle.x > 0) {
										neighborCells.addElement(new Point(
												obstacle.x, obstacle.y + 1));
									}
								}
								if (obstacle.x < cells.length - 1) {
									neighborCells.addElement(new Point(
											obstacle.x + 1, obstacle.y));
								}

							}

							else {
								if (obstacle.y < cells[0].length - 1) {
									neighborCells.addElement(new Point(
											obstacle.x, obstacle.y + 1));
									if (obstacle.x > 0) {
										neighborCells.addElement(new Point(
												obstacle.x - 1, obstacle.y + 1));
									}
								}
								if (obstacle.x < cells.length - 1) {
									neighborCells.addElement(new Point(
											obstacle.x + 1, obstacle.y));
								}
							}
						} else {

							if (obstacle.y % 2 == 0) {

								if (obstacle.y < cells[0].length - 1) {
									if (obstacle.x > 0) {
										neighborCells.addElement(new Point(
												obstacle.x, obstacle.y + 1));
									}
									if (obstacle.x < cells.length - 1) {
										neighborCells.addElement(new Point(
												obstacle.x + 1, obstacle.y + 1));
									}
									if (obstacle.x > 0) {
										neighborCells.addElement(new Point(
												obstacle.x - 1, obstacle.y));
									}
								}
								if (obstacle.x < cells.length - 1) {

									neighborCells.addElement(new Point(
											obstacle.x + 1, obstacle.y));
								}

							}

							else {
								if (obstacle.y < cells[0].length - 1) {
									neighborCells.addElement(new Point(
											obstacle.x, obstacle.y + 1));
									if (obstacle.x > 0) {
										neighborCells.addElement(new Point(
												obstacle.x - 1, obstacle.y + 1));
									}
								}
								if (obstacle.x < cells.length - 1) {
									neighborCells.addElement(new Point(
											obstacle.x + 1, obstacle.y));
								}
								if (obstacle.x > 1) {
									neighborCells.addElement(new Point(
											obstacle.x - 1, obstacle.y));
								}

							}
						}

						// With ghosts on, obstacles mixes PuzzleBubble entries and Point entries for
						// empty cells. canMoveTo and anyPoint only look at the Point entries.
						Vector obstacles = bubble.neighbors(obstacle,
								Boolean.valueOf(true));
						boolean moved = false;
						// Fallback order for a shot that lands on an occupied cell. First try a
						// side cell on the obstacle's row, then the same test on cells this shot
						// passed through, then any free candidate, then any free candidate or history
						// cell. If all of these fail, the shot is dropped without being placed.
						for (it = neighborCells.iterator(); it.hasNext();) {
							pointToTestForBlockage = (Point) it.next();
							moved = canMoveTo(obstacles, pointToTestForBlockage,
									obstacle, true);
							if (moved) {
								obstacle.x = pointToTestForBlockage.x;
								obstacle.y = pointToTestForBlockage.y;
								break;
							}

						}

						if (!moved) {
							for (it = bubble.history.iterator(); it.hasNext();) {
								pointToTestForBlockage = (Point) it.next();
								moved = canMoveTo(obstacles,
										pointToTestForBlockage, obstacle, true);
								if (moved) {
									obstacle.x = pointToTestForBlockage.x;
									obstacle.y = pointToTestForBlockage.y;
									break;
								}

							}
						}

						if (!moved) {
							for (it = neighborCells.iterator(); it.hasNext();) {
								pointToTestForBlockage = (Point) it.next();
								moved = canMoveTo(obstacles,
										pointToTestForBlockage, obstacle, false);
								if (moved) {
									obstacle.x = pointToTestForBlockage.x;
									obstacle.y = pointToTestForBlockage.y;
									break;
								}

							}
						}

						if (!moved) {
							for (it = neighborCells.iterator(); it.hasNext();) {
								pointToTestForBlockage = (Point) it.next();
								// anyPoint takes a candidate cell only when obstacles holds it as
								// an empty-cell Point.
								moved = anyPoint(obstacles,
										pointToTestForBlockage);
								if (moved) {
									obstacle.x = pointToTestForBlockage.x;
									obstacle.y = pointToTestForBlockage.y;
									break;
								}
							}
						}

						if (!moved) {
							for (it = bubble.history.iterator(); it.hasNext();) {
								pointToTestForBlockage = (Point) it.next();
								moved = anyPoint(obstacles,
										pointToTestForBlockage);
								if (moved) {
									obstacle.x = pointToTestForBlockage.x;
									obstacle.y = pointToTestForBlockage.y;
									break;
								}
							}
						}
						// With no free cell found, the shot stops and leaves the moving list
						// without entering the grid or the tally.
						if (!moved) {
							velocityY = 0;
							velocityX = 0;
							PuzzleScreen.removeMovingBubble(this);
							return;
						}

					} else {

						// A type-25 bubble in the landing cell is popped instead. The shot takes
						// its cell, and bubbles cut off below five rows above it are dropped.
						if (PuzzleScreen.hitEffects == null)
							PuzzleScreen.hitEffects = new Vector();

						Component ef = new Component(null);
						ef.setRenderer(Node.createTyped("effect", 0));
						((AnimatedTexture) ef.renderer).setFlags((byte) 2,
								new short[] { 1 });

						ef.moveTo(b.bounds.left + PuzzleScreen.bubbleSize
								* 0.5f, b.bounds.top
								+ PuzzleScreen.bubbleSize * 0.5f);
						PuzzleScreen.hitEffects.addElement(ef);
						b.removeFromTally();
						GameState.comboCount--;
						PuzzleScreen.removeMovingBubble(b);
						p = b.gridCell();
						PuzzleScreen.grid[p.x][p.y] = null;
						clearFrom(p.y - 5);

					}
				}
				// Commits the final cell, which may have been shifted by the search above, and
				// snaps the pixel position to it.
				gridX = start.x;
				gridY = start.y;
				posX3 = start.x * PuzzleScreen.bubbleSize + 10 - (start.y % 2)
						* PuzzleScreen.bubbleSize * 0.5f;
				posY3 = start.y * (PuzzleScreen.bubbleSize - 3) + 67
						+ PuzzleScreen.dropDistance;
				if (b != null) {
					setPosition(new Point((int) posX3, (int) posY3));
				}

				Vector matched = new Vector();
				Vector nearby = neighbors(start, Boolean.valueOf(false));

				// Runs the bomb and special checks again around the committed cell, since the shot
				// may have moved since the check at the start of this step.
				if (GameState.comboCount > 0) {
					bombHit = detonateBombs(nearby);
					if (bombHit)
						clearFrom(start.y - 5);
				}

				if (GameState.stageNumber > 0) {
					special = attachToSpecial(nearby);

					if (special)
						start = gridCell();
				}

				collect(matched, nearby);
				int len = matched.size();
				// The count includes the shot itself, so the shot plus two joined bubbles of its
				// colour is enough.
				if (len >= 3) {

					PuzzleScreen.resetTrailCount();
					// Reused to track the smallest row index among matched bubbles; the row count
					// is only its starting value.
					int cols = grid[0].length;
					PuzzleBubble hit;
					Point hitPos;
					for (int i = 0; i < len; i++) {

						hit = (PuzzleBubble) matched.elementAt(i);
						hitPos = hit.gridCell();
						PuzzleScreen.queueFallingBubble(hit);
						// Index 0 is the shot, which was never added to the tally, so only the
						// other bubbles are removed from it.
						if (i > 0) {
							hit.removeFromTally();
							decrementCounter(hit.type);
						}

						if (hitPos.y < cols) {
							cols = hitPos.y;
						}
						grid[hitPos.x][hitPos.y] = null;

					}
					clearFrom(cols - 5);
					// Counts consecutive matching shots; it goes back to 0 when a shot lands
					// without a match or attaches to a type-24 bubble.
					PuzzleScreen.pendingDrops++;
					if (PuzzleScreen.pendingDrops >= 2) {

						if (SoundManager.soundEnabled) {
							if (PuzzleScreen.pendingDrops == 2)
								SoundManager.playSound("combo_1.mp3");
							if (PuzzleScreen.pendingDrops == 3)
								SoundManager.playSound("combo_2.mp3");
							if (PuzzleScreen.pendingDrops == 4)
								SoundManager.playSound("combo_3.mp3");
							if (PuzzleScreen.pendingDrops == 5)
								SoundManager.playSound("combo_4.mp3");
							if (PuzzleScreen.pendingDrops >= 6)
								SoundManager.playSound("combo_5.mp3");
						}

						ComboLabel cl = new ComboLabel();
						cl.moveTo(HlgeConfig.CONF_SCREEN_WIDTH * 0.5f
								- cl.width * 0.5f, HlgeConfig.CONF_SCREEN_HEIGHT
								* 0.5f - cl.height * 0.5f);

						// The label frame is pendingDrops - 2, capped at 10: a streak of 4 shows
						// frame 2 and plays combo_3, and any streak of 11 or more shows frame 10.
						if (PuzzleScreen.pendingDrops >= 11) {
							PuzzleScreen.canAim = true;
							((AnimatedTexture) cl.renderer).setFlags(
									(byte) 4,
									new short[] { 10 });
						} else {
							PuzzleScreen.canAim = true;
							((AnimatedTexture) cl.renderer).setFlags(
									(byte) 4,
									new short[] { (short) (PuzzleScreen.pendingDrops - 2) });
						}
						cl.slideIn(cl);
						PuzzleScreen.fallingBubbles.addElement(cl);

					}

				} else {

					// No match: the shot joins the tally and the grid before bonuses run, so
					// activateBonus sees it in place.
					int tp = this.type;
					gameState.addBall(tp, true);
					velocityY = 0;
					velocityX = 0;
					grid[start.x][start.y] = this;
					PuzzleScreen.pendingDrops = 0;

					activateBonus(nearby);

					// Stores the landed shot, its current neighbours and the cells beyond them for
					// PuzzleScreen to use later.
					PuzzleScreen.pivotBubble = this;
					PuzzleScreen.leftChain = neighbors(start,
							Boolean.valueOf(false));

					PuzzleScreen.rightChain = nearbyCells(nearby);

				}

				history.clear();

			}

			// Refreshes bounds from the exact position on every path that does not return early.
			setPosition(new Point((int) posX3, (int) posY3));

		}
	}

	/**
	 * landed is reused as a first-frame flag: the first call throws the bubble with x velocity in
	 * [-10, 10) and y velocity in (-6, -5], then clears it. With vy -5.5 and gravity 0.3 it rises
	 * for about 18 calls before falling.
	 */
	public final void updateFalling() {
		if (landed) {
			velocityX = -10 + PuzzleScreen.getRandom().nextDouble() * 20;
			velocityY = -5 - PuzzleScreen.getRandom().nextDouble();
		}
		landed = false;
		velocityY += gravity;
		posY3 += velocityY;
		posX3 += velocityX;
		// Unlike a flying shot, a falling bubble is not clamped, so it may pass a wall by one step
		// before turning.
		if (posX3 >= rightBound) {
			velocityX = -velocityX;
		} else if (posX3 <= leftBound) {
			velocityX = -velocityX;
		}
		setPosition(new Point((int) (posX3), (int) (posY3)));
		// Removed from the falling list once it passes y 650.
		if (posY3 >= 650) {
			PuzzleScreen.removeFallingBubble(this);
		}
	}

	/**
	 * Same throw and gravity as updateFalling, but past y 623 the bubble is handed to popBubble
	 * instead of being removed.
	 */
	public final void updateFallingLow() {
		if (landed) {
			velocityX = -10 + PuzzleScreen.getRandom().nextDouble() * 20;
			velocityY = -5 - PuzzleScreen.getRandom().nextDouble();
		}
		landed = false;
		velocityY += gravity;
		posY3 += velocityY;
		posX3 += velocityX;
		if (posX3 >= rightBound) {
			velocityX = -velocityX;
		} else if (posX3 <= leftBound) {
			velocityX = -velocityX;
		}
		setPosition(new Point((int) (posX3), (int) (posY3)));
		if (posY3 >= 623) {
			PuzzleScreen.popBubble(this);
		}
	}

	public final Ball getSprite() {
		return this.sprite;
	}

	public final int getType() {
		return type;
	}

}

/*
 * Scrolls a list of equally sized child items along one axis (x when orientation is 1, y when it
 * is 2) and draws only the visible index range inside a clip. The scroll position lives in offset.
 * Dragging through LayoutRoot changes it directly in contains, root flings reach onFling, which
 * tweens toward an offset ten item lengths away, and a release past either bound tweens back to
 * minOffset or maxOffset. layoutItems must run after children are added. Every offset change
 * recomputes firstVisible and lastVisible, and taps go to the child found under the press.
 */
package com.garrilio.lib.ui;

import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.equations.Quart;

import com.badlogic.gdx.utils.Array;
import com.garrilio.lib.HlgeGlobals;
import com.garrilio.lib.font.Component;
import com.garrilio.lib.font.FlingListener;

public final class ScrollList extends Component implements FlingListener {
	/**
	 * Running scroll tween, or null; ScrollResetCallback clears it when the tween ends.
	 */
	Tween tween;
	/**
	 * Bounds for offset; layoutItems keeps minOffset no greater than maxOffset.
	 */
	private float minOffset;
	private float maxOffset;
	private float step;
	/**
	 * Visible child index range, first inclusive and last exclusive, used by drawAt and
	 * findChildAt.
	 */
	private short firstVisible;
	private short lastVisible;
	private short itemCount;
	/**
	 * First child; its size is used for every item, so all items are assumed the same size.
	 */
	private Component sampleItem;
	private Component touchedChild;
	private float lastTouchX;
	private float lastTouchY;
	/**
	 * Signed drag travel along the scroll axis since the press; past 20 units the pressed child is
	 * released.
	 */
	private float dragDistance;
	/**
	 * Seconds for the next scroll tween: 2.0 normally, 0.5 when a scroll is clamped at a bound.
	 */
	float scrollDuration = 2.0f;
	private float offset = 0f;
	private byte orientation = 2;

    public ScrollList(Component parent) {
        super(parent);
        setCaptured(true);
        // Root flings go to onFling; only the last ScrollList built under a root receives
        // them.
        this.root.flingListener = this;
        // Replaces the inherited child list with room for 90 items.
        this.children = new Array<Component>(90);
    }

    /**
     * Builds the target point with the requested offset on the scroll axis and the current
     * position on the other.
     */
    private void animateTo(float target, boolean resume) {
    	float x = posX;
    	float y = posY;
        switch (orientation) {
            case 1:
                x = target;
                break;
            case 2:
                y = target;
                break;
        }
        if (this.tween != null) {
            // A settle-back request (resume false) never interrupts a running tween, such as a
            // fling. A fling request (resume true) kills the running tween and starts over.
            if (!resume) {
                return;
            }
            this.tween.kill();
            this.tween = null;
        }
        Tween update = Tween.to(this, 0, this.scrollDuration).target(x, y).ease(Quart.OUT).start(HlgeGlobals.tweenManager);
        this.tween = update.setCallback(new ScrollResetCallback(this));
    }

    private void updateVisibleRange() {
        short v = (short) 0;
        if (this.sampleItem != null) {
            int baselineY;
            if (this.orientation == (byte) 1) {
                // The (int) cast truncates toward zero, and negative results are raised to 0
                // below. Vertical example: posY 0, height 300, item height 100, offset -250 gives
                // first = 2 and last = 5.
                this.firstVisible = (short) ((int) ((this.posX - this.offset) / this.sampleItem.width));
                this.lastVisible = (short) ((int) ((((this.posX + ((float) this.width)) - this.offset) / this.sampleItem.width)));
            } else {
                baselineY = (int) ((this.posY - this.offset) / this.sampleItem.height);
                this.firstVisible = (short) baselineY;
                baselineY = (int) ((((this.posY + ((float) this.height)) - this.offset) / this.sampleItem.height));
                this.lastVisible = (short) baselineY;
            }
            short s = this.firstVisible;
            if (s < (short) 0) {
                s = v;
            }
            this.firstVisible = s;
            // One extra row covers a partly visible item, capped at itemCount. In the example,
            // last becomes 6 with 10 items, so indices 2 to 5 are drawn.
            if (this.lastVisible < this.itemCount) {
                this.lastVisible = (short) (this.lastVisible + (short) 1);
            } else {
                this.lastVisible = this.itemCount;
            }
        } else {
            this.firstVisible = (short) 0;
            this.lastVisible = (short) 0;
        }
    }

    private void scrollForward() {
        // Moves ten item lengths forward, or stops at maxOffset with a faster tween. Example:
        // offset -200, step 1000, maxOffset 0 gives a target of 0 and 0.5 s.
        float destination = this.offset + this.step;
        if (destination > this.maxOffset) {
            destination = this.maxOffset;
            this.scrollDuration = 0.5f;
        }
        animateTo(destination, true);
    }

    private void scrollBackward() {
        float destination = this.offset - this.step;
        if (destination < this.minOffset) {
            destination = this.minOffset;
            this.scrollDuration = 0.5f;
        }
        animateTo(destination, true);
    }

    /**
     * On the scroll axis the position reads as offset, and moveTo writes offset. Callers that move
     * this component by position therefore move the scroll; the cross axis reports the real
     * position.
     */
    @Override
    public final float getPosX() {
        return this.orientation == 2 ? this.posX : this.offset;
    }

    @Override
    public final float getPosY() {
        return this.orientation == 1 ? this.posY : this.offset;
    }

    @Override
	public final void drawAt(com.badlogic.gdx.graphics.g2d.SpriteBatch batch, float baseX, float baseY) {
        // Drawing is clipped to the list's own rectangle, so partly scrolled items are cut at its
        // edges.
        HlgeGlobals.beginClip(batch, baseX, baseY, this.width, this.height);
        short itemIndex;
        Component item;
        switch (this.orientation) {
            case (byte) 1:
                for (itemIndex = this.firstVisible; itemIndex < this.lastVisible; itemIndex = (short) (itemIndex + 1)) {
                    item = this.children.get(itemIndex);
                    item.drawAt(batch, (baseX + (this.sampleItem.width * ((float) itemIndex)) + this.offset) - this.posX, baseY + this.sampleItem.posY);
                }
                break;
            case (byte) 2:
                for (itemIndex = this.firstVisible; itemIndex < this.lastVisible; itemIndex = (short) (itemIndex + 1)) {
                    item = this.children.get(itemIndex);
                    // Item i is drawn at offset + i × item height from the list's origin. Example:
                    // baseY 100, offset -250, posY 0, height 100, i = 3 gives y = 150.
                    item.drawAt(batch, baseX, (this.offset + baseY + (this.sampleItem.height * ((float) itemIndex))) - this.posY);
                }
                break;
        }
        HlgeGlobals.endClip(batch);
    }

    @Override
    public final void setEnabled(boolean enabled) {
        // The list can only be enabled once layoutItems has counted at least one child.
        if (!enabled || this.itemCount <= (short) 0) {
            super.setEnabled(false);
        } else {
            super.setEnabled(true);
        }
    }

    public final void layoutItems(boolean... sync) {
        this.itemCount = (short) this.children.size;
        if (this.itemCount > (short) 0) {
            if (sync.length > 0 && sync[0]) {
                // Passing true trims the child array's spare capacity.
                this.children.shrink();
            }
            this.sampleItem = this.children.first();
            switch (this.orientation) {
                case (byte) 1:
                    // Horizontal example: width 400, item width 100, 3 items. visibleCount is 4,
                    // minOffset is posX + 100 and maxOffset is posX + 200 − 150 = posX + 50. After
                    // clamping, both bounds equal posX + 50 and the short row stays centred.
                    int visibleCount = Math.round(((float) this.width) / this.sampleItem.width);
                    this.minOffset = this.posX - (((float) (this.children.size - visibleCount)) * this.sampleItem.width);
                    if (this.children.size > visibleCount) {
                        this.maxOffset = this.posX;
                    } else {
                        this.maxOffset = this.posX + (((float) (this.width >> 1)) - ((float) (this.children.size * this.sampleItem.width >> 1)));
                    }
                    this.step = this.sampleItem.width * 10.0f;
                    this.offset = this.maxOffset;
                    break;
                case (byte) 2:
                    this.maxOffset = this.posY;
                    this.offset = this.maxOffset;
                    // Vertical example: 10 items of height 100 in a 300-high list give minOffset =
                    // posY − 700, so the last item can reach the bottom edge.
                    this.minOffset = this.posY - ((((float) this.children.size) - (((float) this.height) / this.sampleItem.height)) * this.sampleItem.height);
                    this.step = this.sampleItem.height * 10.0f;
                    break;
            }
            // When all items fit, this clamp pins minOffset to maxOffset, which makes scrolling
            // settle back to one position.
            this.minOffset = this.minOffset < this.maxOffset ? this.minOffset : this.maxOffset;
        }
        updateVisibleRange();
    }

    /**
     * Receives fling velocities. A positive value on the axis scrolls forward,
     * otherwise backward, and false is always returned.
     */
    @Override
    public final boolean onFling(float velocityX, float velocityY) {
        // LayoutRoot forwards a fling if either axis reaches 200, so this axis alone picks the
        // direction: a horizontal list given vx 50 and vy 500 still scrolls forward.
        switch (this.orientation) {
            case (byte) 1:
                if (velocityX > 0.0f) {
                    scrollForward();
                    break;
                }
                scrollBackward();
                break;
            case (byte) 2:
                if (velocityY > 0.0f) {
                    scrollForward();
                    break;
                }
                scrollBackward();
                break;
        }
        return false;
    }

    @Override
    public final void moveTo(float x, float y) {
        // Only the coordinate on the scroll axis is kept; the other one is ignored.
        if (this.orientation == (byte) 1) {
            this.offset = x;
        } else {
            this.offset = y;
        }
        updateVisibleRange();
    }

    @Override
	public final void addChild(Component child) {
        // Only appends; layoutItems must run afterwards to refresh the count, bounds and visible
        // range.
        this.children.add(child);
    }

    @Override
    public final Component findChildAt(float x, float y) {
        // A press starts here: the drag baseline is recorded and the previous touched child and
        // travel are cleared.
        this.lastTouchX = x;
        this.lastTouchY = y;
        this.touchedChild = null;
        this.dragDistance = 0.0f;
        if (this.sampleItem != null) {
            short index = 0;
            switch (this.orientation) {
                case (byte) 1: {
                    float local = x - this.offset;
                    // On a horizontal list, a press before the first item's start selects no
                    // child.
                    if (!(local < this.sampleItem.posX)) {
                        index = (short) ((int) (local / this.sampleItem.width));
                        x = local - this.sampleItem.width * index;
                        y -= this.posY;
                        break;
                    }
                    return this;
                }
                case (byte) 2: {
                    float local = y - this.offset;
                    index = (short) ((int) (local / this.sampleItem.height));
                    y = local - this.sampleItem.height * index;
                    x -= this.posX;
                    break;
                }
                default:
                    break;
            }
            // Items outside the visible range are never hit. The point is passed to the item in
            // its parent's coordinates.
            if (index < this.lastVisible && index >= this.firstVisible) {
                Component item = this.children.get(index);
                this.touchedChild = item.findChildAt(item.posX + x, item.posY + y);
            }
        }
        // The list itself is always returned, so LayoutRoot routes the drag to contains and the
        // release to handleClick here.
        return this;
    }

    public final void scrollBy(float delta) {
        // Both orientations add the delta to the same offset.
        if (this.orientation == (byte) 1) {
            this.offset += delta;
        } else {
            this.offset += delta;
        }
        updateVisibleRange();
    }

    @Override
    public final boolean contains(float x, float y) {
        // Deltas are measured from the previous event of this press, so each call moves offset by
        // the finger's movement since the last call.
        float deltaX = x - this.lastTouchX;
        float deltaY = y - this.lastTouchY;
        this.lastTouchX = x;
        this.lastTouchY = y;
        // The check uses travel before this event's delta. Example: moves of 15 then 10 make the
        // travel 25, and the third event releases the child so the release does not click it.
        if (Math.abs(this.dragDistance) > 20.0f && this.touchedChild != null) {
            this.touchedChild.setPressed(false);
            this.touchedChild = null;
        }
        switch (this.orientation) {
            case (byte) 1:
                this.offset += deltaX;
                this.dragDistance = this.dragDistance + deltaX;
                break;
            case (byte) 2:
                this.offset += deltaY;
                this.dragDistance += deltaY;
                break;
        }
        updateVisibleRange();
        // Always true, so LayoutRoot keeps this list as the target for the whole drag.
        return true;
    }

    @Override
    public final boolean handleClick(float x, float y) {
        // With no child under the press, a release past a bound settles back. After a fling the
        // running tween blocks this, because LayoutRoot.touchUp runs after the fling has started.
        if (this.touchedChild == null || this.touchedChild == this) {
            if (this.offset >this.maxOffset) {
                animateTo(this.maxOffset, false);
            } else if (this.offset < this.minOffset) {
                animateTo(this.minOffset, false);
            }
        } else {
            this.touchedChild.handleClick(x, y);
        }
        // True makes LayoutRoot call setPressed(false) on the list.
        return true;
    }
}

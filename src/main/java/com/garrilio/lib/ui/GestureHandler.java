/*
 * Turns raw libGDX touch events for the first two pointers into taps, long presses, flings and
 * two-finger pinch/zoom calls on a GestureCallback. touchDown starts a single-touch candidate and
 * schedules LongPressTask through TimerUtil. touchDragged feeds the VelocityTracker and cancels
 * that timer once the finger leaves the slop square. touchUp then counts a tap, ends two-pointer
 * handling, or reports a fling from the tracked velocity. The flags touching (still a possible
 * tap) and released (two pointers down) choose each event's branch, and pendingTask holds the
 * single scheduled timer id.
 */
package com.garrilio.lib.ui;

import com.badlogic.gdx.Gdx;
import com.zenbevex.TimerUtil;
import com.zenbevex.Updatable;

public final class GestureHandler extends com.badlogic.gdx.InputAdapter {
	final GestureCallback owner;
	/**
	 * Reset at each first-pointer press and fed on every single-pointer drag; touchUp reads it to
	 * compute the fling velocity.
	 */
	private final VelocityTracker tracker = new VelocityTracker();
	/**
	 * downPoint and movePoint hold the latest positions of pointers 0 and 1 while two pointers are
	 * down.
	 */
	com.badlogic.gdx.math.Vector2 downPoint = new com.badlogic.gdx.math.Vector2();
	private final com.badlogic.gdx.math.Vector2 movePoint = new com.badlogic.gdx.math.Vector2();
	/**
	 * Snapshots of both pointer positions taken when two-pointer handling starts.
	 */
	private final com.badlogic.gdx.math.Vector2 prevDownPoint = new com.badlogic.gdx.math.Vector2();
	private final com.badlogic.gdx.math.Vector2 prevMovePoint = new com.badlogic.gdx.math.Vector2();
	/**
	 * Id of the scheduled long-press timer, or -1 when none is pending; every cancel path resets
	 * it to -1.
	 */
	short pendingTask = -1;
	/**
	 * True while a single press has stayed inside the slop square, so it can still become a tap or
	 * long press.
	 */
	private boolean touching;
    private float downX;
    private float downY;
    private int tapCount;
    private float lastX;
    private float lastY;
    private int lastTapButton;
    private int lastTapPointer;
    private long lastTapTime;
    private final Updatable longPressTask = new LongPressTask(this);
    private long eventTime;
    private boolean dragged;
    private boolean released;
    boolean blocked;
    /**
     * Half-width of the square, in screen pixels, that a press may move within and still count as
     * a tap.
     */
    private float tapSlop = 20.0f;
    /**
     * Compared against System.nanoTime differences in touchUp as the longest gap between taps that
     * still continue a tap sequence: 400,000,000 ns is 0.4 s.
     */
    private long longPressDelay = 400000000L;
    /**
     * Multiplied by 1000 to give the long-press delay passed to TimerUtil.schedule: 1.1 × 1000 =
     * 1100.
     */
    private float zoomThreshold = 1.1f;
    /**
     * In touchUp, a fling is reported only if the last tracked move is under this many event-time
     * nanoseconds old (150 ms).
     */
    private long doubleTapInterval = 150000000L;

    public GestureHandler(GestureCallback owner) {
        this.owner = owner;
    }

    /**
     * The test is strict on both axes: with slop 20, a 19-pixel move is inside and a 20-pixel move
     * on either axis is outside.
     */
    private boolean withinSlop(float x1, float y1, float x2, float y2) {
        return Math.abs(x1 - x2) < this.tapSlop && Math.abs(y1 - y2) < this.tapSlop;
    }

    @Override
    public final boolean touchDragged(int screenX, int screenY, int pointer) {
        float x = (float) screenX;
        float y = (float) screenY;
        // Pointers above 1 are ignored throughout this handler.
        if (pointer <= 1) {
            if (!this.blocked) {
                // With two pointers down, update whichever pointer moved, then signal pinch and
                // zoom to the owner.
                if (this.released) {
                    if (pointer == 0) {
                        this.downPoint.set(x, y);
                    } else {
                        this.movePoint.set(x, y);
                    }
                    if (this.owner != null) {
                        this.owner.onPinch();
                        this.prevDownPoint.dst(this.prevMovePoint);
                        this.downPoint.dst(this.movePoint);
                        this.owner.onZoom();
                    }
                } else {
                    // Single-pointer drag: every move becomes a velocity sample.
                    this.tracker.update(x, y, Gdx.input.getCurrentEventTime());
                    // Leaving the slop square cancels the pending long press and rules out a tap.
                    if (this.touching && !withinSlop(x, y, this.downX, this.downY)) {
                        TimerUtil.removeTimers(new short[]{this.pendingTask});
                        this.pendingTask = -1;
                        this.touching = false;
                    }
                    if (!this.touching) {
                        this.dragged = true;
                    }
                }
            }
        }
        return false;
    }

    @Override
    public final boolean touchDown(int x, int y, int pointer, int button) {
        float tx = (float) x;
        float ty = (float) y;
        if (pointer <= 1) {
            if (pointer == 0) {
                this.downPoint.set(tx, ty);
                this.eventTime = Gdx.input.getCurrentEventTime();
                this.tracker.reset(tx, ty, this.eventTime);
                // The second pointer is already down, so this press starts two-pointer handling
                // rather than a tap or long press.
                if (Gdx.input.isTouched(1)) {
                    this.touching = false;
                    this.released = true;
                    this.prevDownPoint.set(this.downPoint);
                    this.prevMovePoint.set(this.movePoint);
                    TimerUtil.removeTimers(new short[]{this.pendingTask});
                    this.pendingTask = -1;
                } else {
                    // A fresh single press becomes a tap candidate and clears blocked.
                    this.touching = true;
                    this.released = false;
                    this.blocked = false;
                    this.downX = tx;
                    this.downY = ty;
                    // Only one long-press timer exists at a time; a timer that is still pending is
                    // kept.
                    if (this.pendingTask == -1) {
                        this.pendingTask = TimerUtil.schedule(this.longPressTask, (int) (this.zoomThreshold * 1000.0f), (byte) 1);
                    }
                }
            } else {
                // A second pointer going down always switches to two-pointer handling and cancels
                // the long press.
                this.movePoint.set(tx, ty);
                this.touching = false;
                this.released = true;
                this.prevDownPoint.set(this.downPoint);
                this.prevMovePoint.set(this.movePoint);
                TimerUtil.removeTimers(new short[]{this.pendingTask});
                this.pendingTask = -1;
            }
        }
        return false;
    }

    @Override
    public final boolean touchUp(int screenX, int screenY, int pointer, int button) {
        boolean fling = false;
        float x = (float) screenX;
        float y = (float) screenY;
        if (pointer <= 1) {
            // A release outside the slop square is not a tap.
            if (this.touching && !withinSlop(x, y, this.downX, this.downY)) {
                this.touching = false;
            }
            // Any release cancels a long press that has not fired yet.
            TimerUtil.removeTimers(new short[]{this.pendingTask});
            this.pendingTask = (short) -1;
            this.dragged = false;
            if (!this.blocked) {
                if (this.touching) {
                    // The tap sequence restarts on a different button or pointer, a gap over 0.4
                    // s, or a position outside the slop of the last tap. Example: two taps 0.3 s
                    // apart and 5 px from each other give tapCount 2.
                    if (this.lastTapButton != button || this.lastTapPointer != pointer || System.nanoTime() - this.lastTapTime > this.longPressDelay || !withinSlop(x, y, this.lastX, this.lastY)) {
                        this.tapCount = 0;
                    }
                    this.tapCount++;
                    this.lastTapTime = System.nanoTime();
                    this.lastX = x;
                    this.lastY = y;
                    this.lastTapButton = button;
                    this.lastTapPointer = pointer;
                    this.eventTime = 0;
                } else if (this.released) {
                    this.released = false;
                    this.dragged = true;
                    if (pointer == 0) {
                        this.tracker.reset(this.movePoint.x, this.movePoint.y, Gdx.input.getCurrentEventTime());
                    } else {
                        this.tracker.reset(this.downPoint.x, this.downPoint.y, Gdx.input.getCurrentEventTime());
                    }
                } else {
                    // End of a plain drag: it counts as a fling only if the finger was still
                    // moving within the last 150 ms.
                    this.eventTime = 0;
                    long currentTime = Gdx.input.getCurrentEventTime();
                    if (currentTime - this.tracker.lastTime < this.doubleTapInterval) {
                        this.tracker.update(x, y, currentTime);
                        // This result becomes touchUp's return value. Under LayoutRoot's
                        // InputMultiplexer, true stops the event before LayoutRoot.touchUp, so no
                        // click is delivered.
                        fling = this.owner.onFling(this.tracker.velocityX(), this.tracker.velocityY());
                    }
                }
            }
        }
        return fling;
    }
}

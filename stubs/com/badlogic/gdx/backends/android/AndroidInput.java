/* Stand-in for libGDX's AndroidInput: touches on the view are queued and handed to the input
 * processor at the start of the next frame (touchDown/touchDragged/touchUp with view pixels, origin
 * top-left, pointer id, button 0). Keys are left to the Activity. */
package com.badlogic.gdx.backends.android;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.opengl.GLSurfaceView;
import android.view.MotionEvent;
import android.widget.EditText;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;

import java.util.ArrayList;

final class AndroidInput implements Input {
	private static final int DOWN = 0, UP = 1, DRAGGED = 2;
	private static final int NUM_TOUCHES = 20;

	private static final class TouchEvent {
		int type, x, y, pointer;
		long timeStamp;
	}

	private final AndroidApplication app;
	private final GLSurfaceView view;
	private final boolean[] touched = new boolean[NUM_TOUCHES];
	private final ArrayList<TouchEvent> events = new ArrayList<TouchEvent>();
	private InputProcessor processor;
	private long currentEventTime;

	AndroidInput (AndroidApplication app, GLSurfaceView view) {
		this.app = app;
		this.view = view;
	}

	public boolean isTouched (int pointer) {
		synchronized (this) {
			return touched[pointer];
		}
	}

	/** In nanoseconds. */
	public long getCurrentEventTime () {
		return currentEventTime;
	}

	public void setInputProcessor (InputProcessor processor) {
		synchronized (this) {
			this.processor = processor;
		}
	}

	/** A dialog with an edit field; OK hands the text to the listener in the next frame. */
	public void getTextInput (final TextInputListener listener, String title, String text) {
		final EditText input = new EditText(app);
		input.setText(text);
		// Cancel only closes the dialog here; libGDX's AndroidInput also calls the listener's
		// canceled() in the next frame.
		new AlertDialog.Builder(app).setTitle(title).setView(input)
			.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
				public void onClick (DialogInterface dialog, int which) {
					final String entered = input.getText().toString();
					view.queueEvent(new Runnable() {
						public void run () {
							listener.input(entered);
						}
					});
				}
			}).setNegativeButton(android.R.string.cancel, null).show();
	}

	/** Called by the view for each MotionEvent. */
	void onTouch (MotionEvent event) {
		long timeStamp = event.getEventTime() * 1000000L;
		synchronized (this) {
			switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
			case MotionEvent.ACTION_POINTER_DOWN:
				add(DOWN, event, event.getActionIndex(), timeStamp);
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_POINTER_UP:
				add(UP, event, event.getActionIndex(), timeStamp);
				break;
			case MotionEvent.ACTION_CANCEL:
				for (int n = 0; n < event.getPointerCount(); n++)
					add(UP, event, n, timeStamp);
				break;
			case MotionEvent.ACTION_MOVE:
				for (int n = 0; n < event.getPointerCount(); n++)
					add(DRAGGED, event, n, timeStamp);
				break;
			}
		}
	}

	private void add (int type, MotionEvent event, int index, long timeStamp) {
		int pointer = event.getPointerId(index);
		if (pointer >= NUM_TOUCHES) return;
		if (type == DOWN) touched[pointer] = true;
		if (type == UP) touched[pointer] = false;
		TouchEvent e = new TouchEvent();
		e.type = type;
		e.x = (int)event.getX(index);
		e.y = (int)event.getY(index);
		e.pointer = pointer;
		e.timeStamp = timeStamp;
		events.add(e);
	}

	/** Hands the queued touches to the processor (dropped when there is none). */
	void processEvents () {
		TouchEvent[] queued;
		InputProcessor target;
		synchronized (this) {
			queued = events.toArray(new TouchEvent[events.size()]);
			events.clear();
			target = processor;
		}
		for (TouchEvent e : queued) {
			currentEventTime = e.timeStamp;
			if (target == null) continue;
			switch (e.type) {
			case DOWN:
				target.touchDown(e.x, e.y, e.pointer, 0);
				break;
			case UP:
				target.touchUp(e.x, e.y, e.pointer, 0);
				break;
			case DRAGGED:
				target.touchDragged(e.x, e.y, e.pointer);
				break;
			}
		}
	}
}

/* Stand-in for libGDX's Input: touch state, event time, input processor and text input. */
package com.badlogic.gdx;

public interface Input {
	/** Whether pointer 1 is down (isTouched(1)). */
	public boolean a ();

	/** Time of the event being processed, in nanoseconds (getCurrentEventTime). */
	public long b ();

	/** Sets the processor that receives the input events (setInputProcessor). */
	public void a (i processor);

	/** Asks the user for a line of text (getTextInput). */
	public void a (f listener, String title, String text);
}

/* Stand-in for libGDX's Input: touch state, event time, input processor and text input. */
package com.badlogic.gdx;

public interface Input {
	/** Receives the text the user entered. */
	public interface TextInputListener {
		public void input (String text);
	}

	/** Whether the given pointer is down. */
	public boolean isTouched (int pointer);

	/** Time of the event being processed, in nanoseconds. */
	public long getCurrentEventTime ();

	/** Sets the processor that receives the input events. */
	public void setInputProcessor (InputProcessor processor);

	/** Asks the user for a line of text. */
	public void getTextInput (TextInputListener listener, String title, String text);
}

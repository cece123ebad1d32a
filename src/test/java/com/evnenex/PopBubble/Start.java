package com.evnenex.PopBubble;

import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * Starts the program: AppActivity under Robolectric, with the taps given in -Dtaps ("x,y", "back"
 * or "wait", separated by spaces). Prints the top screen and its texts after each step.
 */
@RunWith(FreshProcessRunner.class)
public class Start {
	@Test
	public void run() {
		GameHost host = GameHost.start();
		print("start");
		String taps = System.getProperty("taps", "").trim();
		// An empty -Dtaps must give no steps: split would turn it into one empty step, read as a
		// tap, whose parse throws.
		for (String step : taps.isEmpty() ? new String[0] : taps.split("\\s+")) {
			if (step.equals("back")) {
				host.back();
			} else if (step.equals("wait")) {
				host.run(1000);
			} else {
				// A step other than back or wait must be "x,y"; anything else throws here.
				String[] xy = step.split(",");
				host.tap(Float.parseFloat(xy[0]), Float.parseFloat(xy[1]));
			}
			print(step);
		}
	}

	private static void print(String step) {
		System.out.println("[" + step + "] top: " + (GameHost.top() == null ? "none" : GameHost.topId() + " " + GameHost.top().name) + " texts: " + GameHost.texts());
	}
}

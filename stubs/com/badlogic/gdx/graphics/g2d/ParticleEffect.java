/* Stand-in for libGDX's ParticleEffect: reads the effect file for its timing
 * (delay, duration, particle life, continuous) so that it completes when the real one would;
 * draws no particles. */
package com.badlogic.gdx.graphics.g2d;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class ParticleEffect {
	/** longest delay + duration + particle life over the emitters, in ms */
	private float lifetime;
	private boolean continuous;
	private float elapsed;

	/** A missing or unreadable file throws. */
	public void load (com.badlogic.gdx.files.FileHandle effectFile, com.badlogic.gdx.files.FileHandle imagesDir) {
		float delay = 0, duration = 0, life = 0;
		boolean delayActive = false;
		String section = "";
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(effectFile.read(), "UTF-8"), 512);
			try {
				for (String line; (line = reader.readLine()) != null;) {
					line = line.trim();
					if (line.startsWith("- ") && line.endsWith("-")) {
						// A new emitter starts with its Delay section.
						if (line.startsWith("- Delay")) {
							lifetime = Math.max(lifetime, (delayActive ? delay : 0) + duration + life);
							delay = duration = life = 0;
							delayActive = false;
						}
						section = line.substring(2, line.length() - 1).trim();
					} else if (section.equals("Delay") && line.startsWith("active:")) {
						delayActive = line.endsWith("true");
					} else if (section.equals("Delay") && line.startsWith("lowMax:")) {
						delay = Float.parseFloat(line.substring(7).trim());
					} else if (section.equals("Duration") && line.startsWith("lowMax:")) {
						duration = Float.parseFloat(line.substring(7).trim());
					} else if (section.equals("Life") && line.startsWith("highMax:")) {
						life = Float.parseFloat(line.substring(8).trim());
					} else if (line.startsWith("continuous:") && line.endsWith("true")) {
						continuous = true;
					}
				}
			} finally {
				reader.close();
			}
		} catch (IOException ex) {
			throw new RuntimeException("Error loading effect: " + effectFile, ex);
		}
		lifetime = Math.max(lifetime, (delayActive ? delay : 0) + duration + life);
	}

	public void start () {
		elapsed = 0;
	}

	/** Starts the effect over. */
	public void reset () {
		elapsed = 0;
	}

	public void setPosition (float x, float y) {
	}

	public boolean isComplete () {
		return !continuous && elapsed >= lifetime;
	}

	/** Advances the effect by delta seconds. */
	public void draw (SpriteBatch batch, float delta) {
		elapsed += delta * 1000;
	}

	public void dispose () {
	}
}

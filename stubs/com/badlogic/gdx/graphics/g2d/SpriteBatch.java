/* Stand-in for libGDX's SpriteBatch: the real name of j (all members live there). */
package com.badlogic.gdx.graphics.g2d;

public class SpriteBatch extends j {
}

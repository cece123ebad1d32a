/*
 * Base for drawable items attached to a Component. draw takes its tint from the parent's ARGB
 * colour, and static factories create animated or text textures.
 */
package com.garrilio.lib.font;

import com.badlogic.gdx.utils.Disposable;

public abstract class Node implements Disposable
{
    public Component parent;
    
    public Node() {
    }
    
    public static AnimatedTexture createTyped(final String imageName, final int actionIndex) {
        return new AnimatedTexture(imageName, actionIndex);
    }
    
    public static TextTexture createNamed(final String text) {
        return new TextTexture(text);
    }
    
    public abstract void perform(final byte code, final Object... args);
    
    public abstract void copyFrom(final Node source);
    
    public void draw(final com.badlogic.gdx.graphics.g2d.SpriteBatch batch, final float x, final float y) {
        if (this.parent != null) {
            final int colorArgb = this.parent.colorArgb;
            // unpacks the ARGB colour into red, green, blue and alpha
            batch.setColor(((0xFF0000 & colorArgb) >> 16) / 255.0f, ((0xFF00 & colorArgb) >> 8) / 255.0f, (colorArgb & 0xFF) / 255.0f, ((colorArgb & 0xFF000000) >>> 24) / 255.0f);
        }
        else {
            System.out.println("this.parent  is  null!");
        }
    }
    
    public void setParent(final Component parent) {
        this.parent = parent;
    }
}

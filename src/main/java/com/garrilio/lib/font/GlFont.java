/*
 * Renders text from a glyph atlas drawn with Android's Paint. Characters are collected into one
 * string. rebuild draws each of them into its own bitmap in that string's order, packs them into
 * an atlas and queues the upload on the GL thread, and the draw methods pass the same string to
 * the packer along with the text. Adding or replacing characters, or measuring, sets a dirty flag,
 * and only a dirty font rebuilds. Fonts sit in a static cache and are counted through retain and
 * release.
 */
package com.garrilio.lib.font;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;

import com.badlogic.gdx.graphics.Texture;
import com.garrilio.lib.HlgeActivity;
import com.garrilio.lib.HlgeGlobals;

import java.util.HashMap;

public final class GlFont
{
    private final String cacheKey;
    /**
     * Uses held by callers; obtain adds the first, and release drops the font from the cache when
     * it falls to zero.
     */
    int refCount;
    public int fontSize;
    String fontName;
    byte fontStyle;
    AtlasPacker glyphs;
    /**
     * Fonts by cache key, shared by obtain and release.
     */
    private static HashMap glyphCache;
    public int lineHeight;
    public int charWidth;
    public static int count = 0;
    /**
     * Every character to get a glyph, each once, in the order the atlas receives them.
     */
    String chars;
    /**
     * Cleared only by rebuild; the constructor sets it so a new font builds on its first rebuild.
     */
    boolean dirty;
    int spacing;
    
    private GlFont(final String fontName, final byte fontStyle, final String cacheKey, final int fontSize) {
        this.chars = "";
        this.fontSize = 0;
        this.spacing = 0;
        this.fontSize = fontSize;
        this.fontName = fontName;
        this.fontStyle = fontStyle;
        this.cacheKey = cacheKey;
        this.glyphs = new AtlasPacker();
        final Paint paint = new Paint();
        paint.setTextSize(fontSize);
        paint.setTypeface(this.typeface());
        // Width of "W" in pixels, in the font's own typeface.
        this.charWidth = (int)paint.measureText("W", 0, 1);
        final Paint.FontMetricsInt fontMetricsInt = paint.getFontMetricsInt();
        // Full line height from top to bottom of the font metrics.
        this.lineHeight = fontMetricsInt.bottom - fontMetricsInt.top;
        this.dirty = true;
    }
    
    public static GlFont createDefault() {
        // Bold font whose size is divided by the screen factor, e.g. scaleX 1.5 gives 18 / 1.5 =
        // 12.
        return obtain("null", (byte)Typeface.BOLD, "", (int)(18.0f / HlgeGlobals.scaleX));
    }
    
    public static GlFont obtain(final String fontName, final byte fontStyle, final String suffix, final int fontSize) {
        ++GlFont.count;
        // the running counter makes every key unique
        final String key = fontName + fontStyle + suffix + GlFont.count;
        if (!GlFont.glyphCache.containsKey(key)) {
            GlFont.glyphCache.put(key, new GlFont(fontName, fontStyle, key, fontSize));
        }
        // A new font starts at refCount 0, so this retain leaves the caller holding a count of 1.
        return ((GlFont)GlFont.glyphCache.get(key)).retain();
    }
    
    public final void draw(final com.badlogic.gdx.graphics.g2d.SpriteBatch batch, final String text, final float x, final float y, final float originX, final float originY, final float scaleX, final float scaleY, final float rotation) {
        this.glyphs.drawString(batch, text, this.chars, x, y, originX, originY, scaleX, scaleY, rotation);
    }
    
    public final void drawScaled(final com.badlogic.gdx.graphics.g2d.SpriteBatch batch, final String text, final float x, final float y, final float originX, final float originY, final float scaleX, final float scaleY, final float rotation, final int maxWidth, final int align, final float lineSpacing) {
        this.glyphs.drawWrappedString(batch, text, this.chars, x, y, originX, originY, scaleX, scaleY, rotation, maxWidth, this.lineHeight, align, lineSpacing);
    }
    
    public final void addChars(final String text) {
        // Example: chars "ab" with text "bca" becomes "abc". dirty is set only when a new
        // character is appended, so empty or already known text changes nothing.
        final StringBuilder sb = new StringBuilder(this.chars);
        for (int i = 0; i < text.length(); ++i) {
            final String ch = text.substring(i, i + 1);
            if (sb.indexOf(ch) == -1) {
                sb.append(ch);
                this.dirty = true;
            }
        }
        this.chars = sb.toString();
    }
    
    /**
     * Measures with the font's own typeface, and sets the dirty flag, so the next rebuild redraws
     * all glyphs.
     */
    public final float measure(final String text) {
        final Paint paint = new Paint();
        paint.setTextSize((float)this.fontSize);
        paint.setTypeface(this.typeface());
        this.dirty = true;
        return paint.measureText(text, 0, text.length());
    }
    
    public final GlFont retain() {
        ++this.refCount;
        return this;
    }
    
    public final void rebuild() {
        if (this.dirty) {
            this.glyphs.reset();
            final Paint paint = new Paint();
            paint.setColor(Color.WHITE);
            paint.setAntiAlias(true);
            paint.setFilterBitmap(true);
            paint.setTextSize((float)this.fontSize);
            paint.setTypeface(this.typeface());
            final Paint.FontMetricsInt fontMetricsInt = paint.getFontMetricsInt();
            // Each glyph bitmap is a full line tall and as wide as the character's truncated
            // advance, with the baseline drawn -top pixels down so ascenders fit inside.
            final int height = fontMetricsInt.bottom - fontMetricsInt.top;
            final int baseline = -fontMetricsInt.top;
            final String chars = this.chars;
            final Canvas canvas = new Canvas();
            for (int i = 0; i < chars.length(); ++i) {
                final String ch = chars.substring(i, i + 1);
                final Bitmap bitmap = Bitmap.createBitmap((int)paint.measureText(ch), height, Bitmap.Config.ARGB_8888);
                bitmap.eraseColor(Color.TRANSPARENT);
                canvas.setBitmap(bitmap);
                canvas.drawText(ch, 0.0f, (float)baseline, paint);
                this.glyphs.addBitmap(bitmap);
            }
            final AtlasPacker glyphs = this.glyphs;
            final Bitmap atlas = this.glyphs.pack(paint);
            // the old texture is released on the GL thread
            if (glyphs.texture != null) {
                final Texture texture = glyphs.texture;
                glyphs.texture = null;
                HlgeActivity.glView.queueEvent(new TextureDisposeTask(glyphs, texture));
            }
            // The dispose task is queued ahead of this upload; dirty is cleared at once, so
            // another rebuild before the upload runs does no work.
            HlgeActivity.glView.queueEvent(new BitmapUploadTask(glyphs, atlas));
            this.dirty = false;
        }
    }
    
    /**
     * Resets the packer and replaces the character set, and marks the font for rebuild.
     */
    public final void useDefaultChars() {
        this.glyphs.reset();
        this.chars = " abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ`1234567890-=~!@#$%^&*()_+[]{}\\|:;\"'<>,.?/";
        this.dirty = true;
    }
    
    /**
     * The font's own typeface, for drawing and measuring. Names ending in ".ttf" are loaded from
     * the app assets, other names as a system family with the stored style.
     */
    private Typeface typeface() {
        // A new Typeface is built on every call, from the constructor, measure and rebuild.
        return this.fontName.endsWith(".ttf") ? Typeface.createFromAsset(HlgeActivity.instance.getAssets(), this.fontName) : Typeface.create(this.fontName, this.fontStyle);
    }

    public final void release() {
        System.out.println("glfont dispose " + this.refCount);
        // At zero the packer is reset and dropped, so the font cannot draw or rebuild after its
        // last release; tasks under a null listener in group 2048 are also removed.
        if (--this.refCount <= 0) {
            this.glyphs.reset();
            this.glyphs = null;
            ListenerRegistry.removeListener(2048, null);
            GlFont.glyphCache.remove(this.cacheKey);
        }
    }
    
    static {
        GlFont.glyphCache = new HashMap();
    }
}

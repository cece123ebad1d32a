/*
 * Manages the textures behind an animation and draws textured quads. loadPixmaps registers each
 * texture name in the shared reference counts, decodes pixmaps only for names not seen before, and
 * queues the set with its pixmaps for upload. onTexturesUploaded later copies the uploaded
 * textures from textureCache into textures, in textureNames order. unload reverses the counting
 * and hands textures that no set references any more to a TextureDisposer. drawQuad is static and
 * shares the scratch arrays corners and vertices, so it must only be called from one thread at a
 * time.
 */
package com.garrilio.lib.animation;

import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectMap;
import com.garrilio.lib.HlgeActivity;
import com.garrilio.lib.HlgeGlobals;
import com.garrilio.lib.font.RefCounted;
import com.garrilio.lib.script.UploadListener;
import com.garrilio.lib.util.AssetUtils;

import java.io.File;

/**
 * Owns the textures named by textureNames. Each name's reference count is shared across sets in
 * HlgeGlobals.textureRefs, and the GL textures themselves live in textureCache.
 */
public class TextureSet implements UploadListener {
    /**
     * Quarter-turn angle for each transform code 0 to 7. Codes 0 and 4 need no rotation and take
     * the simple draw path, and a code outside 0 to 7 throws.
     */
    private static final short[] ROTATION_ANGLES = new short[]{0, 90, 180, 270, 0, 180, 90, 270};
    /**
     * Scratch space for four corners as x, y pairs, reused by every drawQuad call.
     */
    static float[] corners = new float[8];
    /**
     * Scratch space for four vertices of five floats each (x, y, packed colour, u, v), the layout
     * SpriteBatch.draw(Texture, float[], int, int) takes.
     */
    static float[] vertices = new float[20];
    public String[] textureNames;
    public String path;
    /**
     * Parallel to textureNames, filled by onTexturesUploaded and set to null by unload;
     * RegionInfo.textureIndex indexes it.
     */
    public Texture[] textures;
    public boolean loaded = false;

    /**
     * Draws the source rectangle with its bottom-left at (x, y). It is first turned by the
     * transform's angle about its own centre, then scaled and rotated by rotation degrees about
     * (originX, originY). The colour comes from the batch, and a null texture draws nothing.
     */
    public static void drawQuad(SpriteBatch batch, Texture texture, float x, float y, float originX, float originY, int srcX, int srcY, int srcWidth, int srcHeight, byte transform, float scaleX, float scaleY, float rotation) {
        if (texture != null) {
            // SpriteBatch.draw takes the origin relative to the quad, while callers pass an
            // absolute point.
            float originOffsetX = originX - x;
            float originOffsetY = originY - y;
            if (ROTATION_ANGLES[transform] != 0) {
                float angle = (float) ROTATION_ANGLES[transform];
                float width = (float) srcWidth;
                float height = (float) srcHeight;
                float halfWidth = (float) (srcWidth / 2);
                float halfHeight = (float) (srcHeight / 2);
                float centerX = x + halfWidth;
                float centerY = y + halfHeight;
                // Corners are taken relative to the centre; halfWidth uses integer division, so a
                // width of 41 gives minX -20 and maxX 21.
                float minX = -halfWidth;
                float minY = -halfHeight;
                float maxX = width - halfWidth;
                float maxY = height - halfHeight;
                if (angle != 0.0F) {
                    float cos = com.badlogic.gdx.math.MathUtils.cosDeg(angle);
                    float sin = com.badlogic.gdx.math.MathUtils.sinDeg(angle);
                    corners[0] = cos * minX - sin * minY;
                    corners[1] = minY * cos + sin * minX;
                    corners[2] = cos * minX - sin * maxY;
                    corners[3] = minX * sin + cos * maxY;
                    corners[4] = cos * maxX - sin * maxY;
                    corners[5] = sin * maxX + cos * maxY;
                    // The fourth corner is c0 + c4 - c2, which holds because rotation is linear.
                    corners[6] = corners[0] + (corners[4] - corners[2]);
                    corners[7] = corners[5] - (corners[3] - corners[1]);
                } else {
                    corners[0] = minX;
                    corners[1] = minY;
                    corners[2] = minX;
                    corners[3] = maxY;
                    corners[4] = maxX;
                    corners[5] = maxY;
                    corners[6] = maxX;
                    corners[7] = minY;
                }

                // quarter turns swap width and height, so the centre is shifted
                if (ROTATION_ANGLES[transform] == 90 || ROTATION_ANGLES[transform] == 270) {
                    // Example: a 40 by 20 module moves its centre by -10 on both axes.
                    centerX += height / 2.0F - width / 2.0F;
                    centerY += height / 2.0F - width / 2.0F;
                }

                corners[0] += centerX;
                corners[1] += centerY;
                corners[2] += centerX;
                corners[3] += centerY;
                corners[4] += centerX;
                corners[5] += centerY;
                corners[6] = centerX + corners[6];
                corners[7] = centerY + corners[7];
                // pivotX works out to originX, since originOffsetX was originX - x.
                float pivotX = x + originOffsetX;
                float pivotY = y + originOffsetY;
                float x0 = corners[0] - pivotX;
                float y0 = corners[1] - pivotY;
                float x1 = corners[2] - pivotX;
                float y1 = corners[3] - pivotY;
                float x2 = corners[4] - pivotX;
                float y2 = corners[5] - pivotY;
                float x3 = corners[6] - pivotX;
                float y3 = corners[7] - pivotY;
                if (scaleX != 1.0F) {
                    x0 *= scaleX;
                    x1 *= scaleX;
                    x2 *= scaleX;
                    x3 *= scaleX;
                }

                if (scaleY != 1.0F) {
                    y0 *= scaleY;
                    y1 *= scaleY;
                    y2 *= scaleY;
                    y3 *= scaleY;
                }

                if (rotation != 0.0F) {
                    float cos = com.badlogic.gdx.math.MathUtils.cosDeg(rotation);
                    float sin = com.badlogic.gdx.math.MathUtils.sinDeg(rotation);
                    corners[0] = cos * x0 - sin * y0;
                    corners[1] = y0 * cos + x0 * sin;
                    corners[2] = cos * x1 - sin * y1;
                    corners[3] = y1 * cos + x1 * sin;
                    corners[4] = cos * x2 - sin * y2;
                    corners[5] = y2 * cos + x2 * sin;
                    corners[6] = cos * x3 - sin * y3;
                    corners[7] = y3 * cos + sin * x3;
                } else {
                    corners[0] = x0;
                    corners[1] = y0;
                    corners[2] = x1;
                    corners[3] = y1;
                    corners[4] = x2;
                    corners[5] = y2;
                    corners[6] = x3;
                    corners[7] = y3;
                }

                corners[0] += pivotX;
                corners[1] += pivotY;
                corners[2] += pivotX;
                corners[3] += pivotY;
                corners[4] += pivotX;
                corners[5] += pivotY;
                corners[6] += pivotX;
                corners[7] += pivotY;
                float invTexWidth = 1.0F / (float) texture.getWidth();
                float invTexHeight = 1.0F / (float) texture.getHeight();
                float u = (float) srcX * invTexWidth;
                // v is taken from the bottom of the source rectangle and v2 from the top, because
                // texture rows run downward.
                float v = (float) (srcY + srcHeight) * invTexHeight;
                float u2 = invTexWidth * (float) (srcX + srcWidth);
                float v2 = invTexHeight * (float) srcY;
                // Codes 1 to 3 reach here with u and u2 swapped, which mirrors the image
                // horizontally compared with codes 5 to 7.
                if (transform <= 3) {
                    float swap = u;
                    u = u2;
                    u2 = swap;
                }

                float packedColor = batch.getColor().toFloatBits();
                vertices[0] = corners[0];
                vertices[1] = corners[1];
                vertices[2] = packedColor;
                vertices[3] = u2;
                vertices[4] = v;
                vertices[5] = corners[2];
                vertices[6] = corners[3];
                vertices[7] = packedColor;
                vertices[8] = u2;
                vertices[9] = v2;
                vertices[10] = corners[4];
                vertices[11] = corners[5];
                vertices[12] = packedColor;
                vertices[13] = u;
                vertices[14] = v2;
                vertices[15] = corners[6];
                vertices[16] = corners[7];
                vertices[17] = packedColor;
                vertices[18] = u;
                vertices[19] = v;
                batch.draw(texture, vertices, 0, vertices.length);
            } else {
                // Unrotated codes use the library call, and code 4 is drawn mirrored horizontally.
                batch.draw(texture, x, y, originOffsetX, originOffsetY, srcWidth, srcHeight, scaleX, scaleY, rotation, srcX, srcY, srcWidth, srcHeight, transform == 4, false);
            }
        }
    }

    /**
     * Must run once per loadPixmaps, because each call drops one reference per name and fetches
     * each count entry without a null check.
     */
    public void unload() {
        this.loaded = false;
        Array<Texture> disposed = new Array<Texture>(this.textureNames.length);
        synchronized (HlgeGlobals.textureRefs) {
            for (String name : this.textureNames) {
                // textures no longer referenced by anyone are disposed on the GL thread
                if (--HlgeGlobals.textureRefs.get(name).refCount == 0) {
                    // The name leaves both maps under the lock, so a loadPixmaps call that comes
                    // after this one sees it as new and decodes it again.
                    disposed.add(HlgeGlobals.textureCache.remove(name));
                    HlgeGlobals.textureRefs.remove(name);
                }
            }
        }

        // The textures array is cleared right away, so drawing before the next onTexturesUploaded() call
        // fails.
        this.textures = null;
        // disposed may hold nulls for names that textureCache lacked, and TextureDisposer skips
        // those.
        HlgeActivity.glView.queueEvent(new TextureDisposer(this, disposed));
    }

    /**
     * Registers or references each name. Only names new to textureRefs get a pixmap decoded,
     * because shared names just gain a count. The set is then queued so that onTexturesUploaded() can pick up
     * the textures after upload.
     */
    public final void loadPixmaps() {
        ObjectMap<String, Pixmap> pixmaps = new ObjectMap<String, Pixmap>(this.textureNames.length);

        for (String name : this.textureNames) {
            // The lock is held only for the count check and registration, so decoding runs outside
            // it. The name is already registered, so a concurrent call counts it instead of
            // decoding it a second time.
            synchronized (HlgeGlobals.textureRefs) {
                if (HlgeGlobals.textureRefs.containsKey(name)) {
                    RefCounted entry = HlgeGlobals.textureRefs.get(name);
                    ++entry.refCount;
                    Object value = entry.value;
                    continue;
                }

                HlgeGlobals.textureRefs.put(name, new RefCounted(Boolean.valueOf(true)));
            }

            // textures of an animation loaded by path sit next to the animation file
            if (this.path != null && this.path.lastIndexOf(File.separator) >= 0) {
                String fileName = this.path.substring(this.path.lastIndexOf("/") + 1, this.path.length());
                // Example: path anims/hero.anim and name hero_0 give anims/hero_0.png, read with
                // asset mode 12; bare names are read as name + .png with mode 7.
                String texturePath = this.path.replace(fileName, name + ".png");
                pixmaps.put(name, new Pixmap(AssetUtils.getAssetHandle(texturePath, (byte) 12)));
            } else {
                pixmaps.put(name, new Pixmap(AssetUtils.getAssetHandle(name + ".png", (byte) 7)));
            }
        }

        synchronized (HlgeGlobals.pixmapCache) {
            // The set and its pixmaps are published under one lock on pixmapCache, so they become
            // visible together.
            HlgeGlobals.uploadQueue.add(this);
            HlgeGlobals.pixmapCache.putAll(pixmaps);
        }
    }

    @Override
    public final void onTexturesUploaded() {
        // Looks each name up in textureCache; a name not in the cache leaves a null slot, which
        // drawQuad skips. loaded turns true only after the array is complete.
        this.textures = new Texture[this.textureNames.length];
        short index = 0;

        for (String name : this.textureNames) {
            this.textures[index] = HlgeGlobals.textureCache.get(name);
            ++index;
        }

        this.loaded = true;
    }
}

/*
 * Reads game data from a binary stream in a fixed field order with no tags, so every read must
 * match the writer exactly. readScripts reads a count of scripts, then for each script a set of
 * sub scripts whose condition blocks all come before their action blocks, then a text table, and
 * stores everything on GameAssets. The static conditions and actions fields carry one script's
 * blocks from readSubScripts back to readScripts and are cleared after each script. readAnimation
 * fills an Animation's region, frame, module, action, sequence, offset and key tables in turn,
 * then calls onReady. Debug output is printed only when DebugFlags.logWarnings is set.
 */
package com.garrilio.lib.script;

import com.garrilio.lib.animation.Animation;
import com.garrilio.lib.animation.Frame;
import com.garrilio.lib.animation.RegionInfo;
import com.garrilio.lib.font.GameAssets;
import com.garrilio.lib.util.DataReader;
import com.garrilio.lib.util.DebugFlags;

import java.io.IOException;

public final class ScriptReader
{
    /**
     * Blocks of the script being read, one per sub script; null between scripts.
     */
    static byte[][] conditions;
    static byte[][] actions;
    
    public static void readScripts(final GameAssets gameAssets, final DataReader dataReader) throws IOException {
        final short scriptCount = dataReader.readShort();
        // Indexed by script, then sub script, then block byte; e.g. two scripts, the first with
        // three sub scripts, give conditions[0].length == 3.
        final byte[][][] conditions = new byte[scriptCount][][];
        final byte[][][] actions = new byte[scriptCount][][];
        if (DebugFlags.logWarnings) {
            System.out.println("DEBUG >>　\nread script AScript count is " + scriptCount);
        }
        for (int i = 0; i < scriptCount; ++i) {
            // readSubScripts returns through the static fields, so they are copied out before the
            // next script replaces them.
            readSubScripts(dataReader);
            conditions[i] = ScriptReader.conditions;
            actions[i] = ScriptReader.actions;
            ScriptReader.conditions = null;
            ScriptReader.actions = null;
        }
        gameAssets.conditions = conditions;
        gameAssets.actions = actions;
        // The text table follows directly after the last script's blocks.
        readText(gameAssets, dataReader);
    }
    
    private static void readSubScripts(final DataReader dataReader) throws IOException {
        // Counts arrive as signed shorts; a negative count makes the array allocation throw.
        final int subCount = dataReader.readShort();
        ScriptReader.conditions = new byte[subCount][];
        ScriptReader.actions = new byte[subCount][];
        if (DebugFlags.logWarnings) {
            System.out.println("DEBUG >>　\ta script: sub script count is " + subCount);
        }
        for (int i = 0; i < subCount; ++i) {
            ScriptReader.conditions[i] = readConditionBlock(dataReader);
        }
        for (int j = 0; j < subCount; ++j) {
            ScriptReader.actions[j] = readActionBlock(dataReader);
        }
    }
    
    public static final void readAnimation(final DataReader dataReader, final Animation animation) throws IOException {
        // A leading byte is read and discarded.
        dataReader.readByte();
        final short textureCount = (short)dataReader.readByte();
        animation.textureNames = new String[textureCount];
        for (short t = 0; t < textureCount; ++t) {
            animation.textureNames[t] = dataReader.readUTF();
            // After each name, an unsigned byte n gives how many extra image names follow; these
            // are read and only printed. Example: n = 2 reads two more strings.
            for (short imageCount = (short)((dataReader.readByte() & 0xFF) + 1), k = 1; k < imageCount; ++k) {
                System.out.println("suit map image " + dataReader.readUTF());
            }
        }
        animation.regions = new RegionInfo[dataReader.readShort()];
        for (int i = 0; i < animation.regions.length; ++i) {
            animation.regions[i] = new RegionInfo();
            // Each region is an unsigned texture index byte followed by x, y, width and height as
            // shorts, 9 bytes in all.
            animation.regions[i].textureIndex = dataReader.readByte() & 0xFF;
            animation.regions[i].x = dataReader.readShort();
            animation.regions[i].y = dataReader.readShort();
            animation.regions[i].width = dataReader.readShort();
            animation.regions[i].height = dataReader.readShort();
        }
        animation.totalFrames = dataReader.readShort();
        if (animation.totalFrames > 0) {
            // frameCounts is only allocated for a positive count, but frameStarts below always
            // reads totalFrames + 1 shorts, e.g. 3 frames read 4.
            dataReader.readFully(animation.frameCounts = new byte[(int)animation.totalFrames]);
        }
        animation.frameStarts = new short[animation.totalFrames + 1];
        for (int i = 0; i < animation.frameStarts.length; ++i) {
            animation.frameStarts[i] = dataReader.readShort();
        }
        animation.actionTotal = dataReader.readShort();
        if (animation.actionTotal > 0) {
            // Frame records are a transform byte and three shorts, 7 bytes each, and are only
            // allocated for a positive count.
            animation.frames = new Frame[animation.actionTotal];
            for (int i = 0; i < animation.frames.length; ++i) {
                animation.frames[i] = new Frame();
                animation.frames[i].transform = dataReader.readByte();
                animation.frames[i].moduleId = dataReader.readShort();
                animation.frames[i].offsetX = dataReader.readShort();
                animation.frames[i].offsetY = dataReader.readShort();
            }
        }
        animation.moduleTotal = dataReader.readShort();
        // keyTypes takes two bytes per module and moduleNumbers one, then moduleTotal + 1 start
        // shorts follow.
        dataReader.readFully(animation.keyTypes = new byte[(int)animation.moduleTotal << 1]);
        dataReader.readFully(animation.moduleNumbers = new byte[(int)animation.moduleTotal]);
        animation.moduleStarts = new short[animation.moduleTotal + 1];
        for (int i = 0; i < animation.moduleStarts.length; ++i) {
            animation.moduleStarts[i] = dataReader.readShort();
        }
        animation.moduleEntryTotal = dataReader.readShort();
        animation.modules = new Frame[animation.moduleEntryTotal];
        for (int i = 0; i < animation.moduleEntryTotal; ++i) {
            // Module records hold a transform byte and seven shorts, 15 bytes each.
            animation.modules[i] = new Frame();
            animation.modules[i].transform = dataReader.readByte();
            animation.modules[i].moduleId = dataReader.readShort();
            animation.modules[i].offsetX = dataReader.readShort();
            animation.modules[i].offsetY = dataReader.readShort();
            animation.modules[i].width = dataReader.readShort();
            animation.modules[i].height = dataReader.readShort();
            animation.modules[i].effectId = dataReader.readShort();
            animation.modules[i].keyIndex = dataReader.readShort();
        }
        animation.actionCount = dataReader.readShort();
        // Each action has one effect type byte and one frame count byte, then actionCount + 1
        // start shorts follow.
        dataReader.readFully(animation.effectTypes = new byte[(int)animation.actionCount]);
        dataReader.readFully(animation.actionFrameCounts = new byte[(int)animation.actionCount]);
        animation.actionStarts = new short[animation.actionCount + 1];
        for (int i = 0; i < animation.actionStarts.length; ++i) {
            animation.actionStarts[i] = dataReader.readShort();
        }
        animation.sequenceCount = dataReader.readShort();
        // six values per sequence entry
        animation.frameData = new int[animation.sequenceCount * 6];
        for (int i = 0; i < animation.frameData.length; i += 6) {
            // Each sequence entry is four shorts, a byte in the fifth slot and a short in the
            // sixth, 11 bytes in the stream.
            animation.frameData[i + 0] = dataReader.readShort();
            animation.frameData[i + 1] = dataReader.readShort();
            animation.frameData[i + 2] = dataReader.readShort();
            animation.frameData[i + 3] = dataReader.readShort();
            animation.frameData[i + 4] = dataReader.readByte();
            animation.frameData[i + 5] = dataReader.readShort();
        }
        animation.xOffsetCount = dataReader.readShort();
        animation.yOffsetCount = dataReader.readShort();
        // Each offset count stands for four shorts; all x offsets are read before any y offsets.
        animation.xOffsets = new short[(int)animation.xOffsetCount << 2];
        animation.yOffsets = new short[(int)animation.yOffsetCount << 2];
        for (int i = 0; i < animation.xOffsets.length; ++i) {
            animation.xOffsets[i] = dataReader.readShort();
        }
        for (int i = 0; i < animation.yOffsets.length; ++i) {
            animation.yOffsets[i] = dataReader.readShort();
        }
        animation.moduleCount = dataReader.readShort();
        // Five bytes per module entry.
        dataReader.readFully(animation.moduleData = new byte[(int)animation.moduleCount * 5]);
        animation.keyCount = dataReader.readShort();
        animation.rotations = new short[animation.keyCount];
        animation.scaleX = new float[animation.keyCount];
        animation.scaleY = new float[animation.keyCount];
        animation.colors = new int[animation.keyCount];
        for (short k = 0; k < animation.keyCount; ++k) {
            animation.rotations[k] = dataReader.readShort();
            // Scales are stored as whole hundredths, so 150 becomes 1.5; each key is a rotation
            // short and three ints, 14 bytes.
            animation.scaleX[k] = dataReader.readInt() / 100.0f;
            animation.scaleY[k] = dataReader.readInt() / 100.0f;
            animation.colors[k] = dataReader.readInt();
        }
        // onReady runs only after every table is filled.
        animation.onReady();
    }
    
    private static void readText(final GameAssets gameAssets, final DataReader dataReader) throws IOException {
        final short textCount = dataReader.readShort();
        gameAssets.texts = new String[textCount];
        gameAssets.textIndices = new short[textCount][];
        for (int i = 0; i < textCount; ++i) {
            // Each text is a count of index shorts, then those shorts, then the string itself.
            final short indexCount = dataReader.readShort();
            gameAssets.textIndices[i] = new short[indexCount];
            for (short k = 0; k < indexCount; ++k) {
                gameAssets.textIndices[i][k] = dataReader.readShort();
            }
            gameAssets.texts[i] = dataReader.readUTF();
            if (DebugFlags.logWarnings) {
                System.out.println("DEBUG >>　read text " + i + ": " + gameAssets.texts[i]);
            }
        }
        // textCount is set only after every text has been read.
        gameAssets.textCount = textCount;
    }
    
    private static byte[] readActionBlock(final DataReader dataReader) throws IOException {
        final int length = dataReader.readInt();
        // one header byte precedes the units
        final byte[] block = new byte[length + 1];
        // Example: a length of 4 reads 5 bytes, the count byte and then 4 unit bytes.
        dataReader.readFully(block);
        if (DebugFlags.logWarnings) {
            final byte count = block[0];
            System.out.println("DEBUG >>　\t\tConduct:  count: " + count);
            System.out.println("DEBUG >>　\t\t\tunits: ");
            String s = "";
            for (int i = 1; i < length + 1; ++i) {
                // toHexString widens the signed byte, so 0xFF prints as ffffffff.
                s = s + Integer.toHexString(block[i]) + " ";
            }
            System.out.println("\t\t\t\t" + s);
        }
        return block;
    }
    
    private static byte[] readConditionBlock(final DataReader dataReader) throws IOException {
        final int length = dataReader.readInt();
        // two header bytes precede the units
        final byte[] block = new byte[length + 2];
        // Example: a length of 4 reads 6 bytes, the script type and count and then 4 units.
        dataReader.readFully(block);
        if (DebugFlags.logWarnings) {
            final byte scriptType = block[0];
            final byte count = block[1];
            System.out.println("\t\tConditon:  scriptType: " + scriptType + " count: " + count);
            System.out.println("\t\t\tunits: ");
            String s = "";
            for (int i = 2; i < length + 2; ++i) {
                s = s + Integer.toHexString(block[i]) + " ";
            }
            System.out.println("\t\t\t\t" + s);
        }
        return block;
    }
}

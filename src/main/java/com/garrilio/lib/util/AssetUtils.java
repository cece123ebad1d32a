/*
 * Static helpers for assets and geometry: mapping an asset name and type code to a file handle,
 * reading a raw text asset, flipping y to bottom-up, clamped row-major indexing, random ints and
 * three hit tests.
 */
package com.garrilio.lib.util;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.garrilio.lib.HlgeConfig;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Random;

public class AssetUtils {
   public static final Random random = new Random();

   /**
    * Converts a top-down y to bottom-up for an item of the given height: screen height 480, y 10
    * and height 32 give 438.
    */
   public static float flipY(float y, float height) {
      return (float)HlgeConfig.CONF_SCREEN_HEIGHT - y - height;
   }

   /**
    * The result lies in 0 to maxValue - 1; maxValue must be positive or Random throws.
    */
   public static int randomInt(int maxValue) {
      return random.nextInt(maxValue);
   }

   /**
    * Row-major index: y 2, x 3, width 10 gives 23, and a negative result, such as -7 from y -1,
    * becomes 0.
    */
   public static int toIndex(int y, int x, int width) {
      int index = y * width + x;
      return index < 0?0:index;
   }

   /**
    * Type 1 tries actor/ first and then actor/<language>/; types 4 and 10 share scene/; type 12
    * takes the name as a filesystem path; any other code throws.
    */
   public static FileHandle getAssetHandle(String assetName, byte assetType) {
	   FileHandle handle;
	   switch(assetType) {
	   case 1:
		   handle = Gdx.files.internal("actor/" + assetName);
		   if(!handle.exists()) {
			   handle = Gdx.files.internal("actor/" + Language.getLanguage() + "/" + assetName);
		   }
		   break;
	   case 2:
		   handle = Gdx.files.internal("raw/" + assetName);
		   break;
	   case 3:
		   handle = Gdx.files.internal("map/" + assetName);
		   break;
	   case 4:
		   handle = Gdx.files.internal("scene/" + assetName);
		   break;
	   case 5:
		   handle = Gdx.files.internal("xml/" + assetName);
		   break;
	   case 6:
		   handle = Gdx.files.internal("font/" + assetName);
		   break;
	   case 7:
		   handle = Gdx.files.internal("texture/" + assetName);
		   break;
	   case 8:
		   handle = Gdx.files.internal("snd/" + assetName);
		   break;
	   case 9:
		   handle = Gdx.files.internal("cg/" + assetName);
		   break;
	   case 10:
		   handle = Gdx.files.internal("scene/" + assetName);
		   break;
	   case 11:
		   handle = Gdx.files.internal("scene/sd/" + assetName);
		   break;
	   case 12:
		   handle = new FileHandle(new File(assetName));
		   break;
	   default:
		   
		   throw new RuntimeException("Oh ou, no this file type");
		   
	   }

	   return handle;
   }

   /**
    * 判断点(x, y)是否落在以(x1, y1)和(x2, y2)为对角的矩形内（含边界）
    */
   public static boolean pointInBox(float x, float y, float x1, float y1, float x2, float y2) {
	   // Corners may come in either order and edges count as inside: (5, 5) lies in the box from
	   // (10, 0) to (0, 10).
	   boolean xInRange = x1 > x2?(!(x > x1) && !(x < x2)):(!(x < x1) && !(x > x2));
	   boolean yInRange = y1 > y2?(!(y > y1) && !(y < y2)):(!(y < y1) && !(y > y2));
	   return xInRange && yInRange;
   }

   /**
    * rect is {x, y, width, height}; the left and top edges are inside, the right and bottom ones
    * are not, so {0, 0, 10, 10} holds (9, 9) but not (10, 5).
    */
   public static boolean pointInRect(int x, int y, short[] rect) {
	  boolean isInside = false;
	  short rectWidth = rect[2];    
      short rectHeight = rect[3];  
      // The OR of the two values is negative when either is, so a rectangle with negative width or
      // height holds no point.
      if((rectWidth | rectHeight) >= 0) {  //value>=0 (判断时候为正)
    	  short rectTopLeftX = rect[0];
    	  short rectTopLeftY = rect[1];
    	  if(x >= rectTopLeftX && y >= rectTopLeftY) {
    		  int rectBottomRightX = rectWidth + rectTopLeftX;
    		  int rectBottomRightY = rectHeight + rectTopLeftY;
    		  isInside = (rectBottomRightX < rectTopLeftX || rectBottomRightX > x) && (rectBottomRightY < rectTopLeftY || rectBottomRightY > y);
    	  }
      }
	  
	  return isInside;
   }

   /**
    * Here each array is {left, top, right, bottom} and touching edges count, so {0, 0, 10, 10}
    * meets {10, 10, 20, 20}; a null array gives false.
    */
   public static boolean rectsIntersect(short[] rec1, short[] rec2) {
	   boolean rectsIntersect = true;
	   if(rec1 == null || rec2 == null) {
		   rectsIntersect = false;
	   } else if(rec1[0] > rec2[2] || rec2[0] > rec1[2] || rec1[1] > rec2[3] || rec2[1] > rec1[3]) {
		   rectsIntersect = false;
	   }
	   return rectsIntersect;
   }

   public static String readText(String txtName) {
	   FileHandle handle = getAssetHandle(txtName, (byte)2);
	   String text;
      try (InputStream in = handle.read()) {
     	 // The stream is read to its end. The text is decoded with the platform default charset.
     	 ByteArrayOutputStream out = new ByteArrayOutputStream();
     	 byte[] buf = new byte[4096];
     	 for (int n; (n = in.read(buf)) != -1; ) {
     		 out.write(buf, 0, n);
     	 }
     	 text = new String(out.toByteArray());
      } catch (IOException e) {
     	 throw new RuntimeException("Error reading text: " + txtName, e);
      }

      return text;
   }
}

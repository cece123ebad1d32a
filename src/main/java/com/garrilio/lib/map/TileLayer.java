/*
 * Draws the part of a tile grid that the map view covers. draw turns the view's position and size
 * into a row and column range, walks it row by row, and for each non-negative tile id looks up the
 * tile, fetches its texture by name from the shared cache and draws it with y flipped to
 * bottom-up.
 */
package com.garrilio.lib.map;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.garrilio.lib.HlgeGlobals;
import com.garrilio.lib.util.AssetUtils;

public final class TileLayer {
   public byte[][] tileIds;
   public byte tileWidth;
   public byte tileHeight;
   public short offsetX;
   public short offsetY;
   private TileData tileData;
   private GameMap camera;

   public final void draw(SpriteBatch spriteBatch) {
	   short startRow = (short)((int)(this.camera.posY / (float)this.tileHeight));
	   short startCol = (short)((int)(this.camera.posX / (float)this.tileWidth));
	   short endRow = (short)((int)Math.ceil((double)(this.camera.posY + (float)this.camera.height) / (double)this.tileHeight));
	   short endCol = (short)((int)Math.ceil((double)(this.camera.posX + (float)this.camera.width) / (double)this.tileWidth));
	   // The negative remainder shifts the first tile partly off screen: posX 70, width 100 and
	   // tileWidth 32 give startCol 2, endCol ceil(170/32) = 6 and offsetX -6.
	   short offsetX = (short)((int)(-this.camera.posX % (float)this.tileWidth));
	   short offsetY = (short)((int)(-this.camera.posY % (float)this.tileHeight));

	   for(short row = startRow; row < endRow; ++row) {
		   short baseX = offsetX;

		   for(short col = startCol; col < endCol; ++col) {
			   // A negative id leaves the cell empty, yet baseX still advances past it.
			   if(this.tileIds[row][col] >= 0) {
				   // Part 0 gives the tile index, and part 1 gives the value handed to drawQuad.
				   Tile tile = this.tileData.tiles[this.tileData.getValue(this.tileIds[row][col], (byte)0)];
				   Texture texture = HlgeGlobals.textureCache.get(this.tileData.textureNames[tile.textureIndex]);
				   this.tileData.drawQuad(spriteBatch, texture, (float)baseX, AssetUtils.flipY(
						   (float)offsetY, (float)tile.height), 0.0F, 0.0F, 
						   tile.srcX, tile.srcY, tile.width, tile.height, 
						   this.tileData.getValue(this.tileIds[row][col], (byte)1), 1.0F, 1.0F, 0.0F);
			   }

			   baseX = (short)(baseX + this.tileWidth);
		   }

		   offsetY = (short)(offsetY + this.tileHeight);
	   }

   }
}

/*
 * Binary tree that places rectangles into a fixed area for the atlas. Each node covers a
 * rectangle: a leaf holds at most one entry, and an inner node has exactly two children that split
 * its area. insert descends to a free leaf and splits it until one child matches the entry
 * exactly, then writes that position into the entry.
 */
package com.garrilio.lib.font;

import android.graphics.Rect;

final class PackNode {
   private PackEntry entry;
   private final PackNode[] children;
   private final Rect bounds;

   private PackNode() {
      this.children = new PackNode[2];
      this.bounds = new Rect();
   }

   private PackNode(int x, int y) {
      this();
      this.bounds.set(0, 0, x, y);
   }

   PackNode(int x, int y, byte ignored) {
      this(x, y);
   }

   // places the entry in a free leaf, splitting the leaf's space when the fit is not exact
   final PackNode insert(PackEntry e) {
      PackNode node = this;
      while (true) {
         if (node.isLeaf()) {
            if (node.entry != null) {
               return null;
            }

            int w = e.bitmap.getWidth();
            int h = e.bitmap.getHeight();
            // Too large for this leaf; the caller then tries the sibling or gives up.
            if (w > node.bounds.width() || h > node.bounds.height()) {
               return null;
            }

            // On an exact fit the stored size equals the bitmap's own width and height.
            if (w == node.bounds.width() && h == node.bounds.height()) {
               node.entry = e;
               Rect r = node.bounds;
               PackEntry entry = node.entry;
               entry.packedX = r.left;
               entry.packedY = r.top;
               entry.packedWidth = r.width();
               entry.packedHeight = r.height();
               return node;
            }

            node.children[0] = new PackNode();
            node.children[1] = new PackNode();
            // Splits along the axis with more leftover space. Example: a 64x64 leaf and a 30x20
            // entry leave 34 and 44, so a 64x20 strip is cut off the top. That strip, leaving 34
            // and 0, then splits into 30x20 and 34x20, and the first piece is an exact fit.
            if (node.bounds.width() - w > node.bounds.height() - h) {
               node.children[0].bounds.set(node.bounds.left, node.bounds.top, node.bounds.left + w, node.bounds.bottom);
               node.children[1].bounds.set(node.bounds.left + w, node.bounds.top, node.bounds.right, node.bounds.bottom);
            } else {
               node.children[0].bounds.set(node.bounds.left, node.bounds.top, node.bounds.right, node.bounds.top + h);
               node.children[1].bounds.set(node.bounds.left, node.bounds.top + h, node.bounds.right, node.bounds.bottom);
            }

            node = node.children[0];
         } else {
            // The first child is searched recursively, and the loop moves to the second only when
            // that fails.
            PackNode newNode = node.children[0].insert(e);
            if (newNode != null) {
               return newNode;
            }

            node = node.children[1];
         }
      }
   }

   private boolean isLeaf() {
      return this.children[0] == null && this.children[1] == null;
   }

   @Override
   public final String toString() {
      return this.bounds + (this.entry == null ? " <no entry>" : " " + this.entry.toString());
   }
}

/*
 * Builds and runs a tree of UI components from an XML layout. loadLayout parses the file, and
 * applyNode reads each element's attributes into fields, picks a renderer Node and recursively
 * creates children, which are kept sorted by zOrder. Drawing walks down the tree, adding each
 * child's posX and posY to its parent's absolute position. findChildAt walks the tree from the
 * topmost child down to find the component under a point. flagBits holds the enabled (1), pressed
 * (2) and captured (4) bits, and a component whose parent is itself is a root.
 */
package com.garrilio.lib.font;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Disposable;
import com.badlogic.gdx.utils.ObjectMap;
import com.badlogic.gdx.utils.XmlReader;
import com.garrilio.lib.HlgeGlobals;
import com.garrilio.lib.ui.DragController;
import com.garrilio.lib.ui.TextBox;
import com.garrilio.lib.ui.MButton;
import com.garrilio.lib.ui.PageScroller;
import com.garrilio.lib.ui.ProgressPanel;
import com.garrilio.lib.ui.TimeoutScreen;

import java.util.Comparator;
import java.util.Iterator;

public class Component implements Disposable, ResultListener, Task {
   /**
    * Sorts children by ascending zOrder; addChild re-sorts with it after every insertion.
    */
   public static final Comparator DEPTH_ORDER = new DepthComparator();
   /**
    * Counts setFrameRange calls; as a byte it wraps after 127.
    */
   public static byte createdCount;
   public boolean dirty = false;
   public float posX;
   public float posY;
   public int width;
   public int height;
   public short[] frameIndices;
   public int zOrder;
   public String name;
   public float scaleX;
   public float scaleY;
   public float originX;
   public float originY;
   public float rotation;
   public short activeImageIndex;
   public ClickListener clickListener;
   public HitFilter hitFilter;
   public short tag;
   public short[] vertexOffsets;
   public short[] insets;
   public int objectId;
   public int attrFlags;
   public boolean focused;
   public Node renderer;
   public com.garrilio.lib.particle.ParticleEffect effect;
   public int effectParam;
   public byte effectMode;
   public short effectDuration;
   public Task effectListener;
   public short startFrame;
   public short endFrame;
   public short stateFlags;
   public short margin;
   public short styleIndex;
   public short scaleMode;
   public short padding;
   public int savedState;
   public short savedMode;
   public short tweenDuration;
   public int tweenElapsed;
   public int tweenState;
   public byte mode;
   public byte flagBits;
   public int colorArgb;
   protected Component owner;
   public FlingListener flingListener;
   /**
    * Kept sorted by zOrder, so the last element is drawn last and hit-tested first.
    */
   public Array<Component> children;
   /**
    * Points to this component itself on a root, which is what ends the getAbsoluteX and
    * getAbsoluteY recursion.
    */
   public Component parent;
   public Component root;
   public String onClickAction;
   public String onBackAction;
   public short layer;
   public int childIndex;
   public short priority;

   /**
    * A null parent makes the component its own parent and root; otherwise root is taken from the
    * parent, so the parent's root must already be set.
    */
   public Component(Component parentComponent) {
      this.vertexOffsets = null;
      this.insets = new short[]{0, 0, 0, 0};
      // Starts enabled, not pressed and not captured.
      this.flagBits = 1;
      this.priority = 0;
      this.childIndex = -1;
      this.name = "";
      this.scaleX = 1.0F;
      this.scaleY = 1.0F;
      this.rotation = 0.0F;
      this.onClickAction = null;
      this.onBackAction = null;
      this.children = new Array<Component>(0);
      // -1 is opaque white in ARGB.
      this.colorArgb = -1;
      this.parent = parentComponent == null ? this : parentComponent;
      this.root = this.parent == this ? this : this.parent.root;
   }

   /**
    * Four class names map to built-in types; any other name is created by
    * HlgeGlobals.currentForm.newNode.
    */
   public static Component createByType(Component parentComponent, String typeName) {
      return typeName.equals("Splash") ? new TimeoutScreen(parentComponent) : (typeName.equals("LoaderUI") ? new ProgressPanel(parentComponent) : (typeName.equals("HualeScene") ? new DragController(parentComponent) : (typeName.equals("HualePager") ? new PageScroller(parentComponent) : HlgeGlobals.currentForm.newNode(parentComponent, typeName))));
   }

   /**
    * Any exception is printed and ends processing, so later attributes, remaining children and
    * onLoaded are skipped for this element.
    */
   private void applyNode(XmlReader.Element node) {
      try {
         ObjectMap<String, String> attributes = node.getAttributes();
         Iterator iterator = attributes.keys().iterator();

         while (iterator.hasNext()) {
            String attrName = (String) iterator.next();
            String attrValue = attributes.get(attrName);
            if (attrName.equals("id")) {
               this.objectId = Integer.parseInt(attrValue);
            } else if (attrName.equals("name")) {
               this.name = attrValue;
            } else if (attrName.equals("x")) {
               this.posX = (float) Integer.parseInt(attrValue);
            } else if (attrName.equals("y")) {
               this.posY = (float) Integer.parseInt(attrValue);
            } else if (attrName.equals("color")) {
               // The value is hex ARGB, with or without a leading '#'; a zero color turns into
               // opaque white (-1).
               this.colorArgb = (int) Long.parseLong(attrValue.replace("#", ""), 16);
               if (this.colorArgb == 0) {
                  this.colorArgb = -1;
               }
            } else if (attrName.equals("w")) {
               this.width = Integer.parseInt(attrValue);
            } else if (attrName.equals("h")) {
               this.height = Integer.parseInt(attrValue);
            } else if (attrName.equals("valid") && attrValue.equals("0")) {
               this.setEnabled(false);
            } else if (attrName.equals("img")) {
               // Expects at least four comma-separated parts: id, image name, parameter and mode;
               // mode "1" gives 1 and anything else gives 2.
               String[] array = attrValue.split(",");
               // strip a trailing language suffix from the image name
               if (array[1].length() > 3) {
                  // Example: "btn_EN" becomes "btn", while a name of three characters or fewer is
                  // kept whole.
                  String suffix = array[1].substring(array[1].length() - 3, array[1].length());
                  if (suffix.equals("_EN") || suffix.equals("_ZH")) {
                     array[1] = array[1].substring(0, array[1].length() - 3);
                  }
               }

               int imageId = Integer.parseInt(array[0]);
               String imageName = array[1];
               byte mode = array[3].equals("1") ? (byte) 1 : (byte) 2;
               String param = array[2];
               this.renderer = new AnimatedTexture(imageName, imageId);
               this.sendToRenderer((byte) 3, new Object[]{mode, param});
            } else if (attrName.equals("activeImg")) {
               this.activeImageIndex = Short.parseShort(attrValue);
            } else if (attrName.equals("onClick")) {
               if (attrValue != null && attrValue.length() > 0) {
                  this.onClickAction = attrValue;
               }
            } else if (attrName.equals("text")) {
               // Text containing "{bmp:" gets no TextTexture here, so unless img sets a renderer,
               // the default ColorTexture is used.
               if (!attrValue.contains("{bmp:")) {
                  this.renderer = new TextTexture(attrValue);
               }
            } else if (attrName.equals("onBack")) {
               this.onBackAction = attrValue;
            }
         }

         // Attributes arrive in map order, so the default renderer is chosen after the loop, when
         // colorArgb already holds any color attribute.
         if (this.renderer == null) {
            this.renderer = new ColorTexture(this.colorArgb);
         }

         // Text renderers force colorArgb back to opaque white, whatever color attribute was
         // given.
         if (this.renderer instanceof TextTexture) {
            this.colorArgb = -1;
         }

         this.renderer.setParent(this);
         // Only elements with a non-empty onClick take touches, and their clicks go to
         // HlgeGlobals.currentForm.
         if (this.onClickAction != null) {
            this.setCaptured(true);
            this.clickListener = HlgeGlobals.currentForm;
         } else {
            this.setCaptured(false);
         }

         int childCount = node.getChildCount();
         for (int index = 0; index < childCount; index++) {
            XmlReader.Element childNode = node.getChild(index);
            String childType = childNode.getName();
            Component child;
            if (childType.equals("MContainer")) {
               child = createByType(this, childNode.getAttribute("class"));
            } else if (childType.equals("MTextbox")) {
               child = new TextBox(this);
            } else if (childType.equals("MButton")) {
               child = new MButton(this);
            } else {
               child = new Component(this);
            }

            if (child != null) {
               // zOrder follows document order, e.g. the third child gets 2, so the sort in
               // addChild keeps that order.
               child.zOrder = this.children.size;
               child.applyNode(childNode);
               this.addChild(child);
            }
         }

         this.onLoaded();
      } catch (Exception e) {
         e.printStackTrace();
      }
   }

   /**
    * Returns null only when the asset cannot be read or parsed; errors inside applyNode are caught
    * there, and the component is still returned.
    */
   public static Component loadLayout(Component homeComponent, String path) {
      try {
         homeComponent.applyNode((new XmlReader()).parse(com.garrilio.lib.util.AssetUtils.getAssetHandle(path, (byte) 5)));
      } catch (Exception e) {
         e.printStackTrace();
         homeComponent = null;
      }
      return homeComponent;
   }

   /**
    * Loads into a new LayoutRoot that is its own root.
    */
   public static Component loadLayoutRoot(String path) {
      return loadLayout(new com.garrilio.lib.ui.LayoutRoot(null), path);
   }

   public float getPosX() {
      return this.posX;
   }

   public final void sendToRenderer(byte code, Object... args) {
      this.renderer.perform(code, args);
   }

   public final void setRotation(float deg) {
      this.rotation = deg;
   }

   public final void setOriginRotation(float pX, float pY, float rotation) {
      this.originX = pX;
      this.originY = pY;
      this.rotation = rotation;
   }

   public final void setOriginScale(float pX, float pY, float pScaleX, float pScaleY) {
      this.originX = pX;
      this.originY = pY;
      this.scaleX = pScaleX;
      this.scaleY = pScaleY;
   }

   public final void setBounds(float pX, float pY, int pWidth, int pHeight) {
      this.posX = pX;
      this.posY = pY;
      this.width = pWidth;
      this.height = pHeight;
   }

   public final void setSize(int pWidth, int pHeight) {
      this.width = pWidth;
      this.height = pHeight;
   }

   // replaces the alpha byte of the ARGB color
   public final void setAlpha(float pAlpha) {
      // Keeps the RGB bits and sets alpha to (int)(255*pAlpha) mod 256: 0.5 gives 0x7F, 1.0 gives
      // 0xFF, and 1.01 wraps to 1.
      this.colorArgb = this.colorArgb & 16777215 | (int) (255.0F * pAlpha) % 256 << 24;
   }

   public final void addStateFlags(int flag) {
      // The result is masked to 16 bits before narrowing to short.
      this.stateFlags = (short) ((this.stateFlags | flag) & 0xFFFF);
   }

   public final void clearStateFlags(int flag) {
      this.stateFlags &= ~flag;
   }

   public void moveTo(float nextX, float nextY) {
      this.posX = nextX;
      this.posY = nextY;
      if (this.effect != null) {
         this.effect.setPosition(nextX, nextY);
      }

   }

   public final void setName(String nm) {
      this.name = nm;
   }

   public final void setPosition(short x, short y) {
      this.posX = (float) x;
      this.posY = (float) y;
   }

   public void setEnabled(boolean enabled) {
      if (enabled) {
         this.flagBits = (byte) (this.flagBits | 1);
      } else {
         this.flagBits = (byte) (this.flagBits & -2);
      }

   }

   /**
    * The current mode is saved in savedState and savedMode; calling this again before the mode
    * changes saves 4 over the earlier mode.
    */
   public final void setFrameRange(int start, int end, int duration) {
      this.startFrame = (short) start;
      this.endFrame = (short) end;
      this.tweenDuration = (short) duration;
      this.tweenElapsed = 0;
      this.tweenState = 4;
      this.savedState = this.mode;
      this.savedMode = (short) this.mode;
      this.mode = 4;
      this.addStateFlags(2048);
      ++createdCount;
   }

   public final void setScale(float sx, float sy) {
      this.scaleX = sx;
      this.scaleY = sy;
   }

   /**
    * Removes by identity; a component not in the list is ignored.
    */
   public final void removeChild(Component comp) {
      this.children.removeValue(comp, true);
   }

   /**
    * Removes only the first child with that name; the loop stops right after because the array
    * changed under the iterator.
    */
   public final void removeChild(String childName) {
      Iterator iterator = this.children.iterator();

      while (iterator.hasNext()) {
         Component comp = (Component) iterator.next();
         if (comp.name.equals(childName)) {
            this.children.removeValue(comp, false);
            break;
         }
      }

   }

   /**
    * Returns the first match in zOrder order, or null when none matches.
    */
   public final Component findChild(String name) {
      Iterator iterator = this.children.iterator();

      Component childComp;
      do {
         if (!iterator.hasNext()) {
            return null;
         }

         childComp = (Component) iterator.next();
      } while (!childComp.name.equals(name));

      return childComp;
   }

   /**
    * px and py arrive in the parent's coordinate space and are shifted into this component's, the
    * space that children's posX and posY use.
    */
   public Component findChildAt(float px, float py) {
      px -= this.posX;
      py -= this.posY;

      int index;
      // Scans from the end, so the child with the highest zOrder wins; only enabled children that
      // capture touches are considered.
      for (index = this.children.size - 1; index >= 0; --index) {
         Component childComp = this.children.get(index);
         if (childComp.isEnabled() && childComp.isCaptured() && com.garrilio.lib.util.AssetUtils.pointInBox(px, py, childComp.posX, childComp.posY, childComp.posX + (float) childComp.width, childComp.posY + (float) childComp.height)) {
            // The first child hit decides the result, even if its own search returns null; lower
            // children are not tried.
            return childComp.findChildAt(px, py);
         }
      }

      // With no child hit, only the focused component accepts the point during a drag, and
      // accepting ends the drag; otherwise a capturing component accepts it. Either way the
      // accepting component is marked pressed.
      if (GameAssets.dragging) {
         if (this.focused) {
            GameAssets.dragging = false;
            this.focused = false;
            GameAssets.endDrag(this);
            this.setPressed(true);
            return this;
         }
      } else if (this.isCaptured()) {
         this.setPressed(true);
         return this;
      }

      return null;
   }

   /**
    * Disposes children first, then the renderer and the effect; renderer is nulled so a second
    * dispose does not dispose it again.
    */
   @Override
   public synchronized void dispose() {
      Iterator iterator = this.children.iterator();

      while (iterator.hasNext()) {
         Component child = (Component) iterator.next();
         child.dispose();
      }

      if (this.renderer != null) {
         this.renderer.dispose();
         this.renderer = null;
      }

      this.releaseEffect();
   }

   /**
    * Computes the absolute position once by walking up the parents; drawAt then passes positions
    * down instead.
    */
   public void draw(com.badlogic.gdx.graphics.g2d.SpriteBatch batch) {
      this.drawAt(batch, this.getAbsoluteX(), this.getAbsoluteY());
   }

   /**
    * Draws even when this component is disabled, but drawChildren skips disabled children along
    * with their subtrees; a missing renderer is logged and the children are still drawn.
    */
   public void drawAt(com.badlogic.gdx.graphics.g2d.SpriteBatch batch, float absX, float absY) {
      if (this.renderer == null) {
         Gdx.app.log("texture", this.name + " texture is null");
      } else {
         this.renderer.draw(batch, absX, absY);
      }

      if (this.effect != null && this.isEnabled()) {
         this.effect.draw(batch);
      }

      this.drawChildren(batch, absX, absY);
   }

   /**
    * Does nothing when an effect already exists, so releaseEffect must run first to replace it.
    */
   public final void createEffect(float x, float y, int particleId) {
      if (this.effect == null) {
         this.effect = new com.garrilio.lib.particle.ParticleEffect(x, y, particleId, this.effectMode, this.effectDuration, this);
         if (this.effectListener != null) {
            this.effect.onComplete(this.effectParam, this.effectListener);
         }
      }

   }

   public final void releaseEffect() {
      if (this.effect != null) {
         this.effect.dispose();
         this.effect = null;
      }

   }

   /**
    * Copies fields and shares parent, root and listeners with pSource; children and colorArgb are
    * not copied. The renderer is a new node of the same kind, filled by copyFrom, and an unknown
    * kind is logged and leaves renderer unchanged.
    */
   public final void copyFrom(Component pSource) {
      this.setBounds(pSource.posX, pSource.posY, pSource.width, pSource.height);
      this.zOrder = pSource.zOrder;
      this.name = pSource.name;
      this.objectId = pSource.objectId;
      this.rotation = pSource.rotation;
      this.flagBits = pSource.flagBits;
      this.setOriginScale(pSource.originX, pSource.originY, pSource.scaleX, pSource.scaleY);
      this.onBackAction = pSource.onBackAction;
      this.onClickAction = pSource.onClickAction;
      this.root = pSource.root;
      this.parent = pSource.parent;
      this.clickListener = pSource.clickListener;
      this.hitFilter = pSource.hitFilter;
      this.flingListener = pSource.flingListener;
      if (pSource.renderer != null) {
         if (pSource.renderer instanceof AnimatedTexture) {
            this.renderer = Node.createTyped(null, 0);
         } else if (pSource.renderer instanceof TextTexture) {
            this.renderer = Node.createNamed((String) null);
         } else if (pSource.renderer instanceof ColorTexture) {
            this.renderer = new ColorTexture(0);
         } else {
            if (!(pSource.renderer instanceof BitmapTexture)) {
               Gdx.app.log("Component::clone", "unknow texture class that obj id is " + pSource.objectId);
               return;
            }

            this.renderer = new BitmapTexture();
         }

         this.renderer.copyFrom(pSource.renderer);
         this.renderer.setParent(this);
      }

   }

   public final void setRenderer(Node node) {
      node.setParent(this);
      this.renderer = node;
   }

   protected final void drawChildren(com.badlogic.gdx.graphics.g2d.SpriteBatch batch, float pX, float pY) {
      Iterator iterator = this.children.iterator();

      while (iterator.hasNext()) {
         Component child = (Component) iterator.next();
         if (child.isEnabled()) {
            child.drawAt(batch, pX + child.posX, pY + child.posY);
         }
      }

   }

   /**
    * Parses "type,arg1,arg2": "3,a,b" gives type 3 and args [a, b]. Without a comma the whole
    * string is both the type and the single argument, so "7" gives 7 and [7]. A bad type gives -1
    * with null args.
    */
   protected final ActionCall parseAction(String actionStr) {
      byte index = (byte) actionStr.indexOf(',');
      ActionCall call = new ActionCall(this);

      try {
         if (index == -1) {
            call.actionType = Byte.parseByte(actionStr);
         } else {
            call.actionType = Byte.parseByte(actionStr.substring(0, index));
         }

         call.actionArgs = actionStr.substring(index + 1).split(",");
      } catch (Exception exception) {
         exception.printStackTrace();
         call.actionType = -1;
      }

      return call;
   }

   protected void onLoaded() {
   }

   /**
    * A hitFilter replaces the box test entirely; the box uses posX and posY, so the point must be
    * in the parent's coordinates.
    */
   public boolean contains(float absX, float absY) {
      return this.hitFilter != null ? this.hitFilter.isHit() : com.garrilio.lib.util.AssetUtils.pointInBox(absX, absY, this.posX, this.posY, this.posX + (float) this.width, this.posY + (float) this.height);
   }

   /**
    * Without a listener the click counts as handled; an empty or missing onClick sends code 0 with
    * null args.
    */
   public boolean handleClick(float localX, float localY) {
      if (this.onClickAction != null && !this.onClickAction.equals("")) {
         ActionCall action = this.parseAction(this.onClickAction);
         return this.clickListener != null ? this.clickListener.onClick(this, action.actionType, action.actionArgs) : true;
      } else {
         return this.clickListener != null ? this.clickListener.onClick(this, (byte) 0, (String[]) null) : true;
      }
   }

   public void addChild(Component comp) {
      this.children.add(comp);
      this.children.sort(DEPTH_ORDER);
   }

   public void setPressed(boolean flag) {
      if (flag) {
         this.flagBits = (byte) (this.flagBits | 2);
      } else {
         this.flagBits = (byte) (this.flagBits & -3);
      }

   }

   public final int getWidth() {
      return this.width;
   }

   public final int getHeight() {
      return this.height;
   }

   public final void setColor(int argb8888) {
      this.colorArgb = argb8888;
   }

   /**
    * Halves width with a shift, so a width of 5 gives posX + 2.
    */
   public final float getCenterX() {
      return this.posX + (float) (this.width >> 1);
   }

   public final float getCenterY() {
      return this.posY + (float) (this.height >> 1);
   }

   /**
    * Sums posX up the parent chain, including the root's own posX.
    */
   public final float getAbsoluteX() {
      return this.posX + (this.parent == this ? 0.0F : this.parent.getAbsoluteX());
   }

   public final float getAbsoluteY() {
      return this.posY + (this.parent == this ? 0.0F : this.parent.getAbsoluteY());
   }

   public float getPosY() {
      return this.posY;
   }

   public final short getLayer() {
      return this.layer;
   }

   public final float getAlpha() {
      // Example: an alpha byte of 0x80 gives about 0.502.
      return (float) ((this.colorArgb & -16777216) >>> 24) / 255.0F;
   }

   public final boolean isEnabled() {
      return (this.flagBits & 1) != 0;
   }

   private boolean isCaptured() {
      return (this.flagBits & 4) != 0;
   }

   public final void setCaptured(boolean flag) {
      if (flag) {
         this.flagBits = (byte) (this.flagBits | 4);
      } else {
         this.flagBits = (byte) (this.flagBits & -5);
      }

   }

   public final boolean isHighlighted() {
      return (this.stateFlags & 16384) != 0;
   }

   /**
    * Tests bit 1 of the Camera.cameraBuffer entry at styleIndex.
    */
   public final boolean isVisible() {
      return (com.garrilio.lib.map.Camera.cameraBuffer[this.styleIndex] & 1) != 0;
   }

   /**
    * flags may hold several bits, which are all set or cleared together; a null listener also
    * unregisters this component from ListenerRegistry.
    */
   @Override
   public final void onComplete(int flags, Task listener) {
      if (listener == null) {
         this.attrFlags &= ~flags;
         ListenerRegistry.removeListener(flags, this);
      } else {
         this.attrFlags |= flags;
         ListenerRegistry.addListener(flags, this, listener);
      }

   }

   @Override
   public final boolean execute() {
      return true;
   }
}

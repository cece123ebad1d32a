package com.garrilio.lib.font;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.garrilio.lib.HlgeGlobals;
import com.garrilio.lib.animation.Animation;
import com.garrilio.lib.animation.Rect2;
import com.garrilio.lib.util.AssetUtils;

public final class TextTexture extends Node {
	// attributes
	/** The text: text string */
	String text;
	/** font: a font object */
	public GlFont font;
	/** image: a image object, used by number */
	public Animation image;
	/** The layout: align and offsets. */
	short[] layout;
	/** multiline: multi-line text */
	boolean multiline;
	/** lineCount: number of line in multiline mode */
	public int lineCount;
	float spacing = 0f;
	/** Is use font or image */
	boolean useFont = false;
	/** Horizontal offset of a multiline text */
	float offsetX;
	/**
	 * Instantiates a new font component.
	 *
	 * @param text the text
	 */
	public TextTexture(String text) {
		this.text = text;
	}
	/**
	 * Draws the node at the given position.
	 *
	 * @param batcher the batcher
	 * @param positionX the position x
	 * @param positionY the position y
	 */
	@Override
	public final void draw(SpriteBatch batcher, float positionX, float positionY) {
		// Y is flipped once here, before both the font and number-image paths use it.
		positionY = AssetUtils.flipY(positionY, parent.height);
		if(this.useFont) {
			super.draw(batcher, positionX, positionY);
			Component parent = this.parent;
			if(this.multiline) {
				// Multiline text is wrapped to the parent width in unscaled units, and both scale
				// arguments use scaleY.
				font.drawScaled(batcher, text, layout[1] + positionX, layout[2] + positionY, positionX + parent.originX, positionY +
					parent.height - parent.originY, parent.scaleY, parent.scaleY, parent.rotation, (int) (parent.width / HlgeGlobals.scaleX), this.lineCount,
					positionX + this.offsetX);
			} else {
				font.draw(batcher, text, layout[1] + positionX, layout[2] + positionY, positionX + parent.originX, positionY +
					parent.height - parent.originY, parent.scaleX, parent.scaleX, parent.rotation);
			}
		} else if(image != null) { // number image
			// Number images read align from layout[0] and offsets from layout[2] and layout[3];
			// font layouts use layout[1] and layout[2], so the two array shapes are not
			// interchangeable.
			image.drawNumber(batcher, this.text, layout[0], layout[2] + positionX, layout[3] + positionY, positionX + this.parent.originX,
				positionY + this.parent.height - this.parent.originY, this.parent.scaleX, this.parent.scaleY,
				this.parent.rotation, this.parent.colorArgb, this.spacing);
		}
	}
	
	@Override
	public final void setParent(Component parent) {
		super.setParent(parent);
		// Parsing needs the parent for sizes and colors, so text given to the constructor is
		// parsed only once a parent is set.
		if(this.text != null) { parseText(); layout(); }
	}
	/**
	 * Copies the state of another text texture.
	 *
	 * @param fellow the source node
	 */
	@Override
	public final void copyFrom(Node fellow) {
		if(fellow instanceof TextTexture) {
			TextTexture label = (TextTexture) fellow;
			// Shared font and image are retained so each copy can release its own reference in
			// dispose.
			if(label.font != null) this.font = label.font.retain();
			multiline = label.multiline;
			text = label.text;
			image = label.image == null ? null : label.image.retain();
			if(label.layout != null) {
				// The layout is copied rather than shared, because layout() writes into it.
				layout = new short[label.layout.length];
				System.arraycopy(label.layout, 0, layout, 0, label.layout.length);
			}
			spacing = label.spacing;
		}
	}
	
	@Override
	public final void dispose() {
		if(font != null) { font.release(); font = null; }
		if(image != null) { image.unload(); image = null; }
	}
	/**
	 * Set up the text layout
	 */
	private void layout() {
		try {
			if(image != null) {
				// For images len is the width of one glyph; alignOffset multiplies it by the
				// character count.
				Rect2 clip = image.getActionBounds(layout[0], 0, false);
				layout[2] = alignOffset(layout[1], clip.getWidth(), false);
				layout[3] = (short) (clip.getHeight() >> 1);
			} else if(this.useFont) {
				// For fonts the whole measured string width is passed, and forFont is true so no
				// half-width correction is added.
				layout[1] = alignOffset(layout[0], font.measure(text), true);
				layout[2] = 0;
			}
		} catch(Exception ex) {
			ex.printStackTrace();
		}
	}
	/**
	 * Align offset
	 *
	 * @param align the align
	 * @param len the len
	 * @param forFont true for a font, false for a number image
	 * @return the short
	 */
	private short alignOffset(int align, float len, boolean forFont) {
		float delta = 0;
		switch(align) {
		case 2: // center
			if(!this.multiline) { // single line
				if(this.image != null) {
					// Example: width 100, 4 glyphs of 10 gives 50 - 20 = 30 before the half-glyph
					// correction at the return.
					delta = (parent.width >> 1) - this.text.length() * len / 2f;
				} else {
					delta = parent.width / HlgeGlobals.scaleX / 2 - len / 2f;
				}
			} else { // multiline
				// Example: text 250 wide in 100 wide lines gives 3 lines, and offsetX centres the
				// 50-wide remainder at 25.
				this.lineCount = (int) Math.ceil(len / (parent.width / HlgeGlobals.scaleX));
				this.offsetX = parent.width / HlgeGlobals.scaleX / 2f - len % (parent.width / HlgeGlobals.scaleX) / 2f;
			}
			break;
		case 4: // left
			if(multiline) this.lineCount = (int) Math.ceil(len / (parent.width / HlgeGlobals.scaleX));
			break;
		case 8: // right
			if(!this.multiline) { // single line
				if(this.image != null) {
					delta = (parent.width - len * this.text.length());
				} else {
					delta = parent.width / HlgeGlobals.scaleX - len;
				}
			} else { // multiline
				this.lineCount = (int) Math.ceil(len / (parent.width / HlgeGlobals.scaleX));
				this.offsetX = parent.width / HlgeGlobals.scaleX - len % (parent.width / HlgeGlobals.scaleX);
			}
			break;
		default:
			return 0;
		}
		// The image path adds half a glyph because drawNumber positions glyphs by their centre;
		// the result is cut to short.
		return (short) (forFont ? delta : delta + len / 2f);
	}
	/**
	 * Parses the text.
	 */
	private void parseText() {
		/*
		 * The image font text format : {i:atlas-name:action-index:align(:spacing)}The text
		 * Example: {i:font/85_edSmall.x:0:left}Hp is running..
		 * The font text format : {f:font-name:size:style:bold:align:color}The text
		 * The supported align value are left, center, right or x_offset
		 * The supported color value are like #FF000000
		 */
		if(this.text.startsWith("{i:")) {
			// indexOf("}") must find a brace; without one, substring throws before any parsing.
			String temp = this.text.substring(3, this.text.indexOf("}"));
			if(temp.indexOf(":") != -1) {
				String[] tokens = temp.split(":"); // Split number property
				if(tokens.length < 3) {
					System.out.println("TextTexture::parseText the text '" + this.text + " starts with '{i:' tag, but has "
						+ tokens.length + " elements, it need 3 more elements, ignore...!!!");
					return;
				} else {
					// Named aligns become the numeric codes 2, 4 and 8; any other token must
					// already be numeric for the parseShort below.
					switch(tokens[2]) {
					case "center":
						tokens[2] = "2";
						break;
					case "left":
						tokens[2] = "4";
						break;
					case "right":
						tokens[2] = "8";
						break;
					}
				}
				if(tokens.length == 4) {
					this.spacing = Float.parseFloat(tokens[3]);
				} else {
					this.spacing = 0f;
				}
				short index = -1;
				try {
					index = Short.parseShort(tokens[1]);
				} catch(NumberFormatException ex) {
					ex.printStackTrace();
				}
				// A non-numeric or negative action index leaves the tag text in place and draws
				// nothing, since useFont is set false.
				if(index >= 0) { // Try use image
					Animation anim = Animation.load(tokens[0]);
					if(anim != null && index >= anim.actionCount) anim.unload();
					if(anim == null || index >= anim.actionCount) return;
					if(this.image != null) this.image.unload();
					this.image = anim;
					this.layout = new short[4];
					this.layout[0] = index;
					this.layout[1] = Short.parseShort(tokens[2]);
					this.text = this.text.substring(this.text.indexOf("}") + 1);
				}
			}
			this.useFont = false;
		} else if(text.startsWith("{f:")) { // Try use font
			String temp = this.text.substring(3, this.text.indexOf("}"));
			if(temp.contains(":")) { // Split font propertys
				String[] data = temp.split(":");
				if(data.length > 5) {
					byte style = (byte) (data[2].equals("1") ? 1 : 0);
					style |= data[3].equals("1") ? 2 : 0;
					// The font size is divided by the global scale while the parent scale is set
					// to it, so glyphs end at the requested size on screen.
					int size = (int) (Integer.parseInt(data[1]) / HlgeGlobals.scaleX);
					this.parent.setScale(HlgeGlobals.scaleX, HlgeGlobals.scaleY);
					if(this.font != null) this.font.release();
					this.font = GlFont.obtain(data[0], style, data.length == 6 ? data[5] : "", size);
					this.font.addChars(this.text); this.useFont = true;
					// Rebuilt after addChars so new characters get glyphs; rebuild skips a font
					// that is not dirty.
					this.font.rebuild();
					if(data[4].length() > 0) { // if font align specified
						this.layout = new short[3];
						if(data[4].equals("center")) {
							this.layout[0] = 2;
						} else if(data[4].equals("left")) {
							this.layout[0] = 4;
						} else if(data[4].equals("right")) {
							this.layout[0] = 8;
						} else {
							this.layout[0] = Short.parseShort(data[4]);
						}
					}
					if(data[5].length() > 0) { // if font color specified, set the parent color
						if(data[5].startsWith("#")) {
							// The value is parsed as a long so an ARGB value with the top bit set
							// does not overflow; the int cast keeps its bits.
							long hex = Long.parseLong(data[5].substring(1), 16); 
							this.parent.setColor((int) hex);
						} else {
							Gdx.app.log("TextTexture", "Oh, your set of color is invalid : " + data[5] + "! The valid format likes #12345678");
							this.parent.setColor(0xFF000000);
						}
					}
				} else {
					// Fewer than six properties leaves the tag unparsed and the text unchanged.
					String[] defaults = {"0", "18", "1", "1", "left", "#FF000000"};
					return;
				}
			}
			this.text = this.text.substring(this.text.indexOf('}') + 1);
		} else {
			// Plain text after an image tag keeps the image and its layout.
			if(this.image != null) return;
			if(this.font == null) { // default as left align
				this.font = GlFont.createDefault();
				this.layout = new short[3];
				this.layout[0] = 4;
			}
			this.font.addChars(this.text);
			this.useFont = true;
			// Rebuilt after addChars so new characters get glyphs before drawing.
			this.font.rebuild();
		}
		this.multiline = this.text.contains("\n");
	}
	/**
	 * Perform.
	 *
	 * @param type the type
	 * @param args the args
	 */
	@Override
	public final void perform(byte type, Object... args) {
		switch(type) {
		case 1: // set the label text
			this.setText(String.valueOf(args[0]));
			break;
		case 2: // set the label text for dynamic string
			// Unlike type 1, this keeps the existing layout and only adds glyphs, for text that
			// changes often.
			text = String.valueOf(args[0]);
			if(useFont) {
				font.addChars(text);
				font.rebuild();
			}
			break;
		case 3:  // set the multiline flag
			this.multiline = Boolean.valueOf(String.valueOf(args[0]));
			break;
		case 4:
			if(this.font != null) this.font.useDefaultChars();
			break;
		default:
			System.out.println("TextTexture unknown type " + type + " when setValue");
			break;
		}
	}
	/**
	 * @param text the text to set
	 */
	public final void setText(String text) {
		this.text = text;
		if(this.text != null) { parseText(); layout(); }		
	}
}

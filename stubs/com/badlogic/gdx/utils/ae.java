/* Stand-in for libGDX's XmlReader.Element (obfuscated utils.ae): tag name, attributes in document
 * order, child elements and text. */
package com.badlogic.gdx.utils;

import java.util.ArrayList;

public class ae {
	private final String name;
	ObjectMap<String, String> attributes;
	final ArrayList<ae> children = new ArrayList<ae>();
	String text;

	ae (String name) {
		this.name = name;
	}

	/** getName */
	public String a () {
		return name;
	}

	/** getAttributes: null when the element has none */
	public ObjectMap<String, String> b () {
		return attributes;
	}

	/** getAttribute: throws when the attribute is missing */
	public String a (String name) {
		String value = attributes == null ? null : attributes.get(name);
		if (value == null) throw new RuntimeException("Element " + this.name + " doesn't have attribute: " + name);
		return value;
	}

	/** getChildCount */
	public int c () {
		return children.size();
	}

	/** getChild */
	public ae a (int index) {
		return children.get(index);
	}

	/** getChildByName: null when there is none */
	public ae c (String name) {
		for (ae child : children)
			if (child.name.equals(name)) return child;
		return null;
	}

	/** get: the attribute, else the text of the child of that name; throws when neither exists */
	public String d (String name) {
		String value = attributes == null ? null : attributes.get(name);
		if (value == null) {
			ae child = c(name);
			if (child != null) value = child.text;
		}
		if (value == null) throw new RuntimeException("Element " + this.name + " doesn't have attribute or child: " + name);
		return value;
	}
}

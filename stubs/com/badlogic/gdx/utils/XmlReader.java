/* Stand-in for libGDX's XmlReader: parses a file into elements with the platform's SAX parser. An
 * element has its tag name, attributes in document order, child elements and text. */
package com.badlogic.gdx.utils;

import com.badlogic.gdx.files.FileHandle;

import java.io.InputStream;
import java.util.ArrayList;

import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

public class XmlReader {
	/** The root element. Throws on a missing file or bad XML. */
	public Element parse (FileHandle file) throws Exception {
		final ArrayList<Element> open = new ArrayList<Element>();
		final Element[] root = new Element[1];
		final StringBuilder text = new StringBuilder();
		InputStream in = file.read();
		try {
			SAXParserFactory.newInstance().newSAXParser().parse(in, new DefaultHandler() {
				public void startElement (String uri, String localName, String qName, Attributes attrs) {
					Element element = new Element(qName);
					if (attrs.getLength() > 0) {
						element.attributes = new ObjectMap<String, String>(attrs.getLength());
						for (int i = 0; i < attrs.getLength(); i++)
							element.attributes.put(attrs.getQName(i), attrs.getValue(i));
					}
					if (open.isEmpty())
						root[0] = element;
					else
						open.get(open.size() - 1).children.add(element);
					open.add(element);
					text.setLength(0);
				}

				public void characters (char[] ch, int start, int length) {
					text.append(ch, start, length);
				}

				public void endElement (String uri, String localName, String qName) {
					Element element = open.remove(open.size() - 1);
					String value = text.toString().trim();
					if (value.length() > 0) element.text = value;
					text.setLength(0);
				}
			});
		} finally {
			in.close();
		}
		return root[0];
	}

	public static class Element {
		private final String name;
		ObjectMap<String, String> attributes;
		final ArrayList<Element> children = new ArrayList<Element>();
		String text;

		Element (String name) {
			this.name = name;
		}

		public String getName () {
			return name;
		}

		/** null when the element has none */
		public ObjectMap<String, String> getAttributes () {
			return attributes;
		}

		/** Throws when the attribute is missing. */
		public String getAttribute (String name) {
			String value = attributes == null ? null : attributes.get(name);
			if (value == null) throw new RuntimeException("Element " + this.name + " doesn't have attribute: " + name);
			return value;
		}

		public int getChildCount () {
			return children.size();
		}

		public Element getChild (int index) {
			return children.get(index);
		}

		/** null when there is none */
		public Element getChildByName (String name) {
			for (Element child : children)
				if (child.name.equals(name)) return child;
			return null;
		}

		/** The attribute, else the text of the child of that name; throws when neither exists. */
		public String get (String name) {
			String value = attributes == null ? null : attributes.get(name);
			if (value == null) {
				Element child = getChildByName(name);
				if (child != null) value = child.text;
			}
			if (value == null) throw new RuntimeException("Element " + this.name + " doesn't have attribute or child: " + name);
			return value;
		}
	}
}

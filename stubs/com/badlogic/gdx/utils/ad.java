/* Stand-in for libGDX's XmlReader (obfuscated utils.ad): parses a file into ae elements with the
 * platform's SAX parser. */
package com.badlogic.gdx.utils;

import com.badlogic.gdx.files.FileHandle;

import java.io.InputStream;
import java.util.ArrayList;

import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

public class ad {
	/** parse(file): the root element. Throws on a missing file or bad XML. */
	public ae a (FileHandle file) throws Exception {
		final ArrayList<ae> open = new ArrayList<ae>();
		final ae[] root = new ae[1];
		final StringBuilder text = new StringBuilder();
		InputStream in = file.read();
		try {
			SAXParserFactory.newInstance().newSAXParser().parse(in, new DefaultHandler() {
				public void startElement (String uri, String localName, String qName, Attributes attrs) {
					ae element = new ae(qName);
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
					ae element = open.remove(open.size() - 1);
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
}

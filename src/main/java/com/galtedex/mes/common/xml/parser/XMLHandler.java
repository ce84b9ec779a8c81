/*
 * Base SAX handler for message parsing. When the msg root element starts, it passes that element's
 * id attribute to the owning XMLParser. It clears elementTag at every element start and end, so a
 * value a subclass sets lasts only until the next tag boundary.
 */
package com.galtedex.mes.common.xml.parser;

import com.galtedex.mes.common.xml.XMLContents;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * SAX处理器的基类：读取根元素msg的id，elementTag记录当前正在读取文本的元素
 */
public class XMLHandler extends DefaultHandler {

	protected String elementTag;

	private XMLParser parser;

	public XMLHandler(XMLParser parser) {
		this.parser = parser;
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes)
			throws SAXException {
		elementTag = null;
		// The tag name is compared without regard to case, so MSG or Msg also yields the id.
		if (XMLContents.MSG.equalsIgnoreCase(qName)) {
			parser.setId(attributes.getValue(XMLContents.ID));
		}
	}

	@Override
	public void endElement(String uri, String localName, String qName) throws SAXException {
		elementTag = null;
	}

	@Override
	public void endDocument() throws SAXException {
		// Drops the parser reference at document end, so one handler instance serves a single
		// document only.
		parser = null;
	}
}

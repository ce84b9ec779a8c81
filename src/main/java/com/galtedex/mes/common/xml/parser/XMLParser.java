/*
 * Parses a non-blank XML string with a SAX reader whose content handler comes from the subclass's
 * createHandler, so each subclass decides what it collects and where it stores it. The source text
 * is kept for getXml, id is a tag that callers set and read, and release clears both.
 * Parser-configuration, SAX and I/O failures all reach the caller as XMLParserException.
 */
package com.galtedex.mes.common.xml.parser;

import com.galtedex.mes.common.util.CloseResource;

import java.io.IOException;
import java.io.StringReader;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

/**
 * 解析xml
 */
public abstract class XMLParser {

	private String id;

	private String xml;

	public void parseXML(String xml) throws XMLParserException {
		// Whitespace-only input such as "  " is rejected here, before any parser is built.
		if (null == xml || xml.trim().length() == 0) {
			throw new XMLParserException("The xml is null");
		}
		// Stored before parsing, so getXml returns the text even when the parse below fails.
		this.xml = xml;
		StringReader inputReader = null;
		try {
			XMLReader xmlReader = SAXParserFactory.newInstance()
					.newSAXParser().getXMLReader();
			// createHandler is called on every parseXML call, so each parse gets the handler the
			// subclass returns at that moment.
			xmlReader.setContentHandler(this.createHandler());
			// 外部实体一律解析为空内容
			xmlReader.setEntityResolver(new EntityResolver() {
				// SAX also consults the resolver for an external DTD subset, so a DOCTYPE with a
				// system id parses against empty content and nothing outside the string is read.
				public InputSource resolveEntity(String publicId, String systemId) {
					return new InputSource(new StringReader(""));
				}
			});
			inputReader = new StringReader(xml);
			xmlReader.parse(new InputSource(inputReader));
		} catch (ParserConfigurationException e) {
			throw new XMLParserException(e);
		} catch (SAXException e) {
			throw new XMLParserException(e);
		} catch (IOException e) {
			throw new XMLParserException(e);
		} finally {
			// Runs on success and on every failure path; inputReader is still null if building the
			// SAX parser failed.
			CloseResource.closeIO(inputReader);
		}
	}

	protected abstract XMLHandler createHandler();

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getXml() {
		return xml;
	}

	public void release() {
		id = null;
		xml = null;
	}
}

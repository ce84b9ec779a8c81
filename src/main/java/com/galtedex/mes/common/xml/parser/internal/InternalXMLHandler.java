/*
 * SAX handler that reads a message envelope into an InternalXMLParser. The attributes of the msg
 * element (from, to, type, category, btype, isResult, ip, port, priority, isencrypt, logincode,
 * receiveTime) are copied onto the parser, and the text of a body element is accumulated into its
 * body. The body is the only value taken from element text.
 */
package com.galtedex.mes.common.xml.parser.internal;

import com.galtedex.mes.common.xml.parser.XMLHandler;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

class InternalXMLHandler extends XMLHandler {

    private InternalXMLParser parser;

    public InternalXMLHandler(InternalXMLParser parser) {
        super(parser);
        this.parser = parser;
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes)
            throws SAXException {
        super.startElement(uri, localName, qName, attributes);
        // msg is recognised by qName or by localName in any case; with the default
        // non-namespace-aware factory localName is usually empty, so the qName tests decide.
        if (!qName.equalsIgnoreCase("msg")) {
            if (!localName.equalsIgnoreCase("msg")) {
                if (qName.equalsIgnoreCase("body")) {
                    elementTag = "body";
                } else if (localName.equalsIgnoreCase("body")) {
                    elementTag = "body";
                }
            } else {
                // Attributes.getValue returns null for an absent attribute, so every listed setter
                // runs and a missing attribute passes null to it.
                parser.setFrom(attributes.getValue("from"));
                parser.setTo(attributes.getValue("to"));
                parser.setType(attributes.getValue("type"));
                parser.setCategory(attributes.getValue("category"));
                parser.setBtype(attributes.getValue("btype"));
                parser.setIsResult(attributes.getValue("isResult"));
                parser.setIp(attributes.getValue("ip"));
                parser.setPort(attributes.getValue("port"));
                parser.setPriority(attributes.getValue("priority"));
                parser.setIsencrypt(attributes.getValue("isencrypt"));
                parser.setLogincode(attributes.getValue("logincode"));
                parser.setReceiveTime(attributes.getValue("receiveTime"));
            }
        } else {
            // Same copy as in the localName branch, for a msg matched by its qualified name.
            parser.setFrom(attributes.getValue("from"));
            parser.setTo(attributes.getValue("to"));
            parser.setType(attributes.getValue("type"));
            parser.setCategory(attributes.getValue("category"));
            parser.setBtype(attributes.getValue("btype"));
            parser.setIsResult(attributes.getValue("isResult"));
            parser.setIp(attributes.getValue("ip"));
            parser.setPort(attributes.getValue("port"));
            parser.setPriority(attributes.getValue("priority"));
            parser.setIsencrypt(attributes.getValue("isencrypt"));
            parser.setLogincode(attributes.getValue("logincode"));
            parser.setReceiveTime(attributes.getValue("receiveTime"));
        }
    }

    @Override
    public void characters(char[] ch, int start, int length) throws SAXException {
        super.characters(ch, start, length);
        // Text chunks are concatenated because SAX may deliver one body in several calls; an
        // existing body value is extended, not replaced.
        if (elementTag != null && "body".equalsIgnoreCase(elementTag)) {
            String value = parser.getBody();
            StringBuffer sb = new StringBuffer();
            if (value != null)
                sb.append(value);
            sb.append(new String(ch, start, length));
            parser.setBody(sb.toString());
        }

    }

    @Override
    public void endDocument() throws SAXException {
        super.endDocument();
        // The handler holds no parser after the document ends, so each instance serves one parse.
        parser = null;
    }
}

/*
 * SAX handler that fills an ExternalXMLParser with the text of ten flat elements: code, to,
 * isResult, category, version, ts, port, digest, body and btype. startElement picks the current
 * field by a case-insensitive match on the element's qualified name, and characters appends each
 * text chunk to that field through the parser's getter and setter. The values stay on the parser
 * after parsing; endDocument drops only the handler's own reference.
 */
package com.galtedex.mes.common.xml.parser.external;

import com.galtedex.mes.common.xml.parser.XMLHandler;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

class ExternalXMLHandler extends XMLHandler {

    /**
     * Kept with its concrete type so the field-specific getters and setters are reachable; the
     * base class receives the same object.
     */
    private ExternalXMLParser parser;

    public ExternalXMLHandler(ExternalXMLParser parser) {
        super(parser);
        this.parser = parser;
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes)
            throws SAXException {
        // The base class sees the event first; the subclass then overrides elementTag for a
        // recognised name.
        super.startElement(uri, localName, qName, attributes);
        // Matching uses qName, so <CODE> and <Code> both select "code", while a prefixed name such
        // as "m:code" matches none of the branches and leaves elementTag as it was.
        if (qName.equalsIgnoreCase("code")) {
            elementTag = "code";
        } else if (qName.equalsIgnoreCase("to")) {
            elementTag = "to";
        } else if (qName.equalsIgnoreCase("isResult")) {
            elementTag = "isResult";
        } else if (qName.equalsIgnoreCase("category")) {
            elementTag = "category";
        } else if (qName.equalsIgnoreCase("version")) {
            elementTag = "version";
        } else if (qName.equalsIgnoreCase("ts")) {
            elementTag = "ts";
        } else if (qName.equalsIgnoreCase("port")) {
            elementTag = "port";
        } else if (qName.equalsIgnoreCase("digest")) {
            elementTag = "digest";
        } else if (qName.equalsIgnoreCase("body")) {
            elementTag = "body";
        } else if (qName.equalsIgnoreCase("btype")) {
            elementTag = "btype";
        }
    }

    @Override
    public void characters(char[] ch, int start, int length) throws SAXException {
        super.characters(ch, start, length);
        // SAX may split one element's text over several calls, so text is appended, not assigned:
        // body text "abcdef" delivered as "abc" then "def" gives "abc" after the first call
        // (getter null) and "abcdef" after the second. A value already on the parser, such as one
        // from an earlier element of the same name, is extended the same way.
        StringBuffer sb = new StringBuffer();
        if (elementTag != null && "code".equalsIgnoreCase(elementTag)) {
            String value = parser.getCode();
            if (value != null) {
                sb.append(value);
            }
            sb.append(new String(ch, start, length));
            parser.setCode(sb.toString());
        } else if (elementTag != null && "to".equalsIgnoreCase(elementTag)) {
            String value = parser.getTo();
            if (value != null) {
                sb.append(value);
            }
            sb.append(new String(ch, start, length));
            parser.setTo(sb.toString());
        } else if (elementTag != null && "isResult".equalsIgnoreCase(elementTag)) {
            String value = parser.getIsResult();
            if (value != null) {
                sb.append(value);
            }
            sb.append(new String(ch, start, length));
            parser.setIsResult(sb.toString());
        } else if (elementTag != null && "category".equalsIgnoreCase(elementTag)) {
            String value = parser.getCategory();
            if (value != null) {
                sb.append(value);
            }
            sb.append(new String(ch, start, length));
            parser.setCategory(sb.toString());
        } else if (elementTag != null && "version".equalsIgnoreCase(elementTag)) {
            String value = parser.getVersion();
            if (value != null) {
                sb.append(value);
            }
            sb.append(new String(ch, start, length));
            parser.setVersion(sb.toString());
        } else if (elementTag != null && "ts".equalsIgnoreCase(elementTag)) {
            String value = parser.getTs();
            if (value != null) {
                sb.append(value);
            }
            sb.append(new String(ch, start, length));
            parser.setTs(sb.toString());
        } else if (elementTag != null && "port".equalsIgnoreCase(elementTag)) {
            String value = parser.getPort();
            if (value != null) {
                sb.append(value);
            }
            sb.append(new String(ch, start, length));
            parser.setPort(sb.toString());
        } else if (elementTag != null && "digest".equalsIgnoreCase(elementTag)) {
            String value = parser.getDigest();
            if (value != null) {
                sb.append(value);
            }
            sb.append(new String(ch, start, length));
            parser.setDigest(sb.toString());
        } else if (elementTag != null && "body".equalsIgnoreCase(elementTag)) {
            String value = parser.getBody();
            if (value != null) {
                sb.append(value);
            }
            sb.append(new String(ch, start, length));
            parser.setBody(sb.toString());
        } else if (elementTag != null && "btype".equalsIgnoreCase(elementTag)) {
            String value = parser.getBType();
            if (value != null) {
                sb.append(value);
            }
            sb.append(new String(ch, start, length));
            parser.setBType(sb.toString());
        }
    }

    @Override
    public void endDocument() throws SAXException {
        super.endDocument();
        // After this the handler cannot take events for another document; parseXML asks
        // createHandler for a handler on each call.
        parser = null;
    }
}

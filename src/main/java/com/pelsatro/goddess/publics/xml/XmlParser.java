/*
 * Picks a SAX handler by the type given to withInput, parses the stream with it and wraps the
 * handler's output in a ParseResult. "version" gives one AppInfo and "funtv" a list of AppInfo;
 * any other type makes parse return null. Loading of external entities is turned off on the
 * factory.
 */
package com.pelsatro.goddess.publics.xml;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.SAXException;

/**
 * 功能: XML解析
 */

public class XmlParser<T> {
    private InputStream in;
    private String type;
    private SAXParserFactory factory;

    public XmlParser() {
       factory= SAXParserFactory.newInstance();
       // Do not resolve external entities of the parsed documents
       try {
           factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
           factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
       } catch (Exception ignored) {
       }
    }

    private ParseResult<T> parseVersion() throws ParserConfigurationException, SAXException, IOException
    {
        VersionHandler handler = new VersionHandler();
        SAXParser sp = factory.newSAXParser();
        sp.parse(in, handler);
        in.close();
        // The cast is unchecked; T must be AppInfo for this type or getValue fails with a
        // ClassCastException at the caller.
        return new ParseResult<>((T) handler.getApp());
    }

    private ParseResult<T> parseFunTv() throws ParserConfigurationException, SAXException, IOException
    {
        AppListHandler handler = new AppListHandler();
        SAXParser sp = factory.newSAXParser();
        sp.parse(in, handler);
        in.close();
        // For this type T must be a List of AppInfo.
        return new ParseResult<>((T) handler.getApps());
    }

    public ParseResult<T> parse() throws ParserConfigurationException, SAXException, IOException
    {
        if("version".equals(type))
            return parseVersion();
        if("funtv".equals(type))
            return parseFunTv();
        return null;
    }


    /**
     * The stream is read and closed by parse, so it cannot be reused.
     */
    public XmlParser<T> withInput(InputStream in, String type) {
        this.in = in;
        this.type = type;
        return this;
    }

    public static class ParseResult<T> {
        private T value;

        private ParseResult(T value) {
            this.value = value;
        }

        public T getValue() {
            return value;
        }
    }
}

/*
 * Parses a version XML with SAX into a single AppInfo. Each "data" start creates a new AppInfo,
 * the text of versionCode, versionName and url is gathered in a buffer, and endElement stores it
 * in the matching field. getApp returns the object after parsing; with several "data" elements
 * only the last one is kept.
 */
package com.pelsatro.goddess.publics.xml;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

import base.lib.core.model.AppInfo;

public class VersionHandler extends DefaultHandler {
	
	/**
	 * Null until the first "data" element starts, so the three value tags must appear inside it.
	 */
	private AppInfo appInfo;
    private StringBuilder buffer = new StringBuilder();
    private String currentTag = null;

    public AppInfo getApp() {
        return appInfo;
    }

    public void setApp(AppInfo appInfo) {
        this.appInfo = appInfo;
    }

    /**
     * 字符串
     */
    @Override
    public void characters(char[] chars, int start, int length) throws SAXException {
        super.characters(chars, start, length);

        // Text outside the known tags, or after a child has closed, is skipped because currentTag
        // is null or unmatched then.
        if (currentTag == null) {
            return;
        }

        if (currentTag.equals("versionCode")) {
            buffer.append(chars, start, length);
        } else if (currentTag.equals("versionName")){
            buffer.append(chars, start, length);
        } else if (currentTag.equals("url")){
            buffer.append(chars, start, length);
        }
    }


    /**
     * 文档结束
     */
    @Override
    public void endDocument() throws SAXException {
        super.endDocument();
        buffer.setLength(0);
        // The buffer is gone after this, so an instance parses one document.
        buffer = null;
    }


    /**
     * 元素结束
     */
    @Override
    public void endElement(String uri, String localName, String qName) throws SAXException {
        super.endElement(uri, localName, qName);

        //store the collected text in the matching field
        if (qName.equals("versionCode")) {
            appInfo.setVersionCode(buffer.toString());
        } else if (qName.equals("versionName")) {
            appInfo.setVersionName(buffer.toString());
        } else if (qName.equals("url")) {
            appInfo.setUrl(buffer.toString());
        }

        //save the item which is parsed just now

        if (qName.equals("data")) {
            setApp(appInfo);
        }

        currentTag = null;
        // Clearing at every end tag keeps one field's text out of the next.
        buffer.setLength(0);
    }


    /**
     * 文档开始
     */
    @Override
    public void startDocument() throws SAXException {
        super.startDocument();
    }


    /**
     * 元素开始
     */
    @Override
    public void startElement(String uri, String localName, String qName,
                             Attributes attributes) throws SAXException {

        super.startElement(uri, localName, qName, attributes);

        currentTag = qName;
        if (qName.equals("data")) {
            appInfo = new AppInfo();
        }

    }
	
}

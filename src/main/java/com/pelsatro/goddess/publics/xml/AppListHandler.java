/*
 * Parses an app list XML with SAX into AppInfo objects. startElement records the current tag and
 * opens a new AppInfo at each "apps" element. characters collects the text of six known child tags
 * in a shared buffer. endElement copies that text into the matching field and appends the AppInfo
 * to the list when "apps" closes. The list is created in startDocument and read through getApps
 * once parsing is done.
 */
package com.pelsatro.goddess.publics.xml;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

import base.lib.core.model.AppInfo;

/**
* 功能: 升级信息解析
 */

public class AppListHandler extends DefaultHandler
{

    /**
     * Null until startDocument runs.
     */
    private List<AppInfo> apps;
    private AppInfo currentApp;
    /**
     * Text for one element can arrive over several characters calls, so it is appended here and
     * cleared at every end tag.
     */
    private StringBuilder buffer = new StringBuilder();
    private String currentTag = null;

    public List<AppInfo> getApps()
    {
        return apps;
    }

    public void setCurrentApp(AppInfo currentApp)
    {
        this.currentApp = currentApp;
    }

    /**
     * 字符串
     */
    @Override
    public void characters(char[] chars, int start, int length) throws SAXException {
        super.characters(chars, start, length);

        // Text after a child's end tag and before the next start tag has no current tag and is
        // ignored.
        if (currentTag == null) {
            return;
        }
        if (currentTag.equals("apkname")) {
            buffer.append(chars, start, length);
        } else if (currentTag.equals("appname")){
            buffer.append(chars, start, length);
        } else if (currentTag.equals("versionCode")){
            buffer.append(chars, start, length);
        } else if (currentTag.equals("rank")){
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
        // The buffer is dropped here, so one instance parses one document.
        buffer = null;
    }


    /**
     * 元素结束
     */
    @Override
    public void endElement(String uri, String localName, String qName) throws SAXException {
        super.endElement(uri, localName, qName);

        //store the collected text in the matching field
        if (qName.equals("apkname")) {
            currentApp.setApkName(buffer.toString());
        } else if (qName.equals("appname")) {
            currentApp.setAppName(buffer.toString());
        } else if (qName.equals("versionCode")) {
            currentApp.setVersionCode(buffer.toString());
        } else if (qName.equals("rank")) {
            currentApp.setRank(buffer.toString());
        } else if (qName.equals("versionName")) {
            currentApp.setVersionName(buffer.toString());
        } else if (qName.equals("url")) {
            currentApp.setUrl(buffer.toString());
        }

        //save the item which is parsed just now
        if (qName.equals("apps")) {
            setCurrentApp(currentApp);
            // Adds the AppInfo whose fields were filled by the child tags closed before this one.
            apps.add(currentApp);
        }

        currentTag = null;
        buffer.setLength(0);
    }


    /**
     * 文档开始
     */
    @Override
    public void startDocument() throws SAXException {
        super.startDocument();
        apps = new ArrayList<>();
    }


    /**
     * 元素开始
     */
    @Override
    public void startElement(String uri, String localName, String qName,
                             Attributes attributes) throws SAXException {

        super.startElement(uri, localName, qName, attributes);

        currentTag = qName;
        if (qName.equals("apps")) {
            currentApp = new AppInfo();
        }

    }
}

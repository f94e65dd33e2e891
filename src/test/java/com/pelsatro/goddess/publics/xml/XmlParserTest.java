/*
 * Tests XmlParser by type name and ImageInfoXmlHandler through the JDK's SAX parser, without
 * Robolectric. Inputs are UTF-8 bytes, and results are compared as JSON strings built by
 * TestSupport.json.
 */
package com.pelsatro.goddess.publics.xml;

import static com.pelsatro.goddess.TestSupport.json;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import app.data.store.ImageInfoXmlHandler;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import javax.xml.parsers.SAXParserFactory;

import org.junit.Test;

public class XmlParserTest {

    private static InputStream in(String xml) {
        return new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8));
    }

    private static String parse(String xml, String type) throws Exception {
        // parse() result's getValue is what gets compared; for an unknown type parse() itself
        // returns null.
        return json(new XmlParser<>().withInput(in(xml), type).parse().getValue());
    }

    @Test
    public void versionReadsDataIntoOneAppInfo() throws Exception {
        // For "version" the children of data fill one object, with every value kept as a string.
        assertEquals("{'versionCode':'7','versionName':'1.2','url':'http://u/a.apk'}",
                parse("<xml><data><versionCode>7</versionCode><versionName>1.2</versionName>"
                        + "<url>http://u/a.apk</url></data></xml>", "version"));
    }

    @Test
    public void funtvReadsAppsInOrderAndOtherTypeGivesNull() throws Exception {
        String xml = "<list>\n<apps><apkname>a.apk</apkname><appname>A</appname>"
                + "<versionCode>1</versionCode><rank>2</rank><versionName>1.0</versionName>"
                + "<url>u1</url></apps>\n<apps><apkname>b.apk</apkname></apps></list>";
        // Each apps element gives one entry in document order, apkname and appname map to apkName
        // and appName, and tags that are absent are left out, as in the second entry.
        assertEquals("[{'apkName':'a.apk','appName':'A','versionCode':'1','rank':'2',"
                + "'versionName':'1.0','url':'u1'},{'apkName':'b.apk'}]", parse(xml, "funtv"));
        assertNull(new XmlParser<>().withInput(in(xml), "other").parse());
    }

    @Test
    public void imageInfoGivesGroupOfFiles() throws Exception {
        ImageInfoXmlHandler handler = new ImageInfoXmlHandler("");
        // The img outside any file and the empty ad add nothing; each file gives one image, its
        // name attribute becomes name, the character reference &#45; reads as "-", and a missing
        // time is left out.
        SAXParserFactory.newInstance().newSAXParser().parse(in("<info><img>stray</img><ad/>\n"
                + "<file name='n1'><img>i1</img><url>u1&#45;b</url><time>5</time></file>\n"
                + "<file name='n2'><img>i2</img><url>u2</url></file></info>"), handler);
        assertEquals("{'images':[{'image':'i1','url':'u1-b','time':'5','name':'n1'},"
                + "{'image':'i2','url':'u2','name':'n2'}]}", json(handler.getInfo()));
    }
}

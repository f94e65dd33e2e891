/*
 * Builds an ImageGroup from XML fed through a SAX parser. An info element creates the group, and
 * each file element creates an Image named by its first attribute, with the text of the time, img
 * and url elements inside it filling that image. Closing a file element appends the image to a
 * list started at document start. Closing info hands that list to the group, which getInfo returns
 * once parsing ends.
 */
package app.data.store;

import com.pelsatro.goddess.live.bean.Image;
import com.pelsatro.goddess.publics.entity.ImageGroup;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class ImageInfoXmlHandler extends DefaultHandler {
    /**
     * Stays null until an info element starts, so getInfo returns null for a document that has
     * none.
     */
    private ImageGroup info = null;
    private String currentTag = null;
    private List<Image> images;
    private Image currentImage;

    private String currentName = null;
    private String currentTime = null;
    // Text of the open element so far; the parser may deliver it in several chunks.
    private final StringBuilder text = new StringBuilder();

    public ImageInfoXmlHandler(String url) {


    }

    public ImageGroup getInfo() {
        return info;
    }


    /*
     * 接收字符数据的通知 *
     *
     * @see org.xml.sax.helpers.DefaultHandler#characters(char[], int, int)
     */
    @Override
    public void characters(char[] ch, int start, int length) throws SAXException {
        super.characters(ch, start, length);
        if (currentTag == null) {
            return;
        }
        // Text gathers from the last startElement, and each chunk re-sets the field with the whole
        // text so far; chunks "ab" then "cd" end as "abcd".
        text.append(ch, start, length);
        if ("time".equals(currentTag)) {
            if (currentImage != null) {
                currentTime = text.toString();
            }
        } else if (currentTag.equals("img")) {
            if (currentImage != null) {
                currentImage.setImage(text.toString());
            }

        } else if (currentTag.equals("url")) {
            if (currentImage != null) {
                currentImage.setUrl(text.toString());

            }

        }
    }

    /*
     * 接收 XML 文档的结束的通知 * * @see org.xml.sax.helpers.DefaultHandler#endDocument()
     */
    @Override
    public void endDocument() throws SAXException {
        super.endDocument();
    }

    /*
     * 接收 XML 文档中元素的结束的通知 * * @see
     * org.xml.sax.helpers.DefaultHandler#endElement(java.lang.String,
     * java.lang.String, java.lang.String)
     */
    @Override
    public void endElement(String uri, String localName, String qName) throws SAXException {
        super.endElement(uri, localName, qName);
        if ("info".equals(qName)) {
            info.setImages(images);

        }
        if (qName.equals("file")) {
            // The time is held aside and copied here; it is reset for each file, so a file without
            // a time element gets null rather than the previous image's time.
            currentImage.setTime(currentTime);
            currentImage.setName(currentName);
            images.add(currentImage);
        }
        // Cleared on every close, so text that follows a closed child, such as whitespace inside
        // file, is ignored until the next start tag.
        currentTag = null;

    }

    /*
     * 接收 XML 文档的开始的通知 * * @see org.xml.sax.helpers.DefaultHandler#startDocument()
     */
    @Override
    public void startDocument() throws SAXException {
        super.startDocument();
        images = new ArrayList<>();
    }

    /*
     * 接收 XML 文档中元素的开始的通知 * * @see
     * org.xml.sax.helpers.DefaultHandler#startElement(java.lang.String,
     * java.lang.String, java.lang.String, org.xml.sax.Attributes)
     */
    @Override
    public void startElement(String uri, String localName, String qName,
                             Attributes attributes) throws SAXException {
        super.startElement(uri, localName, qName, attributes);
        currentTag = qName;
        // Resets the buffer so one element's text never carries into the next.
        text.setLength(0);
        if ("info".equals(qName)) {
            info = new ImageGroup();

        } else if (qName.equals("ad")) {

        } else if (qName.equals("file")) {
            currentImage = new Image();
            currentTime = null;
            // The first attribute is taken by position, whatever its name.
            currentName = attributes.getValue(0);
        }
    }
}

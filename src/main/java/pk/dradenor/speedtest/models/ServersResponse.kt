/*
 * Holds a loaded server list and its provider, and offers the generic XML attribute reader that
 * STServer.parseList is built on.
 */
package pk.dradenor.speedtest.models

import android.util.Xml
import org.xmlpull.v1.XmlPullParser

/** A loaded server list with the configuration's provider. */
class ServersResponse(val provider: STProvider?, val servers: List<STServer>?) {

    companion object {
        /** The attributes of every element with that tag name in an XML document. */
        fun elements(xml: String, tag: String): List<Map<String, String>> {
            val parser = Xml.newPullParser()
            parser.setInput(xml.reader())
            val found = mutableListOf<Map<String, String>>()
            // Walks every pull event up to the end of the document, so all matches are collected
            // in document order, nested ones included. Malformed XML makes next() throw.
            while (parser.next() != XmlPullParser.END_DOCUMENT) {
                if (parser.eventType == XmlPullParser.START_TAG && parser.name == tag) {
                    // Each match becomes an attribute-name-to-value map. An element with no
                    // attributes adds an empty map.
                    found += (0 until parser.attributeCount).associate { parser.getAttributeName(it) to parser.getAttributeValue(it) }
                }
            }
            return found
        }
    }
}

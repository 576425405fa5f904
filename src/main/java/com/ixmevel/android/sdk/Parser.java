package com.ixmevel.android.sdk;

import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.StringReader;
import java.util.HashMap;
import java.util.Map;

/**
 * Reads an Android strings file: each {@code <string name="key">text</string>} gives one entry.
 * Markup inside a string keeps only its text.
 */
class Parser {

    static Map<String, String> parse(String xml) throws ParserException {
        Map<String, String> strings = new HashMap<>();
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(new StringReader(xml));
            int event = parser.getEventType();
            while (event != XmlPullParser.END_DOCUMENT) {
                if (event == XmlPullParser.START_TAG && parser.getName().equals("string")) {
                    String name = parser.getAttributeValue(null, "name");
                    String text = readText(parser);
                    if (name != null) {
                        strings.put(name, unescape(text));
                    }
                }
                event = parser.next();
            }
        } catch (XmlPullParserException | IOException | RuntimeException e) {
            throw new ParserException("Invalid translations XML", e);
        }
        return strings;
    }

    /**
     * All text up to the end tag of the current element.
     */
    private static String readText(XmlPullParser parser) throws XmlPullParserException, IOException {
        StringBuilder text = new StringBuilder();
        int depth = 1;
        while (depth > 0) {
            int event = parser.next();
            if (event == XmlPullParser.START_TAG) {
                depth++;
            } else if (event == XmlPullParser.END_TAG) {
                depth--;
            } else if (event == XmlPullParser.TEXT) {
                text.append(parser.getText());
            } else if (event == XmlPullParser.END_DOCUMENT) {
                throw new XmlPullParserException("Unclosed string element");
            }
        }
        return text.toString();
    }

    /**
     * Android string escapes: a string in double quotes keeps its text as is, and \n, \t, \', \",
     * \\ and \@ stand for the character.
     */
    private static String unescape(String text) {
        String value = text.trim();
        if (value.length() >= 2 && value.startsWith("\"") && value.endsWith("\"")) {
            value = value.substring(1, value.length() - 1);
        }
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if (c == '\\' && i + 1 < value.length()) {
                char next = value.charAt(++i);
                out.append(next == 'n' ? '\n' : next == 't' ? '\t' : next);
            } else {
                out.append(c);
            }
        }
        return out.toString();
    }
}

/*
 * Holds one ad creative resource whose kind is fixed by the constructor used: a static URL with
 * alt text, an iframe source, or HTML markup flagged as encoded or not. isValid tests the field
 * that matters for that kind. toString renders a labelled text form and pretty-prints the HTML
 * kind when its tags balance.
 */
package ads.vast;

import android.text.TextUtils;

import java.net.MalformedURLException;
import java.net.URL;

public final class Resource {
    public enum ResourceType {
        STATIC, HTML, IFRAME, UNKNOWN
    }

    public final ResourceType type;
    public final String content;
    public final String name;
    /**
     * Set only by the HTML constructor; the other two constructors leave it false.
     */
    public final boolean encoded;
    public byte[] data = null;

    public Resource(String staticUrl, String altText) {
        content = staticUrl;
        name = altText;
        type = ResourceType.STATIC;
        encoded = false;
    }

    public Resource(String htmlCode) {
        content = htmlCode;
        name = null;
        type = ResourceType.IFRAME;
        encoded = false;
    }

    public Resource(String htmlCode, boolean isEncoded) {
        content = htmlCode;
        name = null;
        type = ResourceType.HTML;
        encoded = isEncoded;
    }

    public boolean isValid() {
        switch (type) {
            case STATIC:
                // A static resource passes on a non-empty name alone; its content is not checked
                // here.
                if (TextUtils.isEmpty(this.name)) {
                    return false;
                }
                break;
            case HTML:
                if (TextUtils.isEmpty(this.content)) {
                    return false;
                }
                break;
            case IFRAME:
                try {
                    // The URL object is built only to test parsing; content that fails to parse
                    // makes the resource invalid.
                    new URL(this.content);
                    break;
                } catch (MalformedURLException e) {
                    return false;
                }
            default:
                return false;
        }
        return true;
    }

    @Override
    public String toString() {
        StringBuilder strBuilder = new StringBuilder();
        switch (this.type) {
            case STATIC:
                strBuilder.append("\nStatic resource (");
                strBuilder.append(this.name);
                strBuilder.append("): ");
                strBuilder.append(this.content);
                break;
            case HTML:
                strBuilder.append("\nHTML resource (");
                strBuilder.append(this.encoded ? "encoded): " : "unencoded): ");
                String xmlString = this.content;
                // Indents nested tags by four spaces; unbalanced or broken markup is shown as it is
                try {
                    StringBuilder beautified = new StringBuilder();
                    int i = 0;
                    char prevChar = 0;
                    char currChar = 0;
                    int indentInc = 4;
                    int indentCounter = 0;

                    while (i < xmlString.length()) {
                        prevChar = currChar;
                        currChar = xmlString.charAt(i);
                        if (currChar == '<') {
                            // A '<' as the last character makes charAt(i + 1) throw, which the
                            // catch below absorbs, leaving the content raw.
                            char nextChar = xmlString.charAt(i + 1);
                            if (nextChar == '/') indentCounter -= indentInc;

                            // A newline goes only at the start or right after '>'. So
                            // <a><b></b></a> becomes four lines, with <b> and </b> indented four
                            // spaces, while in <b>x</b> the closing tag stays right after x.
                            if (prevChar == 0 || prevChar == '>') {
                                beautified.append("\n");
                                for (int j = 0; j < indentCounter; j++) {
                                    beautified.append(' ');
                                }
                            }
                            // Tags starting '<!' add no indent. A self-closing tag such as <br/>
                            // adds one that no closing tag removes, so the count ends nonzero and
                            // the markup is shown raw.
                            if (nextChar != '/' && nextChar != '!') indentCounter += indentInc;
                        }
                        beautified.append(currChar);
                        i++;
                    }
                    if (indentCounter == 0) {
                        xmlString = beautified.toString();
                    }
                } catch (Exception e) {
                }
                strBuilder.append(xmlString);
                break;
            case IFRAME:
                strBuilder.append("\niFrame resource: ");
                strBuilder.append(this.content);
                break;
        }
        return strBuilder.toString();
    }
}

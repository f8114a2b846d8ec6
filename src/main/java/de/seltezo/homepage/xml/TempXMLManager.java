/*
 * Reads a page document once through parse, which fills the title, the pretty-printed inner markup
 * of the body and the lists of CSS and script imports from the head. The getters then only return
 * those fields, so before parse every getter returns null. A document that fails to parse becomes
 * a TransformerException carrying the supplied name. The encoding given to the constructor is used
 * both to write the body and to decode it back into a string.
 */
package de.seltezo.homepage.xml;

import de.awtools.xml.XMLUtils;
import de.seltezo.homepage.TransformerException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.io.IOUtils;
import org.apache.commons.lang.StringUtils;
import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.Node;
import org.dom4j.io.OutputFormat;
import org.dom4j.io.SAXReader;
import org.dom4j.io.XMLWriter;

public final class TempXMLManager {

    /**
     * Charset name used to serialise the body; it must be a name Charset.forName accepts, or
     * extractBody fails.
     */
    private final String encoding;

    private String body;
    private String title;
    private List<String> cssImports;
    private List<String> scriptImports;

    public TempXMLManager(String _encoding) {
        encoding = _encoding;
    }

    public String getBody() {
        return body;
    }

    public String getTitle() {
        return title;
    }

    public List<String> getCss() {
        return cssImports;
    }

    public List<String> getScripts() {
        return scriptImports;
    }

    /**
     * Each call replaces all four fields; name only identifies the source in the exception.
     */
    public void parse(InputStream in, String name) {
        SAXReader reader = new SAXReader();
        // Whitespace-only text is kept so that the body's formatting survives into the serialised
        // output.
        reader.setStripWhitespaceText(false);

        try {
            Document document = reader.read(in);
            title = extractTitle(document);
            body = extractBody(document);
            cssImports = extractCss(document);
            scriptImports = extractScript(document);
        } catch (DocumentException ex) {
            throw new TransformerException(name, ex);
        }
    }

    private String extractTitle(Document document) {
        Node node = document.selectSingleNode("//document/head/title");
        String result = null;
        // A missing or blank title yields null; a non-blank title is returned untrimmed.
        if (node != null && !StringUtils.isBlank(node.getText())) {
            result = node.getText();
        }
        return result;
    }

    @SuppressWarnings("unchecked")
    private List<String> extractCss(Document document) {
        // Each css element's text is taken as is, in document order; a head without css elements
        // yields an empty list.
        List<Node> nodes = document.selectNodes("//document/head/css");
        List<String> css = new ArrayList<String>(nodes.size());
        Iterator<Node> i = nodes.iterator();
        while (i.hasNext()) {
            Node node = i.next();
            css.add(node.getText());
        }
        return css;
    }

    @SuppressWarnings("unchecked")
    private List<String> extractScript(Document document) {
        List<Element> nodes = document.selectNodes("//document/head/script");
        List<String> script = new ArrayList<String>(nodes.size());
        Iterator<Element> i = nodes.iterator();
        while (i.hasNext()) {
            Element element = i.next();
            // The type defaults to "text/javascript"; a script element without src imports nothing
            // and is skipped.
            String type = element.attributeValue("type", "text/javascript");
            // For example, <script src="a.js"/> becomes <script src="a.js"
            // type="text/javascript"></script>.
            String src = element.attributeValue("src");
            if (src == null) {
                continue;
            }
            StringBuffer buf = new StringBuffer("<script src=\"");
            buf.append(src).append("\" type=\"");
            buf.append(type).append("\"></script>");
            script.add(buf.toString());
        }
        return script;
    }

    private String extractBody(Document document) {
        // Without a body element the result stays null.
        Node node = document.selectSingleNode("//document/body/.");
        String result = null;
        if (node != null) {
            OutputFormat format = OutputFormat.createPrettyPrint();
            format.setEncoding(encoding);
            format.setNewlines(true);
            format.setLineSeparator("\n");
            // Text is not trimmed, so the spacing inside the body content is preserved.
            format.setTrimText(false);

            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            XMLWriter writer = null;

            try {
                writer = new XMLWriter(baos, format);
                writer.write(node);
            } catch (UnsupportedEncodingException ex) {
                throw new TransformerException(ex);
            } catch (IOException ex) {
                throw new TransformerException(ex);
            } finally {
                // Both streams are closed whether or not writing succeeded; closing a
                // ByteArrayOutputStream does not discard its bytes, so the later toString still
                // sees the output.
                IOUtils.closeQuietly(baos);
                XMLUtils.close(writer);
            }
            // Keep only the content of the body element.
            result = StringUtils.replaceOnce(
                    baos.toString(Charset.forName(encoding)), "<body>", " ");
            // The first opening and the first closing body tag each become a single space, which
            // leaves only the inner markup.
            result = StringUtils.replaceOnce(result, "</body>", " ");
            // Any &apos; entities in the output are turned back into plain apostrophes.
            result = StringUtils.replace(result, "&apos;", "'");
        }
        return result;
    }
}

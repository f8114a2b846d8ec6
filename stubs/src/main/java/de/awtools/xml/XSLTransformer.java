/*
 * Stand-in for the awtools library (de.awtools), which no registry serves. Written from the
 * callers in this project; only the members they use. Hands on to JAXP and dom4j.
 */
package de.awtools.xml;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

import javax.xml.transform.OutputKeys;
import javax.xml.transform.Templates;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.URIResolver;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.io.DocumentSource;
import org.dom4j.io.SAXReader;

/**
 * Transformiert nacheinander beliebig viele Dateien mit einem Stylesheet. Das Stylesheet wird beim
 * ersten run() einmal übersetzt und danach wiederverwendet.
 */
public class XSLTransformer {

    private String encoding;

    private String method;

    private String omitXmlDeclaration;

    private InputStream style;

    private URIResolver uriResolver;

    private final Map<String, Object> parameters = new HashMap<String, Object>();

    private File source;

    private File target;

    private Templates templates;

    public void setEncoding(final String value) {
        encoding = value;
    }

    public void setMethod(final String value) {
        method = value;
    }

    public void setOmitXmlDeclaration(final String value) {
        omitXmlDeclaration = value;
    }

    public void setStyle(final InputStream value) {
        style = value;
        templates = null;
    }

    public void setUriResolver(final URIResolver value) {
        uriResolver = value;
    }

    public void addParameter(final String name, final Object value) {
        parameters.put(name, value);
    }

    public void setSource(final File value) {
        source = value;
    }

    public void setTarget(final File value) {
        target = value;
    }

    /**
     * Transforms the source into the target. A source that is not well-formed fails with a
     * TransformerException whose cause is the DocumentException.
     */
    public void run() throws TransformerException, IOException {
        if (templates == null) {
            TransformerFactory factory = TransformerFactory.newInstance();
            factory.setURIResolver(uriResolver);
            templates = factory.newTemplates(new StreamSource(style));
        }

        Document document;
        try {
            document = new SAXReader().read(source);
        } catch (DocumentException ex) {
            throw new TransformerException("Unable to read '" + source + "'.", ex);
        }

        Transformer transformer = templates.newTransformer();
        transformer.setURIResolver(uriResolver);
        setOutputProperty(transformer, OutputKeys.ENCODING, encoding);
        setOutputProperty(transformer, OutputKeys.METHOD, method);
        setOutputProperty(transformer, OutputKeys.OMIT_XML_DECLARATION, omitXmlDeclaration);
        for (Map.Entry<String, Object> parameter : parameters.entrySet()) {
            transformer.setParameter(parameter.getKey(), parameter.getValue());
        }
        try (OutputStream out = new FileOutputStream(target)) {
            transformer.transform(new DocumentSource(document), new StreamResult(out));
        }
    }

    private static void setOutputProperty(Transformer transformer, String key, String value) {
        if (value != null) {
            transformer.setOutputProperty(key, value);
        }
    }

}

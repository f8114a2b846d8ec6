/*
 * Stand-in for the awtools library (de.awtools), which no registry serves. Written from the
 * callers in this project; only the members they use.
 */
package de.awtools.xml;

import java.io.IOException;

import org.dom4j.io.XMLWriter;

/**
 * XML Hilfen.
 */
public final class XMLUtils {

    private XMLUtils() {
    }

    /**
     * Closes the writer quietly; null is allowed.
     */
    public static void close(final XMLWriter writer) {
        if (writer != null) {
            try {
                writer.close();
            } catch (IOException ex) {
                // ignore
            }
        }
    }

}

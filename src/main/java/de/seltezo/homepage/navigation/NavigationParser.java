/*
 * Builds a Navigation from an XML stream using Commons Digester rules keyed on element paths. Each
 * call to start creates a fresh Digester, registers all rules on it and parses. The project/body
 * element becomes the Navigation, and the header elements fill a Header that is attached when the
 * header element ends. Item elements become Item objects that are added to the links, to the menu
 * or to their parent item.
 */
package de.seltezo.homepage.navigation;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.ParserConfigurationException;

import org.apache.commons.digester.Digester;
import org.xml.sax.SAXException;

public class NavigationParser {

    public NavigationParser() {
        // Nothing to do
    }

    public Navigation start(InputStream in) throws IOException, SAXException {
        Digester digester = new Digester();
        digester.setValidating(false);

        // Externe Entities nicht aufloesen.
        try {
            // External general and parameter entities are switched off; if a feature cannot be
            // set, the ParserConfigurationException is rethrown as a SAXException.
            digester.setFeature("http://xml.org/sax/features/external-general-entities", false);
            digester.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        } catch (ParserConfigurationException ex) {
            throw new SAXException(ex);
        }

        digester.addObjectCreate("project/body", Navigation.class);

        // Header Informationen werden von den Link-Einträgen getrennt erfasst.

        digester.addObjectCreate("project/body/header", Header.class);
        // Only the href attribute of the impressum element is mapped, onto the impressum property
        // of the Header on top of the stack.
        digester.addSetProperties("project/body/header/impressum", "href", "impressum");
        digester.addCallMethod("project/body/header/title", "setTitle", 0);
        digester.addCallMethod("project/body/header/headline", "setHeadline", 0);
        // Style Files des Headers.
        digester.addObjectCreate("project/body/header/css/file", CssFile.class);
        // With no property name given, the element name "file" is used, so the element's text
        // becomes CssFile.file.
        digester.addBeanPropertySetter("project/body/header/css/file");
        digester.addSetNext("project/body/header/css/file", "addCssFile");

        digester.addSetNext("project/body/header", "setHeader");

        digester.addObjectCreate("project/body/links/item", Item.class);
        digester.addSetProperties("project/body/links/item", "name", "name");
        digester.addSetProperties("project/body/links/item", "href", "href");
        digester.addSetNext("project/body/links/item", "addLink");

        digester.addObjectCreate("project/body/menu/item", Item.class);
        digester.addSetProperties("project/body/menu/item", "name", "name");
        digester.addSetProperties("project/body/menu/item", "href", "href");
        digester.addSetNext("project/body/menu/item", "addMenu");

        // The wildcard catches items at any depth. Digester prefers the exact links and menu
        // patterns above for top-level items, so only nested items are added to their parent
        // through addItem.
        digester.addObjectCreate("*/item", Item.class);
        digester.addSetProperties("*/item", "name", "name");
        digester.addSetProperties("*/item", "href", "href");
        digester.addSetNext("*/item", "addItem");

        return (Navigation) digester.parse(in);
    }

}

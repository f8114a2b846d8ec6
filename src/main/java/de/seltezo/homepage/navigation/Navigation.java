/*
 * Root of the parsed navigation: a header, a list of global links and a list of menu entries, each
 * kept in the order of its add calls. Any item may hold nested items.
 */
package de.seltezo.homepage.navigation;

import java.util.ArrayList;
import java.util.List;

/**
 * Enthält die Struktur der Menühierarchie.
 */
public final class Navigation {

    /**
     * Stays null until setHeader is called, for example when the XML has no header element.
     */
    private Header header;

    public Header getHeader() {
        return header;
    }

    public void setHeader(final Header value) {
        this.header = value;
    }

    /** Liste der globalen Seitenlinks. */
    private List<Item> links = new ArrayList<>();

    public List<Item> getLinks() {
        return links;
    }

    public void addLink(final Item item) {
        links.add(item);
    }

    /** Liste der Einträge des Navigationsmenüs. */
    private List<Item> menus = new ArrayList<>();

    public List<Item> getMenus() {
        return menus;
    }

    public void addMenu(final Item item) {
        menus.add(item);
    }

}

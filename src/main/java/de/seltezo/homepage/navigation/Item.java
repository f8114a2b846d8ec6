package de.seltezo.homepage.navigation;

import java.util.ArrayList;
import java.util.List;

/**
 * Jeder {@link Item} kann über ein hrefs Attribut verfügen. Wenn das hrefs
 * Attribut nicht existiert ist das Item ein Pseudo Element. (Beispiel: Eine
 * Überschrift oder ein Formular für eine Suchanfrage..)
 */
public final class Item extends HRef {

    private String name;

    public String getName() {
        return name;
    }

    public void setName(final String value) {
        this.name = value;
    }

    /**
     * Filled by the parser from nested item elements. The getter returns the live list.
     */
    private final List<Item> subItems = new ArrayList<>();

    public List<Item> getSubItems() {
        return subItems;
    }

    public void addItem(final Item item) {
        subItems.add(item);
    }

    public boolean hasSubItems() {
        return !this.subItems.isEmpty();
    }

}

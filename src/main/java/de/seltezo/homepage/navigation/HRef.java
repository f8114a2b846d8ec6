/*
 * Base bean for link entries. Each instance gets a sequential id from a static counter, and
 * getHref strips one leading "./" or "/" from the stored link.
 */
package de.seltezo.homepage.navigation;

import org.apache.commons.lang.StringUtils;

/**
 * Eine Link auf eine html-Seite ({@code href}) oder eine Grafik ({@code img}).
 */
public class HRef {

    private static final String EMPTY = "";

    private static long counter = 0;

    private final long id;
    private String href;

    {
        // Ids count up from 0 in creation order and are shared by all subclasses; for example, a
        // first Item gets 0 and a following Image gets 1.
        id = counter++;
    }

    public HRef() {
        //
    }

    public final long getId() {
        return id;
    }

    public final String getHref() {
        // The stripping rewrites the field itself; for example, "./a.html" becomes "a.html".
        if (href != null && href.startsWith("./")) {
            href = StringUtils.replace(href, "./", EMPTY, 1);
        } else if (href != null && href.startsWith("/")) {
            href = StringUtils.replace(href, "/", EMPTY, 1);
        }
        return this.href;
    }

    public final void setHref(final String value) {
        this.href = value;
    }

    public final boolean isHrefBlank() {
        return StringUtils.isBlank(getHref());
    }

    public final boolean isExtern() {
        if (StringUtils.isBlank(getHref())) {
            return false;
        } else {
            return getHref().startsWith("http://");
        }
    }

}

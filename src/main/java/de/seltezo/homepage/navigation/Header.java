/*
 * Holds the page header data read from the navigation XML: title, headline, impressum link and an
 * ordered list of stylesheet files.
 */
package de.seltezo.homepage.navigation;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public final class Header {

    // - - - Eigenschaften - - - - - - - - - - - - - - - - - - - - - - - -

    private String title;
    private String headline;

    /** Default Impressum. CONSTANT. */
    private static final String IMPRESSUM_DEFAULT = "impressum.html";

    private String impressum;

    public Header() {
        // Nothing to do
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(final String value) {
        this.title = value;
    }

    public String getHeadline() {
        return this.headline;
    }

    public void setHeadline(final String value) {
        this.headline = value;
    }

    public String getImpressum() {
        // Falls back to impressum.html when the stored value is null or blank; for example, "  "
        // yields "impressum.html", and isDefaultImpressum reports exactly this case.
        String result = Header.IMPRESSUM_DEFAULT;
        if (StringUtils.isNotBlank(impressum)) {
            result = impressum;
        }
        return result;
    }

    public void setImpressum(final String value) {
        impressum = value;
    }

    public boolean isDefaultImpressum() {
        return StringUtils.isBlank(impressum);
    }


    /**
     * getCssFiles returns this list itself, so changes made by callers affect the header; the
     * order follows the addCssFile calls.
     */
    private final List<CssFile> cssFiles = new ArrayList<>();

    public List<CssFile> getCssFiles() {
        return this.cssFiles;
    }

    public void addCssFile(final CssFile _cssFile) {
        this.cssFiles.add(_cssFile);
    }

}

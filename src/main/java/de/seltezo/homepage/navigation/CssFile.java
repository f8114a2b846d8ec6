/*
 * Bean holding a stylesheet file reference as a string; toString returns that string, which may be
 * null.
 */
package de.seltezo.homepage.navigation;

public class CssFile {

    private String file;

    public final String getFile() {
        return file;
    }

    public final void setFile(final String value) {
        this.file = value;
    }

    /** {@inheritDoc} */
    @Override
    public String toString() {
        return file;
    }

}

/*
 * Link entry that also carries an image source in src, alongside the inherited href and id.
 */
package de.seltezo.homepage.navigation;

public final class Image extends HRef {

    private String src;

    public String getSrc() {
        return src;
    }

    public void setSrc(String value) {
        this.src = value;
    }

}

/*
 * scan builds and returns the GHDirectory tree of a homepage directory.
 */
package de.seltezo.homepage.directory;

public interface GHDirectoryScanner {
    public GHDirectory scan();
}

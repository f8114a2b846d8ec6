package de.seltezo.homepage.directory;

/**
 * A file in the homepage directory structure.
 */
public interface GHFile extends GHEntry {

    /**
     * The file path. This path is relative to the project root.
     *
     * @return The name with path.
     */
    String getNameAndPath();

    /**
     * The homepage directory.
     *
     * @return the homepage directory.
     */
    GHDirectory getDirectory();

    /**
     * The homepage file type.
     *
     * @return the homepage file type.
     */
    FileType getFileType();

    /**
     * Together with getExtension, splits getName around its extension.
     */
    String getNameWithoutExtension();

    String getExtension();

}

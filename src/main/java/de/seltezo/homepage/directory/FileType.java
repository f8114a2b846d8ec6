package de.seltezo.homepage.directory;

import de.awtools.basic.file.AWToolsFileUtils;

import java.io.File;

import org.apache.commons.lang.StringUtils;

/**
 * The FileType of a homepage file.
 */
public enum FileType {

    /** XML file. */
    XML,

    /** HTML file. */
    HTML,

    /** Image file. */
    IMAGE,

    /** CSS style file. */
    CSS,

    /** JavaScript file. */
    JAVASCRIPT,

    /** Snippet file. */
    XML_SNIPPET,

    /** Navigation file. */
    NAVIGATION_XML,

    /** Temporary file. */
    BUILD_TEMP,

    /** Unknown file. */
    UNKNOWN_FILE_TYPE;

    /**
     * File typ thanks to the file name.
     *
     * @param file
     *            A file object.
     * @return the typ of the filename.
     */
    public static FileType findType(final File file) {
        // Only the name counts; the parent directories are ignored.
        return findType(file.getName());
    }

    /**
     * File typ thanks to the file name without path.
     *
     * @param name
     *            A file name without path.
     * @return the typ of the filename.
     */
    public static FileType findType(final String name) {
        String _fileName = AWToolsFileUtils.getFileName(name);

        // A leading slash is dropped so the exact comparison with "navigation.xml" can match.
        if (_fileName.startsWith("/")) {
            _fileName = StringUtils.removeStart(_fileName, "/");
        }

        // Order matters: the "_snippet" suffix wins over everything, and "navigation.xml" is
        // tested before ".xml" so it is not typed XML. Matching is case-sensitive, so "A.JPG" is
        // UNKNOWN_FILE_TYPE, as is any extension not listed.
        if (_fileName.endsWith("_snippet")) {
            // Temp. Datei
            return BUILD_TEMP;
        } else if (StringUtils.equals(_fileName, "navigation.xml")) {
            // navigation.xml
            return NAVIGATION_XML;
        } else if (_fileName.endsWith(".js")) {
            return JAVASCRIPT;
        } else if (_fileName.endsWith(".xml")) {
            return XML;
        } else if (_fileName.endsWith(".html")) {
            return HTML;
        } else if (_fileName.endsWith(".htm")) {
            return HTML;
        } else if (_fileName.endsWith(".css")) {
            return CSS;
        } else if (_fileName.endsWith(".jpg")) {
            return IMAGE;
        } else if (_fileName.endsWith(".jpeg")) {
            return IMAGE;
        } else if (_fileName.endsWith(".gif")) {
            return IMAGE;
        } else if (_fileName.endsWith(".tif")) {
            return IMAGE;
        }
        return UNKNOWN_FILE_TYPE;
    }

}

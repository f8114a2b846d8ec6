/*
 * Stand-in for the awtools library (de.awtools), which no registry serves. Written from the
 * callers in this project; only the members they use.
 */
package de.awtools.basic.file;

import java.io.File;
import java.io.InputStream;

import org.apache.commons.io.FilenameUtils;
import org.apache.commons.lang.StringUtils;

/**
 * Datei- und Pfadhilfen.
 */
public final class AWToolsFileUtils {

    private AWToolsFileUtils() {
    }

    /**
     * The relative path from a page at the given directory depth to the root: 0 gives ".", 1
     * "..", 2 "../..".
     */
    public static String pathToRoot(final int level) {
        if (level == 0) {
            return ".";
        }
        StringBuilder buf = new StringBuilder("..");
        for (int index = 1; index < level; index++) {
            buf.append("/..");
        }
        return buf.toString();
    }

    /**
     * Legt die fehlenden Elternverzeichnisse von baseDir plus nameAndPath an.
     */
    public static void createFilePath(final String baseDir, final String nameAndPath) {
        new File(baseDir, nameAndPath).getParentFile().mkdirs();
    }

    /**
     * @return The name without its directories.
     */
    public static String getFileName(final String name) {
        return FilenameUtils.getName(name);
    }

    /**
     * @return The path with '/' for each backslash.
     */
    public static String normalizePath(final String path) {
        return StringUtils.replace(path, "\\", "/");
    }

    /**
     * @return The classpath resource as a stream, or null if it does not exist.
     */
    public static InputStream classpathLoader(final String resource) {
        return AWToolsFileUtils.class.getClassLoader().getResourceAsStream(resource);
    }

}

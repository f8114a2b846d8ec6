package de.seltezo.homepage.util;

/**
 * Holds file lists and a base directory for subclasses. files starts as an empty array, while
 * excludes, includes and baseDir stay null until set.
 */
public abstract class HomepageFilesUtil {

    private String[] files = new String[0];

    private String[] excludes;

    private String[] includes;

    private String baseDir;

    /**
     * Returns all files. Only subclasses may set the file list.
     */
    public final String[] getFiles() {
        return files;
    }

    /**
     * The array is stored as passed, not copied, so later changes by the caller show through
     * getFiles.
     */
    protected final void setFiles(final String[] values) {
        files = values;
    }

    public final String[] getExcludes() {
        return excludes;
    }

    /**
     * Die zu ignorierenden Dateien.
     */
    public final void setExcludes(final String[] theExcludes) {
        excludes = theExcludes;
    }

    public final String[] getIncludes() {
        return includes;
    }

    /**
     * Die zu analysierenden Dateien.
     */
    public final void setIncludes(final String[] theIncludes) {
        includes = theIncludes;
    }

    /**
     * Path to the base directory.
     */
    public final String getBaseDir() {
        return baseDir;
    }

    /**
     * Path to the base directory.
     */
    public final void setBaseDir(final String value) {
        baseDir = value;
    }

}

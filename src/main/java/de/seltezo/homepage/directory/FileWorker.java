package de.seltezo.homepage.directory;

/**
 * A file worker executes an action on a GHFile.
 */
public interface FileWorker {

    /**
     * Performs an action for the given file.
     *
     * @param file
     *            In this file an action is performed.
     */
    void apply(GHFile file);

    /**
     * Returns true, if the action should be performed on the file.
     *
     * @param file
     *            The file maybe accepted.
     *
     * @return Returns true if the action performed on the given file.
     */
    boolean accept(GHFile file);

}

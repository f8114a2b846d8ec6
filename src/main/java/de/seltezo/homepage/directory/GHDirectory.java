package de.seltezo.homepage.directory;

import java.util.Iterator;
import java.util.List;

/**
 * A directory node in the homepage tree; FileBuilder.buildDirectory registers each new
 * subdirectory with its parent via addDirectory.
 */
public interface GHDirectory extends GHEntry {

    /**
     * Tells the top node apart; check it before walking upward with getParent.
     */
    public boolean isRootDir();

    /**
     * The parent directory.
     *
     * @return the parent directory.
     *
     * @see #isRootDir()
     */
    public GHDirectory getParent();

    /**
     * The root directory.
     *
     * @return the root directory.
     */
    public GHDirectory getRoot();

    /**
     * A list of all subdirectories.
     *
     * @return all subdirectories.
     */
    public List<GHDirectory> getDirectories();

    /**
     * Returns a subdirectory.
     *
     * @param name
     *            The name of the subdirectory.
     *
     * @return A subdirectory.
     */
    public GHDirectory getDirectory(String name);

    /**
     * Add a GHDirectory.
     *
     * @param directory
     */
    void addDirectory(GHDirectory directory);

    /**
     * A list of all GHFile objects.
     *
     * @return all files.
     */
    public List<GHFile> getFiles();

    /**
     * Iterates the GHFile entries of this directory.
     */
    public Iterator<GHFile> iterator();

    public List<GHFile> getAllFiles();

    /**
     * A file from a subdirectory.
     *
     * @param path
     *            A file name with path.
     *
     * @return A GHFile object or null.
     */
    GHFile getFile(final String path);

    /**
     * All files of the directory.
     *
     * @param worker
     *            The worker for the file.
     */
    public void apply(FileWorker worker);

    /**
     * Findet eine Datei relativ zum aktuellen Verzeichnis.
     *
     * @param file
     *            Einlesessatz
     *
     * @return Das GHFile Objekt oder null.
     */
    GHFile findFile(GHFile file);

    /**
     * Findet eine Datei relativ zu einer Referenzdatei.
     *
     * @param reference
     *            Die Referenzdatei.
     * @param name
     *            Datei mit relativen oder absoluten Pfad.
     * @return Das GHFile Objekt oder null.
     */
    GHFile findFile(GHFile reference, String name);

    /**
     * Adds a file.
     *
     * @param file
     *            The file to add.
     */
    void addFile(GHFile file);

}

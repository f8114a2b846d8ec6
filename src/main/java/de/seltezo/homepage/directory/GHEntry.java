package de.seltezo.homepage.directory;

import java.io.File;
import java.util.List;

public interface GHEntry {

    /**
     * Path of the root entry; other entry paths are relative to it.
     */
    public static final String ROOT_DIR = "/";

    /**
     * The name of this directory or file.
     *
     * @return the name of this directory or file.
     */
    public String getName();

    /**
     * The path of this directory or file. This path is relative to the homepage root
     * directory.
     *
     * @return The relative path.
     */
    public String getPath();

    /**
     * The directory path.
     *
     * @return the directories of the path.
     */
    public List<GHDirectory> getDirectoryPath();

    /**
     * The real file for this entry.
     *
     * @return the file object.
     */
    public File getFile();

    boolean isNewer(GHEntry entry);

    /**
     * The root built by DirectoryImpl is level 0; each directory from FileBuilder is one deeper
     * than its parent.
     */
    int getLevelFromRoot();

    public String printGraph();

}

package de.seltezo.homepage.directory;

import java.io.File;
import java.util.List;

/**
 * Build directories and files.
 */
public interface GHBuilder {

    /**
     * Build the file root directory. This method is called only once.
     *
     * @param directory
     *            The file directory.
     *
     * @return The representation of the given directory.
     */
    GHDirectory buildRootDirectory(File directory);

    /**
     * Build a sub directory of the file root directory.
     *
     * @param parentDirectory
     *            The parent directory.
     *
     * @param directory
     *            The physical file directory.
     *
     * @param dirName
     *            The directory name.
     *
     * @return The representation of the directory with the given name.
     */
    GHDirectory buildDirectory(GHDirectory parentDirectory, File directory,
            String dirName);

    /**
     * Build a file.
     *
     * @param file
     *            The physical file.
     *
     * @param directory
     *            The parent directory.
     *
     * @param name
     *            The file name.
     *
     * @return The file representation of the given file with the name.
     */
    GHFile buildFile(File file, GHDirectory directory, String name);

    /**
     * Finds the physical files of the given directory.
     *
     * @param parentDirectory
     *            The directory to search in.
     * @return The found files.
     */
    List<File> findFiles(GHDirectory parentDirectory);

}

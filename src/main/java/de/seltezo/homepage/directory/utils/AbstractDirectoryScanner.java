/*
 * Walks a directory tree depth-first and builds GHDirectory and GHFile entries for it through a
 * GHBuilder. scan creates the root entry and calls scanDirectory, which first recurses into every
 * subdirectory and only then handles the files of the current directory. Each file is built, added
 * to its directory and then handed to parseFile, a hook that does nothing here and that subclasses
 * override to read file contents. The builder decides which files count and creates every entry,
 * so the scanner holds only the root directory and the builder.
 */
package de.seltezo.homepage.directory.utils;

import de.seltezo.homepage.TransformerException;
import de.seltezo.homepage.directory.GHBuilder;
import de.seltezo.homepage.directory.GHDirectory;
import de.seltezo.homepage.directory.GHDirectoryScanner;
import de.seltezo.homepage.directory.GHFile;

import java.io.File;
import java.io.IOException;
import java.util.List;

/**
 * Verzeichnis-Scanner.
 *
 */
public abstract class AbstractDirectoryScanner implements GHDirectoryScanner {

  /**.
   * Das Root-Verzeichnis aus dem die Quelldateien gelesen werden sollen.
   */
  private final File rootDirectory;

  /**
   * Source of every entry and of each directory's file list; shared by all recursive calls.
   */
  private final GHBuilder entryBuilder;

  /**
   * Initialisiert den Scanner.
   *
   * @param _rootDirectory Root-Verzeichnis.
   */
  protected AbstractDirectoryScanner(
      File _rootDirectory,
      GHBuilder _entryBuilder) {

    rootDirectory = _rootDirectory;
    entryBuilder = _entryBuilder;
  }

  /**.
   * @return Das Root-Verzeichnis.
   */
  protected final File getRootDirectory() {
    return rootDirectory;
  }

  /**.
   * @return Der Builder.
   */
  protected final GHBuilder getBuilder() {
    return entryBuilder;
  }

  @Override
  public final GHDirectory scan() {
    GHDirectory directory = getBuilder().buildRootDirectory(getRootDirectory());
    scanDirectory(directory);
    return directory;
  }

  /**
   * Subdirectories come first, so every file in deeper directories is built and parsed before the
   * files of this directory.
   */
  protected void scanDirectory(GHDirectory directory) {
    findDirectories(directory);
    findFiles(directory);
  }

  protected final void findFiles(GHDirectory parentDirectory) {

    List<File> xhtmlSnippets = getBuilder().findFiles(parentDirectory);

    for (File xhtmlSnippet : xhtmlSnippets) {
      // The file name is its path relative to the parent directory; AbstractGHFile throws unless
      // that name starts with '/'.
      GHFile file = getBuilder().buildFile(
          xhtmlSnippet,
          parentDirectory,
          GHFileUtils.removeBaseDir(parentDirectory.getFile(), xhtmlSnippet));
      // Adding before parsing means parseFile already sees the file attached to its directory.
      parentDirectory.addFile(file);
      parseFile(file);
    }

  }

  protected void parseFile(GHFile file) {
    // Do nothing.
  }

  /**
   * Scannt rekursiv alle Unterverzeichnisse von <code>parentDirectory</code>.
   */
  protected final void findDirectories(GHDirectory parentDirectory) {

    List<File> directories = GHFileUtils.findDirectories(parentDirectory.getFile());

    for (int index = 0; index < directories.size(); index++) {
      File directory = directories.get(index);

      String directoryPath;
      String parentDirectoryPath;
      try {
        // Both paths are made canonical so that stripping the parent prefix works on comparable
        // strings; any IOException aborts the scan as a TransformerException.
        directoryPath = directory.getCanonicalPath();
        parentDirectoryPath = parentDirectory.getFile().getCanonicalPath();
      } catch (IOException ex) {
        throw new TransformerException(ex);
      }

      // Version-control metadata folders are skipped; the check matches any path ending in ".svn"
      // or "CVS".
      if (directoryPath.endsWith(".svn") || directoryPath.endsWith("CVS")) {
        continue;
      }

      String dirName = GHFileUtils.removeBaseDir(parentDirectoryPath, directoryPath);

      // buildDirectory is expected to attach subDir to parentDirectory; the recursion then scans
      // it the same way.
      GHDirectory subDir = getBuilder().buildDirectory(parentDirectory, directory, dirName);
      scanDirectory(subDir);
    }

  }

}

/*
 * Keeps one directory node of a tree: its file handle, level, name, parent, child directories and
 * files. Path strings are built by joining names from the root down, and equality and hashing use
 * that path. Files and subdirectories are kept in insertion order, and each traversal first takes
 * a directory's own files and then descends into its subdirectories in the same order. Level 0
 * alone marks the root, which always gets the name "/" and no parent.
 */
package de.seltezo.homepage.directory.utils;

import de.seltezo.homepage.directory.FileWorker;
import de.seltezo.homepage.directory.GHDirectory;
import de.seltezo.homepage.directory.GHFile;

import java.io.File;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.apache.commons.lang.Validate;

public abstract class AbstractGHDirectory extends AbstractGHEntry
    implements GHDirectory {

  // - Field ------------------------------------------------------------------

  private final String name;

  /**
   * Handle auf das Quellenverzeichnis.
   */
  private final File directory;

  /**
   * Level im Verzeichnisbaum. Das Wurzelverzeichnis hat das Level 0.
   * Jedes folgende Kind hat ein um eins erhöhtes Level.
   */
  private final int level;

  /**.
   * Elterverzeichnis.
   */
  private final GHDirectory parent;

  // - Constructor ------------------------------------------------------------

  protected AbstractGHDirectory(File _rootDir) {
    // Level 0 makes this the root, so parent and name are ignored.
    this(null, _rootDir, null, 0);
  }

  /**.
   * @param _parent Der Verzeichniseintrag über dem sich dieses Verzeichnis
   *     befindet. Bei Level 0 wird dieser Eintrag ignoriert und das
   *     Verzeichnis ist das Wurzelverzeichnis.
   * @param _directory Verweis auf das Anwendungsverzeichnis.
   * @param _name Name des Verzeichnisses.
   * @param _level Ebene des Verzeichnisbaums.
   */
  protected AbstractGHDirectory(
      GHDirectory _parent, File _directory, String _name, int _level) {

    // A negative level makes Validate.isTrue throw an IllegalArgumentException.
    Validate.isTrue((_level >= 0), "_level lower then zero!");

    directory = _directory;
    level = _level;

    // At level 0 the passed parent and name are dropped even when given.
    if (level == 0) {
      parent = null;
      name = "/";
    }
    else {
      name = _name;
      parent = _parent;
    }
  }

  // - Implement --------------------------------------------------------------

  @Override
  public final String getName() {
    return name;
  }

  @Override
  public final String getPath() {
    // The root contributes an empty string; for children named "/docs" and then "/api" the paths
    // are "", "/docs" and "/docs/api".
    StringBuilder sb = new StringBuilder();
    if (!isRootDir()) {
      sb.append(getParent().getPath());
      sb.append(getName());
    }
    return sb.toString();
  }

  @Override
  public final List<GHDirectory> getDirectoryPath() {
    // Built by walking parents up to the root and adding each at the front, so a level-2 directory
    // yields [root, level 1, itself].
    LinkedList<GHDirectory> path = new LinkedList<GHDirectory>();
    GHDirectory iterator = this;
    path.addFirst(iterator);

    while (!iterator.isRootDir()) {
      iterator = iterator.getParent();
      path.addFirst(iterator);
    }

    return path;
  }

  @Override
  public final File getFile() {
    return directory;
  }

  @Override
  public final int getLevelFromRoot() {
    return level;
  }

  @Override
  public final boolean isRootDir() {
    return (level == 0);
  }

  @Override
  public final GHDirectory getParent() {
    return parent;
  }

  @Override
  public final GHDirectory getRoot() {
    // Unlike isRootDir this checks the parent; the constructor sets parent to null exactly for
    // level 0.
    if (parent == null) {
      return this;
    }

    return parent.getRoot();
  }

  // - DIRECTORY - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - -

  /**
   * Liste aller dem Verzeichnis untergeordneten Verzeichnisse.
   */
  private final List<GHDirectory> directories = new LinkedList<GHDirectory>();

  @Override
  public final List<GHDirectory> getDirectories() {
    // Read-only view; children change only through addDirectory.
    return Collections.unmodifiableList(directories);
  }

  @Override
  public final GHDirectory getDirectory(String criteria) {
    // Returns the first child whose name matches, or null when none does.
    GHDirectory result = null;
    Iterator<GHDirectory> iterator = directories.iterator();

    while (iterator.hasNext()) {
      GHDirectory dir = iterator.next();
      if (dir.getName().equals(criteria)) {
        result = dir;
        break;
      }
    }

    return result;
  }

  @Override
  public final void addDirectory(GHDirectory dir) {
    // contains uses equals, which compares paths, so a different object with the same path is also
    // rejected.
    if (directories.contains(dir)) {
      throw new IllegalArgumentException(
          "Directory '" + dir + "' already added!");
    }
    directories.add(dir);
  }

  // - FILE - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - -

  /**.
   * Liste aller dem Verzeichnis untergeordneten HTML-Dateien.
   */
  private final List<GHFile> htmlFiles = new LinkedList<GHFile>();

  @Override
  public final List<GHFile> getFiles() {
    return Collections.unmodifiableList(htmlFiles);
  }

  @Override
  public final void addFile(GHFile file) {
    // Files compare by directory path plus name, so a second file with the same name in this
    // directory is rejected.
    if (htmlFiles.contains(file)) {
      throw new IllegalArgumentException(
          "File '" + file + "' already added!");
    }
    htmlFiles.add(file);
  }

  /**
   * Takes a snapshot of all files in this subtree when created, so files added later are not seen,
   * and remove is not supported.
   */
  private class FileIterator implements Iterator<GHFile> {

    private final LinkedList<GHFile> files = new LinkedList<GHFile>();

    private final Iterator<GHFile> iterator;

    public FileIterator() {
      addFiles(AbstractGHDirectory.this, files);
      iterator = files.iterator();
    }

    @Override
    public boolean hasNext() {
      return iterator.hasNext();
    }

    @Override
    public GHFile next() {
      return iterator.next();
    }

    @Override
    public void remove() {
      throw new UnsupportedOperationException();
    }

  }

  @Override
  public final Iterator<GHFile> iterator() {
    return new FileIterator();
  }

  @Override
  public final List<GHFile> getAllFiles() {
    // Order is this directory's files followed by each subdirectory's files, recursively, in
    // insertion order.
    LinkedList<GHFile> files = new LinkedList<GHFile>();
    addFiles(this, files);
    return files;
  }

  @Override
  public final GHFile getFile(String _name) {
    // The loop does not stop at a match and returns the last one; null when no name matches.
    Iterator<GHFile> iterator = htmlFiles.iterator();
    GHFile found = null;

    while (iterator.hasNext()) {
      GHFile file = iterator.next();
      if (file.getName().equals(_name)) {
        found = file;
      }
    }

    return found;
  }

  @Override
  public final GHFile findFile(GHFile findme) {
    return GHFileUtils.findFile(findme, this);
  }

  @Override
  public final GHFile findFile(GHFile findme, String fileExtension) {
    return GHFileUtils.findFileIgnoreExtension(findme, this, fileExtension);
  }

  @Override
  public final void apply(FileWorker fileWorker) {
    // Only files the worker accepts are passed to apply; this directory's files are handled before
    // any subdirectory.
    for (GHFile file : htmlFiles) {
      if (fileWorker.accept(file)) {
        fileWorker.apply(file);
      }
    }

    for (GHDirectory dir : directories) {
      dir.apply(fileWorker);
    }
  }

  // - Privat Helper ----------------------------------------------------------

  private void addFiles(GHDirectory _dir, List<GHFile> _files) {
    _files.addAll(_dir.getFiles());

    for (GHDirectory dir : _dir.getDirectories()) {
      addFiles(dir, _files);
    }
  }

  // - Object Implementation --------------------------------------------------

  @Override
  public final String printGraph() {
    // Indents two spaces per level, so a level-2 directory line starts with four spaces before
    // "+-Directory: ".
    StringBuilder spaces = new StringBuilder();
    int tab = 0;
    while (tab < getLevelFromRoot()) {
      spaces.append("  ");
      tab++;
    }

    spaces.append("+-");
    spaces.append("Directory: ").append(getName()).append("\r\n");

    for (GHFile file : getFiles()) {
      spaces.append(file.printGraph());
    }

    for (GHDirectory dir : getDirectories()) {
      spaces.append(dir.printGraph());
    }

    return spaces.toString();
  }

  @Override
  public String toString() {
    StringBuilder buf = new StringBuilder("[Level='");

    buf.append(level);
    buf.append("', Directory='");
    buf.append(directory);
    buf.append("']");

    return buf.toString();
  }

  @Override
  public boolean equals(Object _directory) {
    boolean result = false;
    if (_directory instanceof AbstractGHDirectory) {
      AbstractGHDirectory aghd = (AbstractGHDirectory) _directory;
      result = getPath().equals(aghd.getPath());
    }
    return result;
  }

  @Override
  public int hashCode() {
    return getPath().hashCode();
  }

}

/*
 * Holds a file entry's handle, its directory, a name that must start with '/' and a FileType
 * looked up from that name. Every path value is taken from the directory entry, so the file adds
 * only its own name to it. Equality and hashing use the directory path joined with the name.
 */
package de.seltezo.homepage.directory.utils;

import de.seltezo.homepage.directory.FileType;
import de.seltezo.homepage.directory.GHDirectory;
import de.seltezo.homepage.directory.GHFile;

import java.io.File;
import java.util.List;

import org.apache.commons.io.FilenameUtils;

public abstract class AbstractGHFile extends AbstractGHEntry implements GHFile {

  /**.
   * Dateiname, beginnt mit einem '/'.
   */
  private final String name;

  /**
   * Handle auf die Datei.
   */
  private final File file;

  /**.
   * Verweis auf das Verzeichnis, in dem die Datei liegt.
   */
  private final GHDirectory snippetDirectory;

  /**.
   * Der Dateityp.
   */
  private final FileType fileType;

  /**.
   * @param _file Handle auf die Datei.
   * @param _directory Das Verzeichnis, in dem die Datei liegt.
   * @param _name Dateiname, beginnt mit einem '/'.
   */
  protected AbstractGHFile(File _file, GHDirectory _directory, String _name) {
    file = _file;
    snippetDirectory = _directory;
    name = _name;

    // Checked after the fields are set; a name without a leading '/' throws IllegalStateException,
    // and a null name throws a NullPointerException here.
    if (!name.startsWith("/")) {
      throw new IllegalStateException("name of file '" + name + "' must start with a '/'");
    }

    fileType = FileType.findType(_name);
  }

  @Override
  public final String getName() {
    return name;
  }

  @Override
  public final String getPath() {
    // Only the directory's path, without the file name.
    return getDirectory().getPath();
  }

  @Override
  public final List<GHDirectory> getDirectoryPath() {
    return getDirectory().getDirectoryPath();
  }

  @Override
  public final String getNameAndPath() {
    // A directory path of "/docs" and name "/a.xml" give "/docs/a.xml"; in the root the result is
    // just "/a.xml".
    StringBuilder sb = new StringBuilder();
    sb.append(getDirectory().getPath());
    sb.append(name);
    return sb.toString();
  }

  @Override
  public final String getNameWithoutExtension() {
    // FilenameUtils cuts at the last dot, so "/a.xml" becomes "/a" here and getExtension returns
    // "xml".
    return FilenameUtils.removeExtension(getName());
  }

  @Override
  public final String getExtension() {
    return FilenameUtils.getExtension(getName());
  }

  @Override
  public final File getFile() {
    return file;
  }

  @Override
  public final GHDirectory getDirectory() {
    return snippetDirectory;
  }

  @Override
  public final FileType getFileType() {
    return fileType;
  }

  @Override
  public final int getLevelFromRoot() {
    return snippetDirectory.getLevelFromRoot();
  }

  @Override
  public final String printGraph() {
    // Uses the directory's level plus a fixed "  |-- ", so a file appears two columns further in
    // than its directory's "+-" line.
    StringBuilder spaces = new StringBuilder();
    int tab = 0;
    while (tab < getLevelFromRoot()) {
      spaces.append("  ");
      tab++;
    }
    spaces.append("  |-- ").append(getName()).append("\r\n");
    return spaces.toString();
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder("[File='");
    sb.append(getNameAndPath());
    sb.append("']");
    return sb.toString();
  }

  @Override
  public boolean equals(Object _object) {
    boolean result = false;
    if (_object instanceof AbstractGHFile) {
      AbstractGHFile aghf = (AbstractGHFile) _object;
      result = getNameAndPath().equals(aghf.getNameAndPath());
    }
    return result;
  }

  @Override
  public int hashCode() {
    return getNameAndPath().hashCode();
  }

}

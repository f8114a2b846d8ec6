package de.seltezo.homepage.directory.snippet;

import de.seltezo.homepage.directory.GHDirectory;
import de.seltezo.homepage.directory.utils.AbstractGHDirectory;

import java.io.File;

/**
 * Implementierung eines Verzeichnisses.
 *
 */
final class SnippetDirectoryImpl extends AbstractGHDirectory {

  /**
   * Initialisiert ein Snippet-Verzeichnis.
   *
   * @param _rootDir Wurzel-Verzeichnis der Snippets.
   */
  public SnippetDirectoryImpl(File _rootDir) {
    // Level 0 makes the base class drop the parent and name: the root is always named "/" and has
    // no parent.
    super(null, _rootDir, null, 0);
  }

  /**
   * Initialisiert ein Snippet-Verzeichnis.
   */
  public SnippetDirectoryImpl(
      GHDirectory _parent, File _directory, String _name, int _level) {

    super(_parent, _directory, _name, _level);
  }

}

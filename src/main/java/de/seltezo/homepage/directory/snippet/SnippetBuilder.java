/*
 * Creates the snippet variants of directory and file entries for a directory scanner, and picks
 * which files of a directory it treats as snippets. A new subdirectory is registered with its
 * parent here, while new files are only returned and left for the caller to add. The file list is
 * whatever GHFileUtils.findFiles returns for files ending in ".xml".
 */
package de.seltezo.homepage.directory.snippet;

import de.seltezo.homepage.directory.GHBuilder;
import de.seltezo.homepage.directory.GHDirectory;
import de.seltezo.homepage.directory.GHFile;
import de.seltezo.homepage.directory.utils.GHFileUtils;

import java.io.File;
import java.util.List;

import org.apache.commons.io.filefilter.SuffixFileFilter;

public final class SnippetBuilder implements GHBuilder {

  @Override
  public GHDirectory buildRootDirectory(File directory) {
    return new SnippetDirectoryImpl(directory);
  }

  @Override
  public GHDirectory buildDirectory(GHDirectory parentDirectory, File directory, String dirName) {
    // The level is the parent's level plus one, so a child of the root (level 0) gets level 1 and
    // so keeps its parent and name in AbstractGHDirectory.
    SnippetDirectoryImpl snippetDirectory = new SnippetDirectoryImpl(
        parentDirectory,
        directory,
        dirName,
        (parentDirectory.getLevelFromRoot() + 1));
    // The directory is registered here, so callers must not add it again: addDirectory throws on a
    // second directory with the same path.
    parentDirectory.addDirectory(snippetDirectory);
    return snippetDirectory;
  }

  @Override
  public GHFile buildFile(File file, GHDirectory directory, String name) {
    return new SnippetHtmlFileImpl(file, directory, name);
  }

  @Override
  public List<File> findFiles(GHDirectory parentDirectory) {
    List<File> xhtmlSnippets = GHFileUtils.findFiles(
        parentDirectory.getFile(),
        new SuffixFileFilter(".xml"));
    return xhtmlSnippets;
  }

}

/*
 * Scans a snippet source tree and fills each snippet file entry with the parts a TempXMLManager
 * extracts from it. For each found file that is not of type BUILD_TEMP, the file is parsed in the
 * configured encoding. The CSS snippets, scripts, title and body are then copied into the
 * SnippetHtmlFileImpl. The body is written to a separate file next to the source.
 */
package de.seltezo.homepage.directory.snippet;

import de.seltezo.homepage.TransformerException;
import de.seltezo.homepage.directory.FileType;
import de.seltezo.homepage.directory.GHBuilder;
import de.seltezo.homepage.directory.GHFile;
import de.seltezo.homepage.directory.utils.AbstractDirectoryScanner;
import de.seltezo.homepage.xml.TempXMLManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

import org.apache.commons.io.IOUtils;

/**
 * Scanner für Snippets.
 *
 */
public final class SnippetSourceScanner extends AbstractDirectoryScanner {

  /**.
   * Die aktuelle Zeichenkettencodierung.
   */
  private final String encoding;

  /**
   * Initialisiert den Scanner.
   */
  public SnippetSourceScanner(
      File _rootSnippetDirectory,
      GHBuilder _builder,
      String _encoding) {

    super(_rootSnippetDirectory, _builder);

    encoding = _encoding;
  }

  @Override
  protected void parseFile(GHFile file) {
    // The cast needs a builder whose buildFile returns SnippetHtmlFileImpl, as SnippetBuilder
    // does; any other GHFile type fails here with a ClassCastException.
    SnippetHtmlFileImpl snippetHtmlFile = (SnippetHtmlFileImpl) file;

    // Temporäre Build-Dateien werden nicht geparst.
    if (!snippetHtmlFile.getFileType().equals(FileType.BUILD_TEMP)) {

      // Handle auf die Quellen Datei holen.
      FileInputStream fis;
      try {
        fis = new FileInputStream(snippetHtmlFile.getFile());
      } catch (FileNotFoundException ex) {
        throw new TransformerException(ex);
      }

      // Parsen des HTML-Codes.
      TempXMLManager manager = new TempXMLManager(encoding);

      // The finally block closes the stream even when parse throws.
      try {
        manager.parse(fis, snippetHtmlFile.getFile().getAbsolutePath());
      } finally {
        IOUtils.closeQuietly(fis);
      }

      snippetHtmlFile.addCSSFile(manager.getCss());
      snippetHtmlFile.addScriptFile(manager.getScripts());
      snippetHtmlFile.setTitle(manager.getTitle());
      // The body goes to "<name>_snippet" in the file's directory; that name ends in "_snippet",
      // so the ".xml" suffix filter never picks it up as a source.
      snippetHtmlFile.setBody(manager.getBody(), encoding);
    }

  }

}

package de.seltezo.homepage.directory.snippet;

import de.seltezo.homepage.TransformerException;
import de.seltezo.homepage.directory.GHDirectory;
import de.seltezo.homepage.directory.utils.AbstractGHFile;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.LinkedList;
import java.util.List;

import org.apache.commons.io.IOUtils;

/**
 * Implementierung einer HTML-Datei.
 *
 * <p>
 * Die Implementation speichert die in der HTML-Datei enthaltenen Snippets. Es wird
 * der CSS-Code, der JavaScript-Code, der Html-Body und der Title-Text des HTML-Body
 * hinterlegt.
 * </p>
 *
 */
final class SnippetHtmlFileImpl extends AbstractGHFile implements SnippetHtmlFile {

  /**
   * Initialisiert ein HTML-Snippet-File.
   *
   * @param _file Handle auf die Quellen-Datei.
   * @param _directory Verweis zum Verzeichnis.
   * @param _name Name der HTML-Quellen-Datei.
   */
  public SnippetHtmlFileImpl(File _file, GHDirectory _directory, String _name) {
    super(_file, _directory, _name);
  }

  /**.
   * Die CSS Schnipsel.
   */
  private final List<String> cssFiles = new LinkedList<String>();

  @Override
  public String[] getCSSFiles() {
    // Returns a new array, so callers cannot change the stored list through it.
    return cssFiles.toArray(new String[cssFiles.size()]);
  }

  /**.
   * Fügt einen CSS-Code-Schnipsel hinzu.
   *
   * @param cssFile CSS-Code-Schnipsel eines HTML-Files.
   */
  void addCSSFile(String cssFile) {
    cssFiles.add(cssFile);
  }

  /**.
   * Fügt eine Liste von CSS-Code-Schnipsel hinzu.
   *
   * @param _cssFiles CSS-Code-Schnipsel.
   */
  void addCSSFile(List<String> _cssFiles) {
    // Appends rather than replaces, so parsing the same file twice keeps both sets of entries.
    cssFiles.addAll(_cssFiles);
  }

  /**.
   * Die JavaScript Schnipsel.
   */
  private final List<String> scriptFiles = new LinkedList<String>();

  /**.
   * Falls im HTML-Body ein Title-Element enthalten ist, so wird der Text
   * hier gespeichert.
   */
  private String title;

  /**.
   * HTML-Body.
   */
  private File body;

  @Override
  public String[] getScriptFiles() {
    return scriptFiles.toArray(new String[scriptFiles.size()]);
  }

  /**.
   * Fügt einen JavaScript-Code-Schnipsel hinzu.
   *
   * @param scriptFile JavaScript-Code-Schnipsel.
   */
  void addScriptFile(String scriptFile) {
    scriptFiles.add(scriptFile);
  }

  /**.
   * Fügt eine Liste von JavaScript-Code-Schnipsel hinzu.
   *
   * @param _scriptFiles JavaScript-Code-Schnipsel.
   */
  void addScriptFile(List<String> _scriptFiles) {
    // Appends like addCSSFile; earlier entries are kept.
    scriptFiles.addAll(_scriptFiles);
  }

  @Override
  public String getTitle() {
    return title;
  }

  /**.
   * Setzt den Title-Text des HTML-Bodys.
   *
   * @param value Title-Text des HTML-Bodys.
   */
  void setTitle(String value) {
    title = value;
  }

  @Override
  public String getBody(String encoding) {
    FileInputStream fis = null;
    try {
      // The body is only set by setBody, so this works only after the file has been parsed.
      fis = new FileInputStream(body);
      return IOUtils.toString(fis, encoding);
    } catch (FileNotFoundException ex) {
      // Both I/O failures are rethrown as the unchecked TransformerException.
      throw new TransformerException(ex);
    } catch (IOException ex) {
      throw new TransformerException(ex);
    } finally {
      // Also reached when opening failed and fis is still null.
      IOUtils.closeQuietly(fis);
    }
  }

  /**
   * Null until setBody has run.
   */
  File getBodyFileHandle() {
    return body;
  }

  /**
   * Setzt einen neuen Body und speichert diesen Body in eine Bodydatei.
   *
   * @param value HTML-Body-Code.
   * @param encoding Zeichenkodierung der Bodydatei, wie bei getBody.
   */
  void setBody(String value, String encoding) {
    // The body is stored beside the source as name plus "_snippet", for example "/index.xml"
    // becomes "index.xml_snippet" in the directory's folder. An existing file of that name is
    // overwritten.
    StringBuilder buf = new StringBuilder(getName());
    buf.append("_snippet");

    body = new File(getDirectory().getFile(), buf.toString());

    FileOutputStream fos = null;
    try {
      fos = new FileOutputStream(body);
      IOUtils.write(value, fos, encoding);
    } catch (FileNotFoundException ex) {
      throw new TransformerException(ex);
    } catch (IOException ex) {
      throw new TransformerException(ex);
    } finally {
      IOUtils.closeQuietly(fos);
    }
  }

}

package de.seltezo.homepage.directory.snippet;

import de.seltezo.homepage.directory.GHFile;

/**
 * Repräsentiert Inhalte aus den Snippet-Daten.
 *
 */
public interface SnippetHtmlFile extends GHFile {

  /**.
   * @return Die CSS Dateien.
   */
  String[] getCSSFiles();

  /**.
   * @return Die Skript Dateien.
   */
  String[] getScriptFiles();

  /**.
   * @return null wenn kein Title gesetzt wurde.
   */
  String getTitle();

  /**.
   * @param encoding Zeichenkettencodierung.
   */
  String getBody(String encoding);

}

/*
 * Reports whether this entry's file is newer than another entry's file by delegating to
 * FileUtils.isFileNewer, and treats a null entry as older.
 */
package de.seltezo.homepage.directory.utils;

import de.seltezo.homepage.directory.GHEntry;

import org.apache.commons.io.FileUtils;

/**
 * Gemeinsamer Code der Implementationen von <code>GHEntry</code>.
 *
 */
public abstract class AbstractGHEntry implements GHEntry {

  @Override
  public final boolean isNewer(GHEntry _file) {
    boolean result = true;

    if (_file != null) {
      result = FileUtils.isFileNewer(getFile(), _file.getFile());
    }

    return result;
  }

}

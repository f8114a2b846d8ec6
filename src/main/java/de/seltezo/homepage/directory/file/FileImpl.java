/*
 * The concrete GHFile; all its behaviour comes from AbstractGHFile, and the constructor forwards
 * the file, its directory and its name.
 */
package de.seltezo.homepage.directory.file;

import de.seltezo.homepage.directory.GHDirectory;
import de.seltezo.homepage.directory.utils.AbstractGHFile;

import java.io.File;

final class FileImpl extends AbstractGHFile {

    public FileImpl(final File _file, final GHDirectory _directory,
            final String _name) {

        super(_file, _directory, _name);
    }

}

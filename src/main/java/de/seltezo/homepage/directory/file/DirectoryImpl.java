/*
 * The concrete GHDirectory; all its behaviour comes from AbstractGHDirectory. The root constructor
 * passes a null parent and name and level 0.
 */
package de.seltezo.homepage.directory.file;

import de.seltezo.homepage.directory.GHDirectory;
import de.seltezo.homepage.directory.utils.AbstractGHDirectory;

import java.io.File;

final class DirectoryImpl extends AbstractGHDirectory {

    public DirectoryImpl(final File _rootDir) {
        super(null, _rootDir, null, 0);
    }

    public DirectoryImpl(GHDirectory _parent, File _directory,
            String _name, int _level) {

        super(_parent, _directory, _name, _level);
    }

}

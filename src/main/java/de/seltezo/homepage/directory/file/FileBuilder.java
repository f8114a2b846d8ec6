/*
 * A GHBuilder that creates DirectoryImpl and FileImpl nodes and lists physical files through
 * GHFileUtils. Directory levels count from the root: the root is 0, its children are 1, and so on.
 * A null suffix lists all files; otherwise SuffixFileFilter keeps only names ending in the suffix,
 * for example ".xml" keeps "index.xml".
 */
package de.seltezo.homepage.directory.file;

import de.seltezo.homepage.directory.GHBuilder;
import de.seltezo.homepage.directory.GHDirectory;
import de.seltezo.homepage.directory.GHFile;
import de.seltezo.homepage.directory.utils.GHFileUtils;

import java.io.File;
import java.util.List;

import org.apache.commons.io.filefilter.SuffixFileFilter;

public class FileBuilder implements GHBuilder {

    private final String suffix;

    public FileBuilder() {
        suffix = null;
    }

    public FileBuilder(String _suffix) {
        suffix = _suffix;
    }

    @Override
    public GHDirectory buildRootDirectory(File directory) {
        return new DirectoryImpl(directory);
    }

    @Override
    public GHDirectory buildDirectory(GHDirectory parentDirectory, File directory,
            String dirName) {

        // Creating and attaching happen together, so callers get a node already linked into its
        // parent.
        DirectoryImpl snippetDirectory =
                new DirectoryImpl(parentDirectory, directory, dirName, parentDirectory.getLevelFromRoot() + 1);

        // Gefundenes Verzeichnis dem aktuellen Verzeichnis anhängen.
        parentDirectory.addDirectory(snippetDirectory);
        return snippetDirectory;
    }

    @Override
    public GHFile buildFile(File file, GHDirectory directory, String name) {
        return new FileImpl(file, directory, name);
    }

    @Override
    public List<File> findFiles(GHDirectory parentDirectory) {
        final List<File> xhtmlSnippets;

        if (suffix == null) {
            xhtmlSnippets = GHFileUtils.findFiles(parentDirectory.getFile());
        } else {
            xhtmlSnippets = GHFileUtils.findFiles(parentDirectory.getFile(),
                    new SuffixFileFilter(suffix));
        }

        return xhtmlSnippets;
    }

}

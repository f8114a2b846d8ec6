/*
 * Copies source files that are newer than their counterparts into a target directory and skips
 * excluded file types. accept decides for each file, and apply copies the accepted ones with
 * GHFileUtils and the given builder. If the caller passes a list, apply also records each copied
 * file in it.
 */
package de.seltezo.homepage.worker;

import de.seltezo.homepage.directory.FileType;
import de.seltezo.homepage.directory.FileWorker;
import de.seltezo.homepage.directory.GHBuilder;
import de.seltezo.homepage.directory.GHDirectory;
import de.seltezo.homepage.directory.GHFile;
import de.seltezo.homepage.directory.utils.GHFileUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Kopiert neuere Dateien in das Zielverzeichnis. Dateien der ausgeschlossenen
 * Dateitypen werden nicht kopiert.
 */
public final class CopyDirectoryWorker implements FileWorker {

    private final GHDirectory targetDirectory;

    private final GHBuilder builder;

    private final List<FileType> exclusions = new ArrayList<FileType>();

    private final List<GHFile> modifiedFiles;

    public CopyDirectoryWorker(GHDirectory _targetDirectory,
            GHBuilder _builder) {
        this(_targetDirectory, _builder, null);
    }

    public CopyDirectoryWorker(GHDirectory _targetDirectory,
            GHBuilder _builder,
            List<GHFile> _modifiedFiles) {
        targetDirectory = _targetDirectory;
        builder = _builder;
        modifiedFiles = _modifiedFiles;

        // Build temp files and navigation XML are never copied. addExclusion can only widen this
        // list.
        exclusions.add(FileType.BUILD_TEMP);
        exclusions.add(FileType.NAVIGATION_XML);
    }

    public void addExclusion(final FileType fileType) {
        exclusions.add(fileType);
    }

    @Override
    public boolean accept(GHFile file) {
        GHFile targetFile = targetDirectory.findFile(file);
        boolean fileIsNewer = file.isNewer(targetFile);
        // A file passes only if it is newer and its type matches none of the exclusions. A single
        // match makes accept false.
        boolean accept = fileIsNewer;
        for (FileType fileType : exclusions) {
            accept = accept && !file.getFileType().equals(fileType);
        }
        return accept;
    }

    @Override
    public void apply(GHFile file) {
        // The list is optional. The two-argument constructor passes null, and then nothing is
        // recorded.
        if (modifiedFiles != null) {
            modifiedFiles.add(file);
        }
        GHFileUtils.copyFile(file, targetDirectory, false, builder);
    }

}

/*
 * Scans four directories named by the configuration, once, inside the constructor, and keeps each
 * resulting tree for the later build steps. The getters return these stored trees and never
 * rescan, so an instance must be built after the directories have been filled on disk.
 */
package de.seltezo.homepage;

import de.seltezo.homepage.config.GHConfiguration;
import de.seltezo.homepage.directory.GHDirectory;
import de.seltezo.homepage.directory.file.FileBuilder;
import de.seltezo.homepage.directory.file.FileScanner;

public class DirectoryHolder {

    /**
     * Tree read from config.getWww(); the snippet transformation takes its XML sources from here.
     */
    private GHDirectory sourceDirectory;

    private GHDirectory targetResourceWebDirectory;

    private GHDirectory targetWwwDirectory;

    private GHDirectory targetWwwPrepDirectory;

    public DirectoryHolder(GHConfiguration config) {

        // One FileBuilder instance is shared by all four scanners.
        FileBuilder sourceFileBuilder = new FileBuilder();

        FileScanner sourceFileScanner = new FileScanner(config.getWww(), sourceFileBuilder);
        this.sourceDirectory = sourceFileScanner.scan();

        FileScanner resourceFileScanner =
            new FileScanner(config.getTargetResourceWeb(), sourceFileBuilder);
        this.targetResourceWebDirectory = resourceFileScanner.scan();

        FileScanner targetFileScanner = new FileScanner(config.getTargetWww(), sourceFileBuilder);
        this.targetWwwDirectory = targetFileScanner.scan();

        FileScanner wwwPrepFileScanner =
            new FileScanner(config.getTargetWwwPrep(), sourceFileBuilder);
        this.targetWwwPrepDirectory = wwwPrepFileScanner.scan();
    }

    public GHDirectory getSourceDirectory() {
        return sourceDirectory;
    }

    public GHDirectory getTargetResourceWebDirectory() {
        return targetResourceWebDirectory;
    }

    public GHDirectory getTargetWwwDirectory() {
        return targetWwwDirectory;
    }

    public GHDirectory getTargetWwwPrepDirectory() {
        return targetWwwPrepDirectory;
    }

}

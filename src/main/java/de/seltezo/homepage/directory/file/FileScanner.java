/*
 * A directory scanner whose traversal is inherited from AbstractDirectoryScanner. The given root
 * directory and GHBuilder decide which nodes and files the tree contains.
 */
package de.seltezo.homepage.directory.file;

import de.seltezo.homepage.directory.GHBuilder;
import de.seltezo.homepage.directory.utils.AbstractDirectoryScanner;

import java.io.File;

/**
 * Scannt das HomePage Verzeichnis mit Hilfe eines GHBuilder.
 */
public final class FileScanner extends AbstractDirectoryScanner {

    public FileScanner(File _rootSnippetDirectory, GHBuilder _builder) {
        super(_rootSnippetDirectory, _builder);
    }

}

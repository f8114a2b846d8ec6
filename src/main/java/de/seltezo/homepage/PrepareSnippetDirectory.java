package de.seltezo.homepage;

import de.seltezo.homepage.directory.FileType;
import de.seltezo.homepage.directory.file.FileBuilder;
import de.seltezo.homepage.worker.CopyDirectoryWorker;

/**
 * Der Inhalt des Web-Ressourcen-Verzeichnisses wird in das
 * Vorbereitungsverzeichnis kopiert. Anschließend werden die Dateien des
 * Quellverzeichnisses, ohne die XML Dateien, ebenfalls dorthin kopiert.
 */
public final class PrepareSnippetDirectory implements Transformer {

    private final DirectoryHolder directoryHolder;

    public PrepareSnippetDirectory(final DirectoryHolder _directoryHolder) {

        directoryHolder = _directoryHolder;
    }

    @Override
    public void run() {

        CopyDirectoryWorker worker = new CopyDirectoryWorker(
                directoryHolder.getTargetWwwPrepDirectory(),
                new FileBuilder());

        // The first copy runs without exclusions, so XML files from the web resources do reach the
        // preparation directory.
        directoryHolder.getTargetResourceWebDirectory().apply(worker);

        // XML Dateien der Quelle nicht kopieren
        worker.addExclusion(FileType.XML);

        directoryHolder.getSourceDirectory().apply(worker);
    }
}

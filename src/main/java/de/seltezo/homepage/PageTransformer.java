package de.seltezo.homepage;

import de.seltezo.homepage.config.GHConfiguration;
import de.seltezo.homepage.directory.FileType;
import de.seltezo.homepage.directory.GHDirectory;
import de.seltezo.homepage.directory.GHFile;
import de.seltezo.homepage.directory.file.FileBuilder;
import de.seltezo.homepage.directory.snippet.SnippetBuilder;
import de.seltezo.homepage.directory.snippet.SnippetSourceScanner;
import de.seltezo.homepage.worker.CopyDirectoryWorker;
import de.seltezo.homepage.worker.SnippetToPageWorker;

import java.io.File;
import java.util.List;

import org.apache.commons.lang.SystemUtils;
import org.apache.velocity.VelocityContext;

/**
 * Die Snippets werden in die eigentlichen Ziel-Dateien eingebaut.
 */
public class PageTransformer implements Transformer {

    private final GHConfiguration configuration;

    private final DirectoryHolder directoryHolder;

    private final VelocityContext velocityContext;

    private final List<GHFile> modifiedFiles;

    /**
     * Konstruktor mit den Parametern für den eigentlichen Transformer.
     * 
     * @param _config Konfiguration.
     * @param _directoryHolder Die Verzeichnisse in einem zusammengefassten Holder
     * @param _velocityContext Velocity Context mit den Navigationsinformationen u.s.w.
     * @param _modifiedFiles Liste der Dateien, die im Prozess bearbeitet werden.
     */
    public PageTransformer(
            final GHConfiguration _config,
            final DirectoryHolder _directoryHolder,
            final VelocityContext _velocityContext,
            final List<GHFile> _modifiedFiles) {

        configuration = _config;
        directoryHolder = _directoryHolder;
        velocityContext = _velocityContext;
        modifiedFiles = _modifiedFiles;
    }

    @Override
    public final void run() {

        // Prüft, ob eine neues Layout vorliegt. Falls ja, wird es genutzt. Falls nein,
        // wird der *default* Value genutzt.
        checkCustomLayout();

        // Erzeuge die Source Struktur für die anschließende Transformation.
        // Dazu gehören die ddd_a.xml Dateien mit den Teilseiten.
        File wwwPrepFile = directoryHolder.getTargetWwwPrepDirectory().getFile();
        // The snippet tree is built from the preparation directory, not from the source directory,
        // so it sees the output of the snippet step.
        SnippetSourceScanner snippetSourceScanner = new SnippetSourceScanner(
                wwwPrepFile,
                new SnippetBuilder(),
                configuration.getEncoding());
        GHDirectory snippetDirectory = snippetSourceScanner.scan();

        // Dann baue diese ddd_a.xml Dateien zu den eigentlichen Webseiten zusammen.
        SnippetToPageWorker snippetToPageWorker = new SnippetToPageWorker(
                configuration,
                directoryHolder,
                velocityContext,
                modifiedFiles,
                configuration.isForceBuild());

        // Pages are built from the snippets first. The copy step below then sends only the non-XML
        // files to the final directory and also records them in modifiedFiles.
        snippetDirectory.apply(snippetToPageWorker);

        // Alle nicht XML Dateien in das Zielverzeichnis kopieren
        CopyDirectoryWorker copyWorker = new CopyDirectoryWorker(
                directoryHolder.getTargetWwwDirectory(),
                new FileBuilder(),
                modifiedFiles);
        copyWorker.addExclusion(FileType.XML);
        directoryHolder.getTargetWwwPrepDirectory().apply(copyWorker);
    }

    /**
     * The default layout is always set first, then replaced if a readable user layout exists.
     * Relative to the working directory this is, for example, src/templates/layout.vm on Unix. The
     * context receives this relative path, not an absolute one.
     */
    private void checkCustomLayout() {

        // Default Layout
        velocityContext.put("layout", "plugin-resources/templates/layout.vm");

        // Hole sich das benutzerspezifische Layout
        StringBuffer buf = new StringBuffer();
        buf.append("src").append(File.separatorChar).append("templates");
        buf.append(File.separatorChar).append("layout.vm");

        File file = new File(SystemUtils.USER_DIR, buf.toString());

        if (file.exists() && file.canRead()) {
            velocityContext.put("layout", buf.toString());
        }
    }
}

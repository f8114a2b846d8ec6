/*
 * Runs the bundled XSL stylesheet over the XML files of the source tree and writes each result to
 * the same relative path in the www-prep tree. A private FileWorker is applied to the source
 * directory. Its accept decides per file whether to transform, looking up the matching target and
 * comparing timestamps unless force is set. Its apply creates the target path and file entry when
 * none exists, then runs the transformation. accept stores the looked-up target in a field that
 * apply reads, so for each file accept must run before apply.
 */
package de.seltezo.homepage;

import de.awtools.basic.LoggerFactory;
import de.awtools.basic.file.AWToolsFileUtils;
import de.awtools.xml.XSLTransformer;
import de.seltezo.homepage.config.GHConfiguration;
import de.seltezo.homepage.directory.FileType;
import de.seltezo.homepage.directory.FileWorker;
import de.seltezo.homepage.directory.GHDirectory;
import de.seltezo.homepage.directory.GHFile;
import de.seltezo.homepage.directory.file.FileBuilder;
import de.seltezo.homepage.directory.utils.GHFileUtils;
import de.seltezo.homepage.xml.HomepageURIResolver;

import java.io.File;

import org.apache.commons.lang.Validate;
import org.dom4j.DocumentException;
import org.slf4j.Logger;

/**
 * Transforms the DSL XML to HTML. All XML files in
 * the {@link #source}-directory are the source-files for the transformation.
 */
public class SnippetTransformer implements Transformer {

    private static Logger log = LoggerFactory.make();

    private final GHConfiguration configuration;
    
    /**
     * Das target-directory.
     */
    private final GHDirectory target;

    private final DirectoryHolder directoryHolder;
    
    /**
     * Das source-directory.
     */
    private final GHDirectory source;
    
    /**
     * When true, every XML source is accepted even if its target is up to date.
     */
    private final boolean force;

    /**
     * Piped Transformer.
     * 
     * @param _config The configuration.
     * @param _directoryHolder The directories.
     * @param _force Transform all files, even unchanged ones.
     */
    public SnippetTransformer(
            final GHConfiguration _config,
            final DirectoryHolder _directoryHolder,
            final boolean _force) {
        
        this.configuration = _config; 
        this.directoryHolder = _directoryHolder;
        this.target = directoryHolder.getTargetWwwPrepDirectory();
        this.source = directoryHolder.getSourceDirectory();
        this.force = _force;
    }

    @Override
    public final void run() {

        // Throws IllegalArgumentException when no stylesheet was set, for example when the
        // classpath resource in HomepageMain.start was not found.
        Validate.notNull( configuration.getStyle() );

        if (log.isInfoEnabled()) {
            log.info( "Source ....: " + source );
            log.info( "Target ....: " + target );
        }

        // One worker instance, and with it one configured XSLTransformer, serves all files of the
        // source tree.
        directoryHolder.getSourceDirectory().apply(
                new SnippetTransformerFileWorker() );
    }

    private final class SnippetTransformerFileWorker implements FileWorker {

        private final XSLTransformer transe = new XSLTransformer();

        /**
         * Target entry for the file currently being handled: set by accept, and created in apply
         * when accept found none.
         */
        private GHFile targetFile;

        SnippetTransformerFileWorker() {

            // Output is written as XML with an XML declaration in the configured encoding; the URI
            // resolver is used for resources the stylesheet refers to.
            transe.setEncoding(configuration.getEncoding());
            transe.setMethod("xml");
            transe.setOmitXmlDeclaration("no");
            transe.setStyle(configuration.getStyle());
            transe.setUriResolver( new HomepageURIResolver() );
        }

        @Override
        public void apply(final GHFile file) {

            // Derived from the file's level below the root, so files in different directories get
            // different values for the wwwRootDir parameter.
            String wwwRootDir =
                AWToolsFileUtils.pathToRoot(file.getLevelFromRoot());

            // The www-prep tree has no matching file yet, so the missing directories are created
            // in the tree, and a target file with the source's name is built and added to its
            // directory.
            if (targetFile == null) {
                final FileBuilder fileBuilder = new FileBuilder();
                final GHDirectory targetDir = GHFileUtils.createPath(
                        file.getDirectoryPath(),
                        target,
                        fileBuilder);
                
                File targetFileFile =
                    new File(targetDir.getFile(), file.getName());

                targetFile =
                    fileBuilder.buildFile(targetFileFile, targetDir, file.getName());
                targetDir.addFile(targetFile);
            }

            // Makes sure the directories for the output path exist on disk before the
            // transformation writes there.
            AWToolsFileUtils.createFilePath(target.getFile().getAbsolutePath(), file.getNameAndPath());

            transe.addParameter("wwwRootDir", wwwRootDir);
            transe.setSource(file.getFile());
            transe.setTarget(targetFile.getFile());

            // Any failure aborts the whole run; a DocumentException cause has its message logged
            // first, and the rethrown RuntimeException names the failing source file.
            try {
                transe.run();
            } catch (Exception ex) {
                if (ex.getCause() instanceof DocumentException) {
                    DocumentException dex = (DocumentException) ex.getCause();
                    log.error("DocumentException: " + dex.getMessage());
                }
                throw new RuntimeException("Fatal error: file='" + file.getFile() + "'.", ex);
            }
        }

        @Override
        public boolean accept(final GHFile file) {

            // Null when the www-prep tree has no matching file yet; apply then creates it.
            targetFile = target.findFile(file);
            
            boolean fileIsNewer = true;
            
            // Without force, a file counts as changed only when isNewer reports it newer than its
            // target.
            if (force == false) {
                fileIsNewer = file.isNewer(targetFile);    
            }
            
            // Files other than XML are never accepted, whatever their timestamps.
            boolean accept = fileIsNewer && file.getFileType().equals(FileType.XML);
            if (accept) {
                configuration.getStatusChannel().sendStatus(
                        "Transforming file '" + file + "'.");
            } else {
                StringBuilder sb = new StringBuilder("Ignoring file '");
                sb.append(file).append("'.");
                if (!fileIsNewer) {
                    sb.append(" Source file is not changed.");
                }
                configuration.getStatusChannel().sendStatus(sb.toString());
            }

            return accept;
        }
    }

}

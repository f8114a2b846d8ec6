package de.seltezo.homepage;

import de.seltezo.homepage.config.GHConfiguration;
import de.seltezo.homepage.worker.FilterReplaceWorker;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import org.apache.commons.io.IOUtils;

/**
 * Hier wird keine XML Datei transformiert, es werden nur Tokens
 * (==&gt;variables) in den Dateien ersetzt. Diese Aktion bezieht sich auf ein
 * fertig zusammengestelltes Target-Verzeichnis.
 * 
 * Diese Transformation muss nur einmalig durchgeführt werden.
 */
public class FilterTokensTargetResource implements Transformer {

    private final GHConfiguration configuration;
    private final DirectoryHolder directoryHolder;

    /**
     * Piped Transformer.
     * 
     * @param _config The configuration.
     * @param _directoryHolder The directories.
     */
    public FilterTokensTargetResource(final GHConfiguration _config,
            final DirectoryHolder _directoryHolder) {

        configuration = _config;
        directoryHolder = _directoryHolder;
    }

    @Override
    public void run() throws FileNotFoundException, IOException {

        // A missing properties file throws FileNotFoundException here, before any file is
        // filtered.
        File userProps = configuration.getUserDirHomepagecssProperties();
        InputStream userPropsIS = new FileInputStream(userProps);

        File defaultProps = configuration.getPluginDefaultProperties();
        InputStream defaultPropsIS = null;

        final Properties props = new Properties();
        try {
            defaultPropsIS = new FileInputStream(defaultProps);
            // Defaults are loaded first and user values second, so a key present in both files
            // takes the user value.
            props.load(defaultPropsIS);
            props.load(userPropsIS);
        } finally {
            IOUtils.closeQuietly(defaultPropsIS);
            IOUtils.closeQuietly(userPropsIS);
        }

        final FilterReplaceWorker filterReplaceWorker = new FilterReplaceWorker(props,
                configuration.getEncoding());

        // Only the target web resource directory is filtered. Its contents are copied into the
        // preparation directory later, so the replaced tokens are carried along.
        directoryHolder.getTargetResourceWebDirectory().apply(filterReplaceWorker);
    }
}

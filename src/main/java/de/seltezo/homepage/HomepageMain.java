/*
 * Drives the whole homepage build: main turns command-line options into a GHConfiguration, start
 * attaches the bundled web.xsl stylesheet and runs an instance, and run0 executes the steps in a
 * fixed order. Directories are prepared and token-filtered first. Then XML sources are transformed
 * into snippets, the navigation file is parsed into the shared Velocity context, and snippets are
 * assembled into pages while the modified files are collected in a list. That list is reported to
 * the status channel and, when upload is enabled, handed to the FTP upload.
 */
package de.seltezo.homepage;

import de.awtools.basic.LoggerFactory;
import de.seltezo.homepage.config.CommandLineUtils;
import de.seltezo.homepage.config.GHConfiguration;
import de.seltezo.homepage.config.PrepareDirectories;
import de.seltezo.homepage.directory.GHFile;
import de.seltezo.homepage.ftp.FTPWrapper;
import de.seltezo.homepage.ftp.UploadManager;
import de.seltezo.homepage.util.SystemOutStatusChannel;
import de.seltezo.homepage.velocity.ContextFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.URISyntaxException;
import java.util.LinkedList;
import java.util.List;
import java.util.Properties;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.io.IOUtils;
import org.apache.velocity.VelocityContext;
import org.slf4j.Logger;

/**
 * Klasse zum arbeiten mit den XSL Dateien der Homepage.
 */
public class HomepageMain {

    private static Logger log = LoggerFactory.make();

    private GHConfiguration config;

    /**
     * Created in prepareDirectories after PrepareDirectories has filled the directories, so
     * getDirectoryHolder returns null until run0 reaches that point.
     */
    private DirectoryHolder directoryHolder;

    /**
     * File name of the navigation file, which NavigationTransformer resolves relative to the
     * source directory.
     */
    private String navigation;

    public HomepageMain() {
    }

    public final GHConfiguration getConfiguration() {
        return config;
    }

    /**
     * Setzt die Konfigurationseinstellungen. Zum Beispiel das Globale
     * Arbeitsverzeichnis.
     */
    public void setConfiguration(final GHConfiguration _configuration) {
        this.config = _configuration;
    }

    public final DirectoryHolder getDirectoryHolder() {
        return directoryHolder;
    }

    final void setDirectoryHolder(DirectoryHolder value) {
        this.directoryHolder = value;
    }

    /**
     * Holt sich den Namen der Navigationsdatei.
     * 
     * @return Der Namen der Navigationsdatei.
     */
    public final String getNavigation() {
        return navigation;
    }

    /**
     * Setzt die Navigationsdatei.
     * 
     * @param value Der Name der Navigationsdatei.
     */
    public final void setNavigation(final String value) {
        navigation = value;
    }

    /**
     * Startet den Homepage-Transformer.
     */
    public final void run() {

        // Any Throwable, checked or not, is logged and rethrown wrapped in a RuntimeException, so
        // callers of run need no throws clause and find the original only as the cause.
        try {
            run0();
        } catch (Throwable ex) {
            log.error("Catched an exception", ex);
            throw new RuntimeException(ex);
        }
    }

    private void run0() throws IOException, URISyntaxException {

    	log.info("Generating homepage ...");
    	
        // One context is shared by both steps: NavigationTransformer puts the parsed navigation
        // into it, and PageTransformer adds the layout and builds the pages with it.
        VelocityContext context = ContextFactory.createContext(getConfiguration().getEncoding());

        // 1. Verzeichnisse kopieren, Plugin Snippet
        prepareDirectories();

        // 2. Snippets zusammen bauen
        SnippetTransformer snippetTranse = new SnippetTransformer(
        		config,
                directoryHolder,
                config.isForceBuild());
        // Must come after prepareDirectories, which creates the DirectoryHolder that this
        // transformer reads its directories from.
        snippetTranse.run();

        // 3. Navigationen parsen
        NavigationTransformer navTranse = new NavigationTransformer();
        // IOC setContext
        navTranse.setContext(context);
        // IOC setNavigation
        navTranse.setNavigation(getNavigation());
        // IOC setSrc
        navTranse.setSrc(getDirectoryHolder().getSourceDirectory().getFile());
        navTranse.run();

        // 4. Snippets in die eigentliche Seite einbauen
        final List<GHFile> modifiedFiles = new LinkedList<GHFile>();
        // The empty list is handed to the page-building workers, which record the modified files
        // in it, so the report and upload below see only this run.
        PageTransformer pageTranse = new PageTransformer(
                config,
                directoryHolder, 
                context, 
                modifiedFiles);
        pageTranse.run();
               
        log.info("Generated homepage is READY.");
        
        for ( GHFile file : modifiedFiles ) {
        	config.getStatusChannel().sendStatus("Modified: " + file);
        }
                
        // The upload receives the collected list of modified files, not the whole target tree.
        if ( config.isUploadEnabled() ) {
        	upload( modifiedFiles );
        }

    }

    public static void main(String[] args) throws Exception {

        GHConfiguration config = new GHConfiguration();
        CommandLine cl = CommandLineUtils.createCommandLine(
                args,
                CommandLineUtils.createOptions());

        // Without this option the workspace directory keeps the value set by the GHConfiguration
        // constructor.
        if (cl.hasOption(CommandLineUtils.OPT_PROJECT_HOME)) {
            String projectHome = cl.getOptionValue(CommandLineUtils.OPT_PROJECT_HOME);
            config.setWorkspaceDirectory(new File(projectHome));
        }

        // Each flag only switches a setting on; absent options leave the configuration as
        // constructed.
        if (cl.hasOption(CommandLineUtils.FTP_UPLOAD)) {
        	config.setUploadEnabled(true);
        }
        
        if ( cl.hasOption(CommandLineUtils.CLEAN) ) {
            config.setCleanBuild(true);
        }
        
        if ( cl.hasOption(CommandLineUtils.FORCE) ) {
        	config.setForceBuild(true);
        }
        
        // Status messages of the build, including the per-file notices of the transformers, go to
        // this channel.
        config.setStatusChannel(new SystemOutStatusChannel());

        start(config);
    }

    /**
     * Startet den Homepage-Transformer.
     */
    public static void start(final GHConfiguration config) {

        // The stylesheet is loaded from the classpath as a stream; if the resource is absent the
        // stream is null and SnippetTransformer stops at its notNull check.
        config.setStyle(HomepageMain.class.getResourceAsStream(
                "/plugin-resources/xsl/web.xsl"));

        HomepageMain hm = new HomepageMain();
        hm.setConfiguration(config);
        // Copied onto the instance because run0 reads the navigation name through getNavigation,
        // not from config.
        hm.setNavigation(config.getNavigation());
        hm.run();
    }

    /**
     * Erzeugt alle Verzeichnisse, die für die weitere Bearbeitung notwendig
     * sind.
     */
    private void prepareDirectories() throws IOException, URISyntaxException {

        // 1. Alles nach target kopieren (ohne Transformation nur Templating einsetzen)
        PrepareDirectories prepareResources = new PrepareDirectories(config);
        // Runs before the DirectoryHolder is created, so the scans see the copied directories.
        prepareResources.run();
        
        // VARs einsetzen
        setDirectoryHolder( new DirectoryHolder(config) );        
      
        // Tokens are replaced in the target resource web tree before PrepareSnippetDirectory
        // copies that tree, so the copies already carry the replaced values.
        FilterTokensTargetResource filterResources = new FilterTokensTargetResource(
                config,
                directoryHolder);
        filterResources.run();

        // Dateien in das Snippet Verzeichnis kopieren.
        PrepareSnippetDirectory prepareSnippets = new PrepareSnippetDirectory(directoryHolder);
        prepareSnippets.run();
    }
    
    private void upload( final List<GHFile> modifiedFiles ) throws FileNotFoundException, IOException {
    
        Properties buildProperties = new Properties();
        // A missing build properties file throws FileNotFoundException here; once opened, the
        // stream is closed whether or not load succeeds.
        FileInputStream fis = new FileInputStream(config.getUserBuildProperties());
        try {
            buildProperties.load(fis);
        } finally {
            IOUtils.closeQuietly(fis);
        }

        UploadManager uploadManager = new UploadManager();

        FTPWrapper ftpWrapper = new FTPWrapper(getConfiguration().getStatusChannel());

        uploadManager.setFTPWrapper(ftpWrapper);
        // A key missing from the file yields null from getProperty, and that null is passed on to
        // the upload manager.
        uploadManager.setDir(buildProperties.getProperty("seltezo.homepage.ftp.dir"));
        uploadManager.setUrl(buildProperties.getProperty("seltezo.homepage.ftp.url"));
        uploadManager.setUserid(buildProperties.getProperty("seltezo.homepage.ftp.userid"));
        uploadManager.setPassword(buildProperties.getProperty("seltezo.homepage.ftp.password"));

        uploadManager.upload(modifiedFiles);
    }

}

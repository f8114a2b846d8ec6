/*
 * Turns XML snippet files into full HTML pages. accept selects changed XML snippets. apply fills
 * the shared Velocity context with page data, renders the menu, header and header navigation
 * fragments into it, and gathers left and right side content from the snippet's directory and its
 * ancestors. Finally it merges frame.vm into an .html file in the target www directory and
 * registers that file in the directory model. Every page overwrites the same context keys, so the
 * values of one page remain until the next page replaces them.
 */
package de.seltezo.homepage.worker;

import de.awtools.basic.file.AWToolsFileUtils;
import de.seltezo.homepage.DirectoryHolder;
import de.seltezo.homepage.TransformerException;
import de.seltezo.homepage.config.GHConfiguration;
import de.seltezo.homepage.directory.FileType;
import de.seltezo.homepage.directory.FileWorker;
import de.seltezo.homepage.directory.GHDirectory;
import de.seltezo.homepage.directory.GHFile;
import de.seltezo.homepage.directory.file.FileBuilder;
import de.seltezo.homepage.directory.snippet.SnippetHtmlFile;
import de.seltezo.homepage.directory.utils.GHFileUtils;
import de.seltezo.homepage.navigation.Navigation;
import de.seltezo.homepage.velocity.ContextFactory;
import de.seltezo.homepage.velocity.VelocityUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.apache.commons.io.IOUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.Validate;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.velocity.Template;
import org.apache.velocity.VelocityContext;
import org.apache.velocity.app.Velocity;

public final class SnippetToPageWorker implements FileWorker {

    private static Log log = LogFactory.getLog(SnippetToPageWorker.class);

    private final GHConfiguration configuration;

    private final DirectoryHolder directoryHolder;

    /**
     * Shared by every page this worker builds. It must already hold a Navigation under
     * "navigation".
     */
    private final VelocityContext velocityContext;

    /**
     * Receives each generated HTML GHFile. It must not be null, because addFrameToContent adds to
     * it unconditionally.
     */
    private final List<GHFile> modifiedFiles;

    /**
     * When true, accept skips the timestamp comparison, so every XML snippet is regenerated.
     */
    private final boolean force;

    private GHFile targetFile;

    /**
     * Creates the GHFile entries for generated HTML files.
     */
    private final FileBuilder fileBuilder = new FileBuilder();

    public SnippetToPageWorker(GHConfiguration _config,
            DirectoryHolder _directoryHolder,
            VelocityContext _velocityContext,
            List<GHFile> _modifiedFiles,
            boolean _force) {
        configuration = _config;
        directoryHolder = _directoryHolder;
        velocityContext = _velocityContext;
        modifiedFiles = _modifiedFiles;
        force = _force;
    }

    @Override
    public boolean accept(GHFile file) {
        // Looks up the existing HTML counterpart in the target www directory, which the timestamp
        // check below compares against.
        targetFile = directoryHolder.getTargetWwwDirectory().findFile(file, "html");
        boolean fileIsNewer = true;
        if (!force) {
            fileIsNewer = file.isNewer(targetFile);
        }
        // Only XML snippets become pages. The two side-content fragments are excluded, because
        // setContent merges them into other pages. Names carry a leading slash, as in
        // "/leftcontent.xml".
        boolean accept = fileIsNewer && file.getFileType().equals(FileType.XML)
            // Ausnahmen: die linken und rechten Inhaltsfragmente
            && !file.getName().equals("/leftcontent.xml")
            && !file.getName().equals("/rightcontent.xml");

        if (accept) {
            if (log.isInfoEnabled()) {
                log.info("Second transformation of file '"
                        + file.getNameAndPath() + "' at level '"
                        + file.getLevelFromRoot() + "'.");
            }
            // A status message is sent in both branches, so every visited file is reported.
            configuration.getStatusChannel().sendStatus(
                "Second transformation of file '" + file.getNameAndPath() + "'.");
        } else {
            configuration.getStatusChannel().sendStatus(
                "Second transformation of file '" + file.getNameAndPath() + "' canceled.");
        }

        return accept;
    }

    @Override
    public void apply(GHFile file) {
        // Accepted files must be SnippetHtmlFile instances; any other XML GHFile fails here with a
        // ClassCastException.
        generateHtmlFile((SnippetHtmlFile) file);
    }

    private void generateHtmlFile(SnippetHtmlFile snippetHtmlFile) {

        StringBuilder title = new StringBuilder();
        // Example: a header title "Site" and a snippet title "News" give "Site - News". A blank
        // snippet title leaves just "Site".
        Navigation navigation = (Navigation) velocityContext.get("navigation");
        title.append(navigation.getHeader().getTitle());
        if (!StringUtils.isBlank(snippetHtmlFile.getTitle())) {
            title.append(" - ");
            title.append(snippetHtmlFile.getTitle());
        }

        // CSS-Files für eingebundenen XML-Dateien
        ArrayList<String> cssFiles = new ArrayList<String>();
        for (String file : snippetHtmlFile.getCSSFiles()) {
            cssFiles.add(file);
        }

        // The relative path back to the root depends on the page's depth. It is reset for each
        // page before any template is rendered.
        velocityContext.put(ContextFactory.ROOT_DIR, AWToolsFileUtils.pathToRoot(snippetHtmlFile.getLevelFromRoot()));
        velocityContext.put("centerContent", snippetHtmlFile.getBody(configuration.getEncoding()));

        // Header muss im Navigationsobjekt stehen!!!
        velocityContext.put("headline", navigation.getHeader().getHeadline());
        // CSS-Files für Navigation und normale HTML
        velocityContext.put("cssNavigations", navigation.getHeader().getCssFiles());
        velocityContext.put("cssImports", cssFiles);
        // JavaScript Files
        velocityContext.put("scriptImports", snippetHtmlFile.getScriptFiles());

        // Title
        velocityContext.put("title", title.toString());

        if (log.isDebugEnabled()) {
            log.debug(">>> BODY >>> " + snippetHtmlFile.getBody(configuration.getEncoding()));
            log.debug(snippetHtmlFile.getBody(configuration.getEncoding()));
        }

        // Erzeuge das Linke Menu
        String leftMenu = VelocityUtils.toString(velocityContext,
            "plugin-resources/templates/menuLinks.vm", configuration.getEncoding());
        // Each fragment is stored in the context before the next template is merged. Later
        // templates, including frame.vm, can therefore use the earlier results.
        velocityContext.put("leftmenu", leftMenu);

        String header = VelocityUtils.toString(velocityContext,
            "plugin-resources/templates/header.vm", configuration.getEncoding());
        velocityContext.put("header", header);

        String headerNavigation = VelocityUtils.toString(velocityContext,
            "plugin-resources/templates/headernavigation.vm", configuration.getEncoding());
        velocityContext.put("headernavigation", headerNavigation);

        // Side content is collected from the page's own directory up to the root.
        setContent(velocityContext, "leftContent", snippetHtmlFile.getDirectory(), "leftcontent.xml");
        setContent(velocityContext, "rightContent", snippetHtmlFile.getDirectory(), "rightcontent.xml");

        // Runs last, after all keys set in this method are in place.
        addFrameToContent(snippetHtmlFile);
    }

    private void addFrameToContent(SnippetHtmlFile snippetHtmlFile) {
        Writer writer = null;

        try {
            // Example: "/docs/index.xml" becomes "/docs/index.html". Every occurrence of ".xml" in
            // the path is replaced.
            String htmlFileName = StringUtils.replace(snippetHtmlFile.getNameAndPath(), ".xml", ".html");

            // Yields the GHDirectory in the target www model that mirrors the snippet's directory
            // path, so the new file can be attached to it.
            GHDirectory htmlDirectory = GHFileUtils.createPath(snippetHtmlFile.getDirectoryPath(),
                directoryHolder.getTargetWwwDirectory(), fileBuilder);

            File htmlFile = new File(directoryHolder.getTargetWwwDirectory().getFile().getAbsoluteFile() + "/" + htmlFileName);
            FileOutputStream fos = new FileOutputStream(htmlFile);
            writer = new OutputStreamWriter(fos, configuration.getEncoding());
            // GHFile für die HTML-Datei in das Directory (ins Model) einhängen
            GHFile htmlGHFile = fileBuilder.buildFile(htmlFile, htmlDirectory, "/" + htmlFile.getName());
            // Adding the entry only when it is absent keeps a regenerated page from appearing
            // twice in the directory model.
            if (htmlDirectory.findFile(htmlGHFile) == null) {
                htmlDirectory.addFile(htmlGHFile);
            }
            modifiedFiles.add(htmlGHFile);

            Template template = Velocity.getTemplate("plugin-resources/templates/frame.vm", configuration.getEncoding());
            template.merge(velocityContext, writer);

            // In debug mode the template is merged a second time into a string buffer, only for
            // logging.
            if (log.isDebugEnabled()) {
                StringWriter sw = new StringWriter();
                template.merge(velocityContext, sw);
                log.debug(">>> KONTEXT >>> " + htmlFileName);
                log.debug(velocityContext.get("centerContent"));
                log.debug(sw.getBuffer().toString());
            }
        } catch (Exception ex) {
            // Any failure, including I/O and template errors, is rethrown as TransformerException.
            // The writer is closed in every case.
            throw new TransformerException(ex);
        } finally {
            IOUtils.closeQuietly(writer);
        }
    }

    /**
     * Sammelt die Inhalte aller gleichnamigen Dateien vom aktuellen Verzeichnis
     * bis zum Root-Verzeichnis und legt sie im Velocity Kontext ab.
     */
    private void setContent(VelocityContext context, String contextKey, // Name unter dem im VCTX der Inhalt liegen soll
            GHDirectory path, // Dateien im aktuellen und in den VeterNodes untersuchen
            String fileName) { // gesuchter Dateiname

        // A blank file name throws IllegalArgumentException before any directory is searched.
        Validate.isTrue(!StringUtils.isBlank(fileName));

        // Liste aller gefundenen Files gleichen Namens bis das Root-Verzeichnis erreicht ist
        List<SnippetHtmlFile> files = findSameFileNames(path, fileName);

        // Werte der gefundenen Files der Velocity übergeben
        if (log.isDebugEnabled()) {
            log.debug("Base......:" + directoryHolder.getTargetWwwPrepDirectory().getFile().getAbsolutePath());
            log.debug("Pfad......:" + path);
            log.debug("FileName..:" + fileName);
        }
        StringBuffer buf = new StringBuffer();
        // Bodies are appended nearest first. For a page in /a/b with leftcontent.xml in /a/b and
        // in the root, the /a/b body comes before the root body.
        for (SnippetHtmlFile snippetHtmlFile : files) {
            buf.append(snippetHtmlFile.getBody(configuration.getEncoding()));
        }
        // A StringBuffer rather than a String is stored, and the template renders its text.
        context.put(contextKey, buf);
    }

    /*
     * Sucht im Verzeichnis und rekursiv in allen Elternverzeichnissen je die
     * erste Datei mit dem gesuchten Namen.
     */
    private List<SnippetHtmlFile> findSameFileNames(GHDirectory path, String fileName) {
        List<SnippetHtmlFile> results = new LinkedList<SnippetHtmlFile>();

        for (GHFile ghFile : path.getFiles()) {
            // Every file in the searched directories must be a SnippetHtmlFile, or this cast
            // throws.
            SnippetHtmlFile snippetHtmlFile = (SnippetHtmlFile) ghFile;

            String findMeFileName = snippetHtmlFile.getName();
            // Stored names can start with a slash, which is stripped before comparing with the
            // bare file name.
            if (snippetHtmlFile.getName().startsWith("/")) {
                findMeFileName = StringUtils.removeStart(snippetHtmlFile.getName(), "/");
            }

            if (findMeFileName.equals(fileName)) {
                results.add(snippetHtmlFile);
                // Only the first match in each directory is taken.
                break;
            }
        }

        // Recursion stops at the directory that has no parent.
        if (path.getParent() != null) {
            results.addAll(findSameFileNames(path.getParent(), fileName));
        }

        return results;
    }

}

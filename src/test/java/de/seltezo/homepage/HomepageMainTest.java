package de.seltezo.homepage;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.seltezo.homepage.config.GHConfiguration;
import de.seltezo.homepage.util.LoggerStatusChannel;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The jobs of the program, each on a copy of example/.
 */
class HomepageMainTest {

    @TempDir
    File project;

    private final List<String> messages = new ArrayList<>();

    @BeforeEach
    void copyExample() throws IOException {
        FileUtils.copyDirectory(new File("example"), project);
        FileUtils.deleteDirectory(new File(project, "target"));
    }

    /** Runs main in its own JVM, in the project folder, and returns what it printed. */
    static String runMain(File workDir, int expectedStatus, String... args) throws Exception {
        return runMain(List.of(), workDir, expectedStatus, args);
    }

    static String runMain(List<String> jvmOptions, File workDir, int expectedStatus,
            String... args) throws Exception {
        List<String> command = new ArrayList<>();
        command.add(new File(System.getProperty("java.home"), "bin/java").getPath());
        command.addAll(jvmOptions);
        command.addAll(Arrays.asList(
                "-cp", System.getProperty("java.class.path"), HomepageMain.class.getName()));
        command.addAll(Arrays.asList(args));
        Process process = new ProcessBuilder(command).directory(workDir)
                .redirectErrorStream(true).start();
        String output = IOUtils.toString(process.getInputStream(), "UTF-8");
        assertEquals(expectedStatus, process.waitFor(), output);
        return output;
    }

    private GHConfiguration config() {
        GHConfiguration config = new GHConfiguration();
        config.setWorkspaceDirectory(project);
        config.setStatusChannel(messages::add);
        return config;
    }

    private List<String> build(GHConfiguration config) {
        messages.clear();
        HomepageMain.start(config);
        List<String> modified = new ArrayList<>();
        for (String message : messages) {
            if (message.startsWith("Modified: ")) {
                modified.add(message);
            }
        }
        return modified;
    }

    private String read(String name) throws IOException {
        return FileUtils.readFileToString(new File(project, "target/www/" + name), "UTF-8");
    }

    @Test
    void generatesTheSite() throws Exception {
        String output = runMain(project, 0, "-project", ".");

        String index = read("index.html");
        assertTrue(index.contains("<title>Beispiel - Startseite</title>"), index);
        assertTrue(index.contains("<h1>Eine Beispiel-Homepage</h1>"), index);
        assertTrue(index.contains("href=\"./css/homepage.css\""), index);
        assertTrue(index.contains("<script src=\"js/site.js\" type=\"text/javascript\"></script>"));
        assertTrue(index.contains("<a href=\"./impressum.html\">Impressum</a>"), index);
        assertTrue(index.contains("<li>Themen<ul>"), index);
        assertTrue(index.contains("<a href=\"./sub/index.html\">Unterseite</a>"), index);
        assertTrue(index.contains("<a href=\"http://www.example.org/\">Extern</a>"), index);
        assertTrue(index.contains("Willkommen auf der Startseite."), index);
        assertTrue(index.contains("Linker Inhalt aller Seiten."), index);
        assertFalse(index.contains("Rechter Inhalt"), index);

        String sub = read("sub/index.html");
        assertTrue(sub.contains("<title>Beispiel - Unterseite</title>"), sub);
        assertTrue(sub.contains("href=\"../css/homepage.css\""), sub);
        assertTrue(sub.contains("href=\"../sub/sub.css\""), sub);
        assertTrue(sub.contains("<a href=\"../index.html\">Start</a>"), sub);
        assertTrue(sub.contains("Linker Inhalt aller Seiten."), sub);
        assertTrue(sub.contains("Rechter Inhalt des Unterverzeichnisses."), sub);

        String css = read("css/homepage.css");
        assertTrue(css.contains("background-color: #f4f1e8;"), css);
        assertTrue(css.contains("color: #333333;"), css);
        assertFalse(css.contains("@"), css);

        assertEquals(FileUtils.readFileToString(new File(project, "www/js/site.js"), "UTF-8"),
                read("js/site.js"));
        assertFalse(new File(project, "target/www/leftcontent.html").exists());
        assertFalse(new File(project, "target/www/sub/rightcontent.html").exists());
        for (String file : new String[] {"/index.html", "/sub/index.html", "/css/homepage.css",
            "/js/site.js", "/sub/sub.css"}) {
            assertTrue(output.contains("Modified: [File='" + file + "']"), output);
        }
        assertTrue(output.contains("Das Default-Impressum 'impressum.html' wird angenommen."));
    }

    @Test
    void pageKeepsItsUmlautsAndUntypedScriptUnderAnotherPlatformCharset() throws Exception {
        FileUtils.writeStringToFile(new File(project, "www/gruss.xml"), "<document><head>"
                + "<script src=\"js/site.js\"/></head><body><p>Grüße</p></body></document>",
                "UTF-8");
        runMain(List.of("-Dfile.encoding=US-ASCII"), project, 0, "-project", ".");
        String page = read("gruss.html");
        assertTrue(page.contains("<p>Grüße</p>"), page);
        assertTrue(page.contains("<script src=\"js/site.js\" type=\"text/javascript\">"), page);
    }

    @Test
    void rerunBuildsOnlyWhatChanged() throws Exception {
        assertEquals(5, build(config()).size());

        assertEquals(List.of(), build(config()));
        assertFalse(messages.stream().anyMatch(m -> m.startsWith("Transforming")), "" + messages);

        File page = new File(project, "www/sub/index.xml");
        page.setLastModified(System.currentTimeMillis() + 2000);
        assertEquals(List.of("Modified: [File='/sub/index.html']"), build(config()));
    }

    @Test
    void forceRebuildsEveryPage() throws Exception {
        build(config());
        GHConfiguration config = config();
        config.setForceBuild(true);
        assertEquals(List.of("Modified: [File='/index.html']", "Modified: [File='/sub/index.html']"),
                build(config));
    }

    @Test
    void cleanDeletesTheTargetFirst() throws Exception {
        build(config());
        File stray = new File(project, "target/www/old.html");
        FileUtils.touch(stray);
        GHConfiguration config = config();
        config.setCleanBuild(true);
        assertEquals(5, build(config).size());
        assertFalse(stray.exists());
    }

    @Test
    void customLayoutReplacesTheDefault() throws Exception {
        FileUtils.writeStringToFile(new File(project, "src/templates/layout.vm"),
                "<body class=\"custom\">$centerContent</body>", "UTF-8");
        runMain(project, 0, "-project", ".");
        String index = read("index.html");
        assertTrue(index.contains("<body class=\"custom\">"), index);
        assertFalse(index.contains("id=\"menu\""), index);
    }

    @Test
    void missingProjectOptionEndsWithStatus1() throws Exception {
        String output = runMain(project, 1);
        assertTrue(output.contains("Parsing failed.  Reason: Missing required option: project"));
    }

    @Test
    void malformedPageStopsTheRun() throws Exception {
        FileUtils.writeStringToFile(new File(project, "www/bad.xml"),
                "<document><body><p>open</body></document>", "UTF-8");
        RuntimeException ex = assertThrows(RuntimeException.class, () -> build(config()));
        assertTrue(ex.getCause().getMessage().startsWith("Fatal error: file='"), ex.toString());
        assertTrue(ex.getCause().getMessage().contains("bad.xml"), ex.toString());
    }

    @Test
    void missingCssPropertiesStopsTheRun() throws Exception {
        new File(project, "homepage-css.properties").delete();
        RuntimeException ex = assertThrows(RuntimeException.class, () -> build(config()));
        assertInstanceOf(FileNotFoundException.class, ex.getCause());
    }

    @Test
    void embeddedWithLoggerStatusChannel() throws Exception {
        GHConfiguration config = new GHConfiguration();
        config.setWorkspaceDirectory(project);
        config.setStatusChannel(new LoggerStatusChannel());
        HomepageMain.start(config);
        assertTrue(read("sub/index.html").contains("Eine Seite im Unterverzeichnis."));
    }
}

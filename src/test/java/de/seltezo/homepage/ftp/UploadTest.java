package de.seltezo.homepage.ftp;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.seltezo.homepage.HomepageMain;
import de.seltezo.homepage.config.GHConfiguration;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.mockftpserver.fake.FakeFtpServer;
import org.mockftpserver.fake.UserAccount;
import org.mockftpserver.fake.filesystem.DirectoryEntry;
import org.mockftpserver.fake.filesystem.FileEntry;
import org.mockftpserver.fake.filesystem.FileSystemEntry;
import org.mockftpserver.fake.filesystem.UnixFakeFileSystem;

/**
 * The -upload job against an FTP server on a free loopback port.
 */
class UploadTest {

    @TempDir
    File project;

    private final FakeFtpServer server = new FakeFtpServer();

    @BeforeEach
    void startServer() throws Exception {
        FileUtils.copyDirectory(new File("example"), project);
        FileUtils.deleteDirectory(new File(project, "target"));

        server.setServerControlPort(0);
        server.addUserAccount(new UserAccount("homepage", "secret", "/home"));
        emptyFileSystem();
        server.start();
        for (int wait = 0; !server.isStarted() && wait < 100; wait++) {
            Thread.sleep(50);
        }
    }

    @AfterEach
    void stopServer() {
        server.stop();
    }

    private void emptyFileSystem() {
        UnixFakeFileSystem fileSystem = new UnixFakeFileSystem();
        fileSystem.add(new DirectoryEntry("/home"));
        server.setFileSystem(fileSystem);
    }

    private void upload(String password) throws Exception {
        FileUtils.writeStringToFile(new File(project, "build.properties"),
                "seltezo.homepage.ftp.url=localhost:" + server.getServerControlPort() + "\n"
                + "seltezo.homepage.ftp.userid=homepage\n"
                + "seltezo.homepage.ftp.password=" + password + "\n"
                + "seltezo.homepage.ftp.dir=site\n", "UTF-8");
        GHConfiguration config = new GHConfiguration();
        config.setWorkspaceDirectory(project);
        config.setStatusChannel(message -> { });
        config.setUploadEnabled(true);
        HomepageMain.start(config);
    }

    /** The files on the server below dir, by their path relative to it. */
    private Map<String, byte[]> serverFiles(String dir, Map<String, byte[]> files)
            throws Exception {
        for (Object entry : server.getFileSystem().listFiles(dir)) {
            FileSystemEntry fileSystemEntry = (FileSystemEntry) entry;
            if (fileSystemEntry.isDirectory()) {
                serverFiles(fileSystemEntry.getPath(), files);
            } else {
                files.put(fileSystemEntry.getPath().substring("/home/site/".length()),
                        IOUtils.toByteArray(((FileEntry) fileSystemEntry).createInputStream()));
            }
        }
        return files;
    }

    @Test
    void uploadsTheWrittenFiles() throws Exception {
        upload("secret");

        Map<String, byte[]> files = serverFiles("/home", new TreeMap<>());
        assertEquals(Set.of("index.html", "sub/index.html", "css/homepage.css", "js/site.js",
                "sub/sub.css"), files.keySet());
        for (Map.Entry<String, byte[]> file : files.entrySet()) {
            assertArrayEquals(FileUtils.readFileToByteArray(
                    new File(project, "target/www/" + file.getKey())), file.getValue());
        }

        emptyFileSystem();
        upload("secret");
        assertEquals(Set.of(), serverFiles("/home", new TreeMap<>()).keySet());

        new File(project, "www/index.xml").setLastModified(System.currentTimeMillis() + 2000);
        upload("secret");
        assertEquals(Set.of("index.html"), serverFiles("/home", new TreeMap<>()).keySet());
    }

    @Test
    void refusedLoginUploadsNothing() throws Exception {
        PrintStream err = System.err;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        System.setErr(new PrintStream(log, true));
        try {
            upload("wrong");
        } finally {
            System.setErr(err);
        }
        assertTrue(log.toString().contains(
                "The login to the FTP server failed! No files were uploaded."), log.toString());
        assertEquals(Set.of(), serverFiles("/home", new TreeMap<>()).keySet());
        assertTrue(new File(project, "target/www/index.html").exists());
    }
}

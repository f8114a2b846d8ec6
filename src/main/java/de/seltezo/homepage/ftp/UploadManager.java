/*
 * Uploads a list of GHFile objects to an FTP server through an FTPWrapper, using the url, userid
 * and password properties for the login and dir as the base remote directory. The wrapper must be
 * set with setFTPWrapper before upload is called. upload logs in and switches to binary mode. For
 * each file it changes into, or creates, the remote directory for the file's path, but only when
 * that path differs from the previous file's path, and then uploads the file. The finally block
 * closes the wrapper after a success, a failed login or an IOException.
 */
package de.seltezo.homepage.ftp;

import de.awtools.basic.LoggerFactory;
import de.seltezo.homepage.directory.GHFile;

import java.io.IOException;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;

/**
 * Dienstklasse zum Senden von Dateien an einen FTP-Server.
 */
public class UploadManager {

    private static final Logger log = LoggerFactory.make();

    private String url;
    private String userid;
    private String password;

    private String dir;
    private FTPWrapper ftpWrapper;

    public String getUrl() {
        return url;
    }

    public void setUrl(final String value) {
        this.url = value;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(final String value) {
        this.userid = value;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(final String value) {
        this.password = value;
    }

    public String getDir() {
        return dir;
    }

    public void setDir(String value) {
        this.dir = value;
    }

    public FTPWrapper getFTPWrapper() {
        return ftpWrapper;
    }

    /**
     * setter für das Eigenschaftsattribut <code>fTPWrapper</code>.
     * @param value
     *             das Attribut <code>fTPWrapper</code> neu zu setzen.
     */
    public void setFTPWrapper(final FTPWrapper value) {
        this.ftpWrapper = value;
    }

    /**
     * Files that follow each other with the same getPath() share one changeOrCreateDirectory call,
     * so input grouped by path needs one directory change per group; for example, the paths a, a,
     * b, a cause three changes.
     */
    public void upload(final List<GHFile> modifiedFiles) {
        FTPWrapper ftp = getFTPWrapper();

        try {
            // On a false result the method only logs and returns, and the finally block still
            // closes the connection.
            boolean connected = ftp.connectAndLogin(url, userid, password);

            if (!connected) {
                log.error("The login to the FTP server failed! No files were uploaded.");
                return;
            }

            // Starts at null, so the first file always changes into its directory.
            String lastParent = null;
            // Binary transfer mode is set once before the loop and applies to every file in the
            // list.
            ftp.binary(); // CHECKSTYLE IGNORE THIS LINE

            for (GHFile file : modifiedFiles) {
                String parent = file.getPath();

                if (!StringUtils.equals(lastParent, parent)) {

                    if (log.isInfoEnabled()) {
                        log.info(
                            "ftp.changeOrCreateDirectory(\""
                            + getDir() + "\", \"" + parent + "\");");
                    }

                    ftp.changeOrCreateDirectory(getDir(), parent);
                    lastParent = parent;
                }

                String fileName = file.getName();
                // Only a single leading slash is removed; for example, "/index.html" is uploaded
                // as "index.html".
                if (fileName.startsWith("/")) {
                    // Fuehrenden '/' aus dem Zieldateinamen entfernen.
                    fileName = StringUtils.removeStart(fileName, "/");
                }

                if (log.isInfoEnabled()) {
                    log.info(
                        "ftp.uploadFile(\"" + file.getFile().getAbsolutePath()
                        + "\", \"" + fileName + "\");");
                }
                ftp.uploadFile(file.getFile().getAbsolutePath(), fileName);
            }
        } catch (IOException ex) {
            // The checked IOException is logged and rethrown unchecked, and files uploaded before
            // the failure are not undone.
            log.error("There are problems with the FTP server!", ex);
            throw new RuntimeException(ex);
        } finally {
            ftp.close();
        }
    }

}

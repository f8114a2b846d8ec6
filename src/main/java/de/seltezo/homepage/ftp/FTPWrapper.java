package de.seltezo.homepage.ftp;

import de.seltezo.homepage.config.StatusChannel;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.commons.io.IOUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPReply;

/**
 * Kapselt den FTPClient von commons-net für den Upload der Homepage.
 */
public class FTPWrapper {

    private final StatusChannel statusChannel;

    private final FTPClient ftp = new FTPClient();

    /**
     * Das Verzeichnis nach dem Login; relative Zielverzeichnisse beginnen hier.
     */
    private String home;

    public FTPWrapper(final StatusChannel _statusChannel) {
        statusChannel = _statusChannel;
    }

    /**
     * Connects to url, a host name with an optional ":port", and logs in.
     *
     * @return false when the server refuses the login.
     */
    public boolean connectAndLogin(final String url, final String userid, final String password)
            throws IOException {

        String host = StringUtils.substringBefore(url, ":");
        String port = StringUtils.substringAfter(url, ":");
        if (StringUtils.isBlank(port)) {
            ftp.connect(host);
        } else {
            ftp.connect(host, Integer.parseInt(port));
        }
        statusChannel.sendStatus("Connected to '" + url + "'.");
        if (!FTPReply.isPositiveCompletion(ftp.getReplyCode())) {
            return false;
        }

        if (!ftp.login(userid, password)) {
            statusChannel.sendStatus("Login refused: " + StringUtils.trim(ftp.getReplyString()));
            return false;
        }
        ftp.enterLocalPassiveMode();
        home = ftp.printWorkingDirectory();
        return true;
    }

    public void binary() throws IOException {
        ftp.setFileType(FTP.BINARY_FILE_TYPE);
    }

    /**
     * Wechselt in das Verzeichnis dir plus path (path ist "" für die Wurzel, "/sub" für ein
     * Unterverzeichnis) und legt jedes fehlende Verzeichnis an.
     */
    public void changeOrCreateDirectory(final String dir, final String path) throws IOException {
        String fullPath = StringUtils.defaultString(dir) + path;
        changeDirectory(fullPath.startsWith("/") ? "/" : home);

        for (String name : StringUtils.split(fullPath, '/')) {
            if (!ftp.changeWorkingDirectory(name)) {
                statusChannel.sendStatus("Creating directory '" + name + "'.");
                ftp.makeDirectory(name);
                changeDirectory(name);
            }
        }
    }

    private void changeDirectory(final String name) throws IOException {
        if (!ftp.changeWorkingDirectory(name)) {
            throw new IOException("Unable to change to directory '" + name + "': "
                    + ftp.getReplyString());
        }
    }

    /**
     * Speichert die lokale Datei unter remoteName im aktuellen Verzeichnis.
     */
    public void uploadFile(final String localPath, final String remoteName) throws IOException {
        InputStream in = new FileInputStream(localPath);
        try {
            if (!ftp.storeFile(remoteName, in)) {
                throw new IOException("Upload of '" + localPath + "' failed: "
                        + ftp.getReplyString());
            }
        } finally {
            IOUtils.closeQuietly(in);
        }
        statusChannel.sendStatus("Uploaded '" + remoteName + "'.");
    }

    /**
     * Logs out and disconnects; throws nothing.
     */
    public void close() {
        if (!ftp.isConnected()) {
            return;
        }
        try {
            ftp.logout();
        } catch (IOException ex) {
            statusChannel.sendStatus("FTP logout failed: " + ex.getMessage());
        }
        try {
            ftp.disconnect();
        } catch (IOException ex) {
            statusChannel.sendStatus("FTP disconnect failed: " + ex.getMessage());
        }
    }

}

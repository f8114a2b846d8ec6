package de.seltezo.homepage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URISyntaxException;
import java.util.Enumeration;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;
import org.apache.commons.lang.StringUtils;

/**
 * Kopiert das Classpath-Verzeichnis <code>plugin-resources/</code> in ein
 * Zielverzeichnis. Läuft das Programm aus seinem Jar, werden die Einträge
 * entpackt, sonst (z.B. target/classes) wird das Verzeichnis kopiert. Die
 * Änderungsdaten bleiben erhalten, so dass ein unveränderter Build nichts neu
 * kopiert.
 */
public final class UnzipResourceJar {

    private static final String RESOURCES = "plugin-resources/";

    public void call(final String _targetDirectory) throws IOException, URISyntaxException {
        File location = new File(UnzipResourceJar.class.getProtectionDomain()
                .getCodeSource().getLocation().toURI());
        File target = new File(_targetDirectory);

        if (location.isDirectory()) {
            FileUtils.copyDirectory(new File(location, RESOURCES), target, true);
        } else {
            unzip(location, target);
        }
    }

    private void unzip(final File _jar, final File _target) throws IOException {
        JarFile jar = new JarFile(_jar);
        try {
            Enumeration<JarEntry> entries = jar.entries();
            while (entries.hasMoreElements()) {
                JarEntry entry = entries.nextElement();
                if (!entry.getName().startsWith(RESOURCES) || entry.isDirectory()) {
                    continue;
                }
                File file = new File(_target, StringUtils.removeStart(entry.getName(), RESOURCES));
                FileUtils.forceMkdir(file.getParentFile());
                InputStream in = jar.getInputStream(entry);
                OutputStream out = new FileOutputStream(file);
                try {
                    IOUtils.copy(in, out);
                } finally {
                    IOUtils.closeQuietly(out);
                    IOUtils.closeQuietly(in);
                }
                file.setLastModified(entry.getTime());
            }
        } finally {
            jar.close();
        }
    }

}

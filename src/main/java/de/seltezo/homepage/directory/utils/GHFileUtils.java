package de.seltezo.homepage.directory.utils;

import de.awtools.basic.file.AWToolsFileUtils;
import de.seltezo.homepage.TransformerException;
import de.seltezo.homepage.directory.GHBuilder;
import de.seltezo.homepage.directory.GHDirectory;
import de.seltezo.homepage.directory.GHFile;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.filefilter.SuffixFileFilter;
import org.apache.commons.lang.StringUtils;

/**
 * Dienstklasse für Datei- und Verzeichnisoperationen.
 */
public class GHFileUtils {

    /**
     * Readability is checked first, so a missing path is reported as not readable rather than as
     * not a directory.
     */
    public static void checkDirectory(final File dir) {
        if (!dir.canRead()) {
            throw new TransformerException(dir.getPath() + " is not readable!");
        }
        if (!dir.isDirectory()) {
            throw new TransformerException(dir.getPath() + " is not a directory!");
        }
    }

    /**
     * Same order as checkDirectory, so a missing file is reported as not readable.
     */
    public static void checkFile(final File file) {
        if (!file.canRead()) {
            throw new TransformerException(file.getPath() + " is not readable!");
        }
        if (file.isDirectory()) {
            throw new TransformerException(file.getPath() + " is a directory!");
        }
    }

    /**
     * Sucht eine Datei innerhalb eines Verzeichnisbaums.
     *
     * @param file
     *            Durchsuchte Datei
     * @param directory
     *            Verzeichnisbaum in dem nach der Datei gesucht wird
     * @return Ein {@link GHFile} Objekt das die Datei repräsentiert,
     *         <code>null</code> wenn die Datei nicht gefunden wurde.
     */
    public static GHFile findFile(final GHFile file, final GHDirectory directory) {
        GHFile foundedFile = null;
        List<GHFile> files = directory.getAllFiles();

        // The match uses GHFile.equals. The returned object is the directory's own instance, not
        // the argument.
        int index = files.indexOf(file);

        if (index != -1) {
            foundedFile = files.get(index);
        }

        return foundedFile;
    }

    /**
     * Returns the first file in getAllFiles order whose path and name without extension equal those
     * of file and whose extension equals expectedExtension, or null if there is none. The extension
     * of file itself is not compared.
     */
    public static GHFile findFileIgnoreExtension(
        final GHFile file,
        final GHDirectory directory,
        final String expectedExtension) {

        GHFile foundedFile = null;
        List<GHFile> files = directory.getAllFiles();

        // Select on path, NameWithoutExtension and extension
        for (GHFile currFile : files) {
            if (currFile.getPath().equals(file.getPath())
                    && currFile.getNameWithoutExtension().equals(file.getNameWithoutExtension())
                    && currFile.getExtension().equals(expectedExtension)) {
                foundedFile = currFile;
                break;
            }
        }

        return foundedFile;
    }

    /**
     * Kopiert eine Datei, wenn die Quelldatei jünger ist als die Zieldatei
     * oder die Zieldatei nicht existiert.
     *
     * @param file
     *            Datei die kopiert werden soll.
     * @param target
     *            Zielverzeichnis
     * @param force
     *            Erzwingt ein kopieren
     * @param builder
     *            Stellt die Objekte zur Verzeichnisstrukturbeschreibung
     *            bereit
     * @return Sofern die Datei kopiert wurde wird <code>true</code>
     *         zurückgegeben.
     */
    public static boolean copyFile(
        final GHFile file,
        final GHDirectory target,
        final boolean force,
        final GHBuilder builder) {

        boolean result = false;

        // Pfadkomponenten von 'file' bestimmen
        List<GHDirectory> path = file.getDirectoryPath();
        // Noch fehlende Pfadkomponenten bestimmen
        GHDirectory targetDirectory = createPath(path, target, builder);
        // Existiert die Datei bereits?
        GHFile targetFile = targetDirectory.getFile(file.getName());

        // No file of that name exists in the target yet. Copy it and register a GHFile for it, so
        // later lookups in targetDirectory find it.
        if (targetFile == null) {
            try {
                FileUtils.copyFileToDirectory(file.getFile(), targetDirectory.getFile());
            } catch (IOException ex) {
                throw new TransformerException(ex);
            }
            GHFile newFile = builder.buildFile(
                new File(targetDirectory.getFile(), file.getName()),
                targetDirectory,
                file.getName());
            targetDirectory.addFile(newFile);
            result = true;
        } else if (file.isNewer(targetFile) || force) {
            try {
                FileUtils.copyFile(file.getFile(), targetFile.getFile());
                result = true;
            } catch (IOException ex) {
                throw new TransformerException(ex);
            }
        }

        return result;
    }

    /**
     * Erzeugt die Verzeichnisstruktur für das übergebene Verzeichnis.
     *
     * @param path
     *            Verzeichnispfad, der erzeugt werden soll.
     * @param target
     *            Zielverzeichnis unter dem die Struktur erzeugt wird.
     * @return Die Blattverzeichnis der Verzeichnisstruktur.
     */
    public static GHDirectory createPath(
        final List<GHDirectory> path,
        final GHDirectory target,
        final GHBuilder builder) {

        // An empty path throws IndexOutOfBoundsException here. The first element stands for the
        // root and maps onto target itself.
        if (!path.get(0).isRootDir()) {
            throw new IllegalArgumentException("path must start with a root dir!");
        }
        if (path.size() < 2) {
            return target;
        }

        GHDirectory currentDir = target;

        // Walks the remaining elements by name, reusing existing subdirectories and creating
        // missing ones. Example: path [root, a, b] gives target/a/b.
        for (int index = 1; index < path.size(); index++) {
            String dirName = path.get(index).getName();

            GHDirectory dir = currentDir.getDirectory(dirName);
            if (dir == null) {
                File newDir = new File(currentDir.getFile(), dirName);
                newDir.mkdir();
                dir = builder.buildDirectory(currentDir, newDir, dirName);
            }

            currentDir = dir;
        }

        return currentDir;
    }

    public static String removeBaseDir(final File baseDir, final File fileName) {

        try {
            // Canonical paths let both sides compare equal even when they are given as relative
            // paths or contain "..".
            return removeBaseDir(baseDir.getCanonicalPath(), fileName.getCanonicalPath());
        } catch (IOException ex) {
            throw new TransformerException(ex);
        }
    }

    public static String removeBaseDir(
            final String baseDir,
            final String fileName) {

        // Takes the text after the last occurrence of baseDir. Example: "/site" and
        // "/site/doc/a.html" give "/doc/a.html" before normalizing. If baseDir does not occur,
        // this is an empty string.
        String right = StringUtils.substringAfterLast(fileName, baseDir);
        return AWToolsFileUtils.normalizePath(right);
    }
    
    public static List<File> findFiles(final File directory, final SuffixFileFilter suffixFileFilter) {
        List<File> results = new ArrayList<>();

        // A null directory filter makes listFiles search only directory itself, not its
        // subdirectories.
        Collection<File> files = FileUtils.listFiles(directory, suffixFileFilter, null);
        for (File file : files) {
            if (file.isFile()) {
                results.add(file);
            }
        }

        sortFiles(results);

        return results;
    }

    /**
     * Liefert eine Liste mit den Dateien des übergebenen Verzeichnisses.
     *
     * @param directory
     *            Das Verzeichnis welches durchsucht werden soll.
     * @return Eine geordnete Liste mit der Dateien von <code>directory</code>.
     */
    public static List<File> findFiles(final File directory) {
        List<File> results = new ArrayList<File>();

        // listFiles returns null when directory is not a directory or cannot be read. The result
        // is then an empty list.
        File[] files = directory.listFiles();
        if (files != null) {
            for (int index = 0; index < files.length; index++) {
                File file = files[index];
                if (file.isFile()) {
                    results.add(file);
                }
            }
        }

        sortFiles(results);

        return results;
    }

    /**
     * Liefert eine Liste mit den Verzeichnissdateien des übergebenen
     * Verzeichnisses.
     *
     * @param directory
     *            Das Verzeichnis welches durchsucht werden soll.
     * @return Eine geordnete Liste mit den Verzeichnisdateien von
     *         <code>directory</code>.
     */
    public static List<File> findDirectories(final File directory) {
        List<File> results = new ArrayList<File>();

        File[] files = directory.listFiles();
        if (files != null) {
            for (int index = 0; index < files.length; index++) {
                File file = files[index];
                if (file.isDirectory()) {
                    results.add(file);
                }
            }
        }

        sortFiles(results);

        return results;
    }

    private static void sortFiles(final List<File> files) {
        // Orders by simple name with case-sensitive String.compareTo, so "B.txt" sorts before
        // "a.txt". Parent paths are ignored.
        Collections.sort(files, new Comparator<File>() {
            @Override
            public int compare(final File file1, final File file2) {
                return file1.getName().compareTo(file2.getName());
            }
        });
    }

    /**
     * Returns subdirectories at any depth, excluding directory itself. The result is not sorted.
     */
    public static List<File> findDeepDirectories(final File directory) {
        List<File> directoryFiles = new ArrayList<File>();
        findDeepDirectories(directoryFiles, directory);
        return directoryFiles;
    }

    /**
     * Sammelt rekursiv die Verzeichnisse des übergebenen Verzeichnisbaums.
     *
     * @param results
     *            Liste, in die die gefundenen Verzeichnisse eingetragen werden.
     * @param directory
     *            Der Wurzelverzeichnis des zu durchsuchenden Verzeichnisbaums.
     */
    private static void findDeepDirectories(final List<File> results, final File directory) {
        File[] files = directory.listFiles();
        if (files == null) {
            return;
        }
        for (int index = 0; index < files.length; index++) {
            File file = files[index];
            // Each directory is added before its own subdirectories, so the list is in pre-order.
            if (file.isDirectory()) {
                results.add(file);
                findDeepDirectories(results, file);
            }
        }
    }

    /**
     * Ersetzte in der übergebenen Datei die Tokens und speichert die Datei.
     *
     * @param source
     *            Quelldatei in der die Ersetzungen vorgenommen werden sollen.
     * @param tokens
     *            Liste mit den Ersetztungen.
     * @param encoding
     *            Character Encoding der Quelldatei.
     */
    public static void replaceInFile(
            File source,
            Map<String, String> tokens,
            String encoding) {

        try {
            // Änderungsdatum der Datei merken
            long lastModified = source.lastModified();
            // Datei im angegebenen Character Encoding einlesen.
            String text = FileUtils.readFileToString(source, encoding);
            // Ersetze die Token innerhalb des Dokuments
            String result = replace(text, tokens, encoding);
            // Schreibe die Datei
            FileUtils.writeStringToFile(source, result, encoding);
            // Setze um Datumswert zurzeit vor der Bearbeitung
            source.setLastModified(lastModified);
        } catch (IOException ex) {
            throw new TransformerException(ex);
        }
    }

    /**
     * Ersetzt Tokens in einem Text.
     *
     * @param text
     *            Der Text in welchem die Ersetzungen vorgenommen werden sollen.
     * @param tokens
     *            Liste mit Map mit den Ersetzungen.
     * @param encoding
     *            Character Encoding (wird nicht ausgewertet).
     * @return Ein String mit den Ersetztungen.
     */
    public static String replace(
            String text,
            Map<String, String> tokens,
            String encoding) {

        String result = text;

        // Tokens are replaced one after another in keySet order, so a value containing another
        // @key@ can be replaced again by a later key. An empty map returns text unchanged.
        for (String key : tokens.keySet()) {
            String value = tokens.get(key);
            // Example: key "title" with value "Home" turns every "@title@" into "Home".
            StringBuilder replaceToken = new StringBuilder("@");
            replaceToken.append(key).append("@");
            // Ersetze @[key]@ im Quelltext
            result = StringUtils.replace(result, replaceToken.toString(), value);
        }

        return result;
    }

}

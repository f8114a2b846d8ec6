package de.seltezo.homepage.directory.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.seltezo.homepage.directory.GHDirectory;
import de.seltezo.homepage.directory.GHFile;
import de.seltezo.homepage.directory.file.FileBuilder;
import de.seltezo.homepage.directory.file.FileScanner;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.apache.commons.io.FileUtils;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class GHFileUtilsTest {

    @TempDir
    File dir;

    private GHDirectory scan(String root, String... files) throws IOException {
        for (String file : files) {
            FileUtils.touch(new File(dir, root + file));
        }
        return new FileScanner(new File(dir, root), new FileBuilder()).scan();
    }

    @Test
    void replaceSubstitutesEachToken() {
        Map<String, String> tokens = new TreeMap<>();
        tokens.put("color", "#fff");
        tokens.put("width", "12em");
        assertEquals("a { color: #fff; width: 12em; x: @other@; } #fff",
                GHFileUtils.replace("a { color: @color@; width: @width@; x: @other@; } @color@",
                        tokens, "UTF-8"));
        assertEquals("@color@", GHFileUtils.replace("@color@", new TreeMap<>(), "UTF-8"));
    }

    @Test
    void replaceInFileKeepsEncodingAndModificationTime() throws IOException {
        File css = new File(dir, "a.css");
        FileUtils.writeStringToFile(css, "/* Überschrift */ @font@", "UTF-8");
        css.setLastModified(1000000000000L);

        GHFileUtils.replaceInFile(css, Map.of("font", "Grüne Schrift"), "UTF-8");

        assertEquals("/* Überschrift */ Grüne Schrift", FileUtils.readFileToString(css, "UTF-8"));
        assertEquals(1000000000000L, css.lastModified());
    }

    @Test
    void pathsAreRelativeToTheRoot() throws IOException {
        GHDirectory root = scan("src", "/index.xml", "/sub/deep/page.xml");
        GHDirectory sub = root.getDirectory("/sub");
        GHDirectory deep = sub.getDirectory("/deep");
        GHFile page = deep.getFile("/page.xml");

        assertEquals("", root.getPath());
        assertEquals("/", root.getName());
        assertEquals("/sub/deep", deep.getPath());
        assertEquals(2, page.getLevelFromRoot());
        assertEquals("/sub/deep/page.xml", page.getNameAndPath());
        assertEquals(List.of(root, sub, deep), page.getDirectoryPath());
        assertSame(root, deep.getRoot());
        assertEquals(List.of(root.getFile("/index.xml"), page), root.getAllFiles());
    }

    @Test
    void findFileMatchesThePathInAnotherTree() throws IOException {
        GHDirectory source = scan("src", "/index.xml", "/sub/index.xml", "/other/index.xml");
        GHDirectory target = scan("target", "/index.html", "/sub/index.html", "/sub/index.xml");

        GHFile subPage = source.getDirectory("/sub").getFile("/index.xml");
        assertSame(target.getDirectory("/sub").getFile("/index.html"),
                target.findFile(subPage, "html"));
        assertSame(target.getFile("/index.html"), target.findFile(source.getFile("/index.xml"),
                "html"));
        assertNull(target.findFile(source.getDirectory("/other").getFile("/index.xml"), "html"));
        assertSame(target.getDirectory("/sub").getFile("/index.xml"), target.findFile(subPage));
    }

    @Test
    void createPathAddsTheMissingDirectories() throws IOException {
        GHDirectory source = scan("src", "/a/b/page.xml");
        GHDirectory target = scan("target", "/a/keep.txt");
        GHDirectory a = target.getDirectory("/a");

        GHDirectory leaf = GHFileUtils.createPath(
                source.getDirectory("/a").getDirectory("/b").getDirectoryPath(), target,
                new FileBuilder());

        assertSame(leaf, a.getDirectory("/b"));
        assertEquals("/a/b", leaf.getPath());
        assertTrue(new File(dir, "target/a/b").isDirectory());
    }
}

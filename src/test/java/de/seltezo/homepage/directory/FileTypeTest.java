package de.seltezo.homepage.directory;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;

import org.junit.jupiter.api.Test;

class FileTypeTest {

    @Test
    void findTypeChecksSnippetAndNavigationBeforeTheExtension() {
        assertEquals(FileType.BUILD_TEMP, FileType.findType("/index.xml_snippet"));
        assertEquals(FileType.NAVIGATION_XML, FileType.findType("/navigation.xml"));
        assertEquals(FileType.NAVIGATION_XML, FileType.findType(new File("www/navigation.xml")));
        assertEquals(FileType.XML, FileType.findType("/sub/index.xml"));
        assertEquals(FileType.JAVASCRIPT, FileType.findType("/js/site.js"));
        assertEquals(FileType.HTML, FileType.findType("/old.htm"));
        assertEquals(FileType.CSS, FileType.findType("/css/homepage.css"));
        assertEquals(FileType.IMAGE, FileType.findType("/logo.jpeg"));
        assertEquals(FileType.UNKNOWN_FILE_TYPE, FileType.findType("/LOGO.JPG"));
    }
}

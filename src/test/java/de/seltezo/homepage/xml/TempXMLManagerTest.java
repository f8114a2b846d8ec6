package de.seltezo.homepage.xml;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.seltezo.homepage.TransformerException;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.junit.jupiter.api.Test;

class TempXMLManagerTest {

    private TempXMLManager parse(String xml) {
        TempXMLManager manager = new TempXMLManager("UTF-8");
        manager.parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)), "page.xml");
        return manager;
    }

    @Test
    void extractsTitleStylesScriptsAndBody() {
        TempXMLManager manager = parse("<document><head><title>Seite</title>"
                + "<css>a.css</css><css>b.css</css>"
                + "<script type=\"text/javascript\" src=\"js/s.js\"/>"
                + "<script type=\"module\">inline();</script></head>"
                + "<body><p>Grüße &amp; mehr</p></body></document>");

        assertEquals("Seite", manager.getTitle());
        assertEquals(List.of("a.css", "b.css"), manager.getCss());
        assertEquals(List.of("<script src=\"js/s.js\" type=\"text/javascript\"></script>"),
                manager.getScripts());
        assertTrue(manager.getBody().contains("<p>Grüße &amp; mehr</p>"), manager.getBody());
        assertTrue(!manager.getBody().contains("body>"), manager.getBody());
    }

    @Test
    void blankTitleAndMissingBodyGiveNull() {
        TempXMLManager manager = parse("<document><head><title> </title></head></document>");
        assertNull(manager.getTitle());
        assertNull(manager.getBody());
        assertEquals(List.of(), manager.getCss());
    }

    @Test
    void malformedPageNamesTheInput() {
        TransformerException ex = assertThrows(TransformerException.class,
                () -> parse("<document><body></document>"));
        assertEquals("page.xml", ex.getMessage());
    }
}

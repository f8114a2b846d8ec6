package de.seltezo.homepage.navigation;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.Test;

class NavigationParserTest {

    @Test
    void nestedItemsBelongToTheirParentItem() throws Exception {
        String xml = "<project><body>"
                + "<header><title>T</title><headline>H</headline><impressum href=\"kontakt.html\"/>"
                + "<css><file>css/a.css</file><file>css/b.css</file></css></header>"
                + "<links><item name=\"L\" href=\"l.html\"/></links>"
                + "<menu><item name=\"A\" href=\"a.html\"/>"
                + "<item name=\"B\"><item name=\"B1\" href=\"b1.html\"><item name=\"B11\"/></item>"
                + "<item name=\"B2\"/></item></menu>"
                + "</body></project>";
        Navigation navigation = new NavigationParser().start(
                new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));

        Header header = navigation.getHeader();
        assertEquals("T", header.getTitle());
        assertEquals("H", header.getHeadline());
        assertEquals("kontakt.html", header.getImpressum());
        assertFalse(header.isDefaultImpressum());
        assertEquals("[css/a.css, css/b.css]", header.getCssFiles().toString());

        assertEquals(1, navigation.getLinks().size());
        assertEquals(2, navigation.getMenus().size());
        Item b = navigation.getMenus().get(1);
        assertEquals("B", b.getName());
        assertEquals(2, b.getSubItems().size());
        Item b1 = b.getSubItems().get(0);
        assertEquals("b1.html", b1.getHref());
        assertEquals("B11", b1.getSubItems().get(0).getName());
        assertFalse(navigation.getMenus().get(0).hasSubItems());
    }

    @Test
    void hrefLosesOneLeadingSlashOrDotSlash() {
        Item item = new Item();
        item.setHref("./sub/index.html");
        assertEquals("sub/index.html", item.getHref());
        item.setHref("/sub/index.html");
        assertEquals("sub/index.html", item.getHref());
        item.setHref("http://www.example.org/");
        assertTrue(item.isExtern());
        item.setHref(" ");
        assertTrue(item.isHrefBlank());
        assertFalse(item.isExtern());
    }
}

/*
 * Initializes the global Velocity engine from a bundled properties file with the chosen encoding,
 * then returns a fresh context preloaded with the current date and fixed directory names.
 * createContext wraps this work, logs any failure and rethrows it unchecked. Velocity.init
 * configures a process-wide engine, so templates later loaded through the static Velocity class,
 * as in VelocityUtils, depend on this call having run first.
 */
package de.seltezo.homepage.velocity;

import de.awtools.basic.LoggerFactory;

import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Properties;

import org.apache.velocity.VelocityContext;
import org.apache.velocity.app.Velocity;
import org.slf4j.Logger;
import org.xml.sax.SAXException;

/**
 * Ein <em>Velocity Context</em> erzeugen.
 */
public class ContextFactory {

    private static final Logger log = LoggerFactory.make();
    
    /**
     * Context key for the relative path to the site root. It is set to "." here, and
     * SnippetToPageWorker replaces it for each page.
     */
    public static final String ROOT_DIR = "wwwRootDir";

    private final String encoding;
    
    public ContextFactory(String _encoding) {
        encoding = _encoding;
    }
    
    public static VelocityContext createContext(String encoding) {
        try {
            return new ContextFactory(encoding).createContext0();
        } catch (SAXException ex) {
            log.error("SAXException", ex);
            throw new RuntimeException(ex);
        } catch (IOException ex) {
            log.error("IOException", ex);
            throw new RuntimeException(ex);
        } catch (Exception ex) {
            log.error("Exception", ex);
            throw new RuntimeException(ex);
        }
    }

    private VelocityContext createContext0() throws IOException, SAXException, Exception {

        initVelocity();

        VelocityContext context = new VelocityContext();

        // Formats as day, full month name and year in the default locale.
        SimpleDateFormat formatter = new SimpleDateFormat("dd. MMMMM yyyy");
        String date = formatter.format(new Date());

        context.put("date", date);
        context.put("jscriptDir", "js");
        context.put("cssDir", "css");
        context.put("imageDir", "images");
        context.put(ROOT_DIR, ".");

        return context;
    }

    private void initVelocity() throws Exception {
        Properties p = new Properties();

        InputStream in = ContextFactory.class.getResourceAsStream("/plugin-resources/velocity.properties");
        try {
            p.load(in);
        } finally {
            in.close();
        }

        // The encoding argument overrides any encoding set in the properties file, for both
        // template input and output.
        p.setProperty("input.encoding", encoding);
        p.setProperty("output.encoding", encoding);

        Velocity.init(p);
    }

}

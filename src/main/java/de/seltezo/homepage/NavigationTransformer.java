/*
 * Parses the navigation file found in the source directory and publishes the result to a shared
 * Velocity context under the key navigation, where templates can read it. The context, navigation
 * name and source directory must be set before run. run prints a notice to standard output and the
 * log when the default impressum is assumed. It turns any failure into an unchecked
 * TransformerException.
 */
package de.seltezo.homepage;

import de.seltezo.homepage.navigation.Navigation;
import de.seltezo.homepage.navigation.NavigationParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.velocity.VelocityContext;
import org.xml.sax.SAXException;

public class NavigationTransformer implements Transformer {

    private static final Log log = LogFactory.getLog(NavigationTransformer.class);

    private VelocityContext velocityContext;

    private String navigation;

    private File src;

    public NavigationTransformer() {
    }

    public final VelocityContext getContext() {
        return velocityContext;
    }

    public final void setContext(VelocityContext _context) {
        velocityContext = _context;
    }

    /**
     * Holt sich den Namen der Navigationsdatei.
     * 
     * @return Der Namen der Navigationsdatei.
     */
    public final String getNavigation() {
        return navigation;
    }

    /**
     * Setzt die Navigationsdatei.
     * 
     * @param value Der Name der Navigationsdatei.
     */
    public final void setNavigation(final String value) {
        navigation = value;
    }

    /**
     * Quelldatei für den Transformationsvorgang.
     * 
     * @return Die Quell-Datei.
     */
    public final File getSrc() {
        return src;
    }

    /**
     * Setzt die Quelldatei.
     * 
     * @param value Quelldatei.
     */
    public final void setSrc(final File value) {
        src = value;
    }

    @Override
    public final void run() {

        try {
            NavigationParser navParser = new NavigationParser();

            // The navigation name is resolved relative to src, so it names a path inside the
            // source directory.
            InputStream in = new FileInputStream(new File(getSrc(), getNavigation()));
            Navigation _navigation = navParser.start(in);

            // Replaces any value stored earlier under the same key in this context.
            velocityContext.put("navigation", _navigation);

            // The notice appears only when the header is flagged as using the default impressum;
            // otherwise run produces no output.
            if (_navigation.getHeader().isDefaultImpressum()) {
                StringBuffer buf = new StringBuffer();
                buf.append("Das Default-Impressum '");
                buf.append(_navigation.getHeader().getImpressum());
                buf.append("' wird angenommen.");
                System.out.println(buf.toString());
                log.info(buf);
            }
        } catch (FileNotFoundException ex) {
            throw new TransformerException(ex);
        } catch (IOException ex) {
            throw new TransformerException(ex);
        } catch (SAXException ex) {
            throw new TransformerException(ex);
        } catch (Exception ex) {
            // The catch-all also wraps runtime exceptions from the parser, so callers see a
            // TransformerException for any failure, just as for the specific cases above.
            throw new TransformerException(ex);
        }
    }
}

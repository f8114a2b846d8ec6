/*
 * Resolves every stylesheet href requested during an XSL transformation to a stream read from the
 * classpath under plugin-resources/xsl/, so stylesheets included or imported by another stylesheet
 * are looked up relative to that folder.
 */
package de.seltezo.homepage.xml;

import de.awtools.basic.file.AWToolsFileUtils;

import javax.xml.transform.Source;
import javax.xml.transform.TransformerException;
import javax.xml.transform.URIResolver;
import javax.xml.transform.stream.StreamSource;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public final class HomepageURIResolver implements URIResolver {

    private static Log log = LogFactory.getLog(HomepageURIResolver.class);

    @Override
    public final Source resolve(String href, String base) throws TransformerException {
        // The guard avoids building the message when debug logging is off.
        if (log.isDebugEnabled()) {
            StringBuffer buf = new StringBuffer();
            buf.append("href: '").append(href);
            buf.append("' - base: '").append(base).append("'.");
            log.debug(buf);
        }

        // Stylesheets are always loaded from the classpath, the base is ignored.
        return new StreamSource(AWToolsFileUtils.classpathLoader("plugin-resources/xsl/" + href));
    }

}

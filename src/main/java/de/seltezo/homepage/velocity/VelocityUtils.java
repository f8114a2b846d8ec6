/*
 * Merges a named template with a context into a string, using the global Velocity engine.
 * ContextFactory must have initialized that engine before any template is loaded. Every exception
 * is rethrown as TransformerException.
 */
package de.seltezo.homepage.velocity;

import de.seltezo.homepage.TransformerException;

import java.io.StringWriter;
import java.io.Writer;

import org.apache.commons.io.IOUtils;
import org.apache.velocity.Template;
import org.apache.velocity.VelocityContext;
import org.apache.velocity.app.Velocity;
import org.apache.velocity.exception.ParseErrorException;
import org.apache.velocity.exception.ResourceNotFoundException;

/**
 * Definiert die Art, wie Velocity als Template System zu nutzen ist.
 */
public final class VelocityUtils {

    public static String toString(
            VelocityContext velocityContext,
            String templateFile,
            String encoding) {

        Writer writer = null;

        try {
            writer = new StringWriter();
            Template template = Velocity.getTemplate(templateFile, encoding);
            template.merge(velocityContext, writer);
        } catch (ResourceNotFoundException ex) {
            throw new TransformerException(ex);
        } catch (ParseErrorException ex) {
            throw new TransformerException(ex);
        } catch (Exception ex) {
            throw new TransformerException(ex);
        } finally {
            IOUtils.closeQuietly(writer);
        }

        // Reading the text after the finally block is fine, because closing a StringWriter has no
        // effect.
        return writer.toString();
    }

}

/*
 * Unchecked wrapper for failures of a build step, which reports itself as soon as it is created.
 */
package de.seltezo.homepage;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Is thrown during the transform task of Velocity templates or XML transformations.
 */
public class TransformerException extends RuntimeException {

    /** Serial Version Constant. */
    private static final long serialVersionUID = 972950346071910600L;

    private final Log log = LogFactory.getLog(TransformerException.class);
    
    public TransformerException(String message) {
        this(message, null);
    }
    
    public TransformerException(Exception ex) {
        this(null, ex);
    }

    /**
     * Both other constructors delegate here, so each instance prints its cause's stack trace to
     * standard output when a cause is given, and logs message and cause at fatal level.
     */
    public TransformerException(String message, Exception ex) {
        super(message, ex);
        
        if (ex != null) {
            ex.printStackTrace(System.out);
        }
        
        log.fatal(message, ex);
    }
}

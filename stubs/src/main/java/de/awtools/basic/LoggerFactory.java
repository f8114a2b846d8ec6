/*
 * Stand-in for the awtools library (de.awtools), which no registry serves. Written from the
 * callers in this project; only the members they use.
 */
package de.awtools.basic;

import org.slf4j.Logger;

/**
 * Liefert den slf4j Logger der aufrufenden Klasse.
 */
public final class LoggerFactory {

    private static final StackWalker WALKER =
        StackWalker.getInstance(StackWalker.Option.RETAIN_CLASS_REFERENCE);

    private LoggerFactory() {
    }

    /**
     * @return The logger named after the class that calls this method.
     */
    public static Logger make() {
        return org.slf4j.LoggerFactory.getLogger(WALKER.getCallerClass());
    }

}

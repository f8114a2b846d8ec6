/*
 * One build step; run may throw any exception to its caller.
 */
package de.seltezo.homepage;

public interface Transformer {

    void run() throws Exception;

}

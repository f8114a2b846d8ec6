/*
 * A callback that receives progress messages; GHConfiguration carries one for the build steps.
 */
package de.seltezo.homepage.config;

public interface StatusChannel {

    void sendStatus(String message);

}

/*
 * Status channel that prints each status message as one line on standard output.
 */
package de.seltezo.homepage.util;

import de.seltezo.homepage.config.StatusChannel;

public final class SystemOutStatusChannel implements StatusChannel {
    
    @Override
    public void sendStatus(final String status) {
        System.out.println(status);
    }
    
}

/*
 * Status channel that forwards each status message to a logger at debug level and drops it when
 * debug logging is off.
 */
package de.seltezo.homepage.util;

import de.awtools.basic.LoggerFactory;
import de.seltezo.homepage.config.StatusChannel;

import org.slf4j.Logger;

public class LoggerStatusChannel implements StatusChannel {
    
    private final Logger log = LoggerFactory.make();

    @Override
    public void sendStatus(String status) {
        if (log.isDebugEnabled()) {
            log.debug(status);
        }
    }

}

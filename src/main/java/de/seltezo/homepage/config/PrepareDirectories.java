/*
 * Prepares the target tree before the other build steps. When cleanBuild is set, it first deletes
 * the whole target directory. It then creates resource, www-prep and www with forceMkdir, which
 * also creates missing parents and accepts directories that already exist. Finally it unpacks the
 * resource jar into target/resource. The deletion must come before creation, and extraction needs
 * the resource directory to exist.
 */
package de.seltezo.homepage.config;

import de.seltezo.homepage.Transformer;
import de.seltezo.homepage.UnzipResourceJar;

import java.io.IOException;
import java.net.URISyntaxException;

import org.apache.commons.io.FileUtils;

public final class PrepareDirectories implements Transformer {

    private final GHConfiguration configuration;

    public PrepareDirectories(final GHConfiguration config) {
        configuration = config;
    }

    @Override
    public void run() throws IOException, URISyntaxException {

        if (configuration.isCleanBuild()) {
            FileUtils.deleteDirectory(configuration.getTarget());
        }

        FileUtils.forceMkdir(configuration.getTargetResource());
        FileUtils.forceMkdir(configuration.getTargetWwwPrep());
        FileUtils.forceMkdir(configuration.getTargetWww());
        extractResourceFiles();
    }

    // TODO Test. Benötigt man das denn?
    private void extractResourceFiles() throws IOException, URISyntaxException {
        final UnzipResourceJar unzip = new UnzipResourceJar();
        unzip.call(configuration.getTargetResource().getAbsolutePath());
    }

}

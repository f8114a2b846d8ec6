/*
 * Holds the settings of one build run and derives every working path from the project directory.
 * The settings are the project directory, the upload, clean and force flags, the status channel
 * and the style stream. Each path getter builds a new File from the current projectDirectory on
 * every call, so the paths follow later changes to it. If projectDirectory is null, File(null,
 * child) acts like File(child) and the paths become relative to the working directory. For /p the
 * layout is /p/www and /p/target, with resource, resource/web, resource/default.properties,
 * www-prep and www below the target.
 */
package de.seltezo.homepage.config;

import java.io.File;
import java.io.InputStream;

public final class GHConfiguration {

    private static final String DEFAULT_SOURCE_WWW = "www";

    private static final String DEFAULT_TARGET = "target";

    private static final String DEFAULT_TARGET_RESOURCE = "resource";

    private static final String DEFAULT_TARGET_WWWPREP = "www-prep";

    /**
     * Has the same value as DEFAULT_SOURCE_WWW. The source and target www directories differ only
     * by their parent: the project directory versus the target directory.
     */
    private static final String DEFAULT_TARGET_WWW = "www";

    private static final String DEFAULT_RESOURCE_WEB = "web";

    private File projectDirectory;

    public File getProjectDirectory() {
        return projectDirectory;
    }

    /**
     * This is the only setter of projectDirectory. Set it before calling any path getter.
     */
    public void setWorkspaceDirectory(final File value) {
        this.projectDirectory = value;
    }

    private boolean uploadEnabled = false;

    public boolean isUploadEnabled() {
        return uploadEnabled;
    }

    public void setUploadEnabled(final boolean _uploadEnabled) {
        uploadEnabled = _uploadEnabled;
    }

    private boolean cleanBuild = false;

    public boolean isCleanBuild() {
        return cleanBuild;
    }

    public void setCleanBuild(final boolean _cleanBuild) {
        cleanBuild = _cleanBuild;
    }

    private boolean forceBuild = false;

    private StatusChannel statusChannel;

    /**
     * The stream is only stored and handed out; this class neither opens nor closes it.
     */
    private InputStream style;

    public boolean isForceBuild() {
        return forceBuild;
    }

    public void setForceBuild(final boolean _forceBuild) {
        forceBuild = _forceBuild;
    }

    public StatusChannel getStatusChannel() {
        return statusChannel;
    }

    public void setStatusChannel(StatusChannel _statusChannel) {
        this.statusChannel = _statusChannel;
    }

    public final InputStream getStyle() {
        return style;
    }

    public final void setStyle(InputStream value) {
        this.style = value;
    }

    /**
     * Source www
     */
    public File getWww() {
        return new File(projectDirectory, DEFAULT_SOURCE_WWW);
    }

    /**
     * The userDir/homepage-css.properties file.
     */
    public File getUserDirHomepagecssProperties() {
        return new File(projectDirectory, "homepage-css.properties");
    }

    public File getUserBuildProperties() {
        return new File(projectDirectory, "build.properties");
    }

    /**
     * Default name for the navigation file.
     */
    public String getNavigation() {
        return "navigation.xml";
    }

    /**
     * Target directory.
     */
    public File getTarget() {
        // For /p this returns /p/target. PrepareDirectories deletes this whole tree when a clean
        // build is requested.
        return new File(projectDirectory, DEFAULT_TARGET);
    }

    /**
     * For /p this returns /p/target/resource, the parent of the web directory and of
     * default.properties.
     */
    public File getTargetResource() {
        return new File(getTarget(), DEFAULT_TARGET_RESOURCE);
    }

    public File getTargetResourceWeb() {
        return new File(getTargetResource(), DEFAULT_RESOURCE_WEB);
    }

    public File getPluginDefaultProperties() {
        return new File(getTargetResource(), "default.properties");
    }

    /**
     * The www-prep directory below the target directory.
     */
    public File getTargetWwwPrep() {
        return new File(getTarget(), DEFAULT_TARGET_WWWPREP);
    }

    public File getTargetWww() {
        return new File(getTarget(), DEFAULT_TARGET_WWW);
    }

    /**
     * A fixed encoding name, independent of the project directory.
     */
    public String getEncoding() {
        return "UTF-8";
    }
}

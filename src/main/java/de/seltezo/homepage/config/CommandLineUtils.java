/*
 * Defines the command-line options of the homepage build and parses the program arguments against
 * them with Commons CLI. The options are one required "-project" option that takes a directory
 * argument and three optional flags: "-upload", "-clean" and "-force". The Options returned by
 * createOptions are meant to be handed to createCommandLine. A parse error ends the process rather
 * than being returned to the caller.
 */
package de.seltezo.homepage.config;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.CommandLineParser;
import org.apache.commons.cli.GnuParser;
import org.apache.commons.cli.Option;
import org.apache.commons.cli.OptionBuilder;
import org.apache.commons.cli.Options;
import org.apache.commons.cli.ParseException;

public final class CommandLineUtils {

    /**
     * Name of the required option whose argument is the project directory, for example "-project
     * /p".
     */
    public static final String OPT_PROJECT_HOME = "project";

    public static final String FTP_UPLOAD = "upload";

    public static final String CLEAN = "clean";

    public static final String FORCE = "force";

    private CommandLineUtils() {}

    /**
     * OptionBuilder keeps the pending settings in static state, and each create call builds the
     * option and resets that state. Each block must therefore run to its create call before the
     * next block starts, or settings land on the wrong option. For the same reason, calling this
     * from several threads at once is not safe.
     */
    public static Options createOptions() {
        // project dir
        OptionBuilder.withArgName("file");
        OptionBuilder.hasArg();
        OptionBuilder.withDescription("project directory");
        // Because this option is required, parse throws a ParseException when "-project" is
        // absent, and createCommandLine then exits.
        OptionBuilder.isRequired(true);
        final Option optProjectDir = OptionBuilder.create(OPT_PROJECT_HOME);

        // ftp upload
        OptionBuilder.withArgName("ftp upload");
        OptionBuilder.hasArg(false);
        OptionBuilder.withDescription("executes ftp upload");
        OptionBuilder.isRequired(false);
        final Option ftpUpload = OptionBuilder.create(FTP_UPLOAD);

        // clean build
        OptionBuilder.withArgName("clean build");
        OptionBuilder.hasArg(false);
        OptionBuilder.withDescription("force clean project build");
        OptionBuilder.isRequired(false);
        final Option cleanBuild = OptionBuilder.create(CLEAN);

        // force build
        OptionBuilder.withArgName("force build");
        OptionBuilder.hasArg(false);
        OptionBuilder.withDescription("force project build");
        OptionBuilder.isRequired(false);
        final Option forceBuild = OptionBuilder.create(FORCE);

        final Options options = new Options();
        options.addOption(optProjectDir);
        options.addOption(ftpUpload);
        options.addOption(cleanBuild);
        options.addOption(forceBuild);

        return options;
    }

    /**
     * Any ParseException prints its reason to stderr and calls System.exit(1), so the null initial
     * value of line is never returned. A missing "-project" or an option that is not defined both
     * take this path.
     */
    public static CommandLine createCommandLine(final String[] args,
            final Options options) {

        final CommandLineParser parser = new GnuParser();
        CommandLine line = null;
        try {
            line = parser.parse(options, args);
        } catch (ParseException exp) {
            System.err.println("Parsing failed.  Reason: " + exp.getMessage());
            System.exit(1);
        }
        return line;
    }
}

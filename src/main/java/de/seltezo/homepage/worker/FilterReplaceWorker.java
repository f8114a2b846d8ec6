package de.seltezo.homepage.worker;

import de.seltezo.homepage.directory.FileType;
import de.seltezo.homepage.directory.FileWorker;
import de.seltezo.homepage.directory.GHFile;
import de.seltezo.homepage.directory.utils.GHFileUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * Bearbeite alle Dateien ausser Bilddateien und Buildtemp
 * Dateien.
 */
public final class FilterReplaceWorker implements FileWorker {

    private final Map<String, String> tokens = new HashMap<String, String>();
    
    private final String encoding;

    /**
     * The tokens are copied into a map, so later changes to the Properties do not reach this
     * worker.
     */
    public FilterReplaceWorker(final Properties _tokens, final String _encoding) {
        encoding = _encoding;
        // Die Properties in eine Map umwandeln.
        for (Object key : _tokens.keySet()) {
            tokens.put(key.toString(), _tokens.get(key).toString());
        }
    }

    @Override
    public boolean accept(GHFile file) {
        // Filtere alle BILD Dateien und Dateien vom Filtertyp BUILD_TEMP aus.
        return ! file.getFileType().equals(FileType.IMAGE)
                && ! file.getFileType().equals(FileType.BUILD_TEMP);
    }

    @Override
    public void apply(GHFile file) {
        // Rewrites the file in place using the given encoding. accept keeps image and build temp
        // files away from this.
        GHFileUtils.replaceInFile(file.getFile(), tokens, encoding);
    }

}

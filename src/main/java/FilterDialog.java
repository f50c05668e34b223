import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * File chooser filter: folders and files whose name ends with the extension.
 */
public class FilterDialog extends FileFilter {

    private final String ekstensi, keterangan;

    public FilterDialog(String ext, String description) {
        ekstensi = ext;
        keterangan = description;
    }

    @Override
    public boolean accept(File f) {
        // The name is lowercased, so the match ignores case only when ekstensi is lowercase.
        // Folders stay visible so the user can browse into them.
        return f.isDirectory() || f.getName().toLowerCase().endsWith(ekstensi);
    }

    @Override
    public String getDescription() {
        return keterangan;
    }
}

package unnamed;

import java.io.File;
import java.io.FilenameFilter;

/**
 * Lists the backup files of the backup folder: plain files named like a backup or an autosave.
 */
public final class FileNameFilter implements FilenameFilter {
    @Override
    public boolean accept(File dir, String name) {
        return new File(dir, name).isFile()
                && (name.contains("wallets-backup-") || DisplayHelper.containsIgnoreCase(name, "autosave"));
    }
}

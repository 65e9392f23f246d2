/*
 * Turns a database platform's name into display text by putting a space between a known vendor
 * prefix and the rest of the name; the platform sorter also uses it for this.
 */
package oracle.toplink.workbench.addin.ui.database;

import oracle.toplink.workbench.framework.resources.ResourceRepository;
import oracle.toplink.workbench.framework.uitools.NoneSelectedCellRendererAdapter;
import oracle.toplink.workbench.platformsmodel.DatabasePlatform;

public class PlatformCellRendererAdapter extends NoneSelectedCellRendererAdapter<DatabasePlatform> {

    public PlatformCellRendererAdapter(ResourceRepository resourceRepository) {
        super(resourceRepository, NULL_VALUE);
    }

    @Override
    protected String buildNonNullValueText(DatabasePlatform value) {
        String databaseName = value.getName();

        if (databaseName.startsWith("Oracle")) {
            databaseName = displayString(databaseName, "Oracle");

            // Tracing "Oracle11": displayString gives "Oracle 11", which matches here and becomes
            // "Oracle 11g"; "Oracle10" only becomes "Oracle 10".
            if (databaseName.equals("Oracle 11")) {
                databaseName = databaseName + 'g';
            }
        }
        else if (databaseName.startsWith("MySQL")) {
            databaseName = displayString(databaseName, "MySQL");
        }
        else if (databaseName.startsWith("TimesTen")) {
            if (databaseName.length() > "TimesTen".length()) {
                databaseName = displayString(databaseName, "TimesTen");
            }
        }

        // Names that start with none of the three prefixes are returned as they are.
        return databaseName;
    }

    /**
     * Returns the name unchanged when it is no longer than the prefix; otherwise, with "MySQL4"
     * and prefix "MySQL", it yields "MySQL 4".
     */
    private String displayString(String databaseName, String name) {
        if (databaseName.length() > name.length()) {
            StringBuilder sb = new StringBuilder();
            sb.append(name);
            sb.append(" ");
            sb.append(databaseName.substring(name.length()));
            databaseName = sb.toString();
        }

        return databaseName;
    }
}

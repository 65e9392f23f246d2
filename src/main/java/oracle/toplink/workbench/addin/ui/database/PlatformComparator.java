/*
 * Orders database platforms by the display names the cell renderer builds. Two Oracle names are
 * compared by version number, and every other pair by the shared collator.
 */
package oracle.toplink.workbench.addin.ui.database;

import java.util.Comparator;

import oracle.toplink.workbench.platformsmodel.DatabasePlatform;
import oracle.toplink.workbench.uitools.Displayable;

public final class PlatformComparator implements Comparator<DatabasePlatform> {

    /** Used to get the platform names. */
    private final PlatformCellRendererAdapter renderer;

    /** Oracle database start prefix. */
    public static final String ORACLE = "Oracle";

    public PlatformComparator() {
        // No resource repository is given, because only buildNonNullValueText is called, and in
        // the shown renderer it reads just the platform name; both platforms must be non-null.
        renderer = new PlatformCellRendererAdapter(null);
    }

    /**
     * {@inheritDoc}
     */
    public int compare(DatabasePlatform platform1, DatabasePlatform platform2) {

        String platformName1 = renderer.buildNonNullValueText(platform1);
        String platformName2 = renderer.buildNonNullValueText(platform2);

        if (platformName1.startsWith("Oracle") && platformName2.startsWith("Oracle")) {
            // The collator would put "Oracle 10g" before "Oracle 9i"; comparing the values 10 and
            // 9 puts 9i first.
            return versionNumber(platformName1) - versionNumber(platformName2);
        }

        return Displayable.DEFAULT_COLLATOR.compare(platformName1, platformName2);
    }

    /**
     * Concatenates every digit in the name, so "Oracle 11g" gives 11 and a name with no digits
     * gives 0.
     */
    public int versionNumber(String platformName) {

        StringBuffer sb = new StringBuffer();
        int length = platformName.length();

        for (int index = 0; index < length; index++) {
            char character = platformName.charAt(index);

            if (Character.isDigit(character)) {
                sb.append(character);
            }
        }

        return (sb.length() == 0) ? 0 : Integer.parseInt(sb.toString());
    }
}

package oracle.toplink.workbench.addin.mappings.spi.db;

import oracle.javatools.db.Column;
import oracle.javatools.db.View;
import oracle.toplink.workbench.mappingsmodel.spi.db.ExternalColumn;
import oracle.toplink.workbench.mappingsmodel.spi.db.ExternalForeignKey;
import oracle.toplink.workbench.mappingsmodel.spi.db.ExternalView;

/**
 * Implementation of an external view, which represents all the logical information
 * necessary for manipulating a view within the domain.
 */
public class JDeveloperView extends JDeveloperRelation
        implements ExternalView {

    public JDeveloperView(View view) {
        super(view);
    }

    /**
     * Wraps the column as an external column.
     */
    @Override
    ExternalColumn buildColumn(Column column) {
        // Views carry no key flags, so columns are wrapped without primary key or unique
        // information.
        JDeveloperColumn jdevColumn = new JDeveloperColumn(column);
        return jdevColumn;
    }

    /**
     * Returns an empty array; foreign keys on views are not read.
     */
    @Override
    public ExternalForeignKey[] getForeignKeys() {
        // Always empty; no constraints are read for views.
        return new ExternalForeignKey[0];
    }

    /**
     * Returns the {@link View} representation from JDeveloper
     */
    @Override
    public View getRelation() {
        // The cast holds because the constructor accepts only a View.
        return (View) super.getRelation();
    }
}

/*
 * Wraps the primary-key element of its parent form, exposing an id-validation attribute and a list
 * of column children addressed by position. Column wrappers are built fresh from an index on each
 * call rather than cached, and adding or removing a column goes through such a wrapper.
 */
package oracle.toplink.workbench.addin.mappings.spi.jpa.orm;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

import oracle.toplink.workbench.addin.mappings.spi.AbstractExternalForm;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.orm.ExternalEntityColumn;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.orm.ExternalPrimaryKey;

import org.eclipse.persistence.annotations.IdValidation;
import org.w3c.dom.Element;

public final class JDeveloperPrimaryKey extends AbstractExternalForm

implements ExternalPrimaryKey {

    /**
     * Attribute order for the element; it holds only id-validation.
     */
    private List<String> attributeNamesOrder;
    /**
     * Child element order; it holds only column.
     */
    private List<String> elementNamesOrder;

    static final String PRIMARY_KEY = "primary-key";
    private static String ID_VALIDATION = "id-validation";


    public JDeveloperPrimaryKey(AbstractExternalForm parent) {
        super(parent);
        this.attributeNamesOrder = buildAttributeNamesOrder();
        this.elementNamesOrder = buildElementNamesOrder();
    }

    private List<String> buildAttributeNamesOrder() {
        List<String> names = new ArrayList<String>();
        names.add(ID_VALIDATION);
        return names;
    }

    private List<String> buildElementNamesOrder() {
        List<String> names = new ArrayList<String>();
        names.add("column");
        return names;
    }

    private JDeveloperEntityColumn buildColumn(int index) {
        return new JDeveloperEntityColumn(this, index);
    }

    @Override
    protected List<String> getAttributeNamesOrder() {
        return attributeNamesOrder;
    }

    @Override
    protected String getElementName() {
        return PRIMARY_KEY;
    }

    @Override
    protected List<String> getElementNamesOrder() {
        return elementNamesOrder;
    }

    /**
     * Creates the column element at index first, then sets its name on it.
     */
    public void addColumn(int index, String columnName) {
        JDeveloperEntityColumn column = this.buildColumn(index);
        column.addSelf();
        column.setName(columnName);
    }

    /**
     * Fills from the last index down, inserting at the front, so the list runs from position 0 to
     * count-1.
     */
    public ListIterator<ExternalEntityColumn> columns() {

        int count = this.columnsSize();
        List<ExternalEntityColumn> columns = new ArrayList<ExternalEntityColumn>(count);

        for (int index = count; --index >= 0; ) {
            ExternalEntityColumn column = this.buildColumn(index);
            columns.add(0, column);
        }

        return columns.listIterator();
    }

    public int columnsSize() {
        return this.getChildrenSize("column");
    }

    /**
     * Null when no column exists at index; otherwise a new wrapper for that position.
     */
    public ExternalEntityColumn getColumn(int index) {
        Element element = this.getChild("column", index);

        if (element == null) {
            return null;
        }

        return this.buildColumn(index);
    }

    /**
     * Reads id-validation as an IdValidation constant.
     */
    public IdValidation getValidation() {
        return this.getEnumAttribute(ID_VALIDATION, IdValidation.class);
    }

    /**
     * Removes every column child in one call, unlike removeColumn, which removes a single
     * position.
     */
    public void removeAllColumns() {
        this.removeChildren("column");
    }

    public void removeColumn(
            int index) {
        JDeveloperEntityColumn column = this.buildColumn(index);
        column.removeSelf();
    }

    public void setValidation(IdValidation validation) {
        this.setAttribute(ID_VALIDATION, validation);
    }
}

package oracle.toplink.workbench.addin.ui.annotation.inspector.editor;

import java.beans.PropertyChangeListener;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import oracle.bali.inspector.PropertyModel;
import oracle.toplink.workbench.addin.ui.annotation.inspector.AnnotationPropertyModel;
import oracle.toplink.workbench.framework.uitools.NoneSelectedCellRendererAdapter;
import oracle.toplink.workbench.utility.Assert;

/**
 * A <code>BufferedPropertyModel</code> encapsulates an wrapped instance of an
 * {@link AnnotationPropertyModel}. Changes, which affects the first column of
 * the table ("Value"), made through this <code>BufferedPropertyModel</code> will
 * not be applied to the wrapped annotation until {@link #applyChanges()} is
 * called.
 */
final class BufferedPropertyModel
        extends PropertyModel {

    /**
     * The values that were just changed by the user through the UI and that hasn't
     * been applied to the annotation yet.
     */
    private final Map<Integer, Object> cachedValues;

    /**
     * A specially built {@link AnnotationPropertyModel}.
     */
    private final AnnotationPropertyModel delegate;


    /**
     * Creates a new <code>BufferedPropertyModel</code>.
     *
     * @param delegate The delegate responsible for managing the attributes of its
     * annotation, which cannot be <code>null</code>
     */
    BufferedPropertyModel(AnnotationPropertyModel delegate) {
        // Every call below forwards to the delegate, so a null delegate would fail on the first
        // use instead of here.
        Assert.isNotNull(delegate, "The delegate PropertyModel cannot be null");
        this.delegate = delegate;
        this.cachedValues = new HashMap<Integer, Object>();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void addPropertyChangeListener(PropertyChangeListener listener) {
        delegate.addPropertyChangeListener(listener);
    }

    /**
     * Applies the changes made to this <code>BufferedPropertyModel</code> to the
     * wrapped annotation.
     */
    void applyChanges() {
        // Each cache entry is keyed by row index; entries are written in no particular order
        // because the map is a HashMap.
        for (Map.Entry<Integer, Object> entry : cachedValues.entrySet()) {
            int columnIndex = delegate.indexOf(PropertyModel.COLUMN_VALUE);
            Object value = entry.getValue();

            // The marker stands for a value the user explicitly cleared, so it is turned back into
            // null before reaching the annotation.
            if (value == NoneSelectedCellRendererAdapter.NULL_VALUE) {
                value = null;
            }

            // The cache is not cleared afterwards, so calling this twice writes the same values
            // again.
            delegate.setValueAt(value, entry.getKey(), columnIndex);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void dispose() {
        delegate.dispose();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int getColumnCount() {
        return delegate.getColumnCount();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int getColumnIndex(Object columnID) {
        return delegate.getColumnIndex(columnID);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Object[] getColumnMapping() {
        return delegate.getColumnMapping();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Object getData(Object columnID, int rowIndex) {
        return delegate.getData(columnID, rowIndex);
    }

    /**
     * Returns the {@link AnnotationPropertyModel} that is responsible for managing
     * the elements of the annotation.
     *
     * @return The delegate responsible for managing the elements of the wrapped
     * annotation
     */
    AnnotationPropertyModel getDelegate() {
        return delegate;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Locale getLocale() {
        return delegate.getLocale();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Object getPropertyByID(int columnIndex, Object propertyID) {
        return delegate.getPropertyByID(columnIndex, propertyID);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Enumeration<?> getPropertyIDs() {
        return delegate.getPropertyIDs();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int getPropertyIndex(Object propertyID) {
        return delegate.getPropertyIndex(propertyID);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int getRowCount() {
        return delegate.getRowCount();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getTargetDisplayName() {
        return delegate.getTargetDisplayName();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {

        // The first column, and its representation offered to the user, is edited
        // and then this representation is stored
        if (columnIndex == delegate.indexOf(COLUMN_VALUE) ||
            columnIndex == delegate.indexOf(COLUMN_DISPLAY_VALUE)) {

            // A null from the map means the row was never edited and falls through to the
            // delegate; only the marker means an edited value of null.
            Object value = cachedValues.get(rowIndex);

            if (value == NoneSelectedCellRendererAdapter.NULL_VALUE) {
                return null;
            }
            else if (value != null) {
                return value;
            }
        }

        // Rows without a cached value, and every other column, read straight from the delegate.
        return delegate.getValueAt(rowIndex, columnIndex);
    }

    /**
     * {@inheritDoc}
     */
    public void invalidateValueData() {
        delegate.invalidateValueData();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isCellEditable(int rowIndex, int columnIndex) {
        return delegate.isCellEditable(rowIndex, columnIndex);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isDataConflicting(int columnIndex, int rowIndex) {
        return delegate.isDataConflicting(columnIndex, rowIndex);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isPropertyCommon(int rowIndex) {
        return delegate.isPropertyCommon(rowIndex);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isSettable(Object oldValue, Object newValue) {
        return delegate.isSettable(oldValue, newValue);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void removePropertyChangeListener(PropertyChangeListener listener) {
        delegate.removePropertyChangeListener(listener);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setLocale(Locale locale) {
        delegate.setLocale(locale);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setPropertyByID(int columnIndex,
                                 Object propertyID,
                                 Object data) throws Throwable {

        delegate.setPropertyByID(columnIndex, propertyID, data);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setValueAt(Object value, int rowIndex, int columnIndex) {
        // We do not update the delegate immediately but we cache the value the user
        // changed until the apply method is called
        if (columnIndex == delegate.indexOf(COLUMN_VALUE)) {

            // Null is replaced by a marker so the map can tell "cleared by the user" from "not
            // edited", which both would otherwise look like null.
            if (value == null) {
                value = NoneSelectedCellRendererAdapter.NULL_VALUE;
            }

            // A later edit of the same row replaces the earlier cached value.
            cachedValues.put(rowIndex, value);
        }
        else {
            // Columns other than the value column are not buffered and reach the annotation
            // immediately.
            delegate.setValueAt(value, rowIndex, columnIndex);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void startRead() {
        delegate.startRead();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void stopRead() {
        delegate.stopRead();
    }
}

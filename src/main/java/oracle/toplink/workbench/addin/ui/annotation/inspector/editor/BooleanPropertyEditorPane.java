package oracle.toplink.workbench.addin.ui.annotation.inspector.editor;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import oracle.toplink.workbench.framework.context.WorkbenchContextHolder;
import oracle.toplink.workbench.framework.uitools.LayoutBuilder;
import oracle.toplink.workbench.uitools.app.ListValueModel;
import oracle.toplink.workbench.uitools.app.PropertyAspectAdapter;
import oracle.toplink.workbench.uitools.app.PropertyValueModel;
import oracle.toplink.workbench.uitools.app.SimpleListValueModel;
import oracle.toplink.workbench.uitools.app.ValueModel;
import oracle.toplink.workbench.uitools.cell.AbstractCellRendererAdapter;
import oracle.toplink.workbench.uitools.cell.CellRendererAdapter;
import oracle.toplink.workbench.uitools.swing.Combo;
import oracle.toplink.workbench.uitools.swing.ComponentFactory;

/**
 * An editor pane that displays the localized names of {@link Boolean#TRUE} and
 * {@link Boolean#FALSE}.
 */
final class BooleanPropertyEditorPane
        extends PropertyEditorPane<PropertyEditorStateObject<Boolean>> {

    /**
     * Creates a new <code>BooleanPropertyEditorPane</code>.
     *
     * @param subjectHolder The {@link ValueModel} that wraps the source of this
     * editor pane
     * @param workbenchContextHolder The holder of the {@link WorkbenchContext}
     * @param componentFactory The factory used to create the controls on this pane
     * @param propertyInspectorContext The context where the control resides
     */
    BooleanPropertyEditorPane(ValueModel<PropertyEditorStateObject<Boolean>> subjectHolder,
                              WorkbenchContextHolder workbenchContextHolder,
                              ComponentFactory componentFactory,
                              PropertyInspectorContext propertyInspectorContext) {

        super(subjectHolder, workbenchContextHolder, componentFactory, propertyInspectorContext);
    }

    /**
     * Creates the adapter that will build the text used to display the boolean
     * value.
     *
     * @return A cell renderer adapter
     */
    private CellRendererAdapter<Boolean> buildBooleanCellRendererAdapter() {
        return new AbstractCellRendererAdapter<Boolean>() {
            @Override
            public String buildText(Boolean value) {
                // The key is built from the upper-cased value, so TRUE maps to
                // BOOLEAN_PROPERTY_EDITOR_PANE_CHOICE_TRUE and FALSE to
                // BOOLEAN_PROPERTY_EDITOR_PANE_CHOICE_FALSE; a null value would throw here.
                return resourceRepository().getString("BOOLEAN_PROPERTY_EDITOR_PANE_CHOICE_" + value.toString().toUpperCase());
            }
        };
    }

    /**
     * Orders the two booleans by their localized display text rather than by their natural order,
     * so the combo reads alphabetically in the current locale.
     */
    private Comparator<Boolean> buildBooleanComparator() {
        return new Comparator<Boolean>() {
            // One adapter is built per comparator and reused for every comparison.
            private CellRendererAdapter<Boolean> cellRendererAdapter = buildBooleanCellRendererAdapter();

            @Override
            public int compare(Boolean value1, Boolean value2) {

                String displayString1 = cellRendererAdapter.buildText(value1);
                String displayString2 = cellRendererAdapter.buildText(value2);
                // A Collator is used instead of String.compareTo so accented or locale-specific
                // text sorts as users of that locale expect.
                return Collator.getInstance().compare(displayString1, displayString2);
            }
        };
    }

    /**
     * Builds the two choices in display order; the initial FALSE, TRUE order only survives if the
     * localized texts already sort that way.
     */
    private List<Boolean> buildBooleanList() {
        ArrayList<Boolean> booleanList = new ArrayList<Boolean>(2);
        booleanList.add(Boolean.FALSE);
        booleanList.add(Boolean.TRUE);

        Collections.sort(booleanList, buildBooleanComparator());

        return booleanList;
    }

    private ListValueModel<Boolean> buildBooleanListHolder() {
        return new SimpleListValueModel<Boolean>(buildBooleanList());
    }

    /**
     * Creates the adapter that will handle the retrieving and setting of the
     * boolean value from the subject.
     *
     * @return A subject holder.
     */
    private PropertyValueModel<Boolean> buildValueHolder() {
        return new PropertyAspectAdapter<Boolean, PropertyEditorStateObject<Boolean>>(subjectHolder(), "value") {
            @Override
            protected Boolean getValueFromSubject() {
                // A subject without a value is shown as FALSE, so the combo never has an empty
                // selection.
                Boolean value = subject.getValue();

                if (value == null) {
                    value = Boolean.FALSE;
                }

                return value;
            }

            @Override
            protected void setValueOnSubject(Boolean value) {
                subject.setValue(value);
            }
        };
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void initializeLayout() {
        Combo combo = buildCombo(buildBooleanListHolder(),
                                   buildValueHolder(),
                                   buildBooleanCellRendererAdapter());

        // The combo must be registered so a selection change is reported to the inspector; without
        // it the choice would not be applied.
        registerActionListener(combo);

        // Build the main pane
        LayoutBuilder layoutBuilder = new LayoutBuilder(this);
        // The combo is the only control and is placed at the top of the pane.
        layoutBuilder.addLastTop(combo);
    }
}

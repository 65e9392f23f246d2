/*
 * Shows the session event manager's listener class names in an add/remove list and edits that list
 * in place. Adding prompts for a type through a filter, stores the chosen name only when it is not
 * already listed, and then selects it. The list reads names and size from whatever manager the
 * subject holder holds, through an adapter tied to the "eventListeners" aspect, so edits made
 * through the subject show up in the list. Each row shows the short class name with its package,
 * plus an icon from the resolved type. Removal deletes by selected index.
 */
package oracle.toplink.workbench.scplugin.ui.session.basic;

import java.util.Arrays;
import java.util.ListIterator;

import javax.swing.Icon;
import javax.swing.JComponent;

import oracle.javatools.parser.java.v2.model.JavaClass;
import oracle.toplink.workbench.framework.ui.view.AbstractSubjectPane;
import oracle.toplink.workbench.framework.uitools.AddRemoveListPane;
import oracle.toplink.workbench.framework.uitools.LayoutBuilder;
import oracle.toplink.workbench.mappingsmodel.meta.MWClass;
import oracle.toplink.workbench.mappingsmodel.sessions.MWSessionEventManager;
import oracle.toplink.workbench.uitools.app.ListAspectAdapter;
import oracle.toplink.workbench.uitools.app.ListValueModel;
import oracle.toplink.workbench.uitools.app.SimplePropertyValueModel;
import oracle.toplink.workbench.uitools.app.ValueModel;
import oracle.toplink.workbench.uitools.app.swing.ObjectListSelectionModel;
import oracle.toplink.workbench.uitools.cell.AbstractCellRendererAdapter;
import oracle.toplink.workbench.uitools.cell.CellRendererAdapter;
import oracle.toplink.workbench.utility.ClassTools;
import oracle.toplink.workbench.utility.CollectionTools;
import oracle.toplink.workbench.utility.filters.Filter;
import oracle.toplink.workbench.utility.string.StringTools;

final class EventListenersPane extends AbstractSubjectPane<MWSessionEventManager> {
    /**
     * The parent argument is passed straight to the superclass; the help topic id is registered on
     * this pane itself.
     */
    public EventListenersPane(SessionOptionsPane parent, ValueModel<MWSessionEventManager> subjectHolder) {
        super(parent, subjectHolder);
        addHelpTopicId(this, "session.options.eventListeners");
    }

    private AddRemoveListPane<MWSessionEventManager> buildEventListenersListPane() {
        return new AddRemoveListPane<MWSessionEventManager>(this) {
            @Override
            protected String addButtonToolTipKey() {
                return "EVENT_LISTENERS_PANE_ADD_BUTTON";
            }

            @Override
            public void addNewItem(ObjectListSelectionModel listSelectionModel) {
                SimplePropertyValueModel<String> classHolder = new SimplePropertyValueModel<String>();
                // The prompt writes the chosen type name into classHolder; a null value afterwards
                // is taken as no choice and leaves the list unchanged.
                this.userInterfaceHelper().promptType(subject(), classHolder, buildEventListenerClassFilter());
                String eventListenerClassName = classHolder.getValue();

                if (eventListenerClassName != null) {
                    // Duplicate check scans the current names, so a name is never stored twice,
                    // but the existing entry is still selected below.
                    boolean alreadyExists = CollectionTools.contains(subject().eventListeners(), eventListenerClassName);

                    if (!alreadyExists) {
                        subject().addEventListener(eventListenerClassName);
                    }

                    // Runs whether or not the name was just added, so picking an already listed
                    // class highlights its existing row.
                    listSelectionModel.setSelectedValue(eventListenerClassName);
                }
            }

            @Override
            protected CellRendererAdapter<?> buildCellRendererAdapter() {
                return new AbstractCellRendererAdapter<String>() {
                    @Override
                    public Icon buildIcon(String value) {
                        String iconKey = iconKey(value);
                        return resourceRepository().getIcon(iconKey);
                    }

                    @Override
                    public String buildText(String value) {
                        // A null or empty name gets placeholder text instead of an empty
                        // "(package)" label.
                        if (StringTools.stringIsEmpty(value)) {
                            value = resourceRepository().getString("EVENT_LISTENERS_PANE_NO_NAME");
                        }
                        else {
                            // For a value such as "a.b.Listener" the text becomes "Listener
                            // (a.b)"; a class in no package gets the localized default package
                            // label in the parentheses.
                            String packageName = ClassTools.packageNameForClassNamed(value);
                            if (StringTools.stringIsEmpty(packageName)) {
                                packageName = resourceRepository().getString("EVENT_LISTENERS_PANE_DEFAULT_PACKAGE_NAME");
                            }

                            StringBuilder sb = new StringBuilder();
                            sb.append(ClassTools.shortNameForClassNamed(value));
                            sb.append(" (");
                            sb.append(packageName);
                            sb.append(")");

                            value = sb.toString();
                        }
                        return value;
                    }

                    private String iconKey(String value) {
                        // The name is resolved against the subject's types; an unresolved name
                        // shows the warning icon. The checks run in order and the first match
                        // wins, and any other resolved type gets the public class icon.
                        MWClass type = subject().typeNamed(value);
                        if (type != null) {
                            if (type.isInterface()) {
                                return "interface";
                            }
                            if (type.isAnnotationType()) {
                                return  "annotation";
                            }
                            if (type.isEnum()) {
                                return "enum";
                            }
                            return "class.public";
                        }
                        return "warning";
                    }
                };
            }

            private Filter<JavaClass> buildEventListenerClassFilter() {
                return new Filter<JavaClass>() {
                    public boolean accept(JavaClass javaClass) {
                        // Only types that can be instantiated and are instances of the manager's
                        // session event listener type are offered in the prompt.
                        return (ClassTools.isInstantiable(javaClass) &&
                              ClassTools.isInstanceOf(javaClass, subject().getSessionEventListenerTypeName()));
                    }
                };
            }

            @Override
            protected ListValueModel<?> buildListHolder() {
                // The adapter follows the "eventListeners" aspect of the current subject; the size
                // comes from eventListenersSize rather than by walking the iterator.
                return new ListAspectAdapter<String, MWSessionEventManager>(subjectHolder(), "eventListeners") {
                    @Override
                    @SuppressWarnings("unchecked")
                    protected ListIterator<String> getValueFromSubject() {
                        return subject.eventListeners();
                    }
                    @Override
                    protected int sizeFromSubject() {
                        return subject.eventListenersSize();
                    }
                };
            }

            @Override
            protected String removeButtonToolTipKey() {
                return "EVENT_LISTENERS_PANE_REMOVE_BUTTON";
            }

            @Override
            public void removeSelectedItems(ObjectListSelectionModel listSelectionModel) {
                int[] indices = listSelectionModel.getSelectedIndices();
                // Sorting guarantees ascending order, which the backward loop below relies on.
                Arrays.sort(indices);

                // remove from the end so the remaining indices stay valid
                for (int index = indices.length - 1; index >= 0; index--) {
                    // With indices {1, 3}, index 3 is removed first; removing 1 first would shift
                    // the item at 3 down to 2.
                    subject().removeEventListener(indices[index]);
                }
            }
        };
    }

    @Override
    protected void initializeLayout() {
        // The list pane is wrapped in a labeled box and added with the layout builder's flags.
        JComponent labeledListPane = this.buildLabeledPane("EVENT_LISTENERS_PANE_GROUP_BOX", buildEventListenersListPane());
        LayoutBuilder layoutBuilder = new LayoutBuilder(this);
        layoutBuilder.addWidgets(labeledListPane, true, false);
    }
}

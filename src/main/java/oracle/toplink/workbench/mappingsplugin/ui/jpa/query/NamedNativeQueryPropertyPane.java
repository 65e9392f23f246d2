/*
 * Detail editor for one native query: a result class chooser, a text area bound to the query
 * expression, and a query hints pane, stacked in one column. Its subject comes from the holder
 * shared with the list pane, and each field reads and writes the selected query through property
 * adapters. The result class row and the query text area are enabled only while a query is
 * selected; the hints pane is not in that group.
 */
package oracle.toplink.workbench.mappingsplugin.ui.jpa.query;

import java.awt.GridBagConstraints;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collection;

import javax.swing.JButton;
import javax.swing.JComponent;

import oracle.javatools.parser.java.v2.model.JavaClass;
import oracle.toplink.workbench.framework.ui.view.AbstractSubjectPane;
import oracle.toplink.workbench.framework.ui.view.WidgetPane;
import oracle.toplink.workbench.mappingsmodel.jpa.MWNamedQuery;
import oracle.toplink.workbench.mappingsmodel.jpa.MWNativeQuery;
import oracle.toplink.workbench.mappingsmodel.meta.MWClass;
import oracle.toplink.workbench.mappingsplugin.ui.meta.ClassChooserPane;
import oracle.toplink.workbench.mappingsplugin.ui.meta.ClassChooserTools;
import oracle.toplink.workbench.uitools.ComponentEnabler;
import oracle.toplink.workbench.uitools.UITools;
import oracle.toplink.workbench.uitools.app.PropertyAspectAdapter;
import oracle.toplink.workbench.uitools.app.PropertyValueModel;
import oracle.toplink.workbench.uitools.app.TransformationPropertyValueModel;
import oracle.toplink.workbench.uitools.app.TransformationValueModel;
import oracle.toplink.workbench.uitools.app.ValueModel;
import oracle.toplink.workbench.uitools.swing.Pane;
import oracle.toplink.workbench.uitools.swing.TextArea;
import oracle.toplink.workbench.utility.filters.Filter;

final class NamedNativeQueryPropertyPane
	extends AbstractSubjectPane<MWNativeQuery>
{
	NamedNativeQueryPropertyPane(NamedNativeQueryPane parentPane, ValueModel<MWNativeQuery> subjectHolder) {
		super(parentPane, subjectHolder);
	}
	
	/**
	 * True whenever the holder has a query and false once the selection is cleared; it drives the
	 * enabler set up at the end of initializeLayout.
	 */
	private ValueModel<Boolean> buildComponentEnablerBooleanHolder() {
		return new TransformationValueModel<Boolean , MWNamedQuery>(this.subjectHolder()) {
			@Override
			protected Boolean transform(MWNamedQuery value) {
				return Boolean.valueOf(value != null);
			}				
		};
	}
	
	private PropertyValueModel<String> buildQueryStringHolder() {
		// Two-way binding of the text area to the query expression, refreshed on the
		// "queryExpression" property; edits go straight to the query through setExpression.
		return new PropertyAspectAdapter<String, MWNamedQuery>(subjectHolder(), "queryExpression") { //$NON-NLS-1$
			@Override
			protected String getValueFromSubject() {
				return this.subject.getExpression();
			}
			@Override
			protected void setValueOnSubject(String value) {
				this.subject.setExpression(value);
			}
		};
	}

	private PropertyValueModel<MWClass> buildResultClassHolder() {
		// Binds the result class, refreshed on "resultClass"; each call builds a new adapter, and
		// the chooser calls it twice, for its name field and for its delete-button state.
		return new PropertyAspectAdapter<MWClass, MWNativeQuery>(this.subjectHolder(), "resultClass") { //$NON-NLS-1$
			@Override
			protected MWClass getValueFromSubject() {
				return this.subject.getResultClass();
			}
			@Override
			protected void setValueOnSubject(MWClass value) {
				this.subject.setResultClass(value);
			}
		};
	}
	
	private WidgetPane<ResultClassChooserPane> buildResultClassPane() {
		ResultClassChooserPane resultClassChooserPane = new ResultClassChooserPane();
		this.addToAligners(resultClassChooserPane);
		return this.buildLabeledComponent("NAMED_NATIVE_QUERY_PROPERTY_PANE_RESULT_CLASS_LABEL", resultClassChooserPane); //$NON-NLS-1$
	}
	
	@Override
	protected void initializeLayout() {
		GridBagConstraints constraints = new GridBagConstraints();
		Collection<JComponent> components = new ArrayList<JComponent>();
		
		WidgetPane<ResultClassChooserPane> resultClassPane = this.buildResultClassPane();
		
		// Row 0 holds the result class chooser at fixed height, stretched across.
		constraints.gridx = 0;
		constraints.gridy = 0;
		constraints.gridwidth = 1;
		constraints.gridheight = 1;
		constraints.weightx = 1;
		constraints.weighty = 0;
		constraints.fill = GridBagConstraints.HORIZONTAL;
		constraints.anchor = GridBagConstraints.CENTER;
		constraints.insets = new Insets(0, 0, 0, 0);
		this.add(resultClassPane, constraints);
		components.add(resultClassPane);
		
		WidgetPane<TextArea> queryStringWidgets = this.buildLabeledTextArea("NAMED_NATIVE_QUERY_PROPERTY_PANE_QUERY_STRING_LABEL", this.buildQueryStringHolder());
		
		constraints.gridx = 0;
		constraints.gridy = 1;
		constraints.gridwidth = 1;
		constraints.gridheight = 1;
		constraints.weightx = 1;
		// Row 1 is the only row with vertical weight, so the query text area absorbs extra height
		// and fills both ways.
		constraints.weighty = 1;
		constraints.fill = GridBagConstraints.BOTH;
		constraints.anchor = GridBagConstraints.CENTER;
		constraints.insets = new Insets(5, 0, 0, 0);
		this.add(queryStringWidgets, constraints);
		components.add(queryStringWidgets);
		
		
		// Row 2 holds the hints pane, built with this pane as parent and aligned with the rows
		// above, but kept out of the enabled group.
		QueryHintsPane queryHintsPane = new QueryHintsPane(this);
		
		constraints.gridx = 0;
		constraints.gridy = 2;
		constraints.gridwidth = 1;
		constraints.gridheight = 1;
		constraints.weightx = 1;
		constraints.weighty = 0;
		constraints.fill = GridBagConstraints.HORIZONTAL;
		constraints.anchor = GridBagConstraints.CENTER;
		constraints.insets = new Insets(5, 0, 0, 0);
		this.add(queryHintsPane, constraints);
		this.addToAligners(queryHintsPane);
		
		// Runs after both rows are collected, so the enabler toggles exactly the result class and
		// query text rows.
		this.installComponentEnabler(components);
		
	}
	private void installComponentEnabler(Collection<JComponent> components) {
		new ComponentEnabler(this.buildComponentEnablerBooleanHolder(), components);
	}
	
	/**
	 * Class chooser for the query's result class with a delete button beside the superclass's
	 * right-hand control; its name holder turns a chosen name into the query's result class.
	 */
	private class ResultClassChooserPane
		extends ClassChooserPane<MWNativeQuery>
	{
		private ResultClassChooserPane() {
			super(NamedNativeQueryPropertyPane.this);
		}
		
		@Override
		protected String browseButtonToolTipKey() {
			return "NAMED_NATIVE_QUERY_PROPERTY_PANE_RESULT_CLASS_BROWSE_BUTTON"; //$NON-NLS-1$
		}
		
		@Override
		protected Filter<JavaClass> buildClassFilter() {
			// Only classes passing the declarable filter are offered when browsing.
			return ClassChooserTools.buildDeclarableFilter();
		}
		
		@Override
		protected PropertyValueModel<String> buildClassNameHolder() {
			// Converts between a class and its name: a class shows as getName(), and a name is
			// resolved to a type through the query's typeNamed.
			return new TransformationPropertyValueModel<String, MWClass>(buildResultClassHolder()) {
				@Override
				protected String transformNonNull(MWClass type) {
					return type.getName();
				}
				
				@Override
				protected MWClass reverseTransformNonNull(String typeName) {
					return ResultClassChooserPane.this.subject().typeNamed(typeName);
				}
			};
		}
		
		private ActionListener buildDeleteAction() {
			return new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// Sets a null result class on the query itself, bypassing the name holder.
					ResultClassChooserPane.this.subject().setResultClass(null);
				}
			};
		}
		
		private ValueModel<Boolean> buildDeleteButtonEnablerHolder() {
			return new TransformationValueModel<Boolean, MWClass>(buildResultClassHolder()) {
				@Override
				protected Boolean transform(MWClass value) {
					return Boolean.valueOf(value != null);
				}				
			};
		}
		
		@Override
		protected JComponent buildRightComponent() {
			// One row of two equal cells with a 5-pixel gap: the superclass's right component
			// first, then the delete button.
			Pane container = new Pane(new GridLayout(1, 2, 5, 0));
			container.add(super.buildRightComponent());
			JButton deleteButton = new JButton();
			deleteButton.setIcon(this.resourceRepository().getIcon("delete")); //$NON-NLS-1$
			deleteButton.addActionListener(this.buildDeleteAction());
			deleteButton.setToolTipText(this.resourceRepository().getString("NAMED_NATIVE_QUERY_PROPERTY_PANE_RESULT_CLASS_DELETE_BUTTON")); //$NON-NLS-1$
			// The delete button is enabled only while a result class is set.
			this.installDeleteButtonEnabler(deleteButton);
			UITools.updateButtonUI(deleteButton);
			container.add(deleteButton);
			return container;
		}
		
		private void installDeleteButtonEnabler(JButton deleteButton) {
			new ComponentEnabler(this.buildDeleteButtonEnablerHolder(), deleteButton);
		}
	}
}

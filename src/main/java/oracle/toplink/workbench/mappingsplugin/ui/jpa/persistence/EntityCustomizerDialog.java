/*
 * A dialog that lets the user pick a mapped entity and a customizer class, holding both choices in
 * an EntityCustomizerStateObject built over the given session configuration policy. The inner
 * DialogPane lays out two rows: a combo listing the policy's entities plus a none entry, and a
 * class chooser limited to DescriptorCustomizer classes. Each widget is bound through an aspect
 * adapter to a state-object property. The state object fires a change on each set, so the widgets
 * follow it. The OK action starts disabled when the dialog is shown, and the width is at least 500
 * pixels.
 */
package oracle.toplink.workbench.mappingsplugin.ui.jpa.persistence;

import java.awt.Dimension;
import java.util.ListIterator;

import javax.swing.Icon;
import javax.swing.JComponent;

import oracle.javatools.parser.java.v2.model.JavaClass;
import oracle.toplink.workbench.framework.context.WorkbenchContext;
import oracle.toplink.workbench.framework.ui.dialog.AbstractValidatingDialog;
import oracle.toplink.workbench.framework.ui.view.AbstractSubjectPane;
import oracle.toplink.workbench.framework.ui.view.WidgetPane;
import oracle.toplink.workbench.framework.uitools.LayoutBuilder;
import oracle.toplink.workbench.framework.uitools.NoneSelectedCellRendererAdapter;
import oracle.toplink.workbench.mappingsmodel.jpa.entity.MWEntity;
import oracle.toplink.workbench.mappingsmodel.jpa.persistence.MWSessionConfigurationPolicy;
import oracle.toplink.workbench.mappingsplugin.ui.meta.ClassChooserPane;
import oracle.toplink.workbench.mappingsplugin.ui.meta.ClassChooserTools;
import oracle.toplink.workbench.uitools.app.ExtendedListValueModelWrapper;
import oracle.toplink.workbench.uitools.app.ListAspectAdapter;
import oracle.toplink.workbench.uitools.app.ListValueModel;
import oracle.toplink.workbench.uitools.app.PropertyAspectAdapter;
import oracle.toplink.workbench.uitools.app.PropertyValueModel;
import oracle.toplink.workbench.uitools.cell.CellRendererAdapter;
import oracle.toplink.workbench.uitools.swing.Combo;
import oracle.toplink.workbench.utility.filters.Filter;

import org.eclipse.persistence.config.DescriptorCustomizer;

final class EntityCustomizerDialog
	extends AbstractValidatingDialog<EntityCustomizerStateObject>
{
	// ********** constructors/initialization **********
	
	EntityCustomizerDialog(WorkbenchContext context, MWSessionConfigurationPolicy sessionConfigurationPolicy) {
		// The state object is created here, so each dialog instance has its own selections, and
		// both start unset.
		super(context, new EntityCustomizerStateObject(sessionConfigurationPolicy));
	}
	
	
	// ********** overriden methods **********

	@Override
	protected AbstractSubjectPane<EntityCustomizerStateObject> buildMainPane() {
		return new DialogPane(this);
	}

	@Override
	protected String helpTopicId() {
		// Key of the help topic shown from this dialog.
		return "dialog.entityCustomizer";
	}

	@Override
	protected void initialize()
	{
		super.initialize();
		// The title is resolved through the resource repository here. The description and its
		// title are passed on as resource keys.
		this.setTitle(this.resourceRepository().getString("ENTITY_CUSTOMIZER_DIALOG_TITLE"));
		this.setDescription("ENTITY_CUSTOMIZER_DIALOG_DESCRIPTION");
		this.setDescriptionTitle("ENTITY_CUSTOMIZER_DIALOG_DESCRIPTION_TITLE");
	}
	
	@Override
	protected Dimension initialSize() {
		Dimension size = super.initialSize();
		// This only widens the dialog: a base width of 420 becomes 500, a width of 640 stays 640,
		// and the height is left as the superclass gave it.
		size.width = Math.max(size.width, 500);
		return size;
	}
	
	/**
	 * before the dialog is shown, disable OK button until our 
	 * validation routine returns valid
	 */
	@Override
	protected void prepareToShow() {
		super.prepareToShow();
		this.getOKAction().setEnabled(false);
	}
	
	
	// ********** DialogPane inner class **********
	
	private class DialogPane extends AbstractSubjectPane<EntityCustomizerStateObject>
	{
		// ********** constructor **********
		
		DialogPane( EntityCustomizerDialog parent)
		{
			super( parent);
		}
		
		
		// ********** layout **********
		
		private ClassChooserPane<EntityCustomizerStateObject> buildCustomizerClassChooserPane()
		{
			// A chooser whose class filter, name holder and browse tooltip are tailored to
			// customizer classes.
			return new ClassChooserPane<EntityCustomizerStateObject>(this) {
				@Override
				protected Filter<JavaClass> buildClassFilter() {
					return new ClassChooserTools.ClassFilter() {
						@Override
						public Filter<JavaClass> buildClassFilter() {
							// Only classes that pass the instantiable-class filter built for
							// DescriptorCustomizer are offered in the chooser.
							return ClassChooserTools.buildInstantiableClassFilter(DescriptorCustomizer.class);
						}
					};
				}
		
				@Override
				protected PropertyValueModel<String> buildClassNameHolder() {
					// Reads and writes the state object's customizer class name. It listens on
					// CUSTOMIZER_CLASS_PROPERTY, which setCustomizerClass fires, so the chooser
					// text and the state stay in step in both directions.
					return new PropertyAspectAdapter<String, EntityCustomizerStateObject>(subjectHolder(), EntityCustomizerStateObject.CUSTOMIZER_CLASS_PROPERTY) {
						@Override
						protected String getValueFromSubject() {
							return this.subject.getCustomizerClass();
						}
		
						@Override
						protected void setValueOnSubject(String value)
						{
							this.subject.setCustomizerClass(value);
						}
					};
				}
				
				@Override
				protected String browseButtonToolTipKey() {
					return "ENTITY_CUSTOMIZER_DIALOG_CUSTOMIZER_CLASS_BROWSE_BUTTON_TOOLTIP";
				}
		
			};
		}
		
		private ListValueModel<MWEntity> buildEntitiesListHolder() {
			return new ListAspectAdapter<MWEntity, EntityCustomizerStateObject>(subjectHolder())
			{
				@Override
				protected ListIterator<MWEntity> getValueFromSubject() {
					// The list is the entity list of the policy's parent, as exposed by the state
					// object.
					return this.subject.entities();
				}
			};
		}
		
		private CellRendererAdapter<MWEntity> buildEntityCellRenderer() {
			// NULL_VALUE marks the none entry. Real entities are drawn with the entity icon and
			// their mapped class name, including its package.
			return new NoneSelectedCellRendererAdapter<MWEntity>(
					this.resourceRepository(), NoneSelectedCellRendererAdapter.NULL_VALUE) {
				@Override
				protected Icon buildNonNullValueIcon(MWEntity value) {
					return this.resourceRepository().getIcon("entity");
				}
				
				@Override
				public String buildNonNullValueText(MWEntity value) {
					return value.getMappedClass().displayStringWithPackage();
				}
			};
		}
		

		private PropertyValueModel<MWEntity> buildEntityHolder()
		{
			// Binds the combo selection to the state object's entity. ENTITY_PROPERTY is the name
			// setEntity fires, so a change made in code also shows in the combo.
			return new PropertyAspectAdapter<MWEntity, EntityCustomizerStateObject>(subjectHolder(), EntityCustomizerStateObject.ENTITY_PROPERTY) {
				@Override
				protected MWEntity getValueFromSubject()
				{
					return this.subject.getEntity();
				}
				
				@Override
				protected void setValueOnSubject(MWEntity value)
				{
					this.subject.setEntity(value);
				}
			};
		}

		private ListValueModel<?> buildExtendedEntitiesListHolder() {
			// Adds NULL_VALUE as an extra entry beside the entities, so the combo can offer a
			// choice meaning no entity. The renderer built above draws that marker.
			return new ExtendedListValueModelWrapper<MWEntity>(
					NoneSelectedCellRendererAdapter.NULL_VALUE,
					this.buildEntitiesListHolder()
				);
		}
		
		@Override
		protected void initializeLayout() {
			LayoutBuilder layoutBuilder = new LayoutBuilder( this);

			//first row, entity name label
			WidgetPane<Combo> entityNameWidgets = this.buildLabeledCombo( 
					"ENTITY_CUSTOMIZER_DIALOG_ENTITY_LABEL",
					this.buildExtendedEntitiesListHolder(),
					this.buildEntityHolder(),
					this.buildEntityCellRenderer());
			layoutBuilder.addWidgets(entityNameWidgets);
			// The entity combo gets initial focus; this is set on the enclosing dialog, not on the
			// pane.
			EntityCustomizerDialog.this.setInitialFocusComponent(entityNameWidgets.getCenterWidget());
			
			//second row, customizer class chooser
			JComponent customizerClassWidgets = this.buildLabeledComponent(
					"ENTITY_CUSTOMIZER_DIALOG_CUSTOMIZER_CLASS_LABEL",
					this.buildCustomizerClassChooserPane());
			// The chooser row is added as the last row and anchored to the top.
			layoutBuilder.addLastTop(customizerClassWidgets);
		}
		
	}

}

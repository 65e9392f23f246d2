package oracle.toplink.workbench.mappingsplugin.ui.automap;

import java.util.ListIterator;
import java.util.Locale;

import javax.swing.Icon;

import oracle.toplink.workbench.framework.context.WorkbenchContextHolder;
import oracle.toplink.workbench.mappingsmodel.automap.MappingStateObject;
import oracle.toplink.workbench.uitools.app.PropertyAspectAdapter;
import oracle.toplink.workbench.uitools.app.PropertyValueModel;
import oracle.toplink.workbench.uitools.app.TransformationValueModel;
import oracle.toplink.workbench.uitools.app.ValueModel;
import oracle.toplink.workbench.uitools.cell.CellRendererAdapter;
import oracle.toplink.workbench.uitools.swing.ComponentFactory;
import oracle.toplink.workbench.uitools.swing.IndirectComboBoxModel;
import oracle.toplink.workbench.utility.Tracing;

/**
 * Tree cell showing a combo box of the mapping types a mapping can be turned into, bound to the
 * MappingStateObject currently held as the subject.
 */
final class MapAsTreeCell extends AbstractAutomapTreeCell<MappingStateObject>
{
	/**
	 * Creates a new <code>MapAsTreeCell</code>.
	 * 
	 * @param workbenchContextHolder The non-<code>null</code> holder of the
	 * <code>WorkbenchContext</code>
	 * @param componentFactory The non-<code>null</code> factory used to build
	 * various <code>Component</code>s
	 */
	MapAsTreeCell(WorkbenchContextHolder workbenchContextHolder, ComponentFactory componentFactory)
	{
		super(workbenchContextHolder, componentFactory);
	}
	
	/**
	 * Creates the <code>CellRendererAdapter<String></code> responsible for
	 * displaying the mapping type of the associated <code>MappingStateObject</code>.
	 * 
	 * @return The renderer for displaying the mapping type of a
	 * <code>MappingStateObject</code>
	 */
	private CellRendererAdapter<String> buildMappingTypeCellRendererAdapter()
	{
		return new CellRendererAdapter<String>()
		{
			@Override
			public String buildAccessibleName(String mappingType)
			{
				// Resource keys are the type name with dots replaced by underscores and
				// upper-cased in the English locale, so the key does not change with the default
				// locale; for example "a.b" gives "A_B_ACCESSIBLE".
				mappingType = (mappingType.replace('.', '_')).toUpperCase(Locale.ENGLISH);
				return resourceRepository().getString(mappingType + "_ACCESSIBLE");
			}

			@Override
			public Icon buildIcon(String mappingType)
			{
				// The icon is looked up with the raw type name, unlike the text keys, which are
				// transformed.
				return resourceRepository().getIcon(mappingType);
			}

			@Override
			public String buildText(String mappingType)
			{
				mappingType = (mappingType.replace('.', '_')).toUpperCase(Locale.ENGLISH);
				return resourceRepository().getString(mappingType);
			}

			@Override
			public String buildToolTipText(String mappingType)
			{
				mappingType = (mappingType.replace('.', '_')).toUpperCase(Locale.ENGLISH);
				return resourceRepository().getString(mappingType + "_TOOLTIP");
			}
		};
	}
	
	/**
	 * Creates the <code>ComboBoxModel</code> responsible for representing the
	 * possible mapping types this mapping can be transformed into. The editor
	 * is responsible for showing the possible types in a <code>JComboBox</code>
	 * and to return the selected mapping type back to the model.
	 * 
	 * @return The <code>ComboBoxModel</code> responsible for holding the possible
	 * mapping types as well as the current mapping type
	 */
	private IndirectComboBoxModel<MappingStateObject> buildMappingTypeComboBoxModel()
	{
		// The combo box's selection is bound to the mapping type holder, and its list of choices
		// is rebuilt from the subject.
		return new IndirectComboBoxModel<MappingStateObject>(buildMappingTypeHolder(), subjectHolder(), null)
		{
			@Override
			protected ListIterator<String> listValueFromSubject(MappingStateObject subject)
			{
				// Trace output only when that debug option is on.
				if (Tracing.booleanDebugOption("/debug/wizard/ui/automap/node"))
				{
					Tracing.log("MapAsTreeCell.buildMappingTypeComboBoxModel().listValueFromSubject()");
				}
				return subject.mappingTypes();
			}

			@Override
			public String toString()
			{
				return "AbstractTreeCell.buildMappingTypeComboBoxModel()";
			}
		};
	}
	
	/**
	 * Creates the <code>ValueModel</code> that will determine if the editor's
	 * <code>JComboBox</code> should be non-editable.
	 * 
	 * @return The holder of the subject's editable state
	 */
	private ValueModel<Boolean> buildMappingTypeEditableHolder()
	{
		return new TransformationValueModel<Boolean, MappingStateObject>(subjectHolder())
		{
			@Override
			public String toString()
			{
				return "AbstractTreeCell.buildMappingTypeEditableHolder()";
			}
			
			@Override
			protected Boolean transformNonNull(MappingStateObject subject)
			{
				// The combo box is editable only while the mapping is automappable; the
				// transformation applies only to a non-null subject.
				return subject.isAutomappable();
			}
		};
	}
	
	/**
	 * Creates the <code>PropertyValueModel</code> used to gain access to the
	 * selected mapping type in the combo box. This model is also the holder
	 * that will act as the combo box's holder. This means whenever a mapping
	 * type is selected in the editor, the subject (i.e. <code>MappingStateObject</code>)
	 * is notified of the change and whenever the subject changes, the combo box's
	 * model is notified.
	 * 
	 * @return The holder of the mapping type as well as the "bridge" between
	 * the view and model
	 */
	private PropertyValueModel<String> buildMappingTypeHolder()
	{
		// The "mappingType" aspect name is what the adapter listens for, so a change on the
		// subject updates the combo box, and a selection in the combo box is written back through
		// setMappingType.
		return new PropertyAspectAdapter<String, MappingStateObject>(
			subjectHolder(),
			"mappingType")
		{
			@Override
			protected String getValueFromSubject()
			{
				return subject.getMappingType();
			}

			@Override
			protected void setValueOnSubject(String mappingType)
			{
				subject.setMappingType(mappingType);
			}
		};
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void initializeLayout()
	{
		// The chooser gets the choices, the per-type rendering and the editable flag as separate
		// models, all built on the same subject holder.
		addChooser(
			"MAP_AS_TREE_CELL_MAP_AS_CHOOSER",
			buildMappingTypeComboBoxModel(),
			buildMappingTypeCellRendererAdapter(),
			buildMappingTypeEditableHolder()
		);
	}
}

/*
 * Shows a titled General group for a persistence unit with two editors: a chooser for the
 * persistence provider class and a combo box for the development database. The provider chooser
 * converts between the MWClass stored on the unit and a class name, resolving names through the
 * class repository of whichever unit is current. Its browse list is filtered by ClassChooserTools
 * for PersistenceProvider. The combo's choices come from the databases of the unit's root project,
 * sorted case-insensitively by display string, with an extra NULL_VALUE entry. The selection is
 * read from and written to the unit's database property.
 */
package oracle.toplink.workbench.mappingsplugin.ui.jpa.persistence;

import java.util.Comparator;
import java.util.Iterator;

import javax.persistence.spi.PersistenceProvider;
import javax.swing.Icon;
import javax.swing.JComponent;

import oracle.javatools.parser.java.v2.model.JavaClass;
import oracle.toplink.workbench.framework.ui.view.AbstractSubjectPane;
import oracle.toplink.workbench.framework.uitools.LayoutBuilder;
import oracle.toplink.workbench.framework.uitools.NoneSelectedCellRendererAdapter;
import oracle.toplink.workbench.mappingsmodel.db.MWDatabase;
import oracle.toplink.workbench.mappingsmodel.jpa.MWPersistenceProject;
import oracle.toplink.workbench.mappingsmodel.jpa.persistence.MWPersistenceUnit;
import oracle.toplink.workbench.mappingsmodel.meta.ClassRepositoryHolder;
import oracle.toplink.workbench.mappingsmodel.meta.MWClass;
import oracle.toplink.workbench.mappingsmodel.meta.MWClassRepository;
import oracle.toplink.workbench.mappingsplugin.ui.meta.ClassChooserPane;
import oracle.toplink.workbench.mappingsplugin.ui.meta.ClassChooserTools;
import oracle.toplink.workbench.uitools.Displayable;
import oracle.toplink.workbench.uitools.app.CollectionAspectAdapter;
import oracle.toplink.workbench.uitools.app.CollectionValueModel;
import oracle.toplink.workbench.uitools.app.ExtendedListValueModelWrapper;
import oracle.toplink.workbench.uitools.app.ItemPropertyListValueModelAdapter;
import oracle.toplink.workbench.uitools.app.ListValueModel;
import oracle.toplink.workbench.uitools.app.PropertyAspectAdapter;
import oracle.toplink.workbench.uitools.app.PropertyValueModel;
import oracle.toplink.workbench.uitools.app.SortedListValueModelAdapter;
import oracle.toplink.workbench.uitools.app.TransformationValueModel;
import oracle.toplink.workbench.uitools.app.ValueModel;
import oracle.toplink.workbench.uitools.cell.CellRendererAdapter;
import oracle.toplink.workbench.utility.filters.Filter;

/**
 * This pane shows the general settings of a {@link MWPersistenceUnit}: its
 * persistence provider class and its development database.
 */
final class PersistenceUnitGeneralGeneralPane extends AbstractSubjectPane<MWPersistenceUnit>
{
	/**
	 * Creates a new <code>PersistenceUnitGeneralGeneralPane</code>.
	 *
	 * @param parent The parent container
	 */
	PersistenceUnitGeneralGeneralPane(PersistenceUnitGeneralPane parent)
	{
		super(parent);
	}
	
	private ClassRepositoryHolder buildClassRepositoryHolder() {
		// subject() is called on every request rather than captured once, so the repository
		// returned belongs to the unit the pane holds at that moment.
		return new ClassRepositoryHolder() {
			public MWClassRepository getClassRepository() {
				return subject().getRepository();
			}
		};
	}

	private PropertyValueModel<MWClass> buildPersistenceProviderHolder()
	{
		return new PropertyAspectAdapter<MWClass, MWPersistenceUnit>(subjectHolder(),
		                                                             "persistenceProviderClass")
		{
			@SuppressWarnings("synthetic-access")
			protected MWClass getValueFromSubject()
			{
				return subject.getPersistenceProviderClass();
			}

			protected void setValueOnSubject(MWClass value)
			{
				subject.setPersistenceProvider(value);
			}
		};
	}

	private CellRendererAdapter<MWDatabase> buildDatabaseCellRendererAdapter()
	{
		// NULL_VALUE is the same marker that buildDatabaseListHolder adds to the combo list, so
		// this renderer is given that marker to handle; the two overrides below give the icon and
		// the text for an actual database.
		return new NoneSelectedCellRendererAdapter<MWDatabase>(resourceRepository(), NoneSelectedCellRendererAdapter.NULL_VALUE)
		{
			protected Icon buildNonNullValueIcon(MWDatabase value)
			{
				return resourceRepository().getIcon("persistence.database");
			}

			protected String buildNonNullValueText(MWDatabase value)
			{
				return value.displayString();
			}
		};
	}

	private CollectionValueModel<MWDatabase> buildDatabaseCollectionHolder()
	{
		// Draws from the root project produced by buildPersistenceProjectHolder, not from the unit
		// itself; sizeFromSubject reports the count without walking the iterator.
		return new CollectionAspectAdapter<MWDatabase, MWPersistenceProject>(buildPersistenceProjectHolder(),
		                                                                     "databases")
		{
			protected Iterator<MWDatabase> getValueFromSubject()
			{
				return subject.databases();
			}

			protected int sizeFromSubject()
			{
				return subject.databasesSize();
			}
		};
	}

	private Comparator<MWDatabase> buildDatabaseComparator()
	{
		return new Comparator<MWDatabase>()
		{
			public int compare(MWDatabase database1,
			                   MWDatabase database2)
			{
				// Names are lowercased before the collator compares them, so case alone does not
				// decide order; for example "Sales" and "accounts" become "sales" and "accounts",
				// and "accounts" sorts first.
				String name1 = database1.displayString().toLowerCase();
				String name2 = database2.displayString().toLowerCase();
				return Displayable.DEFAULT_COLLATOR.compare(name1, name2);
			}
		};
	}

	private PropertyValueModel<MWDatabase> buildDatabaseHolder()
	{
		return new PropertyAspectAdapter<MWDatabase, MWPersistenceUnit>(subjectHolder(), "database")
		{
			protected MWDatabase getValueFromSubject()
			{
				return subject.getDatabase();
			}

			protected void setValueOnSubject(MWDatabase value)
			{
				subject.setDatabase(value);
			}
		};
	}

	@SuppressWarnings("unchecked")
	private ListValueModel<Object> buildDatabaseListHolder()
	{
		// Layers the list in three steps. The database collection becomes a list tied to each
		// database's name property. That list is kept sorted with buildDatabaseComparator. The
		// wrapper below then adds the NULL_VALUE marker as an extra entry beside the databases.
		// The element type is Object because the list mixes the marker with MWDatabase items.
		ListValueModel<MWDatabase> listHolder = new SortedListValueModelAdapter<MWDatabase>(buildDatabaseNameListHolder(), buildDatabaseComparator());
		return new ExtendedListValueModelWrapper<Object>(NoneSelectedCellRendererAdapter.NULL_VALUE, listHolder);
	}

	private ListValueModel<MWDatabase> buildDatabaseNameListHolder()
	{
		return new ItemPropertyListValueModelAdapter<MWDatabase>(buildDatabaseCollectionHolder(), "name");
	}

	private JComponent buildGeneralPane()
	{
		JComponent container = buildPane();
		LayoutBuilder layoutBuilder = new LayoutBuilder(container);

		ClassChooserPane<MWPersistenceUnit> persistenceProviderChooserPane = buildPersistenceProviderChooserPane();
		JComponent persistenceProviderWidgets = buildLabeledComponent("PERSISTENCE_UNIT_GENERAL_GENERAL_PANE_PERSISTENCE_PROVIDER_LABEL",
		                                                              persistenceProviderChooserPane,
		                                                              null);
		layoutBuilder.addWidgets(persistenceProviderWidgets);
		// The chooser itself, not the labeled component around it, is registered with the
		// aligners.
		addToAligners(persistenceProviderChooserPane);

		// The combo pairs the choice list with buildDatabaseHolder, so picking an entry calls
		// setDatabase on the current unit with that entry.
		JComponent databaseWidgets = buildLabeledCombo("DATASOURCE_CONNECTION_PANE_DEVELOPMENT_DATABASE_LABEL",
		                                               buildDatabaseListHolder(),
		                                               buildDatabaseHolder(),
		                                               buildDatabaseCellRendererAdapter());

		layoutBuilder.addWidgets(databaseWidgets);
		return container;
	}

	private ValueModel<MWPersistenceProject> buildPersistenceProjectHolder()
	{
		// Maps the current unit to its root project. That project is the subject of the database
		// collection adapter, so the combo's choices follow the unit being shown.
		return new TransformationValueModel<MWPersistenceProject, MWPersistenceUnit>(subjectHolder())
		{
			@Override
			@SuppressWarnings("synthetic-access")
			protected MWPersistenceProject transformNonNull(MWPersistenceUnit value)
			{
				return value.getRoot();
			}
		};
	}

	private ClassChooserPane<MWPersistenceUnit> buildPersistenceProviderChooserPane()
	{
		return new ClassChooserPane<MWPersistenceUnit>(this)
		{
			@Override
			protected String browseButtonToolTipKey() {
				return "PERSISTENCE_UNIT_GENERAL_GENERAL_PANE_PERSISTENCE_PROVIDER_LABEL";
			}
			
			@Override
			protected Filter<JavaClass> buildClassFilter() {
				return ClassChooserTools.buildInstantiableClassFilter(PersistenceProvider.class);
			}
			
			@Override
			protected PropertyValueModel<String> buildClassNameHolder() {
				// Bridges the MWClass-valued provider holder and the String-valued class name the
				// chooser works with, using the repository holder to look classes up by name.
				return ClassChooserTools.buildClassHolder(
						PersistenceUnitGeneralGeneralPane.this.buildPersistenceProviderHolder(), 
						PersistenceUnitGeneralGeneralPane.this.buildClassRepositoryHolder());
			}
		};
	}

	@Override
	protected void initializeLayout()
	{
		LayoutBuilder layoutBuilder = new LayoutBuilder(this);

		// The whole group starts expanded and is the only component added to this pane.
		JComponent flatGeneralPane = buildExpandedTitledPane("PERSISTENCE_UNIT_GENERAL_GENERAL_PANE_GENERAL_GROUP_BOX",
		                                                     buildGeneralPane());

		layoutBuilder.addWidgets(flatGeneralPane);
	}
}

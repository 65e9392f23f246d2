/*
 * Builds a form that edits a PersistenceUnitStateObject, with text fields for the name and the two
 * datasource names and a titled group holding combo boxes for the database and server platforms.
 * Each widget is bound through its own PropertyAspectAdapter on subjectHolder(), so reads and
 * writes go straight to the subject's getters and setters. Combo choices come from the constants
 * of TargetDatabase and TargetServer, sorted by their displayed text, plus a NULL_VALUE entry that
 * renders as a default choice. The database combo also gets a browse button whose command is
 * limited to instantiable, exported classes that ClassTools.isInstanceOf matches against
 * DatabasePlatform. initializeLayout stores the name field as a client property, and
 * focusableComponent reads it back afterwards.
 */
package oracle.toplink.workbench.addin.ui.jpa.persistence;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComponent;

import oracle.javatools.parser.java.v2.model.JavaClass;
import oracle.toplink.workbench.addin.model.stateobject.jpa.persistence.PersistenceUnitStateObject;
import oracle.toplink.workbench.addin.ui.utility.BrowseClassCommand;
import oracle.toplink.workbench.framework.ui.dialog.AbstractDialog;
import oracle.toplink.workbench.framework.ui.view.AbstractSubjectPane;
import oracle.toplink.workbench.framework.uitools.NoneSelectedCellRendererAdapter;
import oracle.toplink.workbench.uitools.UITools;
import oracle.toplink.workbench.uitools.app.ExtendedListValueModelWrapper;
import oracle.toplink.workbench.uitools.app.ListValueModel;
import oracle.toplink.workbench.uitools.app.PropertyAspectAdapter;
import oracle.toplink.workbench.uitools.app.PropertyValueModel;
import oracle.toplink.workbench.uitools.app.ReadOnlyListValueModel;
import oracle.toplink.workbench.uitools.cell.CellRendererAdapter;
import oracle.toplink.workbench.utility.ClassTools;
import oracle.toplink.workbench.utility.command.Command;
import oracle.toplink.workbench.utility.filters.ANDFilter;
import oracle.toplink.workbench.utility.filters.Filter;

import org.eclipse.persistence.config.TargetDatabase;
import org.eclipse.persistence.config.TargetServer;
import org.eclipse.persistence.internal.databaseaccess.DatabasePlatform;

/**
 * This pane allows the user to edit a new persistence unit via its wrapper.
 *
 * @see PersistenceUnitStateObject
 */
public final class NewPersistenceUnitPane extends AbstractSubjectPane<PersistenceUnitStateObject>
{
	/**
	 * Creates a new <code>NewPersistenceUnitPane</code> owned by the given dialog.
	 *
	 * @param dialog The dialog containing this pane
	 */
	public NewPersistenceUnitPane(AbstractDialog<PersistenceUnitStateObject> dialog)
	{
		super(dialog);
	}

	/**
	 * Creates a new <code>NewPersistenceUnitPane</code> with the given parent pane.
	 *
	 * @param parent The parent pane of this one
	 */
	public NewPersistenceUnitPane(AbstractSubjectPane<PersistenceUnitStateObject> parent)
	{
		super(parent);
	}

	/**
	 * Wraps ClassTools.isInstanceOf as a Filter so it can be combined with other JavaClass filters
	 * in an ANDFilter; clazz must be final because the anonymous class captures it.
	 */
	private Filter<JavaClass> buildClassFilter(final Class<?> clazz)
	{
		return new Filter<JavaClass>()
		{
			public boolean accept(JavaClass javaClass)
			{
				return ClassTools.isInstanceOf(javaClass, clazz);
			}
		};
	}

	/**
	 * The button runs the database platform browse command and reuses the database platform label
	 * key; only the database row of the group gets such a button.
	 */
	private JButton buildDatabasePlatformBrowseButton()
	{
		return buildIconButton(
			"browse",
			NewPersistenceUnitPaneMessages.NewPersistenceUnitPane_DatabasePlatform_Label,
			buildDatabasePlatformCommand()
		);
	}

	/**
	 * Stored database platform names are shown exactly as they are, and only the null entry gets
	 * its own text, taken from the DatabasePlatform_Choice_Default key ("Default (Auto)" in the
	 * English bundle).
	 */
	private CellRendererAdapter<String> buildDatabasePlatformCellRendererAdapter()
	{
		return new NoneSelectedCellRendererAdapter<String>(
			resourceRepository(),
			NoneSelectedCellRendererAdapter.NULL_VALUE)
		{
			/**
			 * @see NoneSelectedCellRendererAdapter#buildNonNullValueText(Object)
			 */
			@Override
			protected String buildNonNullValueText(String value) {
				return value;
			}

			/**
			 * @see NoneSelectedCellRendererAdapter#buildNullValueText()
			 */
			@Override
			protected String buildNullValueText() {
				return resourceRepository().getString(
					NewPersistenceUnitPaneMessages.NewPersistenceUnitPane_DatabasePlatform_Choice_Default
				);
			}
		};
	}

	/**
	 * ANDFilter accepts a class only when both filters accept it, so an abstract class that
	 * matches DatabasePlatform is still rejected by the instantiable filter.
	 */
	private Filter<JavaClass> buildDatabasePlatformClassFilter()
	{
		return new ANDFilter<JavaClass>(
			buildInstantiableClassFilter(),
			buildClassFilter(DatabasePlatform.class)
		);
	}

	/**
	 * The command gets its own adapter from buildDatabasePlatformHolder, bound to the same subject
	 * property as the combo's separate adapter.
	 */
	private Command buildDatabasePlatformCommand()
	{
		return new BrowseClassCommand(
			subjectHolder(),
			workbenchContextHolder(),
			buildDatabasePlatformHolder(),
			buildDatabasePlatformClassFilter()
		);
	}

	/**
	 * Each call creates a new adapter over getDatabasePlatformName and setDatabasePlatformName;
	 * the combo and the browse command each hold one, both on the "databasePlatform" aspect of the
	 * same subject.
	 */
	private PropertyValueModel<String> buildDatabasePlatformHolder()
	{
		return new PropertyAspectAdapter<String, PersistenceUnitStateObject>(
			subjectHolder(),
			"databasePlatform")
		{
			/**
			 * @see PropertyAspectAdapter#getValueFromSubject()
			 */
			@Override
			protected String getValueFromSubject() {
				return subject.getDatabasePlatformName();
			}

			/**
			 * @see PropertyAspectAdapter#setValueOnSubject(Object)
			 */
			protected void setValueOnSubject(String value) {
				subject.setDatabasePlatformName(value);
			}
		};
	}

	/**
	 * The fixed, sorted list of names is wrapped with NULL_VALUE so the combo also offers the null
	 * entry that the renderer shows as the default text.
	 */
	private ListValueModel<Object> buildDatabasePlatformListHolder()
	{
		ListValueModel<String> listHolder = new ReadOnlyListValueModel<String>(sortedDatabasePlatformNames());
		return new ExtendedListValueModelWrapper<>(NoneSelectedCellRendererAdapter.NULL_VALUE, listHolder);
	}

	/**
	 * Compares by rendered text, which for database names is the name itself, using the default
	 * locale's Collator instead of String.compareTo; the adapter is created once per comparator by
	 * the field initializer.
	 */
	private Comparator<String> buildDatabaseTypeComparator()
	{
		return new Comparator<String>()
		{
			final CellRendererAdapter<String> adapter = buildDatabasePlatformCellRendererAdapter();

			public int compare(String databaseType1, String databaseType2)
			{
				databaseType1 = adapter.buildText(databaseType1);
				databaseType2 = adapter.buildText(databaseType2);
				return Collator.getInstance().compare(databaseType1, databaseType2);
			}
		};
	}

	/**
	 * Rejects arrays, abstract classes and interfaces, and also rejects anything not exported; a
	 * concrete exported class passes, while an exported interface fails.
	 */
	private Filter<JavaClass> buildInstantiableClassFilter()
	{
		return new Filter<JavaClass>()
		{
			public boolean accept(JavaClass javaClass)
			{
				return
					!(javaClass.isArray() ||
					  javaClass.isAbstract() ||
					  javaClass.isInterface()) &&
					 javaClass.isExported();
			}
		};
	}

	private PropertyValueModel<String> buildJTADatasourceNameHolder()
	{
		return new PropertyAspectAdapter<String, PersistenceUnitStateObject>(
			subjectHolder(),
			"jtaDatasourceName")
		{
			/**
			 * @see PropertyAspectAdapter#getValueFromSubject()
			 */
			@Override
			protected String getValueFromSubject() {
				return subject.getJTADatasourceName();
			}

			/**
			 * @see PropertyAspectAdapter#setValueOnSubject(Object)
			 */
			protected void setValueOnSubject(String value) {
				subject.setJTADatasourceName(value);
			}
		};
	}

	private PropertyValueModel<String> buildNameHolder()
	{
		return new PropertyAspectAdapter<String, PersistenceUnitStateObject>(
			subjectHolder(),
			"name")
		{
			/**
			 * @see PropertyAspectAdapter#getValueFromSubject()
			 */
			@Override
			protected String getValueFromSubject() {
				return subject.getName();
			}

			/**
			 * @see PropertyAspectAdapter#setValueOnSubject(Object)
			 */
			protected void setValueOnSubject(String value) {
				subject.setName(value);
			}
		};
	}

	private PropertyValueModel<String> buildNonJTADatasourceNameHolder()
	{
		return new PropertyAspectAdapter<String, PersistenceUnitStateObject>(
			subjectHolder(),
			"jtaDatasourceName")
		{
			/**
			 * @see PropertyAspectAdapter#getValueFromSubject()
			 */
			@Override
			protected String getValueFromSubject() {
				return subject.getNonJTADatasourceName();
			}

			/**
			 * @see PropertyAspectAdapter#setValueOnSubject(Object)
			 */
			protected void setValueOnSubject(String value) {
				subject.setNonJTADatasourceName(value);
			}
		};
	}

	/**
	 * Maps six known server constant strings to localized bundle text and shows any other string
	 * unchanged; text for the null entry comes from the parent adapter, since buildNullValueText
	 * is not overridden here.
	 */
	private CellRendererAdapter<String> buildServerPlatformCellRendererAdapter()
	{
		return new NoneSelectedCellRendererAdapter<String>(
			resourceRepository(),
			NoneSelectedCellRendererAdapter.NULL_VALUE)
		{
			/**
			 * @see NoneSelectedCellRendererAdapter#buildNonNullValueText(Object)
			 */
			@Override
			protected String buildNonNullValueText(String value)
			{
				// Each test calls equals on the literal, so a null value cannot throw inside this
				// chain.
				if ("None".equals(value))
					return resourceRepository().getString(NewPersistenceUnitPaneMessages.NewPersistenceUnitPane_ServerPlatform_Choice_None);

				if ("OC4J".equals(value))
					return resourceRepository().getString(NewPersistenceUnitPaneMessages.NewPersistenceUnitPane_ServerPlatform_Choice_OC4J_10_1_3);

				if ("SunAS9".equals(value))
					return resourceRepository().getString(NewPersistenceUnitPaneMessages.NewPersistenceUnitPane_ServerPlatform_Choice_SunAS9);

				if ("WebLogic_9".equals(value))
					return resourceRepository().getString(NewPersistenceUnitPaneMessages.NewPersistenceUnitPane_ServerPlatform_Choice_WebLogic_9);

				if ("WebLogic_10".equals(value))
					return resourceRepository().getString(NewPersistenceUnitPaneMessages.NewPersistenceUnitPane_ServerPlatform_Choice_WebLogic_10);

				if ("WebSphere_6_1".equals(value))
					return resourceRepository().getString(NewPersistenceUnitPaneMessages.NewPersistenceUnitPane_ServerPlatform_Choice_WebSphere_6_1);

				// A constant with no mapped key is shown as its own string; for a constant "X" the
				// combo text is "X".
				return value;
			}
		};
	}

	/**
	 * Server constants sort by their displayed, localized text, so mapped values are ordered by
	 * bundle text and unmapped values by their raw strings; elements must be non-null, because
	 * toString is called before the adapter.
	 */
	private Comparator<String> buildServerPlatformComparator()
	{
		return new Comparator<String>()
		{
			final CellRendererAdapter<String> adapter = buildServerPlatformCellRendererAdapter();

			public int compare(String type1, String type2)
			{
				String platformName1 = adapter.buildText(type1.toString());
				String platformName2 = adapter.buildText(type2.toString());
				return Collator.getInstance().compare(platformName1, platformName2);
			}
		};
	}

	private PropertyValueModel<String> buildServerPlatformHolder()
	{
		return new PropertyAspectAdapter<String, PersistenceUnitStateObject>(
			subjectHolder(),
			"serverPlatform")
		{
			/**
			 * @see PropertyAspectAdapter#getValueFromSubject()
			 */
			@Override
			protected String getValueFromSubject() {
				return subject.getServerPlatform();
			}

			/**
			 * @see PropertyAspectAdapter#setValueOnSubject(Object)
			 */
			protected void setValueOnSubject(String value)
			{
				subject.setServerPlatform(value);
			}
		};
	}

	/**
	 * Same shape as the database list: the sorted server constants wrapped together with
	 * NULL_VALUE.
	 */
	private ListValueModel<Object> buildServerPlatformListHolder()
	{
		ListValueModel<String> listHolder = new ReadOnlyListValueModel<String>(sortedServerPlatformTypes());
		return new ExtendedListValueModelWrapper<>(NoneSelectedCellRendererAdapter.NULL_VALUE, listHolder);
	}

	/**
	 * Lays out the titled group as a one-column GridBag, with the database row at gridy 0 and no
	 * top gap and the server row at gridy 1 with a 5-pixel gap; both rows stretch horizontally
	 * through weightx 1.
	 */
	private JComponent buildTopLinkGroupPane()
	{
		GridBagConstraints constraints = new GridBagConstraints();

		// TopLink group box (title)
		JComponent container = buildTitledPane(NewPersistenceUnitPaneMessages.NewPersistenceUnitPane_TopLink_GroupBox);

		// Database Platform widgets
		JComponent databasePlatformWidgets = buildLabeledCombo(
			NewPersistenceUnitPaneMessages.NewPersistenceUnitPane_DatabasePlatform_Label,
			buildDatabasePlatformListHolder(),
			buildDatabasePlatformHolder(),
			buildDatabasePlatformCellRendererAdapter(),
			buildDatabasePlatformBrowseButton()
		);

		// The single constraints object is reused for both rows, so every field is assigned again
		// before each add; GridBagLayout keeps its own copy when a component is added.
		constraints.gridx         = 0;
		constraints.gridy         = 0;
		constraints.gridwidth     = 1;
		constraints.gridheight    = 1;
		constraints.weightx       = 1.0d;
		constraints.weighty       = 0.0d;
		constraints.fill          = GridBagConstraints.HORIZONTAL;
		constraints.anchor        = GridBagConstraints.CENTER;
		constraints.insets        = new Insets(0, 0, 0, 0);
		container.add(databasePlatformWidgets, constraints);

		// Server Platform widgets
		JComponent serverPlatformWidgets = buildLabeledCombo(
			NewPersistenceUnitPaneMessages.NewPersistenceUnitPane_ServerPlatform_Label,
			buildServerPlatformListHolder(),
			buildServerPlatformHolder(),
			buildServerPlatformCellRendererAdapter()
		);

		constraints.gridx         = 0;
		constraints.gridy         = 1;
		constraints.gridwidth     = 1;
		constraints.gridheight    = 1;
		constraints.weightx       = 1.0d;
		constraints.weighty       = 0.0d;
		constraints.fill          = GridBagConstraints.HORIZONTAL;
		constraints.anchor        = GridBagConstraints.CENTER;
		constraints.insets        = new Insets(5, 0, 0, 0);
		container.add(serverPlatformWidgets, constraints);

		return container;
	}

	/**
	 * Returns the <code>Component</code> that should initially receive the focus.
	 *
	 * @return The <code>Component</code> to give the focus to
	 */
	public Component focusableComponent() {
		// Returns null until initializeLayout has stored the property, as getClientProperty does
		// for an unset key; the cast holds because only a Component is ever stored under this key.
		return (Component) getClientProperty("focusable-component");
	}

	/**
	 * Stacks four rows in one column: name at gridy 0, JTA datasource at 1, non-JTA datasource at
	 * 2 and the group pane at 3. The text rows take UITools.groupBoxMargin() as left and right
	 * insets, the group row takes none, and every row after the first gets a top gap.
	 */
	@Override
	protected void initializeLayout() {

		GridBagConstraints constraints = new GridBagConstraints();
		Insets groupBoxMargin = UITools.groupBoxMargin();

		// Name widgets
		JComponent nameWidgets = buildLabeledTextField(
			NewPersistenceUnitPaneMessages.NewPersistenceUnitPane_Name_Label,
			buildNameHolder()
		);

		constraints.gridx         = 0;
		constraints.gridy         = 0;
		constraints.gridwidth     = 1;
		constraints.gridheight    = 1;
		constraints.weightx       = 1.0d;
		constraints.weighty       = 0.0d;
		constraints.fill          = GridBagConstraints.HORIZONTAL;
		constraints.anchor        = GridBagConstraints.CENTER;
		constraints.insets        = new Insets(0, groupBoxMargin.left, 0, groupBoxMargin.right);
		add(nameWidgets, constraints);

		// Child index 1 of the labeled text field is taken as the focus target, so this depends on
		// the child order buildLabeledTextField produces; getComponent throws
		// ArrayIndexOutOfBoundsException if there are fewer than two children.
		putClientProperty("focusable-component", nameWidgets.getComponent(1));

		// JTA Datasource name widgets
		JComponent jtaDatasourceNameWidgets = buildLabeledTextField(
			NewPersistenceUnitPaneMessages.NewPersistenceUnitPane_JTADatasourceName_Label,
			buildJTADatasourceNameHolder()
		);

		constraints.gridx         = 0;
		constraints.gridy         = 1;
		constraints.gridwidth     = 1;
		constraints.gridheight    = 1;
		constraints.weightx       = 1.0d;
		constraints.weighty       = 0.0d;
		constraints.fill          = GridBagConstraints.HORIZONTAL;
		constraints.anchor        = GridBagConstraints.CENTER;
		constraints.insets        = new Insets(5, groupBoxMargin.left, 0, groupBoxMargin.right);
		add(jtaDatasourceNameWidgets, constraints);

		// Non-JTA Datasource name widgets
		JComponent nonJTADatasourceNameWidgets = buildLabeledTextField(
			NewPersistenceUnitPaneMessages.NewPersistenceUnitPane_NonJTADatasourceName_Label,
			buildNonJTADatasourceNameHolder()
		);

		constraints.gridx         = 0;
		constraints.gridy         = 2;
		constraints.gridwidth     = 1;
		constraints.gridheight    = 1;
		constraints.weightx       = 1.0d;
		constraints.weighty       = 0.0d;
		constraints.fill          = GridBagConstraints.HORIZONTAL;
		constraints.anchor        = GridBagConstraints.CENTER;
		constraints.insets        = new Insets(5, groupBoxMargin.left, 0, groupBoxMargin.right);
		add(nonJTADatasourceNameWidgets, constraints);

		// TopLink group pane
		JComponent topLinkGroupPane = buildTopLinkGroupPane();

		// Only this last row has weighty 1.0 with a PAGE_START anchor, so spare height goes to
		// this row and the group stays at its top; HORIZONTAL fill keeps the group from stretching
		// vertically.
		constraints.gridx         = 0;
		constraints.gridy         = 3;
		constraints.gridwidth     = 1;
		constraints.gridheight    = 1;
		constraints.weightx       = 1.0d;
		constraints.weighty       = 1.0d;
		constraints.fill          = GridBagConstraints.HORIZONTAL;
		constraints.anchor        = GridBagConstraints.PAGE_START;
		constraints.insets        = new Insets(10, 0, 0, 0);
		add(topLinkGroupPane, constraints);
	}

	/**
	 * Copying into a new ArrayList lets remove and sort work on a private list. "Auto" is dropped
	 * because the NULL_VALUE entry is shown with the default text; remove takes out only the first
	 * match and leaves the list unchanged if it is absent.
	 */
	private List<String> sortedDatabasePlatformNames()
	{
		List<String> types = new ArrayList<String>(ClassTools.constantValues(TargetDatabase.class));
		types.remove("Auto");
		Collections.sort(types, buildDatabaseTypeComparator());
		return types;
	}

	/**
	 * One "None" entry is removed from the collection returned by allConstantValues before it is
	 * copied; the copy is then sorted by displayed text through buildServerPlatformComparator.
	 */
	private List<String> sortedServerPlatformTypes()
	{
		Collection<String> constants = ClassTools.allConstantValues(TargetServer.class);
		constants.remove("None");
		List<String> platforms = new ArrayList<String>(constants);
		Collections.sort(platforms, buildServerPlatformComparator());
		return platforms;
	}


}

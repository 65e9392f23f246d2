/*
 * Edits a third-party JDBC connection with two editable combos, one for the driver class and one
 * for the URL, each writing straight to the connection info. The driver class choices are read
 * from the known driver infos and sorted with the display collator. The URL choices are derived
 * from the current driver class through a chain of value models, so a new driver class yields a
 * new URL list. Both lists get a none-selected entry that the renderers handle, and a browse
 * button beside the driver class combo gets a command working on the same driver class aspect.
 */
package oracle.toplink.workbench.mappingsplugin.ui.database.connection;

import java.awt.BorderLayout;
import java.util.Comparator;
import java.util.Iterator;

import javax.swing.JButton;
import javax.swing.JComponent;

import oracle.javatools.parser.java.v2.model.JavaClass;
import oracle.toplink.workbench.addin.ui.utility.BrowseClassCommand;
import oracle.toplink.workbench.framework.ui.view.AbstractSubjectPane;
import oracle.toplink.workbench.framework.ui.view.WidgetPane;
import oracle.toplink.workbench.framework.uitools.LayoutBuilder;
import oracle.toplink.workbench.framework.uitools.NoneSelectedCellRendererAdapter;
import oracle.toplink.workbench.mappingsmodel.database.login.JdbcConnectionTools;
import oracle.toplink.workbench.mappingsmodel.database.login.JdbcDriverInfo;
import oracle.toplink.workbench.mappingsmodel.database.login.ThirdPartyJdbcConnectionInfo;
import oracle.toplink.workbench.uitools.Displayable;
import oracle.toplink.workbench.uitools.app.CollectionListValueModelAdapter;
import oracle.toplink.workbench.uitools.app.CollectionValueModel;
import oracle.toplink.workbench.uitools.app.CompositeCollectionValueModel;
import oracle.toplink.workbench.uitools.app.ExtendedListValueModelWrapper;
import oracle.toplink.workbench.uitools.app.ListValueModel;
import oracle.toplink.workbench.uitools.app.NullPropertyValueModel;
import oracle.toplink.workbench.uitools.app.PropertyAspectAdapter;
import oracle.toplink.workbench.uitools.app.PropertyCollectionValueModelAdapter;
import oracle.toplink.workbench.uitools.app.PropertyValueModel;
import oracle.toplink.workbench.uitools.app.ReadOnlyCollectionValueModel;
import oracle.toplink.workbench.uitools.app.SortedListValueModelAdapter;
import oracle.toplink.workbench.uitools.app.TransformationPropertyValueModel;
import oracle.toplink.workbench.uitools.app.ValueModel;
import oracle.toplink.workbench.uitools.cell.CellRendererAdapter;
import oracle.toplink.workbench.uitools.swing.Combo;
import oracle.toplink.workbench.utility.command.Command;
import oracle.toplink.workbench.utility.filters.Filter;
import oracle.toplink.workbench.utility.filters.NullFilter;
import oracle.toplink.workbench.utility.iterators.TransformationIterator;
import oracle.toplink.workbench.utility.string.BidiStringConverter;

/**
* ThirdPartyJdbcConnectionPane
* <p>
* A subject pane for panes for {@link ThirdPartyJdbcConnectionInfo}.
* Provides the following input/output:<br><ul>
* <li>Driver class name
* <li>JDBC URL
* </ul>
*/
final class ThirdPartyJdbcConnectionPane
extends AbstractSubjectPane<ThirdPartyJdbcConnectionInfo> {

	// ********** Constructor **********

	/**
	* Construct a pane for the specified model.
	*/
	ThirdPartyJdbcConnectionPane(
			JdbcConnectionPane parent,
			ValueModel<ThirdPartyJdbcConnectionInfo> subjectHolder) {
		super(parent, subjectHolder);
	}


	// ********** Initialization **********

	@Override
	protected void initializeLayout() {
		LayoutBuilder layoutBuilder = new LayoutBuilder(this);
		// The driver class combo is the only one given a trailing component, the browse button.
		WidgetPane<Combo> driverClassWidgets = this.buildLabeledEditableCombo(
			"THIRD_PARTY_JDBC_CONNECTION_PANE_DRIVER_CLASS_LABEL",
			this.buildDriverClassListHolder(),
			this.buildDriverClassHolder(),
			NullPropertyValueModel.instance(),
			this.buildDriverClassCellRendererAdapter(),
			BidiStringConverter.DEFAULT_INSTANCE,
			this.buildDriverClassBrowseButton()
		);
		layoutBuilder.addWidgets(driverClassWidgets);

		WidgetPane<Combo> urlWidgets = this.buildLabeledEditableCombo(
			"THIRD_PARTY_JDBC_CONNECTION_PANE_URL_LABEL",
			this.buildUrlListHolder(),
			this.buildUrlHolder(),
			NullPropertyValueModel.instance(),
			this.buildUrlCellRendererAdapter(),
			BidiStringConverter.DEFAULT_INSTANCE
		);
		layoutBuilder.addWidgets(urlWidgets);
	}


	// ********** driver class combo box stuff **********

	private PropertyValueModel<String> buildDriverClassHolder() {
		// Each call creates a separate adapter on the "driverClass" aspect; copies feed the combo,
		// the URL list chain and the browse command.
		return new PropertyAspectAdapter<String, ThirdPartyJdbcConnectionInfo>(this.subjectHolder(), "driverClass") {
			@Override
			protected String getValueFromSubject() {
				return this.subject.getDriverClass();
			}

			@Override
			protected void setValueOnSubject(String value) {
				this.subject.setDriverClass(value);
			}
		};
	}

	/**
	 * Sorting happens before the none-selected entry is added, so that entry is not placed by the
	 * comparator.
	 */
	private ListValueModel<Object> buildDriverClassListHolder() {
		// sort the list of driver class
		ListValueModel<String> listHolder = new SortedListValueModelAdapter<String>(this.buildDriverClassCollectionHolder(), this.buildDriverClassComparator());
		// add a 'none-selected' entry
		return new ExtendedListValueModelWrapper<Object>(NoneSelectedCellRendererAdapter.NULL_VALUE, listHolder);
	}

	private CollectionValueModel<String> buildDriverClassCollectionHolder() {
		// The names are read from the driver infos when this holder is built, as a read-only
		// collection; typed values still reach the subject through the combo's editable field and
		// the driverClass adapter.
		return new ReadOnlyCollectionValueModel<String>(this.buildDriverClassNames());
	}

	private Iterator<String> buildDriverClassNames() {
		// Maps each driver info to its class name as the iterator is walked, without building an
		// intermediate list.
		return new TransformationIterator<String, JdbcDriverInfo>(JdbcConnectionTools.jdbcDriverInfos()) {
			@Override
			protected String transform(JdbcDriverInfo jdbcDriverInfo) {
				return jdbcDriverInfo.getDriverClassName();
			}
		};
	}

	private Comparator<String> buildDriverClassComparator() {
		// Compares with the shared display collator instead of String's natural ordering.
		return new Comparator<String>() {
			public int compare(String className1, String className2) {
				return Displayable.DEFAULT_COLLATOR.compare(className1, className2);
			}
		};
	}

	private CellRendererAdapter<String> buildDriverClassCellRendererAdapter() {
		// Non-null values are shown as the raw string; the none-selected value is passed to the
		// superclass for display.
		return new NoneSelectedCellRendererAdapter<String>(this.resourceRepository(), NoneSelectedCellRendererAdapter.NULL_VALUE) {
			@Override
			protected String buildNonNullValueText(String value) {
				return value;
			}
		};
	}


	// ********** JDBC URL combo box stuff **********

	private PropertyValueModel<String> buildUrlHolder() {
		return new PropertyAspectAdapter<String, ThirdPartyJdbcConnectionInfo>(this.subjectHolder(), "url") {
			@Override
			protected String getValueFromSubject() {
				return this.subject.getUrl();
			}

			@Override
			protected void setValueOnSubject(String value) {
				this.subject.setUrl(value);
			}
		};
	}

	/**
	 * The URL choices pass through several layers: driver class, its URL iterator, a collection
	 * holding that iterator, the flattened URLs, then a list with the none-selected entry added.
	 */
	private ListValueModel<Object> buildUrlListHolder() {
		CollectionValueModel<String> collectionHolder = this.buildUrlCompositeCollectionHolder();
		return new ExtendedListValueModelWrapper<Object>(NoneSelectedCellRendererAdapter.NULL_VALUE, new CollectionListValueModelAdapter<String>(collectionHolder));
	}

	private CollectionValueModel<String> buildUrlCompositeCollectionHolder() {
		// Turns the upstream iterator into a read-only collection whose elements the composite
		// exposes; the upstream holds only the iterator derived from the current driver class, so
		// these are that class's URLs.
		return new CompositeCollectionValueModel<String, Iterator<String>>(this.buildUrlsCollectionHolder()) {
			@Override
			protected CollectionValueModel<String> transform(Iterator<String> value) {
				return new ReadOnlyCollectionValueModel<String>(value);
			}
		};
	}

	private CollectionValueModel<Iterator<String>> buildUrlsCollectionHolder() {
		return new PropertyCollectionValueModelAdapter<Iterator<String>>(this.buildUrlsPropertyHolder());
	}

	private PropertyValueModel<Iterator<String>> buildUrlsPropertyHolder() {
		// Re-evaluated from the driver class holder, asking the connection tools for the URLs
		// known for that driver class name.
		return new TransformationPropertyValueModel<Iterator<String>, String>(this.buildDriverClassHolder()) {
			@Override
			protected Iterator<String> transform(String driverClassName) {
				return JdbcConnectionTools.urlsForDriverClass(driverClassName);
			}
		};
	}

	private CellRendererAdapter<String> buildUrlCellRendererAdapter() {
		// Same rendering as the driver class combo: raw string for real values, the superclass for
		// the none entry.
		return new NoneSelectedCellRendererAdapter<String>(this.resourceRepository(), NoneSelectedCellRendererAdapter.NULL_VALUE) {
			@Override
			protected String buildNonNullValueText(String value) {
				return value;
			}
		};
	}


	// ********** class browsing **********

	private JComponent buildDriverClassBrowseButton() {
		// Button with the "browse" icon and its resource key; the disabled icon is set separately
		// so the disabled button has its own image.
		JButton browseButton = this.buildIconButton(
				"browse",
				"THIRD_PARTY_JDBC_CONNECTION_PANE_DRIVER_CLASS_BROWSE_BUTTON",
				this.buildBrowseClassCommand());
		browseButton.setDisabledIcon(this.resourceRepository().getIcon("find.disabled"));  //$NON-NLS-1$
		// The button sits in its own BorderLayout pane at the line-start edge, so it keeps its
		// preferred width instead of stretching with the combo row.
		JComponent container = this.buildPane(new BorderLayout());
		container.add(browseButton, BorderLayout.BEFORE_LINE_BEGINS);
		return container;
	}

	private Command buildBrowseClassCommand() {
		// The command gets the subject holder, the workbench context holder and a fresh driver
		// class holder, so it works on the same driverClass aspect the combo edits.
		return new BrowseClassCommand(this.subjectHolder(), this.workbenchContextHolder(), this.buildDriverClassHolder(), this.buildDriverClassFilter());
	}

	private Filter<JavaClass> buildDriverClassFilter() {
		// accept all Java classes
		return NullFilter.instance();
	}
}

/*
 * Builds the Swing pane that edits the Oracle Lite part of a JDBC connection: a labeled combo box
 * picks the driver type, and below it a switcher shows the sub-pane for that type. Every holder
 * here starts from the subject's "oracleLiteDriver" property. The combo reads the current driver's
 * type and writes a chosen type back through setDriverType. Two narrowing holders give each driver
 * pane the current driver only when it is of that pane's class. The switcher follows the driver's
 * type and maps it to one of the two panes kept in fields, so initializeLayout builds those panes
 * before the switcher.
 */
package oracle.toplink.workbench.mappingsplugin.ui.database.connection;

import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.JComponent;

import oracle.toplink.workbench.framework.ui.view.AbstractSubjectPane;
import oracle.toplink.workbench.framework.uitools.AbstractResourceRepositoryCellRendererAdapter;
import oracle.toplink.workbench.mappingsmodel.database.login.OracleLiteDriver;
import oracle.toplink.workbench.mappingsmodel.database.login.OracleLiteJdbcConnectionInfo;
import oracle.toplink.workbench.mappingsmodel.database.login.OracleLiteType2Driver;
import oracle.toplink.workbench.mappingsmodel.database.login.OracleLiteType4Driver;
import oracle.toplink.workbench.uitools.SwitcherPane;
import oracle.toplink.workbench.uitools.app.ListValueModel;
import oracle.toplink.workbench.uitools.app.PropertyAspectAdapter;
import oracle.toplink.workbench.uitools.app.PropertyValueModel;
import oracle.toplink.workbench.uitools.app.ReadOnlyListValueModel;
import oracle.toplink.workbench.uitools.app.TransformationPropertyValueModel;
import oracle.toplink.workbench.uitools.app.TransformationValueModel;
import oracle.toplink.workbench.uitools.app.ValueModel;
import oracle.toplink.workbench.uitools.cell.CellRendererAdapter;
import oracle.toplink.workbench.utility.Transformer;

final class OracleLiteJdbcConnectionPane extends AbstractSubjectPane<OracleLiteJdbcConnectionInfo>
{
	/**
	 * Built in initializeLayout and returned by the switcher's transformer when the driver type is
	 * TYPE_2; null until initializeLayout runs.
	 */
	private OracleLiteType2DriverPane oracleLiteType2DriverPane;
	/**
	 * Built in initializeLayout and returned by the switcher's transformer when the driver type is
	 * TYPE_4.
	 */
	private OracleLiteType4DriverPane oracleLiteType4DriverPane;


	/**
	 * Creates a <code>OracleLiteJdbcConnectionPane</code> whose subject is the given value model.
	 * 
	 * @param parentView
	 *     	The parent view on which this view may depend
	 * @param subjectHolder
	 *		The {@link ValueModel} wrapping the subject
	 */
	OracleLiteJdbcConnectionPane(
		JdbcConnectionPane parentView,
		ValueModel<OracleLiteJdbcConnectionInfo> subjectHolder) {

		super(parentView, subjectHolder);
	}

	/**
	 * Gives the resource key for each driver type shown in the combo: null yields no key, TYPE_2
	 * its own key, and any other value the TYPE_4 key.
	 */
	private CellRendererAdapter<OracleLiteJdbcConnectionInfo.DriverType> buildDriverTypeCellRendererAdapter() {
		return new AbstractResourceRepositoryCellRendererAdapter<OracleLiteJdbcConnectionInfo.DriverType>(resourceRepository()) {
			protected String buildTextKey(OracleLiteJdbcConnectionInfo.DriverType driverType) {
				if (driverType == null) {
					return null;
				}
				if (driverType == OracleLiteJdbcConnectionInfo.DriverType.TYPE_2) {
					return "ORACLE_LITE_JDBC_CONNECTION_PANE_DRIVER_TYPE_CHOICE_TYPE_2";
				}
				else {
					return "ORACLE_LITE_JDBC_CONNECTION_PANE_DRIVER_TYPE_CHOICE_TYPE_4";
				}
			}
		};
	}

	/**
	 * Feeds the switcher: wraps a fresh driver holder and turns the current driver into its
	 * DriverType, so replacing the driver with one of the other class switches the shown pane.
	 */
	private PropertyValueModel<OracleLiteJdbcConnectionInfo.DriverType> buildDriverTypeHolder() {
		return new TransformationPropertyValueModel<OracleLiteJdbcConnectionInfo.DriverType, OracleLiteDriver>(buildOracleLiteDriverHolder()) {
			@Override
			protected OracleLiteJdbcConnectionInfo.DriverType transformNonNull(OracleLiteDriver driver) {
				return driver.getDriverType();
			}
		};
	}

	/**
	 * Typed as Object because reads return the OracleLiteDriver itself while writes receive a
	 * DriverType, which is cast and passed to setDriverType; listening on "oracleLiteDriver" lets
	 * the combo refresh when the driver object is swapped.
	 */
	private PropertyValueModel<Object> buildDriverTypeHolderForDriverTypeHolder() {
		return new PropertyAspectAdapter<Object, OracleLiteJdbcConnectionInfo>(this.subjectHolder(), "oracleLiteDriver") {
			@Override
			protected Object getValueFromSubject() {
				return this.subject.getOracleLiteDriver();
			}
			@Override
			protected void setValueOnSubject(Object value) {
				this.subject.setDriverType((OracleLiteJdbcConnectionInfo.DriverType) value);
			}
		};
	}

	private ListValueModel<OracleLiteJdbcConnectionInfo.DriverType> buildDriverTypeListHolder() {
		// Offers every DriverType constant, in declaration order, as the combo's choices.
		return new ReadOnlyListValueModel<OracleLiteJdbcConnectionInfo.DriverType>(OracleLiteJdbcConnectionInfo.DriverType.values());
	}

	private Transformer<JComponent, OracleLiteJdbcConnectionInfo.DriverType> buildDriverTypeTransformer() {
		return new Transformer<JComponent, OracleLiteJdbcConnectionInfo.DriverType>() {
			// Maps TYPE_2 and TYPE_4 to the matching pane field and null or any other constant to
			// null; the fields are read when transform is called, not when the transformer is
			// built.
			public JComponent transform(OracleLiteJdbcConnectionInfo.DriverType driverType) {
				if (driverType == null) {
					return null;
				}
				switch (driverType) {
					case TYPE_2 :
						return OracleLiteJdbcConnectionPane.this.oracleLiteType2DriverPane;
					case TYPE_4 :
						return OracleLiteJdbcConnectionPane.this.oracleLiteType4DriverPane;
					default :
						return null;
				}
			}
		};
	}

	/**
	 * Read-only adapter on the subject's "oracleLiteDriver" property; each call makes a new
	 * adapter, so the type holder and both narrowing holders each listen on their own.
	 */
	private PropertyValueModel<OracleLiteDriver> buildOracleLiteDriverHolder() {
		return new PropertyAspectAdapter<OracleLiteDriver, OracleLiteJdbcConnectionInfo>(this.subjectHolder(), "oracleLiteDriver") {
			@Override
			protected OracleLiteDriver getValueFromSubject() {
				return this.subject.getOracleLiteDriver();
			}
		};
	}

	/**
	 * Passes the driver on only when it is an OracleLiteType2Driver, so the type 2 pane's subject
	 * is null while a type 4 driver is current.
	 */
	private ValueModel<OracleLiteType2Driver> buildOracleLiteType2DriverHolder() {
		return new TransformationValueModel<OracleLiteType2Driver, OracleLiteDriver>(buildOracleLiteDriverHolder()) {
			@Override
			protected OracleLiteType2Driver transformNonNull(OracleLiteDriver value) {
				if (value instanceof OracleLiteType2Driver) {
					return (OracleLiteType2Driver) value;
				}
				return null;
			}
		};
	}

	/**
	 * Same narrowing for OracleLiteType4Driver; a driver of any other class yields null.
	 */
	private ValueModel<OracleLiteType4Driver> buildOracleLiteType4DriverHolder() {
		return new TransformationValueModel<OracleLiteType4Driver, OracleLiteDriver>(buildOracleLiteDriverHolder()) {
			@Override
			protected OracleLiteType4Driver transformNonNull(OracleLiteDriver value) {
				if (value instanceof OracleLiteType4Driver) {
					return (OracleLiteType4Driver) value;
				}
				return null;
			}
		};
	}

	/**
	 * Selected value of the combo: the driver read from the Object holder is cast to
	 * OracleLiteDriver and reduced to its type, so a type 4 driver shows as TYPE_4.
	 */
	private PropertyValueModel<OracleLiteJdbcConnectionInfo.DriverType> buildSelectedDriverTypeHolder() {
		return new TransformationPropertyValueModel<OracleLiteJdbcConnectionInfo.DriverType, Object>(buildDriverTypeHolderForDriverTypeHolder()) {
			@Override
			protected OracleLiteJdbcConnectionInfo.DriverType transformNonNull(Object value) {
				return ((OracleLiteDriver) value).getDriverType();
			}
		};
	}

	@Override
	protected void initializeLayout() {
		GridBagConstraints constraints = new GridBagConstraints();

		// DriverType:
		JComponent driverTypeWidgets = this.buildLabeledCombo(
				"ORACLE_LITE_JDBC_CONNECTION_PANE_DRIVER_TYPE_LABEL",
				buildDriverTypeListHolder(),
				this.buildSelectedDriverTypeHolder(),
				this.buildDriverTypeCellRendererAdapter()
			);

		constraints.gridx      = 0;
		constraints.gridy      = 0;
		constraints.gridwidth  = 1;
		constraints.gridheight = 1;
		constraints.weightx    = 1.0d;
		constraints.weighty    = 0.0d;
		constraints.fill       = GridBagConstraints.HORIZONTAL;
		constraints.anchor     = GridBagConstraints.CENTER;
		constraints.insets     = new Insets(0, 0, 0, 0);

		this.add(driverTypeWidgets, constraints);

		// Driver Panes:
		this.oracleLiteType2DriverPane = new OracleLiteType2DriverPane(this, buildOracleLiteType2DriverHolder());
		this.oracleLiteType4DriverPane = new OracleLiteType4DriverPane(this, buildOracleLiteType4DriverHolder());

		// Switcher:
		SwitcherPane switcherPane = new SwitcherPane(this.buildDriverTypeHolder(), this.buildDriverTypeTransformer());

		constraints.gridx      = 0;
		constraints.gridy      = 1;
		constraints.gridwidth  = 1;
		constraints.gridheight = 1;
		constraints.weightx    = 1.0d;
		constraints.weighty    = 0.0d;
		constraints.fill       = GridBagConstraints.HORIZONTAL;
		constraints.anchor     = GridBagConstraints.CENTER;
		constraints.insets     = new Insets(5, 0, 0, 0);

		this.add(switcherPane, constraints);

		// Both panes are registered, not only the one shown, since the switcher can show either.
		this.addToAligners(this.oracleLiteType2DriverPane);
		this.addToAligners(this.oracleLiteType4DriverPane);
	}
}

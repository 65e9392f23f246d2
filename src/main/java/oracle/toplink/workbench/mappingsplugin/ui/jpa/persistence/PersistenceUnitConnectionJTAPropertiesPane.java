/*
 * Edits three string settings of a persistence connection policy through labeled text fields: the
 * transaction type property, the JTA data source property name and the non-JTA data source
 * property name. Each field comes from a pair of methods. One builds a property adapter over the
 * subject holder that reads the value with a getter and writes edits back with the matching
 * setter. The other wraps that adapter in a labeled text field. initializeLayout calls the three
 * widget builders once each, which stacks the fields top to bottom in that order.
 */
package oracle.toplink.workbench.mappingsplugin.ui.jpa.persistence;

import oracle.toplink.workbench.framework.ui.view.AbstractPane;
import oracle.toplink.workbench.framework.ui.view.AbstractSubjectPane;
import oracle.toplink.workbench.framework.ui.view.WidgetPane;
import oracle.toplink.workbench.framework.uitools.LayoutBuilder;
import oracle.toplink.workbench.mappingsmodel.jpa.persistence.MWPersistenceConnectionPolicy;
import oracle.toplink.workbench.uitools.app.PropertyAspectAdapter;
import oracle.toplink.workbench.uitools.app.PropertyValueModel;
import oracle.toplink.workbench.uitools.app.ValueModel;
import oracle.toplink.workbench.uitools.swing.TextField;

/**
 * This pane allows the user to configure the persistence unit's JTA information
 * related to connectivity.
 */
final class PersistenceUnitConnectionJTAPropertiesPane extends AbstractSubjectPane<MWPersistenceConnectionPolicy>
{
	/**
	 * Creates a new <code>PersistenceUnitConnectionJTAPropertiesPane</code>.
	 *
	 * @param parent The parent container of this pane
	 * @param subjectHolder The holder of this pane's subject
	 */
	PersistenceUnitConnectionJTAPropertiesPane(AbstractPane parent,
	                                           ValueModel<MWPersistenceConnectionPolicy> subjectHolder)
	{
		// The subject holder is passed up so that every adapter built below from subjectHolder()
		// follows whichever connection policy the holder currently has.
		super(parent, subjectHolder);
	}

	private PropertyValueModel<String> buildJTADatasourcePropertyHolder()
	{
		// Reads and writes the JTA data source property name on the current policy; the string
		// passed here is the aspect name the adapter is tied to.
		return new PropertyAspectAdapter<String, MWPersistenceConnectionPolicy>(subjectHolder(),
		                                                                        "datasourcePropertyName")
		{
			@SuppressWarnings("synthetic-access")
			protected String getValueFromSubject()
			{
				return subject.getJtaDatasourcePropertyName();
			}

			protected void setValueOnSubject(String value)
			{
				subject.setJtaDatasourcePropertyName(value);
			}
		};
	}

	private WidgetPane<TextField> buildJTADatasourcePropertyWidgets()
	{
		// The first argument is a resource key for the label text, not the label itself; the other
		// two fields follow the same pattern.
		return buildLabeledTextField("DATASOURCE_CONNECTION_PANE_JTA_DATASOURCE_PROPERTY_LABEL",
		                             buildJTADatasourcePropertyHolder());
	}

	private PropertyValueModel<String> buildNonJTADatasourcePropertyHolder()
	{
		return new PropertyAspectAdapter<String, MWPersistenceConnectionPolicy>(subjectHolder(),
		                                                                        "nonJtaDatasourcePropertyName")
		{
			@SuppressWarnings("synthetic-access")
			protected String getValueFromSubject()
			{
				return subject.getNonJtaDatasourcePropertyName();
			}

			protected void setValueOnSubject(String value)
			{
				subject.setNonJtaDatasourcePropertyName(value);
			}
		};
	}

	private WidgetPane<TextField> buildNonJTADatsourcePropertyWidgets()
	{
		return buildLabeledTextField("DATASOURCE_CONNECTION_PANE_NON_JTA_DATASOURCE_PROPERTY_LABEL",
		                             buildNonJTADatasourcePropertyHolder());
	}

	private PropertyValueModel<String> buildTransactionTypePropertyValueHolder()
	{
		return new PropertyAspectAdapter<String, MWPersistenceConnectionPolicy>(subjectHolder(),
		                                                                        "transactionTypeProperty")
		{
			@SuppressWarnings("synthetic-access")
			protected String getValueFromSubject()
			{
				return subject.getTransactionTypeProperty();
			}

			protected void setValueOnSubject(String value)
			{
				subject.setTransactionTypeProperty(value);
			}
		};
	}

	private WidgetPane<TextField> buildTransactionTypeWidgets()
	{
		return buildLabeledTextField("PERSISTENCE_UNIT_CONNECTION_PANE_TRANSACTION_TYPE_PROPERTY_LABEL",
		                             buildTransactionTypePropertyValueHolder());
	}

	@Override
	protected void initializeLayout()
	{
		// Each addWidgets call appends one labeled row, so the call order below is the order on
		// screen: transaction type first, then JTA, then non-JTA.
		LayoutBuilder layoutBuilder = new LayoutBuilder(this);
		layoutBuilder.addWidgets(buildTransactionTypeWidgets());
		layoutBuilder.addWidgets(buildJTADatasourcePropertyWidgets());
		layoutBuilder.addWidgets(buildNonJTADatsourcePropertyWidgets());
	}
}

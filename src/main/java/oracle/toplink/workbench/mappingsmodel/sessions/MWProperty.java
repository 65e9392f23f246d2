/*
 * Models one name and value pair held by a property holder, each changed through a setter that
 * fires a property change. The model finds its external counterpart by position: it takes the
 * parent's external form as a property holder and fetches the entry at the stored index. The
 * persistence policy uses that lookup to copy name and value in on refresh and out on update.
 */
package oracle.toplink.workbench.mappingsmodel.sessions;

import oracle.toplink.workbench.mappingsmodel.common.Property;
import oracle.toplink.workbench.mappingsmodel.spi.ExternalPersistencePolicy;
import oracle.toplink.workbench.mappingsmodel.spi.sessions.ExternalProperty;
import oracle.toplink.workbench.mappingsmodel.spi.sessions.ExternalPropertyHolder;

public final class MWProperty extends MWAbstractPersistenceModel
	implements Property
{
	private String name;
		public static final String NAME_PROPERTY = "name";
	private String value;
		public static final String VALUE_PROPERTY = "value";
	
	// keep the index so we can pull the property from the parent's external form
	private int index;


	// **************** Constructors ******************************************

	MWProperty(MWPropertyHolder parent, String name, String value) {
		super(parent);
		this.name = name;
		this.value = value;
	}
	

	// **************** Initialization ****************************************

	@Override
	protected PropertyPersistencePolicy buildPersistencePolicy() {
		return new PropertyPersistencePolicy();
	}
	
	
	// **************** Miscellaneous *****************************************
	
	@Override
	protected ExternalProperty externalForm() {
		// The parent must be a persistence model whose external form is a property holder, or
		// these casts fail.
		MWAbstractPersistenceModel parent = (MWAbstractPersistenceModel) this.getParent();
		ExternalPropertyHolder externalPropertyHolder = (ExternalPropertyHolder) parent.externalForm();
		// Relies on the index being set to this property's position; with index 2 the third
		// external property is read or written.
		return externalPropertyHolder.getProperty(this.index);
	}


	// **************** Queries ***********************************************
	
	/**
	 * index of the property in its parent's list of properties
	 */
	int getIndex() {
		return this.index;
	}

	public String getName() {
		return this.name;
	}

	@Override
	public MWPropertyHolder getParent() {
		return (MWPropertyHolder) super.getParent();
	}

	public String getValue() {
		return this.value;
	}


	// **************** Commands **********************************************

	void setIndex(int index) {
		// Not announced as a property change; it only steers which external entry externalForm
		// returns. It starts at 0 until set.
		this.index = index;
	}

	public void setName(String name) {
		String oldName = this.name;
		this.name = name;
		this.firePropertyChanged(NAME_PROPERTY, oldName, name);
	}

	public void setValue(String value) {
		String oldValue = this.value;
		this.value = value;
		this.firePropertyChanged(VALUE_PROPERTY, oldValue, value);
	}


	// **************** Persistence policy inner class ************************

	private class PropertyPersistencePolicy implements ExternalPersistencePolicy
	{
		public void refresh() {
			ExternalProperty externalProperty = MWProperty.this.externalForm();
			this.refreshName(externalProperty);
			this.refreshValue(externalProperty);
		}
	
		private void refreshName(ExternalProperty externalProperty) {
			MWProperty.this.setName(externalProperty.getName());
		}
	
		private void refreshValue(ExternalProperty externalProperty) {
			MWProperty.this.setValue(externalProperty.getValue());
		}

		public void update() {
			ExternalProperty externalProperty = MWProperty.this.externalForm();
			this.updateName(externalProperty);
			this.updateValue(externalProperty);
		}
		
		public void update(String aspectName) {
			// Only the two constants declared here match, compared with ==; other aspects are
			// ignored.
			if (aspectName == NAME_PROPERTY) {
				this.updateName(MWProperty.this.externalForm());
			}
			else if (aspectName == VALUE_PROPERTY) {
				this.updateValue(MWProperty.this.externalForm());
			}
		}
	
		private void updateName(ExternalProperty externalProperty) {
			externalProperty.setName(MWProperty.this.name);
		}
	
		private void updateValue(ExternalProperty externalProperty) {
			externalProperty.setValue(MWProperty.this.value);
		}
	}

}

/*
 * Extends the named query model with an optional result class and a result set mapping name, and
 * finds its external form in the parent's native query list rather than the named query list,
 * using the same inherited index. Because getExternalForm is overridden, the inherited policy
 * steps also read and write the native external element, and the nested policy runs them first
 * before handling the two extra properties. The setters fire "resultClass" and "resultSetMapping",
 * the aspect names update(String) checks before handing any other aspect to the inherited policy.
 */
package oracle.toplink.workbench.mappingsmodel.jpa.orm;

import oracle.toplink.workbench.mappingsmodel.jpa.JPAPersistentObject;
import oracle.toplink.workbench.mappingsmodel.jpa.MWNativeQuery;
import oracle.toplink.workbench.mappingsmodel.meta.MWClass;
import oracle.toplink.workbench.mappingsmodel.spi.ExternalPersistencePolicy;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.orm.ExternalNativeQuery;
import oracle.toplink.workbench.utility.string.StringTools;

final class MWORMNativeQuery
	extends MWORMNamedQuery
	implements MWNativeQuery
{
	/**
	 * Holds the Java class used to hold result records returned by the query.
	 * This is an optional element.
	 */
	private MWClass resultClass;

	/**
	 * To support multiple result classes, this attribute identifies a
	 * result set mapping.
	 */
	private String resultSetMapping;


	// ********** constructors **********

	MWORMNativeQuery(JPAPersistentObject parent, String queryName) {
		super(parent, queryName);
	}


	// ********** MWVirtualParent implementation
	// we "implement" this by overriding the return type

	@Override
	public MWORMConfiguration getParent() {
		return (MWORMConfiguration) super.getParent();
	}


	// ********** MWQuery implementation **********

	public MWClass getResultClass() {
		return this.resultClass;
	}

	public void setResultClass(MWClass resultClass) {
		MWClass old = this.resultClass;
		this.resultClass = resultClass;
		firePropertyChanged("resultClass", old, this.resultClass);
	}


	// ********** MWNativeQuery implementation **********

	public String getResultSetMapping() {
		return this.resultSetMapping;
	}
	
	public void setResultSetMapping(String resultSetMapping) {
		String old = this.resultSetMapping;
		this.resultSetMapping = resultSetMapping;
		firePropertyChanged("resultSetMapping", old, this.resultSetMapping);
	}


	// ********** MWORMNode implementation **********

	/**
	 * covariant override
	 */
	@Override
	public ExternalNativeQuery getExternalForm() {
		// Covariant return: ExternalNativeQuery has to be a subtype of ExternalNamedQuery, so
		// inherited code calling getExternalForm receives this native element.
		return this.getParent().getExternalForm().getNamedNativeQuery(this.getIndex());
	}


	// ********** PersistencePolicy **********

	@Override
	public ExternalPersistencePolicy buildPersistencePolicy() {
		return new NativeNamedQueryPersistencePolicy();
	}
	
	private class NativeNamedQueryPersistencePolicy
		extends MWORMNamedQuery.ORMNamedQueryPersistencePolicy
	{
		private NativeNamedQueryPersistencePolicy() {
			super();
		}
		
		// ********** refresh **********

		@Override
		public void refresh() {
			// The inherited expression, hint and name refresh runs first, and through the
			// overridden getExternalForm it works against the native element.
			super.refresh();
			ExternalNativeQuery exForm = MWORMNativeQuery.this.getExternalForm();
			refreshResultClass(exForm);
			refreshResultSetMapping(exForm);
		}

		private void refreshResultSetMapping(ExternalNativeQuery exForm) {
			MWORMNativeQuery.this.setResultSetMapping(exForm.getResultSetMapping());
		}

		private void refreshResultClass(ExternalNativeQuery exForm) {
			String className = exForm.getResultClassName();
			// A name that StringTools reports as empty clears the result class; any other name is
			// resolved to a model class through typeNamed.
			if (StringTools.stringIsEmpty(className)) {
				MWORMNativeQuery.this.setResultClass(null);
			} else {
				MWORMNativeQuery.this.setResultClass(MWORMNativeQuery.this.typeNamed(className));
			}
		}

		// ********** update **********

		@Override
		public void update() {
			super.update();
			ExternalNativeQuery exForm = MWORMNativeQuery.this.getExternalForm();
			updateResultClass(exForm);
			updateResultSetMapping(exForm);
		}

		@Override
		public void update(String aspectName) {
			// Strings are compared by reference against the setter literals; anything not matched
			// here, such as "name" or "queryHintsCollection", falls through to the inherited
			// handler.
			if (aspectName == "resultClass") {
				updateResultClass(MWORMNativeQuery.this.getExternalForm());
			} else if (aspectName == "resultSetMapping") {
				updateResultSetMapping(MWORMNativeQuery.this.getExternalForm());
			} else {
				super.update(aspectName);
			}
		}

		private void updateResultSetMapping(ExternalNativeQuery exForm) {
			exForm.setResultSetMapping(MWORMNativeQuery.this.getResultSetMapping());
		}

		private void updateResultClass(ExternalNativeQuery exForm) {
			MWClass resultClass = MWORMNativeQuery.this.getResultClass();
			// A missing class is written as a null name rather than an empty string, which
			// refreshResultClass reads back as no class.
			if (resultClass == null) {
				exForm.setResultClassName(null);
			} else {
				exForm.setResultClassName(resultClass.getName());
			}
		}

	}

}

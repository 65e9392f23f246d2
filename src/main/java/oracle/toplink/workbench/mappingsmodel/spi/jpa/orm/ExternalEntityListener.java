/*
 * Declares an entity listener of the ORM file: the listener class, an index, and the method names
 * given for seven lifecycle callbacks, each read and set by a getter and setter pair. The class
 * name and index are only read.
 */
package oracle.toplink.workbench.mappingsmodel.spi.jpa.orm;

import oracle.toplink.workbench.mappingsmodel.spi.ExternalForm;

/**
 * An entity listener of the ORM file: its class and its callback methods.
 */
public interface ExternalEntityListener extends ExternalForm {

	String getClassName();

	int getIndex();

	String getPostLoadMethod();

	String getPostPersistMethod();

	String getPostRemoveMethod();

	String getPostUpdateMethod();

	String getPrePersistMethod();

	String getPreRemoveMethod();

	String getPreUpdateMethod();

	void setPostLoadMethod(String value);

	void setPostPersistMethod(String value);

	void setPostRemoveMethod(String value);

	void setPostUpdateMethod(String value);

	void setPrePersistMethod(String value);

	void setPreRemoveMethod(String value);

	void setPreUpdateMethod(String value);
}

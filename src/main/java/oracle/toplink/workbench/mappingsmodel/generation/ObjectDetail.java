package oracle.toplink.workbench.mappingsmodel.generation;

import oracle.toplink.workbench.utility.node.AbstractStateObject;
import oracle.toplink.workbench.utility.node.Node;

/**
 * What the generation makes of one table: the class (its package and short
 * name) that will hold the table's rows.
 */
public class ObjectDetail extends AbstractStateObject {

	/**
	 * The table name is fixed at construction and has no setter. Only the class and package names
	 * change, and only they fire property events.
	 */
	private final String tableName;
		public static final String TABLE_NAME_PROPERTY = "tableName";

	private volatile String className;
		public static final String CLASS_NAME_PROPERTY = "className";

	private volatile String packageName;
		public static final String PACKAGE_NAME_PROPERTY = "packageName";


	public ObjectDetail(Node parent, String tableName, String className, String packageName) {
		super(parent);
		this.tableName = tableName;
		this.className = className;
		this.packageName = packageName;
	}

	/**
	 * Return the qualified name of the table.
	 */
	public String getTableName() {
		return this.tableName;
	}

	public String getClassName() {
		return this.className;
	}

	public void setClassName(String className) {
		// The old value is kept before the assignment so that listeners receive both the old and
		// the new value.
		Object old = this.className;
		this.className = className;
		this.firePropertyChanged(CLASS_NAME_PROPERTY, old, className);
	}

	public String getPackageName() {
		return this.packageName;
	}

	public void setPackageName(String packageName) {
		Object old = this.packageName;
		this.packageName = packageName;
		this.firePropertyChanged(PACKAGE_NAME_PROPERTY, old, packageName);
	}

	/**
	 * Return the fully qualified name of the class.
	 */
	public String fullyQualifiedClassName() {
		// A null or empty package gives the short name alone. For example, package "model" and
		// class "Employee" give "model.Employee", and package "" gives "Employee".
		return ((this.packageName == null) || (this.packageName.length() == 0)) ? this.className : this.packageName + "." + this.className;
	}

	@Override
	public void toString(StringBuilder writer) {
		writer.append(this.tableName);
		writer.append("=>");
		writer.append(this.fullyQualifiedClassName());
	}

}

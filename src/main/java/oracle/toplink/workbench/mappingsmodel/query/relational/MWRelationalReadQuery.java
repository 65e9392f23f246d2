/*
 * Models a relational read query as a name, an ordered list of typed parameters and an EJB QL
 * query format, all held as child nodes of the query. The signature (the name plus the parameter
 * type names) is what the query manager uses to tell queries apart, so renaming or retyping a
 * query changes it. Name prefixes decide whether the query is a finder or an ejbSelect, and the
 * read-all subclass changes the ejbFind return type. updateTopLinkQuery reshapes the parameter
 * list to match an ejb-jar.xml query method and copies its EJB QL.
 */
package oracle.toplink.workbench.mappingsmodel.query.relational;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Vector;

import oracle.toplink.tools.ejbjar.Query;
import oracle.toplink.workbench.mappingsmodel.MWModel;
import oracle.toplink.workbench.mappingsmodel.descriptor.MWMappingDescriptor;
import oracle.toplink.workbench.mappingsmodel.meta.MWClass;
import oracle.toplink.workbench.mappingsmodel.meta.MWMethod;
import oracle.toplink.workbench.mappingsmodel.query.MWQueryManager;
import oracle.toplink.workbench.mappingsmodel.query.MWQueryParameter;
import oracle.toplink.workbench.utility.iterators.CloneListIterator;
import oracle.toplink.workbench.utility.node.Node;

/**
 * A read query of a relational descriptor: its name, parameters and EJB QL.
 */
public abstract class MWRelationalReadQuery extends MWModel implements MWRelationalQuery {

	private volatile String name;
		public static final String NAME_PROPERTY = "name";

	private List<MWQueryParameter> parameters;
		public static final String PARAMETERS_LIST = "parameters";

	private MWStringQueryFormat queryFormat;


	protected MWRelationalReadQuery(MWQueryManager queryManager, String name) {
		super(queryManager);
		this.name = name;
		// Every query starts with an EJB QL format; getQueryFormat returns this same object and no
		// setter replaces it.
		this.queryFormat = new MWEJBQLQueryFormat(this);
	}

	@Override
	protected void initialize(Node parent) {
		super.initialize(parent);
		// The parameter list exists only after initialize has run; addParameter, signature and
		// updateTopLinkQuery all depend on it.
		this.parameters = new Vector<MWQueryParameter>();
	}

	@Override
	protected void addChildrenTo(List<Node> children) {
		super.addChildrenTo(children);
		synchronized (this.parameters) {
			children.addAll(this.parameters);
		}
		if (this.queryFormat != null) {
			children.add(this.queryFormat);
		}
	}


	// ********** name **********

	public String getName() {
		return this.name;
	}

	public void setName(String name) {
		Object old = this.name;
		this.name = name;
		this.firePropertyChanged(NAME_PROPERTY, old, name);
	}

	public String signature() {
		// Example: a query named findByName with parameters typed java.lang.String and int gives
		// findByName(java.lang.String, int); with no parameters it gives findByName().
		StringBuilder sb = new StringBuilder(this.name);
		sb.append('(');
		for (Iterator<MWQueryParameter> stream = this.parameters(); stream.hasNext(); ) {
			sb.append(stream.next().getType().getName());
			if (stream.hasNext()) {
				sb.append(", ");
			}
		}
		sb.append(')');
		return sb.toString();
	}

	public MWMappingDescriptor getOwningDescriptor() {
		return ((MWQueryManager) this.getParent()).getOwningDescriptor();
	}

	public boolean isFinder() {
		// A prefix test, so findByPrimaryKey is also a finder; this test and the ejbSelect test
		// are case-sensitive.
		return this.name.startsWith("find");
	}

	public boolean isFindByPrimaryKey() {
		return this.name.equals("findByPrimaryKey");
	}

	public boolean isEjbSelect() {
		return this.name.startsWith("ejbSelect");
	}


	// ********** parameters **********

	public ListIterator<MWQueryParameter> parameters() {
		return new CloneListIterator<MWQueryParameter>(this.parameters);
	}

	public int parametersSize() {
		return this.parameters.size();
	}

	public MWQueryParameter getParameter(int index) {
		return this.parameters.get(index);
	}

	public MWQueryParameter addParameter(MWClass type) {
		// Names come from the list size at the time of adding (arg0, arg1 and so on) and are not
		// renumbered when a parameter is removed.
		MWQueryParameter parameter = new MWQueryParameter(this, "arg" + this.parameters.size(), type);
		this.addItemToList(this.parameters.size(), parameter, this.parameters, PARAMETERS_LIST);
		return parameter;
	}

	public void removeParameter(MWQueryParameter parameter) {
		this.removeNodeFromList(this.parameters.indexOf(parameter), this.parameters, PARAMETERS_LIST);
	}


	// ********** format **********

	public MWStringQueryFormat getQueryFormat() {
		return this.queryFormat;
	}

	/**
	 * Return the type an EJB select returns: the return type of the bean's
	 * ejbSelect method of the same name; null when the bean has none.
	 */
	public MWClass ejbSelectReturnType() {
		// Returns the return type of the first method of that name on the owning descriptor's
		// class; the loop body runs at most once.
		for (Iterator<MWMethod> stream = this.getOwningDescriptor().getMWClass().methodsNamed(this.name); stream.hasNext(); ) {
			return stream.next().getReturnType();
		}
		return null;
	}

	/**
	 * Return the type a bean's ejbFind method for the query returns: a collection
	 * of keys for a read-all query, else the primary key class.
	 */
	public MWClass ejbFindReturnType(MWClass primaryKeyClass) {
		// Report queries extend the read-all class, so they also get Collection.
		return (this instanceof MWRelationalReadAllQuery) ? this.typeFor(Collection.class) : primaryKeyClass;
	}

	/**
	 * Take the parameter types and the EJB QL of the ejb-jar.xml query.
	 */
	public void updateTopLinkQuery(Query ejbQuery) {
		List<String> paramTypes = ejbQuery.getQueryMethod().getParams();
		// Trailing parameters are dropped first, so the surviving ones keep their names. For
		// example, three parameters against two ejb-jar.xml types leave arg0 and arg1, retyped in
		// place.
		while (this.parameters.size() > paramTypes.size()) {
			this.removeParameter(this.parameters.get(this.parameters.size() - 1));
		}
		for (int i = 0; i < paramTypes.size(); i++) {
			MWClass type = this.typeNamed(paramTypes.get(i));
			if (i < this.parameters.size()) {
				this.parameters.get(i).setType(type);
			} else {
				// Extra types are appended; for example, one parameter against three types keeps
				// arg0 and adds arg1 and arg2.
				this.addParameter(type);
			}
		}
		// A null EJB QL leaves the current query string unchanged.
		if (ejbQuery.getEjbql() != null) {
			this.queryFormat.setQueryString(ejbQuery.getEjbql());
		}
	}

	@Override
	public void toString(StringBuilder writer) {
		writer.append(this.signature());
	}

}

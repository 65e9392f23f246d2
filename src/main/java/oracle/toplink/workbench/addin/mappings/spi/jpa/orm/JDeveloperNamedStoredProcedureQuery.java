/*
 * Wraps a named-stored-procedure-query XML element, which an entity or the ORM configuration can
 * own, and exposes it through ExternalStoredProcedureQuery. Its scalar values are read and written
 * as attributes of that element through inherited helpers. Its stored-procedure-parameter children
 * are reached through JDeveloperStoredProcedureParameter objects built on each call from this
 * query and a child index, so they are index-based views and are not cached.
 */
package oracle.toplink.workbench.addin.mappings.spi.jpa.orm;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

import oracle.toplink.workbench.mappingsmodel.spi.jpa.orm.ExternalStoredProcedureParameter;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.orm.ExternalStoredProcedureQuery;

import org.w3c.dom.Element;

public final class JDeveloperNamedStoredProcedureQuery extends JDeveloperQuery
	implements ExternalStoredProcedureQuery
{
	static final String NAMED_STORED_PROCEDURE_QUERY = "named-stored-procedure-query";
	/**
	 * Attribute order handed to the superclass through getAttributeNamesOrder, with "name" first
	 * and the returns-result-set flag last.
	 */
	private java.util.List<String> attributeNamesOrder = buildAttributeNamesOrder();
	static final String RESULT_CLASS = "result-class";
	static final String RESULT_SET_MAPPING = "result-set-mapping";
	static final String PROCEDURE_NAME = "procedure-name";
	static final String RETURNS_RESULT_SET = "returns-result-set";
	
	public JDeveloperNamedStoredProcedureQuery(JDeveloperEntity parent, int index) {
		super(parent, index);
	}
	
	public JDeveloperNamedStoredProcedureQuery(JDeveloperORMConfiguration parent, int index) {
		super(parent, index);
	}
	
	private java.util.List<String> buildAttributeNamesOrder() {
		java.util.List<String> names = new java.util.ArrayList<String>();
		names.add("name");
		names.add(RESULT_CLASS);
		names.add(RESULT_SET_MAPPING);
		names.add(PROCEDURE_NAME);
		names.add(RETURNS_RESULT_SET);
		return names;
	}
	
	@Override
	protected java.util.List<String> getAttributeNamesOrder() {
		return this.attributeNamesOrder;
	}
	
	@Override
	protected String getElementName() {
		return NAMED_STORED_PROCEDURE_QUERY;
	}
	
	public String getResultClassName() {
		return this.getAttribute(RESULT_CLASS);
	}
	
	public String getResultSetMapping() {
		return this.getAttribute(RESULT_SET_MAPPING);
	}
	
	public void setResultClassName(String name) {
		this.setAttribute(RESULT_CLASS, name);
	}
	
	public void setResultSetMapping(String mappingName) {
		this.setAttribute(RESULT_SET_MAPPING, mappingName);
	}
	
	/**
	 * The child is added with addSelf before setQueryParameter runs, so the name is written on the
	 * newly added parameter at that index.
	 */
	@Override
	public ExternalStoredProcedureParameter addParameter(int index, String queryParameterName) {
		JDeveloperStoredProcedureParameter parameter = this.buildParameter(index);
		parameter.addSelf();
		parameter.setQueryParameter(queryParameterName);
		return parameter;
	}
	
	private JDeveloperStoredProcedureParameter buildParameter(int index) {
		return new JDeveloperStoredProcedureParameter(this, index);
	}
	
	@Override
	public Boolean doesReturnResultSet() {
		return this.getBooleanAttribute(RETURNS_RESULT_SET);
	}
	
	@Override
	public ExternalStoredProcedureParameter getParameter(int index) {
		// Checks that a child exists at this index first, so a missing parameter gives null
		// instead of a wrapper over nothing.
		Element element = this.getChild("stored-procedure-parameter", index);
		if (element == null) {
			return null;
		}
		return this.buildParameter(index);
	}
	
	@Override
	public String getProcedureName() {
		return this.getAttribute(PROCEDURE_NAME);
	}
	
	@Override
	public ListIterator<ExternalStoredProcedureParameter> parameters() {
		int count = this.parametersSize();
		List<ExternalStoredProcedureParameter> parameters =
			new ArrayList<ExternalStoredProcedureParameter>(count);
		// Builds from the last index down and inserts each at the front, so the list ends in
		// document order; with count 3 it builds index 2, then puts 1 and 0 before it, giving [0,
		// 1, 2].
		for (int index = count; --index >= 0; ) {
			ExternalStoredProcedureParameter queryHint = this.buildParameter(index);
			parameters.add(0, queryHint);
		}
		return parameters.listIterator();
	}
	
	@Override
	public int parametersSize() {
		return this.getChildrenSize("stored-procedure-parameter");
	}
	
	@Override
	public void removeParameter(int index) {
		// No existence check here, unlike getParameter; the wrapper for this index removes its own
		// element.
		JDeveloperStoredProcedureParameter parameter = this.buildParameter(index);
		parameter.removeSelf();
	}
	
	@Override
	public void setDoesReturnResultSet(Boolean returnResultSet) {
		this.setAttribute(RETURNS_RESULT_SET, returnResultSet);
	}
	
	@Override
	public void setProcedureName(String name) {
		this.setAttribute(PROCEDURE_NAME, name);
	}
}

/*
 * Supplies the facade generator with one query method builder per query defined on a mapping
 * descriptor. First it gathers the query names of every other root descriptor in the same root. A
 * query whose name appears among them gets the descriptor's short name appended, which keeps
 * generated method names distinct across descriptors. The namespace and session given to the
 * constructor are passed unchanged to each QueryMethodBuilder.
 */
package oracle.toplink.workbench.addin.ejb.facade;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import oracle.ide.model.Project;
import oracle.ide.util.Namespace;
import oracle.jdeveloper.engine.ClassEngine;
import oracle.jdevimpl.ejb.facade.EntityBuilder;
import oracle.toplink.workbench.mappingsmodel.descriptor.MWMappingDescriptor;
import oracle.toplink.workbench.mappingsmodel.meta.MWClass;
import oracle.toplink.workbench.mappingsmodel.query.MWQuery;
import oracle.toplink.workbench.mappingsmodel.query.MWQueryManager;
import oracle.toplink.workbench.mappingsmodel.sessions.MWSession;
import oracle.toplink.workbench.utility.iterators.FilteringIterator;

final class DescriptorBuilder
	implements EntityBuilder
{
	private MWMappingDescriptor mappingDescriptor;
	private Namespace			namespace;
	private ClassEngine         beanEngine;
	
	// passed to the query method builders
	private MWSession session;
	
	DescriptorBuilder(MWMappingDescriptor mingDescriptor, ClassEngine aBeanEngine, Namespace aNamespace, MWSession session)
	{   
		this.mappingDescriptor = mingDescriptor;
		this.beanEngine = aBeanEngine;
		this.namespace = aNamespace;
		this.session = session;
	}
	
	public String getEntityClass()
	{
		return (this.beanEngine != null ? beanEngine.getClassName() : null);
	}
	
	private List buildQueryBuilders()
	{
		// Names are collected once per call and reused for every query of this descriptor.
		Collection<String> methodNames = collectQueryMethodNames();

		MWQueryManager qManager = mappingDescriptor.getQueryManager();
		// Sized by queriesSize, since the list holds one builder per query, in the query manager's
		// iteration order.
		List<QueryMethodBuilder> queryBuilders = new ArrayList<QueryMethodBuilder>(qManager.queriesSize());
		Iterator<MWQuery> queries = qManager.queries();
		while (queries.hasNext())
		{
			MWQuery query = queries.next();
			queryBuilders.add(new QueryMethodBuilder(this.beanEngine, query, this.namespace, 
						this.generateUniqueQueryMethodName(query, methodNames), this.session));
		}
		return queryBuilders;
	}
	
	private String generateUniqueQueryMethodName(MWQuery query, Collection<String> existingMethodNames)
	{
		String queryName = query.getName();
		// a query name already used by another root descriptor gets the descriptor's short name appended
		if (existingMethodNames.contains(queryName))
		{
			// Example: query findAll, also defined on another root descriptor, becomes
			// findAll_Employee on a descriptor with short name Employee; names used only here are
			// kept as they are.
			StringBuffer sb = new StringBuffer(queryName);
			sb.append("_");
			sb.append(mappingDescriptor.shortName());
			return sb.toString();
		}
		return queryName;
	}
	
	private Collection<String> collectQueryMethodNames()
	{
		Collection<String> queryNames = new ArrayList<String>();
		Iterator<MWMappingDescriptor> descriptors = new FilteringIterator<MWMappingDescriptor>(this.mappingDescriptor.getRoot().mappingDescriptors())
		{
			@Override
			protected boolean accept(MWMappingDescriptor o) {
				return o.isRootDescriptor();
			}
		};
		while (descriptors.hasNext())
		{
			MWMappingDescriptor descriptor = descriptors.next();
			// The identity comparison skips this descriptor, so its own query names never force a
			// suffix; the filter above has already left out non-root descriptors.
			if (descriptor != this.mappingDescriptor)
			{
				Iterator<MWQuery> queries = descriptor.getQueryManager().queries();
				while (queries.hasNext())
				{
					MWQuery query = queries.next();
					queryNames.add(query.getName());
				}
			}
		}
		return queryNames;
	}

	public String getLabel()
	{
		MWClass mwClass = this.mappingDescriptor.getMWClass();
		// Example: short name Employee in package app.model gives the label Employee (app.model).
		return this.mappingDescriptor.shortName() + " (" + mwClass.packageName() + ")";
	}

	public List getMethodBuilders()
	{
		List businessMethods = this.buildQueryBuilders();
		return businessMethods;
	}
	
	public Project getProject() 
	{
		return null;
	}
}

package oracle.toplink.workbench.cmpmigration;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import oracle.toplink.exceptions.MigrationUtilityException;
import oracle.toplink.exceptions.i18n.ExceptionMessageGenerator;
import oracle.toplink.tools.ejbjar.Entity;
import oracle.toplink.tools.ejbjar.Query;
import oracle.toplink.workbench.cmpmigration.api.impl.QueryMetaDataImpl;
import oracle.toplink.workbench.mappingsmodel.spi.meta.ExternalClassDescription;
import oracle.toplink.workbench.mappingsmodel.spi.meta.ExternalClassNotFoundException;
import oracle.toplink.workbench.mappingsmodel.spi.meta.ExternalClassRepository;
import oracle.toplink.workbench.mappingsmodel.spi.meta.ExternalMethod;
import oracle.toplink.workbench.utility.CollectionTools;

/**
 * This class is responsible to build an instance of <code>QueryMetaData</code>
 * from a query defined in a <em>runtime descriptor</em>.
 */
final class QueryMetaDataBuilder
{
	/**
	 * The repository used to help building the class descriptions.
	 */
	private ExternalClassRepository classRepository;
	
	/**
	 * The generated entity for the completion of the query meta data.
	 */
	private Entity entity;
	
	/**
	 * The runtime query object used for migration.
	 */
	private Query query;
	
	/**
	 * This constructor leaves the query null, so only buildFindByPrimaryKeyMetaData may be called;
	 * the other builders read the query and need the three-argument constructor.
	 */
	QueryMetaDataBuilder(ExternalClassRepository repository, Entity entity)
	{
		this.entity = entity;
		this.classRepository = repository;
	}
	
	/**
	 * Create a meta data for a query.
	 * 
	 * @param repository The repository used for help when building the meta data 
	 *                   for the query.
	 * @param query The runtime query which will be used to populate the object.
	 */
	QueryMetaDataBuilder(ExternalClassRepository repository, Entity entity, Query query)
	{
		this(repository, entity);
		this.query = query;
	}
	
	/**
	 * Error 26013 is both the message key and the code set on the exception, so the two numbers
	 * must change together. Arguments are the method name, its parameter type names and the EJB
	 * name.
	 */
	private MigrationUtilityException buildEjbSelectNotDefinedInEntityBeanClass(String methodName, ExternalClassDescription[] parameterClasses, String ejbName)
	{
		String parameterString = toString(parameterClasses);
		Object[] arguments = new Object[] { methodName, parameterString, ejbName };
		
		MigrationUtilityException exception = new MigrationUtilityException(ExceptionMessageGenerator.buildMessage(MigrationUtilityException.class, 26013, arguments));
		exception.setErrorCode(26013);
		
		return exception;
	}
	
	/**
	 * The meta data always has exactly one parameter, the entity's primary key class name, and
	 * never returns a collection; no EJB QL string is set.
	 */
	QueryMetaDataImpl buildFindByPrimaryKeyMetaData()
	{
		QueryMetaDataImpl metaData = new QueryMetaDataImpl();
		
		metaData.setQueryMethodName("findByPrimaryKey");
		List<String> pkParams = new ArrayList<String>(1);
		pkParams.add(entity.getPrimaryKeyClass());
		metaData.setQueryParams(pkParams);
		metaData.setIsCollection(false);
		
		return metaData;
	}
	
	/**
	 * Error 26012 is used when a finder is found in neither the local nor the remote home; the
	 * message key and error code must stay equal.
	 */
	private MigrationUtilityException buildFinderNotDefinedInEntityHome(String methodName, ExternalClassDescription[] parameterClasses, String ejbName)
	{
		String parameterString = toString(parameterClasses);
		Object[] arguments = new Object[] {methodName, parameterString, ejbName };
		
		MigrationUtilityException exception =
			new MigrationUtilityException(ExceptionMessageGenerator.buildMessage(MigrationUtilityException.class, 26012, arguments));
		exception.setErrorCode(26012);
		
		return exception;		
	}
	
	/**
	 * Build a meta data for a query.
	 */
	QueryMetaDataImpl buildQueryMetaData()
	{
		QueryMetaDataImpl  metaData = new QueryMetaDataImpl();
		
		// Resolving the collection flag loads parameter and return types, so this call can throw
		// MigrationUtilityException when a type or method cannot be found.
		metaData.setEjbqlString(query.getEjbql());
		metaData.setQueryMethodName(query.getQueryMethod().getMethodName());		
		metaData.setQueryParams(CollectionTools.genericList(query.getQueryMethod().getParams()));
		metaData.setIsCollection(this.isQueryReturnCollection());
		
		return metaData;
	}
	
	/**
	 * Error 26010 is used when a query is neither a finder nor a selector; the message key and
	 * error code must stay equal.
	 */
	private MigrationUtilityException buildQueryNotWellDefined(String methodName, ExternalClassDescription[] parameterClasses, String ejbName)
	{
		String parameterString = toString(parameterClasses);
		Object[] arguments = new Object[] {methodName, parameterString, ejbName };
		
		MigrationUtilityException exception =
			new MigrationUtilityException(ExceptionMessageGenerator.buildMessage(MigrationUtilityException.class, 26010, arguments));
		exception.setErrorCode(26010);

		return exception;
	}
	
	/**
	 * Return the return type for a given method name.
	 * 
	 * @param methodName The name of the method to find.
	 * @param className The name of the class declaring the method.
	 */
	private ExternalClassDescription getMethodReturnType
		(String methodName,
		 ExternalClassDescription[] parameterClasses,
		 String className)
	{
		// A null class name, such as a missing home interface, yields null so the caller can try
		// the next candidate class.
		if (className == null) return null;

		try
		{
			ExternalClassDescription finderClass = classRepository.getClassDescription(className);
			// A null description is treated like a class that does not declare the method.
			if (finderClass == null) return null;
			
			for (ExternalMethod method : finderClass.getExternalClass().getDeclaredMethods())
			{
				if (method.getName().equals(methodName))
				{
					ExternalClassDescription[] methodParameterClasses = method.getParameterTypes();
					if (parameterClasses.length == methodParameterClasses.length)
					{
						// A differing parameter type name does not reject the method;
						// the first method with a matching name and parameter count wins.
						for (int i = methodParameterClasses.length; --i >= 0;)
						{
							ExternalClassDescription methodParameter = methodParameterClasses[i];
							ExternalClassDescription parameterClass = parameterClasses[i];
							if (!methodParameter.getName().equals(parameterClass.getName()))
							{
							}
						}
						
						return method.getReturnType();
					}						
				}
			}
		}
		catch (ExternalClassNotFoundException e)
		{
			// An unloadable declaring class counts as "method not found" instead of failing, so
			// the caller's fallback and its own error still apply.
			return null;
		}
		
		return null;
	}
	
	/**
	 * Return the parameter classes.
	 */
	private ExternalClassDescription[] getParameterClasses()
	{
		ExternalClassDescription[] parameterClasses = null;		
		List<?> paramTypeStrings = query.getQueryMethod().getParams();
		
		// Null or empty parameters give a zero-length array, never null, so length checks and
		// toString work without guards.
		if (paramTypeStrings != null && !paramTypeStrings.isEmpty())
		{
			parameterClasses = new ExternalClassDescription[paramTypeStrings.size()];
			int index = 0;
			for (Iterator<?> iter = paramTypeStrings.iterator(); iter.hasNext();)
			{
				String paramTypeString = iter.next().toString();
				parameterClasses[index] = this.typeFor(paramTypeString);
				
				// Every parameter type must resolve; the first one that does not aborts the build
				// and names the query, the type and the EJB.
				if (parameterClasses[index] == null)
				{
					String queryName = query.getQueryMethod().getMethodName();
					throw MigrationUtilityException.failToLoadClassForQuery(queryName, paramTypeString, entity.getEjbName());
				}
				index++;				
			}
		}
		else
			parameterClasses = new ExternalClassDescription[0];

		return parameterClasses;
	}	
	
	/**
	 * Search in the return type on the interface method for a class name.
	 */
	private ExternalClassDescription getQueryReturnType(String queryMethodName, ExternalClassDescription[] parameterClasses)
	{
		ExternalClassDescription returnType = null;
		
		if (query.isFinder())
		{
			// The local home is searched before the remote home, so a finder declared in both
			// takes its return type from the local home.
			returnType = getMethodReturnType(queryMethodName, parameterClasses, entity.getLocalHome());
						
			if (returnType == null)
			{
				String remoteHome = entity.getRemoteHome();
				returnType = getMethodReturnType(queryMethodName, parameterClasses, remoteHome);
			}
			
			if (returnType == null)
				throw buildFinderNotDefinedInEntityHome(queryMethodName, parameterClasses, entity.getEjbName());
		}
		else
		{
			if (query.isSelector())
			{
				// Selectors (ejbSelect methods) are declared on the bean class, not on a home
				// interface.
				returnType = getMethodReturnType(queryMethodName, parameterClasses, entity.getEjbClass());
				if (returnType == null)
					throw buildEjbSelectNotDefinedInEntityBeanClass(queryMethodName, parameterClasses, entity.getEjbName());					
			}
			else throw buildQueryNotWellDefined(queryMethodName, parameterClasses, entity.getEjbName());
		}

		return returnType;		
	}
	
	/**
	 * Check if the query should return a collection of values or only a single
	 * value.
	 */
	private boolean isQueryReturnCollection()
	{
		ExternalClassDescription[] parameterClasses = this.getParameterClasses();
		ExternalClassDescription queryReturnType = this.getQueryReturnType(this.query.getQueryMethod().getMethodName(), parameterClasses);
		
		// Assignability is checked against java.util.Collection, so a return type of Collection,
		// Set or List gives true, while an entity interface gives false.
		ExternalClassDescription collectionType = classRepository.getClassDescription(Collection.class.getName());
		
		return collectionType.isAssignableFrom(queryReturnType);
	}
	
	/**
	 * Return the string representation of the array of <code>Class</code>
	 * object with each element of the array.
	 */
	private String toString(ExternalClassDescription[] types)
	{
		StringBuilder sb = new StringBuilder();
		
		for (int i = 0; i < types.length; i++)
		{
			// For types String and int this builds "java.lang.String, int"; an empty array gives
			// an empty string.
			if (i > 0) sb.append(", ");
			sb.append(types[i].getName());
		}

		return sb.toString();
	}
		
	/**
	 * Return the external class description for a given type.
	 */
	private ExternalClassDescription typeFor(String classType)
	{
		return classRepository.getClassDescription(classType);
	}
}

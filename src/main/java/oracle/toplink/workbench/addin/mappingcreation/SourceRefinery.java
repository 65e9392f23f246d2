/*
 * Rewrites the Java source of a mapped class through JDeveloper's parser model, driven by the
 * mappings of a TopLink descriptor. One entry point adds type arguments to collection-typed
 * reference attributes and their accessors, using the reference descriptor's name as the element
 * type. Another inserts a doc comment with an @associates tag before each reference-mapped field,
 * and a third reformats and saves a file. Both mapping passes run all their edits inside one
 * SourceTransaction: it is committed after the last mapping, or aborted with the exception
 * reported to the IDE if any step throws. Private helpers find accessors by name and parameter
 * types, find fields by name, and build "Type<Target>" strings.
 */
package oracle.toplink.workbench.addin.mappingcreation;

import java.net.URL;
import java.util.Collection;
import java.util.Iterator;

import oracle.ide.feedback.FeedbackManager;
import oracle.ide.model.Node;
import oracle.ide.model.NodeFactory;
import oracle.ide.model.Project;
import oracle.javatools.parser.java.v2.SourceFactory;
import oracle.javatools.parser.java.v2.model.JavaMethod;
import oracle.javatools.parser.java.v2.model.JavaType;
import oracle.javatools.parser.java.v2.model.SourceClass;
import oracle.javatools.parser.java.v2.model.SourceElement;
import oracle.javatools.parser.java.v2.model.SourceFile;
import oracle.javatools.parser.java.v2.model.SourceFormalParameter;
import oracle.javatools.parser.java.v2.model.SourceMethod;
import oracle.javatools.parser.java.v2.model.SourceTypeReference;
import oracle.javatools.parser.java.v2.model.SourceVariable;
import oracle.javatools.parser.java.v2.model.doc.SourceDocBlockTag;
import oracle.javatools.parser.java.v2.model.doc.SourceDocComment;
import oracle.javatools.parser.java.v2.model.doc.SourceDocDescription;
import oracle.javatools.parser.java.v2.model.doc.SourceDocTagName;
import oracle.javatools.parser.java.v2.write.SourceTransaction;
import oracle.jdeveloper.compiler.BuildSystemConfiguration;
import oracle.jdeveloper.engine.EngineUtils;
import oracle.jdeveloper.java.JavaManager;
import oracle.toplink.workbench.mappingsmodel.descriptor.MWMappingDescriptor;
import oracle.toplink.workbench.mappingsmodel.mapping.MWMapping;
import oracle.toplink.workbench.mappingsmodel.mapping.MWReferenceMapping;
import oracle.toplink.workbench.mappingsmodel.meta.MWClassAttribute;
import oracle.toplink.workbench.mappingsmodel.meta.MWMethod;

/**
 * Allows the TopLink Workbench add-in to edit java source code, adding
 * generics and JavaDoc style tags.<p>
 * 
 * <ul>
 * <li> Will add generics information to collection attribute types, return types
 * and parameter types in select fashion (JDK 1.5 and up only).
 * <li> Will add additional JavaDoc tags to fields that are worked on by the add-in.
 * </ul><p>
 *
 */
public final class SourceRefinery {

	/** 
	 * Not instantiable; all members are static.
	 */
	private SourceRefinery() { }

	/**
	 * Adds generic type information to collection attribute types, getter
	 * return types and setter parameters, if the accessors exist.
	 * Only works for JDK 1.5 and up.
	 */
	public static void addGenericTagsForCollectionAccessors(
			final Project jProject, 
			final MWMappingDescriptor descriptor, 
			final URL sourceURL) {

		// Generics syntax needs JDK 1.5, so older projects get no edits at all; the return comes
		// before any transaction is opened, so there is nothing to abort.
		if(!BuildSystemConfiguration.getInstance(jProject).isJDK15OrHigher()) {
			return;
		}
		
		JavaManager manager = JavaManager.getJavaManager(jProject);
		SourceFile javaFile = manager.getSourceFile(sourceURL);
		// Only the primary class is searched, so accessors or fields declared in another top-level
		// class of the same file are not found.
		SourceClass javaClass = (SourceClass) javaFile.getPrimaryClass();
		// Every edit the loop makes to javaFile belongs to this transaction, so edits for all
		// mappings are applied or discarded together.
		SourceTransaction transaction = javaFile.beginTransaction();

		try {
			for (Iterator<MWMapping> mappingsIter = descriptor.mappings(); mappingsIter.hasNext();) {
				MWMapping	mapping	= mappingsIter.next();
				MWClassAttribute instanceVariable = mapping.getInstanceVariable();

				// Only work with collection type reference mappings
				if (mapping.isReferenceMapping() 
						&& instanceVariable.getType().isAssignableTo(mapping.typeFor(Collection.class))) {

					// The mapping's own accessors are preferred, and the attribute's accessors are
					// used only when the mapping has none; a method that stays null makes
					// getJavaMethodMatching return null, leaving that accessor unchanged.
					MWMethod getMethod = mapping.getGetMethod();
					MWMethod setMethod = mapping.getSetMethod();
					
					if (getMethod == null) {
						getMethod = instanceVariable.getGetMethod();
					}
					
					if (setMethod == null) {
						setMethod = instanceVariable.getSetMethod();
					}
					
					SourceMethod jmGetMethod  = getJavaMethodMatching(getMethod, javaClass);
					SourceMethod jmSetMethod  = getJavaMethodMatching(setMethod, javaClass);
					SourceFactory sourceFactory = javaFile.getFactory();
										
					// If a reference mapping is not an MWReferenceMapping, the ClassCastException
					// reaches the catch below and aborts the edits of every mapping.
					MWReferenceMapping refMapping = (MWReferenceMapping) mapping;
					
					if (jmGetMethod != null) {
						changeGetterReturnTypeToUseGenerics(jmGetMethod, refMapping, sourceFactory);
					}
					
					if (jmSetMethod != null) {
						changeSetterParameterTypeToUseGenerics(jmSetMethod, refMapping, sourceFactory);
					}
										
					// Unlike the accessors, the field is converted with no null check on the
					// lookup result.
					SourceVariable javaAttribute = getJavaAttributeMatching(instanceVariable, javaClass);
					changeAttributeTypeToUseGenerics(javaAttribute, refMapping, sourceFactory);
				}
			}
			
			// Committed once, after every mapping has been processed.
			transaction.commit();
		}
		catch (Exception e) {
			// Aborting discards edits already made for earlier mappings too; the exception is
			// reported but not rethrown, so the caller cannot tell that nothing changed.
			transaction.abort();
			FeedbackManager.reportException(e);
		}
	}

	/**
	 * Adds a java doc tag that embeds the name of the related mapping descriptor
	 * in the comment tag.  
	 */
	public static void addMappingJavaDocTagsForAttributes(Project jProject, MWMappingDescriptor descriptor, URL sourceURL) {

		// There is no JDK check here, because only doc comments are added.
		JavaManager manager = JavaManager.getJavaManager(jProject);
		SourceFile javaFile = manager.getSourceFile(sourceURL);
		SourceClass javaClass = (SourceClass) javaFile.getPrimaryClass();
		SourceTransaction transaction = javaFile.beginTransaction();

		try {
			for (Iterator<MWMapping> mappingsIter = descriptor.mappings(); mappingsIter.hasNext();) {
				MWMapping	mapping	= mappingsIter.next();

				// Only relation mappings
				if (mapping.isReferenceMapping()) {
					MWReferenceMapping refMapping = (MWReferenceMapping) mapping;
					String sourceName = refMapping.getInstanceVariable().getName();
					String targetName = refMapping.getReferenceDescriptor().getName();
					SourceFactory factory = javaFile.getFactory();
				
					// Example: for instance variable "employees" and reference descriptor
					// "Employee", the description reads "Map employees <-> Employee" and the tag
					// reads "@associates <{Employee}>".
					SourceDocDescription description = factory.createDocDescription(
							factory.createDocTextFragment("Map " + sourceName + " <-> " + targetName));
					
					SourceDocTagName tagName = factory.createDocTagName("@associates");
					SourceDocDescription tagDescription = factory.createDocDescription(
							factory.createDocTextFragment(
							"<{" + targetName + "}>"));
					
					SourceDocBlockTag blockTag = factory.createDocBlockTag(tagName, tagDescription);
					SourceDocComment comment = javaFile.getFactory().createDocComment(description, new SourceDocBlockTag[] { blockTag });
					// The comment goes before the field that has the instance variable's name, so
					// the field name and the attribute name must agree.
					comment.addSelfBefore((SourceElement) javaClass.getField(sourceName));
				}
			}
			
			transaction.commit();
		}
		catch (Exception e) {
			transaction.abort();
			FeedbackManager.reportException(e);
		}
	}

	/**
	 * Sends the java source file specified by <code>sourceUrl</code> through JDev self
	 * reformatting process and saves it.
	 */
	public static void applyJDevFormatting(Project jProject, URL sourceUrl) {
		// A URL with no source file is silently skipped.
		SourceFile sourceFile = JavaManager.getJavaManager(jProject).getSourceFile(sourceUrl);

		if (sourceFile != null) {
			SourceTransaction transaction = sourceFile.beginTransaction();

			try {
				// The reformat runs inside a transaction and is committed before the save, so the
				// node saves the reformatted text.
				sourceFile.reformatSelf(0);
				transaction.commit();

				// The IDE node for the same URL is looked up separately and saved, which writes
				// the committed source.
				Node node = NodeFactory.find(sourceUrl);
				node.save();
			}
			catch (Exception e) {
				transaction.abort();
				FeedbackManager.reportException(e);
			}
		}
	}

	/**
	 * Convenient way of creating a generic string.
	 */
	private static String buildGenericStringFrom(String collectionTypeName, String contentTypeName) {
		// Example: "List" and "Employee" give "List<Employee>"; the content name is inserted
		// exactly as given, and no import is added.
		String genericString	= collectionTypeName + "<" + contentTypeName + ">";
		return genericString;
	}

	/**
	 * Returns null if <code>mwMethod</code> doesn't exist in <code>sourceClass</code>.
	 */
	private static SourceMethod getJavaMethodMatching(MWMethod mwMethod, SourceClass sourceClass) {

		// A null mwMethod returns null without scanning; otherwise only methods declared in this
		// class with that name are candidates, and the first one that passes methodsMatch wins.
		if (mwMethod != null) {
			for (Iterator methodsIter = sourceClass.getDeclaredMethods(mwMethod.getName()).iterator();
				 methodsIter.hasNext();) {

				JavaMethod javaMethod = (JavaMethod) methodsIter.next();

				if (methodsMatch(mwMethod, javaMethod)) {
					return (SourceMethod) javaMethod;
				}
			}
		}

		return null;
	}
	
	/**
	 * Returns the field declared in <code>sourceClass</code> with the name of
	 * <code>mwClassAttribute</code>.
	 */
	private static SourceVariable getJavaAttributeMatching(MWClassAttribute mwClassAttribute, SourceClass sourceClass) {
		assert mwClassAttribute != null;
		// The field is matched by name only; its declared type is not checked.
		SourceVariable theAttribute = (SourceVariable) sourceClass.getDeclaredField(mwClassAttribute.getName());
		return theAttribute;
	}
	
	/**
	 * Converts attribute type to support generic string.
	 */
	private static void changeAttributeTypeToUseGenerics(SourceVariable javaAttribute, 
			MWReferenceMapping refMapping, 
			SourceFactory sourceFactory) {
		
		// The field's current resolved type name becomes the collection part, and the reference
		// descriptor name becomes the element type; the combined text is parsed into a type
		// reference that replaces the declared type.
		String genericString = buildGenericStringFrom(
				javaAttribute.getResolvedType().getName(), 
				refMapping.getReferenceDescriptor().getName());
		
		SourceTypeReference attributeTypeReference 
				= EngineUtils.createType(sourceFactory, genericString);
		javaAttribute.setSourceType(attributeTypeReference);
	}

	/**
	 * Converts return type to support generic string.
	 */
	private static void changeGetterReturnTypeToUseGenerics(SourceMethod getterMethod, 
			MWReferenceMapping refMapping, 
			SourceFactory sourceFactory) {
		
		// The same construction is used as for the field, but based on the getter's current return
		// type, which is then replaced.
		String genericString = buildGenericStringFrom(
				getterMethod.getReturnType().getName(), 
				refMapping.getReferenceDescriptor().getName());
		
		SourceTypeReference getterReturnTypeReference 
				= EngineUtils.createType(sourceFactory, genericString);
		getterMethod.setSourceReturnType(getterReturnTypeReference);
	}

	/**
	 * Converts collection parameters to support generic string.
	 */
	private static void changeSetterParameterTypeToUseGenerics(SourceMethod setterMethod,
			MWReferenceMapping refMapping, 
			SourceFactory sourceFactory) {
		
		// A single Collection type reference is built and used to test every parameter of the
		// setter.
		SourceTypeReference collectionReference = sourceFactory.createTypeFromText(
				Collection.class.getName());
		
		for (Iterator paramsIter = setterMethod.getParameters().iterator(); paramsIter.hasNext();) {
			SourceFormalParameter param = (SourceFormalParameter) paramsIter.next();
			
			// Every parameter that is a Collection subtype gets the same element type, so a setter
			// with two collection parameters has both rewritten; other parameters are left as they
			// are.
			if (param.getResolvedType().isSubtypeOf(collectionReference.getResolvedType())) {
				String genericString = buildGenericStringFrom(
						param.getResolvedType().getName(), 
						refMapping.getReferenceDescriptor().getName());
				
				param.setSourceType(EngineUtils.createType(sourceFactory, genericString));
			}
		}
	}

	/**
	 * Returns true if the <code>mwMethod</code> matches <code>javaMethod</code>
	 * by name and types of parameters.
	 */
	private static boolean methodsMatch(MWMethod mwMethod, JavaMethod javaMethod) {
		if (!mwMethod.getName().equals(javaMethod.getName())) {
			return false;
		}

		// Parameters are compared by position, using the Java qualified name against the MW type
		// name; with zero parameters, as in a typical getter, the name alone decides the match.
		JavaType[]	paramTypes	= javaMethod.getParameterTypes();

		for (int index = 0;index < paramTypes.length; index++) {
			if (!paramTypes[index].getQualifiedName().equals(
						mwMethod.getMethodParameter(index).getType().getName())) {
				return false;
			}
		}

		return true;
	}	
}

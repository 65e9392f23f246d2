package oracle.toplink.workbench.addin.codeinsight;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import oracle.javatools.parser.java.v2.model.JavaElement;
import oracle.javatools.parser.java.v2.model.SourceAnnotation;
import oracle.javatools.parser.java.v2.model.SourceClass;
import oracle.javatools.parser.java.v2.model.expression.SourceExpression;
import oracle.jdeveloper.java.insight.AnnotationElementValueContext;
import oracle.jdeveloper.java.insight.AnnotationElementValueInsightDataItem;
import oracle.toplink.workbench.addin.TopLinkAddin;
import oracle.toplink.workbench.addin.application.TopLinkPersistenceProjectContext;
import oracle.toplink.workbench.mappingsmodel.jpa.MWPersistenceProject;
import oracle.toplink.workbench.mappingsmodel.meta.MWAnnotation;
import oracle.toplink.workbench.mappingsmodel.meta.MWClass;
import oracle.toplink.workbench.mappingsmodel.meta.MWClassRepository;
import oracle.toplink.workbench.mappingsmodel.spi.meta.ExternalClassNotFoundException;

/**
 * Abstract implementation for an AnnotationElementValueProvider supporting TopLink
 * and JPA annotations.  Provides utility methods for finding MWClass for given
 * fully qualified classname and for building lists of data items for certain
 * annotation element value types (such as strings).
 */
public abstract class AbstractTopLinkAnnotationElementValueProvider implements TopLinkAnnotationElementValueProvider {

	/**
	 * INTERNAL
	 * A no-arg constructor which defers to the overriding initialize() method.
	 */
	protected AbstractTopLinkAnnotationElementValueProvider() {
		// initialize() is called from this constructor, so subclass overrides run before subclass
		// field initializers and constructor bodies; values they set must not be reset by field
		// initializers.
		super();
		initialize();
	}

	/**
	 * INTERNAL
	 * By default, perform no specific initialization.  This method
	 * may be overridden by subclasses.
	 */
	protected void initialize() {}

	/**
	 * Return the MWClass corresponding to given fully qualified class
	 * name.
	 *
	 * @param  entityName			fully qualified class name of the expected entity
	 * @param  context				annotation element value context containing information about the annotation dialog
	 *								and the class and annotation elements potentially affected by its contents
	 * @return the MWClass that represents the entity class name
	 */
	protected final MWClass getMWClassFor(String entityName, AnnotationElementValueContext context) {
		TopLinkPersistenceProjectContext persistenceProjectContext = TopLinkAddin.getAddin().getContextManager()
				.getPersistenceProjectContext(context.getProject());

		// With no persistence project the result is null, and callers pass it on unchecked.
		if(persistenceProjectContext != null) {
			MWPersistenceProject mwPersistenceProject = persistenceProjectContext.getModelObject();
			MWClassRepository repository = mwPersistenceProject.getRepository();

			return repository.typeNamed(entityName);
		}

		return null;
	}

	/*
	 * Return the SourceClass that owns the given Java element, or null if
	 * there is none.
	 */
	private final SourceClass getOwningSourceClass(JavaElement javaElement) {

		// Walks up the owner chain until a SourceClass is reached; null is returned if the chain
		// ends first.
		if (javaElement == null || javaElement instanceof SourceClass) {
			return (SourceClass) javaElement;
		} else {
			if (javaElement.getOwner() == null) {
				return null;
			}

			return getOwningSourceClass(javaElement.getOwner());
		}
	}

	/**
	 * Return the fully qualified owning Java class name corresponding to the
	 * annotated Java word processing model element being modified by the
	 * current annotation.
	 *
	 * @param context
	 *            annotation element value context containing information about the annotation
	 *            dialog and the class and annotation elements potentially affected by its
	 *            contents
	 * @return the fully qualified classname of the owning class context
	 */
	protected final String getOwningClassName(
			AnnotationElementValueContext context) {
		// A null owning class throws here, so an annotation outside any class is not supported.
		return getOwningSourceClass(context.getAnnotation()).getQualifiedName();
	}

	/**
	 * Return the MWClass of the owning Java class corresponding to the
	 * annotated Java word processing model element being modified by the
	 * current annotation.
	 *
	 * @param context
	 *            annotation element value context containing information about the annotation
	 *            dialog and the class and annotation elements potentially affected by its
	 *            contents
	 * @return the MWClass that this annotation belongs to
	 */
	protected final MWClass getOwningClass(AnnotationElementValueContext context) {
		return getMWClassFor(getOwningClassName(context), context);
	}

	/**
	 * INTERNAL
	 * Return the annotation of the specified annotation type on the given class,
	 * refreshing the class first if it is a stub. Returns null if the class cannot be found.
	 */
	protected final MWAnnotation getAnnotation(MWClass annotatedClass, String annotationType) {
		try {
			// A stub class is refreshed first so that its annotations are loaded before the
			// lookup.
			if (annotatedClass.isStub()) {
				annotatedClass.refresh();
			}
		} catch(ExternalClassNotFoundException e) {
			// A class that cannot be found externally yields null rather than an exception.
			return null;
		}

		return annotatedClass.getAnnotation(annotatedClass.getRepository().typeNamed(annotationType));
	}

	/**
	 * Form the constant string for a class reference in an
	 * annotation, adding a class token if necessary. In others words
	 * if the given classname already ends in '.class' then don't
	 * append it otherwise create and return a new string with the
	 * token appended.
	 *
	 * @param className
	 *            the class name to build the reference for
	 * @return the class reference string
	 */
	protected final String buildClassReferenceString(String className) {
		// Example: "Emp" becomes "Emp.class", while "Emp.class" is returned unchanged.
		if (className.endsWith(".class")) {
			return className;
		}

		return className + ".class";
	}

	/**
	 * Return a quoted version of a string suitable for use in an
	 * annotation context.
	 *
	 * @param candidate
	 *            the string candidate to quote
	 * @return the quoted representation of the specified candidate.
	 */
	protected final String quoteString(String candidate) {
		StringBuffer sb = new StringBuffer();
		// No escaping is done, so a quote inside the candidate is left in the result.
		sb.append("\"");
		sb.append(candidate);
		sb.append("\"");
		return sb.toString();
	}

	/**
	 * Return an unquoted version of a string. If the specified
	 * candidate string is not enclosed in quotes then the
	 * original string is returned as is.
	 *
	 * @param candidate
	 *            the string candidate to unquote
	 * @return the unquoted version of the specified candidate.
	 */
	protected final String unquoteString(String candidate) {
		// The length test keeps a lone quote character from being treated as both opening and
		// closing quote.
		if (candidate.startsWith("\"") && candidate.endsWith("\"")
				&& candidate.length() > 1) {
			return candidate.substring(1, candidate.length() - 1);
		}

		return candidate;
	}

	/**
	 * Return a List of data items for each string in the specified set. Where
	 * each data item's display text will be represented by the string value.
	 *
	 * @param prefix
	 *            the original text typed by the user to be used as a restriction when showing only appropriate suggestions
	 * @param strings
	 *            the list of strings that may be selected
	 * @return the list of AnnotationElementValueInsightDataItem instances
	 */
	protected final List<AnnotationElementValueInsightDataItem> buildStringSuggestionList(String prefix, Set<String> strings) {
		ArrayList<AnnotationElementValueInsightDataItem> suggestions = new ArrayList<AnnotationElementValueInsightDataItem>();

		Iterator<String> stringsIter = strings.iterator();
		String string = null;

		while(stringsIter.hasNext()) {
			string = stringsIter.next();

			// The prefix is matched against the unquoted string while the completion text is
			// quoted.
			if(string.startsWith(prefix)) {
				suggestions.add(new AnnotationElementValueInsightDataItem(string, String.class.getName(), quoteString(string)));
			}
		}

		return suggestions;
	}

	/**
	 * Implementations of this method must return the annotation
	 * class subtype this provider handles.
	 *
	 * @return the Class instance that represents the annotation handled by this provider
	 */
	@Override
	public abstract Class getAnnotationClass();

	/**
	 * Obtains the string representation for the annotation element
	 * specified by memberName.
	 *
	 * @param annotation
	 *            the annotation containing the element to lookup
	 * @param memberName
	 *            the annotation element to match on
	 * @return the string representation of the annotation element value, or the empty string if there is no matching element
	 */
	protected final String getAnnotationMemberValue(SourceAnnotation annotation,
			String memberName) {
		for(int i = 0; i < annotation.getArgumentCount(); i++) {
			SourceExpression expression = annotation.getArgumentAt(i);

			// Each argument is taken as a name-value pair; the first whose name matches gives the
			// raw source text of its value, quotes included.
			if(memberName.equals(expression.getFirstOperand().getText())) {
				return expression.getSecondOperand().getText();
			}
		}

		return "";
	}

	/**
	 * Adds a new suggestion (AnnotationElementValueInsightDataItem) to the specified list of suggestions if the
	 * completion text begins with the specified prefix.
	 *
	 * @param suggestions
	 *            the AnnotationElementValueInsightDataItem list to add to
	 * @param prefix
	 *            the original text typed by the user to be used as a restriction when showing only appropriate suggestions
	 * @param displayName
	 *            The display text for the Java Insight to show to the user.
	 * @param displayType
	 *            A data type label for the Java Insight to show to the user.
	 * @param completionText
	 *            The actual text that should replace the current expression in the wordprocessing. It is not necessarily the
	 *            same as the display text.
	 */
	protected final void optionallyAddSuggestionTo(List<AnnotationElementValueInsightDataItem> suggestions,
			String prefix, String displayName, String displayType, String completionText) {
		if(completionText.startsWith(prefix)) {
			suggestions.add(new AnnotationElementValueInsightDataItem(displayName, displayType, completionText));
		}
	}
}

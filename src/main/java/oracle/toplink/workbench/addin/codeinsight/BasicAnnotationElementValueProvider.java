package oracle.toplink.workbench.addin.codeinsight;

import java.util.Collections;
import java.util.List;

import javax.persistence.Basic;

import oracle.jdeveloper.java.insight.AnnotationElementValueContext;
import oracle.jdeveloper.java.insight.AnnotationElementValueInsightDataItem;
import oracle.toplink.workbench.addin.codeinsight.utility.BooleanValueProvider;
import oracle.toplink.workbench.addin.codeinsight.utility.FetchTypeValueProvider;

/**
 * INTERNAL:
 * This class provides assistance in dealing with the contents of Basic
 * annotation.
 */
final class BasicAnnotationElementValueProvider extends
		AbstractTopLinkAnnotationElementValueProvider {
	/**
	 * These names match the Basic element names passed in by the context and pick the value
	 * provider to use.
	 */
	protected static final String FETCH_ELEMENT = "fetch";
	protected static final String OPTIONAL_ELEMENT = "optional";

	/**
	 * Cached references for the value providers available to this provider.
	 */
	private FetchTypeValueProvider fetchTypeValueProvider;
	private BooleanValueProvider booleanValueProvider;

	/**
	 * Default constructor.
	 */
	public BasicAnnotationElementValueProvider() {}

	/**
	 * INTERNAL
	 * @see AbstractTopLinkAnnotationElementValueProvider#initialize()
	 */
	@Override
	protected void initialize() {
		// Called from the superclass constructor, so both providers are set before any suggestion
		// is requested.
		super.initialize();

		// set the basic value providers
		setFetchTypeValueProvider(new FetchTypeValueProvider());
		setBooleanValueProvider(new BooleanValueProvider());
	}

	/**
	 * Return a list of the suggestions to be displayed in the code
	 * insight pane for an annotation element value of the Basic
	 * annotation.
	 *
	 * @param context
	 *            annotation element value context containing information about the annotation
	 *            dialog and the class and annotation elements potentially affected by its
	 *            contents
	 * @return the list of suggestions to display
	 */
	@Override
	public List<AnnotationElementValueInsightDataItem> getAnnotationElementValues(
			AnnotationElementValueContext context) {
		// The fetch element lists fetch type constants and the optional element lists boolean
		// values.
		if (FETCH_ELEMENT.equals(context.getAnnotationElementName())) {
			return getFetchTypeValueProvider().buildFetchTypeSuggestions(context);
		} else if (OPTIONAL_ELEMENT.equals(context.getAnnotationElementName())) {
			return getBooleanValueProvider().buildBooleanSuggestions(context);

		}

		// Any other element gets an immutable empty list, never null.
		return Collections.emptyList();
	}

	/**
	 * Return the annotation class subtype this provider handles.
	 *
	 * @return the Basic class
	 */
	@Override
	public Class getAnnotationClass() {
		return Basic.class;
	}

	/**
	 * @return the fetchTypeValueProvider
	 */
	private FetchTypeValueProvider getFetchTypeValueProvider() {
		return fetchTypeValueProvider;
	}

	/**
	 * @param fetchTypeValueProvider the fetchTypeValueProvider to set
	 */
	private void setFetchTypeValueProvider(
			FetchTypeValueProvider fetchTypeValueProvider) {
		this.fetchTypeValueProvider = fetchTypeValueProvider;
	}

	/**
	 * @return the booleanValueProvider
	 */
	private BooleanValueProvider getBooleanValueProvider() {
		return booleanValueProvider;
	}

	/**
	 * @param booleanValueProvider the booleanValueProvider to set
	 */
	private void setBooleanValueProvider(
			BooleanValueProvider booleanValueProvider) {
		this.booleanValueProvider = booleanValueProvider;
	}
}

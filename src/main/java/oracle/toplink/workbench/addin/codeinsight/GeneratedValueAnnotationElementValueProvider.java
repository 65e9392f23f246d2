/*
 * Completes element values of the GeneratedValue annotation. The strategy element is delegated to
 * a GenerationTypeValueProvider created in initialize. The generator element is answered by
 * scanning the owning class for TableGenerator and SequenceGenerator annotations and offering each
 * one's name as a quoted string. Annotations are gathered from the class itself, all its
 * attributes and all its methods, after an attempt to refresh the model class. Any other element
 * yields an empty list.
 */
package oracle.toplink.workbench.addin.codeinsight;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import javax.persistence.GeneratedValue;
import javax.persistence.SequenceGenerator;
import javax.persistence.TableGenerator;

import oracle.jdeveloper.java.insight.AnnotationElementValueContext;
import oracle.jdeveloper.java.insight.AnnotationElementValueInsightDataItem;
import oracle.toplink.workbench.addin.codeinsight.utility.GenerationTypeValueProvider;
import oracle.toplink.workbench.mappingsmodel.meta.MWAnnotation;
import oracle.toplink.workbench.mappingsmodel.meta.MWAnnotationMember;
import oracle.toplink.workbench.mappingsmodel.meta.MWClass;
import oracle.toplink.workbench.mappingsmodel.meta.MWClassAttribute;
import oracle.toplink.workbench.mappingsmodel.meta.MWMethod;
import oracle.toplink.workbench.mappingsmodel.meta.MWSimpleValueAnnotationMember;
import oracle.toplink.workbench.utility.CollectionTools;

final class GeneratedValueAnnotationElementValueProvider extends AbstractTopLinkAnnotationElementValueProvider {

    private static final String STRATEGY_ELEMENT = "strategy";
    private static final String GENERATOR_ELEMENT = "generator";
    /**
     * Assigned only in initialize; a strategy completion relies on that having run first.
     */
    private GenerationTypeValueProvider generationTypeValueProvider;

    protected GeneratedValueAnnotationElementValueProvider() {
    }

    @Override
    protected void initialize() {
        super.initialize();
        this.generationTypeValueProvider = new GenerationTypeValueProvider();
    }

    public List<AnnotationElementValueInsightDataItem> getAnnotationElementValues(AnnotationElementValueContext context) {
        if (STRATEGY_ELEMENT.equals(context.getAnnotationElementName())) {
            return generationTypeValueProvider.buildGenerationTypeSuggestionsList(context);
        } else if (GENERATOR_ELEMENT.equals(context.getAnnotationElementName())) {
            return buildGeneratorSuggestionList(context);
        }
        return Collections.emptyList();
    }


    /**
     * Each matching generator annotation contributes at most one suggestion: its label is the raw
     * name, and its inserted text is the result of quoteString on that name. Annotations whose
     * name member is missing or not a simple value are skipped, so the list may be empty.
     */
    private List<AnnotationElementValueInsightDataItem> buildGeneratorSuggestionList(AnnotationElementValueContext context) {
        List<AnnotationElementValueInsightDataItem> suggestions = new ArrayList< AnnotationElementValueInsightDataItem>();

        MWClass owningClass = getOwningClass(context);
        for (MWAnnotation annotation : getAllAnnotations(owningClass)) {
            // Matching compares model classes resolved through the context. A generator annotation
            // counts only when its type equals the MWClass resolved for TableGenerator or for
            // SequenceGenerator.
            if (annotation.getAnnotationType().equals(getMWClassFor(TableGenerator.class.getName(), context))
                    || annotation.getAnnotationType().equals(getMWClassFor(SequenceGenerator.class.getName(), context))) {
                MWAnnotationMember member = annotation.getMember("name");
                if (member != null && member instanceof MWSimpleValueAnnotationMember) {

                    MWSimpleValueAnnotationMember simpleMember = (MWSimpleValueAnnotationMember) annotation.getMember("name");
                    // The name value is expected to be a String; any other type throws
                    // ClassCastException here.
                    String value = (String) simpleMember.getValue();
                    suggestions.add(new AnnotationElementValueInsightDataItem(value, String.class.getName(), quoteString(value)));
                }
            }
        }

        return suggestions;
    }

    private Set<MWAnnotation> getAllAnnotations(MWClass owningClass) {
        try {
            // A refresh is attempted before reading. Any exception it throws is discarded, and the
            // scan goes on with whatever annotations the model holds.
            owningClass.refresh();
        } catch (Exception ex) {
        }
        // A TreeSet keeps annotations in their natural order and keeps just one of any that
        // compare as equal.
        Set<MWAnnotation> allAnnotations = new TreeSet< MWAnnotation>();
        CollectionTools.addAll(allAnnotations, owningClass.annotations());
        // allAttributes and allMethods are walked so that generators declared on attributes and on
        // methods count, as well as those on the class.
        for (Iterator<MWClassAttribute> enumeration = owningClass.allAttributes(); enumeration.hasNext();) {
            MWClassAttribute attribute = enumeration.next();
            CollectionTools.addAll(allAnnotations, attribute.annotations());
        }
        for (Iterator<MWMethod> enumeration = owningClass.allMethods(); enumeration.hasNext();) {
            MWMethod method = enumeration.next();
            CollectionTools.addAll(allAnnotations, method.annotations());
        }
        return allAnnotations;
    }

    @SuppressWarnings("unchecked")
    @Override
    public Class getAnnotationClass() {
        return GeneratedValue.class;
    }
}

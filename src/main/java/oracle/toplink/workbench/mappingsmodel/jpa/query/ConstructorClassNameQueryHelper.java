/*
 * Completes the class name typed after NEW in a constructor expression, drawing on the user types
 * of the entity provider's repository. With no text typed, every class name is offered; otherwise
 * matching class names come first, followed by matching package names. Class names match by their
 * short name or, once the text contains a dot, by their full name. Package names match by prefix
 * but not when they equal the text.
 */
package oracle.toplink.workbench.mappingsmodel.jpa.query;

import java.util.Iterator;

import oracle.toplink.workbench.mappingsmodel.jpa.MWNamedQuery;
import oracle.toplink.workbench.mappingsmodel.jpa.query.parser.ConstructorExpression;
import oracle.toplink.workbench.mappingsmodel.jpa.query.parser.Expression;
import oracle.toplink.workbench.mappingsmodel.meta.MWClass;
import oracle.toplink.workbench.utility.ClassTools;
import oracle.toplink.workbench.utility.filters.Filter;
import oracle.toplink.workbench.utility.iterators.CompositeIterator;
import oracle.toplink.workbench.utility.iterators.FilteringIterator;
import oracle.toplink.workbench.utility.iterators.TransformationIterator;
import oracle.toplink.workbench.utility.string.StringTools;

final class ConstructorClassNameQueryHelper extends QueryHelper {
    
    ConstructorClassNameQueryHelper(MWNamedQuery query) {
        super(query);
    }
    
    
    /**
     * True while the caret is at or before the opening parenthesis, or anywhere when none has been
     * typed yet; for "NEW com.Foo(" every
     * position up to the "(" counts as inside the class name.
     */
    static boolean isInClassName(Expression expression, int position) {
        // Any other kind of expression is never treated as a class name position.
        if (!(expression instanceof ConstructorExpression)) {
            return false;
        }
        
        ConstructorExpression constructorExpression = (ConstructorExpression) expression;
        String text = constructorExpression.toParsedText();
        
        // position is compared with the index of "(" in the parsed text, so both must use the same
        // offsets.
        return (!constructorExpression.hasOpenParenthesis() || (position <= text.indexOf("(")));
    }
    
    private Filter<String> buildClassNameFilter(String text) {
        return new ClassNameFilter(text);
    }
    
    private Iterator<String> buildClassNames(String text) {
        return formatClassNames(buildFilteredClassNames(text));
    }
    
    private Iterator<String> buildFilteredClassNames(String text) {
        return new FilteringIterator<String>(classNames(), buildClassNameFilter(text));
    }
    
    private Iterator<String> buildFilteredPackageNames(String text) {
        return new FilteringIterator<String>(packageNames(), buildPackageNameFilter(text));
    }
    
    private Filter<String> buildPackageNameFilter(String text) {
        return new PackageNameFilter(text);
    }
    
    private Iterator<String> buildPackageNames(String text) {
        return formatPackageNames(buildFilteredPackageNames(text));
    }
    
    private Iterator<String> classNames() {
        return entityProvider().getRepository().userTypeNames();
    }
    
    /**
     * Yields one package name per user type, taken before any filtering.
     */
    private Iterator<String> packageNames() {
        return new TransformationIterator<String, MWClass>(entityProvider().getRepository().userTypes()) {
            protected String transform(MWClass mwClass) {
                return mwClass.packageName();
            }
        };
    }
    
    @Override
    Iterator<String> traverse(Expression expression, String text, int position) {
        // Empty text skips both filters and the package list and offers every class name.
        if (text.length() == 0) {
            return formatClassNames(classNames());
        }
        
        return new CompositeIterator<String>(
            buildClassNames(text),
            buildPackageNames(text));
    }
    

    private static class ClassNameFilter implements Filter<String> {
        
        private final boolean packageNamePart;
        private final String text;
        
        
        ClassNameFilter(String text) {
            super();
            this.text = text;
            // A dot in the text switches matching from short names to full names.
            this.packageNamePart = (text.indexOf(".") != -1);
        }
        
        /**
         * For text "fo", "com.acme.Foo" is accepted because its short name "Foo" starts with it,
         * ignoring case; for text "com.a" the full name is tested instead and also matches.
         */
        public boolean accept(String name) {
            if (packageNamePart) {
                return StringTools.startsWithIgnoreCase(name, text);
            }

            name = ClassTools.shortNameForClassNamed(name);
            return StringTools.startsWithIgnoreCase(name, text);
        }
    }
    
    private static class PackageNameFilter implements Filter<String> {
        
        private final String text;
        
        
        PackageNameFilter(String text) {
            super();
            this.text = text;
        }
        
        /**
         * For text "com", "com.acme" is accepted but "com" itself is not, so a package name
         * already typed in full is not offered again.
         */
        public boolean accept(String name) {
            return (StringTools.startsWithIgnoreCase(name, text) && !name.equals(text));
        }
    }
    
}

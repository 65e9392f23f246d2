/*
 * Collects the formal parameters of the selected method as a list; any other selection yields an
 * empty list.
 */
package oracle.toplink.workbench.addin.ui.annotation.inspector;

import java.lang.reflect.Method;
import java.util.ArrayList;

import oracle.ide.Context;
import oracle.javatools.parser.java.v2.model.SourceElement;
import oracle.javatools.parser.java.v2.model.SourceFormalParameter;
import oracle.javatools.parser.java.v2.model.SourceMethod;

/**
 * A value type adapter that collects {@link SourceFormalParameter} out of a {@link SourceMethod}.
 */
final class ParameterAdapter extends ValueTypeAdapter<Method> {

    /**
     * Creates a new <code>ParameterAdapter</code>.
     */
    ParameterAdapter() {
        // Method.class is the adapter's type, though getValue returns parameters rather than a
        // Method.
        super(Method.class);
    }

    /**
     * {@inheritDoc}
     */
    Object getValue(Context context) {
        // A fresh list on each call, so the result is empty, never null, when no method is
        // selected.
        ArrayList<SourceFormalParameter> items = new ArrayList<SourceFormalParameter>();

        SourceElement sourceElement = AnnotationTools.getSourceElement(context);

        if (sourceElement instanceof SourceMethod) {
            SourceMethod sourceMethod = (SourceMethod) sourceElement;

            for (Object item : sourceMethod.getParameters()) {
                // getParameters is iterated as plain objects, and only SourceFormalParameter items
                // are kept.
                if (item instanceof SourceFormalParameter) {
                    items.add((SourceFormalParameter) item);
                }
            }
        }

        return items;
    }
}

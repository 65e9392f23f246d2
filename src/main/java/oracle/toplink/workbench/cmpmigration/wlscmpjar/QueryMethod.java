/*
 * Reads the method-name and method-params children of an element. The individual parameters sit
 * one level down, in MethodParams.getMethodParams(). Both getters return null until
 * loadFromElement runs.
 */
package oracle.toplink.workbench.cmpmigration.wlscmpjar;

import org.w3c.dom.Element;

public final class QueryMethod extends WlsCmpDomObject
{
     private MethodName methodName;
     private MethodParams methodParams;

    public QueryMethod() {
	super();
    }

    public MethodName getMethodName() {
	return methodName;
    }

    public MethodParams getMethodParams() {
	return methodParams;
    }

    public void loadFromElement(Element elem) {
	methodName = (MethodName)optionalObjectFromElement(elem, "method-name", new MethodName());
	methodParams = (MethodParams)optionalObjectFromElement(elem, "method-params", new MethodParams());
    }
}

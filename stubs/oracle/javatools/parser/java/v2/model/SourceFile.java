// Stand-in for the IDE host's SourceFile (see the type's comment).
package oracle.javatools.parser.java.v2.model;

import java.net.URL;
import java.util.Set;
import oracle.javatools.parser.java.v2.SourceFactory;
import oracle.javatools.parser.java.v2.write.SourceTransaction;

// Stand-in for the IDE host's SourceFile: a parsed Java source file.
public interface SourceFile extends SourceElement {
	URL getURL();
	String getPackageName();
	void setPackageName(String name);
	SourceFactory getFactory();
	JavaClass getPrimaryClass();
	SourceClass getSourcePrimaryClass();
	Set<String> getSourceImportNames();
	void addImport(String name);
	SourceTransaction beginTransaction();
	SourceTransaction getTransaction();
}

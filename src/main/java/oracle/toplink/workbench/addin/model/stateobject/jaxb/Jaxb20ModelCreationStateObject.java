/*
 * Compiles an XML schema, plus an optional customization file, with the XJC schema compiler into a
 * code model, then writes the resulting classes into the project's source path, formats them,
 * writes a jaxb.properties file and may copy the schema into the source tree. generate drives
 * these steps in a fixed order: parse the schema, parse the customizations, optionally set the
 * default package, bind, write the sources, format them, write the properties file and, when the
 * project lacks the schema, write the schema. One JaxbSaxErrorHandler is shared by the parse, bind
 * and code-generation steps and keeps only the first error, so the parse and bind steps check it
 * afterwards and throw. JDevFileCodeWriter remembers the files it opens so they can be formatted,
 * and it remembers the package of the first file, which decides where jaxb.properties goes.
 */
package oracle.toplink.workbench.addin.model.stateobject.jaxb;

import com.sun.codemodel.JCodeModel;
import com.sun.codemodel.JDefinedClass;
import com.sun.codemodel.JPackage;
import com.sun.codemodel.writer.FileCodeWriter;
import com.sun.tools.xjc.Plugin;
import com.sun.tools.xjc.api.ErrorListener;
import com.sun.tools.xjc.api.S2JJAXBModel;
import com.sun.tools.xjc.api.SchemaCompiler;
import com.sun.tools.xjc.api.XJC;

import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;

import oracle.ide.Context;
import oracle.jdeveloper.engine.EngineUtils;
import oracle.toplink.workbench.addin.application.TopLinkContextManager;
import oracle.toplink.workbench.addin.mappingcreation.SourceRefinery;
import oracle.toplink.workbench.jaxb.compiler.SchemaBindException;
import oracle.toplink.workbench.jaxb.compiler.TopLinkJAXBGenerationException;
import oracle.toplink.workbench.uitools.UITools;
import oracle.toplink.workbench.utility.CancelException;
import oracle.toplink.workbench.utility.CollectionTools;
import oracle.toplink.workbench.utility.io.FileTools;
import oracle.toplink.workbench.utility.io.JAbstractFile;
import oracle.toplink.workbench.utility.io.JFile;
import oracle.toplink.workbench.utility.io.JFolder;
import oracle.toplink.workbench.utility.io.JResource;
import oracle.toplink.workbench.utility.iterators.CompositeIterator;
import oracle.toplink.workbench.utility.iterators.TransformationIterator;
import oracle.toplink.workbench.utility.progress.ProgressMonitor;
import oracle.toplink.workbench.utility.progress.ProgressMonitorTools;
import oracle.toplink.workbench.utility.string.StringTools;
import oracle.xml.jaxb.JaxbUtil;

import org.xml.sax.InputSource;
import org.xml.sax.SAXParseException;

public final class Jaxb20ModelCreationStateObject extends AbstractJaxbCreationStateObject {
    /**
     * When true, generate passes the result of buildDefaultPackage to the compiler before binding;
     * when false, the compiler's own package choice is left in place.
     */
    private boolean setDefaultPackage;

    public static final String SET_DEFAULT_PACKAGE_PROPERTY = "setDefaultPackage";


    public Jaxb20ModelCreationStateObject(TopLinkContextManager contextManager, Context context) {
        super(contextManager, context);
    }

    /**
     * Lazily maps each package of the code model to an iterator over its classes, giving an
     * iterator of iterators that calculateClassCount flattens with a CompositeIterator.
     */
    private Iterator<Iterator<JDefinedClass>> allClasses(JCodeModel codeModel) {
        return new TransformationIterator<Iterator<JDefinedClass>, JPackage>(codeModel.packages()) {
            @Override
            protected Iterator<JDefinedClass> transform(JPackage next) {
                return next.classes();
            }
        };
    }

    /**
     * Creates the source-path folder if it is missing, so the FileCodeWriter base class is given
     * an existing root directory.
     */
    private JDevFileCodeWriter buildCodeWriter(ProgressMonitor monitor) throws IOException {
        JFolder target = new JFolder(getSourcePath());

        if ( ! target.exists()) target.create();

        return new JDevFileCodeWriter(monitor, target);
    }

    /**
     * Uses the configured output package trimmed, for example " com.acme " becomes "com.acme", and
     * falls back to getDefaultPackageName only when no output package is set at all.
     */
    private String buildDefaultPackage() {
        String packageName = getOutputImplClassPackageName();
        packageName = packageName != null ? packageName.trim() : getDefaultPackageName();
        return packageName;
    }

    /**
     * Exceptions thrown while parsing are wrapped, but schema errors reported through the listener
     * do not throw, so the hasErrors check after parsing is what stops generation on an invalid
     * schema; the monitor is closed in every case.
     */
    private SchemaCompiler buildSchemaCompiler(ProgressMonitor monitor, JaxbSaxErrorHandler handler) throws TopLinkJAXBGenerationException {
        ProgressMonitorTools.checkCanceled(monitor);
        monitor.beginTask(null, 1);
        monitor.subTask("JAXB_20_MODEL_CREATION_STATE_OBJECT_PARSE_SCHEMA_SUB_TASK");
        try {
            SchemaCompiler compiler = XJC.createSchemaCompiler();
            compiler.setErrorListener(handler);
            try {
                JAbstractFile schemaLocation = buildSchemaLocation();
                compiler.parseSchema(new InputSource(schemaLocation.toExternalForm()));
            } catch (Exception e) {
                throw new TopLinkJAXBGenerationException(e);
            }

            if (handler.hasErrors()) throw new TopLinkJAXBGenerationException(handler.getException());
            return compiler;
        } finally {
            monitor.done();
        }
    }

    /**
     * Walks every package's classes once just to count them; the count sizes the progress work for
     * writing and formatting.
     */
    private int calculateClassCount(JCodeModel codeModel) {
        return CollectionTools.size(new CompositeIterator<JDefinedClass>(allClasses(codeModel)));
    }

    /**
     * The child monitor takes count units of the parent, matching the half of the work reserved
     * for formatting in generateSourceCode.
     */
    private void formatSourceCode(ProgressMonitor monitor, JDevFileCodeWriter codeWriter, int count) {
        ProgressMonitorTools.checkCanceled(monitor);
        monitor = ProgressMonitorTools.subMonitorFor(monitor, count);
        try {
            codeWriter.formatSourceCode(monitor);
        } finally {
            monitor.done();
        }
    }

    /**
     * Customizations must be parsed and the default package set before generateCode calls bind, or
     * they would not affect the generated classes; the package returned by the source step then
     * decides where the properties file is written.
     */
    @Override
    public void generate(ProgressMonitor monitor) throws TopLinkJAXBGenerationException {
        ProgressMonitorTools.checkCanceled(monitor);
        monitor = ProgressMonitorTools.monitorFor(monitor);
        monitor.beginTask(null, 100);
        try {
            JaxbSaxErrorHandler handler = new JaxbSaxErrorHandler();
            SchemaCompiler compiler = buildSchemaCompiler(ProgressMonitorTools.subMonitorFor(monitor, 20), handler);
            parseCustomizationFiles(ProgressMonitorTools.subMonitorFor(monitor, 10), compiler, handler);
            if (setDefaultPackage) compiler.setDefaultPackageName(buildDefaultPackage());
            // Only queues the library update on the UI thread and does not wait for it, so
            // generation continues at once.
            updateLibraries();
            JCodeModel codeModel = generateCode(handler, compiler);
            String packageName = generateSourceCode(ProgressMonitorTools.subMonitorFor(monitor, 65), codeModel);
            writePropertiesFile(ProgressMonitorTools.subMonitorFor(monitor, 5), packageName);
            // The schema copy is skipped when the project already contains the schema file.
            if (! projectContainsSchemaFile()) writeXmlSchema(ProgressMonitorTools.subMonitorFor(monitor, 50));
        } finally {
            monitor.done();
        }
    }

    /**
     * Errors thrown by bind are wrapped as SchemaBindException, while errors reported to the
     * listener during binding are caught by the hasErrors check; no XJC plugins are applied when
     * generating code.
     */
    private JCodeModel generateCode(JaxbSaxErrorHandler handler, SchemaCompiler compiler) throws TopLinkJAXBGenerationException {
        S2JJAXBModel model = null;
        try {
            model = compiler.bind();
        } catch (Exception e) {
            throw new SchemaBindException(e);
        }
        if (handler.hasErrors()) throw new TopLinkJAXBGenerationException(handler.getException());
        return model.generateCode(new Plugin[0], handler);
    }

    /**
     * The task is sized at twice the class count, for example 3 classes give 6 units: 3 for
     * writing, each file opened by the writer adding one, and 3 for formatting. CancelException is
     * rethrown as it is so a cancel is not reported as a generation failure, and other exceptions
     * are wrapped.
     */
    private String generateSourceCode(ProgressMonitor monitor, JCodeModel codeModel) throws TopLinkJAXBGenerationException {
        ProgressMonitorTools.checkCanceled(monitor);
        int count = calculateClassCount(codeModel);
        monitor.beginTask("JAXB_20_MODEL_CREATION_STATE_OBJECT_GENERATING_SOURCE_SUB_TASK", count * 2);
        monitor.subTask("JAXB_20_MODEL_CREATION_STATE_OBJECT_GENERATING_SOURCE_SUB_TASK");
        try {
            JDevFileCodeWriter codeWriter = generateSourceCode(monitor, codeModel, count);
            formatSourceCode(monitor, codeWriter, count);
            // Null when the code model wrote no files, in which case writePropertiesFile puts
            // jaxb.properties at the source root.
            return codeWriter.getPackageName();
        } catch (CancelException exception) {
            throw exception;
        } catch (Exception exception) {
            throw new TopLinkJAXBGenerationException(exception);
        } finally {
            monitor.done();
        }
    }

    /**
     * build sends every generated file through the writer's openBinary, which records the file for
     * the later formatting pass.
     */
    private JDevFileCodeWriter generateSourceCode(ProgressMonitor monitor, JCodeModel codeModel, int count) throws Exception {
        ProgressMonitorTools.checkCanceled(monitor);
        monitor = ProgressMonitorTools.subMonitorFor(monitor, count);
        try {
            JDevFileCodeWriter codeWriter = buildCodeWriter(monitor);
            codeModel.build(codeWriter);
            return codeWriter;
        } finally {
            monitor.done();
        }
    }

    /**
     * Parses the customization file into the same compiler as the schema so its bindings apply
     * when bind runs; an empty or blank path skips the step, and listener errors stop generation
     * here as for the schema.
     */
    private void parseCustomizationFiles(ProgressMonitor monitor, SchemaCompiler compiler, JaxbSaxErrorHandler handler) throws TopLinkJAXBGenerationException {
        ProgressMonitorTools.checkCanceled(monitor);
        monitor.beginTask(null, 1);
        monitor.subTask("JAXB_20_MODEL_CREATION_STATE_OBJECT_PARSE_CUSTOMIZATION_FILES_SUB_TASK");
        try {
            String customizationFile = getInputCustomizationFile();
            if ( ! StringTools.stringIsEmpty(customizationFile)) {
                JAbstractFile file = JResource.buildFileResource(customizationFile.trim());
                compiler.parseSchema(new InputSource(file.toExternalForm()));
                if (handler.hasErrors()) throw new TopLinkJAXBGenerationException(handler.getException());
            }
        } finally {
            monitor.done();
        }
    }

    public boolean shouldSetDefaultPackage() {
        return this.setDefaultPackage;
    }

    /**
     * Fires a property change with the old and new values under SET_DEFAULT_PACKAGE_PROPERTY so
     * listeners can react to the toggle.
     */
    public void shouldSetDefaultPackage(boolean setDefaultPackage) {
        boolean oldValue = this.setDefaultPackage;
        this.setDefaultPackage = setDefaultPackage;
        this.firePropertyChanged(SET_DEFAULT_PACKAGE_PROPERTY, oldValue, setDefaultPackage);
    }

    private void updateLibraries() {
        UITools.asyncExec( new Runnable() {
            public void run() {
                //force the update of the projects libraries
                String[] libraries =  { "TopLink", "Oracle XML Parser v2"};
                EngineUtils.updateProjectAndNotify(getProject(), this, libraries, null);
            } 
        });
    }

    /**
     * Writes a preface, a timestamp comment and the javax.xml.bind.context.factory entry naming
     * the configured provider. The package becomes a folder path under the source directory, for
     * example com.acme.po gives com/acme/po/jaxb.properties, while a null package puts the file at
     * the root.
     */
    private void writePropertiesFile(ProgressMonitor monitor, String packageName) throws TopLinkJAXBGenerationException {
        ProgressMonitorTools.checkCanceled(monitor);
        monitor.beginTask(null, 100);
        StringBuilder content = new StringBuilder();
        content.append(JaxbUtil.getPrefaceString());
        content.append("# Generated by Oracle JAXB Class Generator on ");
        content.append(new Date().toString());
        content.append(System.getProperty("line.separator"));
        content.append("javax.xml.bind.context.factory = ");
        content.append(getJaxbProvider().jaxbProvider());

        try {
            JFolder directory = buildSourceDirectory();
            if (packageName != null) directory = directory.buildFolder(packageName.replace('.', '/'));
            JFile file = directory.buildFile("jaxb.properties");
            OutputStream outputStream = file.openOutputStream();
            // No charset is given, so the writer uses the platform default encoding.
            OutputStreamWriter fileWriter = new OutputStreamWriter(outputStream);
            fileWriter.write(content.toString());
            fileWriter.flush();
            fileWriter.close();
        } catch (Exception e) {
            throw new TopLinkJAXBGenerationException(e);
        } finally {
            monitor.done();
        }
    }

    /**
     * Copies the schema into an xsd folder under the source directory unless it already lies
     * inside that directory; any failure is wrapped as TopLinkJAXBGenerationException.
     */
    private void writeXmlSchema(ProgressMonitor monitor) throws TopLinkJAXBGenerationException {
        try {
            JAbstractFile schemaLocation = buildSchemaLocation();
            JFolder outputLocation = buildSourceDirectory();
            // if the location is already in the source path
            // then don't do anything
            if ( ! outputLocation.isChild(schemaLocation)) {
                outputLocation = outputLocation.buildFolder("xsd");
                JFile schemaFile = outputLocation.buildFile(schemaLocation.name());
                // While the target name is taken, a new name is built from the base name, the
                // current index and the extension, with the index starting at 0 and going up by
                // one until a free name is found.
                int index = 0;
                while (schemaFile.exists()) {
                    schemaFile = outputLocation.buildFile(new StringBuilder().append(FileTools.stripExtension(schemaLocation.name())).append(index++).append(FileTools.extension(schemaLocation.name())));
                }
                schemaLocation.copyTo(schemaFile);
            }
        } catch (Exception e) {
            throw new TopLinkJAXBGenerationException(e);
        }
    }

    /**
     * A FileCodeWriter rooted at the source folder that records every Java file and output stream
     * it opens, counts one progress unit per file and later formats the recorded files.
     */
    private class JDevFileCodeWriter extends FileCodeWriter {
        private final Collection<JFile> javaSourceFiles;
        private final ProgressMonitor monitor;
        private final Collection<OutputStream> outputStreams;
        /**
         * Package of the first file opened; packages of later files are ignored.
         */
        private String packageName;

        JDevFileCodeWriter(ProgressMonitor monitor, JFolder target) throws IOException {
            super(target.toFile());
            this.monitor = monitor;
            this.outputStreams = new ArrayList<OutputStream>();
            this.javaSourceFiles = new ArrayList<JFile>();
        }

        /**
         * Closes each stream handed out by openBinary after the base writer has closed.
         */
        @Override
        public void close() throws IOException {
            super.close();
            for (OutputStream outputStream : outputStreams)
                outputStream.close();
        }

        /**
         * Must run after the code model has been built, because it formats the files recorded by
         * openBinary. It passes each file's URL to SourceRefinery and counts one progress unit per
         * file, checking for a cancel before each one.
         */
        void formatSourceCode(ProgressMonitor monitor) {
            ProgressMonitorTools.checkCanceled(monitor);
            monitor.beginTask(null, javaSourceFiles.size());
            try {
                for (JFile javaSourceFile : javaSourceFiles) {
                    ProgressMonitorTools.checkCanceled(monitor);
                    monitor.subTask(FileTools.stripExtension(javaSourceFile.name()));
                    SourceRefinery.applyJDevFormatting(getProject(), javaSourceFile.toURL());
                    monitor.worked(1);
                }
            } finally {
                monitor.done();
            }
        }

        String getPackageName() {
            return this.packageName;
        }

        @Override
        public OutputStream openBinary(JPackage jPackage, String fileName) throws IOException {
            ProgressMonitorTools.checkCanceled(monitor);
            if (packageName == null) this.packageName = jPackage.name();
            JFile file = new JFile(getFile(jPackage, fileName));
            javaSourceFiles.add(file);
            monitor.subTask(FileTools.stripExtension(fileName));
            OutputStream outputStream = file.openOutputStream();
            outputStreams.add(outputStream);
            monitor.worked(1);
            return outputStream;
        }
    }

    /**
     * Keeps only the first error or fatal error; later ones are dropped. Info and warning
     * callbacks are ignored, so they never stop generation.
     */
    private class JaxbSaxErrorHandler implements ErrorListener {
        private Exception exception;

        public void error(SAXParseException exception) {
            if (this.exception == null) this.exception = exception;
        }

        public void fatalError(SAXParseException exception) {
            if (this.exception == null) this.exception = exception;
        }

        protected Exception getException() {
            return exception;
        }

        protected boolean hasErrors() {
            return exception != null;
        }

        public void info(SAXParseException exception) {
            // Info and warning callbacks are not errors, so they do not stop generation.
        }

        public void warning(SAXParseException exception) {
        }

    }

}

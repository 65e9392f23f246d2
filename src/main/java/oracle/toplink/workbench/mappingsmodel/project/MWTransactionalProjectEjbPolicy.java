/*
 * Holds a project's EJB persistence type and the location of its ejb-jar.xml, and ties that
 * location to a loaded ejb-jar document. The location is resolved against the root project's save
 * directory. readEjbXmlFile creates or reuses the document, points it at that absolute path and
 * loads it. The validate, update and write methods then work on that loaded document through an
 * MWEjbXmlTranslator. setEjbPersistenceType asks the root project to drop or refresh EJB data when
 * the type changes, and the static builders map both fields to XML.
 */
package oracle.toplink.workbench.mappingsmodel.project;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.jar.JarFile;

import javax.xml.parsers.ParserConfigurationException;

import oracle.toplink.descriptors.ClassDescriptor;
import oracle.toplink.exceptions.EJBJarXMLException;
import oracle.toplink.mappings.foundation.AbstractDirectMapping;
import oracle.toplink.ox.XMLDescriptor;
import oracle.toplink.ox.mappings.XMLDirectMapping;
import oracle.toplink.tools.ejbjar.EjbJarXMLDocument;
import oracle.toplink.tools.ejbjar.XMLManager;
import oracle.toplink.workbench.mappingsmodel.FileIODelegate;
import oracle.toplink.workbench.mappingsmodel.MWError;
import oracle.toplink.workbench.mappingsmodel.MWModel;
import oracle.toplink.workbench.mappingsmodel.ejbjar.MWEjbJarValidationManager;
import oracle.toplink.workbench.mappingsmodel.ejbjar.MWEjbJarXMLDocument;
import oracle.toplink.workbench.mappingsmodel.ejbjar.MWEjbJarXmlSpecifiedIncorrectlyException;
import oracle.toplink.workbench.mappingsmodel.ejbjar.MWEjbXmlTranslator;
import oracle.toplink.workbench.mappingsmodel.ejbjar.MWNoEjbJarXmlSpecifiedException;
import oracle.toplink.workbench.utility.io.FileTools;
import oracle.toplink.workbench.utility.string.StringTools;

/**
 * this object deals with the flags and state
 * that pertain to EJB EJBJar that could be part of the project
 *
 */
public class  MWTransactionalProjectEjbPolicy
    extends MWModel
    implements MWProjectEjbPolicy
{
    public static final String EJB_JAR_FOR_PROJECT_NOT_SPECIFIED_ERROR  = "EJB_JAR_FOR_PROJECT_NOT_SPECIFIED_ERROR";
    public static final String EJB_JAR_FOR_PROJECT_SPECIFIED_INCORRECTLY_ERROR  = "EJB_JAR_FOR_PROJECT_SPECIFIED_INCORRECTLY_ERROR";

    /**
     * Expected to be one of the literals "EJB 1.1 CMP", "EJB 2.0 CMP", "EJB BMP" or "No EJB"; the
     * getter swaps an equal copy for the literal so the identity checks in the is... methods hold.
     */
    private volatile String ejbPersistenceType;
    /**
     * A relative or absolute path; null and "" are both treated as "not specified" by the checks
     * below.
     */
    private volatile String ejbJarXmlLocation                        = null;

    //this is null if not defer loaded yet
    private volatile MWEjbJarXMLDocument ejbJarDocument;


    // **************** Deployment & TopLink descriptor *************************


    public static XMLDescriptor buildDescriptor() {
        XMLDescriptor descriptor = new XMLDescriptor();
        descriptor.setJavaClass(MWTransactionalProjectEjbPolicy.class);
        descriptor.setDefaultRootElement("project-ejb-policy");
        descriptor.addDirectMapping("ejbPersistenceType", "ejb-persistence-type/text()");

        // The location goes through private accessors so the XML holds forward slashes while the
        // loaded value uses platform separators; the null value "" makes an absent element load as
        // "" rather than null.
        XMLDirectMapping ejbJarXmlLocationMapping = new XMLDirectMapping();
        ejbJarXmlLocationMapping.setAttributeName("ejbJarXmlLocation");
        ejbJarXmlLocationMapping.setSetMethodName("setEjbJarXmlLocationForTopLink");
        ejbJarXmlLocationMapping.setGetMethodName("getEjbJarXmlLocationForTopLink");
        ejbJarXmlLocationMapping.setXPath("ejb-jar-xml-location/text()");
        ejbJarXmlLocationMapping.setNullValue("");
        descriptor.addMapping(ejbJarXmlLocationMapping);

        return descriptor;
    }

    public static XMLDescriptor buildStandaloneDescriptor() {
        // Currently identical to buildDescriptor; kept as a separate entry point for the
        // standalone mapping.
        XMLDescriptor descriptor = buildDescriptor();

        return descriptor;
    }


    public static ClassDescriptor legacy50BuildDescriptor() {
        ClassDescriptor descriptor = MWModel.legacy50BuildStandardDescriptor();
        descriptor.descriptorIsAggregate();
        descriptor.setJavaClass(MWTransactionalProjectEjbPolicy.class);
        descriptor.setTableName("project-ejb-policy");
        
        descriptor.addDirectMapping("ejbPersistenceType", "ejb-persistence-type");
        // Loading goes through legacy50SetEjbJarXmlLocationForTopLink, but writing through this
        // mapping would throw UnsupportedOperationException from the legacy getter.
        AbstractDirectMapping ejbJarXmlLocationMapping = (AbstractDirectMapping)descriptor.addDirectMapping("ejbJarXmlLocation", "ejb-jar-xml-location"); 
        ejbJarXmlLocationMapping.setSetMethodName("legacy50SetEjbJarXmlLocationForTopLink");
        ejbJarXmlLocationMapping.setGetMethodName("legacy50GetEjbJarXmlLocationForTopLink");
        ejbJarXmlLocationMapping.setNullValue("");
                
        return descriptor;
    }


    // **************** Constructor *********************************************

    private MWTransactionalProjectEjbPolicy()
    {
        super();
    }

    public MWTransactionalProjectEjbPolicy(MWProject newProject)
    {
        super(newProject);
        // A new policy starts with no ejb-jar location and the "No EJB" type, so isEjb() is false
        // until the type is set.
        this.ejbJarXmlLocation = "";
        this.ejbPersistenceType = "No EJB";
    }


    // **************** General **************************************

    /**
     * Does nothing.
     */
    public void createEjbJarXmlFile() throws IOException {

    }

    public boolean ejbJarXmlFileExists(){
        return absoluteEjbJarXmlFile().exists();
    }

    public boolean ejbJarXmlFileExistsInJar() {

        // try-with-resources closes the jar on every path; any IOException, such as a missing file
        // or one that is not a zip archive, yields false.
        try (JarFile ejbJarFile = new JarFile(absoluteEjbJarXmlFile())) {
            return XMLManager.getEjbJarXmlEntry(ejbJarFile) != null;
        } catch (IOException ioe ) {
            return false;
        }
    }

    public boolean ejbJarXmlFileHasNotBeenReadSinceLastOutsideChange() {

        String file = absoluteEjbJarXmlLocation();

        // True when nothing has been loaded yet, when the loaded document points at another path,
        // or when the file changed since it was read; callers use this to decide whether to
        // reread.
        return ejbJarDocument == null ||
            !ejbJarDocument.isSameXmlFile(file) || ejbJarDocument.isModified(file);
    }

    public boolean ejbJarXmlFileIsWritable(){
        File ejbJarXmlFile = this.absoluteEjbJarXmlFile();
        return ((ejbJarXmlFile != null) && ejbJarXmlFile.canWrite());
    }

    public boolean ejbJarXmlLocationExists() {
        // Both null and the empty string count as no location.
        return (this.ejbJarXmlLocation != null) && (! this.ejbJarXmlLocation.equals(""));
    }

    public boolean ejbJarXmlLocationIsJar(){
        if ( ! ejbJarXmlLocationExists()) {
            return false;
        }
        // The extension test ignores case, so "EJB.JAR" counts as a jar.
        return FileTools.extension(this.ejbJarXmlLocation).equalsIgnoreCase(".jar");
    }
    
    public boolean ejbJarXmlLocationIsValid() {
    	// Unlike ejbJarXmlLocationIsJar, this accepts either .jar or .xml, and it checks only the
    	// name, not whether the file exists.
    	return (this.ejbJarXmlLocation != null) && 
    		(FileTools.extension(this.ejbJarXmlLocation).equalsIgnoreCase(".jar") ||
    		 FileTools.extension(this.ejbJarXmlLocation).equalsIgnoreCase(".xml"));
    }

    @Override
    public String getEjbPersistenceType() {
        // replace an equal but non-identical value with the literal so that == comparisons work
        if (ejbPersistenceType == "EJB 1.1 CMP" || ejbPersistenceType == "EJB 2.0 CMP" ||
            ejbPersistenceType == "EJB BMP" || ejbPersistenceType == "No EJB" ||
            ejbPersistenceType == null) {
            return ejbPersistenceType;
        }
        
        // Example: a value loaded from XML as a new String "EJB BMP" fails the identity test above
        // but matches here, so the field is replaced by the literal and isBmp() then returns true.
        // An unknown string is returned unchanged.
        if ("EJB 1.1 CMP".equals(ejbPersistenceType)) {
            ejbPersistenceType = "EJB 1.1 CMP";
        } else if ("EJB 2.0 CMP".equals(ejbPersistenceType)) {
            ejbPersistenceType = "EJB 2.0 CMP";
        } else if ("EJB BMP".equals(ejbPersistenceType)) {
            ejbPersistenceType = "EJB BMP";
        } else if ("No EJB".equals(ejbPersistenceType)) {
            ejbPersistenceType = "No EJB";
        }
        return ejbPersistenceType;
    }

    public MWEjbJarXMLDocument getEjbJarXMLDocument()
    {
        return this.ejbJarDocument;
    }

    @Override
    public String getEjbJarXmlLocation()
    {
        return this.ejbJarXmlLocation;
    }

    /**
     *
     * @return absolute location of ejb-jar.xml.
     */
    public String absoluteEjbJarXmlLocation(){
        return absoluteEjbJarXmlFile().getAbsolutePath();
    }

    /**
     *
     * @return absolute file of ejb-jar.xml, resolved against the project save directory.
     * ** Note, this may not actually exist
     */
    public File absoluteEjbJarXmlFile(){
        File ejbJarXmlLocation = new File ( this.ejbJarXmlLocation );
        // A relative location is resolved against the root project's save directory; an absolute
        // one is kept as given.
        return FileTools.convertToAbsoluteFile(ejbJarXmlLocation, getRoot().getSaveDirectory());
    }

    private MWEjbXmlTranslator buildTranslator() {
        // The translator gets whatever document is current, which is null if readEjbXmlFile has
        // never run.
        return new MWEjbXmlTranslator(getRoot(), getEjbJarXMLDocument());
    }

    @Override
    public boolean is11Cmp() {
        // The == comparisons rely on getEjbPersistenceType having replaced equal strings with the
        // literals.
        return getEjbPersistenceType() == "EJB 1.1 CMP";
    }

    @Override
    public boolean is20Cmp() {
        return getEjbPersistenceType() == "EJB 2.0 CMP";
    }

    @Override
    public boolean isBmp() {
        return getEjbPersistenceType() == "EJB BMP";
    }

    @Override
    public boolean isCmp() {
        return getEjbPersistenceType() == "EJB 1.1 CMP" || getEjbPersistenceType() == "EJB 2.0 CMP";
    }

    @Override
    public boolean isEjb() {
        // A null type also counts as EJB here, since null is not identical to "No EJB".
        return getEjbPersistenceType() != "No EJB";
    }

    @Override
    public boolean isEjb2X() {
        return getEjbPersistenceType() == "EJB 2.0 CMP";
    }

    public void readEjbXmlFile(FileIODelegate fileIODelegate) throws EJBJarXMLException, MWNoEjbJarXmlSpecifiedException,
        MWEjbJarXmlSpecifiedIncorrectlyException, FileNotFoundException{

        // Order matters: an empty location is reported as "not specified" before the relative-path
        // check, which fails when there is no save directory to resolve against.
        if ( StringTools.stringIsEmpty(this.ejbJarXmlLocation) ) {
            throw new MWNoEjbJarXmlSpecifiedException("");
        }

        if ( ! new File(this.ejbJarXmlLocation).isAbsolute() &&
            ( getRoot().getSaveDirectory() == null || (getRoot().getSaveDirectory().getPath().equals("")))) {

            throw new MWEjbJarXmlSpecifiedIncorrectlyException("");
        }

        // The existing document is reused across reads, so fileIODelegate is used only when the
        // first document is created.
        if(ejbJarDocument == null) {
            this.ejbJarDocument = new MWEjbJarXMLDocument(fileIODelegate);
        }
         
        this.ejbJarDocument.setXmlFileLocation(absoluteEjbJarXmlLocation());

        
        // For 2.0 CMP the load is tried with argument 2 and retried with 3. If both fail, error
        // code 72001 from the first attempt or 72000 from the second makes the second exception
        // the one thrown; otherwise the first exception is thrown.
        if (isEjb2X()) {
            try {
                this.ejbJarDocument.readAndLoad(2);
            } catch (EJBJarXMLException dtdException) {
                try {
                    ejbJarDocument.readAndLoad(3);
                } catch (EJBJarXMLException schemaException) {
                
                    if (dtdException.getErrorCode() == 72001 ||
                        schemaException.getErrorCode() == 72000) {
    
                        throw schemaException;
                    } else {
    
                        throw dtdException;
                    }
                }
            }
        } else {
            // Every other type loads only with argument 2, with no retry.
            this.ejbJarDocument.readAndLoad(2);
        }
    }

    public void setEjbJarXMLDocument(MWEjbJarXMLDocument ejbDocument) {
        this.ejbJarDocument = ejbDocument;
    }


    @Override
    public void setEjbJarXmlLocation(String newLocation)
    {
        String oldLocation = this.ejbJarXmlLocation;
        this.ejbJarXmlLocation = newLocation;
        // The old value is captured before assignment so listeners receive both values.
        firePropertyChanged("ejbJarXmlLocation", oldLocation, newLocation);
    }


    @Override
    public void setEjbPersistenceType(String newEjbPersistenceType)
    {
        String oldEjbPersistenceType = this.ejbPersistenceType;

        // This is an identity check, so an equal but non-literal string does not take the early
        // return.
        if (oldEjbPersistenceType == newEjbPersistenceType) {
            return;
        }

        // The root project is updated before the field changes, so it still sees the old type
        // during these calls. Leaving 2.0 clears the 2.0 data, choosing "No EJB" clears all EJB
        // data, and entering 2.0 refreshes the 2.0 data.
        if (oldEjbPersistenceType == "EJB 2.0 CMP") {
            getRoot().removeEjb20Information();
        }

        if (newEjbPersistenceType == "No EJB") {
            getRoot().removeEjbInformation();
        }

        if (newEjbPersistenceType == "EJB 2.0 CMP") {
            getRoot().refreshEjb20Information();
        }

        this.ejbPersistenceType = newEjbPersistenceType;

        firePropertyChanged("ejbPersistenceType", oldEjbPersistenceType, newEjbPersistenceType);
    }

    @Override
    public void toString(
        StringBuilder writer)
    {
        writer.append(getEjbPersistenceType());
    }

    /**
     * Update the Project from the ejb-jar.xml document at the current location
     * and return the errors found.
     */
    @Override
    public Map<MWError, MWError> updateProjectFromEjbXmlReturnErrors() {
        MWEjbXmlTranslator translator = buildTranslator();
        // Works from the document loaded by the last read, not from the file on disk.
        translator.updateProject();
        return translator.getErrors();
    }

    @Override
    public Map<MWError, MWError> validateProjectForUpdateFromEjbJarXml(FileIODelegate fileIODelegate) throws FileNotFoundException,
        MWNoEjbJarXmlSpecifiedException, MWEjbJarXmlSpecifiedIncorrectlyException, EJBJarXMLException {
        // The file is reread first, and its exceptions propagate, so validation always sees the
        // current file contents.
        readEjbXmlFile(fileIODelegate);
        return MWEjbJarValidationManager.validateEjbJarXMLDocument(ejbJarDocument);
    }


    /**
     * Write the current state of the Project into the ejb-jar.xml document
     * and return an empty error map.
     */
    public Map<MWError, MWError> writeEjbXmlFile(){
        MWEjbXmlTranslator translator = buildTranslator();
        // The translator writes the project into the document's DOM. The translator's document
        // then becomes the current one, and the returned error map is always a fresh empty map.
        translator.writeToDOM(this.ejbJarDocument);
        Map<MWError, MWError> errors  = new LinkedHashMap<MWError, MWError>();
        this.ejbJarDocument = translator.getEjbJarXmlDocument();
        return errors;
    }

    /**
     * Write the given ejb-jar.xml document to the specified file name.
     */
    private void writeEjbXmlFile(EjbJarXMLDocument ejbJarXMLdocument, String outFile) throws FileNotFoundException,
        IOException, ParserConfigurationException {
        // isEjb2X() is passed so XMLManager writes in the form that matches the 2.0 CMP type.
        XMLManager.writeEjbXmlFile(ejbJarXMLdocument, outFile, this.isEjb2X());
    }
    
        @Override
        public MWTransactionalProjectEjbPolicy getValueForTopLink(){
            return this;
        }
        
        private String getEjbJarXmlLocationForTopLink(){
            // Backslashes are stored as forward slashes so a saved path reads the same on any
            // platform.
            return this.ejbJarXmlLocation.replace('\\', '/');
        }
        
    
        private void setEjbJarXmlLocationForTopLink(String dirName){
            // new File(...).getPath() converts the stored separators back to the local platform's
            // form.
            this.ejbJarXmlLocation = new File(dirName).getPath();
        }
        
        // map will convert directory name to "pretty" format
        private void legacy50SetEjbJarXmlLocationForTopLink(String dirName){
            // Backslashes are turned into slashes first so File parses the legacy value the same
            // way on every platform.
            setEjbJarXmlLocationForTopLink(dirName.replace('\\', '/'));
        }
        
        private String legacy50GetEjbJarXmlLocationForTopLink(){
            // Legacy projects are only read, never written, so this getter is unsupported.
            throw new UnsupportedOperationException();
        }
}

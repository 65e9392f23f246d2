package oracle.toplink.workbench.mappingsmodel.ejbjar;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;

import oracle.toplink.exceptions.EJBJarXMLException;
import oracle.toplink.tools.ejbjar.EjbJar;
import oracle.toplink.tools.ejbjar.XMLManager;
import oracle.toplink.workbench.mappingsmodel.FileIODelegate;

import org.w3c.dom.Document;
import org.xml.sax.InputSource;

final public class MWEjbJarXMLDocument {
    
    private FileIODelegate fileIODelegate;
    
    private String xmlFileLocation;
    
    /**
     * Stays -1 until a location is set, so it never matches a real timestamp; a missing file
     * reports 0 from File.lastModified.
     */
    private long lastModifiedTime = -1L;
    
    private Document document;
    
    private EjbJar ejbJar;
    
    /**
     * A constructor allowing to process an internal create
     */
    public MWEjbJarXMLDocument(FileIODelegate fileIODelegate) {
        // Starts with an empty tree so getEjbJar is never null here, while getDocument stays null
        // and no location is set.
        this.ejbJar = new EjbJar();
        this.fileIODelegate = fileIODelegate;
    }
    
    /**
     * An external constructor that should be used to create the object
     * representing the EJB-JAR XML file
     */
    public MWEjbJarXMLDocument(FileIODelegate fileIODelegate, 
        String xmlFileLocation, int parsingValidationMode) 
    throws FileNotFoundException, EJBJarXMLException {
        this.fileIODelegate = fileIODelegate;
        // The location must be set before reading, and this also records the timestamp that
        // isModified compares against.
        setXmlFileLocation(xmlFileLocation);
        readAndLoad(parsingValidationMode);
    }
    
    /**
     * Answer the XML Document
     */
    public Document getDocument() {
        return document;
    }
    
    /**
     * Answer the ejb-jar tree that is supported by this XML document
     */
    public EjbJar getEjbJar() {
        return ejbJar;
    }
    
    /**
     * INTERNAL:
     * Answer true if the EJB-JAR XML file has been modified since
     * its creation or last update.
     */
    public boolean isModified(String xmlFileLocation) {
        if (xmlFileLocation != null) {
            try {
                // A different path answers false, not modified. Only the same path with a changed
                // timestamp answers true.
                return isSameXmlFile(xmlFileLocation)
                    && (this.lastModifiedTime != new File(xmlFileLocation).lastModified());
            }
            catch (SecurityException se) {
                // If the timestamp cannot be checked, the file is treated as changed.
                return true;
            }
        }
        return false;
    }
    
    /**
     * INTERNAL:
     * Answer true if the EJB-JAR XML file is the same in diff locations.
     * Case sensitivity can be ignored if the XML file is located on Windows -
     * Windows is a case insensitive OS. 
     *
     * @param 	xmlFileLocation the file location (full path to the file)
     * @return	true if the file path is the same 
     * @category Accessor methods
     */
    public boolean isSameXmlFile(String xmlFileLocation) {
        if ((this.xmlFileLocation != null) && (xmlFileLocation != null)) {
            // File.equals compares abstract paths without resolving them, so a relative and an
            // absolute path to one file differ.
            return new File(this.xmlFileLocation).equals(new File(xmlFileLocation));
        }                        
        return false;
    }
    
    /**
     * INTERNAL:
     * 1. Read the EJB-JAR XML data from the file at the current location
     * 2. Parse this XML and fill out the ejb-jar tree object graph
     * @param parsingValidationMode the validation mode used when parsing the XML
     * @throws FileNotFoundException if a file at specified location is missing
     * @throws EJBJarXMLException if the EJB-JAR XML file cannot be read and parsed   
     */
    public void readAndLoad(int parsingValidationMode) throws FileNotFoundException, EJBJarXMLException {
        // The location must already be set; a null location makes the File constructor throw.
        File file = new File(this.xmlFileLocation);
        InputStream inputStream = fileIODelegate.acquireInputStream(file);
        InputSource inputSource = new InputSource(inputStream);
        this.document = XMLManager.readEjbXmlFile(inputSource, parsingValidationMode);
        // The tree is rebuilt from the freshly parsed document. The stored timestamp is left as
        // is.
        this.ejbJar = EjbJar.loadFromDocument(this.document);
    }
    
    /**
     * INTERNAL:
     * Set an absolute path to the EJB-JAR XML file 
     */
    public void setXmlFileLocation(String xmlFileLocation) {
        this.xmlFileLocation = xmlFileLocation;
        try {
            // A missing file gives 0 here.
            this.lastModifiedTime = new File(xmlFileLocation).lastModified();
        }
        catch (SecurityException se) {
            // keep the previous modification time
        }
    }
}

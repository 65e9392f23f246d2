/*
 * Gives each property the metadata types it may use, in a fixed order. Every nested implementation
 * wraps a new array on each call. Where the types appear together, XML comes before ANNOTATION and
 * ANNOTATION before DEFAULTS. The variants differ only in which of the three types they leave out.
 * A type left out is never visited by code that walks this iterator, such as the composite
 * property's removeValue(int, value).
 */
package oracle.toplink.workbench.mappingsmodel.jpa;

import java.util.Iterator;

import oracle.toplink.workbench.mappingsmodel.spi.jpa.preferences.JPAMetadataType;
import oracle.toplink.workbench.utility.iterators.ArrayIterator;

public interface JPAMetadataPrecedence {
    /**
     * Returns a fresh iterator on each call, so callers may walk it independently.
     */
    public Iterator<JPAMetadataType> getOrderedLegalTypes();
    

    /**
     * Lists all three types: XML, then ANNOTATION, then DEFAULTS.
     */
    public static class DefaultMetadataPrecedence implements JPAMetadataPrecedence {
        
        public Iterator<JPAMetadataType> getOrderedLegalTypes() {
            return new ArrayIterator<JPAMetadataType>(new JPAMetadataType[] {JPAMetadataType.XML,
                                                      JPAMetadataType.ANNOTATION,
                                                      JPAMetadataType.DEFAULTS});
        }
    }
    

    /**
     * Leaves out DEFAULTS and keeps XML, then ANNOTATION.
     */
    public static class NoDefaultsMetadataPrecedence implements JPAMetadataPrecedence {
        
        public Iterator<JPAMetadataType> getOrderedLegalTypes() {
            return new ArrayIterator<JPAMetadataType>(new JPAMetadataType[] {JPAMetadataType.XML,
                                                      JPAMetadataType.ANNOTATION});
        }
    }

    
    /**
     * Leaves out ANNOTATION and keeps XML, then DEFAULTS.
     */
    public static class NoAnnotationsMetadataPrecedence implements JPAMetadataPrecedence {
        
        public Iterator<JPAMetadataType> getOrderedLegalTypes() {
            return new ArrayIterator<JPAMetadataType>(new JPAMetadataType[] {JPAMetadataType.XML,
                                                      JPAMetadataType.DEFAULTS});
        }
    }

    
    /**
     * Leaves out XML and keeps ANNOTATION, then DEFAULTS.
     */
    public static class NoORMMetadataPrecedence implements JPAMetadataPrecedence {
        
        public Iterator<JPAMetadataType> getOrderedLegalTypes() {
            return new ArrayIterator<JPAMetadataType>(new JPAMetadataType[] {JPAMetadataType.ANNOTATION,
                                                      JPAMetadataType.DEFAULTS});
        }
    }

    
    /**
     * Only DEFAULTS is legal.
     */
    public static class DefaultsOnlyMetadataPrecedence implements JPAMetadataPrecedence {
        
        public Iterator<JPAMetadataType> getOrderedLegalTypes() {
            return new ArrayIterator<JPAMetadataType>(new JPAMetadataType[] {JPAMetadataType.DEFAULTS});
        }
    }

    
    /**
     * Only ANNOTATION is legal.
     */
    public static class AnnotationsOnlyMetadataPrecedence implements JPAMetadataPrecedence {
        
        public Iterator<JPAMetadataType> getOrderedLegalTypes() {
            return new ArrayIterator<JPAMetadataType>(new JPAMetadataType[] {JPAMetadataType.ANNOTATION});
        }
    }

    
    /**
     * Only XML is legal.
     */
    public static class ORMOnlyMetadataPrecedence implements JPAMetadataPrecedence {
        
        public Iterator<JPAMetadataType> getOrderedLegalTypes() {
            return new ArrayIterator<JPAMetadataType>(new JPAMetadataType[] {JPAMetadataType.XML});
        }
    }
}

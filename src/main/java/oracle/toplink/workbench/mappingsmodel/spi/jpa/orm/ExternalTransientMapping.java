package oracle.toplink.workbench.mappingsmodel.spi.jpa.orm;

/**
 * Interface to the equivalent of javax.persistence.Transient
 */
public interface ExternalTransientMapping extends ExternalMapping
{
}

/*
 * Base model for one named sequence with an optional preallocation size, kept in step with its
 * external sequence through a persistence policy that each subclass supplies. An ordinary sequence
 * finds its external form by index in the parent sequencing. The default sequence is marked with
 * index -1 and maps to the parent's default external sequence instead. refresh copies the name and
 * size in from that form and update writes them back, with each setter firing a property change.
 */
package oracle.toplink.workbench.mappingsmodel.sessions;

import oracle.toplink.workbench.mappingsmodel.spi.ExternalPersistencePolicy;
import oracle.toplink.workbench.mappingsmodel.spi.sessions.ExternalSequence;

public abstract class MWSequence 
    extends MWAbstractPersistenceModel
{
    private String name;
    private Integer preallocationSize;
    /**
     * Position in the parent's list, matched against the external sequence's index; it becomes -1
     * once the sequence is marked as default.
     */
    private int index;
    /**
     * Set only by markAsDefaultSequence, and nothing here clears it again; while true,
     * externalForm ignores index.
     */
    private boolean defaultSequencing;

    public static final String NAME_PROPERTY = "name";
    public static final String PREALLOCATION_SIZE_PROPERTY = "preallocationSize";


    // ********** constructors/initialization **********
	/**
	 * Build a sequence for the specified sequencing.
	 */
    MWSequence(MWSequencing parent) {
        super(parent);
    }

	/**
	 * Each subclass supplies a policy built on SequencePersistencePolicy, which handles the name
	 * and the preallocation size.
	 */
	protected abstract SequencePersistencePolicy buildPersistencePolicy();

    /**
     * extend to answer more specific validators as necessary
     */
    protected MWValidator<? extends MWSequence> buildValidator() {
        return MWSequenceValidator.instance();
    }

    public String displayString() {
        return this.name;
    }

	/**
	 * The default flag decides the lookup. For ordinary sequences, index must be kept current, or
	 * the wrong external sequence is read.
	 */
	protected ExternalSequence externalForm() {
		if (this.isDefaultSequencing()) {
			return this.getParent().externalForm().getDefaultSequence();			
		} 
		return this.getParent().externalForm().getSequence(this.index);
	}

    public Integer getDefaultPreallocationSize() {
        // Supplied by the deployment platform helper rather than stored on the sequence.
        return this.getDeploymentPlatformModelHelper().sequencePreallocationSize();
    }

    /**
     * The sequence's index in the collection (used to find its external form)
     */
    public final int getIndex() {
        return this.index;
    }

    public String getName() {
        return this.name;
    }

    public MWSequencing getParent() {
        return (MWSequencing) super.getParent();
    }

    public Integer getPreallocationSize() {
        return this.preallocationSize;
    }

    public abstract SequenceType getType();

    public boolean isDefaultSequencing() {
        return this.defaultSequencing;
    }

    void markAsDefaultSequence() {
        this.defaultSequencing = true;
        this.index = -1;
    }

    /**
     * The sequence's index in the collection (used to find its external form)
     */
    final void setIndex(int index) {
        this.index = index;
    }

    public void setName(String name) {
        String old = this.name;
        this.name = name;
        this.firePropertyChanged(NAME_PROPERTY, old, name);
    }

    public void setPreallocationSize(Integer preallocationSize) {
        Integer old = this.preallocationSize;
        this.preallocationSize = preallocationSize;
        this.firePropertyChanged(PREALLOCATION_SIZE_PROPERTY, old, preallocationSize);
    }
    abstract class SequencePersistencePolicy implements ExternalPersistencePolicy 
  {
      public void refresh() {
          ExternalSequence external = externalForm();
          this.refreshName(external);
          this.refreshPreallocationSize(external);
      }

      private void refreshName(ExternalSequence external) {
          setName(external.getName());
      }
        
      private void refreshPreallocationSize(ExternalSequence external) {
          setPreallocationSize(external.getPreallocationSize());
      }

      public void update() {
          ExternalSequence external = externalForm();
          this.updateName(external);
          this.updatePreallocationSize(external);
      }

      /**
       * Only the name and preallocation-size aspects are written; any other aspect name does
       * nothing.
       */
      public void update(String aspectName) {
          if (aspectName == NAME_PROPERTY) {
              updateName(externalForm());
    		}
          else if (aspectName == PREALLOCATION_SIZE_PROPERTY) {
              updatePreallocationSize(externalForm());
    		}
    	}

      private void updateName(ExternalSequence external) {
          external.setName(MWSequence.this.name);
      }
        
      private void updatePreallocationSize(ExternalSequence external) {
          // A null size is passed to the external form unchanged.
          external.setPreallocationSize(MWSequence.this.preallocationSize);
      }

  }

    
}

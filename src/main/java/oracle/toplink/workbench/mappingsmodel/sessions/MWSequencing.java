/*
 * Holds a login's sequencing: an ordered list of custom sequences plus an optional default
 * sequence kept outside that list, with each sequence subclass built from a SequenceType. Each
 * ordinary sequence carries an index that ties it to the external sequence at the same position,
 * while the default sequence carries -1. The inner persistence policy keeps the model and the
 * external form in step. refresh matches external sequences to model ones by name and builds,
 * moves or drops model sequences to fit. update walks both lists by index and adds or removes
 * external entries. List changes go through the list helpers under the SEQUENCE_LIST aspect name.
 */
package oracle.toplink.workbench.mappingsmodel.sessions;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

import oracle.toplink.workbench.mappingsmodel.spi.ExternalPersistencePolicy;
import oracle.toplink.workbench.mappingsmodel.spi.sessions.ExternalSequence;
import oracle.toplink.workbench.mappingsmodel.spi.sessions.ExternalSequencing;
import oracle.toplink.workbench.utility.iterators.CloneListIterator;
import oracle.toplink.workbench.utility.iterators.CompositeIterator;
import oracle.toplink.workbench.utility.iterators.TransformationIterator;
import oracle.toplink.workbench.utility.node.Node;

public final class MWSequencing 
    extends MWAbstractPersistenceModel
{
    /** kept in a list for ordering */
    private List<MWSequence> sequences;

    /**
     * the default sequence, kept apart from the sequence list.
     */
    private MWSequence defaultSequence;


    public static final String SEQUENCE_LIST = "sequences";
    public static final String DEFAULT_SEQUENCE_PROPERTY = "defaultSequence";


    // ********** constructors/initialization **********
    public MWSequencing(MWLogin parent) {
        super(parent);
    }

    /**
     * The default sequence is added as a child only when one exists.
     */
    protected void addChildrenTo(List<Node> children) {
        super.addChildrenTo(children);
        children.addAll(this.sequences);
        if (this.defaultSequence != null) {
            children.add(this.defaultSequence);
        }
    }

    /**
     * The new sequence is marked as default, which gives it index -1, before it becomes
     * defaultSequence; any previous default is simply replaced, and the name is set last.
     */
    public MWSequence addDefaultSequence(String name, SequenceType sequenceType) {
        MWSequence sequence = this.buildSequence(sequenceType);
        sequence.markAsDefaultSequence();
        this.setDefaultSequence(sequence);

        sequence.setName(name);

        return sequence;
    }

    protected void addPersistenceChildrenTo(Collection<MWAbstractPersistenceModel> persistentChildren) {
        super.addPersistenceChildrenTo(persistentChildren);
        persistentChildren.addAll(this.sequences);
        if (this.defaultSequence != null) {
            persistentChildren.add(this.defaultSequence);
        }
    }

    private void addSequence(int index, MWSequence sequence) {
        this.addItemToList(index, sequence, this.sequences, SEQUENCE_LIST);
    }

    /**
     * Appends at the end of the list. The new sequence's index is not set here; update assigns it
     * when it adds the matching external entry.
     */
    public MWSequence addSequence(String name, SequenceType sequenceType) {
        MWSequence sequence = this.buildSequence(sequenceType);
        this.addSequence(this.sequencesSize(), sequence);

        sequence.setName(name);

        return sequence;
    }

    protected SequencingPersistencePolicy buildPersistencePolicy() {
        return new SequencingPersistencePolicy();
    }

    /**
     * Any type not listed becomes an unknown sequence, which changeSequenceType can later replace.
     */
    private MWSequence buildSequence(SequenceType sequenceType) {
        switch (sequenceType) {
            case DEFAULT:
                return new MWDefaultSequence(this);
            case NATIVE:
                return new MWNativeSequence(this);
            case TABLE:
                return new MWTableSequence(this);
            case UNARY_TABLE:
                return new MWUnaryTableSequence(this);
            case XML_FILE:
                return new MWXMLFileSequence(this);
            default:
                return new MWUnknownSequence(this);
        }
    }

    protected MWValidator<MWSequencing> buildValidator() {
        return MWSequencingValidator.instance();
    }

    /**
     * Replace the given type-less sequence with a sequence of the specified type.
     */
    MWSequence changeSequenceType(MWUnknownSequence unknownSequence, SequenceType sequenceType) {
        // The new sequence takes the unknown sequence's list position, then is refreshed so it
        // reads its name and size from its external form.
        MWSequence sequence = this.buildSequence(sequenceType);

        this.replaceItemInList(unknownSequence, sequence, this.sequences, SEQUENCE_LIST);

        sequence.refresh();

        return sequence;
    }

    /**
     * Yields the names of list sequences only, never the default sequence's.
     */
    public Iterator<String> customSequenceNames() {
        return new TransformationIterator<String, MWSequence>(this.sequences()) {
            @Override
            protected String transform(MWSequence next) {
                return next.getName();
            }
        };
    }

    protected ExternalSequencing externalForm() {
        return this.getParent().externalForm().getSequencing();
    }

    public MWSequence getDefaultSequence() {
        return this.defaultSequence;
    }

    public MWLogin getParent() {
        return (MWLogin) super.getParent();
    }

    protected void initialize() {
        super.initialize();
        this.sequences = new ArrayList<MWSequence>();
    }

    /**
     * An index of -1 means the default sequence, the same value markAsDefaultSequence assigns.
     */
    public void removeSequence(int index) {
        if (index == -1) {
            this.setDefaultSequence(null);
        } else {
            this.removeItemFromList(index, this.sequences, SEQUENCE_LIST);
        }
    }

    /**
     * The choice rests on the sequence's default flag, not on identity with defaultSequence.
     */
    public void removeSequence(MWSequence sequence) {
        if (sequence.isDefaultSequencing()) {
            this.setDefaultSequence(null);
        } else {
            this.removeItemFromList(sequence, this.sequences, SEQUENCE_LIST);
        }
    }

    /**
     * Puts the default sequence's name first when one exists, followed by the custom names in list
     * order.
     */
    public Iterator<String> sequenceNames() {
        if (this.defaultSequence != null) {
            return new CompositeIterator<String>(this.defaultSequence.getName(), this.customSequenceNames());
        } else {
            return this.customSequenceNames();
        }
    }

    public ListIterator<MWSequence> sequences() {
        return new CloneListIterator<MWSequence>(this.sequences);
    }

    public int sequencesSize() {
        return this.sequences.size();
    }

    private void setDefaultSequence(MWSequence sequence) {
        MWSequence old = this.defaultSequence;
        this.defaultSequence = sequence;
        this.firePropertyChanged(DEFAULT_SEQUENCE_PROPERTY, old, sequence);
    }
    private class SequencingPersistencePolicy implements ExternalPersistencePolicy 
    {
        /**
         * Inserts the external entry at the given position and records that position as the model
         * sequence's index, pairing the two.
         */
        private void addExternalSequence(ExternalSequencing externalSequencing, int index, MWSequence mwSequence) {
            externalSequencing.addSequence(index, mwSequence.getName(), mwSequence.getType());
            mwSequence.setIndex(index);
        }

        /**
         * Renumber the sequences by their position in the list.
         */
        private void adjustSequenceIndices() {
            // Indices follow list positions; for example, three sequences holding indices 0, 2 and
            // 3 become 0, 1 and 2.
            int flux = 0;
            for (MWSequence sequence : sequences) {
                sequence.setIndex(flux++);
            }
        }

        private MWSequence buildSequence(int index, ExternalSequence externalSequence) {
            MWSequence sequence = MWSequencing.this.buildSequence(externalSequence.getType());
            sequence.setIndex(index);
            return sequence;
        }

        /**
         * Returns the first sequence whose name equals the given one, so the earliest wins when
         * names repeat; returns null when none matches.
         */
        private MWSequence findSequence(Collection<MWSequence> sequenceList, String sequenceName) {
            for (MWSequence sequence : sequenceList) {
                if (valuesAreEqual(sequence.getName(), sequenceName)) {
                    return sequence;
                }
            }
            return null;
        }

        public void refresh() {
            ExternalSequencing externalSequencing = externalForm();
            this.refreshDefaultSequence(externalSequencing);
            this.refreshSequences(externalSequencing);
        }

        /**
         * An existing default whose type matches the external one is kept as is. A new default is
         * built only when none exists or the type changed. An absent external default clears the
         * model's default.
         */
        private void refreshDefaultSequence(ExternalSequencing externalSequencing) {
            ExternalSequence externalSequence = externalSequencing.getDefaultSequence();
            if (externalSequence != null) {
                if (defaultSequence == null || defaultSequence.getType() != externalSequence.getType()) {
                    MWSequence sequence = this.buildSequence(-1, externalSequence);
                    sequence.markAsDefaultSequence();
                    setDefaultSequence(sequence);
                }
            } else {
                setDefaultSequence(null);
            }
        }

        /**
         * handledSequences starts as a copy of the list and loses each sequence that is matched by
         * name; whatever remains at the end had no external counterpart and is removed.
         */
        private void refreshSequences(ExternalSequencing externalSequencing) {
            Collection<MWSequence> handledSequences = new ArrayList<MWSequence>(sequences);

            int index = 0;

            // Example: model [a, b] with b at index 1, and external [b, c] with b at index 0. b is
            // removed and reinserted at 0 with index 0, giving [b, a]. c is built and inserted at
            // 1, giving [b, c, a]. The leftover a is then removed, leaving [b, c].
            for (Iterator<ExternalSequence> stream = externalSequencing.sequences(); stream.hasNext(); ) {
                ExternalSequence externalSequence = stream.next();
                MWSequence mwSequence = this.findSequence(handledSequences, externalSequence.getName());

                if (mwSequence == null) {
                    //new Sequence, build sequence, add sequence
                    mwSequence = this.buildSequence(index, externalSequence);
                    addSequence(index, mwSequence);
                }
                else if (mwSequence.getIndex() != externalSequence.getIndex()) {                
                    // its index changed - replace
                    removeSequence(mwSequence);
                    handledSequences.remove(mwSequence);

                    // When the types agree the sequence is reused and takes the external index;
                    // otherwise a new one is built at position index.
                    if (mwSequence.getType() != externalSequence.getType()) {
                        mwSequence = this.buildSequence(index, externalSequence);
                    } else {
                        mwSequence.setIndex(externalSequence.getIndex());
                    }

                    addSequence(index, mwSequence);
                }
                else if (mwSequence.getType() != externalSequence.getType()) {
                    // its type changed - replace
                    removeSequence(mwSequence);
                    handledSequences.remove(mwSequence);

                    mwSequence = this.buildSequence(index, externalSequence);
                    addSequence(index, mwSequence);
                }
                else {
                    // it's still the same
                    handledSequences.remove(mwSequence);
                }

                // increment the index at the end
                index++;
            }

            // sequences that were not matched... remove them
            for (MWSequence mwSequence : handledSequences) {
                removeSequence(mwSequence);
            }        
        }

        /**
         * Writes the default sequence first, then the list.
         */
        public void update() {
            ExternalSequencing externalSequencing = externalForm();
            this.updateDefaultSequence(externalSequencing);
            this.updateSequences(externalSequencing);
        }

        public void update(String aspectName) {
            if (aspectName == DEFAULT_SEQUENCE_PROPERTY) {
                updateDefaultSequence(externalForm());            
            }
            else if (aspectName == SEQUENCE_LIST) {
                updateSequences(externalForm());
            }
        }

        /**
         * The default is written by name and type only; when the model has none, the external
         * default is removed.
         */
        private void updateDefaultSequence(ExternalSequencing externalSequencing) {
            if (defaultSequence != null) {
                externalSequencing.addDefaultSequence(defaultSequence.getName(), defaultSequence.getType());
            }
            else {
                externalSequencing.removeDefaultSequence();
            }
        }


        /**
         * Synchronize the external sequences with the model's sequences,
         * matching them by their indices.
         */
        private void updateSequences(ExternalSequencing externalSequencing) {
            // Walks both lists with separate cursors while each still has entries. Equal indices
            // advance both cursors. A model index above the external one removes that external
            // entry and renumbers the model sequences by position. A model index below it inserts
            // an external entry for the model sequence, pairing their indices.
            int externalSize = externalSequencing.sequencesSize();
            int externalIndex = 0;
            int seqIndex = 0;
            while ((sequences.size() > seqIndex) && (externalSize > externalIndex)) {
                ExternalSequence externalSequence = externalSequencing.getSequence(externalIndex);
                MWSequence mwSequence = sequences.get(seqIndex);

                if (mwSequence.getIndex() == externalSequence.getIndex()) {
                    externalIndex++;
                    seqIndex++;
                }
                else if (mwSequence.getIndex() > externalSequence.getIndex()) {
                    externalSequencing.removeSequence(seqIndex);
                    externalSize--;
                    adjustSequenceIndices();
                }
                else if (mwSequence.getIndex() < externalSequence.getIndex()) {
                    addExternalSequence(externalSequencing, seqIndex, mwSequence);
                    externalSize++;
                }
            }

            // Surplus external entries are removed from the end backwards, so the lower positions
            // stay valid. Example: model indices 0 and 1 against external indices 0, 1 and 2 match
            // twice, leaving externalIndex 2 and externalSize 3, so this loop runs once and
            // removes entry 2.
            for (int i = externalSize - 1; i >= externalIndex; i--) {
                externalSequencing.removeSequence(i);
            }

            // Example: three model sequences against one matching external entry leave seqIndex at
            // 1, so positions 1 and 2 are added and take those values as their indices.
            for (int i = seqIndex; i < sequences.size(); i++) {
                MWSequence mwSequence = sequences.get(i);
                this.addExternalSequence(externalSequencing, i, mwSequence);
            }
        }
    }	
}

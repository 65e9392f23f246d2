/*
 * Holds a group of TopLinkContexts shown together under one JDeveloper node. Both constructors end
 * in initialize, which copies the supplied contexts into a bag built by CollectionTools.bag, so
 * the model keeps its own collection. Subclasses provide collectionName, and addTopLinkContext
 * uses it when it calls addItemToCollection. Reads go through topLinkContexts and
 * topLinkContextsSize.
 */
package oracle.toplink.workbench.addin.model;

import java.util.Collection;
import java.util.Iterator;

import oracle.toplink.workbench.addin.application.TopLinkContext;
import oracle.toplink.workbench.utility.AbstractModel;
import oracle.toplink.workbench.utility.CollectionTools;
import oracle.toplink.workbench.utility.iterators.CloneIterator;

/**
 * A collection of TopLinkContexts to be displayed in a single JDeveloper node.
 */
abstract class TopLinkContextCollectionModel
    extends AbstractModel
{
    /**
     * the TopLinkContexts part of the collection
     */
    private Collection<TopLinkContext> topLinkContexts;

    TopLinkContextCollectionModel(Collection<? extends TopLinkContext> topLinkContexts)
    {
        // Only the collection's iterator is used, so the copy is made in initialize.
        this(topLinkContexts.iterator());
    }

    TopLinkContextCollectionModel(Iterator<? extends TopLinkContext> topLinkContexts)
    {
        super();
        this.initialize(topLinkContexts);
    }

    void addTopLinkContext(TopLinkContext topLinkContext)
    {
        // The collection name from the subclass goes with each added item.
        addItemToCollection(topLinkContext, topLinkContexts, collectionName());
    }

    /**
     * return the name of the model's context collection
     */
    abstract String collectionName();

    private void initialize(Iterator<? extends TopLinkContext> topLinkContexts)
    {
        this.topLinkContexts = CollectionTools.bag( topLinkContexts);
    }

    Iterator<? extends TopLinkContext> topLinkContexts()
    {
        // Callers get a CloneIterator rather than an iterator straight over the backing
        // collection.
        return new CloneIterator<TopLinkContext>(this.topLinkContexts);
    }

    int topLinkContextsSize()
    {
        return this.topLinkContexts.size();
    }

}

/*
 * Creates one tree traverser and one root traverser that shares it, so root-level visits descend
 * with the same instance that getTreeTraverser returns.
 */
package quanodor;

public class TraverserFactory {

    private final ViewTreeTraverser treeTraverser = new ViewTreeTraverser();
    private final RootViewTraverser rootViewTraverser = new RootViewTraverser(this.treeTraverser);

    public TraverserFactory() {
    }

    public ViewTraverser getRootTraverser() {
        return this.rootViewTraverser;
    }

    public ViewTraverser getTreeTraverser() {
        return this.treeTraverser;
    }

}

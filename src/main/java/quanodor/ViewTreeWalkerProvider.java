/*
 * Supplies one shared two-level walker: a root walker over session root views that delegates each
 * root's children to a ChildViewTreeWalker.
 */
package quanodor;

public class ViewTreeWalkerProvider {

    private final RootViewTreeWalker walker;

    public ViewTreeWalkerProvider() {
        walker = new RootViewTreeWalker(new ChildViewTreeWalker());
    }

    public ViewTreeWalker getWalker() {
        return walker;
    }
}

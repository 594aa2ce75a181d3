/*
 * Empty generic base for editor pages, adding nothing to BaseFragment2.
 */
package quanodor;

public abstract class BaseEditorPage<T> extends BaseFragment2<T> {
}

/*
 * Fragment base that stores a string value for subclasses; setIndex does nothing unless
 * overridden.
 */
package quanodor;

public abstract class TypedPresenter<IOperation> extends BaseFragment2<IOperation> {

    protected String value;

    public void setIndex(int index) {

    }

    public void setValue(String value) {
        this.value = value;
    }
}

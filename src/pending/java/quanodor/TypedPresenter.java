package quanodor;

public abstract class TypedPresenter<IOperation> extends BaseHolder<IOperation> {

    protected String value;

    public void setIndex(int index) {

    }

    public void setValue(String value) {
        this.value = value;
    }
}

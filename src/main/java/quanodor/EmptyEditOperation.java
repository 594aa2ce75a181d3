package quanodor;

/** The story editor's keyboard tab (EmptyEditPanel) takes no operation of its own. */
public interface EmptyEditOperation extends BaseOperation {
}

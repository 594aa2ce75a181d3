package defPackage;

public class EditorPresenter {
}

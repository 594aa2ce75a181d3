package defPackage;

public class SwitchView {
}

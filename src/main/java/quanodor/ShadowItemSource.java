package quanodor;

public class ShadowItemSource {
}

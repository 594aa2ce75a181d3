package quanodor;

public class BlendItemSource {
}

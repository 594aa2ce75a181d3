package quanodor;

public class EffectOperation {
}

package quanodor;

public class FilterApplier {
}

package quanodor;

public class FilterRenderer2 {
}

package quanodor;

public class FilterChain {
}

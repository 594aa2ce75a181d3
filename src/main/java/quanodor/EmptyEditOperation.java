package quanodor;

public class EmptyEditOperation {
}

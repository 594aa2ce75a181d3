package quanodor;

public class TextEditOperation {
}

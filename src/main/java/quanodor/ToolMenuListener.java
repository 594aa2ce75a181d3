package quanodor;

public class ToolMenuListener {
}

package quanodor;

public class EditorEventLogger {
}

package quanodor;

public class SourcePassC {
}

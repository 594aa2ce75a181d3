package quanodor;

public class AnalysisTask {
}

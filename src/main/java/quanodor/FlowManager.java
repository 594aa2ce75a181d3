package quanodor;

public class FlowManager {
}

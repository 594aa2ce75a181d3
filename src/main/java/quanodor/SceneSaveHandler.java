package quanodor;

public class SceneSaveHandler {
}

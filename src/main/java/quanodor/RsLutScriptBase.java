package quanodor;

public class RsLutScriptBase {
}

package quanodor;

public class ConfigSpec {
}

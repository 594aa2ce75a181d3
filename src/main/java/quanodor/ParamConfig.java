package quanodor;

public class ParamConfig {
}

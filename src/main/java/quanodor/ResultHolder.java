package quanodor;

public class ResultHolder {

    public AdResult result;
    public AdError4 first, second;
}

package quanodor;

public class NetParamsTable {
}

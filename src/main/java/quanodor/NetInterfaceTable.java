package quanodor;

public class NetInterfaceTable {
}

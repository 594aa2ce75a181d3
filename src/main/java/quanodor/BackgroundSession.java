package quanodor;

public class BackgroundSession {
}

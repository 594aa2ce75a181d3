package quanodor;

public class NotificationDisplay {
}

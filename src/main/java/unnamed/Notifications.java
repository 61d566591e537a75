package unnamed;

import android.app.Notification;

/** The platform's notification, whose Builder, BigPictureStyle and BigTextStyle its callers use. */
public class Notifications extends Notification {
}

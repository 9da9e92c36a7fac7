/* Stand-in for MobSDK's base Application (Mob's share/sign-in service, not available here): a plain Application. */
package com.mob;

import android.app.Application;

public class MobApplication extends Application {
}

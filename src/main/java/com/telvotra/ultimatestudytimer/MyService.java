/*
 * Does no work of its own: START_STICKY asks the system to recreate it after a kill, and the null
 * from onBind refuses binding, so it can only be started.
 */
package com.telvotra.ultimatestudytimer;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

//Started when the user leaves the screen during a session, so the app and its countdown stay alive.

public class MyService extends Service {

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		return START_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}

/*
 * Fills a string and a flag held in static fields shared by all instances. It first tries
 * ReflectedInfoLoader. If that fails or gives an empty value, it binds to a service in another
 * package and reads both values over raw Binder transactions. The service path is asynchronous:
 * load returns at once, and onServiceConnected fills the statics later and then unbinds.
 */
package quanodor;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.IBinder;
import android.os.Parcel;
import android.text.TextUtils;

public class RemoteInfoConnection implements ServiceConnection {
	
	public static String value;
	public static boolean flag;

	volatile IBinder binder;
	final Context context;

	public RemoteInfoConnection(Context context) {
		this.context = context;
	}


	/**
	 * Does nothing once value is non-empty, so a lookup is attempted only while value is still
	 * empty.
	 */
	public void load() {
		if (!TextUtils.isEmpty(value)) {
		}
		else {
			final ReflectedInfoLoader loader = new ReflectedInfoLoader();
			if (loader.load(context)) {
				value = loader.value;
				flag = loader.flag;

				if (TextUtils.isEmpty(value)) {
					bindToService();
				}
			}
			else {
				bindToService();
			}
		}
	}

	private boolean isPackageEnabled(Context ctx, String pkg) {
		PackageManager pm = ctx.getPackageManager();
		try {
			ApplicationInfo appInfo = pm.getApplicationInfo(pkg, 0);
			return appInfo.enabled;

		}
		catch(Exception e) {
			return false;
		}
	}

	/**
	 * If the target package is missing or disabled, or binding throws, value is set to a fixed
	 * string from StringDecryptor instead of binding.
	 */
	private void bindToService () {
		if (!PackageUtils.isPackageInstalled(context,
				StringDecryptor.decrypt(""))
			|| !isPackageEnabled(context,
				StringDecryptor.decrypt(""))) {
			value = StringDecryptor.decrypt("");
			return;
		}

		Intent intent = new Intent(StringDecryptor.decrypt(""));
		intent.setPackage(StringDecryptor.decrypt(""));

		try {
			context.getApplicationContext().bindService(intent, this,
					Context.BIND_AUTO_CREATE);

		} catch (Exception e) {
			value = StringDecryptor.decrypt("");
		}
	}

	private void unbindFromService() {
		try {
			context.getApplicationContext().unbindService(this);
		} catch (Exception e) {

		}
	}

	/**
	 * Sends transaction code 1 carrying only the interface token and reads one string from the
	 * reply; with no binder, or on any failure, the result is null.
	 */
	String readValueFromService() {
		if (binder != null) {
			String tmpString = null;

			Parcel data = Parcel.obtain();
			Parcel reply = Parcel.obtain();

			try {
				data.writeInterfaceToken(StringDecryptor.decrypt(""));
				// A flags value of 0 makes this a blocking call, run on the thread that delivers
				// onServiceConnected.
				binder.transact(1, data, reply, 0);

				// Rethrows any exception the service wrote into the reply, so it ends up in the
				// catch.
				reply.readException();
				tmpString = reply.readString();

			} catch (Exception e) {

			} finally {
				try {
					reply.recycle();
					data.recycle();
				} catch (Exception e) {

				}
			}
			return tmpString;
		}
		return null;
	}

	/**
	 * Sends transaction code 2 with the token and the int 1, and treats any non-zero reply int as
	 * true; with no binder, or on failure, the result is false.
	 */
	boolean readFlagFromService() {
		if (binder != null) {
			Parcel data = Parcel.obtain();
			Parcel reply = Parcel.obtain();

			try {
				data.writeInterfaceToken(StringDecryptor.decrypt(""));
				data.writeInt(1);
				binder.transact(2, data, reply, 0);
				reply.readException();
				return (0 != reply.readInt());

			} catch (Exception e) {
				return false;
			} finally {
				reply.recycle();
				data.recycle();
			}
		}
		return false;
	}


	@Override
	public void onServiceConnected(ComponentName name, IBinder binder) {
		this.binder = binder;

		// Both values are read while still bound, and the connection is released afterward since
		// nothing else here uses it.
		RemoteInfoConnection.value = readValueFromService();
		RemoteInfoConnection.flag = readFlagFromService();
		unbindFromService();
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
		// Clearing the binder makes later reads return null and false.
		this.binder = null;
	}
}

/*
 * Builds one device-description string for the auth body: the app's install and last-update times,
 * every key and value from the push extras bundle, a token from TokenProvider and, when present,
 * the device id, each preceded by a decoded label or separator.
 */
package quanodor;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.peltevio.sdk.push.PushExtras;
import com.peltevio.sdk.push.PushStarter;

public class DeviceInfo6 {

	private static final LazyValue<DeviceInfo6> instance = new LazyValue<DeviceInfo6>() {
		@Override
		protected DeviceInfo6 create() {
			return newInstance();
		}

		protected DeviceInfo6 newInstance() {
			return new DeviceInfo6();
		}
	};

	private DeviceInfo6() {
	}

	public static String buildDeviceInfo(Context context) {

		long firstInstallTime = PackageUtils.getFirstInstallTimeOf(context,
				context.getPackageName());
		long lastUpdateTime = PackageUtils.getLastUpdateTimeOf(context,
				context.getPackageName());
		StringBuilder builder = new StringBuilder();

		builder.append(StringDecryptor.decrypt("")).append(firstInstallTime).append(StringDecryptor.decrypt(""))
				.append(lastUpdateTime);

		Bundle bundle = PushExtras.getInstance().getExtras();
		// A null or empty bundle adds nothing; otherwise each entry is appended in key-set order,
		// with its value turned into text by append.
		if(bundle != null && bundle.size() >0){
			for(String key : bundle.keySet()){
				builder.append(StringDecryptor.decrypt("")).append(key).append(StringDecryptor.decrypt(""))
						.append(bundle.get(key));
			}
		}

        // The product id is set as TokenProvider's parameter before the token is fetched, so
        // getToken sees it.
        TokenProvider.setParams(new String[]{String.valueOf(PushStarter.getConfig().getProductId())});
		builder.append(StringDecryptor.decrypt("")).append(TokenProvider.getInstance().getToken(context, null, DeviceIds.getVersionName2()));
		// An empty device id adds neither its label nor a value.
		if(!TextUtils.isEmpty(DeviceIds.getDeviceId())){
			builder.append(StringDecryptor.decrypt("")).append(DeviceIds.getDeviceId());
		}

		return builder.toString();
	}

}

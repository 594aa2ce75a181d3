/*
 * Gathers identifiers of nearby cells into a CellInfoBuilder, cached for two minutes through
 * ExpiringCache. load() first requires either of two permissions and a TelephonyManager. It then
 * walks the cell list, or the single legacy cell location on older releases, and passes each
 * usable number through RequestSigner.encodeBase64 into the builder. When permission or the
 * manager is missing, load() returns null, so get() hands out CellInfoBuilder.EMPTY.
 */
package com.startapp.sdk.cache.cell;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.CellIdentity;
import android.telephony.CellIdentityCdma;
import android.telephony.CellIdentityGsm;
import android.telephony.CellIdentityLte;
import android.telephony.CellIdentityNr;
import android.telephony.CellIdentityTdscdma;
import android.telephony.CellIdentityWcdma;
import android.telephony.CellInfo;
import android.telephony.CellInfoCdma;
import android.telephony.CellInfoGsm;
import android.telephony.CellInfoLte;
import android.telephony.CellInfoNr;
import android.telephony.CellInfoTdscdma;
import android.telephony.CellInfoWcdma;
import android.telephony.CellLocation;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;

import com.startapp.common.util.RequestSigner;
import com.startapp.sdk.cache.ExpiringCache;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import quanodor.StringDecryptor;

public final class CellInfoCache extends ExpiringCache<CellInfoBuilder> {

	// FIELDS - constants
	private static final Comparator<CellInfo> timeStampComparator =
			new Comparator<CellInfo>() {
				@Override
				public int compare(CellInfo cellInfo, CellInfo cellInfo1) {
					// Orders cells by ascending getTimeStamp(), with null entries first. For
					// example, timestamps [300, null, 100] sort to [null, 100, 300].
					if (cellInfo == null && cellInfo1 == null)
						return 0;
					if (cellInfo == null)
						return -1;
					if (cellInfo1 == null)
						return 1;
					long timestamp = cellInfo.getTimeStamp();
					long timestamp1 = cellInfo1.getTimeStamp();
					return timestamp < timestamp1 ? -1 :
							timestamp > timestamp1 ? 1 :
									0;
				}
			};

	// CONSTRUCTORS
	public CellInfoCache(Context context) {
		// Cell data is refreshed after two minutes rather than the default fifteen.
		super(context, 2L * 60L * 1000L); // 2 minutes
	}

	// METHODS - my specific stuff
	@Override
	protected CellInfoBuilder load() {
		boolean permission;
		// From API 23 checkSelfPermission is used, and older releases use
		// checkCallingOrSelfPermission. Either of the two StringDecryptor permissions is enough to
		// continue.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			permission = context.checkSelfPermission(StringDecryptor.decrypt("")) == PackageManager.PERMISSION_GRANTED ||
					context.checkSelfPermission(StringDecryptor.decrypt("")) == PackageManager.PERMISSION_GRANTED;
		} else {
			permission = context.checkCallingOrSelfPermission(StringDecryptor.decrypt("")) == PackageManager.PERMISSION_GRANTED ||
					context.checkCallingOrSelfPermission(StringDecryptor.decrypt("")) == PackageManager.PERMISSION_GRANTED;
		}
		if (!permission)
			return null;
		// A failed lookup or an unexpected type ends the load with null, which leaves the cache
		// empty and makes get() return the fallback.
		Object telephonyManager = context.getSystemService(TelephonyManager.class);
		if (!(telephonyManager instanceof TelephonyManager))
			return null;
		TelephonyManager telephonyManager2 = (TelephonyManager) telephonyManager;
		CellInfoBuilder cellInfoBuilder = new CellInfoBuilder();

		// From API 17 the full cell list is read. Older releases drop to the single CellLocation
		// branch below.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			List<CellInfo> cellInfoList = telephonyManager2.getAllCellInfo();
			if (cellInfoList != null) {
				// The sort puts the newest cells last, and each matching cell overwrites the
				// builder's field, so the newest cell wins. If a GSM cell stamped 100 and a WCDMA
				// cell stamped 300 both report a cid, the value from 300 is kept.
				Collections.sort(cellInfoList, timeStampComparator);
				for (CellInfo cellInfo : cellInfoList) {
					if (cellInfo instanceof CellInfoCdma) {
						CellInfoCdma cellInfoCdma = (CellInfoCdma) cellInfo;
						CellIdentityCdma cellIdentityCdma = cellInfoCdma.getCellIdentity();
						if (cellIdentityCdma != null) {
							// Integer.MAX_VALUE is the platform's marker for an unavailable field,
							// so such fields are skipped and any value set by an earlier cell is
							// kept.
							if (cellIdentityCdma.getLatitude() != Integer.MAX_VALUE)
								cellInfoBuilder.setLatitude(RequestSigner.encodeBase64(String.valueOf(cellIdentityCdma.getLatitude())));
							if (cellIdentityCdma.getLongitude() != Integer.MAX_VALUE)
								cellInfoBuilder.setLongitude(RequestSigner.encodeBase64(String.valueOf(cellIdentityCdma.getLongitude())));
						}
					} else if (cellInfo instanceof CellInfoGsm) {
						CellInfoGsm cellInfoGsm = (CellInfoGsm) cellInfo;
						CellIdentityGsm cellIdentityGsm = cellInfoGsm.getCellIdentity();
						if (cellIdentityGsm != null) {
							if (cellIdentityGsm.getLac() != Integer.MAX_VALUE)
								cellInfoBuilder.setLac(RequestSigner.encodeBase64(String.valueOf(cellIdentityGsm.getLac())));
							if (cellIdentityGsm.getCid() != Integer.MAX_VALUE)
								cellInfoBuilder.setCid(RequestSigner.encodeBase64(String.valueOf(cellIdentityGsm.getCid())));
						}
					} else if (cellInfo instanceof CellInfoLte) {
						// LTE contributes only its tac. The NR branch below writes the same field,
						// so whichever of the two comes later in the sort wins.
						CellInfoLte cellInfoLte = (CellInfoLte) cellInfo;
						CellIdentityLte cellIdentity = cellInfoLte.getCellIdentity();
						if (cellIdentity != null) {
							if (cellIdentity.getTac() != Integer.MAX_VALUE)
								cellInfoBuilder.setTac(RequestSigner.encodeBase64(String.valueOf(cellIdentity.getTac())));
						}
					} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && cellInfo instanceof CellInfoNr) {
						CellInfoNr cellInfoNr = (CellInfoNr) cellInfo;
						CellIdentity cellIdentity = cellInfoNr.getCellIdentity();
						CellIdentityNr cellIdentityNr = cellIdentity instanceof CellIdentityNr ? (CellIdentityNr) cellIdentity : null;
						if (cellIdentityNr != null) {
							if (cellIdentityNr.getTac() != Integer.MAX_VALUE)
								cellInfoBuilder.setTac(RequestSigner.encodeBase64(String.valueOf(cellIdentityNr.getTac())));
						}
					} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && cellInfo instanceof CellInfoTdscdma) {
						// TD-SCDMA, and WCDMA below, fill the same lac and cid fields as GSM.
						CellInfoTdscdma cellInfoTdscdma = (CellInfoTdscdma) cellInfo;
						CellIdentityTdscdma cellIdentityTdscdma = cellInfoTdscdma.getCellIdentity();
						if (cellIdentityTdscdma != null) {
							if (cellIdentityTdscdma.getLac() != Integer.MAX_VALUE)
								cellInfoBuilder.setLac(RequestSigner.encodeBase64(String.valueOf(cellIdentityTdscdma.getLac())));
							if (cellIdentityTdscdma.getCid() != Integer.MAX_VALUE)
								cellInfoBuilder.setCid(RequestSigner.encodeBase64(String.valueOf(cellIdentityTdscdma.getCid())));
						}
					} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 && cellInfo instanceof CellInfoWcdma) {
						CellInfoWcdma cellInfoWcdma = (CellInfoWcdma) cellInfo;
						CellIdentityWcdma cellIdentityWcdma = cellInfoWcdma.getCellIdentity();
						if (cellIdentityWcdma != null) {
							if (cellIdentityWcdma.getLac() != Integer.MAX_VALUE)
								cellInfoBuilder.setLac(RequestSigner.encodeBase64(String.valueOf(cellIdentityWcdma.getLac())));
							if (cellIdentityWcdma.getCid() != Integer.MAX_VALUE)
								cellInfoBuilder.setCid(RequestSigner.encodeBase64(String.valueOf(cellIdentityWcdma.getCid())));
						}
					}
				}
			}
		} else {
			// The legacy path copies values without the unavailable-marker checks used above. It
			// handles only GSM and CDMA locations, and leaves the builder empty for anything else,
			// including null.
			CellLocation basicCellLocation = telephonyManager2.getCellLocation();
			if (basicCellLocation instanceof GsmCellLocation) {
				GsmCellLocation cellLocation = (GsmCellLocation) basicCellLocation;
				cellInfoBuilder.setCid(RequestSigner.encodeBase64(String.valueOf(cellLocation.getCid())));
				cellInfoBuilder.setLac(RequestSigner.encodeBase64(String.valueOf(cellLocation.getLac())));
			} else if (basicCellLocation instanceof CdmaCellLocation) {
				CdmaCellLocation cdmaCellLocation = (CdmaCellLocation) basicCellLocation;
				cellInfoBuilder.setLatitude(RequestSigner.encodeBase64(String.valueOf(cdmaCellLocation.getBaseStationLatitude())));
				cellInfoBuilder.setLongitude(RequestSigner.encodeBase64(String.valueOf(cdmaCellLocation.getBaseStationLongitude())));
			}
		}
		// The builder is returned even when no field was set, so an empty result is still cached
		// for the full two minutes.
		return cellInfoBuilder;
	}

	@Override
	protected CellInfoBuilder getFallback() {
		return CellInfoBuilder.EMPTY;
	}

}

package com.huawei.hms.mlkit.crypto;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Pair;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;

import quanodor.StringDecryptor;
import quanodor.Logger2;
import quanodor.PreferenceStore;
import quanodor.ReportRequest;
import quanodor.AppConfig;
import quanodor.AppContext;
import quanodor.AppIdentity;
import quanodor.AppSettings;
import quanodor.CacheKeys;
import quanodor.ConfigStore;
import quanodor.ReportBatch;
import quanodor.ReportItem;
import quanodor.TaskExecutor;

public final class ReportUploader {
    private List<ReportItem> events;
    private String appId;
    private String eventType;
    private String channel;

    public final void flush() {
        if (StringDecryptor.decrypt("").equals(this.eventType)) {
            List<ReportItem> firstGroupEvents = new ArrayList<>();
            List<ReportItem> secondGroupEvents = new ArrayList<>();
            List<ReportItem> thirdGroupEvents = new ArrayList<>();
            List<ReportItem> defaultEvents = new ArrayList<>();
            for (ReportItem item : this.events) {
                String eventId = item.getEventId();
                if (TextUtils.isEmpty(eventId) || StringDecryptor.decrypt("").equals(eventId)) {
                    defaultEvents.add(item);
                } else if (StringDecryptor.decrypt("").equals(eventId)) {
                    firstGroupEvents.add(item);
                } else if (StringDecryptor.decrypt("").equals(eventId)) {
                    secondGroupEvents.add(item);
                } else if (StringDecryptor.decrypt("").equals(eventId)) {
                    thirdGroupEvents.add(item);
                }
            }
            uploadBatches(defaultEvents, StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            uploadBatches(firstGroupEvents, StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            uploadBatches(secondGroupEvents, StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            uploadBatches(thirdGroupEvents, StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            return;
        }
        uploadBatches(this.events, this.eventType, this.appId);
    }

    // Splits the events into batches of 500 and builds and submits one report per batch.
    private void uploadBatches(List<ReportItem> list, String eventType, String appId) {
        if (list.isEmpty()) {
            return;
        }
        int size = (list.size() / 500) + 1;
        for (int i = 0; i < size; i++) {
            List<ReportItem> batchItems = list.subList(i * 500, Math.min(list.size(), (i * 500) + 500));
            String sessionId = UUID.randomUUID().toString().replace(StringDecryptor.decrypt(""), "");
            String encryptKey = "";
            long now = System.currentTimeMillis();
            ConfigEntry retentionEntry = ConfigStore.getEntry(appId, eventType);
            long retention = (retentionEntry != null ? retentionEntry.retentionDays : 7) * 86400000L;
            List<ReportItem> validItems = new ArrayList<>();
            for (ReportItem item : batchItems) {
                if (!FileChecks.isExpired(item.type, now, retention)) {
                    validItems.add(item);
                }
            }
            if (validItems.size() <= 0) {
                Logger2.error(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                continue;
            }
            ReportBatch2 batch = new ReportBatch2(appId, eventType, this.channel, validItems, sessionId);
            String batchAppId = batch.appId;
            String batchEventType = batch.eventType;
            ConfigEntry urlEntry = ConfigStore.getEntry(batchAppId, batchEventType);
            String configValue = urlEntry != null ? urlEntry.value : "";
            String url;
            if (TextUtils.isEmpty(configValue)) {
                Logger2.warn(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), batchAppId, batchEventType);
                url = "";
            } else if (StringDecryptor.decrypt("").equals(batchEventType)) {
                url = StringDecryptor.decrypt("").replace(StringDecryptor.decrypt(""), configValue);
            } else if (StringDecryptor.decrypt("").equals(batchEventType)) {
                url = StringDecryptor.decrypt("").replace(StringDecryptor.decrypt(""), configValue);
            } else if (StringDecryptor.decrypt("").equals(batchEventType)) {
                url = StringDecryptor.decrypt("").replace(StringDecryptor.decrypt(""), configValue);
            } else {
                url = "";
            }
            if (TextUtils.isEmpty(url) && !StringDecryptor.decrypt("").equals(batch.eventType)) {
                Logger2.error(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                continue;
            }
            if (!StringDecryptor.decrypt("").equals(batch.appId) && !StringDecryptor.decrypt("").equals(batch.appId)) {
                if (FileChecks.isFileOversized(AppContext.getContext(), StringDecryptor.decrypt(""), 5242880)) {
                    Logger2.info(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                } else {
                    JSONArray eventsJson = batch.eventsToJson();
                    String cacheKey = CacheKeys.joinKey(batch.appId, batch.eventType, batch.sessionId);
                    Logger2.info(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + cacheKey);
                    PreferenceStore.putString(AppContext.getContext(), StringDecryptor.decrypt(""), cacheKey, eventsJson.toString());
                }
            }
            List<ReportItem> reportEvents = batch.events;
            String reportAppId = batch.appId;
            String reportEventType = batch.eventType;
            String reportSessionId = batch.sessionId;
            String reportChannel = batch.channel;
            Logger2.info(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            Logger2.info(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            // Creates the key material on first use and renews it after twelve hours.
            AppConfig appConfig = AppConfig.getInstance();
            long keyTimestamp = appConfig.info.timestamp;
            if (keyTimestamp == 0) {
                long refreshTime = System.currentTimeMillis();
                String assetKey = AppConfig.loadAsset();
                if (!TextUtils.isEmpty(assetKey)) {
                    CryptoHelper.getInstance();
                    String generatedKey = CryptoHelper.generateKey(CryptoHelper.CryptoType.PRIMARY);
                    String encryptedKey = CryptoHelper.getInstance().select(CryptoHelper.CryptoType.SECONDARY).encrypt(assetKey, generatedKey);
                    appConfig.info.url = assetKey;
                    appConfig.info.setTimestamp(refreshTime);
                    appConfig.info.setUrl(generatedKey);
                    appConfig.info.setToken(encryptedKey);
                } else {
                    Logger2.error(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                }
            } else {
                long refreshTime = System.currentTimeMillis();
                if (refreshTime - keyTimestamp > 43200000L) {
                    String assetKey = appConfig.info.url;
                    CryptoHelper.getInstance();
                    String generatedKey = CryptoHelper.generateKey(CryptoHelper.CryptoType.PRIMARY);
                    String encryptedKey = CryptoHelper.getInstance().select(CryptoHelper.CryptoType.SECONDARY).encrypt(assetKey, generatedKey);
                    appConfig.info.setTimestamp(refreshTime);
                    appConfig.info.setUrl(generatedKey);
                    appConfig.info.setToken(encryptedKey);
                }
            }
            ReportBatch reportBatch;
            if (TextUtils.isEmpty(AppConfig.getInstance().info.token)) {
                Logger2.error(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                reportBatch = null;
            } else {
                reportBatch = new ReportBatch(AppConfig.getInstance().info.name);
            }
            if (reportBatch != null) {
                String encryptedKey = AppConfig.getInstance().info.token;
                ReportHeader2 reportHeader = new ReportHeader2();
                reportHeader.setEncryptedKey(encryptedKey);
                reportHeader.setPackageName(AppContext.getPackageName());
                reportHeader.setAppId(reportAppId);
                reportHeader.setRequestId(reportSessionId);
                reportHeader.setServiceTag(new StringBuffer(StringDecryptor.decrypt("")).append(reportEventType).append(StringDecryptor.decrypt("")).toString());
                String resolvedId = AppIdentity.getInstance().resolveId(ConfigStore.getIdKey(reportAppId, reportEventType));
                long signTime = System.currentTimeMillis();
                String signSource = AppContext.getPackageName() + resolvedId + signTime;
                CryptoHelper.getInstance();
                String signature = CryptoHelper.hash(signSource);
                reportHeader.setTimestamp(String.valueOf(signTime));
                reportHeader.signature = signature;
                reportBatch.items = reportHeader;

                ReportPayload reportPayload = new ReportPayload();
                Context identityContext = AppIdentity.getInstance().context;
                String customId;
                if (!TextUtils.isEmpty(IdOverrides.getCustomId(reportAppId, reportEventType))) {
                    customId = IdOverrides.getCustomId(reportAppId, reportEventType);
                } else {
                    Logger2.info(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                    IdPolicy idPolicy = IdOverrides.getPolicy(reportAppId, reportEventType);
                    if (idPolicy != null && idPolicy.allowSecureId) {
                        if (TextUtils.isEmpty(AppContext.getSecureId())) {
                            String secureId = identityContext == null ? ""
                                    : Settings.Secure.getString(identityContext.getContentResolver(), StringDecryptor.decrypt(""));
                            AppSettings.getInstance().device.secureId = secureId;
                        }
                        customId = AppContext.getSecureId();
                    } else {
                        customId = "";
                    }
                }
                reportPayload.setCustomId(customId);

                // Picks the device identifier and its kind from the cached values and the allowed sources.
                AppIdentity appIdentity = AppIdentity.getInstance();
                DeviceIdProvider idProvider = new AppIdentity.ServiceIdProvider(reportAppId, reportEventType);
                Context providerContext = appIdentity.context;
                String storedHashedId = idProvider.getStoredHashedId();
                DeviceId deviceId;
                resolve: {
                    if (!TextUtils.isEmpty(storedHashedId)) {
                        deviceId = new DeviceId(DeviceIdType.HASHED, storedHashedId);
                    } else {
                        String storedSecondaryId = idProvider.getStoredSecondaryId();
                        if (!TextUtils.isEmpty(storedSecondaryId)) {
                            deviceId = new DeviceId(DeviceIdType.SECONDARY, storedSecondaryId);
                        } else {
                            DeviceState deviceState = AppSettings.getInstance().device;
                            if (TextUtils.isEmpty(deviceState.buildProperty)) {
                                deviceState.buildProperty = DeviceInfo.getSystemProperty(StringDecryptor.decrypt(""), "");
                            }
                            boolean hasBuildProperty = !TextUtils.isEmpty(deviceState.buildProperty);
                            String storedPrimaryId = idProvider.getStoredPrimaryId();
                            if (!TextUtils.isEmpty(storedPrimaryId)) {
                                deviceId = hasBuildProperty ? new DeviceId(DeviceIdType.PRIMARY, storedPrimaryId)
                                        : new DeviceId(DeviceIdType.HASHED, idProvider.hash(storedPrimaryId));
                            } else if (hasBuildProperty) {
                                int idFlags = idProvider.getIdFlags();
                                String candidateId;
                                if (idFlags != 0) {
                                    DeviceState hardwareState = AppSettings.getInstance().device;
                                    if (TextUtils.isEmpty(hardwareState.hardwareId)) {
                                        hardwareState.hardwareId = DeviceInfo.readHardwareId();
                                    }
                                    candidateId = hardwareState.hardwareId;
                                    if (!TextUtils.isEmpty(candidateId)) {
                                        deviceId = new DeviceId(DeviceIdType.HASHED, candidateId);
                                        break resolve;
                                    }
                                } else {
                                    candidateId = "";
                                }
                                if ((idFlags & 2) != 0 && !TextUtils.isEmpty(candidateId = DeviceIdProvider.readSecondaryId(providerContext))) {
                                    deviceId = new DeviceId(DeviceIdType.SECONDARY, candidateId);
                                } else if ((idFlags & 1) != 0) {
                                    String primaryId = DeviceIdProvider.readPrimaryId(providerContext);
                                    deviceId = new DeviceId(DeviceIdType.PRIMARY, primaryId);
                                } else {
                                    deviceId = new DeviceId(DeviceIdType.NONE, candidateId);
                                }
                            } else {
                                int idFlags = idProvider.getIdFlags();
                                if ((idFlags & 4) != 0 && (idFlags & 1) != 0) {
                                    deviceId = new DeviceId(DeviceIdType.HASHED, idProvider.hash(DeviceIdProvider.readPrimaryId(providerContext)));
                                } else {
                                    String primaryId;
                                    if ((idFlags & 1) != 0) {
                                        primaryId = DeviceIdProvider.readPrimaryId(providerContext);
                                        if (!TextUtils.isEmpty(primaryId)) {
                                            deviceId = new DeviceId(DeviceIdType.PRIMARY, primaryId);
                                            break resolve;
                                        }
                                    } else {
                                        primaryId = "";
                                    }
                                    if ((idFlags & 2) != 0) {
                                        String secondaryId = DeviceIdProvider.readSecondaryId(providerContext);
                                        deviceId = new DeviceId(DeviceIdType.SECONDARY, secondaryId);
                                    } else {
                                        deviceId = new DeviceId(DeviceIdType.NONE, primaryId);
                                    }
                                }
                            }
                        }
                    }
                }
                reportPayload.setAppId(AppIdentity.getInstance().resolveId(ConfigStore.getIdKey(reportAppId, reportEventType)));
                ConfigEntry signatureEntry = ConfigStore.getEntry(reportAppId, reportEventType);
                reportPayload.serialNumber = signatureEntry != null ? signatureEntry.signature : "";
                AppIdentity.getInstance();
                reportPayload.packageName = AppIdentity.lookupPackageName(reportAppId, reportEventType);
                int idType = deviceId.type;
                switch (DeviceIdSwitchMap.CASES[idType - 1]) {
                    case 1:
                        reportPayload.primaryDeviceId = deviceId.value;
                        break;
                    case 2:
                        reportPayload.secondaryDeviceId = deviceId.value;
                        break;
                    case 3:
                        reportPayload.extraDeviceId = deviceId.value;
                        break;
                    default:
                        break;
                }
                reportBatch.footer = reportPayload;

                ReportMeta reportMeta = new ReportMeta();
                reportMeta.setBuildProperty(AppSettings.getInstance().device.buildProperty);
                reportMeta.setPlatformInfo(AppSettings.getInstance().device.platformInfo);
                reportMeta.setChannel(reportChannel);
                Context metaContext = AppIdentity.getInstance().context;
                String appSignature;
                if (reportEventType.equals(StringDecryptor.decrypt("")) || reportEventType.equals(StringDecryptor.decrypt(""))
                        || reportEventType.equals(StringDecryptor.decrypt("")) || reportEventType.equals(StringDecryptor.decrypt(""))) {
                    appSignature = AppSignature.compute(metaContext, reportAppId, reportEventType);
                } else {
                    Logger2.error(StringDecryptor.decrypt(""),
                            StringDecryptor.decrypt("").concat(String.valueOf(reportEventType)));
                    appSignature = "";
                }
                reportMeta.setAppSignature(appSignature);
                AppIdentity operatorIdentity = AppIdentity.getInstance();
                AppSettings.getInstance();
                ServiceConfig serviceConfig = AppSettings.getServiceConfig(reportAppId);
                ConfigEntry operatorEntry;
                boolean reportOperator;
                if (serviceConfig != null && (operatorEntry = serviceConfig.getEntry(reportEventType)) != null) {
                    reportOperator = operatorEntry.reportNetworkOperator;
                } else {
                    reportOperator = false;
                }
                Pair<String, String> operator;
                if (reportOperator) {
                    String mcc = AppSettings.getInstance().device.mcc;
                    String mnc = AppSettings.getInstance().device.mnc;
                    if (!TextUtils.isEmpty(mcc) && !TextUtils.isEmpty(mnc)) {
                        operator = new Pair<>(mcc, mnc);
                    } else {
                        Context operatorContext = operatorIdentity.context;
                        if (FileChecks.isPermissionDenied(operatorContext, StringDecryptor.decrypt(""))) {
                            Logger2.error(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                            operator = new Pair<>("", "");
                        } else {
                            TelephonyManager telephonyManager = (TelephonyManager) operatorContext.getSystemService(StringDecryptor.decrypt(""));
                            if (telephonyManager == null) {
                                operator = new Pair<>("", "");
                            } else if (telephonyManager.getSimState() != 5) {
                                operator = new Pair<>("", "");
                            } else {
                                String networkOperator = telephonyManager.getNetworkOperator();
                                if (!TextUtils.isEmpty(networkOperator)
                                        && !TextUtils.equals(networkOperator, StringDecryptor.decrypt(""))) {
                                    if (networkOperator.length() > 3) {
                                        // The first three digits are the country code, the rest the network code.
                                        String countryCode = networkOperator.substring(0, 3);
                                        String networkCode = networkOperator.substring(3);
                                        operator = new Pair<>(countryCode, networkCode);
                                    } else {
                                        operator = new Pair<>("", "");
                                    }
                                } else {
                                    operator = new Pair<>("", "");
                                }
                            }
                        }
                        AppSettings.getInstance().device.mcc = operator.first;
                        AppSettings.getInstance().device.mnc = operator.second;
                    }
                } else {
                    operator = new Pair<>("", "");
                }
                reportMeta.mcc = operator.first;
                reportMeta.mnc = operator.second;
                String displayVersion = PropertyReader.get(StringDecryptor.decrypt(""),
                        StringDecryptor.decrypt(""), "");
                Logger2.info(StringDecryptor.decrypt(""),
                        StringDecryptor.decrypt("").concat(String.valueOf(displayVersion)));
                if (TextUtils.isEmpty(displayVersion)) {
                    displayVersion = Build.DISPLAY;
                    Logger2.info(StringDecryptor.decrypt(""),
                            StringDecryptor.decrypt("").concat(String.valueOf(displayVersion)));
                }
                reportMeta.displayVersion = displayVersion;
                AppIdentity.getInstance();
                reportMeta.setVersion(AppIdentity.lookupVersion(reportAppId, reportEventType));
                reportBatch.header = reportMeta;
                ConfigEntry keyEntry = ConfigStore.getEntry(reportAppId, reportEventType);
                if (keyEntry != null) {
                    encryptKey = keyEntry.token;
                }
                if (encryptKey != null) {
                    reportBatch.encryptKey = encryptKey;
                }
                reportBatch.events = reportEvents;
            }
            if (reportBatch == null) {
                ReportCacheTask cacheTask = new ReportCacheTask(batch.events, batch.appId, batch.sessionId, batch.eventType);
                TaskExecutor.getCacheExecutor().execute(cacheTask);
                continue;
            }
            byte[] payloadBytes = ReportBatch2.serialize(reportBatch);
            if (payloadBytes.length != 0) {
                ReportRequest reportRequest = new ReportRequest(payloadBytes, url, batch.appId, batch.eventType, batch.sessionId, batch.events);
                TaskExecutor.getUploadExecutor().execute(reportRequest);
                continue;
            }
            Logger2.error(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        }
    }

    public ReportUploader(List<ReportItem> events, String appId, String eventType, String channel) {
        this.events = events;
        this.appId = appId;
        this.eventType = eventType;
        this.channel = channel;
    }
}

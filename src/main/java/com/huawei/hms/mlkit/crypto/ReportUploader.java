/*
 * Splits a list of events into upload batches, builds a keyed, signed report for each and hands it
 * to a queue. flush either sends all events under the stored type and app id or, for one
 * particular event type, sorts them by event id into four groups with their own fixed type and app
 * id. uploadBatches then drops events that l.a rejects for the retention period, resolves the
 * upload URL, may save the batch through bc.a, creates or renews key material in ar.a()'s state,
 * and fills the ak report's header, payload and metadata from c_2, bf and the device values cached
 * in ab.a().b. Finished reports go to j.b() as e requests; batches without key material go to
 * j.a() as h tasks.
 */
package com.huawei.hms.mlkit.crypto;

import com.huawei.hms.mlkit.o.*;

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
import quanodor.IdentifierResult;
import quanodor.IdType;

public final class ReportUploader {
    private List<aj> events;
    private String appId;
    private String eventType;
    private String channel;

    public final void flush() {
        // Only one fixed event type is split; any other type uploads the whole list in one call
        // with the stored type and app id.
        if (StringDecryptor.decrypt("").equals(this.eventType)) {
            List<aj> firstGroupEvents = new ArrayList<>();
            List<aj> secondGroupEvents = new ArrayList<>();
            List<aj> thirdGroupEvents = new ArrayList<>();
            List<aj> defaultEvents = new ArrayList<>();
            for (aj item : this.events) {
                String eventId = item.b;
                // An empty or missing event id, or one fixed id, goes to the default group; an id
                // matching none of the four comparisons lands in no list and is not sent.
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
            // Each group is sent with its own fixed event type and app id, not the stored appId;
            // empty groups return at once inside uploadBatches.
            uploadBatches(defaultEvents, StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            uploadBatches(firstGroupEvents, StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            uploadBatches(secondGroupEvents, StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            uploadBatches(thirdGroupEvents, StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            return;
        }
        uploadBatches(this.events, this.eventType, this.appId);
    }

    // Splits the events into batches of 500 and builds and submits one report per batch.
    private void uploadBatches(List<aj> list, String eventType, String appId) {
        if (list.isEmpty()) {
            return;
        }
        // Batch count is size / 500 + 1 with integer division: 250 events give one batch over
        // 0..250, and 1200 give three over 0..500, 500..1000 and 1000..1200. An exact multiple
        // such as 1000 also gives a third, empty sublist, which reaches the no-valid-events branch
        // below and only logs.
        int size = (list.size() / 500) + 1;
        for (int i = 0; i < size; i++) {
            // subList is a view of list, so list must not be structurally changed while a batch is
            // processed.
            List<aj> batchItems = list.subList(i * 500, Math.min(list.size(), (i * 500) + 500));
            // Each batch gets a fresh random session id with a fixed substring removed; it is used
            // for the cache key, the report header and the queued request.
            String sessionId = UUID.randomUUID().toString().replace(StringDecryptor.decrypt(""), "");
            String encryptKey = "";
            long now = System.currentTimeMillis();
            ad retentionEntry = c_2.b(appId, eventType);
            // The retention comes from the service entry's retentionDays, or 7 when there is no
            // entry, in milliseconds: 7 × 86,400,000 = 604,800,000.
            long retention = (retentionEntry != null ? retentionEntry.retentionDays : 7) * 86400000L;
            List<aj> validItems = new ArrayList<>();
            for (aj item : batchItems) {
                // Events for which l.a returns true given their d value, the current time and the
                // retention are left out of the batch.
                if (!l.a(item.d, now, retention)) {
                    validItems.add(item);
                }
            }
            // A batch with no events left is logged and skipped, neither cached nor sent.
            if (validItems.size() <= 0) {
                Logger2.error(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                continue;
            }
            ReportBatch2 batch = new ReportBatch2(appId, eventType, this.channel, validItems, sessionId);
            String batchAppId = batch.appId;
            String batchEventType = batch.eventType;
            ad urlEntry = c_2.b(batchAppId, batchEventType);
            String configValue = urlEntry != null ? urlEntry.d : "";
            String url;
            // The URL is one of three fixed templates chosen by event type, with a fixed
            // placeholder replaced by the entry's d value; a missing value calls as.a with the app
            // id and type and leaves the URL empty.
            if (TextUtils.isEmpty(configValue)) {
                as.a(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), batchAppId, batchEventType);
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
            // An empty URL stops the batch, except for one fixed event type, which goes on with an
            // empty URL.
            if (TextUtils.isEmpty(url) && !StringDecryptor.decrypt("").equals(batch.eventType)) {
                Logger2.error(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                continue;
            }
            // Batches of two fixed app ids are never written to the local store.
            if (!StringDecryptor.decrypt("").equals(batch.appId) && !StringDecryptor.decrypt("").equals(batch.appId)) {
                // l.a gets the context, a fixed name and 5,242,880 (5 × 1024 × 1024); when it
                // returns true the batch is only logged, otherwise its events are written as one
                // JSON array under a key built from app id, event type and session id.
                if (l.a(b.e(), StringDecryptor.decrypt(""), 5242880)) {
                    Logger2.info(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                } else {
                    JSONArray eventsJson = batch.eventsToJson();
                    String cacheKey = o_2.a(batch.appId, batch.eventType, batch.sessionId);
                    Logger2.info(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + cacheKey);
                    bc.a(b.e(), StringDecryptor.decrypt(""), cacheKey, eventsJson.toString());
                }
            }
            List<aj> reportEvents = batch.events;
            String reportAppId = batch.appId;
            String reportEventType = batch.eventType;
            String reportSessionId = batch.sessionId;
            String reportChannel = batch.channel;
            Logger2.info(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            Logger2.info(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            // Creates the key material on first use and renews it after twelve hours.
            ar appConfig = ar.a();
            long keyTimestamp = appConfig.a.d;
            // A timestamp of 0 means no key material has been created yet.
            if (keyTimestamp == 0) {
                long refreshTime = System.currentTimeMillis();
                String assetKey = ar.b();
                // With no asset key nothing is stored and the timestamp stays 0, so the next batch
                // tries again.
                if (!TextUtils.isEmpty(assetKey)) {
                    s.a();
                    String generatedKey = s.b(s.a.a);
                    String encryptedKey = s.a().a(s.a.b).b(assetKey, generatedKey);
                    // Only this first-use branch saves assetKey into a.a; the renewal branch below
                    // reuses that saved value.
                    appConfig.a.a = assetKey;
                    appConfig.a.a(refreshTime);
                    appConfig.a.a(generatedKey);
                    appConfig.a.b(encryptedKey);
                } else {
                    Logger2.error(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                }
            } else {
                long refreshTime = System.currentTimeMillis();
                // Example: material created at time T serves batches up to T + 43,200,000 ms and
                // is replaced by the first batch after that, with a(refreshTime) given the renewal
                // time.
                if (refreshTime - keyTimestamp > 43200000L) {
                    String assetKey = appConfig.a.a;
                    s.a();
                    String generatedKey = s.b(s.a.a);
                    String encryptedKey = s.a().a(s.a.b).b(assetKey, generatedKey);
                    appConfig.a.a(refreshTime);
                    appConfig.a.a(generatedKey);
                    appConfig.a.b(encryptedKey);
                }
            }
            ak reportBatch;
            // With an empty c field in ar's state no report is built, and the batch is later
            // handed to the h task instead of being sent.
            if (TextUtils.isEmpty(ar.a().a.c)) {
                Logger2.error(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                reportBatch = null;
            } else {
                reportBatch = new ak(ar.a().a.b);
            }
            if (reportBatch != null) {
                String encryptedKey = ar.a().a.c;
                bk reportHeader = new bk();
                reportHeader.a = encryptedKey;
                reportHeader.b = b.b();
                reportHeader.c = reportAppId;
                reportHeader.d = reportSessionId;
                // The header's e field wraps the event type between two fixed strings.
                reportHeader.e = new StringBuffer(StringDecryptor.decrypt("")).append(reportEventType).append(StringDecryptor.decrypt("")).toString();
                String resolvedId = bf.a().a(c_2.c(reportAppId, reportEventType));
                long signTime = System.currentTimeMillis();
                // The signature covers b.b(), the id resolved for the service and signTime,
                // concatenated; the same signTime goes into header f, so both come from a single
                // clock reading.
                String signSource = b.b() + resolvedId + signTime;
                s.a();
                String signature = s.a(signSource);
                reportHeader.f = String.valueOf(signTime);
                reportHeader.g = signature;
                reportBatch.b = reportHeader;

                bj reportPayload = new bj();
                Context identityContext = bf.a().a_10;
                String customId;
                // A per-service custom id from c_2 wins; otherwise, only when the a.b policy has d
                // set, the Settings.Secure value is read, cached in ab.a().b.secureId and reused
                // for later batches. A null context caches an empty string, which counts as empty
                // and is read again next time.
                if (!TextUtils.isEmpty(c_2.a(reportAppId, reportEventType))) {
                    customId = c_2.a(reportAppId, reportEventType);
                } else {
                    Logger2.info(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                    ac idPolicy = a.b(reportAppId, reportEventType);
                    if (idPolicy != null && idPolicy.d) {
                        if (TextUtils.isEmpty(ab.a().b.secureId)) {
                            String secureId = identityContext == null ? ""
                                    : Settings.Secure.getString(identityContext.getContentResolver(), StringDecryptor.decrypt(""));
                            ab.a().b.secureId = secureId;
                        }
                        customId = ab.a().b.secureId;
                    } else {
                        customId = "";
                    }
                }
                reportPayload.b(customId);

                // Picks the device identifier and its kind from the cached values and the allowed sources.
                bf appIdentity = bf.a();
                bg idProvider = new bf.a(reportAppId, reportEventType);
                Context providerContext = appIdentity.a_10;
                String storedHashedId = idProvider.a();
                IdentifierResult deviceId;
                resolve: {
                    // Stored ids win in order: idProvider.a() as CUSTOM_ID, then b() as DEVICE_ID,
                    // then c() as SERIAL, or as CUSTOM_ID passed through idProvider.a(String) when
                    // deviceState.a is empty. Only when all three are empty are live sources
                    // asked, guided by the bits of idProvider.d().
                    if (!TextUtils.isEmpty(storedHashedId)) {
                        deviceId = new IdentifierResult(IdType.CUSTOM_ID, storedHashedId);
                    } else {
                        String storedSecondaryId = idProvider.b();
                        if (!TextUtils.isEmpty(storedSecondaryId)) {
                            deviceId = new IdentifierResult(IdType.DEVICE_ID, storedSecondaryId);
                        } else {
                            ae deviceState = ab.a().b;
                            if (TextUtils.isEmpty(deviceState.a)) {
                                // deviceState.a is filled from bh.a with a fixed name and an empty
                                // default, and kept in the shared ab state so later batches skip
                                // the lookup.
                                deviceState.a = bh.a(StringDecryptor.decrypt(""), "");
                            }
                            boolean hasBuildProperty = !TextUtils.isEmpty(deviceState.a);
                            String storedPrimaryId = idProvider.c();
                            if (!TextUtils.isEmpty(storedPrimaryId)) {
                                deviceId = hasBuildProperty ? new IdentifierResult(IdType.SERIAL, storedPrimaryId)
                                        : new IdentifierResult(IdType.CUSTOM_ID, idProvider.a(storedPrimaryId));
                            } else if (hasBuildProperty) {
                                int idFlags = idProvider.d();
                                String candidateId;
                                // Any non-zero flag value first tries the hardware id cached in
                                // ab.a().b, filling it from bh.a() when empty; a non-empty value
                                // ends the search as CUSTOM_ID.
                                if (idFlags != 0) {
                                    ae hardwareState = ab.a().b;
                                    if (TextUtils.isEmpty(hardwareState.hardwareId)) {
                                        hardwareState.hardwareId = bh.a();
                                    }
                                    candidateId = hardwareState.hardwareId;
                                    if (!TextUtils.isEmpty(candidateId)) {
                                        deviceId = new IdentifierResult(IdType.CUSTOM_ID, candidateId);
                                        break resolve;
                                    }
                                } else {
                                    candidateId = "";
                                }
                                // Next, bit 2 takes bh.c as DEVICE_ID if it is non-empty, else bit
                                // 1 takes bh.d as SERIAL even when empty; with neither bit the
                                // kind is NONE. Example: flags 3 with no hardware id and an empty
                                // bh.c give SERIAL with bh.d's value; flags 0 give NONE with "".
                                if ((idFlags & 2) != 0 && !TextUtils.isEmpty(candidateId = bh.c(providerContext))) {
                                    deviceId = new IdentifierResult(IdType.DEVICE_ID, candidateId);
                                } else if ((idFlags & 1) != 0) {
                                    String primaryId = bh.d(providerContext);
                                    deviceId = new IdentifierResult(IdType.SERIAL, primaryId);
                                } else {
                                    deviceId = new IdentifierResult(IdType.NONE, candidateId);
                                }
                            } else {
                                int idFlags = idProvider.d();
                                // Without deviceState.a, bits 4 and 1 together, for example flags
                                // 5, give CUSTOM_ID from bh.d passed through idProvider.a(String).
                                if ((idFlags & 4) != 0 && (idFlags & 1) != 0) {
                                    deviceId = new IdentifierResult(IdType.CUSTOM_ID, idProvider.a(bh.d(providerContext)));
                                } else {
                                    String primaryId;
                                    // Otherwise bit 1 takes a non-empty bh.d as SERIAL; failing
                                    // that, bit 2 takes bh.c as DEVICE_ID even when empty, else
                                    // the kind is NONE with what bh.d returned or "". Example:
                                    // flags 3 with an empty bh.d give DEVICE_ID.
                                    if ((idFlags & 1) != 0) {
                                        primaryId = bh.d(providerContext);
                                        if (!TextUtils.isEmpty(primaryId)) {
                                            deviceId = new IdentifierResult(IdType.SERIAL, primaryId);
                                            break resolve;
                                        }
                                    } else {
                                        primaryId = "";
                                    }
                                    if ((idFlags & 2) != 0) {
                                        String secondaryId = bh.c(providerContext);
                                        deviceId = new IdentifierResult(IdType.DEVICE_ID, secondaryId);
                                    } else {
                                        deviceId = new IdentifierResult(IdType.NONE, primaryId);
                                    }
                                }
                            }
                        }
                    }
                }
                reportPayload.a = bf.a().a(c_2.c(reportAppId, reportEventType));
                ad signatureEntry = c_2.b(reportAppId, reportEventType);
                reportPayload.g = signatureEntry != null ? signatureEntry.signature : "";
                bf.a();
                reportPayload.e = bf.a(reportAppId, reportEventType);
                IdType idType = deviceId.getType();
                // The value lands in b, c or d by kind; NONE leaves all three unset.
                switch (idType) {
                    case SERIAL:
                        reportPayload.b = deviceId.getValue();
                        break;
                    case DEVICE_ID:
                        reportPayload.c = deviceId.getValue();
                        break;
                    case CUSTOM_ID:
                        reportPayload.d = deviceId.getValue();
                        break;
                    default:
                        break;
                }
                reportBatch.d = reportPayload;

                bl reportMeta = new bl();
                reportMeta.f = ab.a().b.a;
                reportMeta.g = ab.a().b.i;
                reportMeta.h = reportChannel;
                Context metaContext = bf.a().a_10;
                String appSignature;
                // The app signature is read only for four fixed event types; any other type is
                // logged and gets an empty value.
                if (reportEventType.equals(StringDecryptor.decrypt("")) || reportEventType.equals(StringDecryptor.decrypt(""))
                        || reportEventType.equals(StringDecryptor.decrypt("")) || reportEventType.equals(StringDecryptor.decrypt(""))) {
                    appSignature = z.a(metaContext, reportAppId, reportEventType);
                } else {
                    Logger2.error(StringDecryptor.decrypt(""),
                            StringDecryptor.decrypt("").concat(String.valueOf(reportEventType)));
                    appSignature = "";
                }
                reportMeta.a = appSignature;
                bf operatorIdentity = bf.a();
                ab.a();
                af serviceConfig = ab.a(reportAppId);
                ad operatorEntry;
                boolean reportOperator;
                // Operator codes are sent only when the service's entry for this event type sets
                // reportNetworkOperator; otherwise both stay empty.
                if (serviceConfig != null && (operatorEntry = serviceConfig.a(reportEventType)) != null) {
                    reportOperator = operatorEntry.reportNetworkOperator;
                } else {
                    reportOperator = false;
                }
                Pair<String, String> operator;
                if (reportOperator) {
                    String mcc = ab.a().b.mcc;
                    String mnc = ab.a().b.mnc;
                    // Codes cached in ab.a().b are reused only when both are non-empty.
                    if (!TextUtils.isEmpty(mcc) && !TextUtils.isEmpty(mnc)) {
                        operator = new Pair<>(mcc, mnc);
                    } else {
                        Context operatorContext = operatorIdentity.a_10;
                        // When l.a returns true for the context and a fixed name, the telephony
                        // lookup is skipped and both codes are empty.
                        if (l.a(operatorContext, StringDecryptor.decrypt(""))) {
                            Logger2.error(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                            operator = new Pair<>("", "");
                        } else {
                            TelephonyManager telephonyManager = (TelephonyManager) operatorContext.getSystemService(TelephonyManager.class);
                            if (telephonyManager == null) {
                                operator = new Pair<>("", "");
                            } else if (telephonyManager.getSimState() != 5) {
                                operator = new Pair<>("", "");
                            } else {
                                String networkOperator = telephonyManager.getNetworkOperator();
                                if (!TextUtils.isEmpty(networkOperator)
                                        && !TextUtils.equals(networkOperator, StringDecryptor.decrypt(""))) {
                                    // Example: "12345" splits into "123" and "45"; a value of
                                    // three characters or fewer gives empty codes.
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
                        // The pair is cached even when empty, but the non-empty check above means
                        // empty codes are looked up again on the next batch.
                        ab.a().b.mcc = operator.first;
                        ab.a().b.mnc = operator.second;
                    }
                } else {
                    operator = new Pair<>("", "");
                }
                reportMeta.b = operator.first;
                reportMeta.c = operator.second;
                String displayVersion = y.a(StringDecryptor.decrypt(""),
                        StringDecryptor.decrypt(""), "");
                Logger2.info(StringDecryptor.decrypt(""),
                        StringDecryptor.decrypt("").concat(String.valueOf(displayVersion)));
                // Falls back to Build.DISPLAY when y.a returns an empty value.
                if (TextUtils.isEmpty(displayVersion)) {
                    displayVersion = Build.DISPLAY;
                    Logger2.info(StringDecryptor.decrypt(""),
                            StringDecryptor.decrypt("").concat(String.valueOf(displayVersion)));
                }
                reportMeta.d = displayVersion;
                bf.a();
                reportMeta.e = bf.b(reportAppId, reportEventType);
                reportBatch.c = reportMeta;
                ad keyEntry = c_2.b(reportAppId, reportEventType);
                if (keyEntry != null) {
                    encryptKey = keyEntry.token;
                }
                // encryptKey starts as "", so a missing entry sends an empty e, while a null token
                // leaves e unset.
                if (encryptKey != null) {
                    reportBatch.e = encryptKey;
                }
                reportBatch.a_10 = reportEvents;
            }
            // A batch without a report goes to j.a() as an h task carrying its events, app id,
            // session id and type, and nothing is sent.
            if (reportBatch == null) {
                h cacheTask = new h(batch.events, batch.appId, batch.sessionId, batch.eventType);
                j.a().a(cacheTask);
                continue;
            }
            byte[] payloadBytes = ReportBatch2.serialize(reportBatch);
            // Non-empty bytes go to j.b() as an e request with the URL and the batch's ids and
            // events; an empty result from serialize is only logged.
            if (payloadBytes.length != 0) {
                e reportRequest = new e(payloadBytes, url, batch.appId, batch.eventType, batch.sessionId, batch.events);
                j.b().a(reportRequest);
                continue;
            }
            Logger2.error(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        }
    }

    /**
     * Keeps the list by reference; flush reads it later through subList views, so changing it
     * before or during flush changes what is sent.
     */
    public ReportUploader(List<aj> events, String appId, String eventType, String channel) {
        this.events = events;
        this.appId = appId;
        this.eventType = eventType;
        this.channel = channel;
    }
}

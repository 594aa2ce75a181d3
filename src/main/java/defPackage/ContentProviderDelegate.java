/*
 * A content provider that forwards every query, write, file, batch and call request to a wrapped
 * provider, attaching that provider only when the first request arrives. The platform's attachInfo
 * stores the ProviderInfo; ensureAttached later hands it to the wrapped provider through
 * attachDelegate, guarded by a volatile flag and a lock on the wrapped provider. Each forwarding
 * method first checks its required arguments are non-null, then calls ensureAttached, then
 * delegates. onCreate does no work, so the wrapped provider's setup waits for that first request.
 */
package defPackage;

import android.content.ContentProvider;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentValues;
import android.content.Context;
import android.content.OperationApplicationException;
import android.content.pm.ProviderInfo;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;

import java.io.FileNotFoundException;
import java.util.ArrayList;

import quanodor.StringDecryptor;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

public abstract class ContentProviderDelegate extends ContentProvider {
    /**
     * The wrapped provider. It also serves as the lock object for the one-time attach.
     */
    private final ContentProvider delegate;
    /**
     * Volatile so that a thread reading true also sees the attach done by another thread. It is
     * set only after attachDelegate returns.
     */
    private volatile boolean attached;
    /**
     * Stays null until the platform calls attachInfo; a forwarded request before that fails inside
     * ensureAttached.
     */
    private ProviderInfo providerInfo;

    public ContentProviderDelegate(ContentProvider contentProvider) {
        Intrinsics.checkParameterIsNotNull(contentProvider, StringDecryptor.decrypt(""));
        this.delegate = contentProvider;
    }

    @Override
    public void attachInfo(Context context, ProviderInfo providerInfo) {
        Intrinsics.checkParameterIsNotNull(context, StringDecryptor.decrypt(""));
        Intrinsics.checkParameterIsNotNull(providerInfo, StringDecryptor.decrypt(""));
        // The outer provider is attached first. Its ProviderInfo is kept rather than passed on, so
        // the wrapped provider is not touched yet.
        super.attachInfo(context, providerInfo);
        this.providerInfo = providerInfo;
    }

    /**
     * Like every forwarding method below, this attaches the wrapped provider if needed and returns
     * its result unchanged. Only the Uri is checked for null; projection, selection and sort order
     * may be null.
     */
    @Override
    public Cursor query(Uri uri, String[] strArr, String str, String[] strArr2, String str2) {
        Intrinsics.checkParameterIsNotNull(uri, StringDecryptor.decrypt(""));
        ensureAttached();
        return this.delegate.query(uri, strArr, str, strArr2, str2);
    }

    @Override
    public Cursor query(Uri uri, String[] strArr, String str, String[] strArr2, String str2, CancellationSignal cancellationSignal) {
        Intrinsics.checkParameterIsNotNull(uri, StringDecryptor.decrypt(""));
        ensureAttached();
        return this.delegate.query(uri, strArr, str, strArr2, str2, cancellationSignal);
    }

    @Override
    public Cursor query(Uri uri, String[] strArr, Bundle bundle, CancellationSignal cancellationSignal) {
        Intrinsics.checkParameterIsNotNull(uri, StringDecryptor.decrypt(""));
        ensureAttached();
        return this.delegate.query(uri, strArr, bundle, cancellationSignal);
    }

    @Override
    public String getType(Uri uri) {
        Intrinsics.checkParameterIsNotNull(uri, StringDecryptor.decrypt(""));
        ensureAttached();
        return this.delegate.getType(uri);
    }

    @Override
    public Uri insert(Uri uri, ContentValues contentValues) {
        Intrinsics.checkParameterIsNotNull(uri, StringDecryptor.decrypt(""));
        ensureAttached();
        return this.delegate.insert(uri, contentValues);
    }

    @Override
    public int bulkInsert(Uri uri, ContentValues[] contentValuesArr) {
        Intrinsics.checkParameterIsNotNull(uri, StringDecryptor.decrypt(""));
        Intrinsics.checkParameterIsNotNull(contentValuesArr, StringDecryptor.decrypt(""));
        ensureAttached();
        return this.delegate.bulkInsert(uri, contentValuesArr);
    }

    @Override
    public int delete(Uri uri, String str, String[] strArr) {
        Intrinsics.checkParameterIsNotNull(uri, StringDecryptor.decrypt(""));
        ensureAttached();
        return this.delegate.delete(uri, str, strArr);
    }

    @Override
    public int update(Uri uri, ContentValues contentValues, String str, String[] strArr) {
        Intrinsics.checkParameterIsNotNull(uri, StringDecryptor.decrypt(""));
        ensureAttached();
        return this.delegate.update(uri, contentValues, str, strArr);
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String str) throws FileNotFoundException {
        Intrinsics.checkParameterIsNotNull(uri, StringDecryptor.decrypt(""));
        Intrinsics.checkParameterIsNotNull(str, StringDecryptor.decrypt(""));
        ensureAttached();
        return this.delegate.openFile(uri, str);
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String str, CancellationSignal cancellationSignal) throws FileNotFoundException {
        Intrinsics.checkParameterIsNotNull(uri, StringDecryptor.decrypt(""));
        Intrinsics.checkParameterIsNotNull(str, StringDecryptor.decrypt(""));
        ensureAttached();
        return this.delegate.openFile(uri, str, cancellationSignal);
    }

    @Override
    public AssetFileDescriptor openAssetFile(Uri uri, String str) throws FileNotFoundException {
        Intrinsics.checkParameterIsNotNull(uri, StringDecryptor.decrypt(""));
        Intrinsics.checkParameterIsNotNull(str, StringDecryptor.decrypt(""));
        ensureAttached();
        return this.delegate.openAssetFile(uri, str);
    }

    @Override
    public AssetFileDescriptor openAssetFile(Uri uri, String str, CancellationSignal cancellationSignal) throws FileNotFoundException {
        Intrinsics.checkParameterIsNotNull(uri, StringDecryptor.decrypt(""));
        Intrinsics.checkParameterIsNotNull(str, StringDecryptor.decrypt(""));
        ensureAttached();
        return this.delegate.openAssetFile(uri, str, cancellationSignal);
    }

    @Override
    public ContentProviderResult[] applyBatch(ArrayList<ContentProviderOperation> arrayList) throws OperationApplicationException {
        Intrinsics.checkParameterIsNotNull(arrayList, StringDecryptor.decrypt(""));
        ensureAttached();
        ContentProviderResult[] applyBatch = this.delegate.applyBatch(arrayList);
        // The wrapped provider's result must be non-null. A null array fails with an exception
        // here instead of being returned.
        Intrinsics.checkExpressionValueIsNotNull(applyBatch, StringDecryptor.decrypt(""));
        return applyBatch;
    }

    @Override
    public Bundle call(String str, String str2, Bundle bundle) {
        // Only the method name is required; the argument string and the extras Bundle may be null.
        Intrinsics.checkParameterIsNotNull(str, StringDecryptor.decrypt(""));
        ensureAttached();
        return this.delegate.call(str, str2, bundle);
    }

    @Override
    public void shutdown() {
        // If no request ever arrived, the wrapped provider was never attached and is not shut
        // down.
        if (this.attached) {
            this.delegate.shutdown();
        }
    }

    // Attaches the wrapped provider lazily on first use (double-checked locking).
    private final void ensureAttached() {
        // Fast path: once attached, requests skip the lock entirely.
        if (!this.attached) {
            synchronized (this.delegate) {
                // Checked again under the lock, because another thread may have attached while
                // this one waited.
                if (!this.attached) {
                    ProviderInfo providerInfo = this.providerInfo;
                    // Reached when a request comes before attachInfo; the NullPointerException
                    // propagates to the caller.
                    if (providerInfo == null) {
                        Intrinsics.throwNpe();
                    }
                    attachDelegate(providerInfo);
                    // Set only after a successful attach, so if attachDelegate throws, the flag
                    // stays false and the next request retries.
                    this.attached = true;
                }
                Unit unit = Unit.INSTANCE;
            }
        }
    }

    /**
     * Passes this provider's context together with the stored ProviderInfo. The platform's
     * ContentProvider.attachInfo then runs the wrapped provider's onCreate.
     */
    protected final void attachDelegate(ProviderInfo providerInfo) {
        Intrinsics.checkParameterIsNotNull(providerInfo, StringDecryptor.decrypt(""));
        this.delegate.attachInfo(getContext(), providerInfo);
    }

    /**
     * Returns true without touching the wrapped provider, which ensureAttached sets up later.
     */
    @Override
    public boolean onCreate() {
        return true;
    }
}

/*
 * Binder interface with one call, putString(key, value), in the usual stub/proxy form. asInterface
 * returns the local implementation when the binder lives in this process and otherwise wraps it in
 * Proxy2. Proxy2 writes the interface token and both strings into a Parcel and sends
 * FIRST_CALL_TRANSACTION. Stub.onTransact reads them back in the same order and calls the
 * implementation.
 */
package quanodor;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IPreferenceService extends IInterface {

    void putString(String key, String value) throws RemoteException;

    abstract class Stub extends Binder implements IPreferenceService {

        /**
         * Interface token that both sides must agree on; enforceInterface in onTransact rejects a
         * parcel carrying a different one.
         */
        private static final String DESCRIPTOR = StringDecryptor.decrypt("");

        /**
         * Casts a binder into this interface, generating a proxy if needed.
         */
        public static IPreferenceService asInterface(IBinder obj) {
            // A null binder yields null instead of a proxy.
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin != null && iin instanceof IPreferenceService) {
                return (IPreferenceService) iin;
            }
            return new Proxy2(obj);
        }


        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            String descriptor = DESCRIPTOR;
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    reply.writeString(descriptor);
                    return true;
                }
                case FIRST_CALL_TRANSACTION: {
                    // Arguments are read in the order the proxy wrote them: key first, then value.
                    data.enforceInterface(descriptor);
                    String _arg0 = data.readString();
                    String _arg1 = data.readString();
                    this.putString(_arg0, _arg1);
                    // Writes the no-exception marker that readException in the proxy consumes.
                    reply.writeNoException();
                    return true;
                }
            }
            // Unknown codes go to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }


        static final class Proxy2 implements IPreferenceService {
            private IBinder mRemote;

            Proxy2(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public final IBinder asBinder() {
                return mRemote;
            }

            @Override
            public final void putString(String key, String value) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(StringDecryptor.decrypt(""));
                    _data.writeString(key);
                    _data.writeString(value);
                    // Flags 0 make this a blocking two-way call; readException then rethrows any
                    // exception the remote side reported.
                    mRemote.transact(IBinder.FIRST_CALL_TRANSACTION, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}

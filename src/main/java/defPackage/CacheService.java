package defPackage;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import quanodor.StringDecryptor;

public interface CacheService extends IInterface {

    public abstract void removeBinder(String key) throws RemoteException;

    public abstract IBinder getBinder(String key) throws RemoteException;


    static abstract class CacheServiceStub extends Binder implements CacheService {
        public CacheServiceStub() {
            attachInterface(this, StringDecryptor.decrypt(""));
        }

        public static CacheService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface iInterface =
                    binder.queryLocalInterface(StringDecryptor.decrypt(""));
            return iInterface != null && iInterface instanceof CacheService ? (CacheService) iInterface
                    : new CacheServiceProxy(binder);
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            String DESCIPTOR = StringDecryptor.decrypt("");
            switch (code) {
                case 1:
                    data.enforceInterface(DESCIPTOR);
                    String key = data.readString();
                    removeBinder(key);
                    reply.writeNoException();
                    return true;
                case 2:
                    data.enforceInterface(DESCIPTOR);
                    String key2 = data.readString();
                    IBinder binder = getBinder(key2);
                    reply.writeNoException();
                    reply.writeStrongBinder(binder);
                    return true;
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCIPTOR);
                    return true;
                default:
                    break;
            }
            return super.onTransact(code, data, reply, flags);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        static final class CacheServiceProxy implements CacheService {
            private IBinder remote;

            CacheServiceProxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public final IBinder asBinder() {
                return this.remote;
            }

            @Override
            public final void removeBinder(String key) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(StringDecryptor.decrypt(""));
                    _data.writeString(key);
                    this.remote.transact(1, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public final IBinder getBinder(String key) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(StringDecryptor.decrypt(""));
                    _data.writeString(key);
                    this.remote.transact(2, _data, _reply, 0);
                    _reply.readException();
                    IBinder _result = _reply.readStrongBinder();
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}

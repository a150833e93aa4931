/*
 * Binder IPC contract with one call, cacheImage(imageUrl, keyName), which returns a String. Stub
 * is the receiving side. asInterface hands back the local object when the binder lives in the same
 * process, and otherwise wraps it in Proxy. Proxy writes the interface token and both strings,
 * sends the transaction and then reads the status and result. Stub.onTransact reads the arguments
 * in the same order and calls the implementation, so both sides must keep the argument order
 * identical. If a transaction is not handled, Proxy falls back to an implementation installed
 * through setDefaultImpl.
 */
package com.alvobex.live;

public interface IDataProviderAidlInterface extends android.os.IInterface {
    /**
     * Local-side IPC implementation stub class.
     */
    public static abstract class Stub extends android.os.Binder implements IDataProviderAidlInterface {
        private static final java.lang.String DESCRIPTOR = "com.alvobex.live.IDataProviderAidlInterface";

        /**
         * Construct the stub at attach it to the interface.
         */
        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an com.alvobex.live.IDataProviderAidlInterface interface,
         * generating a proxy if needed.
         */
        public static IDataProviderAidlInterface asInterface(android.os.IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            // A non-null result means the binder is a local object attached under this descriptor,
            // so calls are made directly without parceling.
            if (((iin != null) && (iin instanceof IDataProviderAidlInterface))) {
                return ((IDataProviderAidlInterface) iin);
            }
            return new IDataProviderAidlInterface.Stub.Proxy(obj);
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException {
            java.lang.String descriptor = DESCRIPTOR;
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    reply.writeString(descriptor);
                    return true;
                }
                case TRANSACTION_cacheImage: {
                    // Checks the token written by writeInterfaceToken, rejecting callers of a
                    // different interface.
                    data.enforceInterface(descriptor);
                    java.lang.String _arg0;
                    _arg0 = data.readString();
                    java.lang.String _arg1;
                    _arg1 = data.readString();
                    java.lang.String _result = this.cacheImage(_arg0, _arg1);
                    // The status goes before the result because Proxy calls readException before
                    // readString.
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                default: {
                    // Codes not listed here fall back to Binder's default handling.
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        private static class Proxy implements IDataProviderAidlInterface {
            private android.os.IBinder remote;

            Proxy(android.os.IBinder remote) {
                this.remote = remote;
            }

            @Override
            public android.os.IBinder asBinder() {
                return remote;
            }

            public java.lang.String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public java.lang.String cacheImage(java.lang.String imageUrl, java.lang.String keyName) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                java.lang.String _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(imageUrl);
                    _data.writeString(keyName);
                    // Flags 0 makes a blocking call that waits for the reply.
                    boolean _status = remote.transact(Stub.TRANSACTION_cacheImage, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        // The fallback is used only when transact reports the code unhandled and a
                        // default is installed.
                        return getDefaultImpl().cacheImage(imageUrl, keyName);
                    }
                    _reply.readException();
                    _result = _reply.readString();
                } finally {
                    // Both parcels are returned to the pool even when an exception is thrown.
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * Static, so it is shared by every Proxy in the process.
             */
            public static IDataProviderAidlInterface defaultImpl;
        }

        public static boolean setDefaultImpl(IDataProviderAidlInterface impl) {
            // Only the first non-null implementation is kept.
            if (Stub.Proxy.defaultImpl == null && impl != null) {
                Stub.Proxy.defaultImpl = impl;
                return true;
            }
            return false;
        }

        public static IDataProviderAidlInterface getDefaultImpl() {
            return Stub.Proxy.defaultImpl;
        }

        /**
         * Both sides use this same constant to match the request to cacheImage.
         */
        static final int TRANSACTION_cacheImage = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
    }

    public java.lang.String cacheImage(java.lang.String imageUrl, java.lang.String keyName) throws android.os.RemoteException;
    /**
     * No-op implementation that returns null for the image result and has no binder.
     */
    public static class Default implements IDataProviderAidlInterface {
        @Override
        public java.lang.String cacheImage(java.lang.String imageUrl, java.lang.String keyName) throws android.os.RemoteException {
            return null;
        }

        @Override
        public android.os.IBinder asBinder() {
            return null;
        }
    }
}

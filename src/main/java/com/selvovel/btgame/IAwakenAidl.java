/*
 * Defines a single cross-process call, sdkUpData, and the Binder code that carries it.
 * Stub.asInterface gives a caller either the same-process Stub itself or a Proxy around a remote
 * binder. The Proxy writes the six arguments into a Parcel, and Stub.onTransact reads them back in
 * the same order, calls the subclass's sdkUpData and returns the boolean as an int. If the remote
 * side does not handle the call, the Proxy uses a registered default implementation instead.
 */
package com.selvovel.btgame;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

//定义AIDL接口
public interface IAwakenAidl extends IInterface
{
    /** Local-side IPC implementation stub class. */
    abstract class Stub extends Binder implements IAwakenAidl
    {
        /**
         * The proxy writes this as the interface token and the receiver checks it, so both
         * processes must use the same string.
         */
        private static final String DESCRIPTOR = "com.selvovel.btgame.IAwakenAidl";

        /** Construct the stub at attach it to the interface. */
        public Stub()
        {
            // Lets queryLocalInterface in asInterface return this object to same-process callers,
            // so they skip parceling entirely.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an com.selvovel.btgame.IAwakenAidl interface,
         * generating a proxy if needed.
         */
        public static com.selvovel.btgame.IAwakenAidl asInterface(IBinder obj)
        {
            if ((obj == null))
            {
                return null;
            }
            // This is non-null only when the binder was attached in this process. The instanceof
            // check stops another interface registered under the same name from being returned.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof IAwakenAidl)))
            {
                return ((com.selvovel.btgame.IAwakenAidl) iin);
            }
            return new com.selvovel.btgame.IAwakenAidl.Stub.Proxy(obj);
        }

        @Override
        public IBinder asBinder()
        {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException
        {
            switch (code)
            {
                case INTERFACE_TRANSACTION:
                {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_sdkUpData:
                {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0;
                    // Reads mirror the proxy's write order: string, string, int, string, int,
                    // string. Any mismatch shifts every later value.
                    _arg0 = data.readString();
                    String _arg1;
                    _arg1 = data.readString();
                    int _arg2;
                    _arg2 = data.readInt();
                    String _arg3;
                    _arg3 = data.readString();
                    int _arg4;
                    _arg4 = data.readInt();
                    String _arg5;
                    _arg5 = data.readString();

                    boolean _result = this.sdkUpData(_arg0, _arg1, _arg2, _arg3, _arg4, _arg5);
                    reply.writeNoException();
                    reply.writeInt(((_result) ? (1) : (0)));
                    return true;
                }
                default:
                {
                    // Unknown codes go to Binder, whose false result lets the proxy fall back to
                    // the default implementation.
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        private static class Proxy implements com.selvovel.btgame.IAwakenAidl
        {
            private IBinder mRemote;

            Proxy(IBinder remote)
            {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder()
            {
                return mRemote;
            }

            public String getInterfaceDescriptor()
            {
                return DESCRIPTOR;
            }

            @Override
            public boolean sdkUpData(String tk,String phone,int gid, String sid, int atype,String key) throws RemoteException
            {
                // Both parcels are pooled and are returned in the finally block, even if transact
                // or readException throws.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try
                {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(tk);
                    _data.writeString(phone);
                    _data.writeInt(gid);
                    _data.writeString(sid);
                    _data.writeInt(atype);
                    _data.writeString(key);

                    boolean _status = mRemote.transact(Stub.TRANSACTION_sdkUpData, _data, _reply, 0);
                    // transact returns false when the remote side did not handle the code, and
                    // only then is the default implementation consulted.
                    if (!_status && getDefaultImpl() != null)
                    {
                        return getDefaultImpl().sdkUpData(tk, phone, gid,sid, atype,key);
                    }
                    _reply.readException();
                    // Any non-zero int reads as true, and the stub writes 1 or 0.
                    _result = (0 != _reply.readInt());
                }
                finally
                {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            public static com.selvovel.btgame.IAwakenAidl sDefaultImpl;
        }
        
        static final int TRANSACTION_sdkUpData= (IBinder.FIRST_CALL_TRANSACTION + 0);

        /**
         * Accepts only the first non-null implementation. Later calls, or a null argument, return
         * false and change nothing.
         */
        public static boolean setDefaultImpl(com.selvovel.btgame.IAwakenAidl impl)
        {
            if (Stub.Proxy.sDefaultImpl == null && impl != null)
            {
                Stub.Proxy.sDefaultImpl = impl;
                return true;
            }
            return false;
        }

        public static com.selvovel.btgame.IAwakenAidl getDefaultImpl()
        {
            return Stub.Proxy.sDefaultImpl;
        }
        
    }

    public boolean sdkUpData(String tk,String phone,int gid, String sid, int atype,String key) throws RemoteException;

    /**
     * sdkUpData always answers false and there is no binder, so this implementation needs no
     * remote side.
     */
    class Default implements com.selvovel.btgame.IAwakenAidl
    {
        @Override
        public boolean sdkUpData(String tk,String phone,int gid, String sid, int atype,String key) throws RemoteException
        {
            return false;
        }

        @Override
        public IBinder asBinder()
        {
            return null;
        }
    }
}

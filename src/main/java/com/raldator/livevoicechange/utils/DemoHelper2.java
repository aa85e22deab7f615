/*
 * Obtains the device OAID through MdidSdkHelper and hands it to an AppIdsUpdater. getDeviceIds
 * starts the SDK with this object as its IIdentifierListener and turns the SDK's listed error
 * codes into OnFailed messages. When the SDK delivers ids, it calls OnSupport, which forwards the
 * OAID through OnIdsValid.
 */
package com.raldator.livevoicechange.utils;

import android.content.Context;
import android.util.Log;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;

public class DemoHelper2 implements IIdentifierListener {
    private static final String TAG = "DemoHelper2";
    public interface AppIdsUpdater {
        void OnIdsValid(String oaid);

        void OnFailed(String message);
    }

    /**
     * May be null; every callback checks it first, so without a listener the results are dropped
     * silently.
     */
    private AppIdsUpdater _listener;

    public DemoHelper2(AppIdsUpdater lis)
    {
        _listener = lis;
    }

    public void getDeviceIds(Context cxt) {
        Log.i(TAG, "getDeviceIds: ");
        int errCode = 0;
        // An exception from init sets errCode to 0, which matches no branch, so the listener then
        // hears neither success nor failure.
        try {
            errCode = CallFromReflect(cxt);
        }
        catch ( Exception ex)
        {
            errCode = 0;

        }
        if (errCode == 1008612) {
            //不支持的设备
            if (_listener!= null)
                _listener.OnFailed("不支持的设备");
        } else if (errCode == 1008613) {
            //加载配置文件出错
            if (_listener!= null)
                _listener.OnFailed("加载配置文件出错");
        } else if (errCode == 1008611) {
            //不支持的设备厂商
            if (_listener!= null)
                _listener.OnFailed("不支持的设备厂商");
        } else if (errCode == 1008614) {
            //获取接口是异步的，结果会在回调中返回，回调执行的回调可能在工作线程 ;
            // Not a failure: the ids reach the listener through OnSupport.
        } else if (errCode == 1008615) {
            //反射调用出错
            if (_listener!= null)
                _listener.OnFailed("反射调用出错");
        }
    }

    private int CallFromReflect(Context cxt) {
        // Passes this as the listener; the returned status code is what getDeviceIds tests.
        return MdidSdkHelper.InitSdk(cxt, true, this);
    }

    @Override
    public void OnSupport(boolean isSupport, IdSupplier _supplier) {
        // A null supplier is reported to the listener as a failure.
        if (_supplier == null) {
            if (_listener!= null)
                _listener.OnFailed("不支持");
            return;
        }

        String oaid = _supplier.getOAID();
        String vaid = _supplier.getVAID();
        String aaid = _supplier.getAAID();

        StringBuilder builder = new StringBuilder();
        builder.append("support: ").append(isSupport ? "true" : "false").append("\n");
        builder.append("OAID: ").append(oaid).append("\n");
        builder.append("VAID: ").append(vaid).append("\n");
        builder.append("AAID: ").append(aaid).append("\n");
        // OnIdsValid fires for any non-null supplier, even when isSupport is false, and carries
        // only the OAID.
        if (_listener != null)
            _listener.OnIdsValid(oaid);
    }
}

/*
 * Returns a boolean telling the caller whether the app holds both the internet and the
 * network-state permissions; null is returned if the runtime cannot build that object.
 */
package com.adobe.googleplayserviceextension;

import android.app.Activity;
import android.content.pm.PackageManager;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

public class IsSupported implements FREFunction {
	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		
		Activity activity = context.getActivity();
		PackageManager pm = activity.getPackageManager();

		int internetPermission = pm.checkPermission(android.Manifest.permission.INTERNET, activity.getPackageName());
		int networkStatePermission = pm.checkPermission(android.Manifest.permission.ACCESS_NETWORK_STATE, activity.getPackageName());

		// True only when both permissions are granted; if either is denied, the result is false.
		boolean hasPermissions = ( internetPermission == PackageManager.PERMISSION_GRANTED && networkStatePermission == PackageManager.PERMISSION_GRANTED );
		
    	FREObject returnValue = null;
    	try {
    		returnValue = FREObject.newObject(hasPermissions);
    	} catch (Exception e) {
    		returnValue = null;
    	}
		
		return returnValue;
	}
}

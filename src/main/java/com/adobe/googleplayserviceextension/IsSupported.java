package com.adobe.googleplayserviceextension;

import android.app.Activity;
import android.content.pm.PackageManager;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

/**
 * Reports true only when both the internet and network-state permissions are granted to this
 * package.
 */
public class IsSupported implements FREFunction {
	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		
		Activity activity = context.getActivity();
		PackageManager pm = activity.getPackageManager();

		int hasPerm = pm.checkPermission(android.Manifest.permission.INTERNET, activity.getPackageName());
		int hasPerm2 = pm.checkPermission(android.Manifest.permission.ACCESS_NETWORK_STATE, activity.getPackageName());

		Boolean hasPermissions = ( hasPerm == PackageManager.PERMISSION_GRANTED && hasPerm2 == PackageManager.PERMISSION_GRANTED );
		
    	FREObject returnValue = null;
    	try {
    		returnValue = FREObject.newObject(hasPermissions.booleanValue());
    	} catch (Exception e) {
    		// If the boolean cannot be wrapped, null is returned to ActionScript.
    		returnValue = null;
    	}
		
		return returnValue;
	}
}

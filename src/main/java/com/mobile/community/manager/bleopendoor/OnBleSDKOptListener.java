/*
 * Declares the steps a Bluetooth door-opening SDK adapter implements: initialise, open a door from
 * either a resident or a company door card, then destroy to release the SDK.
 */
package com.mobile.community.manager.bleopendoor;

import android.content.Context;

import com.mobile.community.bean.card.CompanyDoorCardPower;
import com.mobile.community.bean.card.DoorCardPower;

public interface OnBleSDKOptListener {

    public void onInit();

	public void onOpenDoor(Context context,IOpenListener openListener,
			DoorCardPower doorCardPower);
	
	public void onOpenDoor(Context context,IOpenListener openListener, 
			CompanyDoorCardPower companyDoorCardPower);
	
    public void onDestory();

}

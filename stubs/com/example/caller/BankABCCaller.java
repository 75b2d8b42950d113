// Stand-in for the Agricultural Bank of China app caller: finds the bank app and hands it the payment token.
package com.example.caller;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

public class BankABCCaller {
    private static final String BANK_ABC_PACKAGE = "com.android.bankabc";

    public static boolean isBankABCAvaiable(Context context) {
        try {
            context.getPackageManager().getPackageInfo(BANK_ABC_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static void startBankABC(Context context, String callbackPackage, String callbackActivity, String method,
                                    String token) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("bankabc://?method=" + Uri.encode(method)
                + "&tokenID=" + Uri.encode(token) + "&appID=" + Uri.encode(callbackPackage)
                + "&callbackID=" + Uri.encode(callbackActivity)));
        intent.setPackage(BANK_ABC_PACKAGE);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}

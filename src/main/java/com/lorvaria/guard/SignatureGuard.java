/*
 * Reads the app's first signing certificate and, if its string hash differs from a fixed value,
 * ends the process on the main thread after a random delay.
 */
package com.lorvaria.guard;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Handler;
import android.os.Looper;

import java.util.Random;

public class SignatureGuard {


    public static void checkSignature(Context context) {
        PackageInfo obj = null;
        // A failed lookup is ignored and leaves obj null, so no check follows.
        try {
            obj = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);//通过包名获取应用签名
        } catch (Exception e) {
        }
        String signChars = null;
        if (obj != null) {
            Signature signs[] = obj.signatures;
            if (signs != null) {
                // Only the first signature is compared.
                Signature sign = signs[0];
                if (sign != null) {
                    signChars = sign.toCharsString();
                }
            }
        }
        // A missing signature skips the exit.
        if (signChars != null && signChars.hashCode() != Integer.valueOf("1064545897")) {
            //到这里，就是获取到的签名与应用签名不同，随机延时退出
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Runs 2 to 6 seconds later, since nextInt(5) yields 0 to 4 before adding 2
                    // and scaling to milliseconds.
                    System.exit(0);
                }
            }, (new Random().nextInt(5) + 2) * 1000);
        }
    }
}

/*
 * Calls SignatureGuard.checkSignature twice under Robolectric: with the app's default package
 * info, where the main looper should have nothing scheduled, then with package info carrying a
 * different signature, where a task should be scheduled 2 to 6 seconds ahead.
 */
package com.lorvaria.guard;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Looper;
import android.os.SystemClock;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SignatureGuardTest {
    @Test
    public void schedulesExitOnlyForForeignSignature() {
        Context context = RuntimeEnvironment.getApplication();
        SignatureGuard.checkSignature(context);
        assertEquals(0, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().toMillis());

        PackageInfo info = new PackageInfo();
        info.packageName = context.getPackageName();
        info.signatures = new Signature[] {new Signature("abcd")};
        // Replaces this package's entry, so the second check reads the "abcd" signature.
        shadowOf(context.getPackageManager()).installPackage(info);
        SignatureGuard.checkSignature(context);
        // The scheduled time is an absolute uptime, so subtracting the current uptime gives the
        // delay.
        long delay = shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().toMillis()
                - SystemClock.uptimeMillis();
        assertTrue(delay >= 2000 && delay <= 6000);
    }
}

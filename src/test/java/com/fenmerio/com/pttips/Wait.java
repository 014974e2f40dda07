package com.fenmerio.com.pttips;

import android.os.Looper;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/** Runs the main looper with short real waits, so that timers, threads and Firebase callbacks land. */
final class Wait {

    private Wait() {}

    static boolean until(BooleanSupplier condition, int seconds) {
        return loop(condition, seconds * 1000L);
    }

    static void run(long millis) {
        loop(() -> false, millis);
    }

    private static boolean loop(BooleanSupplier condition, long millis) {
        // At least as much real time as asked, and at least as much looper time, however busy the machine.
        long end = System.currentTimeMillis() + millis;
        for (long step = 0; step < millis / 50 || System.currentTimeMillis() < end; step++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) return true;
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
        return condition.getAsBoolean();
    }
}

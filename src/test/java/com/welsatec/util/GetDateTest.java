package com.welsatec.util;

import com.welsatec.realpool.GameActivity;

import engine.NtpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class GetDateTest {

    /**
     * JniProxy keeps its first date for the rest of the process, so the failure comes first. The
     * date is asked in Farsi, which writes its own digits, and still comes in plain digits.
     */
    @Test
    public void dateFromNetworkTime() throws Exception {
        Robolectric.buildActivity(GameActivity.class).setup();
        // No NTP server is running yet, so the date fails as all zeros.
        assertEquals("0000-00-00", JniProxy.GetDate());

        NtpServer ntp = NtpServer.start();
        try {
            // Locale.US writes plain digits, which the answer must match even under Farsi.
            String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
            Locale.setDefault(Locale.forLanguageTag("fa"));
            assertEquals(today, JniProxy.GetDate());
        } finally {
            ntp.stop();
        }
    }
}

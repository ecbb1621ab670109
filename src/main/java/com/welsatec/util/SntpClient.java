/*
 * requestTime runs a single SNTP exchange. It fills a 48-byte packet, sends it, reads the reply
 * back into the same buffer, and stores the corrected time only when the reply passes its checks.
 * Callers must check its boolean result: after a failure the getters keep the last success, or 0
 * before any. readTimeStamp and writeTimeStamp convert between NTP's 32.32 seconds-and-fraction
 * form and Java milliseconds. The epoch offset used is 25,567 days (70×365 plus 17 leap days),
 * which is 2,208,988,800 seconds.
 */
package com.welsatec.util;

import android.os.SystemClock;
import android.util.Log;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

/**
 * A simple SNTP client (RFC 4330): one request over UDP, then getNtpTime() and
 * getNtpTimeReference() give the network time and the elapsed time at which it was read.
 */
public class SntpClient {
    private static final String TAG = "SntpClient";

    private static final int NTP_PORT = 123;
    private static final int NTP_PACKET_SIZE = 48;
    private static final int NTP_MODE_CLIENT = 3;
    private static final int NTP_MODE_SERVER = 4;
    private static final int NTP_VERSION = 3;
    private static final int ORIGINATE_TIME_OFFSET = 24;
    private static final int RECEIVE_TIME_OFFSET = 32;
    private static final int TRANSMIT_TIME_OFFSET = 40;

    // Seconds from 1900-01-01 (NTP's epoch) to 1970-01-01 (Java's).
    private static final long OFFSET_1900_TO_1970 = ((365L * 70L) + 17L) * 24L * 60L * 60L;

    /**
     * The network time, in Java milliseconds, at the moment the reply arrived.
     */
    private long mNtpTime;
    /**
     * The elapsedRealtime tick at that same moment. The current network time is mNtpTime +
     * (elapsedRealtime() − mNtpTimeReference), which does not depend on the wall clock.
     */
    private long mNtpTimeReference;

    /**
     * Sends one request to host and reads the reply. False on a timeout, an unknown host or a
     * bad reply.
     */
    public boolean requestTime(String host, int timeoutMs) {
        DatagramSocket socket = null;
        try {
            InetAddress address = InetAddress.getByName(host);
            socket = new DatagramSocket();
            socket.setSoTimeout(timeoutMs);
            byte[] buffer = new byte[NTP_PACKET_SIZE];
            // Mode goes in the low three bits and version in bits 3–5: 3 | (3 << 3) = 27.
            buffer[0] = NTP_MODE_CLIENT | (NTP_VERSION << 3);

            long requestTime = System.currentTimeMillis();
            // The tick is read next to the wall clock so that the arrival time below can be
            // measured in elapsed ticks. A wall-clock change during the wait then has no effect.
            long requestTicks = SystemClock.elapsedRealtime();
            // The server echoes this transmit time as its originate field, which is read back as
            // T1.
            writeTimeStamp(buffer, TRANSMIT_TIME_OFFSET, requestTime);
            socket.send(new DatagramPacket(buffer, buffer.length, address, NTP_PORT));

            // The reply overwrites the request in the same buffer.
            DatagramPacket response = new DatagramPacket(buffer, buffer.length);
            socket.receive(response);
            long responseTicks = SystemClock.elapsedRealtime();
            // T4 is the send time plus the elapsed ticks, not a second wall-clock reading.
            long responseTime = requestTime + (responseTicks - requestTicks);

            int mode = buffer[0] & 0x7;
            int stratum = buffer[1] & 0xff;
            long originateTime = readTimeStamp(buffer, ORIGINATE_TIME_OFFSET);
            long receiveTime = readTimeStamp(buffer, RECEIVE_TIME_OFFSET);
            long transmitTime = readTimeStamp(buffer, TRANSMIT_TIME_OFFSET);
            // A reply is accepted only if it is full length, in server mode, from stratum 1–15,
            // and has a transmit time set.
            if (response.getLength() < NTP_PACKET_SIZE || mode != NTP_MODE_SERVER
                    || stratum == 0 || stratum > 15 || transmitTime == 0) {
                Log.w(TAG, "bad reply from " + host);
                return false;
            }

            // RFC 4330: round trip = (T4 - T1) - (T3 - T2), offset = ((T2 - T1) + (T3 - T4)) / 2
            long roundTripTime = (responseTime - originateTime) - (transmitTime - receiveTime);
            // Example: T1=1000, T2=1600, T3=1610, T4=1030. The round trip is 30−10=20 ms and the
            // offset is (600+580)/2=590 ms.
            long clockOffset = ((receiveTime - originateTime) + (transmitTime - responseTime)) / 2;
            // With the example above, the stored time is 1030+590=1620 ms.
            mNtpTime = responseTime + clockOffset;
            mNtpTimeReference = responseTicks;
            Log.d(TAG, "round trip " + roundTripTime + " ms, offset " + clockOffset + " ms");
            return true;
        } catch (IOException e) {
            Log.w(TAG, "request to " + host + " failed: " + e);
            return false;
        } finally {
            // Runs on every path, the early returns and the IOException included.
            if (socket != null) {
                socket.close();
            }
        }
    }

    public long getNtpTime() {
        return mNtpTime;
    }

    public long getNtpTimeReference() {
        return mNtpTimeReference;
    }

    /**
     * Reads four bytes big-endian as an unsigned value. The & 0xff stops sign extension, so bytes
     * 80 00 00 00 give 2147483648, not a negative number.
     */
    private long read32(byte[] buffer, int offset) {
        long value = 0;
        for (int i = 0; i < 4; i++) {
            value = (value << 8) | (buffer[offset + i] & 0xff);
        }
        return value;
    }

    /**
     * An NTP timestamp (seconds and fraction since 1900) as Java milliseconds.
     */
    private long readTimeStamp(byte[] buffer, int offset) {
        long seconds = read32(buffer, offset);
        long fraction = read32(buffer, offset + 4);
        // An all-zero field stays 0 instead of becoming a large negative time. That is what lets
        // the transmitTime == 0 check reject an unset field.
        if (seconds == 0 && fraction == 0) {
            return 0;
        }
        // The fraction counts 1/2^32 seconds, so 0x80000000 becomes 500 ms.
        return ((seconds - OFFSET_1900_TO_1970) * 1000) + ((fraction * 1000L) / 0x100000000L);
    }

    private void writeTimeStamp(byte[] buffer, int offset, long time) {
        long seconds = time / 1000L + OFFSET_1900_TO_1970;
        // Example: time 1500 gives 1 second after the epoch shift and fraction 500×2^32/1000 =
        // 0x80000000. The loop fills bytes 3 down to 0, so the high byte comes first.
        long fraction = (time % 1000L) * 0x100000000L / 1000L;
        for (int i = 3; i >= 0; i--) {
            buffer[offset + i] = (byte) seconds;
            seconds >>= 8;
            buffer[offset + 4 + i] = (byte) fraction;
            fraction >>= 8;
        }
    }
}

package engine;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;

/**
 * Stands in for the internet's NTP servers: a UDP server on 127.0.0.1 port 123 that answers each
 * client request with this machine's time. stubs/hosts points the NTP host name at it.
 */
public class NtpServer implements Runnable {
    private static final long OFFSET_1900_TO_1970 = ((365L * 70L) + 17L) * 24L * 60L * 60L;

    private final DatagramSocket mSocket;

    private NtpServer() throws IOException {
        mSocket = new DatagramSocket(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 123));
    }

    public static NtpServer start() throws IOException {
        NtpServer server = new NtpServer();
        Thread thread = new Thread(server, "ntp-server");
        thread.setDaemon(true);
        thread.start();
        return server;
    }

    public void stop() {
        mSocket.close();
    }

    @Override
    public void run() {
        byte[] buffer = new byte[48];
        while (!mSocket.isClosed()) {
            try {
                DatagramPacket request = new DatagramPacket(buffer, buffer.length);
                mSocket.receive(request);
                long received = System.currentTimeMillis();
                if (request.getLength() < 48 || (buffer[0] & 0x7) != 3) {
                    continue;
                }
                // The client's transmit time becomes the originate time.
                System.arraycopy(buffer, 40, buffer, 24, 8);
                buffer[0] = (byte) ((buffer[0] & 0x38) | 4); // same version, server mode
                // Always answers stratum 1. Reference ID, reference time, root delay and
                // dispersion keep the client's bytes, which real NTP servers fill in.
                buffer[1] = 1; // stratum: primary reference
                writeTime(buffer, 32, received);
                writeTime(buffer, 40, System.currentTimeMillis());
                mSocket.send(new DatagramPacket(buffer, 48, request.getSocketAddress()));
            } catch (IOException e) {
                // closed by stop()
            }
        }
    }

    private static void writeTime(byte[] buffer, int offset, long millis) {
        long seconds = millis / 1000L + OFFSET_1900_TO_1970;
        long fraction = (millis % 1000L) * 0x100000000L / 1000L;
        for (int i = 3; i >= 0; i--) {
            buffer[offset + i] = (byte) seconds;
            seconds >>= 8;
            buffer[offset + 4 + i] = (byte) fraction;
            fraction >>= 8;
        }
    }
}

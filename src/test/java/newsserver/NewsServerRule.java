package newsserver;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import cn.com.elrotor.mobile.network.base.BaseNetworkApi;

import org.junit.rules.ExternalResource;

import java.util.function.BooleanSupplier;

/**
 * Runs the news server replacement on a free port for a test and points the app at it.
 */
public class NewsServerRule extends ExternalResource {
    private NewsServer server;
    private int port;

    @Override
    protected void before() throws Throwable {
        server = NewsServer.start(port);
        port = server.port();
        System.setProperty(BaseNetworkApi.SERVER_URL_PROPERTY, server.url());
    }

    @Override
    protected void after() {
        ComposeTestingKt.closeLaunched();
        stop();
        System.clearProperty(BaseNetworkApi.SERVER_URL_PROPERTY);
    }

    public void stop() {
        if (server != null) {
            server.stop();
            server = null;
        }
    }

    /**
     * Starts the server again on the port it had.
     */
    public void restart() throws Throwable {
        before();
    }

    public String url() {
        return server.url();
    }

    /**
     * Runs the main looper until the condition holds (10 s at most).
     */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}

package telvotra.gmail.fudma.stubs;

import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.annotation.Resetter;
import org.robolectric.shadow.api.Shadow;

/**
 * Part of the Robolectric host, not of the app: loopj 1.4.4 holds a response handler only weakly
 * from the moment its request thread ends until the main looper runs the answer, and the test JVM
 * collects garbage often enough to drop answers in that gap. The host keeps each handler for the
 * length of a test, so that every answer reaches the app. Registered in robolectric.properties.
 */
@Implements(AsyncHttpResponseHandler.class)
public class ShadowAsyncHttpResponseHandler {
    private static final List<AsyncHttpResponseHandler> HANDLERS = new ArrayList<AsyncHttpResponseHandler>();

    @RealObject
    private AsyncHttpResponseHandler handler;

    @Implementation
    protected void __constructor__() {
        Shadow.invokeConstructor(AsyncHttpResponseHandler.class, handler);
        synchronized (HANDLERS) {
            // Unlike the real class, each handler stays referenced here until the reset between
            // tests.
            HANDLERS.add(handler);
        }
    }

    @Resetter
    public static void reset() {
        synchronized (HANDLERS) {
            HANDLERS.clear();
        }
    }
}

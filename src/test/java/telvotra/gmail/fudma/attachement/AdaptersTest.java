package telvotra.gmail.fudma.attachement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import telvotra.gmail.fudma.R;

@RunWith(RobolectricTestRunner.class)
public class AdaptersTest {
    /**
     * JUnit builds a new instance for each test, so each test gets its own activity and list.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final ListView parent = new ListView(activity);

    @Test
    public void securityAdapterShowsNameAndStatusIcon() {
        SecurityAdapter adapter = new SecurityAdapter(activity, R.layout.security_view, Arrays.asList(
                new SecurityVar("Gate A", 0), new SecurityVar("Gate B", 1), new SecurityVar("Gate C", 7)));

        // Status 0, 1 and 7 expect stopwatch, check and success; 7 checks a value above 1.
        int[] icons = {R.drawable.stopwatch, R.drawable.check, R.drawable.success};
        for (int i = 0; i < icons.length; i++) {
            View row = adapter.getView(i, null, parent);
            assertEquals("Gate " + (char) ('A' + i), ((TextView) row.findViewById(R.id.textViewName)).getText());
            assertEquals(icons[i],
                    shadowOf(row.findViewById(R.id.imageViewStatus).getBackground()).getCreatedFromResId());
        }
    }

    @Test
    public void userCustomAdapterBindsNameAndClicksOnFreshAndRecycledRows() {
        UserCustomAdapter adapter = new UserCustomAdapter(activity, R.layout.lecture_exams,
                new ArrayList<User>(Arrays.asList(new User("Ann"), new User("Ben"))));

        View row = adapter.getView(0, null, parent);
        assertEquals("Ann", ((TextView) row.findViewById(R.id.fday)).getText());
        // The toast text carries the 1-based position of the row.
        row.findViewById(R.id.share).performClick();
        assertEquals("Share Clicked1", ShadowToast.getTextOfLatestToast());
        row.findViewById(R.id.tool).performClick();
        assertEquals("More Clicked1", ShadowToast.getTextOfLatestToast());

        // A recycled row must be returned as the same view, and its name and click handlers must
        // be rebound to position 1.
        assertSame(row, adapter.getView(1, row, parent));
        assertEquals("Ben", ((TextView) row.findViewById(R.id.fday)).getText());
        row.findViewById(R.id.share).performClick();
        assertEquals("Share Clicked2", ShadowToast.getTextOfLatestToast());
        row.findViewById(R.id.tool).performClick();
        assertEquals("More Clicked2", ShadowToast.getTextOfLatestToast());
    }
}

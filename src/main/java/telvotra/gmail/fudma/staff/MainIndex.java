package telvotra.gmail.fudma.staff;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * Staff home screen that the sync screens open once syncing is done.
 */
public class MainIndex extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // No content view is set, so this screen shows nothing of its own.
        super.onCreate(savedInstanceState);
    }
}

package telvotra.gmail.fudma.student;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * SIWES screen opened from a course registration row with the course code in the "id" extra.
 */
public class Siwes extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // No content view is set and the "id" extra is not read here.
        super.onCreate(savedInstanceState);
    }
}

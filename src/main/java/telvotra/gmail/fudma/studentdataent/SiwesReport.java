package telvotra.gmail.fudma.studentdataent;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import telvotra.gmail.fudma.R;
import telvotra.gmail.fudma.config.Strings;
import telvotra.gmail.fudma.db.DB;

/**
 * Adds one SIWES report entry to the week passed in the "id" extra and announces it with the
 * "data saved" broadcast.
 */
public class SiwesReport extends AppCompatActivity {
    DB mydb;
    EditText report;
    Button save;
    int week;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_siwes_report);
        mydb = new DB(this);
        report = (EditText) findViewById(R.id.report);
        save = (Button) findViewById(R.id.save);
        // With no extra the week is 0, and the entry is stored under week 0.
        week = getIntent().getIntExtra("id", 0);
        setTitle("Week " + week + " Report");

        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the device's default locale and time zone.
                String day = new SimpleDateFormat("yyyy-MM-dd").format(Calendar.getInstance().getTime());
                // Stored as not synced so unSyncsiwes returns it; empty text is saved too.
                mydb.insertSiwesReport(week, day, report.getText().toString(),
                        Strings.NAME_NOT_SYNCED_WITH_SERVER);
                // Sent after the insert, so receivers already see the new row.
                sendBroadcast(new Intent(Strings.DATA_SAVED_BROADCAST));
                finish();
            }
        });
    }
}

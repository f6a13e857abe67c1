package telvotra.gmail.fudma.staffview;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import java.text.NumberFormat;
import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import telvotra.gmail.fudma.R;
import telvotra.gmail.fudma.db.DBstaff;

@RunWith(RobolectricTestRunner.class)
public class PaymentTest {

    @Test
    public void showsTheStoredPayslipWithItsTotals() {
        String[] columns = {"arreas", "rall", "h_all", "cdall", "sadva", "ftall", "other", "mtax", "pschem",
                "floan", "hrent", "anupa", "fudmascos", "fifcos", "nasu", "sanu", "hloan"};
        HashMap<String, String> slip = new HashMap<String, String>();
        for (String column : columns) {
            slip.put(column, "1000");
        }
        slip.put("_id", "7");
        slip.put("level", "CONTISS 7");
        slip.put("acout", "0123456789");
        slip.put("bank", "First Bank");
        slip.put("month", "2026-11");
        slip.put("amount", "100000");
        slip.put("oadd", "0");
        slip.put("gpay", "0");
        slip.put("tded", "0");
        new DBstaff(RuntimeEnvironment.getApplication()).PaymentSync(slip);

        Payment screen = Robolectric.buildActivity(Payment.class,
                new Intent().putExtra("id", 7)).setup().get();

        assertEquals("CONTISS 7", text(screen, R.id.level));
        assertEquals("First Bank", text(screen, R.id.bank));
        assertEquals(NumberFormat.getCurrencyInstance().format(100000d), text(screen, R.id.consolidated));
        // seven additions of 1000 and eleven deductions of 1000; sadva is read as both
        assertEquals(String.format("%.2f", 7000d), text(screen, R.id.OADD));
        assertEquals(String.format("%.2f", 107000d), text(screen, R.id.GPAY));
        assertEquals(String.format("%.2f", 11000d), text(screen, R.id.dtotal));
        assertEquals(String.format("%.2f", 96000d), text(screen, R.id.TOTAL));
    }

    private static String text(Payment screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}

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
        String[] columns = {"arreas", "rall", "h_all", "cdall", "sdall", "ftall", "other", "mtax", "pschem",
                "floan", "hrent", "anupa", "fudmascos", "fifcos", "nasu", "sanu", "hloan", "sadva"};
        HashMap<String, String> slip = new HashMap<String, String>();
        // 100 to 1800 in column order, so a figure read from the wrong column shows
        for (int i = 0; i < columns.length; i++) {
            slip.put(columns[i], String.valueOf(100 * (i + 1)));
        }
        slip.put("_id", "7");
        slip.put("level", "CONTISS 7");
        slip.put("acout", "0123456789");
        slip.put("bank", "First Bank");
        slip.put("month", "2026-11");
        slip.put("amount", "100000");
        // Stored totals are 0, so the totals shown below must be worked out from the figures, not
        // read from these columns.
        slip.put("oadd", "0");
        slip.put("gpay", "0");
        slip.put("tded", "0");
        new DBstaff(RuntimeEnvironment.getApplication()).PaymentSync(slip);

        Payment screen = Robolectric.buildActivity(Payment.class,
                new Intent().putExtra("id", 7)).setup().get();

        assertEquals("CONTISS 7", text(screen, R.id.level));
        assertEquals("0123456789", text(screen, R.id.account));
        assertEquals("First Bank", text(screen, R.id.bank));
        // Only the consolidated pay uses the default locale's currency format; the other figures
        // use plain two decimals.
        assertEquals(NumberFormat.getCurrencyInstance().format(100000d), text(screen, R.id.consolidated));
        assertEquals(NumberFormat.getCurrencyInstance().format(100d), text(screen, R.id.arreas));
        int[] figures = {R.id.rall, R.id.hall, R.id.call, R.id.shift, R.id.fild, R.id.other, R.id.mtax,
                R.id.pan, R.id.floan, R.id.hrent, R.id.anufa, R.id.fudmas, R.id.fifcos, R.id.nasu,
                R.id.sanu, R.id.hloan};
        for (int i = 0; i < figures.length; i++) {
            // Figure i shows column i + 1, worth 100 * (i + 2); arreas is checked above and sadva
            // below.
            assertEquals(columns[i + 1], String.format("%.2f", 100d * (i + 2)), text(screen, figures[i]));
        }
        assertEquals(String.format("%.2f", 1800d), text(screen, R.id.sadv));
        assertEquals(String.format("%.2f", 100000d), text(screen, R.id.CONS));
        // additions 100..700 = 2800; deductions 800..1800 = 14300
        assertEquals(String.format("%.2f", 2800d), text(screen, R.id.OADD));
        // Gross pay is 100000 + 2800 = 102800.
        assertEquals(String.format("%.2f", 102800d), text(screen, R.id.GPAY));
        assertEquals(String.format("%.2f", 102800d), text(screen, R.id.atotal));
        // Shown in Double's own form, not with two decimals.
        assertEquals("14300.0", text(screen, R.id.TD));
        assertEquals(String.format("%.2f", 14300d), text(screen, R.id.dtotal));
        // Net is 102800 - 14300 = 88500.
        assertEquals(String.format("%.2f", 88500d), text(screen, R.id.TOTAL));
    }

    private static String text(Payment screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}

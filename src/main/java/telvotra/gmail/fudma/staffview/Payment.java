/*
 * Builds a staff payment slip for one stored record. onCreate takes an "id" from the launching
 * intent and loads that row with DBstaff.getthisPayment. It turns each money column from text into
 * a Double, adds up the allowances and the deductions, and writes both the raw and the computed
 * figures into the layout's text views. All of this runs once, in onCreate, and the cursor is
 * closed after the last read.
 */
package telvotra.gmail.fudma.staffview;

import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import java.text.NumberFormat;

import telvotra.gmail.fudma.R;
import telvotra.gmail.fudma.db.DBstaff;

public class Payment extends AppCompatActivity {

    /**
     * Each of these views is bound by findViewById in onCreate before any setText call, so the
     * layout must define every id used below.
     */
    private TextView level,acc,bank,amount,arreas,rall,hall,call,shift,
            fild,other,atotal,mtax,pan,floan,hrent,sadv,anufa,fudmas,fifcos,nasu,sanu,
            hloan, CONS, OADD, GPAY, TD, TOTAL,dtotal;
    DBstaff mydb;
    SharedPreferences shared;
    /**
     * The currency formatter uses the device's default locale and is applied only to the
     * consolidated and arrears amounts; every other figure uses plain "%.2f" with no currency
     * symbol.
     */
    NumberFormat format = NumberFormat.getCurrencyInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("Payment Slip");
        setContentView(R.layout.activity_payment);

        level=(TextView)findViewById(R.id.level);
        acc=(TextView)findViewById(R.id.account);
        bank=(TextView)findViewById(R.id.bank);
        amount=(TextView)findViewById(R.id.consolidated);
        arreas=(TextView)findViewById(R.id.arreas);
        rall=(TextView)findViewById(R.id.rall);
        hall=(TextView)findViewById(R.id.hall);
        call=(TextView)findViewById(R.id.call);
        shift=(TextView)findViewById(R.id.shift);
        fild=(TextView)findViewById(R.id.fild);
        other=(TextView)findViewById(R.id.other);
        atotal=(TextView)findViewById(R.id.atotal);
        mtax=(TextView)findViewById(R.id.mtax);
        pan=(TextView)findViewById(R.id.pan);
        floan=(TextView)findViewById(R.id.floan);
        hrent=(TextView)findViewById(R.id.hrent);
        sadv=(TextView)findViewById(R.id.sadv);
        anufa=(TextView)findViewById(R.id.anufa);
        fudmas=(TextView)findViewById(R.id.fudmas);
        fifcos=(TextView)findViewById(R.id.fifcos);
        nasu=(TextView)findViewById(R.id.nasu);
        sanu=(TextView)findViewById(R.id.sanu);
        hloan=(TextView)findViewById(R.id.hloan);
        dtotal=(TextView)findViewById(R.id.dtotal);



        CONS=(TextView)findViewById(R.id.CONS);
        OADD=(TextView)findViewById(R.id.OADD);
        GPAY=(TextView)findViewById(R.id.GPAY);
        TD=(TextView)findViewById(R.id.TD);
        TOTAL=(TextView)findViewById(R.id.TOTAL);

        mydb=new DBstaff(this);


        //BUND the variable from first page
        Bundle extras=getIntent().getExtras();

        // Bundle.getInt returns 0 when the "id" key is missing, so the query then runs for id 0.
        int value=extras.getInt("id");
        Cursor rs=mydb.getthisPayment(value);
        // Only the first row of the result is read; any further rows are ignored.
        rs.moveToFirst();

        String levels=rs.getString(rs.getColumnIndex("level"));
        String accnt=rs.getString(rs.getColumnIndex("acout"));
        String banks=rs.getString(rs.getColumnIndex("bank"));
        // Double.valueOf needs numeric text in every money column below, or it throws before any
        // view is filled.
        Double CONSL=Double.valueOf(rs.getString(rs.getColumnIndex("amount")));
        Double ARRS=Double.valueOf(rs.getString(rs.getColumnIndex("arreas")));
        Double RALL=Double.valueOf(rs.getString(rs.getColumnIndex("rall")));
        Double HALL=Double.valueOf(rs.getString(rs.getColumnIndex("h_all")));
        Double CALL=Double.valueOf(rs.getString(rs.getColumnIndex("cdall")));
        Double SHIFT=Double.valueOf(rs.getString(rs.getColumnIndex("sdall")));
        Double FILD=Double.valueOf(rs.getString(rs.getColumnIndex("ftall")));
        Double OTHR=Double.valueOf(rs.getString(rs.getColumnIndex("other")));
        // Other additions are the seven allowance columns summed, e.g. arrears 1000 and rent
        // allowance 500 with the rest 0 give 1500.
        Double OADDS=ARRS+RALL+HALL+CALL+SHIFT+FILD+OTHR;

        Double MTAX=Double.valueOf(rs.getString(rs.getColumnIndex("mtax")));
        Double PAN=Double.valueOf(rs.getString(rs.getColumnIndex("pschem")));
        Double FLOAN=Double.valueOf(rs.getString(rs.getColumnIndex("floan")));
        Double HRENT=Double.valueOf(rs.getString(rs.getColumnIndex("hrent")));
        Double SADVV=Double.valueOf(rs.getString(rs.getColumnIndex("sadva")));
        Double ANUFA=Double.valueOf(rs.getString(rs.getColumnIndex("anupa")));
        Double FUDMA=Double.valueOf(rs.getString(rs.getColumnIndex("fudmascos")));
        Double FIFCOS=Double.valueOf(rs.getString(rs.getColumnIndex("fifcos")));
        Double NASU=Double.valueOf(rs.getString(rs.getColumnIndex("nasu")));
        Double SANU=Double.valueOf(rs.getString(rs.getColumnIndex("sanu")));
        Double HLOAN=Double.valueOf(rs.getString(rs.getColumnIndex("hloan")));
        // Total deductions are the eleven deduction columns summed in the same way as the
        // additions above.
        Double TDED=MTAX+PAN+FLOAN+HRENT+SADVV+ANUFA+FUDMA+FIFCOS+NASU+SANU+HLOAN;


        Double OADTOT= Double.valueOf(rs.getString(rs.getColumnIndex("oadd")));
        Double GTOT= Double.valueOf(rs.getString(rs.getColumnIndex("gpay")));
        Double TDTOT= Double.valueOf(rs.getString(rs.getColumnIndex("tded")));


        level.setText(levels);
        acc.setText(accnt);
        bank.setText(banks);
        amount.setText(format.format(CONSL));
        arreas.setText(format.format(ARRS));

        // "%.2f" rounds to two decimals and uses the default locale's decimal separator.
        rall.setText(String.format("%.2f", RALL));
        hall.setText(String.format("%.2f", HALL));
        call.setText(String.format("%.2f",CALL));
        shift.setText(String.format("%.2f",SHIFT));
        fild.setText(String.format("%.2f",FILD));
        other.setText(String.format("%.2f",OTHR));

        mtax.setText(String.format("%.2f",MTAX));
        pan.setText(String.format("%.2f",PAN));
        floan.setText(String.format("%.2f",FLOAN));
        hrent.setText(String.format("%.2f",HRENT));
        sadv.setText(String.format("%.2f",SADVV));
        anufa.setText(String.format("%.2f",ANUFA));
        fudmas.setText(String.format("%.2f",FUDMA));
        fifcos.setText(String.format("%.2f",FIFCOS));
        nasu.setText(String.format("%.2f",NASU));
        sanu.setText(String.format("%.2f",SANU));
        hloan.setText(String.format("%.2f",HLOAN));


        CONS.setText(String.format("%.2f",CONSL));
        OADD.setText(String.format("%.2f",OADDS));
        // Gross pay is consolidated plus other additions, e.g. 50000 + 1500 shows 51500.00; atotal
        // shows the same sum.
        GPAY.setText(String.format("%.2f",(OADDS+CONSL)));

        // String.valueOf prints Double's default text, e.g. "2500.0", while dtotal below shows the
        // same value as "2500.00".
        TD.setText(String.valueOf(TDED));
        // Net pay is gross minus deductions, e.g. 51500 − 2500 shows 49000.00.
        TOTAL.setText(String.format("%.2f",((OADDS+CONSL)-(TDED))));
        atotal.setText(String.format("%.2f",(OADDS+CONSL)));

        dtotal.setText(String.format("%.2f",TDED));


        // Every value has already been copied into locals, so the cursor can be released here
        // without affecting the views.
        rs.close();

    }
}
